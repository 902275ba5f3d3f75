/*
 * Serializable pair of a label name and an app image URL; both start null and move only through
 * getters and setters.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 商品标签
 */
public class Product_Lable implements Serializable{
	
	private String label_name; // 标签名称
	
    private String app_img_url; // app图片

	public String getApp_img_url() {
		return app_img_url;
	}

	public void setApp_img_url(String app_img_url) {
		this.app_img_url = app_img_url;
	}

	public String getLabel_name() {
		return label_name;
	}

	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}

	
	
}
