package benji.user.master.eventbus;

/**
 * 订单页面刷新
 */
public class Event_Refresh_Order {

}
