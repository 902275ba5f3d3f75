package benji.user.master.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class User_Info implements Serializable {

	private String id;
	private long user_id; // 用户ID
	private String user_name; // 用户名
	private String nick_name; // 昵称
	private String mobile; // 手机号
	private String icon; // 头像地址
	private String ut; // 登录凭证
	private String status; // 账户状态 0:冻结 1:正常 2:审核中 3:待完善资料
	private String city_id; // 城市ID
	private String city_name; // 城市名称
	private String shop_name; // 店铺名称
	private String shop_address_detail; // 店铺地址
	private String business_licence; // 营业执照号
	private String business_licence_photo; // 营业执照照片地址
	private String integral; // 积分
	private String coupon_num; // 红包数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUt() {
		return ut;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_address_detail() {
		return shop_address_detail;
	}

	public void setShop_address_detail(String shop_address_detail) {
		this.shop_address_detail = shop_address_detail;
	}

	public String getBusiness_licence() {
		return business_licence;
	}

	public void setBusiness_licence(String business_licence) {
		this.business_licence = business_licence;
	}

	public String getBusiness_licence_photo() {
		return business_licence_photo;
	}

	public void setBusiness_licence_photo(String business_licence_photo) {
		this.business_licence_photo = business_licence_photo;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}
}
