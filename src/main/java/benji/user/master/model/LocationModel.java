/*
 * Describes one district or street row. parentId holds the locationId of the enclosing area, which
 * links the rows into a tree. Unlike most models here it is not Serializable.
 */
package benji.user.master.model;

/**
 * 区/街道 (本地 localtion.db 的 S_District/S_Street)
 */
public class LocationModel {

	private String locationId; // 区域编码
	private String locationName; // 区域名称
	/**
	 * Matches another row's locationId; the code follows no link itself.
	 */
	private String parentId; // 上级区域编码

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
