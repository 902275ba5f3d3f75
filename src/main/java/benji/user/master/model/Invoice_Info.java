/*
 * Holds the invoice request for one order: its id, the numeric order id, an invoice type code, a
 * title, a note and a status. Type and status are plain ints, and no set of allowed codes is
 * checked here.
 */
package benji.user.master.model;

import java.io.Serializable;

public class Invoice_Info implements Serializable {
    private int id;

    /**
     * An int here, while DiscountInfo keys orders by a String so_id, so joining the two needs
     * conversion.
     */
    private int so_id;

    private int invoice_type;

    private String invoice_title;
    private String invoice_note;

    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSo_id() {
        return so_id;
    }

    public void setSo_id(int so_id) {
        this.so_id = so_id;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, even though the accessors for invoice_note and
        // status come after this method.
        return "Invoice_Info [id=" + id + ", so_id=" + so_id + ", invoice_type=" + invoice_type + ", invoice_title="
                + invoice_title + ", invoice_note=" + invoice_note + ", status=" + status + "]";
    }

    public String getInvoice_note() {
        return invoice_note;
    }

    public void setInvoice_note(String invoice_note) {
        this.invoice_note = invoice_note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
