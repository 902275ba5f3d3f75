/*
 * Holds one activity shown in order details: its id, name, type, content object, activity id and
 * level, supplier and city ids, a list of ProdDetailDTO entries and an isDefault flag. It has
 * plain accessors and a toString over every field, and does no work of its own.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情,活动信息实体类
 * SoActivityInfo.java
 */
public class SoActivityInfo implements Serializable {
	private int id;
	private String activity_name;// 活动名称
	private int activity_type;// 活动类型
	private ActivityContent content; // 活动内容
	/**
	 * Unlike the int fields, these Integer fields start as null, so a caller that unboxes one into
	 * an int gets a NullPointerException until it is set.
	 */
	private Integer activity_id;
	private Integer activity_level;
	private Integer supply_id;//供应商id
	private Integer city_id;//城市id
	/**
	 * The list is stored and returned by reference, so changes made through the getter or through
	 * the caller's original list show up here; it is null until set.
	 */
	private List<ProdDetailDTO> prodActivityDtos;

	/**
	 * An int rather than a boolean, so any value is accepted; it defaults to 0.
	 */
	private int isDefault;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public int getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public ActivityContent getContent() {
		return content;
	}

	public void setContent(ActivityContent content) {
		this.content = content;
	}

	public Integer getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(Integer activity_id) {
		this.activity_id = activity_id;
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

	public List<ProdDetailDTO> getProdActivityDtos() {
		return prodActivityDtos;
	}

	public void setProdActivityDtos(List<ProdDetailDTO> prodActivityDtos) {
		this.prodActivityDtos = prodActivityDtos;
	}

	public int getIsDefault() {
		return isDefault;
	}

	@Override
	public String toString() {
		// content and each list element print through their own toString, and null fields print as
		// null.
		return "SoActivityInfo [" +
				"id=" + id +
				", activity_name=" + activity_name +
				", activity_type=" + activity_type +
				", content=" + content +
				", activity_id=" + activity_id +
				", activity_level=" + activity_level +
				", supply_id=" + supply_id +
				", city_id=" + city_id +
				", prodActivityDtos=" + prodActivityDtos +
				", isDefault=" + isDefault +
				"]";
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
