/*
 * Returns false for every event; a single shared instance exists, and getFactory gives the factory
 * that hands it out.
 */
package filter;

public class RejectAllFilter implements Filter {

	static final RejectAllFilter INSTANCE = new RejectAllFilter();
    private static final FilterFactory FACTORY = new PassThroughFactory();

    //Filter
    @Override
	public boolean accept(Object event_key, Event event) {
		return false;
	}

    public static FilterFactory getFactory() { return FACTORY; }
}
