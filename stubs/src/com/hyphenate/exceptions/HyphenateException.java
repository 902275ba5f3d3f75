/*
 * Stand-in for the Hyphenate chat SDK's exception, written from its caller
 * hyphenate/HyphenateManager, which reads the error code (203 user exists, 205 bad name, ...).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	private final int errorCode;

	public HyphenateException(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
