/*
 * Serializable bean for one hot-key entry: id, title, image URL, jump function type, hot-key type
 * and URL, all Strings, with a toString that prints each field.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it and stops older serialized copies from being read back.
 */
public class queryForApp implements Serializable {
	private String id;
	private String hotkey_title;
	private String img_url;
	private String jump_func_type;
	private String hotkey_type;
	private String hotkey_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHotkey_title() {
		return hotkey_title;
	}

	public void setHotkey_title(String hotkey_title) {
		this.hotkey_title = hotkey_title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getJump_func_type() {
		return jump_func_type;
	}

	public void setJump_func_type(String jump_func_type) {
		this.jump_func_type = jump_func_type;
	}

	public String getHotkey_type() {
		return hotkey_type;
	}

	public void setHotkey_type(String hotkey_type) {
		this.hotkey_type = hotkey_type;
	}

	public String getHotkey_url() {
		return hotkey_url;
	}

	public void setHotkey_url(String hotkey_url) {
		this.hotkey_url = hotkey_url;
	}

	@Override
	public String toString() {
		return "queryForApp [id=" + id + ", hotkey_title=" + hotkey_title + ", img_url=" + img_url
				+ ", jump_func_type=" + jump_func_type + ", hotkey_type=" + hotkey_type + ", hotkey_url=" + hotkey_url
				+ "]";
	}
}
