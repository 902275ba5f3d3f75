/*
 * Stand-in for the Hyphenate chat SDK's message, written from its callers
 * (hyphenate/HyphenateManager, hyphenate/ChatActivity, hyphenate/listener/MyEMMessageListener):
 * a text message from one user to another, with an id and an unread mark kept by its
 * conversation. createTxtSendMessage makes one from the logged-in user; a test makes an
 * incoming one with the constructor and hands it to EMChatManager.deliverMessage.
 */
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	private final String msgId;
	private final String from;
	private final String to;
	private final String text;
	boolean unread;

	/** An incoming message from the given user to the logged-in one, unread. */
	public EMMessage(String from, String text) {
		this(from, EMClient.getInstance().getCurrentUser(), text, true);
	}

	private EMMessage(String from, String to, String text, boolean unread) {
		this.msgId = String.valueOf(NEXT_ID.getAndIncrement());
		this.from = from;
		this.to = to;
		this.text = text;
		this.unread = unread;
	}

	/** A text message from the logged-in user to the given one. */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, false);
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "EMMessage{" + msgId + " " + from + "->" + to + ": " + text + "}";
	}
}
