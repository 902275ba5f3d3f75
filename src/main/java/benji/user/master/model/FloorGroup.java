/*
 * Describes one floor: an id, a title, a link string, a list of FloorKey entries and the products
 * shown in it. It has the same shape as FloorProdList plus floor_url, and its id field has a
 * different name, so the two types are not interchangeable.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class FloorGroup implements Serializable {

    private int id;

    /*楼层名称*/
    private String floor_title;

    private String floor_url;

    // 商品关键词
    private List<FloorKey> keyList;

    // 楼层商品
    private List<Product_Info> prodList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFloor_title() {
        return floor_title;
    }

    public void setFloor_title(String floor_title) {
        this.floor_title = floor_title;
    }

    public String getFloor_url() {
        return floor_url;
    }

    public void setFloor_url(String floor_url) {
        this.floor_url = floor_url;
    }

    public List<FloorKey> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<FloorKey> keyList) {
        this.keyList = keyList;
    }

    public List<Product_Info> getProdList() {
        return prodList;
    }

    public void setProdList(List<Product_Info> prodList) {
        this.prodList = prodList;
    }

    @Override
    public String toString() {
        // Nests keyList and prodList, so each FloorKey and Product_Info element is printed through
        // its own toString.
        return "FloorGroup [id=" + id + ", floor_title=" + floor_title + ", floor_url=" + floor_url + ", keyList="
                + keyList + ", prodList=" + prodList + "]";
    }

}
