/*
 * Process-wide static flags record whether unseen chat or push messages exist. MyEMMessageListener
 * raises the chat flag, and isHasNewMessage combines both flags, counting push messages only while
 * the app user is logged in.
 */
package benji.user.master.hyphenate;

import benji.user.master.manager.UserManager;

public class MessageState {

    private static boolean  isHasHxMessage=false;//是否有环信的推送消息


    private static boolean isHasPushMessage =false;

    public static boolean isHasHxMessage() {
        return isHasHxMessage;
    }

    public static void setHasHxMessage(boolean hasHxMessage) {
        isHasHxMessage = hasHxMessage;
    }


    public static boolean isHasPushMessage() {
        if(!UserManager.getInstance().isLogin()){
            return  false ;
        }
        return isHasPushMessage;
    }

    /**
     * The push flag takes priority, and when it is set the chat flag is ignored; e.g. push=true,
     * logged out, chat=true gives false.
     */
    public static boolean isHasNewMessage(){
        if(isHasPushMessage){
            return isHasPushMessage();
        }else {
            return  isHasHxMessage;
        }
    }

    public static void setHasPushMessage(boolean hasPushMessage) {
        isHasPushMessage = hasPushMessage;
    }
}
