package benji.user.master.model;

/**
 * 支付宝订单信息
 */
public class AlipayInfo {
}
