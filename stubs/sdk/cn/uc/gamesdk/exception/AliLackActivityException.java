/*
 * Stand-in (see UCGameSdk): thrown by the UC game SDK stand-in.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {

	public AliLackActivityException(String message) {
		super(message);
	}
}
