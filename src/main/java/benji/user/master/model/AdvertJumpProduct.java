/*
 * Wraps the product list an advert opens; getActivityProdList returns null, not an empty list,
 * until the setter is called.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告跳转的商品
 */
public class AdvertJumpProduct implements Serializable {

	private List<Product_Info> activityProdList; // 广告商品列表

	public List<Product_Info> getActivityProdList() {
		return activityProdList;
	}

	public void setActivityProdList(List<Product_Info> activityProdList) {
		this.activityProdList = activityProdList;
	}
}
