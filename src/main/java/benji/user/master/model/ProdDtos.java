/*
 * Holds one product line as a supply-rule id and a quantity, plus an optional chosen activity id
 * and type. Plain getters and setters move the four values, and toString prints all of them.
 */
package benji.user.master.model;

public class ProdDtos {
	
	/**
	 * Boxed Integer, so this and the type field start null while the two long fields start at 0.
	 * Unboxing a null into an int throws NullPointerException.
	 */
	private Integer assign_activity_id;

	private Integer assign_activity_type;

	private long prod_city_id;

	private long quantity;

	public Integer getAssign_activity_id() {
		return assign_activity_id;
	}

	public void setAssign_activity_id(Integer assign_activity_id) {
		this.assign_activity_id = assign_activity_id;
	}

	public Integer getAssign_activity_type() {
		return assign_activity_type;
	}

	public void setAssign_activity_type(Integer assign_activity_type) {
		this.assign_activity_type = assign_activity_type;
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

	@Override
	public String toString() {
		return "ProdDtos [prod_city_id=" + prod_city_id + ", quantity=" + quantity + ", assign_activity_id="
				+ assign_activity_id + ", assign_activity_type=" + assign_activity_type + "]";
	}
	
	


}
