/*
 * Ignores both arguments and always returns the shared RejectAllFilter instance.
 */
package filter;

public class PassThroughFactory implements FilterFactory {

	//FilterFactory
	@Override
	public Filter createFilter(options.Options options, boolean passThrough) {
		return RejectAllFilter.INSTANCE;
	}
}
