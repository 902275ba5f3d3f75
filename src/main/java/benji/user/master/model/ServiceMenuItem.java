package benji.user.master.model;

/**
 * 服务页菜单项
 */
public class ServiceMenuItem {

	private int id; // 菜单ID
	private int imageResource; // 图标资源ID
	private String title; // 菜单名称

	public ServiceMenuItem(int id, int imageResource, String title) {
		this.id = id;
		this.imageResource = imageResource;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
