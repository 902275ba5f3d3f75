/*
 * Carries a product summary for adding to a cart: supply-rule id, city, image, name, lowest-level
 * price, submitted count, minimum amount, specification, unit and total. Each entry can hold a
 * list of entries of the same type, so a package product forms a tree whose children carry the
 * same fields. The class has only getters and setters, with no toString or equality of its own.
 */
package benji.user.master.model;

import java.util.List;

public class ProductInfo_addCart {
	private String city_id; // 城市id
	private long prod_city_id; // 供应规则id
	private String image_url; // 图片
	private String prod_city_name; // 产品名称
	private double level1_price; // 最低等级售价
	private int cart_count; // 购物车提交数量
	private int min1_amount; // 最低购买金额
	private String specification; // 规格
	private String unit_name; // 单位
	/**
	 * Kept as text while level1_price is a double, so it does not follow changes to price or
	 * count, and any arithmetic on it needs parsing first.
	 */
	private String amount; // 购物车总金额

	/**
	 * Null until set; code walking the tree has to check each level for null before iterating.
	 */
	private List<ProductInfo_addCart> subProdViewModel;// 子商品列表

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public long getProd_city_id() {
		return prod_city_id;
	}

	public void setProd_city_id(long prod_city_id) {
		this.prod_city_id = prod_city_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getProd_city_name() {
		return prod_city_name;
	}

	public void setProd_city_name(String prod_city_name) {
		this.prod_city_name = prod_city_name;
	}

	public double getLevel1_price() {
		return level1_price;
	}

	public void setLevel1_price(double level1_price) {
		this.level1_price = level1_price;
	}

	public int getCart_count() {
		return cart_count;
	}

	public void setCart_count(int cart_count) {
		this.cart_count = cart_count;
	}

	public int getMin1_amount() {
		return min1_amount;
	}

	public void setMin1_amount(int min1_amount) {
		this.min1_amount = min1_amount;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<ProductInfo_addCart> getSubProdViewModel() {
		return subProdViewModel;
	}

	public void setSubProdViewModel(List<ProductInfo_addCart> subProdViewModel) {
		this.subProdViewModel = subProdViewModel;
	}

}
