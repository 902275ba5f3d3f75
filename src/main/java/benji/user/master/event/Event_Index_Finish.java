/*
 * Field-less signal object; each instance is interchangeable with any other.
 */
package benji.user.master.event;

public class Event_Index_Finish {

    public Event_Index_Finish() {
    }

}
