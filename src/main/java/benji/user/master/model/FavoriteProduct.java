/*
 * Describes a product entry by its ids, image, name, first-tier price, and the status of both the
 * product and its supplier. The ids and the price are held as strings, so any numeric use needs
 * parsing. The two statuses are plain ints with no range enforced here.
 */
package benji.user.master.model;

import java.io.Serializable;

public class FavoriteProduct implements Serializable {
    private String id;
    private String prod_city_id;

    private int prod_status;
    private String image_url;

    private String prod_city_name;

    /**
     * Held as text such as "12.50". Double.parseDouble throws on null or non-numeric text, so
     * callers must check before converting.
     */
    private String level1_price;

    /**
     * Kept separately from prod_status, so a product can show one status while its supplier shows
     * another.
     */
    private int supply_status;

    public int getSupply_status() {
        return supply_status;
    }

    public void setSupply_status(int supply_status) {
        this.supply_status = supply_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProd_city_id() {
        return prod_city_id;
    }

    public void setProd_city_id(String prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public int getProd_status() {
        return prod_status;
    }

    public void setProd_status(int prod_status) {
        this.prod_status = prod_status;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getProd_city_name() {
        return prod_city_name;
    }

    public void setProd_city_name(String prod_city_name) {
        this.prod_city_name = prod_city_name;
    }

    public String getLevel1_price() {
        return level1_price;
    }

    public void setLevel1_price(String level1_price) {
        this.level1_price = level1_price;
    }

    @Override
    public String toString() {
        return "FavoriteProduct [id=" + id + ", prod_city_id=" + prod_city_id + ", prod_status=" + prod_status
                + ", image_url=" + image_url + ", prod_city_name=" + prod_city_name + ", level1_price=" + level1_price
                + ", supply_status=" + supply_status + "]";
    }
}
