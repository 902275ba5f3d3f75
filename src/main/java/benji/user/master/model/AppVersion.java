/*
 * Describes an app release: numeric version code, display name, APK download address and whether
 * the update is forced. All four are plain fields with accessors and no validation.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 应用版本信息
 */
public class AppVersion implements Serializable {

	private int version_code; // 版本号
	private String version_name; // 版本名称
	private String update_url; // apk下载地址
	/**
	 * An int rather than a boolean, so it reads 0 when never set.
	 */
	private int is_force_update; // 是否强制更新

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}

	public int getIs_force_update() {
		return is_force_update;
	}

	public void setIs_force_update(int is_force_update) {
		this.is_force_update = is_force_update;
	}
}
