package benji.user.master.model;

import java.io.Serializable;

/**
 * 本地保存的地址信息 (AddressInfo_DataManager)
 */
public class UserAddress_Info implements Serializable {

	private int id; // 主键,本地库按 id desc 查询

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
