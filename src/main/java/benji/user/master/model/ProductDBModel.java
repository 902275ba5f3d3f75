/*
 * Serializable record of one commodity in a city: ids, code, name, specification and minimum
 * purchase number. Either build it empty and fill it through setters, or pass all six values at
 * once to the full constructor.
 */
package benji.user.master.model;

import java.io.Serializable;

public class ProductDBModel implements Serializable {

	private int commodityID;// 商品ID
	private int cityCode;// 城市ID
	private int commodityCode;// 商品编码
	private String name;//商品名称
	private String specfication;// 商品规格
	private int minNum; // 最低限购数
                                         
	/**
	 * Leaves the four int fields at 0 and both strings null until setters run.
	 */
	public ProductDBModel(){
		
	}
	
	/**
	 * Arguments follow field order and are stored as given, so null strings are kept as null.
	 */
	public ProductDBModel(int commodityID, int cityCode,
			int commodityCode, String name, String specfication, int minNum) {
		this.commodityID = commodityID;
		this.cityCode = cityCode;
		this.commodityCode = commodityCode;
		this.name = name;
		this.specfication = specfication;
		this.minNum = minNum;
	}

	public int getCommodityID() {
		return commodityID;
	}

	public void setCommodityID(int commodityID) {
		this.commodityID = commodityID;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(int commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecfication() {
		return specfication;
	}

	public void setSpecfication(String specfication) {
		this.specfication = specfication;
	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}
}
