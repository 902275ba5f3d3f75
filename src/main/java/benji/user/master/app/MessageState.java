/*
 * Holds two static flags for pending messages, set separately for Hx and push messages.
 */
package benji.user.master.app;

/*
 * 消息状态
 */
public class MessageState {
	private static boolean isHasHxMessage = false;
	private static boolean isHasPushMessage = false;

	public static boolean isHasHxMessage() {
		return isHasHxMessage;
	}

	public static void setHasHxMessage(boolean isHasHxMessage) {
		MessageState.isHasHxMessage = isHasHxMessage;
	}

	public static boolean isHasPushMessage() {
		// The push flag reads false while the user is logged out, whatever its stored value is.
		if (!KApplication.isLogin())
			return false;
		return isHasPushMessage;
	}

	public static boolean isHasNewMessage() {
		// Reads the raw push flag, without the login check.
		if (isHasPushMessage) {
			return isHasPushMessage;
		}
		return isHasHxMessage;
	}

	public static void setHasPushMessage(boolean isHasPushMessage) {
		MessageState.isHasPushMessage = isHasPushMessage;
	}

}
