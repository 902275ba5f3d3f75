/*
 * Describes one order line as a mutable, serializable bean: product reference, prices, quantity,
 * supplier and activity data. It can also hold nested lists of further SoItem objects, so lines
 * can form a tree. Accessors store and return fields directly, with no validation or computed
 * values. List setters keep the caller's reference, so a list is shared, not copied. The two
 * assignment fields are boxed Integers, so null, meaning not set, is distinct from 0.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class SoItem implements Serializable {

	private String id;
	private long prod_city_id;
	private String prod_city_name;
	private String image_url;
	private double original_price;
	private double member_price;
	private int prod_type;
	private int prod_combo_type;
	/**
	 * A long count with no bounds check; zero or negative values are stored as given.
	 */
	private long quantity;
	private double prod_price;
	private double freight;
	private double total_price;
	private double discount;
	private double balance_price;
	/**
	 * Kept as free text, separate from the numeric quantity; nothing here keeps the two
	 * consistent.
	 */
	private String amount;
	private String specification;
	private String unit_name;
	private long supplier_id;
	/**
	 * Declared long here but int in SoInfo, so copying from this line to an order narrows the
	 * value and needs a cast.
	 */
	private long supply_type;
	private String supply_name;

	/**
	 * Holds Product_Info entries, not SoItem, so its elements are not traversed as nested lines.
	 */
	private List<Product_Info> combSoItemList;
	private List<ActivityInfo> matchedActivities;

	/**
	 * Both lists hold SoItem objects, which makes each line a node in a tree; toString descends
	 * into them, so the nesting must not loop back to an ancestor or printing recurses without
	 * end.
	 */
	private List<SoItem> subSoItemList;
	private List<SoItem> gift_prods;

	/**
	 * Reads 0 until set, since it is a primitive int.
	 */
	private int combo_num;

	/**
	 * Boxed so that "no assigned activity" can stay null; unboxing either value into an int while
	 * it is null throws NullPointerException.
	 */
	private Integer assign_activity_id;
	private Integer assign_activity_type;

	public Integer getAssign_activity_id() {
		return assign_activity_id;
	}

	/**
	 * Accepts null, which clears the assignment.
	 */
	public void setAssign_activity_id(Integer assign_activity_id) {
		this.assign_activity_id = assign_activity_id;
	}

	public Integer getAssign_activity_type() {
		return assign_activity_type;
	}

	public void setAssign_activity_type(Integer assign_activity_type) {
		this.assign_activity_type = assign_activity_type;
	}

	public double getMember_price() {
		return member_price;
	}

	public void setMember_price(double member_price) {
		this.member_price = member_price;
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

	public String getProd_city_name() {
		return prod_city_name;
	}

	public void setProd_city_name(String prod_city_name) {
		this.prod_city_name = prod_city_name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public double getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(double original_price) {
		this.original_price = original_price;
	}

	public int getProd_type() {
		return prod_type;
	}

	public void setProd_type(int prod_type) {
		this.prod_type = prod_type;
	}

	public int getProd_combo_type() {
		return prod_combo_type;
	}

	public void setProd_combo_type(int prod_combo_type) {
		this.prod_combo_type = prod_combo_type;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public double getProd_price() {
		return prod_price;
	}

	public void setProd_price(double prod_price) {
		this.prod_price = prod_price;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getBalance_price() {
		return balance_price;
	}

	public void setBalance_price(double balance_price) {
		this.balance_price = balance_price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public List<Product_Info> getCombSoItemList() {
		return combSoItemList;
	}

	public void setCombSoItemList(List<Product_Info> combSoItemList) {
		this.combSoItemList = combSoItemList;
	}

	public List<ActivityInfo> getMatchedActivities() {
		return matchedActivities;
	}

	public void setMatchedActivities(List<ActivityInfo> matchedActivities) {
		this.matchedActivities = matchedActivities;
	}

	public List<SoItem> getSubSoItemList() {
		return subSoItemList;
	}

	public void setSubSoItemList(List<SoItem> subSoItemList) {
		this.subSoItemList = subSoItemList;
	}

	public List<SoItem> getGift_prods() {
		return gift_prods;
	}

	public void setGift_prods(List<SoItem> gift_prods) {
		this.gift_prods = gift_prods;
	}

	public int getCombo_num() {
		return combo_num;
	}

	public void setCombo_num(int combo_num) {
		this.combo_num = combo_num;
	}

	public long getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(long supplier_id) {
		this.supplier_id = supplier_id;
	}

	public long getSupply_type() {
		return supply_type;
	}

	public void setSupply_type(long supply_type) {
		this.supply_type = supply_type;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	@Override
	public String toString() {
		// Prints every field, and nested SoItem lists recurse through this same method, so a deep
		// tree gives a long string; null lists print as "null".
		return "SoItem [id=" + id + ", prod_city_id=" + prod_city_id + ", prod_city_name=" + prod_city_name
				+ ", image_url=" + image_url + ", original_price=" + original_price + ", member_price=" + member_price
				+ ", prod_type=" + prod_type + ", prod_combo_type=" + prod_combo_type + ", quantity=" + quantity
				+ ", prod_price=" + prod_price + ", freight=" + freight + ", total_price=" + total_price + ", discount="
				+ discount + ", balance_price=" + balance_price + ", amount=" + amount + ", specification="
				+ specification + ", unit_name=" + unit_name + ", supplier_id=" + supplier_id + ", supply_type="
				+ supply_type + ", supply_name=" + supply_name + ", combSoItemList=" + combSoItemList
				+ ", matchedActivities=" + matchedActivities + ", subSoItemList=" + subSoItemList + ", gift_prods="
				+ gift_prods + ", combo_num=" + combo_num + ", assign_activity_id=" + assign_activity_id
				+ ", assign_activity_type=" + assign_activity_type + "]";
	}
}
