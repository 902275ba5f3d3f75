/*
 * Holds the payload of a promotion: a content type and a send type as strings, an optional list of
 * gift entries, and two amounts. Only getters and setters are present, and nothing here checks or
 * derives a value.
 */
package benji.user.master.model;

import java.io.Serializable;
import java.util.List;

public class ActivityContent implements Serializable {

    private String contentType;

    private String sendType;

    /**
     * Null until setGifts is called. The getter returns the same list reference that the setter
     * stored.
     */
    private List<ActivitySendGift> gifts;

    /**
     * A primitive, so an amount that was never set reads as 0.0 rather than null.
     */
    private double value;

    private double reduce_value;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getReduce_value() {
        return reduce_value;
    }

    public void setReduce_value(double reduce_value) {
        this.reduce_value = reduce_value;
    }

    public List<ActivitySendGift> getGifts() {
        return gifts;
    }

    public void setGifts(List<ActivitySendGift> gifts) {
        this.gifts = gifts;
    }

    @Override
    public String toString() {
        // Each gift is printed through ActivitySendGift.toString, so one call renders the whole
        // gift list.
        return "ActivityContent [contentType=" + contentType + ", sendType=" + sendType + ", gifts=" + gifts
                + ", value=" + value + ", reduce_value=" + reduce_value + "]";
    }

}
