/*
 * Data bean for one top carousel ad: its id, name, head and bottom image URLs and the products it
 * shows, reached only through getters and setters with no other logic.
 */
package benji.user.master.model;

import java.util.List;

public class TopAdsModel {
    private String head_img_url;
    private String bottom_img_url;
    private String id;
    private String carousel_name;
    private List<Product_Info> carouselProdList;

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }


    public String getBottom_img_url() {
        return bottom_img_url;
    }

    public void setBottom_img_url(String bottom_img_url) {
        this.bottom_img_url = bottom_img_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarousel_name() {
        return carousel_name;
    }

    public void setCarousel_name(String carousel_name) {
        this.carousel_name = carousel_name;
    }

    public List<Product_Info> getCarouselProdList() {
        return carouselProdList;
    }

    /**
     * Keeps the given list itself, so later edits to it show through getCarouselProdList; null is
     * stored as is.
     */
    public void setCarouselProdList(List<Product_Info> carouselProdList) {
        this.carouselProdList = carouselProdList;
    }
}
