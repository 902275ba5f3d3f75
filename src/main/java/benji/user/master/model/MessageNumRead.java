/*
 * Wraps a single unread-message count held as a String, so numeric use needs parsing.
 */
package benji.user.master.model;

import java.io.Serializable;

public class MessageNumRead implements Serializable {
    private String noread_num;

    public String getNoread_num() {
        return noread_num;
    }

    public void setNoread_num(String noread_num) {
        this.noread_num = noread_num;
    }
}
