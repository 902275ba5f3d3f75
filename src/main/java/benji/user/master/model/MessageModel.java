/*
 * Describes one system message: id, title, body, send time and read state, all held as Strings in
 * a plain serializable bean.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageModel implements Serializable {

	private String id; // 消息ID
	private String message_title; // 标题
	private String message_content; // 内容
	/**
	 * Kept as text; this class neither parses nor formats it.
	 */
	private String custom_send_at; // 发送时间
	/**
	 * A String, not a number, so a check must compare with "1".equals(...); == tests identity, and
	 * a missing field reads null.
	 */
	private String is_read; // 是否已读 0:未读 1:已读

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getCustom_send_at() {
		return custom_send_at;
	}

	public void setCustom_send_at(String custom_send_at) {
		this.custom_send_at = custom_send_at;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
}
