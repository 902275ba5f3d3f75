/*
 * Describes a first-level category whose identity is its id alone. equals and hashCode both use
 * only category1_id, so two objects with the same id but different names, icons or sort values
 * count as one in sets and map keys.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 一级类目
 */
public class Category1_Info implements Serializable {

	private int category1_id; // 一级类目ID
	private String category1_name; // 一级类目名称
	private int category_level; // 类目级别
	private String icon; // 图标
	private int sort; // 排序

	public int getCategory1_id() {
		return category1_id;
	}

	public void setCategory1_id(int category1_id) {
		this.category1_id = category1_id;
	}

	public String getCategory1_name() {
		return category1_name;
	}

	public void setCategory1_name(String category1_name) {
		this.category1_name = category1_name;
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

	/**
	 * 同一个一级类目ID即为同一类目
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false; a subclass instance with
		// the same id still matches.
		if (!(o instanceof Category1_Info)) {
			return false;
		}
		return category1_id == ((Category1_Info) o).category1_id;
	}

	@Override
	public int hashCode() {
		// The id itself serves as the hash, which keeps it consistent with equals; id 12 hashes to
		// 12.
		return category1_id;
	}
}
