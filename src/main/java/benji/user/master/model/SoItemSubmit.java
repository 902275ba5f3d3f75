/*
 * Carries one submitted line: product id, quantity and an optional activity assignment, with plain
 * accessors and a toString for logging.
 */
package benji.user.master.model;

import java.io.Serializable;

public class SoItemSubmit implements Serializable {

	private long prod_city_id;
	/**
	 * Stored as given; no check for zero or negative counts.
	 */
	private long quantity;

	/**
	 * Boxed Integers stay null when no activity is assigned, unlike the primitive fields, which
	 * default to 0.
	 */
	private Integer assign_activity_id;
	private Integer assign_activity_type;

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
		return "SoItemSubmit [prod_city_id=" + prod_city_id + ", quantity=" + quantity + ", assign_activity_id="
				+ assign_activity_id + ", assign_activity_type=" + assign_activity_type + "]";
	}
}
