package benji.user.master.model;

/**
 * 页面浏览记录 (本地表 t_userborwsecounts)
 */
public class UserBrowseCount {

	private String userid; // 用户ID
	private String activityname; // 页面名称
	private String recordtime; // 记录时间
	private String type; // 类型

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
