/*
 * Describes one received order item: the order item id, the supply rule id and the quantity
 * received.
 */
package benji.user.master.model;

/**
 * 收货商品 (receipt_items)
 */
public class ProductReceipt {

	private String id; // 订单商品ID
	private long prod_city_id; // 供应规则id
	/**
	 * A long, so it reads 0 when never set.
	 */
	private long quantity; // 收货数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getProd_city_id() {
		return prod_city_id;
	}

	public void setProd_city_id(long prod_city_id) {
		this.prod_city_id = prod_city_id;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
}
