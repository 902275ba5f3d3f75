/*
 * Plain holder for a freight amount and two text fields, its description and limit. Each field has
 * one getter and one setter and no checks.
 */
package benji.user.master.model;

public class FreightDes {

    private double freight;//运费
    private String freight_des;//运费描述
    /**
     * The limit is kept as text, so any numeric comparison against an order total has to parse it
     * first.
     */
    private String limit;//limit         免邮条件

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getFreight_des() {
        return freight_des;
    }

    public void setFreight_des(String freight_des) {
        this.freight_des = freight_des;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

}
