/*
 * Runs a payment through UCGameSdk in a chain of server calls. sdkInt creates an order on the game
 * server using the stored access token. signPayParams saves the returned order number and asks the
 * server to sign it for the stored accountId, and ucCreateOrder passes the signed parameters to
 * UCGameSdk.pay. After the SDK reports payment, ucPaySucc checks the same order with the server.
 * Activity, listener, dialog, order number and token live in static fields, so init must run
 * first, and a second payment started early overwrites the first one's state; every failure ends
 * in errorCallback.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import com.hodo.reportsdk.utils.HttpUtils;
import com.hodo.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.utils.SPUtils;
import com.eldevex.jdsdk.utils.WaitingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UCPay {

    static Activity me;
  	 /*** 初始化对象*/
    private static UCPay ucPay = null;
    /*** 监听*/
    static SDKListener listener;
    /*** 等待框*/
    private static WaitingDialog mWaitingDialog;

    /**
     * The order number from order/create; ucPaySucc uses it to check the order after the SDK
     * reports payment.
     */
    private static String jdOrderId;

    /**
     * Read at the start of each payment and reused by the signing request and the order check.
     */
    static String access_token;

    public UCPay(Activity activity) {
        me = activity;
        // One dialog per init, bound to this activity and reused by every payment.
        mWaitingDialog = new WaitingDialog(me);
    }

    public static UCPay init(Activity activity) {
        ucPay = new UCPay(activity);
        LogUtils.logInfo(UCPay.class, "初始化成功");
        return ucPay;
    }

    /***
     * @param amount    订单金额
     * @param name      商品名称
     * @param description 商品描述
     * @param code      参数Code
     * @param notifyUrl     回调地址
     * @param server server
     * @param player player
     * @param listener  回调监听
     */
    public static void sdkInt(double amount, String name, String description, String code, String notifyUrl,String server,String player, SDKListener listener) {
        // Set before any request so every asynchronous step reports to this caller's listener.
        UCPay.listener = listener;
        try {
            ucPay(amount, name, description, code, notifyUrl, server, player);
        } catch (Exception e) {
            e.printStackTrace();
            // Synchronous failures, such as URLEncoder.encode throwing on a null argument before
            // any request, end here.
            errorCallback(null);
        }
    }

    private static void ucPay(final double amount, String name, String description, String code, String notifyUrl,String server,String player) throws JSONException, UnsupportedEncodingException {
        mWaitingDialog.show();

        // This is the token UCAuth saved after login; if the read yields null, encode throws and
        // sdkInt's catch reports the failure.
        access_token = SPUtils.getInstance(me).getString("userAccess_token");

        // Only whether a token exists is logged, never its value.
        LogUtils.logInfo(UCPay.class,"access_token："+(access_token == null ? "null" : "***"));

        // amount is sent as String.valueOf, so 6.0 goes as 6.0, while the SDK later gets the
        // two-decimal form. The caller's notifyUrl is used only here, with code as exorderno and
        // name as remark.
        String url = "http://api.gamesdk.example/index.php?r=order/create&s=" + URLEncoder.encode("H5AuthDataAnalysisError", "utf-8") + "&access_token=" + URLEncoder.encode(access_token, "utf-8") + "&amount=" + URLEncoder.encode(String.valueOf(amount), "utf-8") + "&notifyurl=" + URLEncoder.encode(notifyUrl, "utf-8") + "&exorderno=" + URLEncoder.encode(code, "utf-8") + "&player=" + URLEncoder.encode(player, "utf-8") + "&server=" + URLEncoder.encode(server, "utf-8") + "&remark=" + URLEncoder.encode(name, "utf-8") + "&desc=" + URLEncoder.encode(description, "utf-8");
        HttpUtils.requestJson(me, url, null, new HttpUtils.Callback<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    // A reply that fails to parse closes the dialog and reports failure.
                    signPayParams(amount, json);
                } catch (JSONException e) {
                    mWaitingDialog.cancel();
                    errorCallback(json);
                }
            }
        });
    }

    private static void signPayParams(final double amount, final JSONObject json) throws JSONException {
        // A reply without result.order_no goes to errorCallback; a reply without result throws to
        // the caller's catch.
        if (json.getJSONObject("result").has("order_no")) {
            jdOrderId = json.getJSONObject("result").getString("order_no");

            // The order number and amount are saved under OrderNo and Amount; the amount is stored
            // as plain text, for example 6.0.
            SPUtils.getInstance(me).put("OrderNo",jdOrderId);
            SPUtils.getInstance(me).put("Amount",String.valueOf(amount));
            //获取账户ID
            final String accountId = SPUtils.getInstance(me).getString("accountId");
            // The account id is the one UCAuth saved. The server signs the order for game
            // UCSDKConfig.gameId and returns the signature in result.
            String url = "http://api.gamesdk.example/index.php?r=order/payLinkforUc&order_no=" + jdOrderId + "&ACCOUNT_ID=" + accountId + "&game_id=" + UCSDKConfig.gameId + "&access_token=" + access_token;
            HttpUtils.requestJson(me, url, null, new HttpUtils.Callback<JSONObject>() {
                @Override
                public void onResponse(JSONObject json) {
                    LogUtils.logInfo(UCPay.class, "去后台加密后返回的结果  : " + json);
                    try {
                        // The amount is reformatted to two decimals here, so the SDK receives 6.00
                        // for 6.0.
                        ucCreateOrder(json, accountId, jdOrderId, dealWithAmount(String.valueOf(amount)));
                    } catch (JSONException e) {
                        errorCallback(json);
                    }
                }
            });
        } else {
            errorCallback(json);
        }
    }

    private static void ucCreateOrder(JSONObject json, String accountId, String hdOrderId, String amountString) throws JSONException {
        // Only the string code 1 continues. Any other code goes to errorCallback, and a missing
        // code throws to the caller's catch.
        if (json.getString("code").equals("1")) {
            String sign = json.getString("result");

            SDKParams sdkParams = new SDKParams();
            try {
                // The SDK gets the same order number and account id that were sent for signing,
                // plus a fixed notifyUrl and MD5 as the sign type.
                sdkParams.put("amount", amountString);
                sdkParams.put("accountId", accountId);
                sdkParams.put("notifyUrl", "http://api.gamesdk.example/notifys/aligamenotify.php");
                sdkParams.put("cpOrderId", hdOrderId);
                sdkParams.put("signType", "MD5");
                sdkParams.put("sign", sign);
                LogUtils.logInfo(UCPay.class, "UC要开始去支付了");

                //关闭等待框后调用UC支付
                mWaitingDialog.dismiss();
                // The dialog is dismissed first so it does not cover the SDK payment screen. pay
                // only starts the payment; the server check happens later in ucPaySucc.
                UCGameSdk.defaultSdk().pay(me, sdkParams);
            } catch (AliNotInitException e1) {
                e1.printStackTrace();
                errorCallback(json);
            } catch (AliLackActivityException e1) {
                e1.printStackTrace();
                errorCallback(json);
            }
        } else {
            errorCallback(json);
        }
    }

    private static String dealWithAmount(String amount) {
        // The pattern 0.00 always gives two decimals with rounding: 6 gives 6.00, 0.1 gives 0.10
        // and 9.999 gives 10.00.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(Double.parseDouble(amount));
    }

    public static void ucPaySucc(final OrderInfo orderInfo) {
        // A null OrderInfo does nothing and the listener is not called. Otherwise the order in
        // jdOrderId is checked, and only code 1 counts as success.
        if (orderInfo != null) {
            try {
                //查询订单
                String url = "http://api.gamesdk.example/index.php?r=order/check&order_no=" + jdOrderId + "&access_token=" + access_token;
                HttpUtils.requestJson(me, url, null, new HttpUtils.Callback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        LogUtils.logInfo(UCPay.class, "检查订单返回的数据  : " + json);
                        try {
                            if (json.getString("code").equals("1")) {
                                json.put("message","success");
                                listener.onComplete(json);
                            } else {
                                errorCallback(json);
                            }
                        } catch (JSONException e) {
                            // A reply without code is only printed; the listener is not called.
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static void errorCallback(JSONObject json) {
        // The listener always receives an object whose only entry is message set to the text {},
        // whatever json was passed in.
        mWaitingDialog.dismiss();
        JSONObject m = new JSONObject();
        try {
            m.put("message","{}");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        listener.onComplete(m);
    }
}
