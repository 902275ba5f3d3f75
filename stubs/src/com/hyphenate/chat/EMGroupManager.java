/*
 * Stand-in for the Hyphenate chat SDK's group manager, written from its caller
 * hyphenate/HyphenateManager: the app has no chat groups, so there is nothing to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

	public void loadAllGroups() {
	}
}
