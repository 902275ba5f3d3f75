/*
 * Records the full-reduction discount one product received from one activity: the product id, the
 * activity id and name, and two amounts. It does not implement Serializable, unlike ActivityInfo
 * and ExtInfo.
 */
package benji.user.master.model;

public class FullDiscountInfo {
    private long prod_city_id;

    /**
     * A String here, although ActivityInfo and ExtInfo hold activity_id as numbers, so matching
     * them needs a conversion such as Integer.parseInt.
     */
    private String activity_id;

    private String activity_name;

    private double discount_amount;

    /**
     * No relation between discount_amount and prod_discount is enforced here; each is set on its
     * own.
     */
    private double prod_discount;

    public long getProd_city_id() {
        return prod_city_id;
    }

    @Override
    public String toString() {
        return "FullDiscountInfo [prod_city_id=" + prod_city_id + ", activity_id=" + activity_id + ", activity_name="
                + activity_name + ", discount_amount=" + discount_amount + ", prod_discount=" + prod_discount + "]";
    }

    public void setProd_city_id(long prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public double getProd_discount() {
        return prod_discount;
    }

    public void setProd_discount(double prod_discount) {
        this.prod_discount = prod_discount;
    }
}
