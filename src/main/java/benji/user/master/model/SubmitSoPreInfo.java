/*
 * Plain holder for the values sent when an order is submitted: city, user, payment type, receiving
 * address, coupon, client platform details and the list of product lines. It has a getter and
 * setter for each field and no checks, so unset Strings and the list stay null and unset ints stay
 * 0. toString prints every field.
 */
package benji.user.master.model;

import java.util.List;

public class SubmitSoPreInfo {
	//提交订单 城市id
	private String city_id;
	//用户id
	private String user_id;
	//支付方式
	private String so_pay_type;
	
	/**
	 * Unlike its neighbours this field has no label of its own; like the other Strings it is
	 * stored exactly as the setter receives it.
	 */
	private String user_so_note;
	//地址id
	private String user_receive_id;
	//使用盒子
	private String usedBalance;
	//来源
	private String source_type;
	//android  ios
	private String os_platform;
	//版本
	private String benlai_version;
	//手机型号
	private String phone_model;
	//优惠券id
	private int coupon_no_id;
	//产品id 数量集合
	private List<SoInfoSubmit> soInfos;
	/**
	 * Plain int with no range check, 0 until setGiftInventoryEnough is called.
	 */
	private int giftInventoryEnough;
	
	public int getGiftInventoryEnough() {
		return giftInventoryEnough;
	}
	public void setGiftInventoryEnough(int giftInventoryEnough) {
		this.giftInventoryEnough = giftInventoryEnough;
	}
	
	/**
	 * Declared here beside its accessors rather than with the other fields; also an int that reads
	 * 0 until set.
	 */
	private int forceBuyFree;
	public int getForceBuyFree() {
		return forceBuyFree;
	}
	public void setForceBuyFree(int forceBuyFree) {
		this.forceBuyFree = forceBuyFree;
	}
		
	
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSo_pay_type() {
		return so_pay_type;
	}
	public void setSo_pay_type(String so_pay_type) {
		this.so_pay_type = so_pay_type;
	}
	public String getUser_so_note() {
		return user_so_note;
	}
	public void setUser_so_note(String user_so_note) {
		this.user_so_note = user_so_note;
	}
	public String getUser_receive_id() {
		return user_receive_id;
	}
	public void setUser_receive_id(String user_receive_id) {
		this.user_receive_id = user_receive_id;
	}
	public String getUsedBalance() {
		return usedBalance;
	}
	public void setUsedBalance(String usedBalance) {
		this.usedBalance = usedBalance;
	}
	public String getSource_type() {
		return source_type;
	}
	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}
	public String getOs_platform() {
		return os_platform;
	}
	public void setOs_platform(String os_platform) {
		this.os_platform = os_platform;
	}
	public String getBenlai_version() {
		return benlai_version;
	}
	public void setBenlai_version(String benlai_version) {
		this.benlai_version = benlai_version;
	}
	public String getPhone_model() {
		return phone_model;
	}
	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}
	
	public int getCoupon_no_id() {
		return coupon_no_id;
	}
	/**
	 * Kept as an int, so an order that never calls this setter sends 0.
	 */
	public void setCoupon_no_id(int coupon_no_id) {
		this.coupon_no_id = coupon_no_id;
	}
	
	public List<SoInfoSubmit> getSoInfos() {
		return soInfos;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getSoInfos and toString.
	 */
	public void setSoInfos(List<SoInfoSubmit> soInfos) {
		this.soInfos = soInfos;
	}
	/**
	 * Covers all fourteen fields, including the two ints declared after the list; soInfos is
	 * printed through the list's own toString.
	 */
	@Override
	public String toString() {
		return "SubmitSoPreInfo [city_id=" + city_id + ", user_id=" + user_id + ", so_pay_type=" + so_pay_type
				+ ", user_so_note=" + user_so_note + ", user_receive_id=" + user_receive_id + ", usedBalance="
				+ usedBalance + ", source_type=" + source_type + ", os_platform=" + os_platform + ", benlai_version="
				+ benlai_version + ", phone_model=" + phone_model + ", coupon_no_id=" + coupon_no_id + ", soInfos="
				+ soInfos + ", giftInventoryEnough=" + giftInventoryEnough + ", forceBuyFree=" + forceBuyFree + "]";
	}
}
