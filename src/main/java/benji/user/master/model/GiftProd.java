/*
 * Serializable holder for a gift product: a product-city id and name, an image URL and an int
 * amount. It is filled and read through plain getters and setters.
 */
package benji.user.master.model;

import java.io.Serializable;

public class GiftProd implements Serializable {

    /**
     * Prints all four fields in the form "GiftProd [prod_city_id=…, prod_city_name=…, image_url=…,
     * amount=…]", which is useful in logs.
     */
    @Override
    public String toString() {
        return "GiftProd [prod_city_id=" + prod_city_id + ", prod_city_name=" + prod_city_name + ", image_url="
                + image_url + ", amount=" + amount + "]";
    }

    /**
     * The id is kept as a String here, while Protdinfo keeps prod_city_id as a long, so converting
     * between the two needs explicit parsing.
     */
    private String prod_city_id;
    private String prod_city_name;
    private String image_url;
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int amount;

    public String getProd_city_id() {
        return prod_city_id;
    }

    public void setProd_city_id(String prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public String getProd_city_name() {
        return prod_city_name;
    }

    public void setProd_city_name(String prod_city_name) {
        this.prod_city_name = prod_city_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
