/*
 * Holds a pre-order summary as a mutable, serializable bean: prices and totals, flags, usable
 * coupons and matched activities, the preview lines, and a list of SoInfo orders. All values are
 * set from outside through plain setters; nothing is computed or checked, and lists are kept by
 * reference. Two separate balance fields exist, an int and a double, each with its own accessors,
 * so writing one never updates the other.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class SoPreInfo implements Serializable {

	private String id;
	private String pre_so_number;
	private int status;
	private double pre_freight;
	private double pre_prod_price;
	private double pre_total_price;
	private double pre_discount_amount;
	/**
	 * An int field, distinct from the double used_balance below; setUsedBalance writes only this
	 * one.
	 */
	private int usedBalance;

	private int coupon_no_id;
	private double pre_coupon_amount_all;
	private double pre_activity_amount_all;
	private double pre_activity_memberAmount_all;
	private double pre_balance_price;
	/**
	 * A double, written only by setUsed_balance and read only by getUsed_balance.
	 */
	private double used_balance;
	private int so_pay_type;
	/**
	 * These three are int flags that read 0 until set; their meaning and allowed values are not
	 * defined here.
	 */
	private int canPayOnDelivery;

	private int giftInventoryEnough;
	private int forceBuyFree;

	/**
	 * Each list is null until set and is kept by reference as passed.
	 */
	private List<SoItem> pre_so_items;
	private List<CouponNo> usableCoupons;
	private List<ActivityInfo> matchedActivities;
	/**
	 * Nests full SoInfo orders, whose own item lists are shared with the caller.
	 */
	private List<SoInfo> soInfos;

	private int pay_status;

	public double getPre_activity_memberAmount_all() {
		return pre_activity_memberAmount_all;
	}

	public void setPre_activity_memberAmount_all(double pre_activity_memberAmount_all) {
		this.pre_activity_memberAmount_all = pre_activity_memberAmount_all;
	}

	public int getCanPayOnDelivery() {
		return canPayOnDelivery;
	}

	public void setCanPayOnDelivery(int canPayOnDelivery) {
		this.canPayOnDelivery = canPayOnDelivery;
	}

	public int getGiftInventoryEnough() {
		return giftInventoryEnough;
	}

	public void setGiftInventoryEnough(int giftInventoryEnough) {
		this.giftInventoryEnough = giftInventoryEnough;
	}

	public int getForceBuyFree() {
		return forceBuyFree;
	}

	public void setForceBuyFree(int forceBuyFree) {
		this.forceBuyFree = forceBuyFree;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public double getPre_discount_amount() {
		return pre_discount_amount;
	}

	public void setPre_discount_amount(double pre_discount_amount) {
		this.pre_discount_amount = pre_discount_amount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getPre_coupon_amount_all() {
		return pre_coupon_amount_all;
	}

	public void setPre_coupon_amount_all(double pre_coupon_amount_all) {
		this.pre_coupon_amount_all = pre_coupon_amount_all;
	}

	public double getPre_activity_amount_all() {
		return pre_activity_amount_all;
	}

	public void setPre_activity_amount_all(double pre_activity_amount_all) {
		this.pre_activity_amount_all = pre_activity_amount_all;
	}

	public double getPre_total_price() {
		return pre_total_price;
	}

	public void setPre_total_price(double pre_total_price) {
		this.pre_total_price = pre_total_price;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<SoItem> getPre_so_items() {
		return pre_so_items;
	}

	public void setPre_so_items(List<SoItem> pre_so_items) {
		this.pre_so_items = pre_so_items;
	}

	/**
	 * Returns the int usedBalance, not the double used_balance.
	 */
	public int getUsedBalance() {
		return usedBalance;
	}

	public double getPre_prod_price() {
		return pre_prod_price;
	}

	public void setPre_prod_price(double pre_prod_price) {
		this.pre_prod_price = pre_prod_price;
	}

	public double getPre_balance_price() {
		return pre_balance_price;
	}

	public void setPre_balance_price(double pre_balance_price) {
		this.pre_balance_price = pre_balance_price;
	}

	public double getPre_freight() {
		return pre_freight;
	}

	public void setPre_freight(double pre_freight) {
		this.pre_freight = pre_freight;
	}

	public List<CouponNo> getUsableCoupons() {
		return usableCoupons;
	}

	public void setUsableCoupons(List<CouponNo> usableCoupons) {
		this.usableCoupons = usableCoupons;
	}

	public List<ActivityInfo> getMatchedActivities() {
		return matchedActivities;
	}

	public void setMatchedActivities(List<ActivityInfo> matchedActivities) {
		this.matchedActivities = matchedActivities;
	}

	public int getCoupon_no_id() {
		return coupon_no_id;
	}

	public void setCoupon_no_id(int coupon_no_id) {
		this.coupon_no_id = coupon_no_id;
	}

	public List<SoInfo> getSoInfos() {
		return soInfos;
	}

	public void setSoInfos(List<SoInfo> soInfos) {
		this.soInfos = soInfos;
	}

	public String getPre_so_number() {
		return pre_so_number;
	}

	public void setPre_so_number(String pre_so_number) {
		this.pre_so_number = pre_so_number;
	}

	public int getSo_pay_type() {
		return so_pay_type;
	}

	public void setSo_pay_type(int so_pay_type) {
		this.so_pay_type = so_pay_type;
	}

	public double getUsed_balance() {
		return used_balance;
	}

	public void setUsed_balance(double used_balance) {
		this.used_balance = used_balance;
	}

	/**
	 * Writes only the int field; getUsed_balance keeps returning whatever setUsed_balance last
	 * stored.
	 */
	public void setUsedBalance(int usedBalance) {
		this.usedBalance = usedBalance;
	}
}
