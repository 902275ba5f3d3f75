/*
 * Stand-in for the Hyphenate chat SDK's connection listener, written from its implementer
 * hyphenate/listener/MyEMConnectionListener.
 */
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
