/*
 * Stand-in for the Hyphenate chat SDK's conversation, written from its caller
 * hyphenate/HyphenateManager and hyphenate/ChatActivity: the messages exchanged with one user, in memory, with their
 * unread marks.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	/** The messages in the order they came, as a copy. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}

	public synchronized void markMessageAsRead(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId)) {
				message.unread = false;
			}
		}
	}

	public synchronized void removeMessage(String msgId) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				messages.remove(i);
			}
		}
	}
}
