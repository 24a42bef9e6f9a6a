/*
 * Stand-in (see UCGameSdk): what the UC game SDK stand-in answers through.
 */
package cn.uc.gamesdk;

import cn.uc.gamesdk.open.OrderInfo;

public interface UCEventReceiver {

	void onInitSucc();

	void onLoginSucc(String sid);

	void onLoginFailed(String desc);

	void onOrderPaid(OrderInfo orderInfo);

	void onOrderUnpaid(OrderInfo orderInfo);

	void onExit();

	void onLogout();
}
