/*
 * Logs a player in through UCGameSdk and then turns the UC session into an account on the game
 * server. open shows the SDK login. ucLoginSucc takes the resulting sid and verifies it with the
 * server, which returns an accountid. authorizeLogin uses that id to request authorization with
 * auto_register=true and saves the access token and account id in SPUtils for UCPay and the report
 * classes. The activity and listener are static, so init and sdkInt must run before any request;
 * every outcome reaches the listener as JSON whose message is success or failed.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.log.LogRecorder;

import com.hodo.reportsdk.utils.HttpUtils;
import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.utils.DeviceUtils;
import com.eldevex.jdsdk.utils.ParameterUtils;
import com.eldevex.jdsdk.utils.SPUtils;
import com.eldevex.jdsdk.utils.WaitingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UCAuth {
	/***
	 * 活动上下文
	 */
	static Activity me;
	/***
	 * 初始化对象
	 */
	private static UCAuth ucAuth = null;
	/***
	 * 监听
	 */
	static SDKListener listener;
	/***
	 * 测试模式：UCSDKConfig.debugMode
	 */
	private static String debugMode = UCSDKConfig.debugMode;
	/***
	 * 游戏ID：UCSDKConfig.gameId
	 */
	private static int gameID = UCSDKConfig.gameId;
	/***
	 * 阿里日志类
	 */
	static LogRecorder log = LogRecorder.createInstance(me, "TAG", "UCSDK");
	
	/****
	 *传递上下文参数
	 */
	public UCAuth(Activity me) {
		// The activity is kept in a static field, so every static method uses the one passed most
		// recently.
		UCAuth.me = me;
	}

	/***
	 * @param me 上下文参数
	 * @return ucAuth
	 */
	public static UCAuth init(Activity me) {
		ucAuth = new UCAuth(me);
		return ucAuth;
	}

	/***
	 * 登录
	 * @param listener 回调接口
	 */
	public static void sdkInt(SDKListener listener) {
		// The listener is stored before open because even a synchronous login exception is
		// reported through it.
		UCAuth.listener = listener;
		open();
	}

	public static void open() {
		try {
			// If the SDK is not initialised or has no activity, the exception becomes a failed
			// result for the listener instead of propagating.
			UCGameSdk.defaultSdk().login(me, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			ucLoginFailed(e.toString());
		} catch (AliNotInitException e) {
			e.printStackTrace();
			ucLoginFailed(e.toString());
		}
	}

	/*** uc游戏登录成功时SDK返回的sid
	 * @param sid 核对用户使用
	 */
	public static void ucLoginSucc(String sid) {
		getUserByHD(sid);
	}
	/***
	 * uc游戏登录失败返回
	 * @param desc 获取用户登录失败的原因
	 */
	public static void ucLoginFailed(String desc) {
		// The listener receives an object such as {"info": desc, "message": "failed"}.
		JSONObject json = new JSONObject();
		LogUtils.logInfo(UCAuth.class, "UC登录失败的原因：" + desc);
		log.i("TAG", "TAG", "UC登录失败的原因 ：" + desc);
		try {
			json.put("info", desc);
			json.put("message","failed");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If sdkInt was never called, listener is null here and this call throws.
		listener.onComplete(json);
	}

	/*** 用UC的sid去服务器请求用户的ID
	 * @param sid UC的sid用于校验用户
	 */
	private static void getUserByHD(final String sid) {
		LogUtils.logInfo(UCAuth.class, "loginsid：" + sid);
		// condition carries UCSDKConfig.debugMode; the reply must hold result.accountid for
		// authorizeLogin to continue.
		String url = "http://api.gamesdk.example/index.php?r=user/getuserforandroid&type=UC&sid=" + sid + "&gameid=" + gameID + "&condition="+debugMode;
		HttpUtils.requestJson(me, url, null, new HttpUtils.Callback<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				log.i("TAG", "TAG", "校验用户返回的信息 ：" + json);
				LogUtils.logInfo(UCAuth.class, "校验用户返回的信息 ：" + json);
				try {
					// Any exception in the next step, such as a missing accountid or an error
					// while building the second request, becomes a failed result carrying this
					// verification reply as text.
					authorizeLogin(json, sid);
				} catch (Exception e) {
					ucLoginFailed(json.toString());
				}
			}
		});
	}

	/***
	 * 拿到accountId调用授权接口
	 * @param json 包含用户id的
	 * @param sid type = UC,platform_sid = uc的sid
	 * @throws JSONException 用户数据解析异常
	 * @throws UnsupportedEncodingException 编码异常
	 */
	private static void authorizeLogin(JSONObject json, final String sid) throws JSONException, UnsupportedEncodingException {
		// For a reply like {"result":{"accountid":"123"}}, hdid is "123"; if result or accountid
		// is missing, a JSONException is thrown and handled by the caller's catch.
		final String hdid = json.getJSONObject("result").getString("accountid");
		LogUtils.logInfo(UCAuth.class, "json：" + json.toString());
		//弹出等待对话款
		final WaitingDialog waitingDialog = new WaitingDialog(me);
		// The dialog stays up across the authorize request; the callback below closes it on
		// success or on a parse error.
		waitingDialog.show();
		//生成一个加密账号密码去请求时使用
		String username = "uc" + hdid;
		// The username is built from the account id; for example, hdid 123 gives username uc123.
		String password = "vendor" + hdid + "ucgame";

		// Game and channel ids are read through ParameterUtils.getMetaData under the keys JDAppId
		// and JDChannelId.
		String game_id = ParameterUtils.getMetaData(me, "JDAppId");
		String package_id = ParameterUtils.getMetaData(me, "JDChannelId");

		// The sid is URL-encoded and sent as disclose_value, and the device IMEI is appended as
		// imei.
		String url = "http://api.gamesdk.example/index.php?r=auth/Authorize&username=" + username + "&password=" + password + "&game_id=" + game_id + "&package_id=" + package_id + "&disclose_value=" + URLEncoder.encode(sid, "utf-8") + "&auto_register=true&imei=" + DeviceUtils.getTelImei(me);
		HttpUtils.requestJson(me, url, null, new HttpUtils.Callback<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				LogUtils.logInfo(UCAuth.class, "授权登录返回的参数: " + json);
				log.i("TAG", "TAG", "授权登录返回的参数：" + json);
				try {
					// org.json's getJSONObject throws rather than returning null, so a reply
					// without result goes to the catch below.
					JSONObject result = json.getJSONObject("result");
					if (result != null) {
						// The listener sees the server reply with result extended by the UC sid,
						// the account id and is_new; the top level also gets HDChannelId and
						// message success.
						result.put("UCSID", sid);
						result.put("UCAccountId", hdid);
						result.put("is_new",json.getJSONObject("result").getString("is_new"));
						json.put("HDChannelId",ParameterUtils.getMetaData(me,"JDChannelId"));
						json.put("message","success");

						// The token and account id are saved before the listener is notified, so
						// code that reacts to success already finds them in SPUtils.
						SPUtils.getInstance(me).put("userAccess_token", String.valueOf(result.get("access_token")));
						SPUtils.getInstance(me).put("accountId",hdid);
						listener.onComplete(json);
						waitingDialog.cancel();
					}
				} catch (JSONException e) {
					// This path skips the cancel above, so the dialog is closed here before the
					// failure is reported.
					waitingDialog.cancel();
					ucLoginFailed(e.toString());
				}
			}
		});
	}
}
