/*
 * Holds no state; an instance serves purely as a type signal.
 */
package benji.user.master.event;

public class Event_Receive_Message {

    public Event_Receive_Message() {
    }

}
