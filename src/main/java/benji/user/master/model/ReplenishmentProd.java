/*
 * Holds one line of a replenishment template: which city product it covers, in what count, and
 * when the line was created and last updated. It is a data holder with no validation or derived
 * values. It implements Serializable so that instances can be written with Java serialization.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: ReplenishmentProd
 * @Description: 补货产品
 */
public class ReplenishmentProd  implements Serializable{
    private long id;
    /**
     * The long and int fields default to 0 when never set, so a 0 here cannot be told apart from
     * an explicit 0.
     */
    private long prod_city_id;//城市产品ID
    private long template_id;//补货模板ID
    private int prod_num;//数量
    private Date create_at;
    private Date update_at;

    @Override
    public String toString() {
        // Unset Date fields print as null, and set ones print through Date.toString.
        return "ReplenishmentProd [" +
                "id=" + id +
                ", prod_city_id=" + prod_city_id +
                ", template_id=" + template_id +
                ", prod_num=" + prod_num +
                ", create_at=" + create_at +
                ", update_at=" + update_at +
                "]";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProd_city_id() {
        return prod_city_id;
    }

    public void setProd_city_id(long prod_city_id) {
        this.prod_city_id = prod_city_id;
    }

    public long getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(long template_id) {
        this.template_id = template_id;
    }

    public int getProd_num() {
        return prod_num;
    }

    public void setProd_num(int prod_num) {
        this.prod_num = prod_num;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record too; getUpdate_at behaves the same way.
     */
    public Date getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }

    public Date getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }
}
