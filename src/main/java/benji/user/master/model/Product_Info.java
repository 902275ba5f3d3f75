/*
 * Describes a product as shown and bought: supply rule, supplier, three numbered minimums and
 * prices plus member prices, promotion data, images, labels, attributes, activity lists, gifts and
 * package contents. Gifts and package contents are lists of this same class, so one product can
 * nest others to any depth. Identity rests on prod_city_id alone: equals and hashCode ignore every
 * other field. Two entries for the same supply rule with different activities or counts therefore
 * count as the same element in sets, maps and list lookups. The checked flag is exposed both as a
 * raw int and through the boolean isSelected/setSelected pair.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 * 
 */
public class Product_Info implements Serializable {

	/**
	 * Text id kept apart from prod_city_id; equals and hashCode do not use it, only toString
	 * prints it.
	 */
	private String id;
	private long prod_city_id; // 供应规则id
	private long prod_id; // 供应商品ID,子商品ID
	private String prod_city_name; // 供应规则名称
	private String city_id; // 城市编码
	private long supplier_id; // 供应商id
	private String supply_name; // 供应商名称
	/**
	 * Raw int with no range check in the setter, so any value passes through.
	 */
	private int supply_status;// 供应商认证状态 0.未审核1.已认证2.未通过3.审核中
	private int prod_min_amount;// 供应商品最低起订金额
	/**
	 * The numbered minimums, prices and member prices are separate fields; nothing in this class
	 * keeps them in step or picks a tier for a buyer.
	 */
	private int min1_amount;// 最低等级起订金额
	private int min2_amount;// :二级起订金额
	private int min3_amount;// :三级起订金额
	/**
	 * Prices are double, so sums such as 0.1 + 0.2 give 0.30000000000000004; round before showing
	 * or comparing money values.
	 */
	private double level1_price;// :一级售价
	private double level2_price;// :二级售价
	private double level3_price;// :三级售价
	private double memberLevel1Price;// 会员一级售价
	private double memberLevel2Price;// 会员二级售价
	private double memberLevel3Price;// 会员三级售价
	/**
	 * Free text; nothing here maps it to one of the three numbered price fields.
	 */
	private String level_name;// 用户等级
	private double rrp; // RRP价,建议零售价,
	private double freight;// 基础工费
	private int supply_type;// 供应商类型 0：工厂 ；1：经销商
	private String image_url;// 供应商品标准图
	private String image_url_yx;// 供应商品样式图
	private String name;// 产品名称
	private String specification;// 规格
	private String unit_name; // 单位
	/**
	 * A String while the prices are double, so totals must be parsed before any arithmetic.
	 */
	private String amount;// 金额
	private String pack_unit;// 包装尺寸
	private int status;// 状态
	private int is_return_exchange;// 是否支持退货,0：否；1：是
	private String guarantee_period;// 质保期
	private String origin_country;// 原产国
	private String manufacturer;// 生产商
	private String prod_desc;// 产品描述
	private int sales_integral;// 消费积分
	private int prod_combo_type;// 产品组套类型
	/**
	 * Both this and inventory_show are longs set without checks; nothing keeps quantity at or
	 * below the live stock figure.
	 */
	private long quantity;// 该商品支持最大购买量（根据各产品库存情况，达到库存上限）
	private int prod_num;
	private long inventory_show;// 实时库存数量

	/**
	 * Separate from the type field further down, though both mark load-more rows. Setting one
	 * leaves the other as it was, so code must set whichever one its readers check.
	 */
	private int actionType;// 类型 0:商品类型 1:加载更多 2:有更多活动字体样式 3:正常活动
	private String promote_name;// 活动名称
	private double promote_price;// 活动价格
	private int promote_limit;// 最大购买份数
	private int promote_remain;// 活动剩余库存
	/**
	 * Plain strings: no parsing happens here, and nothing checks that the start comes before the
	 * end.
	 */
	private String start_date;// 活动开始时间
	private String end_date;// 活动结束时间

	/**
	 * All list fields start null until a setter runs, so readers should guard before iterating.
	 * Because the class is Serializable, the elements of every list must be serializable too, or
	 * writing the object fails with NotSerializableException.
	 */
	private List<Product_Image> imagelist;// 产品图片
	private List<Product_Lable> labellist;// 标签集合
	private List<SupplyParam> supply_params;// 供应商品属性列表 无据时传[]

	private List<ActivityInfo> activitylist;// 活动列表 无据时传[]

	private List<ActivityInfo> satisfyActivitys;// 满足条件活动集合 ：包含加载更多类型及类型2活动文字样式;无据时传[]

	private List<ActivityInfo> optionalActivitys;// 可选活动集合 ：包含加载更多类型及类型2活动文字样式 无据时传[]

	/**
	 * Gifts are full Product_Info objects, so they share the same equality rule, and toString
	 * prints each one in full inside this object's text.
	 */
	private List<Product_Info> giftProdModel;// 赠品集合 无据时传空[]

	/**
	 * The only field that toString leaves out.
	 */
	private List<String> tags;//标签

	private int type;// 标识是否是加载更多 0: 商品 1：加载更多

	private int prod_satisfy_num; // 产品的满减总数或者折扣总数

	/**
	 * Boxed so it can be null; unboxing into an int while null throws NullPointerException.
	 */
	private Integer assign_activity_id; // 已选活动id

	private Integer assign_activity_type; // 已选活动类型

	/**
	 * isSelected reads 0 as not selected and any other value as selected, while setSelected writes
	 * only 0 or 1. Example: setChecked(2) then isSelected() gives true.
	 */
	private int checked;// 商品是否选中

	/**
	 * Nested like giftProdModel; toString recurses into each child, so a deep package makes a long
	 * string.
	 */
	private List<Product_Info> subProdViewModel;// 套餐商品内容

	private int combo_num; // 组合单位

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this object;
	 * the other list getters do the same.
	 */
	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * Raw value, which can be other than 0 or 1 if setChecked received such a number.
	 */
	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public Integer getAssign_activity_type() {
		return assign_activity_type;
	}

	public void setAssign_activity_type(Integer assign_activity_type) {
		this.assign_activity_type = assign_activity_type;
	}

	public Integer getAssign_activity_id() {
		return assign_activity_id;
	}

	public void setAssign_activity_id(Integer assign_activity_id) {
		this.assign_activity_id = assign_activity_id;
	}

	public double getMemberLevel1Price() {
		return memberLevel1Price;
	}

	public void setMemberLevel1Price(double memberLevel1Price) {
		this.memberLevel1Price = memberLevel1Price;
	}

	public double getMemberLevel2Price() {
		return memberLevel2Price;
	}

	public void setMemberLevel2Price(double memberLevel2Price) {
		this.memberLevel2Price = memberLevel2Price;
	}

	public double getMemberLevel3Price() {
		return memberLevel3Price;
	}

	public void setMemberLevel3Price(double memberLevel3Price) {
		this.memberLevel3Price = memberLevel3Price;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getProd_satisfy_num() {
		return prod_satisfy_num;
	}

	public void setProd_satisfy_num(int prod_satisfy_num) {
		this.prod_satisfy_num = prod_satisfy_num;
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

	/**
	 * prod_city_id is the sole key for equals and hashCode. Changing it while the object sits in a
	 * HashSet, or serves as a HashMap key, leaves it in the wrong bucket, and later lookups miss
	 * it.
	 */
	public void setProd_city_id(long prod_city_id) {
		this.prod_city_id = prod_city_id;
	}

	public String getProd_city_name() {
		return prod_city_name;
	}

	public void setProd_city_name(String prod_city_name) {
		this.prod_city_name = prod_city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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

	public int getSupply_status() {
		return supply_status;
	}

	public void setSupply_status(int supply_status) {
		this.supply_status = supply_status;
	}

	public int getProd_min_amount() {
		return prod_min_amount;
	}

	public void setProd_min_amount(int prod_min_amount) {
		this.prod_min_amount = prod_min_amount;
	}

	public int getMin1_amount() {
		return min1_amount;
	}

	public void setMin1_amount(int min1_amount) {
		this.min1_amount = min1_amount;
	}

	public int getMin2_amount() {
		return min2_amount;
	}

	public void setMin2_amount(int min2_amount) {
		this.min2_amount = min2_amount;
	}

	public int getMin3_amount() {
		return min3_amount;
	}

	public void setMin3_amount(int min3_amount) {
		this.min3_amount = min3_amount;
	}

	public double getLevel1_price() {
		return level1_price;
	}

	public void setLevel1_price(double level1_price) {
		this.level1_price = level1_price;
	}

	public double getLevel2_price() {
		return level2_price;
	}

	public void setLevel2_price(double level2_price) {
		this.level2_price = level2_price;
	}

	public double getLevel3_price() {
		return level3_price;
	}

	public void setLevel3_price(double level3_price) {
		this.level3_price = level3_price;
	}

	public double getRrp() {
		return rrp;
	}

	public void setRrp(double rrp) {
		this.rrp = rrp;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public int getSupply_type() {
		return supply_type;
	}

	public void setSupply_type(int supply_type) {
		this.supply_type = supply_type;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_url_yx() {
		return image_url_yx;
	}

	public void setImage_url_yx(String image_url_yx) {
		this.image_url_yx = image_url_yx;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getPack_unit() {
		return pack_unit;
	}

	public void setPack_unit(String pack_unit) {
		this.pack_unit = pack_unit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_return_exchange() {
		return is_return_exchange;
	}

	public void setIs_return_exchange(int is_return_exchange) {
		this.is_return_exchange = is_return_exchange;
	}

	public String getGuarantee_period() {
		return guarantee_period;
	}

	public void setGuarantee_period(String guarantee_period) {
		this.guarantee_period = guarantee_period;
	}

	public String getOrigin_country() {
		return origin_country;
	}

	public void setOrigin_country(String origin_country) {
		this.origin_country = origin_country;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getProd_desc() {
		return prod_desc;
	}

	public void setProd_desc(String prod_desc) {
		this.prod_desc = prod_desc;
	}

	public int getSales_integral() {
		return sales_integral;
	}

	public void setSales_integral(int sales_integral) {
		this.sales_integral = sales_integral;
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

	public int getProd_num() {
		return prod_num;
	}

	public void setProd_num(int prod_num) {
		this.prod_num = prod_num;
	}

	public long getInventory_show() {
		return inventory_show;
	}

	public void setInventory_show(long inventory_show) {
		this.inventory_show = inventory_show;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getPromote_name() {
		return promote_name;
	}

	public void setPromote_name(String promote_name) {
		this.promote_name = promote_name;
	}

	public double getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(double promote_price) {
		this.promote_price = promote_price;
	}

	public int getPromote_limit() {
		return promote_limit;
	}

	public void setPromote_limit(int promote_limit) {
		this.promote_limit = promote_limit;
	}

	public int getPromote_remain() {
		return promote_remain;
	}

	public void setPromote_remain(int promote_remain) {
		this.promote_remain = promote_remain;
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

	public List<Product_Image> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<Product_Image> imagelist) {
		this.imagelist = imagelist;
	}

	public List<Product_Lable> getLabellist() {
		return labellist;
	}

	public void setLabellist(List<Product_Lable> labellist) {
		this.labellist = labellist;
	}

	public List<SupplyParam> getSupply_params() {
		return supply_params;
	}

	public void setSupply_params(List<SupplyParam> supply_params) {
		this.supply_params = supply_params;
	}

	public List<ActivityInfo> getActivitylist() {
		return activitylist;
	}

	public void setActivitylist(List<ActivityInfo> activitylist) {
		this.activitylist = activitylist;
	}

	public List<Product_Info> getGiftProdModel() {
		return giftProdModel;
	}

	public void setGiftProdModel(List<Product_Info> giftProdModel) {
		this.giftProdModel = giftProdModel;
	}

	public List<Product_Info> getSubProdViewModel() {
		return subProdViewModel;
	}

	public void setSubProdViewModel(List<Product_Info> subProdViewModel) {
		this.subProdViewModel = subProdViewModel;
	}

	public int getCombo_num() {
		return combo_num;
	}

	public void setCombo_num(int combo_num) {
		this.combo_num = combo_num;
	}

	@Override
	public String toString() {
		// Builds one line from every field except tags. Lists print through their elements' own
		// toString, and gift and package lists print nested Product_Info recursively. A product
		// must therefore never appear in its own gift or package list, or printing recurses
		// without end.
		return "Product_Info [id=" + id + ", prod_city_id=" + prod_city_id + ", prod_id=" + prod_id
				+ ", prod_city_name=" + prod_city_name + ", city_id=" + city_id + ", supplier_id=" + supplier_id
				+ ", supply_name=" + supply_name + ", supply_status=" + supply_status + ", prod_min_amount="
				+ prod_min_amount + ", min1_amount=" + min1_amount + ", min2_amount=" + min2_amount + ", min3_amount="
				+ min3_amount + ", level1_price=" + level1_price + ", level2_price=" + level2_price + ", level3_price="
				+ level3_price + ", memberLevel1Price=" + memberLevel1Price + ", memberLevel2Price=" + memberLevel2Price
				+ ", memberLevel3Price=" + memberLevel3Price + ", level_name=" + level_name + ", rrp=" + rrp
				+ ", freight=" + freight + ", supply_type=" + supply_type + ", image_url=" + image_url
				+ ", image_url_yx=" + image_url_yx + ", name=" + name + ", specification=" + specification
				+ ", unit_name=" + unit_name + ", amount=" + amount + ", pack_unit=" + pack_unit + ", status=" + status
				+ ", is_return_exchange=" + is_return_exchange + ", guarantee_period=" + guarantee_period
				+ ", origin_country=" + origin_country + ", manufacturer=" + manufacturer + ", prod_desc=" + prod_desc
				+ ", sales_integral=" + sales_integral + ", prod_combo_type=" + prod_combo_type + ", quantity="
				+ quantity + ", prod_num=" + prod_num + ", inventory_show=" + inventory_show + ", actionType="
				+ actionType + ", promote_name=" + promote_name + ", promote_price=" + promote_price
				+ ", promote_limit=" + promote_limit + ", promote_remain=" + promote_remain + ", start_date="
				+ start_date + ", end_date=" + end_date + ", imagelist=" + imagelist + ", labellist=" + labellist
				+ ", supply_params=" + supply_params + ", activitylist=" + activitylist + ", satisfyActivitys="
				+ satisfyActivitys + ", optionalActivitys=" + optionalActivitys + ", giftProdModel=" + giftProdModel
				+ ", type=" + type + ", prod_satisfy_num=" + prod_satisfy_num + ", assign_activity_id="
				+ assign_activity_id + ", assign_activity_type=" + assign_activity_type + ", checked=" + checked
				+ ", subProdViewModel=" + subProdViewModel + ", combo_num=" + combo_num + "]";
	}

	/**
	 * prod_id is independent of prod_city_id and ignored by equals. Two entries with different
	 * prod_id but the same prod_city_id compare equal.
	 */
	public long getProd_id() {
		return prod_id;
	}

	public void setProd_id(long prod_id) {
		this.prod_id = prod_id;
	}

	public List<ActivityInfo> getSatisfyActivitys() {
		return satisfyActivitys;
	}

	public void setSatisfyActivitys(List<ActivityInfo> satisfyActivitys) {
		this.satisfyActivitys = satisfyActivitys;
	}

	public List<ActivityInfo> getOptionalActivitys() {
		return optionalActivitys;
	}

	public void setOptionalActivitys(List<ActivityInfo> optionalActivitys) {
		this.optionalActivitys = optionalActivitys;
	}

	/**
	 * Any non-zero checked counts as selected; for example, checked = 3 returns true.
	 */
	public boolean isSelected() {
		return checked == 0 ? false : true;
	}

	/**
	 * Writes only 1 or 0, so a round trip normalises other values. For example, checked 3 gives
	 * isSelected true, and setSelected(true) then stores 1.
	 */
	public void setSelected(boolean isSelected) {
		this.checked = isSelected ? 1 : 0;
	}

	@Override
	public boolean equals(Object object) {
		// Starts false and flips only on a matching supply-rule id, so null or any other type
		// yields false.
		boolean result = false;
		// instanceof is already false for null. Subclass instances also pass this check, so one
		// with the same prod_city_id compares equal.
		if (object != null && object instanceof Product_Info) {
			// Only the long prod_city_id is compared; prices, activities, counts and selection are
			// ignored. Example: two entries with prod_city_id 12, one with assign_activity_id 3
			// and one with null, are equal.
			if (this.prod_city_id == ((Product_Info) object).getProd_city_id()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XORing the high half into the low half, the same
		// value Long.hashCode gives, so equal ids yield equal hashes as equals requires. Example:
		// for 4294967301 (2^32 + 5), the shift gives 1, the XOR gives 2^32 + 4, and the int cast
		// keeps 4.
		return (int) (prod_city_id ^ (prod_city_id >>> 32));
	}
}
