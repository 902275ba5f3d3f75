/*
 * Describes one promotion as configured for a supplier and city. It holds its ids, name, type,
 * level, use count and default flag, plus an ActivityContent with amounts and gifts, the
 * product-quantity pairs it covers, and an ExtInfo with rebate figures. Getters return exactly
 * what the setters stored. The type codes listed in the comment on activity_type are not checked
 * anywhere in this class.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class ActivityInfo implements Serializable {
    /**
     * Boxed like activity_id, so either may be null when not supplied. The two are stored as
     * separate values.
     */
    private Integer id;

    // 使用次数
    private int useTimes;

    // 是否优惠
    private int isDefault;

    /**
     * An Integer here, while ExtInfo holds a field of the same name as a primitive int. Passing a
     * null from getActivity_id straight into ExtInfo.setActivity_id throws NullPointerException on
     * unboxing.
     */
    private Integer activity_id;

    private String activity_name;
    /*Owner供应商选择商品 0 全部

     	#活动内容内部含有两个子类型
     	#一种是满减:1
     	#一种是满送:2
     * */

    private Integer activity_type;

    // 活动层级
    private Integer activity_level;

    // 供应商ID
    private Integer supply_id;

    private Integer city_id;

    /**
     * Null until set, so callers must check it before reading getValue or getGifts.
     */
    private ActivityContent content;

    /**
     * Each entry pairs a product id with a quantity. ProdDetailDTO defines no toString, so the
     * printout below shows each entry only as its class name and hash code.
     */
    private List<ProdDetailDTO> prodActivityDtos;
    // 返利信息
    private ExtInfo extInfo;

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Integer activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public Integer getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(Integer activity_type) {
        this.activity_type = activity_type;
    }

    public Integer getActivity_level() {
        return activity_level;
    }

    public void setActivity_level(Integer activity_level) {
        this.activity_level = activity_level;
    }

    public Integer getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(Integer supply_id) {
        this.supply_id = supply_id;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public ActivityContent getContent() {
        return content;
    }

    public void setContent(ActivityContent content) {
        this.content = content;
    }

    public List<ProdDetailDTO> getProdActivityDtos() {
        return prodActivityDtos;
    }

    public void setProdActivityDtos(List<ProdDetailDTO> prodActivityDtos) {
        this.prodActivityDtos = prodActivityDtos;
    }

    @Override
    public String toString() {
        // Lists every field except extInfo, so rebate figures do not appear in this text.
        return "ActivityInfo [id=" + id + ", activity_id=" + activity_id + ", activity_name=" + activity_name
                + ", activity_type=" + activity_type + ", activity_level=" + activity_level + ", supply_id="
                + supply_id + ", city_id=" + city_id + ", useTimes=" + useTimes + ", content=" + content
                + ", prodActivityDtos=" + prodActivityDtos + ", isDefault=" + isDefault + "]";
    }

}
