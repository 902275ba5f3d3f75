/*
 * Groups a sub-list entry, an id and a description both held as text, with the list of
 * Product_Info entries shown under it.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class SubListMpdel implements Serializable {

	private String home_hotkey_sub_id;
	private String home_hotkey_sub_desc;

	/**
	 * Null until set; the setter stores the caller's list reference itself.
	 */
	private List<Product_Info> productList;

	public String getHome_hotkey_sub_id() {
		return home_hotkey_sub_id;
	}

	public void setHome_hotkey_sub_id(String home_hotkey_sub_id) {
		this.home_hotkey_sub_id = home_hotkey_sub_id;
	}

	public String getHome_hotkey_sub_desc() {
		return home_hotkey_sub_desc;
	}

	public void setHome_hotkey_sub_desc(String home_hotkey_sub_desc) {
		this.home_hotkey_sub_desc = home_hotkey_sub_desc;
	}

	public List<Product_Info> getProductList() {
		return productList;
	}

	public void setProductList(List<Product_Info> productList) {
		this.productList = productList;
	}

}
