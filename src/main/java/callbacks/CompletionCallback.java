package callbacks;

/**
 * Told when a piece of work of the puzzle list has finished (CrosswordsCallback, the list's day
 * download).
 */
public interface CompletionCallback {
	void onComplete();
}
