/*
 * Describes a red packet that an order can use: name, value, minimum spend, validity window,
 * supplier scope and a selection flag. It is a plain serializable bean; nothing here checks the
 * dates or the minimum spend.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 订单可用红包
 */
public class CouponNo implements Serializable {

	private String coupon_name; // 红包名称
	/**
	 * Money is held as double, so sums and differences are binary floating point; 0.1 + 0.2 does
	 * not equal 0.3 exactly.
	 */
	private double coupon_reduce_value; // 红包金额
	private double coupon_satisfy_amount; // 满多少可用
	/**
	 * Kept as text in the format noted; this class never parses it or compares it with end_date.
	 */
	private String start_date; // 开始时间 yyyy-MM-dd HH:mm:ss
	private String end_date; // 结束时间 yyyy-MM-dd HH:mm:ss
	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long supply_id; // 供应商ID
	private String supply_name; // 供应商名称
	/**
	 * Only 1 is named as meaning all suppliers; an unset field reads 0.
	 */
	private int is_all_supply; // 是否全场通用 1:是
	/**
	 * An int flag rather than a boolean, so it reads 0 (未选中) until set.
	 */
	private int selected; // 是否选中 1:选中 0:未选中

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public double getCoupon_reduce_value() {
		return coupon_reduce_value;
	}

	public void setCoupon_reduce_value(double coupon_reduce_value) {
		this.coupon_reduce_value = coupon_reduce_value;
	}

	public double getCoupon_satisfy_amount() {
		return coupon_satisfy_amount;
	}

	public void setCoupon_satisfy_amount(double coupon_satisfy_amount) {
		this.coupon_satisfy_amount = coupon_satisfy_amount;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public long getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(long supply_id) {
		this.supply_id = supply_id;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	public int getIs_all_supply() {
		return is_all_supply;
	}

	public void setIs_all_supply(int is_all_supply) {
		this.is_all_supply = is_all_supply;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
