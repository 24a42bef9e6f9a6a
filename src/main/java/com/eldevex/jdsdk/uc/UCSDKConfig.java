package com.eldevex.jdsdk.uc;

/***
 * UC SDK参数，由接入的游戏填写
 */
public class UCSDKConfig {
	/***
	 * 游戏ID：UC后台分配
	 */
	public static final int gameId = 0;
	/***
	 * 测试模式：服务器以condition参数接收
	 */
	public static final String debugMode = "false";
}
