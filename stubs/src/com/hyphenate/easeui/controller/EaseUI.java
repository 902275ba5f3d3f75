/*
 * Stand-in for the EaseUI chat kit's entry point, written from its callers
 * (hyphenate/HyphenateManager, hyphenate/listener/MyEMMessageListener): init keeps the
 * application context and makes the notifier.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

	private static final EaseUI INSTANCE = new EaseUI();

	private EaseNotifier notifier;

	private EaseUI() {
	}

	public static EaseUI getInstance() {
		return INSTANCE;
	}

	public synchronized boolean init(Context context, EMOptions options) {
		if (notifier == null) {
			notifier = new EaseNotifier(context.getApplicationContext());
		}
		return true;
	}

	/** Null before init. */
	public EaseNotifier getNotifier() {
		return notifier;
	}
}
