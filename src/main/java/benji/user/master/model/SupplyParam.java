package benji.user.master.model;

import java.io.Serializable;

/**
 * 供应商品属性
 */
public class SupplyParam implements Serializable {

	private int parameter_type; // 属性类型 5:运费
	private String parameter_value; // 属性值

	public int getParameter_type() {
		return parameter_type;
	}

	public void setParameter_type(int parameter_type) {
		this.parameter_type = parameter_type;
	}

	public String getParameter_value() {
		return parameter_value;
	}

	public void setParameter_value(String parameter_value) {
		this.parameter_value = parameter_value;
	}
}
