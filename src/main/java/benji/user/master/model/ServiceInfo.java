/*
 * Holds the display data for one service entry (id, image URL, title, notice and name), all as
 * Strings, through plain getters and setters with no logic. It implements Serializable so that
 * instances can pass through Java serialization.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * @ClassName: ServiceInfo
 * @Description: 服务信息实体
 */
public class ServiceInfo implements Serializable {

	private String id;
	private String service_img_url;
	private String service_title;

	/**
	 * The accessors keep these field names exactly, so callers must use getServcie_notice and
	 * getSetvice_name as spelled.
	 */
	private String servcie_notice;
	private String setvice_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getService_img_url() {
		return service_img_url;
	}

	public void setService_img_url(String service_img_url) {
		this.service_img_url = service_img_url;
	}

	public String getService_title() {
		return service_title;
	}

	public void setService_title(String service_title) {
		this.service_title = service_title;
	}

	public String getServcie_notice() {
		return servcie_notice;
	}

	public void setServcie_notice(String servcie_notice) {
		this.servcie_notice = servcie_notice;
	}

	public String getSetvice_name() {
		return setvice_name;
	}

	public void setSetvice_name(String setvice_name) {
		this.setvice_name = setvice_name;
	}

}
