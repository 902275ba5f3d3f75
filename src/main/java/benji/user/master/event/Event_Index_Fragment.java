/*
 * Carries one public int index that the constructor sets and receivers read directly.
 */
package benji.user.master.event;

public class Event_Index_Fragment {

    public int index;

    public Event_Index_Fragment(int _index) {
        this.index = _index;
    }

}
