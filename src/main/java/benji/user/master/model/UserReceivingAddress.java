package benji.user.master.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserReceivingAddress implements Serializable {

	private String id; // 收货地址ID
	private String city_id; // 城市ID
	private String receiver_name; // 收货人
	private String receiver_mobile; // 收货人电话
	private String receive_address_detail; // 详细地址
	private String all_address_detail; // 完整地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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

	public String getReceive_address_detail() {
		return receive_address_detail;
	}

	public void setReceive_address_detail(String receive_address_detail) {
		this.receive_address_detail = receive_address_detail;
	}

	public String getAll_address_detail() {
		return all_address_detail;
	}

	public void setAll_address_detail(String all_address_detail) {
		this.all_address_detail = all_address_detail;
	}
}
