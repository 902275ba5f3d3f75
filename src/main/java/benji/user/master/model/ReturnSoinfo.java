/*
 * Holds one return record: the order it belongs to, its type, number, city and amount, the
 * balance-change ids, who created and who confirmed it, a note, a status, string timestamps and
 * its ReturnItem lines. It is a plain data holder with no logic; fields go in through the setters
 * and come back through the getters. items is its only link to another model, and toString nests
 * each item's own output into one string.
 */
package benji.user.master.model;

import java.util.List;

public class ReturnSoinfo {
    /**
     * Unset int fields read 0 and unset String fields read null, so an id or status of 0 may mean
     * the value was never set.
     */
    private int id;
    private int so_id;
    private String so_number;
    private int return_type;
    private String return_number;
    private int city_id;
    /**
     * Stored as given; nothing here sums the items' return_total_price into it, so keeping the two
     * consistent is up to the caller.
     */
    private double return_price;
    private int user_balance_turnover_id;
    private String balance_change_no;
    /**
     * A plain int with no constants defined here, so its meaning comes only from whoever sets it;
     * admin_user_id and user_id are both kept, and no code here decides which is filled.
     */
    private int create_user_type;
    private int admin_user_id;
    private String create_user_name;
    private int user_id;
    private String admin_so_note;
    private int confirm_admin_user_id;
    private String confirm_user_name;
    /**
     * setStatus accepts any int; no allowed range is checked here.
     */
    private int status;
    private String create_at;
    /**
     * Like the other timestamps, a String with no parsing or format check.
     */
    private String confirm_at;
    private String update_at;
    /**
     * setItems stores the caller's list itself and getItems hands back that same list, so a change
     * made through either side is seen by both; it stays null until set.
     */
    private List<ReturnItem> items;

    @Override
    public String toString() {
        // items prints through List.toString, which calls ReturnItem.toString for each element, so
        // a return with several lines yields a very long string; a null list prints as null.
        return "ReturnSoinfo [" +
                "id=" + id +
                ", so_id=" + so_id +
                ", so_number=" + so_number +
                ", return_type=" + return_type +
                ", return_number=" + return_number +
                ", city_id=" + city_id +
                ", return_price=" + return_price +
                ", user_balance_turnover_id=" + user_balance_turnover_id +
                ", balance_change_no=" + balance_change_no +
                ", create_user_type=" + create_user_type +
                ", admin_user_id=" + admin_user_id +
                ", create_user_name=" + create_user_name +
                ", user_id=" + user_id +
                ", admin_so_note=" + admin_so_note +
                ", confirm_admin_user_id=" + confirm_admin_user_id +
                ", confirm_user_name=" + confirm_user_name +
                ", status=" + status +
                ", create_at=" + create_at +
                ", confirm_at=" + confirm_at +
                ", update_at=" + update_at +
                ", items=" + items +
                "]";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSo_id() {
        return so_id;
    }

    public void setSo_id(int so_id) {
        this.so_id = so_id;
    }

    public String getSo_number() {
        return so_number;
    }

    public void setSo_number(String so_number) {
        this.so_number = so_number;
    }

    public int getReturn_type() {
        return return_type;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public double getReturn_price() {
        return return_price;
    }

    public void setReturn_price(double return_price) {
        this.return_price = return_price;
    }

    public int getUser_balance_turnover_id() {
        return user_balance_turnover_id;
    }

    public void setUser_balance_turnover_id(int user_balance_turnover_id) {
        this.user_balance_turnover_id = user_balance_turnover_id;
    }

    public String getBalance_change_no() {
        return balance_change_no;
    }

    public void setBalance_change_no(String balance_change_no) {
        this.balance_change_no = balance_change_no;
    }

    public int getCreate_user_type() {
        return create_user_type;
    }

    public void setCreate_user_type(int create_user_type) {
        this.create_user_type = create_user_type;
    }

    public int getAdmin_user_id() {
        return admin_user_id;
    }

    public void setAdmin_user_id(int admin_user_id) {
        this.admin_user_id = admin_user_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAdmin_so_note() {
        return admin_so_note;
    }

    public void setAdmin_so_note(String admin_so_note) {
        this.admin_so_note = admin_so_note;
    }

    public int getConfirm_admin_user_id() {
        return confirm_admin_user_id;
    }

    public void setConfirm_admin_user_id(int confirm_admin_user_id) {
        this.confirm_admin_user_id = confirm_admin_user_id;
    }

    public String getConfirm_user_name() {
        return confirm_user_name;
    }

    public void setConfirm_user_name(String confirm_user_name) {
        this.confirm_user_name = confirm_user_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getConfirm_at() {
        return confirm_at;
    }

    public void setConfirm_at(String confirm_at) {
        this.confirm_at = confirm_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public List<ReturnItem> getItems() {
        return items;
    }

    public void setItems(List<ReturnItem> items) {
        this.items = items;
    }
}
