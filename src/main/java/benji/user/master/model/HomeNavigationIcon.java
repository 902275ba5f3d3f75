/*
 * Holds one navigation icon record: an id, a navigation type, a status, create and update
 * timestamps, and image references in large, medium and small sizes. Each size has a separate
 * clicked variant. Every field is a String, including the timestamps and the status, so nothing
 * here parses dates or checks status values. Choosing which size or clicked state to show is left
 * to whoever reads the getters.
 */
package benji.user.master.model;

import java.io.Serializable;

public class HomeNavigationIcon implements Serializable {
    /**
     * Kept as text, so ordering records by time means parsing it. Plain string order matches time
     * order only when the format has a fixed width.
     */
    private String create_at;
    /**
     * There are six image fields in all: large, medium and small, each with a normal and a clicked
     * field, all set independently.
     */
    private String icon_large;
    private String icon_large_clicked;
    private String icon_medium;
    private String icon_medium_clicked;
    private String icon_small;
    private String icon_small_clicked;
    private String id;
    private String navigation_type;
    /**
     * A String, so a check such as "1".equals(status) is needed rather than a numeric comparison.
     */
    private String status;
    private String update_at;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getIcon_large() {
        return icon_large;
    }

    public void setIcon_large(String icon_large) {
        this.icon_large = icon_large;
    }

    public String getIcon_large_clicked() {
        return icon_large_clicked;
    }

    public void setIcon_large_clicked(String icon_large_clicked) {
        this.icon_large_clicked = icon_large_clicked;
    }

    public String getIcon_medium() {
        return icon_medium;
    }

    public void setIcon_medium(String icon_medium) {
        this.icon_medium = icon_medium;
    }

    public String getIcon_medium_clicked() {
        return icon_medium_clicked;
    }

    public void setIcon_medium_clicked(String icon_medium_clicked) {
        this.icon_medium_clicked = icon_medium_clicked;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
    }

    public String getIcon_small_clicked() {
        return icon_small_clicked;
    }

    public void setIcon_small_clicked(String icon_small_clicked) {
        this.icon_small_clicked = icon_small_clicked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNavigation_type() {
        return navigation_type;
    }

    public void setNavigation_type(String navigation_type) {
        this.navigation_type = navigation_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order.
        return "HomeNavigationIcon [create_at=" + create_at + ", icon_large=" + icon_large + ", icon_large_clicked="
                + icon_large_clicked + ", icon_medium=" + icon_medium + ", icon_medium_clicked=" + icon_medium_clicked
                + ", icon_small=" + icon_small + ", icon_small_clicked=" + icon_small_clicked + ", id=" + id
                + ", navigation_type=" + navigation_type + ", status=" + status + ", update_at=" + update_at + "]";
    }
}
