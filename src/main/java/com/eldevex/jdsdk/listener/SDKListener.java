package com.eldevex.jdsdk.listener;

import org.json.JSONObject;

/***
 * SDK回调监听
 */
public interface SDKListener {

	/***
	 * @param json 回调结果，message为结果描述
	 */
	void onComplete(JSONObject json);
}
