/*
 * Shows how a game hosts JDSDK. GameActivity forwards every lifecycle callback, new intent and
 * activity result to the matching JDSDK method, and playOneSession drives one player's run under
 * Robolectric: launch, login, role reports, an order and exit. Each asynchronous JDSDK call gets
 * its own Answers, whose await runs the main looper until the first answer arrives. GameServer and
 * the manifest meta-data come from GameTestBase.
 */
package com.eldevex.jdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The example, not a test (left out of the default run): a game's main Activity doing the host's
 * part, and one session played through it. Run: mvn -q test -Dtest=GameExample
 */
public class GameExample extends GameTestBase {

	/** The game's main Activity: starts JDSDK and forwards its lifecycle to it. */
	public static class GameActivity extends Activity {
		/**
		 * Created along with the Activity, so the session can wait for the init answer once
		 * setup() has run onCreate.
		 */
		final Answers init = new Answers();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			JDSDK.init(this, init);
		}

		@Override
		protected void onStart() {
			super.onStart();
			JDSDK.Start();
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			JDSDK.Restart();
			// Both restart hooks are called; JDSDKTest ties onRestart to starting the connectivity
			// receiver.
			JDSDK.onRestart();
		}

		@Override
		protected void onResume() {
			super.onResume();
			JDSDK.Resume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			JDSDK.Pause();
		}

		@Override
		protected void onStop() {
			super.onStop();
			JDSDK.Stop();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			JDSDK.Destroy();
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			JDSDK.NewInstance(intent);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			JDSDK.ActivityResult(requestCode, resultCode, data);
		}
	}

	static void print(String call, JSONObject json) {
		System.out.println(call + " -> " + json);
	}

	@Test
	public void playOneSession() {
		// setup() runs onCreate, onStart and onResume in turn, so JDSDK.init has already been
		// called before init.await().
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		print("init", game.get().init.await());
		Answers login = new Answers();
		JDSDK.Login(login);
		print("Login", login.await());
		// The role reports take no listener; their server answers show up only in the log.
		JDSDK.CreateRoleReport("10001", "1", "Server One", "Hero");
		JDSDK.LoginReport("10001", "1");
		JDSDK.UpGradeReport("10001", "1", "2");
		JDSDK.ChangePlayerName("10001", "1", "Hero2");
		// Level 2 and the creation time 1700000000L go on to UC as roleLevel and roleCTime.
		JDSDK.SubmitData("10001", "Hero2", 2, 1700000000L, "1", "Server One");
		Answers order = new Answers();
		// The arguments are amount 6, name, description, the game's own order id, notify URL,
		// server id and player id. GameTestBase leaves setUserPays false, so UC reports this order
		// unpaid and the printed answer's message is {}.
		JDSDK.order(6, "60 gems", "60 gems for 6 yuan", "cp-order-1", "http://game.example/notify", "1", "10001", order);
		print("order", order.await());
		Answers exit = new Answers();
		JDSDK.exit(exit);
		print("exit", exit.await());
		// Pausing, stopping and destroying the Activity runs JDSDK.Pause, Stop and Destroy through
		// GameActivity; JDSDKTest shows that Destroy detaches the UC receiver.
		game.pause().stop().destroy();
	}
}
