/*
 * Minimal line item: a text id, a supply-rule id and an int quantity, with toString printing all
 * three. Its quantity is an int while ProdDtos uses long, so copying from there needs a cast.
 */
package benji.user.master.model;

public class Receive_items {
	
	private String  id; // 识别ID
    private long prod_city_id; //供应id
	private int quantity;// 产品数量
	
	@Override
	public String toString() {
		return "Receive_items [id=" + id +", prod_city_id="
				+ prod_city_id + ", quantity=" + quantity + "]";
	}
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
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
