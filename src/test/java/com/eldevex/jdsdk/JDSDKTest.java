/*
 * Exercises each JDSDK job once, from init to Destroy, and judges success from listener answers
 * and from the log lines of the UC, analytics and request classes. Every test starts from
 * GameTestBase's fresh sid, unpaid-order default and meta-data, and the keys and channel set there
 * reappear in the expected log text.
 */
package com.eldevex.jdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One test a job, through JDSDK as a game calls it. */
public class JDSDKTest extends GameTestBase {

	@Test
	public void initStartsAnalyticsAndUC() throws Exception {
		Answers answers = new Answers();
		init(answers);
		// The success answer arrives through Initialize's receiver once UC's initSdk has run; the
		// analytics log lines must carry the meta-data values hodo-key, ch7 and ry-key.
		assertEquals("success", answers.await().getString("message"));
		assertTrue(logged("HodoTrack", "initReport appKey=hodo-key packageId=ch7"));
		assertTrue(logged("TrackingIO", "initWithKeyAndChannelId appKey=ry-key"));
	}

	@Test
	public void loginGivesTokenThatRoleReportsSend() throws Exception {
		init(new Answers());
		// LoginReport runs inside the login callback, the earliest point at which a token exists,
		// to show that this token is what the role report sends.
		Answers answers = new Answers() {
			@Override
			public void onComplete(JSONObject json) {
				super.onComplete(json);
				JDSDK.LoginReport("p1", "s1");
			}
		};
		JDSDK.Login(answers);
		JSONObject json = answers.await();
		assertEquals("success", json.getString("message"));
		String token = json.getJSONObject("result").getString("access_token");
		assertTrue(json.getJSONObject("result").has("gameuserid"));
		// Waits for a LoginReport line that contains the token, then expects the server's success
		// code "1" under the same tag.
		awaitLog("LoginReport", token);
		assertTrue(logged("LoginReport", "\"code\":\"1\""));
	}

	@Test
	public void logoutInUCMenuReachesListenerRegisteredLast() throws Exception {
		Activity activity = init(new Answers());
		Answers first = new Answers();
		Answers last = new Answers();
		// Two registrations for the same UC logout: only the one set last must hear it, since both
		// calls fill the same single listener.
		JDSDK.LogoutListener(first);
		JDSDK.ChangeAccount(last);
		UCGameSdk.defaultSdk().logout(activity, null);
		assertEquals("logout", last.await().getString("message"));
		assertTrue(first.got.isEmpty());
	}

	@Test
	public void paidOrderIsReported() throws Exception {
		init(new Answers());
		login();
		// With paying turned on, UCGameSdk calls onOrderPaid, so the answer carries the order_no
		// that GameServer created.
		UCGameSdk.defaultSdk().setUserPays(true);
		Answers answers = new Answers();
		JDSDK.order(6, "gems", "60 gems", "cp-1", "http://game.example/notify", "s1", "p1", answers);
		JSONObject json = answers.await();
		assertEquals("success", json.getString("message"));
		String orderNo = json.getJSONObject("result").getString("order_no");
		// The same order number and amount 6 must reach both analytics: Hodo prints the amount as
		// 6.0, and TrackingIO prints the float 6.0 after alipay and RMB.
		assertTrue(logged("HodoTrack", "paymentReport amount=6.0 orderNo=" + orderNo));
		assertTrue(logged("TrackingIO", "setPayment " + orderNo + " alipay RMB 6.0"));
	}

	@Test
	public void exitShutsDownAndFinishes() throws Exception {
		Activity activity = init(new Answers());
		Answers answers = new Answers();
		JDSDK.exit(answers);
		assertEquals("exit", answers.await().getString("message"));
		// Exit must also finish the game's Activity and shut down both analytics.
		assertTrue(activity.isFinishing());
		assertTrue(logged("HodoTrack", "exitSDK"));
		assertTrue(logged("TrackingIO", "exitSdk"));
	}

	@Test
	public void roleReportsReachServer() throws Exception {
		init(new Answers());
		login();
		// All four reports rely on the token from login(); each is checked under its own log tag
		// against the route and fields that the server echoes back.
		JDSDK.CreateRoleReport("p1", "s1", "Server One", "Hero");
		JDSDK.LoginReport("p1", "s1");
		JDSDK.UpGradeReport("p1", "s1", "12");
		JDSDK.ChangePlayerName("p1", "s1", "Hero2");
		// Each awaited line proves that this report's response has arrived, so the further
		// assertions on the same tags need no extra wait.
		awaitLog("CreateRole", "\"player_name\":\"Hero\"");
		awaitLog("LoginReport", "\"route\":\"login\"");
		awaitLog("UpGradeReport", "\"player_level\":\"12\"");
		awaitLog("ChangePlayerName", "\"player_name\":\"Hero2\"");
		assertTrue(logged("CreateRole", "\"server_name\":\"Server One\""));
		assertTrue(logged("UpGradeReport", "\"route\":\"levelup\""));
		assertTrue(logged("ChangePlayerName", "\"route\":\"rename\""));
	}

	@Test
	public void submitDataReachesUC() {
		init(new Answers());
		// SubmitData goes straight to UC without the server, so UCGameSdk's own log line holds the
		// parameters.
		JDSDK.SubmitData("p1", "Hero", 12, 1700000000L, "z1", "Zone One");
		assertTrue(logged("UCGameSdk", "roleName=Hero"));
		assertTrue(logged("UCGameSdk", "zoneName=Zone One"));
	}

	@Test
	public void onRestartListensToConnectivity() {
		init(new Answers());
		// onRestart registers the connectivity receiver; a CONNECTIVITY_ACTION broadcast sent
		// after it must produce NetUtils' log line.
		JDSDK.onRestart();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		awaitLog("NetUtils", "网络是否连接");
		assertTrue(logged("NetUtils", "网络是否连接"));
	}

	@Test
	public void destroyUnregistersUC() {
		Activity activity = init(new Answers());
		Answers answers = new Answers();
		JDSDK.LogoutListener(answers);
		// One logout before Destroy and one after it: only the first may reach the listener.
		UCGameSdk.defaultSdk().logout(activity, null);
		JDSDK.Destroy();
		UCGameSdk.defaultSdk().logout(activity, null);
		assertEquals(1, answers.got.size());
	}
}
