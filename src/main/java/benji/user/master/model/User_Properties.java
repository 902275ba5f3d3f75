/*
 * Serializable holder for one value, coupon_num, kept as a String and reached only through its
 * getter and setter.
 */
package benji.user.master.model;

import java.io.Serializable;

public class User_Properties implements Serializable {
	private static final long serialVersionUID = -7446912421809417734L;
	private String coupon_num;

	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}
}
