/*
 * Holds the Activity and the game's listener for starting the UC SDK, and owns the single
 * UCEventReceiver through which every UC callback arrives, sending each one to the helper or
 * listener of the matching UC class. init must run before sdkInt, because sdkInt passes the stored
 * Activity to initSdk. sdkInt stores the listener before it registers the receiver, so that
 * onInitSucc can reach the listener.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCEventReceiver;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import com.eldevex.jdsdk.listener.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Initialize {
	/***
	 * 活动上下文
	 */
	static Activity me;
	/***
	 * 监听
	 */
	static SDKListener listener;
	/***
	 * UC事件接收，把UC的回调转给各个功能类
	 */
	static final UCEventReceiver receiver = new UCEventReceiver() {

		@Override
		public void onInitSucc() {
			listener.onComplete(message("success"));
		}

		@Override
		public void onLoginSucc(String sid) {
			UCAuth.ucLoginSucc(sid);
		}

		@Override
		public void onLoginFailed(String desc) {
			UCAuth.ucLoginFailed(desc);
		}

		@Override
		public void onOrderPaid(OrderInfo orderInfo) {
			UCPay.ucPaySucc(orderInfo);
		}

		@Override
		public void onOrderUnpaid(OrderInfo orderInfo) {
			// An unpaid order sends an empty JSONObject to the pay error path, so none of the
			// order's details are passed on.
			UCPay.errorCallback(new JSONObject());
		}

		@Override
		public void onExit() {
			UCExit.listener.onComplete(message("exit"));
		}

		@Override
		public void onLogout() {
			// The logout listener is optional: if none is set, a logout from UC's menu is dropped
			// without a call.
			if (UCChangeAccount.listener != null) {
				UCChangeAccount.listener.onComplete(message("logout"));
			}
		}
	};

	public static void init(Activity activity) {
		me = activity;
	}

	/***
	 * 初始化UC SDK
	 * @param listener 回调接口
	 */
	public static void sdkInt(SDKListener listener) {
		Initialize.listener = listener;
		UCGameSdk.defaultSdk().registerReceiver(receiver);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameId", UCSDKConfig.gameId);
		sdkParams.put("debugMode", UCSDKConfig.debugMode);
		UCGameSdk.defaultSdk().initSdk(me, sdkParams);
	}

	/**
	 * Wraps a status word as {"message": word}, the shape the callbacks above hand to the game's
	 * listeners.
	 */
	static JSONObject message(String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
