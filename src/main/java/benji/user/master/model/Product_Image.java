/*
 * Holds one product image's address as a serializable bean.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 商品图片
 */
public class Product_Image implements Serializable {

	private String image_url; // 图片地址

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
