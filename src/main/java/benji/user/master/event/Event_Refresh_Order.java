/*
 * Marker object without fields; receivers dispatch on its class.
 */
package benji.user.master.event;

public class Event_Refresh_Order {

    public Event_Refresh_Order() {
    }

}
