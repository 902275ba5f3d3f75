/*
 * Describes one top-up choice: the amount in whole yuan, the rebate, a description and whether it
 * is selected.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 充值方式
 */
public class RechargetypeInfo implements Serializable {

	/**
	 * An int of whole yuan, while payment is a double, so the two use different types.
	 */
	private int activity_satisfy_amount; // 充值金额（整元）
	private double payment; // 返利金额
	private String charge_desc; // 充值说明
	/**
	 * The getter is named isIschecked, after the bean rule for boolean fields.
	 */
	private boolean ischecked; // 是否选中

	public int getActivity_satisfy_amount() {
		return activity_satisfy_amount;
	}

	public void setActivity_satisfy_amount(int activity_satisfy_amount) {
		this.activity_satisfy_amount = activity_satisfy_amount;
	}

	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	public String getCharge_desc() {
		return charge_desc;
	}

	public void setCharge_desc(String charge_desc) {
		this.charge_desc = charge_desc;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
