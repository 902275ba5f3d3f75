/*
 * Describes a city with its id, name, map code and index letter. compareTo sorts cities by
 * sortLetters and puts "#" after every letter, which fits an A–Z list that ends with the "#"
 * group.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 城市
 */
public class CityModel implements Serializable, Comparable<CityModel> {

	private String id; // 城市ID
	private String city_name; // 城市名称
	private String map_code; // 地图城市编码
	private String sortLetters; // 拼音首字母 A-Z,其他为 #

	public CityModel() {
	}

	public CityModel(String id, String city_name, String map_code, String sortLetters) {
		this.id = id;
		this.city_name = city_name;
		this.map_code = map_code;
		this.sortLetters = sortLetters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getMap_code() {
		return map_code;
	}

	public void setMap_code(String map_code) {
		this.map_code = map_code;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * 按拼音首字母排序, # 排在最后
	 */
	@Override
	public int compareTo(CityModel another) {
		// Both sides must have a non-null sortLetters, or this throws NullPointerException. For
		// "#" against "B" this returns 1, and for "B" against "#" it returns -1.
		if (sortLetters.equals("#") && !another.getSortLetters().equals("#")) {
			return 1;
		} else if (!sortLetters.equals("#") && another.getSortLetters().equals("#")) {
			return -1;
		}
		// Reached when both are "#" (giving 0) or neither is. Plain String order applies, so "B"
		// against "D" is negative, and lowercase letters sort after all uppercase ones.
		return sortLetters.compareTo(another.getSortLetters());
	}
}
