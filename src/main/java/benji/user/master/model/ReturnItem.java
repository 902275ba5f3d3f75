/*
 * Holds one line of a return: the ids that tie it to its return and its source line, the product's
 * display data, and its price and quantity figures, with timestamps kept as strings. Every field
 * is set and read through plain accessors, and nothing is computed. Figures such as
 * return_total_price are only as accurate as what the caller stores. toString dumps every field
 * twice, then adds identity details.
 */
package benji.user.master.model;

public class ReturnItem {


    private String image_url;

    /**
     * Unset int and double fields read 0 and unset String fields read null, so a line that was
     * never filled shows zero quantity and price.
     */
    private int id;
    private int return_id;
    private int so_item_id;
    private String prod_city_name_no;
    private String bar_code;
    /**
     * prod_city_id is a String here, while ReplenishmentProd keeps a field of the same name as a
     * long, so matching the two needs a conversion.
     */
    private String prod_city_id;
    private String prod_city_name;
    private String specification;
    private String unit_name;
    private double amount;
    private int prod_type;
    /**
     * quantity is a double but return_quantity is an int, so the returned count must be a whole
     * number even when the original quantity is fractional.
     */
    private double quantity;
    private double real_price;
    private int return_quantity;
    /**
     * Stored exactly as set; no method here derives it from real_price and return_quantity.
     */
    private double return_total_price;
    /**
     * Timestamps are raw Strings with no parsing or format check, unlike the Date fields of
     * ReplenishmentProd.
     */
    private String create_at;
    private String update_at;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String toString() {
        // Each field is printed first as the raw field and then again through its getter, so the
        // two halves match unless a getter is overridden. The tail adds getClass(), hashCode() and
        // Object's own toString, which is the class name, "@" and the hash in hex. hashCode is not
        // overridden here, so it is identity-based, and two instances with equal fields still
        // print differently.
        return "ReturnItem [" +
                "id=" + id +
                ", return_id=" + return_id +
                ", so_item_id=" + so_item_id +
                ", prod_city_name_no=" + prod_city_name_no +
                ", bar_code=" + bar_code +
                ", prod_city_id=" + prod_city_id +
                ", image_url=" + image_url +
                ", prod_city_name=" + prod_city_name +
                ", specification=" + specification +
                ", unit_name=" + unit_name +
                ", amount=" + amount +
                ", prod_type=" + prod_type +
                ", quantity=" + quantity +
                ", real_price=" + real_price +
                ", return_quantity=" + return_quantity +
                ", return_total_price=" + return_total_price +
                ", create_at=" + create_at +
                ", update_at=" + update_at +
                ", getImage_url()=" + getImage_url() +
                ", getId()=" + getId() +
                ", getReturn_id()=" + getReturn_id() +
                ", getSo_item_id()=" + getSo_item_id() +
                ", getProd_city_name_no()=" + getProd_city_name_no() +
                ", getBar_code()=" + getBar_code() +
                ", getProd_city_id()=" + getProd_city_id() +
                ", getProd_city_name()=" + getProd_city_name() +
                ", getSpecification()=" + getSpecification() +
                ", getUnit_name()=" + getUnit_name() +
                ", getAmount()=" + getAmount() +
                ", getProd_type()=" + getProd_type() +
                ", getQuantity()=" + getQuantity() +
                ", getReal_price()=" + getReal_price() +
                ", getReturn_quantity()=" + getReturn_quantity() +
                ", getReturn_total_price()=" + getReturn_total_price() +
                ", getCreate_at()=" + getCreate_at() +
                ", getUpdate_at()=" + getUpdate_at() +
                ", getClass()=" + getClass() +
                ", hashCode()=" + hashCode() +
                ", toString()=" + super.toString() +
                "]";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReturn_id() {
        return return_id;
    }

    public void setReturn_id(int return_id) {
        this.return_id = return_id;
    }

    public int getSo_item_id() {
        return so_item_id;
    }

    public void setSo_item_id(int so_item_id) {
        this.so_item_id = so_item_id;
    }

    public String getProd_city_name_no() {
        return prod_city_name_no;
    }

    public void setProd_city_name_no(String prod_city_name_no) {
        this.prod_city_name_no = prod_city_name_no;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getProd_type() {
        return prod_type;
    }

    public void setProd_type(int prod_type) {
        this.prod_type = prod_type;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public int getReturn_quantity() {
        return return_quantity;
    }

    public void setReturn_quantity(int return_quantity) {
        this.return_quantity = return_quantity;
    }

    public double getReturn_total_price() {
        return return_total_price;
    }

    public void setReturn_total_price(double return_total_price) {
        this.return_total_price = return_total_price;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }
}
