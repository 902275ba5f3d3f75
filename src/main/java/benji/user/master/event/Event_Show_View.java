/*
 * Stateless signal type; the no-argument constructor is its only member.
 */
package benji.user.master.event;

public class Event_Show_View {

    public Event_Show_View() {
    }

}
