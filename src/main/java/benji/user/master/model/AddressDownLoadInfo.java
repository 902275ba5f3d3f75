/*
 * Holds the region database's version number and download address as a plain bean, with a getter
 * and setter for each.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 区域数据库更新信息
 */
public class AddressDownLoadInfo implements Serializable {

	private int version_code; // 区域库版本号
	private String update_url; // 区域库下载地址

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
}
