/*
 * Holds the detail view of one service: its id, detail text and title, all Strings, through plain
 * accessors with no logic; Serializable lets instances go through Java serialization.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * @ClassName: ServiceWebInfo
 * @Description: 服务详情实体
 */
public class ServiceWebInfo implements Serializable {
	private String service_id;// 服务id
	/**
	 * Stored as given, with no length or format check.
	 */
	private String service_detail;// 服务详情
	private String service_title;// 服务标题

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getService_detail() {
		return service_detail;
	}

	public void setService_detail(String service_detail) {
		this.service_detail = service_detail;
	}

	public String getService_title() {
		return service_title;
	}

	public void setService_title(String service_title) {
		this.service_title = service_title;
	}

}
