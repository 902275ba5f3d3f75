/*
 * Empty class whose type alone is the message; it has no fields.
 */
package benji.user.master.event;

public class Event_RefreshAddress_List {

    public Event_RefreshAddress_List() {
    }

}
