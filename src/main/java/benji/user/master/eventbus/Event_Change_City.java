/*
 * Declares an empty class with no fields or methods.
 */
package benji.user.master.eventbus;

public class Event_Change_City {
}
