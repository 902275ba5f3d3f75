/*
 * Holds one hot or recommended entry: a header image URL, a button value, an id, a title and a
 * nested list of SubListMpdel items, with plain accessors and no logic.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: Service_hot_model
 * @Description: 热点，推荐实体类
 */
public class Service_hot_model implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across recompiles as long as the
     * fields stay compatible; serializing still needs subList and each of its elements to be
     * serializable.
     */
    private static final long serialVersionUID = -8303764024427471437L;
    private String head_img_url;
    private String button;
    private String id;
    private String hotkey_title;//热点标题
    private List<SubListMpdel> subList;

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotkey_title() {
        return hotkey_title;
    }

    public void setHotkey_title(String hotkey_title) {
        this.hotkey_title = hotkey_title;
    }

    /**
     * Returns the stored list itself, so edits through it change this entry; it is null until
     * setSubList is called.
     */
    public List<SubListMpdel> getSubList() {
        return subList;
    }

    public void setSubList(List<SubListMpdel> subList) {
        this.subList = subList;
    }
}
