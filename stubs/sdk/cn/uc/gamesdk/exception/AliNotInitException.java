/*
 * Stand-in (see UCGameSdk): thrown by the UC game SDK stand-in.
 */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {

	public AliNotInitException(String message) {
		super(message);
	}
}
