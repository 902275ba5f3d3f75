/*
 * Describes one search-history entry with a row id, the keyword and its type.
 */
package benji.user.master.model;

/**
 * 搜索记录 (本地表 searchRecord)
 */
public class SearchRecord {

	private int id;
	private String name; // 搜索关键词
	private String type; // 类型

	public SearchRecord(int id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * Used before a row id exists; id stays 0 until setId is called.
	 */
	public SearchRecord(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
