/*
 * Pairs a product id with a quantity, both as long, with no checks on sign or range. ProdDetailDTO
 * holds the same pair as ints.
 */
package benji.user.master.model;

public class FullReduction {
    private long prod_city_id;
    private long quantity;

    public long getProd_city_id() {
        return prod_city_id;
    }

    public void setProd_city_id(long prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}
