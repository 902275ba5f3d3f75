package benji.user.master.model;

import java.io.Serializable;

/**
 * 首页头条
 */
public class TopNewsInfo implements Serializable {

	private String headline_title; // 头条标题
	private String headline_url; // 头条地址
	private String status; // 状态

	public String getHeadline_title() {
		return headline_title;
	}

	public void setHeadline_title(String headline_title) {
		this.headline_title = headline_title;
	}

	public String getHeadline_url() {
		return headline_url;
	}

	public void setHeadline_url(String headline_url) {
		this.headline_url = headline_url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
