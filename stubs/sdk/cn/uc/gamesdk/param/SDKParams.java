/*
 * Stand-in (see UCGameSdk): the parameters of a call to the UC game SDK stand-in.
 */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
