/*
 * Serializable record for a collected product, with the collection's own id kept apart from the
 * product's prod_city_id. All six fields are Strings and each has a getter and a setter.
 */
package benji.user.master.model;

import java.io.Serializable;

public class MyCollectionInfo implements Serializable {

    /**
     * This id belongs to the collection entry and is different from prod_city_id, which identifies
     * the product itself.
     */
    private String id;
    private String image_url;
    /**
     * 收藏商品ID
     */
    private String prod_city_id;
    private String prod_city_name;
    /**
     * The price is stored as text, so arithmetic or sorting by price needs conversion first.
     */
    private String level1_price;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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

    public String getLevel1_price() {
        return level1_price;
    }

    public void setLevel1_price(String level1_price) {
        this.level1_price = level1_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
