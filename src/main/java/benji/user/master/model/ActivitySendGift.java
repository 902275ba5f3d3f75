/*
 * Describes one gift given out by a promotion: a type code, an id, a name, a whole-number value
 * and two SoItem references. All fields are stored and returned unchanged.
 */
package benji.user.master.model;

import java.io.Serializable;

public class ActivitySendGift implements Serializable {
    /*
     * 1:代表商品ID
     * 2:代表优惠券ID
     * 3:代表现金
     */

    private Integer gift_type;
    private Integer gift_id;
    private String gift_name;
    /**
     * An Integer, so a fractional amount such as 12.5 cannot be held here, unlike the double
     * amounts in ActivityContent.
     */
    private Integer gift_value;
    private SoItem gift_content;
    /**
     * A second SoItem kept alongside gift_content. The two are set independently, and setting one
     * leaves the other untouched.
     */
    private SoItem prodDetail;

    public SoItem getProdDetail() {
        return prodDetail;
    }

    public void setProdDetail(SoItem prodDetail) {
        this.prodDetail = prodDetail;
    }

    public Integer getGift_type() {
        return gift_type;
    }

    public void setGift_type(Integer gift_type) {
        this.gift_type = gift_type;
    }

    public Integer getGift_id() {
        return gift_id;
    }

    public void setGift_id(Integer gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public Integer getGift_value() {
        return gift_value;
    }

    public void setGift_value(Integer gift_value) {
        this.gift_value = gift_value;
    }

    public SoItem getGift_content() {
        return gift_content;
    }

    public void setGift_content(SoItem gift_content) {
        this.gift_content = gift_content;
    }

    @Override
    public String toString() {
        // A SoItem field that was never set prints as "null".
        return "ActivitySendGift [gift_type=" + gift_type + ", gift_id=" + gift_id + ", gift_name=" + gift_name
                + ", gift_value=" + gift_value + ", gift_content=" + gift_content + ", prodDetail=" + prodDetail + "]";
    }

}
