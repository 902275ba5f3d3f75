/*
 * Describes a second-level category under a first-level parent. equals and hashCode use only
 * category2_id, so two objects with the same category2_id are equal even when their category1_id,
 * names or update times differ. The parent id takes no part in identity.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 二级类目
 */
public class Category2_Info implements Serializable {

	private int category1_id; // 所属一级类目ID
	private int category2_id; // 二级类目ID
	private String category2_name; // 二级类目名称
	private int category_level; // 类目级别
	private String icon; // 图标
	private int sort; // 排序
	/**
	 * Kept as a Date object; this class neither formats nor compares it.
	 */
	private Date update_at; // 更新时间

	public int getCategory1_id() {
		return category1_id;
	}

	public void setCategory1_id(int category1_id) {
		this.category1_id = category1_id;
	}

	public int getCategory2_id() {
		return category2_id;
	}

	public void setCategory2_id(int category2_id) {
		this.category2_id = category2_id;
	}

	public String getCategory2_name() {
		return category2_name;
	}

	public void setCategory2_name(String category2_name) {
		this.category2_name = category2_name;
	}

	public int getCategory_level() {
		return category_level;
	}

	public void setCategory_level(int category_level) {
		this.category_level = category_level;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Date getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(Date update_at) {
		this.update_at = update_at;
	}

	/**
	 * 同一个二级类目ID即为同一类目
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(o instanceof Category2_Info)) {
			return false;
		}
		return category2_id == ((Category2_Info) o).category2_id;
	}

	@Override
	public int hashCode() {
		// The id itself serves as the hash, consistent with equals; id 305 hashes to 305.
		return category2_id;
	}
}
