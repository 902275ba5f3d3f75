/*
 * Holds one supplier's section of the cart. It carries the supplier's id and name, the summed
 * product price, the SKU count, freight amounts and a label, the minimum order price, a selection
 * flag, and the activity groups its products are sorted into. The class does not add up price or
 * skus from the groups, so whoever fills it must keep those values in step. Unlike most of the
 * neighbouring models, it does not implement Serializable.
 */
package benji.user.master.model;

import java.util.List;

public class CartSupplier {

    // 供应商ID
    private long supplyId;

    // 供应商名称
    private String supplyName;

    // 商品价格汇总
    private double price;

    // Sku数量
    private int skus;

    // 运费
    private double freight;

    // 门到门
    private double freightDoor;

    // 运费文案
    private String freightTitle;

    // 起送产品标识 1：起送产品 0 ：其他产品
    private int minAmount;

    // 供应商购物车起送价格
    private double minPrice;

    // 是否选中
    private int checked;

    // 商品分组列表
    private List<ActivityGroup> cartSortList;

    /**
     * An int flag rather than a boolean, so any value the caller stores is returned as is. Nothing
     * limits it to 0 or 1.
     */
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public long getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(long supplyId) {
        this.supplyId = supplyId;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSkus() {
        return skus;
    }

    public void setSkus(int skus) {
        this.skus = skus;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getFreightDoor() {
        return freightDoor;
    }

    public void setFreightDoor(double freightDoor) {
        this.freightDoor = freightDoor;
    }

    public String getFreightTitle() {
        return freightTitle;
    }

    public void setFreightTitle(String freightTitle) {
        this.freightTitle = freightTitle;
    }

    /**
     * Following the field comment, 1 marks a minimum-order product and 0 any other. The setter
     * accepts any int without checking.
     */
    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * No comparison with price happens in this class. With price 80.0 and minPrice 100.0, both
     * values simply read back unchanged.
     */
    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    @Override
    public String toString() {
        // Ends with cartSortList, expanding each ActivityGroup together with its products and
        // embedded ActivityInfo.
        return "CartSupplier [supplyId=" + supplyId + ", supplyName=" + supplyName + ", price=" + price + ", skus="
                + skus + ", freight=" + freight + ", freightDoor=" + freightDoor + ", freightTitle=" + freightTitle
                + ", minAmount=" + minAmount + ", minPrice=" + minPrice + ", checked=" + checked + ", cartSortList="
                + cartSortList + "]";
    }

    public List<ActivityGroup> getCartSortList() {
        return cartSortList;
    }

    public void setCartSortList(List<ActivityGroup> cartSortList) {
        this.cartSortList = cartSortList;
    }

}
