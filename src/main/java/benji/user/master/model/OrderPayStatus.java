/*
 * Holds the payment state of a pre-order: an id, the pre-order number, the balance price, the
 * balance used and a pay status code. Both amounts are boxed Double values that can be null.
 * Unboxing a null one into a double throws NullPointerException.
 */
package benji.user.master.model;

public class OrderPayStatus {

    private int id;
    private String pre_so_number;
    private Double pre_balance_price;
    private Double used_balance;
    /**
     * A primitive that defaults to 0, so an unset status cannot be told apart from a stored 0.
     */
    private int pay_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPre_so_number() {
        return pre_so_number;
    }

    public void setPre_so_number(String pre_so_number) {
        this.pre_so_number = pre_so_number;
    }

    public Double getPre_balance_price() {
        return pre_balance_price;
    }

    public void setPre_balance_price(Double pre_balance_price) {
        this.pre_balance_price = pre_balance_price;
    }

    public Double getUsed_balance() {
        return used_balance;
    }

    public void setUsed_balance(Double used_balance) {
        this.used_balance = used_balance;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    @Override
    public String toString() {
        return "OrderPayStatus [id=" + id + ", pre_so_number=" + pre_so_number + ", pre_balance_price="
                + pre_balance_price + ", used_balance=" + used_balance + ", pay_status=" + pay_status + "]";
    }
}
