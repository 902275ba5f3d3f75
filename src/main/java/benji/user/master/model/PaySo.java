/*
 * Carries the payment request data for both channels in one bean. pay_req_url holds the Alipay
 * request string, and the seven other fields make up a WeChat request. The fields of the channel
 * not in use stay null.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 支付请求数据 (支付宝/微信)
 */
public class PaySo implements Serializable {

	private String pay_req_url; // 支付宝支付请求串
	private String appId; // 微信 appId
	private String partnerId; // 微信 商户号
	private String prepayId; // 微信 预支付交易会话ID
	private String packageValue; // 微信 扩展字段
	private String nonceStr; // 微信 随机字符串
	/**
	 * Kept as a String, as the WeChat request takes it, so it never needs converting here.
	 */
	private String timeStamp; // 微信 时间戳
	private String sign; // 微信 签名

	public String getPay_req_url() {
		return pay_req_url;
	}

	public void setPay_req_url(String pay_req_url) {
		this.pay_req_url = pay_req_url;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
