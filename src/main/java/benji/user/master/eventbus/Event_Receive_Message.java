package benji.user.master.eventbus;

/**
 * 新 消息 添加
 */
public class Event_Receive_Message {
}
