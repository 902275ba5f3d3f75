/*
 * Pairs a product id with a quantity as ints. It defines no toString, so lists of it print as
 * class name and hash code, as happens inside ActivityInfo.toString.
 */
package benji.user.master.model;

import java.io.Serializable;

public class ProdDetailDTO implements Serializable {
    /**
     * 商品id
     */
    private int prod_city_id;
    /**
     * 数量
     */
    private int quantity;

    public int getProd_city_id() {
        return prod_city_id;
    }

    public void setProd_city_id(int prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
