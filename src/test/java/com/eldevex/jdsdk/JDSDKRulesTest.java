/*
 * Checks JDSDK's edge cases through its public calls: no analytics without a report key, a second
 * launched Activity being finished, first versus repeat login reports, failed logins, refused or
 * unpaid orders, and payment reports sent once. Each outcome is read from listener answers and
 * from the log lines that the analytics and UC classes write.
 */
package com.eldevex.jdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.OrderInfo;

import com.eldevex.jdsdk.uc.UCPay;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The rules and error paths the jobs rest on. */
public class JDSDKRulesTest extends GameTestBase {

	@Test
	public void initWithoutReportAppKeyStartsNoAnalytics() {
		// Removed before init because the meta-data is read there; after init, neither analytics
		// class may have logged anything.
		metaData.remove("ReportAppKey");
		init(new Answers());
		assertTrue(ShadowLog.getLogsForTag("HodoTrack").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("TrackingIO").isEmpty());
	}

	@Test
	public void duplicateLaunchIsFinishedAndLeavesUCAlone() throws Exception {
		Activity first = init(new Answers());
		Answers logout = new Answers();
		JDSDK.LogoutListener(logout);
		// An Activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT acts as a second launch: JDSDK
		// must finish it and never answer its init listener.
		Activity duplicate = Robolectric.buildActivity(Activity.class,
				new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
		Answers answers = new Answers();
		JDSDK.init(duplicate, answers);
		// Idling the main looper lets any posted work run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(duplicate.isFinishing());
		assertTrue(answers.got.isEmpty());
		// Lifecycle calls that follow are expected to be logged as repeats. Destroy must leave
		// UC's receiver in place, because the logout and exit below still have to reach the first
		// Activity.
		JDSDK.Pause();
		assertTrue(logged("JDSDK", "onPause is repeat activity!"));
		JDSDK.Destroy();
		UCGameSdk.defaultSdk().logout(first, null);
		assertEquals("logout", logout.await().getString("message"));
		JDSDK.exit(new Answers());
		assertTrue(first.isFinishing());
	}

	@Test
	public void firstLoginIsReportedAsRegistrationThenAsLogin() throws Exception {
		init(new Answers());
		// First login for this test's new sid: the gameuserid from the server must be reported to
		// TrackingIO as a registration and to Hodo as resgisterReport.
		String gameUserId = login().getJSONObject("result").getString("gameuserid");
		assertTrue(logged("TrackingIO", "setRegisterWithAccountID " + gameUserId));
		assertTrue(logged("HodoTrack", "resgisterReport"));
		JSONObject again = login();
		// A second login with the same sid gets is_new "0" from the server, and the reports switch
		// to the login ones.
		assertEquals("0", again.getJSONObject("result").getString("is_new"));
		assertTrue(logged("TrackingIO", "setLoginSuccessBusiness " + gameUserId));
		assertTrue(logged("HodoTrack", "loginReport"));
	}

	@Test
	public void failedLoginsAnswerFailed() throws Exception {
		init(new Answers());
		// A null sid makes UCGameSdk report a failed login. An empty sid gets through UC, but
		// GameServer refuses it with code "0". Both must reach the game as failed, and neither may
		// be reported as a login.
		UCGameSdk.defaultSdk().sid = null;
		assertEquals("failed", login().getString("message"));
		UCGameSdk.defaultSdk().sid = "";
		assertEquals("failed", login().getString("message"));
		assertFalse(logged("TrackingIO", "setLoginSuccessBusiness"));
	}

	@Test
	public void unpaidOrUnauthorisedOrdersAnswerEmpty() throws Exception {
		init(new Answers());
		// Before login there is no token, so order/create is refused. After login, UC still leaves
		// the order unpaid. The third order passes a null description. Each answer's message must
		// be the text {}.
		assertEquals("{}", order().getString("message"));
		login();
		assertEquals("{}", order().getString("message"));
		Answers answers = new Answers();
		JDSDK.order(6, "gems", null, "cp-1", "http://game.example/notify", "s1", "p1", answers);
		assertEquals("{}", answers.await().getString("message"));
		// The waiting dialog must be closed on every one of these paths, and no payment may reach
		// Hodo.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(logged("HodoTrack", "paymentReport"));
	}

	@Test
	public void repeatedPaymentIsNotSentToTrackingIO() throws Exception {
		init(new Answers());
		login();
		// With paying turned on, order() brings one payment success; calling ucPaySucc directly
		// brings a second one, which must only be logged as a repeat.
		UCGameSdk.defaultSdk().setUserPays(true);
		order();
		UCPay.ucPaySucc(new OrderInfo());
		awaitLog("JDSDK", "热云重复上报支付");
		// Only one setPayment line may exist across both successes.
		int payments = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackingIO")) {
			if (item.msg.startsWith("setPayment ")) payments++;
		}
		assertEquals(1, payments);
	}

	/**
	 * The order used by these tests; they differ only in the login and payment state they set up
	 * first.
	 */
	private static JSONObject order() {
		Answers answers = new Answers();
		JDSDK.order(6, "gems", "60 gems", "cp-1", "http://game.example/notify", "s1", "p1", answers);
		return answers.await();
	}
}
