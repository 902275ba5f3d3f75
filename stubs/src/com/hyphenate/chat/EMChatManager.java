/*
 * Stand-in for the Hyphenate chat SDK's chat manager, written from its callers
 * (hyphenate/HyphenateManager, hyphenate/ChatActivity): the conversations live in memory, each
 * logged-in user's apart (one per other user, made by the first message sent or received; as in
 * the SDK, getConversation answers null for one not made yet); a sent message is kept in the
 * conversation with its receiver. deliverMessage is the in-memory server's way to hand an
 * incoming message to the logged-in client, so a test can simulate one.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
	private final EMClient client;

	EMChatManager(EMClient client) {
		this.client = client;
	}

	/** Conversations are already in memory; nothing to load. */
	public void loadAllConversations() {
	}

	public void addMessageListener(EMMessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	/** The logged-in user's conversations. */
	private Map<String, EMConversation> conversations() {
		Map<String, EMConversation> mine = conversations.get(client.getCurrentUser());
		if (mine == null) {
			mine = new HashMap<String, EMConversation>();
			conversations.put(client.getCurrentUser(), mine);
		}
		return mine;
	}

	public synchronized EMConversation getConversation(String username) {
		return conversations().get(username);
	}

	private synchronized EMConversation conversationWith(String username) {
		EMConversation conversation = conversations().get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations().put(username, conversation);
		}
		return conversation;
	}

	public synchronized void markAllConversationsAsRead() {
		for (EMConversation conversation : conversations().values()) {
			conversation.markAllMessagesAsRead();
		}
	}

	public synchronized void deleteConversation(String username, boolean deleteMessages) {
		conversations().remove(username);
	}

	public void sendMessage(EMMessage message) {
		conversationWith(message.getTo()).addMessage(message);
	}

	/**
	 * Files an incoming message, unread, in the conversation with its sender and tells the
	 * message listeners. Returns false, delivering nothing, while no user is logged in.
	 */
	public boolean deliverMessage(EMMessage message) {
		if (client.getCurrentUser() == null) {
			return false;
		}
		conversationWith(message.getFrom()).addMessage(message);
		List<EMMessage> messages = Collections.singletonList(message);
		for (EMMessageListener listener : messageListeners) {
			listener.onMessageReceived(messages);
		}
		return true;
	}
}
