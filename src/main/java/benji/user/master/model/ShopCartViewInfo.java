package benji.user.master.model;

import java.util.List;

/**
 * 购物车详情 (供客户端一次性展示)
 */
public class ShopCartViewInfo {

	private List<CartSupplier> supplyList; // 供应商列表
	private int checked; // 是否全选 1:全选
	private double price; // 选中商品金额
	private double totalPrice; // 总额
	private double cuts; // 立减
	private int skus; // 品种数
	private int num; // 件数

	public List<CartSupplier> getSupplyList() {
		return supplyList;
	}

	public void setSupplyList(List<CartSupplier> supplyList) {
		this.supplyList = supplyList;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getCuts() {
		return cuts;
	}

	public void setCuts(double cuts) {
		this.cuts = cuts;
	}

	public int getSkus() {
		return skus;
	}

	public void setSkus(int skus) {
		this.skus = skus;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
