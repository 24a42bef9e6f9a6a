/*
 * Stand-in for the UC game SDK, a sign-in and billing service that no package registry serves.
 * It shows no screens and reaches no server: it answers each call at once through the registered
 * receivers, so that the library's code runs. Not the real SDK.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();

	/** The session id of the player who logs in; null: the player closes the login screen. */
	public String sid = "uc-sid-10001";

	private boolean userPays;

	private boolean initialized;

	private final Set<UCEventReceiver> receivers = new CopyOnWriteArraySet<UCEventReceiver>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	/** Only a test's own call sets this: without it every order is left unpaid. */
	public void setUserPays(boolean userPays) {
		this.userPays = userPays;
	}

	public void registerReceiver(UCEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterReceiver(UCEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) {
		Log.i("UCGameSdk", "initSdk " + params);
		initialized = true;
		for (UCEventReceiver r : receivers) r.onInitSucc();
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		for (UCEventReceiver r : receivers) {
			if (sid != null) r.onLoginSucc(sid);
			else r.onLoginFailed("the player closed the login screen");
		}
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.i("UCGameSdk", "pay " + params);
		for (UCEventReceiver r : receivers) {
			if (userPays) r.onOrderPaid(new OrderInfo());
			else r.onOrderUnpaid(new OrderInfo());
		}
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		for (UCEventReceiver r : receivers) r.onExit();
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.i("UCGameSdk", "submitRoleData " + params);
	}

	/** The player's logout in UC's menu. */
	public void logout(Activity activity, SDKParams params) {
		for (UCEventReceiver r : receivers) r.onLogout();
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) throw new AliLackActivityException("no activity");
		if (!initialized) throw new AliNotInitException("initSdk has not been called");
	}
}
