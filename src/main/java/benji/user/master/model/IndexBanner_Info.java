/*
 * Describes one home-page carousel slide: id, title, image, a type that picks a product jump or an
 * H5 page, and that page's address.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class IndexBanner_Info implements Serializable {

	private long id; // 轮播图ID
	private String title; // 标题
	private String img_url; // 图片地址
	/**
	 * A boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
	 */
	private Integer carousel_type; // 类型 1:商品 其他:H5页面
	private String carousel_url; // H5页面地址
	/**
	 * A primitive int held apart from carousel_type; it reads 0 when never set.
	 */
	private int actionType;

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

	public Integer getCarousel_type() {
		return carousel_type;
	}

	public void setCarousel_type(Integer carousel_type) {
		this.carousel_type = carousel_type;
	}

	public String getCarousel_url() {
		return carousel_url;
	}

	public void setCarousel_url(String carousel_url) {
		this.carousel_url = carousel_url;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
}
