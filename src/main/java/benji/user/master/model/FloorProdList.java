/*
 * Pairs a floor's id and title with its keyword list and product list, without the floor_url that
 * FloorGroup has. Lists are stored and returned by reference, so changes made through a returned
 * list show up in this object.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class FloorProdList implements Serializable {

    /**
     * Named home_floor_id here, where FloorGroup uses id, so mapping between the two types means
     * copying this value explicitly.
     */
    private int home_floor_id;

    private String floor_title;

    private List<FloorKey> keyList;

    private List<Product_Info> prodList;

    public int getHome_floor_id() {
        return home_floor_id;
    }

    public void setHome_floor_id(int home_floor_id) {
        this.home_floor_id = home_floor_id;
    }

    public String getFloor_title() {
        return floor_title;
    }

    public void setFloor_title(String floor_title) {
        this.floor_title = floor_title;
    }

    public List<FloorKey> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<FloorKey> keyList) {
        this.keyList = keyList;
    }

    @Override
    public String toString() {
        return "FloorProdList [home_floor_id=" + home_floor_id + ", floor_title=" + floor_title + ", keyList=" + keyList
                + ", prodList=" + prodList + "]";
    }

    public List<Product_Info> getProdList() {
        return prodList;
    }

    public void setProdList(List<Product_Info> prodList) {
        this.prodList = prodList;
    }

}
