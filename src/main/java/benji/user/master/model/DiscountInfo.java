/*
 * Collects the discount amounts applied to one order, keyed by so_id as a string: member,
 * membership, coupon and full-reduction discounts, plus a total. Each amount is stored
 * independently. total_discount is not derived here, so setting coupon_amount to 5.0 leaves
 * total_discount unchanged.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * Defines no toString, so printing an instance shows only the class name and hash code.
 */
public class DiscountInfo implements Serializable {
    // 员工类型：员工优惠→member_discount
    // 是否享受会员权益：会员优惠→discount_amount
    private double member_discount;

    /**
     * A String here but an int in Invoice_Info, so the two cannot be matched without conversion.
     */
    private String so_id;

    private double discount_amount;

    // 用户使用的优惠券价格
    private double coupon_amount;

    private double full_discount;

    // 优惠总额
    private double total_discount;

    public double getMember_discount() {
        return member_discount;
    }

    public void setMember_discount(double member_discount) {
        this.member_discount = member_discount;
    }

    public String getSo_id() {
        return so_id;
    }

    public void setSo_id(String so_id) {
        this.so_id = so_id;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public double getFull_discount() {
        return full_discount;
    }

    public void setFull_discount(double full_discount) {
        this.full_discount = full_discount;
    }

    public double getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(double total_discount) {
        this.total_discount = total_discount;
    }

}
