/*
 * Packs one role's data into SDKParams and passes it to UC's submitRoleData together with the
 * Activity stored by init.
 */
package com.eldevex.jdsdk.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

public class UCSubmitData {

	static Activity me;

	public static void init(Activity activity) {
		me = activity;
	}

	/***
	 * 提交角色数据给UC
	 */
	public static void sdkInt(String roleId, String roleName, long roleLevel, long roleCtime, String zoneId, String zoneName) {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", roleId);
		sdkParams.put("roleName", roleName);
		sdkParams.put("roleLevel", roleLevel);
		// The key is spelled roleCTime while the parameter is roleCtime; UC receives the key
		// string.
		sdkParams.put("roleCTime", roleCtime);
		sdkParams.put("zoneId", zoneId);
		sdkParams.put("zoneName", zoneName);
		// A missing Activity or a UC SDK that is not yet initialised raises one of the two caught
		// exceptions, which are printed; the caller is not told.
		try {
			UCGameSdk.defaultSdk().submitRoleData(me, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
}
