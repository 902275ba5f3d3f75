/*
 * Describes a stock-up template: id, name and the products it lists, with each product held as a
 * Product_Info.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * 进货模板
 */
public class ReplenishmentInfo implements Serializable {

	private long id; // 模板ID
	private String template_name; // 模板名称
	/**
	 * Returns whatever list was set, null until then; this class makes no copy.
	 */
	private List<Product_Info> replenishmentInfos; // 模板商品

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public List<Product_Info> getReplenishmentInfos() {
		return replenishmentInfos;
	}

	public void setReplenishmentInfos(List<Product_Info> replenishmentInfos) {
		this.replenishmentInfos = replenishmentInfos;
	}
}
