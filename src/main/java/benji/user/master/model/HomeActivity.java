/*
 * Describes a home-page activity advert: id, title, image and either a product jump or an H5 page,
 * as a plain serializable bean.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 首页活动广告
 */
public class HomeActivity implements Serializable {

	private long id; // 活动ID
	private String title; // 标题
	private String img_url; // 图片地址
	/**
	 * A boxed Integer, unlike the other numbers, so it can be null when missing; unboxing a null
	 * into an int throws NullPointerException.
	 */
	private Integer activity_type; // 类型 1:商品 其他:H5页面
	private String activity_url; // H5页面地址

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public Integer getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(Integer activity_type) {
		this.activity_type = activity_type;
	}

	public String getActivity_url() {
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}
}
