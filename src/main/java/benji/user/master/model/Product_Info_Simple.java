/*
 * Flat product summary with ten fields: city, supply-rule id, image, name, lowest-level price,
 * cart count, minimum amount, specification, unit and cart total. It matches ProductInfo_addCart
 * field for field but has no child list, so it cannot describe package contents. Getters and
 * setters only move values, and toString prints all ten fields.
 */
package benji.user.master.model;

/**
 * Keeps Object's identity equals and hashCode, so two instances for the same prod_city_id stay
 * distinct in sets and lists, unlike Product_Info.
 */
public class Product_Info_Simple {

	private String city_id; //城市id
	private long prod_city_id; //供应规则id
	private String image_url; //图片
	private String prod_city_name; //产品名称
	private double level1_price; //最低等级售价
	private int cart_count; //购物车提交数量
	private int min1_amount; //最低购买金额
	private String specification; //规格
	private String unit_name; //单位
	/**
	 * Text, unlike the double price, so it is not updated when cart_count or level1_price change;
	 * anything summing totals has to parse it.
	 */
	private String amount; //购物车总金额
	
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
	@Override
	public String toString() {
		return "Product_Info_Simple [city_id=" + city_id + ", prod_city_id=" + prod_city_id + ", image_url="
				+ image_url + ", prod_city_name=" + prod_city_name + ", level1_price=" + level1_price + ", cart_count="
				+ cart_count + ", min1_amount=" + min1_amount + ", specification=" + specification + ", unit_name="
				+ unit_name + ", amount=" + amount + "]";
	}
	
}
