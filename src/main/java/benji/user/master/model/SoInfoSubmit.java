/*
 * Carries an order submission: a supplier id as text, one coupon id, and the items chosen, each
 * given as a SoItemSubmit.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class SoInfoSubmit implements Serializable {

	/**
	 * Stored as a String, unlike the long supplier ids in SoInfo and SoItem.
	 */
	private String supplier_id;
	/**
	 * Reads 0 when no coupon id has been set.
	 */
	private int coupon_no_id;

	private List<SoItemSubmit> soItems;

	@Override
	public String toString() {
		return "SoInfoSubmit [supplier_id=" + supplier_id + ", coupon_no_id=" + coupon_no_id + ", soItems=" + soItems
				+ "]";
	}

	public String getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(String supplier_id) {
		this.supplier_id = supplier_id;
	}

	public int getCoupon_no_id() {
		return coupon_no_id;
	}

	public void setCoupon_no_id(int coupon_no_id) {
		this.coupon_no_id = coupon_no_id;
	}

	public List<SoItemSubmit> getSoItems() {
		return soItems;
	}

	public void setSoItems(List<SoItemSubmit> soItems) {
		this.soItems = soItems;
	}
}
