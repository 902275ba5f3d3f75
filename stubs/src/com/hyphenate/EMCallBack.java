/*
 * Stand-in for the Hyphenate chat SDK's call-back, written from its callers
 * (hyphenate/HyphenateManager, manager/UserManager).
 */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
