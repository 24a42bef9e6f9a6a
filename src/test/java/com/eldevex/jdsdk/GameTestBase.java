/*
 * Sets up, for each test, what a host app supplies: one in-process GameServer per test class, a
 * fresh UC session id, unpaid orders by default, the phone-state permission and the manifest
 * meta-data that JDSDK reads. Tests then start JDSDK through init. They wait for asynchronous
 * answers with until, which idles the Robolectric main looper and sleeps in turn, so that both
 * background threads and posted callbacks get to run. Answers collects listener calls in a
 * thread-safe list because they can arrive from worker threads.
 */
package com.eldevex.jdsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.eldevex.jdsdk.listener.SDKListener;

import gameserver.GameServer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the host does for the library: the game's meta-data, the game-server stand-in, the waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * Static, so one server and its in-memory accounts and tokens serve every test in the class.
	 */
	static GameServer server;

	final Bundle metaData = new Bundle();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer();
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUpHost() {
		// Reset before each test because JDSDK's static state outlives a single test.
		JDSDK.mRepeatCreate = false;
		// Gives each test a UC session id no earlier test used, so GameServer assigns it a fresh
		// account id.
		UCGameSdk.defaultSdk().sid = "sid-" + UUID.randomUUID();
		UCGameSdk.defaultSdk().setUserPays(false);
		Application app = RuntimeEnvironment.getApplication();
		// Granted as a host's manifest would grant it, so phone-state reads can succeed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		metaData.putInt("JDAppId", 101);
		metaData.putString("JDChannelId", "ch7");
		metaData.putString("ReportAppKey", "hodo-key");
		metaData.putString("RYAppkey", "ry-key");
		// The Bundle is a field, so a test can change it before calling init, as JDSDKRulesTest
		// does when it removes ReportAppKey.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
	}

	/** Launches a plain game Activity and calls JDSDK.init as its onCreate would. */
	static Activity init(SDKListener listener) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JDSDK.init(activity, listener);
		return activity;
	}

	static void until(BooleanSupplier done) {
		// Gives up after 500 rounds of about 10 ms, roughly five seconds, without failing; callers
		// then see an empty list or null.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	static boolean logged(String tag, String text) {
		// Matches the text anywhere in a message logged under exactly this tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}

	static void awaitLog(String tag, String text) {
		until(() -> logged(tag, text));
	}

	/** A game's listener: keeps what it gets. */
	static class Answers implements SDKListener {
		/**
		 * Copy-on-write because answers may be added from background threads while the test thread
		 * reads the list.
		 */
		final List<JSONObject> got = new CopyOnWriteArrayList<JSONObject>();

		@Override
		public void onComplete(JSONObject json) {
			got.add(json);
		}

		JSONObject await() {
			until(() -> !got.isEmpty());
			// Only the first answer is returned; null means none came within until's limit.
			return got.isEmpty() ? null : got.get(0);
		}
	}

	static JSONObject login() {
		Answers answers = new Answers();
		JDSDK.Login(answers);
		return answers.await();
	}
}
