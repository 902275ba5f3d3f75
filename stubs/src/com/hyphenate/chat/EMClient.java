/*
 * Stand-in for the Hyphenate chat SDK's client, written from its callers
 * (hyphenate/HyphenateManager, manager/UserManager), with an in-memory chat server behind it:
 * createAccount registers a user name (error 203 if taken, 205 if empty), login succeeds for a
 * registered user and fails with 204 for an unknown one (the app then registers it), logout
 * succeeds. Call-backs run at once on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMGroupManager groupManager = new EMGroupManager();
	private volatile String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public void createAccount(String username, String password) throws HyphenateException {
		if (username == null || username.length() == 0) {
			throw new HyphenateException(205, "用户名不合法");
		}
		synchronized (accounts) {
			if (accounts.containsKey(username)) {
				throw new HyphenateException(203, "用户已存在");
			}
			accounts.put(username, password);
		}
	}

	public void login(String username, String password, EMCallBack callback) {
		boolean registered;
		synchronized (accounts) {
			registered = username != null && accounts.containsKey(username);
		}
		if (!registered) {
			callback.onError(204, "用户不存在");
			return;
		}
		currentUser = username;
		callback.onSuccess();
	}

	public void logout(boolean unbindToken) {
		currentUser = null;
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		currentUser = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The user logged in on this client, or null. */
	public String getCurrentUser() {
		return currentUser;
	}
}
