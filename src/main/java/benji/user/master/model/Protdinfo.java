/*
 * Pairs a numeric product-city id (a long) with an int quantity, for example one line of an order.
 */
package benji.user.master.model;

public class Protdinfo {
	private long prod_city_id;
	private int quantity;

	public long getProd_city_id() {
		return prod_city_id;
	}

	public void setProd_city_id(long prod_city_id) {
		this.prod_city_id = prod_city_id;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
