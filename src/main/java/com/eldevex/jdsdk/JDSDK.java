/*
 * Gives the game one static entry point to the uc account, payment and exit flows and to two
 * trackers, HodoTrack and TrackingIO. init must run first on the game's activity: it starts the
 * trackers and, unless the launch is a duplicate, stores the activity in mActivity, which every
 * later call hands to the uc or report classes. Login, order and exit wrap the game's listener so
 * the tracker reports run on the uc answer before the game sees it. The lifecycle methods check
 * mRepeatCreate so a duplicate activity does not shut down the uc SDK.
 */
package com.eldevex.jdsdk;

import android.app.Activity;
import android.content.Intent;

import com.hodo.reportsdk.sdk.HodoTrack;
import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.report.ChangePlayerName;
import com.eldevex.jdsdk.report.CreateRole;
import com.eldevex.jdsdk.report.LoginReport;
import com.eldevex.jdsdk.report.UpGradeReport;
import com.eldevex.jdsdk.uc.Initialize;
import com.eldevex.jdsdk.uc.UCAuth;
import com.eldevex.jdsdk.uc.UCChangeAccount;
import com.eldevex.jdsdk.uc.UCDestroy;
import com.eldevex.jdsdk.uc.UCExit;
import com.eldevex.jdsdk.uc.UCPay;
import com.eldevex.jdsdk.uc.UCSubmitData;
import com.eldevex.jdsdk.utils.NetUtils;
import com.eldevex.jdsdk.utils.ParameterUtils;
import com.eldevex.jdsdk.utils.SPUtils;
import com.reyun.sdk.TrackingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class JDSDK {

	/**
	 * Set only from a parsed login answer and null until then; startReport and paymentReport send
	 * it to HodoTrack, so a payment before any login reports null.
	 */
	private static String gameUserId;//游戏账号
	/**
	 * init sets this for a duplicate launch, and the duplicate's Destroy clears it, so the original
	 * activity's later lifecycle calls run again.
	 */
	public static boolean mRepeatCreate = false;
	/**
	 * Activity对象
	 */
	public static Activity mActivity;
	/**
	 * 初始化
	 * @param activity
	 * @param listener
	 */
	public static void init(Activity activity,final SDKListener listener){
		// Runs before the duplicate check, so the trackers are started even for a launch that is
		// finished right away.
		initReport(activity);
		// A set FLAG_ACTIVITY_BROUGHT_TO_FRONT bit marks a second launch; it is closed, and
		// mActivity keeps pointing at the first instance.
		if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			LogUtils.logInfo(JDSDK.class,"onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			mRepeatCreate = true;
			activity.finish();
		}else{
			// Only this branch sets mActivity, and every other method uses it, so they need a
			// completed non-duplicate init first or they pass null.
			mActivity = activity;
			//初始化
			Initialize.init(activity);
			Initialize.sdkInt(listener);
		}
	}


	/***
	 * 登入
	 */
	public static void Login(final SDKListener listener) {
		// Each flow here follows the same order: the uc class gets the activity through init
		// before sdkInt registers the listener.
		UCAuth.init(mActivity);
		UCAuth.sdkInt(new SDKListener() {

			@Override
			public void onComplete(JSONObject json) {
				try {
					// Runs before the game's listener, so the saved account id and the trackers
					// are updated by the time the game reacts.
					loginAndRegReport(json);//登入、注册统计
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listener.onComplete(json);
			}
		});
	}

	/**
	 * 注销接口
	 */
	public static void LogoutListener(final SDKListener listener) {
		// Goes through the same UCChangeAccount calls as ChangeAccount, so the two methods behave
		// the same.
		UCChangeAccount.init(mActivity);
		UCChangeAccount.sdkInt(new SDKListener() {

			@Override
			public void onComplete(JSONObject json) {
				listener.onComplete(json);
			}
		});
	}

	/***
	 * 切换账号
	 * 
	 * @param listener
	 */
	public static void ChangeAccount(final SDKListener listener) {
		UCChangeAccount.init(mActivity);
		UCChangeAccount.sdkInt(new SDKListener() {

			@Override
			public void onComplete(JSONObject json) {
				listener.onComplete(json);
			}
		});
	}

	/***
	 * 提交支付信息
	 * 
	 * @param amount
	 *            金额
	 */
	public static void order(final double amount, String name,
			String description, String code, String notifyUrl, String server,
			String player, final SDKListener listener) {
		UCPay.init(mActivity);
		// Reported before the pay call, using whatever gameUserId the last login left.
		startReport(amount);//开始支付
		UCPay.sdkInt(amount, name, description, code, notifyUrl, server,
				player, new SDKListener() {

					@Override
					public void onComplete(JSONObject json) {
						LogUtils.logInfo(JDSDK.class,"JSONObject："+String.valueOf(json));					
							try {
								// Only a message of success triggers paymentReport; any other
								// message goes straight to the game's listener.
								if(json.getString("message").equals("success")){
									paymentReport(amount, json);//支付成功
								}	
								listener.onComplete(json);
							} catch (JSONException e) {
								e.printStackTrace();
							}		
					}
		});
	}

	/***
	 * 关闭游戏 --主动退出登录
	 * @param listener
	 */
	public static void exit(final SDKListener listener) {
		UCExit.init(mActivity);
		UCExit.sdkInt(new SDKListener() {
			@Override
			public void onComplete(JSONObject json) {
				try {
					LogUtils.logInfo(JDSDK.class,"json："+String.valueOf(json));
					// Runs before finish so both trackers are shut down while the activity still
					// exists; it checks the same exit message itself.
					exitRelease(json);//退出游戏
					// Any other message leaves the activity running and is only passed on to the
					// listener.
					if(json.getString("message").equals("exit")){
						mActivity.finish();
					}	
					listener.onComplete(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/***
	 * 创建角色上报
	 * @param player_id		角色id
	 * @param server_id		服务器id
	 * @param server_name	服务器名
	 * @param player_name	角色名
	 */
	public static void CreateRoleReport(String player_id,String server_id,String server_name,String player_name){
		// Each report method here passes the stored activity and forwards the ids and names
		// unchanged.
		CreateRole.report(mActivity, player_id,server_id,server_name,player_name);
	}

	/***
	 * 登入上报
	 * @param player_id		角色id
	 * @param server_id		服务器id
	 */
	public static void LoginReport(String player_id,String server_id){
		LoginReport.report(mActivity, player_id,server_id);
	}

	/***
	 * 升级上报
	 * @param player_id		角色id
	 * @param server_id		服务器id
	 * @param player_level	角色等级
	 */
	public static void UpGradeReport(String player_id,String server_id,String player_level){
		UpGradeReport.report(mActivity, player_id,server_id,player_level);
	}

	/***
	 * 改名上报
	 * @param player_id		角色id
	 * @param server_id		服务器id
	 * @param new_name		新昵称
	 */
	public static void ChangePlayerName(String player_id,String server_id,String new_name){
		ChangePlayerName.report(mActivity, player_id,server_id,new_name);
	}

	/***
	 * SDK Restart 
	 */
	public static void onRestart(){
		//获取网络
		NetUtils.openReceiver(mActivity.getApplicationContext());
	}

	/**
	 * 初始化统计相关
	 * @param activity
	 */
	private static void initReport(Activity activity){
		//热云AppKey
		String value = ParameterUtils.getMetaData(activity, "RYAppkey");
		//浩动统计ReportAppKey
		String app_key = ParameterUtils.getMetaData(activity, "ReportAppKey");
		//浩动统计JDChannelId
		String packageId = ParameterUtils.getMetaData(activity, "JDChannelId");

		// Without a ReportAppKey neither tracker is started, even when RYAppkey is set.
		if (app_key == null || app_key.equals(""))
			return;

		//浩动统计
		LogUtils.logInfo(JDSDK.class, "浩动统计初始化开始");
		HodoTrack.initReport(activity, app_key,packageId);
		LogUtils.logInfo(JDSDK.class, "浩动统计初始化结束");
		//热云
		LogUtils.logInfo(JDSDK.class, "热云初始化开始");
		// No channel id is given to TrackingIO, unlike HodoTrack, which gets JDChannelId.
		TrackingIO.initWithKeyAndChannelId(activity, value, null);
		LogUtils.logInfo(JDSDK.class, "热云初始化结束");
		
	}
	/***登入注册上报***/
	private static void loginAndRegReport(JSONObject json) throws JSONException {
		// A missing result or gameuserid (a failed login) throws here. Login catches it, reports
		// nothing, and still hands the answer to the game's listener.
		JSONObject result = json.getJSONObject("result");
		//游戏账号
		gameUserId = result.getString("gameuserid");
		//判断账号是不是注册用户
		String name = SPUtils.getInstance(mActivity).getString("gameUserId", "gameUserId");
		// Compares with the id saved after the previous report; the default string stands in when
		// nothing is saved. Example: saved A, answer B gives isNew true; saved B, answer B gives
		// false.
		boolean isNew;
		if (!name.equals(gameUserId) || name == null){
			isNew=true;//是新用户
		}else{
			isNew=false;//不是新用户
		}
		
		//判断是否为注册用户 --> is_new=1是注册用户，is_new=0不是注册用户
		if(result.has("is_new")){
			String is_new =result.getString("is_new");
			LogUtils.logInfo(JDSDK.class, "isNew:"+is_new);
			// Registration needs both is_new of 1 and an id that differs from the saved one, so an
			// is_new of 1 for the already saved account is reported as a login instead of a second
			// registration.
			if("1".equals(is_new)&&isNew){//注册用户
				LogUtils.logInfo(JDSDK.class, "是注册用户，isNew ： "+isNew);
				LogUtils.logInfo(JDSDK.class, "是注册用户，gameUserId是 ： "+gameUserId);

				//热云账号注册
				LogUtils.logInfo(JDSDK.class, "热云上报注册开始");
				TrackingIO.setRegisterWithAccountID(gameUserId);
				LogUtils.logInfo(JDSDK.class, "热云上报注册结束");
				//浩动统计
				LogUtils.logInfo(JDSDK.class, "浩动统计上报注册开始");
				HodoTrack.resgisterReport(mActivity);
				LogUtils.logInfo(JDSDK.class, "浩动统计上报注册结束");

				// Both branches save the id, so the next answer for this account is compared
				// against it.
				SPUtils.getInstance(mActivity).put("gameUserId", gameUserId);

			}else{//登录用户
				LogUtils.logInfo(JDSDK.class, "是登录用户，isNew ： "+isNew);
				LogUtils.logInfo(JDSDK.class, "是登录用户");
				//热云登录
				LogUtils.logInfo(JDSDK.class, "热云上报登录开始");
				TrackingIO.setLoginSuccessBusiness(gameUserId);
				LogUtils.logInfo(JDSDK.class, "热云上报登录结束");
				//浩动统计
				LogUtils.logInfo(JDSDK.class, "浩动统计上报登录开始");
				HodoTrack.loginReport(mActivity);
				LogUtils.logInfo(JDSDK.class, "浩动统计上报登录结束");

				SPUtils.getInstance(mActivity).put("gameUserId", gameUserId);
			}
		}
	}

	/***支付开始上报***/
	private static void startReport(double amount){
		//订单编号，假数据。热云使用。
		String orderNumber = "123456";
		//热云
		LogUtils.logInfo(JDSDK.class, "热云上报下单开始");
		// The double amount is narrowed to float for TrackingIO.
		TrackingIO.setPaymentStart(orderNumber, "alipay", "CNY", (float) amount);
		LogUtils.logInfo(JDSDK.class, "热云上报下单结束");

		//浩动统计
		LogUtils.logInfo(JDSDK.class, "浩动统计上报下单开始");
		// HodoTrack gets the amount as text, e.g. 6.0 becomes "6.0".
		HodoTrack.startpayReport(mActivity, String.valueOf(amount),null,gameUserId);
		LogUtils.logInfo(JDSDK.class, "浩动统计上报下单结束");
	}

	/***支付上报***/
	private static void paymentReport(double amount,JSONObject json) throws JSONException{
		LogUtils.logInfo(JDSDK.class, "paymentReportJson："+json.toString());
		LogUtils.logInfo(JDSDK.class, "paymentReportJson："+String.valueOf(amount));
		//浩动统计
		LogUtils.logInfo(JDSDK.class, "浩动统计上报payment开始");
		// Sends the order_no from the payment result; the boolean that comes back decides whether
		// TrackingIO is told below.
		boolean result=HodoTrack.paymentReport(mActivity,String.valueOf(amount),json.getJSONObject("result").getString("order_no"),gameUserId);
		LogUtils.logInfo(JDSDK.class, "浩动统计上报payment结束");
		// A false result skips the TrackingIO payment report; the log line calls that a repeated
		// report.
		if(result){
			//热云
			LogUtils.logInfo(JDSDK.class, "热云上报payment开始");
			// Float.parseFloat(String.valueOf(6.0)) yields 6.0f, the same value a direct cast
			// would give.
			TrackingIO.setPayment(json.getJSONObject("result").getString("order_no"),"alipay", "RMB", Float.parseFloat(String.valueOf(amount)));
			LogUtils.logInfo(JDSDK.class, "热云上报payment结束");
		}else{
			LogUtils.logInfo(JDSDK.class, "热云重复上报支付");
		}

	}

	/***提交游戏CP参数***/
	public static void SubmitData(String roleId, String roleName, long roleLevel, long roleCtime, String zoneId, String zoneName) {
		LogUtils.logInfo(JDSDK.class, "CP传递过来的数据 -- roleId：" + roleId + ",roleName:" + roleName
				+ ",roleLevel:" + roleLevel + ",roleCtime:" + roleCtime + ",zoneId:"
				+ zoneId + ",zoneName:" + zoneName);
		// sdk初始化
		UCSubmitData.init(mActivity);
		// Role and zone values go to UCSubmitData unchanged after being logged above.
		UCSubmitData.sdkInt(roleId, roleName, roleLevel, roleCtime, zoneId, zoneName);
	}

	/***退出处理****/
	private static void exitRelease(JSONObject json) throws JSONException {
		// Only the exit message shuts down the trackers; other answers leave them running.
		if(json.getString("message").equals("exit")){
			//浩动统计退出
			HodoTrack.exitSDK();
			//热云
			TrackingIO.exitSdk();
		}
	}

	/** * SDK 生命周期函数 **/

	public static void Pause() {
		// For a duplicate this only logs; otherwise it does nothing either, as do Resume, Start,
		// Restart, Stop, NewInstance and ActivityResult.
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "onPause is repeat activity!");
			return;
		}
	}

	public static void Resume() {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "onResume is repeat activity!");
			return;
		}
	}

	public static void Destroy() {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "UCSDK重复创建，onDestroy is repeat activity!");
			mRepeatCreate = false;
			return;
		}else{
			// Only the original activity reaches this branch, which shuts down the uc SDK with the
			// stored mActivity.
			UCDestroy.init(mActivity);
			UCDestroy.sdkInt();
		}
	}

	public static void Start() {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "onStart is repeat activity!");
			return;
		}
	}

	public static void Restart() {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "onRestart is repeat activity!");
			return;
		}
	}

	public static void Stop() {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "onStop is repeat activity!");
			return;
		}
	}

	public static void NewInstance(Intent intent) {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "UCSDK重复创建，onNewIntent is repeat activity!");
			return;
		}
	}

	public static void ActivityResult(int requestCode, int resultCode, Intent data) {
		if (mRepeatCreate) {
			LogUtils.logInfo(JDSDK.class, "UCSDK重复创建，onActivityResult is repeat activity!");
			return;
		}
	}

}
