/*
 * Holds supplier-level settings as text: supplier name and id plus the upper-case fields, each
 * read and written through a getter and setter. Every value is a String, including ones that look
 * numeric, so callers parse them themselves. There is no toString, equals or hashCode of its own.
 */
package benji.user.master.model;

public class ReceiveDescribe {

	private String supplyName;

	public String getSupplyName() {
		return supplyName;
	}

	public void setSupplyName(String supplyName) {
		this.supplyName = supplyName;
	}

	private String FREIGHT;
	private String supplyId;
	private String AMOUNT;
	private String MOQ;
	private String RECEIPT_RULES;
	private String INVENTORY_ALARM;
	private String PAY_ON_DELIVERY;

	public String getFREIGHT() {
		return FREIGHT;
	}

	/**
	 * The parameter differs from the field only by the case of its first letter, so the assignment
	 * needs no this prefix. Renaming the parameter to match the field would make it assign to
	 * itself and leave the field null.
	 */
	public void setFREIGHT(String fREIGHT) {
		FREIGHT = fREIGHT;
	}

	public String getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getMOQ() {
		return MOQ;
	}

	public void setMOQ(String mOQ) {
		MOQ = mOQ;
	}

	public String getRECEIPT_RULES() {
		return RECEIPT_RULES;
	}

	public void setRECEIPT_RULES(String rECEIPT_RULES) {
		RECEIPT_RULES = rECEIPT_RULES;
	}

	public String getINVENTORY_ALARM() {
		return INVENTORY_ALARM;
	}

	public void setINVENTORY_ALARM(String iNVENTORY_ALARM) {
		INVENTORY_ALARM = iNVENTORY_ALARM;
	}

	public String getPAY_ON_DELIVERY() {
		return PAY_ON_DELIVERY;
	}

	public void setPAY_ON_DELIVERY(String pAY_ON_DELIVERY) {
		PAY_ON_DELIVERY = pAY_ON_DELIVERY;
	}

}
