/*
 * Describes the user's business butler: binding state plus the butler's name and phone, as a plain
 * serializable bean.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 业务管家信息
 */
public class BjbUserInfo implements Serializable {

	/**
	 * A primitive int, so an unset value reads 0, which is the 未绑定 state.
	 */
	private int type; // 0:未绑定 1:邀请码过期,需重新绑定 2:已绑定管家
	private String user_real_name; // 管家姓名
	private String user_mobile; // 管家电话

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUser_real_name() {
		return user_real_name;
	}

	public void setUser_real_name(String user_real_name) {
		this.user_real_name = user_real_name;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
}
