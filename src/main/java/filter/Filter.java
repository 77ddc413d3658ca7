/*
 * Decides for each event, together with its key, whether to accept it.
 */
package filter;

public interface Filter {

	boolean accept(Object event_key, Event event);
}
