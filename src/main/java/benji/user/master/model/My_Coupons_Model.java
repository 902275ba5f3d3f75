/*
 * Describes one of the user's red packets by id and value.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 我的红包
 */
public class My_Coupons_Model implements Serializable {

	private String id; // 红包ID
	/**
	 * A double, so money arithmetic on it is binary floating point.
	 */
	private double coupon_reduce_value; // 红包金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getCoupon_reduce_value() {
		return coupon_reduce_value;
	}

	public void setCoupon_reduce_value(double coupon_reduce_value) {
		this.coupon_reduce_value = coupon_reduce_value;
	}
}
