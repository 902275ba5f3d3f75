/*
 * Holds one order as a plain mutable bean: its identifiers, supplier, integer status and payment
 * codes, money amounts, receiver details, and lists of items, coupons and activities. Every
 * accessor reads or writes its field directly with no checks or derived values, so the class never
 * computes or reconciles one amount from another. Reference fields stay null and primitives stay
 * zero until a setter runs. Implementing Serializable lets instances pass through Java
 * serialization, but that succeeds only if each non-null referenced object is itself serializable,
 * otherwise writing throws NotSerializableException.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class SoInfo implements Serializable {

	private String id;
	private String so_number;
	/**
	 * Supplier id is a long here, while SoInfoSubmit carries it as a String, so moving a value
	 * between the two needs an explicit conversion that can fail on non-numeric text.
	 */
	private long supplier_id;
	private String supply_name;
	/**
	 * These int codes read 0 until set; this class neither defines nor checks which values are
	 * valid.
	 */
	private int supply_type;
	private int status;
	private int evaluate_status;
	/**
	 * Both dates are kept as raw Strings, with no parsing or format check, so any text is accepted
	 * and returned unchanged.
	 */
	private String create_at;
	private String arrivalDate;
	/**
	 * All money fields are doubles that hold whatever was last set (0.0 by default); no setter
	 * rejects negative values or checks that the amounts agree with each other.
	 */
	private double so_prod_price;
	private double so_freight;
	private double so_used_balance;
	private double so_online_pay_price;
	private double so_discount_amount;
	/**
	 * A primitive int, so an order with no coupon set reads 0, which cannot be told apart from a
	 * coupon whose id is 0.
	 */
	private int coupon_no_id;
	private double so_coupon_amount;
	private double so_balance_price;
	private int so_sales_integral;

	private String receiver_city;
	private String receive_address_detail;
	private String receiver_name;
	private String receiver_mobile;
	private int so_pay_type;
	/**
	 * The explicit 0 is the same value an int field gets by default, so behaviour before
	 * setPayment_method is the same with or without it.
	 */
	private int payment_method = 0;
	private int payment_type;
	private int pay_status;

	/**
	 * These object and list references are null until their setters run, so callers must
	 * null-check before iterating or dereferencing.
	 */
	private DiscountInfo discountInfo;
	private List<SoItem> soItems;
	private List<CouponNo> usableCoupons;
	private List<ActivityInfo> matchedActivities;

	private List<SupplyParam> supply_params;
	private List<SoActivityInfo> soActivityInfoList;

	private String so_pre_id;
	private String user_so_note;

	/**
	 * Null until setInvoice is called; toString then prints it as "null" instead of throwing.
	 */
	private Invoice_Info invoice;
	private String all_address_detail;

	/**
	 * These two totals are independent fields; nothing here derives them from the product,
	 * freight, discount, coupon or balance amounts.
	 */
	private double so_real_pay_price;

	private double so_total_price;

	/**
	 * Like every accessor in this class, it returns the stored value as is, with no computation.
	 */
	public double getSo_real_pay_price() {
		return so_real_pay_price;
	}

	public void setSo_real_pay_price(double so_real_pay_price) {
		this.so_real_pay_price = so_real_pay_price;
	}

	public String getAll_address_detail() {
		return all_address_detail;
	}

	public void setAll_address_detail(String all_address_detail) {
		this.all_address_detail = all_address_detail;
	}

	public Invoice_Info getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice_Info invoice) {
		this.invoice = invoice;
	}

	public double getSo_used_balance() {
		return so_used_balance;
	}

	public void setSo_used_balance(double so_used_balance) {
		this.so_used_balance = so_used_balance;
	}

	public double getSo_online_pay_price() {
		return so_online_pay_price;
	}

	public void setSo_online_pay_price(double so_online_pay_price) {
		this.so_online_pay_price = so_online_pay_price;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public List<SoActivityInfo> getSoActivityInfoList() {
		return soActivityInfoList;
	}

	/**
	 * The list reference is stored as passed, so later changes to the caller's list show through
	 * the getter and vice versa.
	 */
	public void setSoActivityInfoList(List<SoActivityInfo> soActivityInfoList) {
		this.soActivityInfoList = soActivityInfoList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSo_number() {
		return so_number;
	}

	public void setSo_number(String so_number) {
		this.so_number = so_number;
	}

	public long getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(long supplier_id) {
		this.supplier_id = supplier_id;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	public int getSupply_type() {
		return supply_type;
	}

	public void setSupply_type(int supply_type) {
		this.supply_type = supply_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getEvaluate_status() {
		return evaluate_status;
	}

	public void setEvaluate_status(int evaluate_status) {
		this.evaluate_status = evaluate_status;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public double getSo_prod_price() {
		return so_prod_price;
	}

	public void setSo_prod_price(double so_prod_price) {
		this.so_prod_price = so_prod_price;
	}

	public double getSo_freight() {
		return so_freight;
	}

	public void setSo_freight(double so_freight) {
		this.so_freight = so_freight;
	}

	public double getSo_total_price() {
		return so_total_price;
	}

	public void setSo_total_price(double so_total_price) {
		this.so_total_price = so_total_price;
	}

	public double getSo_discount_amount() {
		return so_discount_amount;
	}

	public void setSo_discount_amount(double so_discount_amount) {
		this.so_discount_amount = so_discount_amount;
	}

	public int getCoupon_no_id() {
		return coupon_no_id;
	}

	public void setCoupon_no_id(int coupon_no_id) {
		this.coupon_no_id = coupon_no_id;
	}

	public double getSo_coupon_amount() {
		return so_coupon_amount;
	}

	public void setSo_coupon_amount(double so_coupon_amount) {
		this.so_coupon_amount = so_coupon_amount;
	}

	public double getSo_balance_price() {
		return so_balance_price;
	}

	public void setSo_balance_price(double so_balance_price) {
		this.so_balance_price = so_balance_price;
	}

	public int getSo_sales_integral() {
		return so_sales_integral;
	}

	public void setSo_sales_integral(int so_sales_integral) {
		this.so_sales_integral = so_sales_integral;
	}

	public String getReceiver_city() {
		return receiver_city;
	}

	public void setReceiver_city(String receiver_city) {
		this.receiver_city = receiver_city;
	}

	public String getReceive_address_detail() {
		return receive_address_detail;
	}

	public void setReceive_address_detail(String receive_address_detail) {
		this.receive_address_detail = receive_address_detail;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_mobile() {
		return receiver_mobile;
	}

	public void setReceiver_mobile(String receiver_mobile) {
		this.receiver_mobile = receiver_mobile;
	}

	public int getSo_pay_type() {
		return so_pay_type;
	}

	public void setSo_pay_type(int so_pay_type) {
		this.so_pay_type = so_pay_type;
	}

	public int getPayment_method() {
		return payment_method;
	}

	public void setPayment_method(int payment_method) {
		this.payment_method = payment_method;
	}

	public int getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(int payment_type) {
		this.payment_type = payment_type;
	}

	public DiscountInfo getDiscountInfo() {
		return discountInfo;
	}

	public void setDiscountInfo(DiscountInfo discountInfo) {
		this.discountInfo = discountInfo;
	}

	public List<SoItem> getSoItems() {
		return soItems;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so this order and the caller share one list of
	 * items.
	 */
	public void setSoItems(List<SoItem> soItems) {
		this.soItems = soItems;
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

	public List<SupplyParam> getSupply_params() {
		return supply_params;
	}

	public void setSupply_params(List<SupplyParam> supply_params) {
		this.supply_params = supply_params;
	}

	public String getSo_pre_id() {
		return so_pre_id;
	}

	public void setSo_pre_id(String so_pre_id) {
		this.so_pre_id = so_pre_id;
	}

	public String getUser_so_note() {
		return user_so_note;
	}

	public void setUser_so_note(String user_so_note) {
		this.user_so_note = user_so_note;
	}

	@Override
	public String toString() {
		// The string covers every field, though not in declaration order. Nested objects and lists
		// are printed through their own toString, null references appear as "null", and SoItem
		// entries expand their own nested item lists, so the length grows with the order's
		// contents. The output includes the receiver's name, mobile and address.
		return "SoInfo [id=" + id + ", so_pre_id=" + so_pre_id + ", so_number=" + so_number + ", supplier_id="
				+ supplier_id + ", supply_name=" + supply_name + ", supply_type=" + supply_type + ", status=" + status
				+ ", evaluate_status=" + evaluate_status + ", create_at=" + create_at + ", arrivalDate=" + arrivalDate
				+ ", so_prod_price=" + so_prod_price + ", so_freight=" + so_freight + ", so_used_balance="
				+ so_used_balance + ", so_online_pay_price=" + so_online_pay_price + ", so_discount_amount="
				+ so_discount_amount + ", user_so_note=" + user_so_note + ", coupon_no_id=" + coupon_no_id
				+ ", so_coupon_amount=" + so_coupon_amount + ", so_balance_price=" + so_balance_price
				+ ", so_sales_integral=" + so_sales_integral + ", receiver_city=" + receiver_city
				+ ", receive_address_detail=" + receive_address_detail + ", receiver_name=" + receiver_name
				+ ", receiver_mobile=" + receiver_mobile + ", so_pay_type=" + so_pay_type + ", payment_method="
				+ payment_method + ", payment_type=" + payment_type + ", discountInfo=" + discountInfo + ", soItems="
				+ soItems + ", usableCoupons=" + usableCoupons + ", matchedActivities=" + matchedActivities
				+ ", supply_params=" + supply_params + ", soActivityInfoList=" + soActivityInfoList + ", invoice="
				+ invoice + ", all_address_detail=" + all_address_detail + ", so_real_pay_price=" + so_real_pay_price
				+ ", so_total_price=" + so_total_price + ", pay_status=" + pay_status + "]";
	}

}
