/*
 * Stand-in for the Hyphenate chat SDK's options, written from its caller
 * hyphenate/HyphenateManager: a plain holder of the settings.
 */
package com.hyphenate.chat;

public class EMOptions {

	private boolean acceptInvitationAlways;
	private boolean requireAck;
	private boolean requireDeliveryAck;
	private int numberOfMessagesLoaded;
	private String gcmNumber;
	private String mipushAppId;
	private String mipushAppKey;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}

	public void setNumberOfMessagesLoaded(int count) {
		numberOfMessagesLoaded = count;
	}

	public void setGCMNumber(String number) {
		gcmNumber = number;
	}

	public void setMipushConfig(String appId, String appKey) {
		mipushAppId = appId;
		mipushAppKey = appKey;
	}
}
