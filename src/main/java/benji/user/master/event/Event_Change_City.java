/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package benji.user.master.event;

public class Event_Change_City {

    public Event_Change_City() {
    }

}
