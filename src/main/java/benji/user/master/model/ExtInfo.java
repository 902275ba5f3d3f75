/*
 * Holds rebate figures attached to an activity: ids, a product count, the qualifying total, the
 * final threshold met, and the discount value. All are primitives, so unset fields read as 0 or
 * 0.0. A discount of zero therefore cannot be told apart from one that was never filled in.
 */
package benji.user.master.model;

import java.io.Serializable;

public class ExtInfo implements Serializable {
	private int id;

	/**
	 * A primitive int, so a null id taken from ActivityInfo cannot be passed through without a
	 * check.
	 */
	private int activity_id;

	private int prod_num;

	// 满赠或满减总金额
	private double prod_amount;
	// 最终满足价格
	private double satisfy_price;
	// 优惠值
	private double discount;

	@Override
	public String toString() {
		return "ExtInfo [id=" + id + ", activity_id=" + activity_id + ", prod_num=" + prod_num + ", prod_amount="
				+ prod_amount + ", satisfy_price=" + satisfy_price + ", discount=" + discount + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public int getProd_num() {
		return prod_num;
	}

	public void setProd_num(int prod_num) {
		this.prod_num = prod_num;
	}

	public double getProd_amount() {
		return prod_amount;
	}

	public void setProd_amount(double prod_amount) {
		this.prod_amount = prod_amount;
	}

	public double getSatisfy_price() {
		return satisfy_price;
	}

	public void setSatisfy_price(double satisfy_price) {
		this.satisfy_price = satisfy_price;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
