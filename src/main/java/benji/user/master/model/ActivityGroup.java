/*
 * Groups the products that fall under one promotion. It carries the promotion's id, type, title,
 * icon, a fulfilment flag, a discount amount and the level reached, plus the qualifying products,
 * any gift products and the full ActivityInfo. Fields are only stored and read back. Whether the
 * activity is fulfilled and which level applies must be set by whoever fills the object, because
 * nothing here computes them.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class ActivityGroup implements Serializable {

    /**
     * 图标
     */
    private String icon;

    /**
     * Boxed, so null means unset and must be checked before unboxing into an int.
     */
    private Integer type;

    private Integer activity_id;

    private String title;
    // 活动是否满足
    private Integer fulfilled;

    /**
     * A primitive double that defaults to 0.0 when never set.
     */
    private double discount;

    /**
     * Kept apart from prodList: products given away go here, not products counted toward the
     * activity.
     */
    private List<Product_Info> giftProdList;

    private ActivityInfo activityInfo;

    // 满减或满赠活动是一级一级满足的
    private Integer activity_level;

    // 这个活动的商品
    private List<Product_Info> prodList;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Integer activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFulfilled() {
        return fulfilled;
    }

    public void setFulfilled(Integer fulfilled) {
        this.fulfilled = fulfilled;
    }

    public List<Product_Info> getGiftProdList() {
        return giftProdList;
    }

    public void setGiftProdList(List<Product_Info> giftProdList) {
        this.giftProdList = giftProdList;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public Integer getActivity_level() {
        return activity_level;
    }

    public void setActivity_level(Integer activity_level) {
        this.activity_level = activity_level;
    }

    public List<Product_Info> getProdList() {
        return prodList;
    }

    public void setProdList(List<Product_Info> prodList) {
        this.prodList = prodList;
    }

    @Override
    public String toString() {
        // Nests activityInfo and both product lists, so the output grows with every product and
        // with the embedded activity's own content.
        return "ActivityGroup [icon=" + icon + ", type=" + type + ", activity_id=" + activity_id + ", title=" + title
                + ", fulfilled=" + fulfilled + ", discount=" + discount + ", giftProdList=" + giftProdList
                + ", activityInfo=" + activityInfo + ", activity_level=" + activity_level + ", prodList=" + prodList
                + "]";
    }

}
