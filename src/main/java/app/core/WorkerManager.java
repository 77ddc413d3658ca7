/*
 * Holds one static TaskQueue that getInstance creates and starts on its first call. post submits
 * work to whichever queue is current, and reset swaps in a fresh queue.
 */
package app.core;

public class WorkerManager
{
    private static WorkerManager instance;
    static TaskQueue delegate;

    protected WorkerManager()
    {
    }

    public static WorkerManager getInstance()
    {
        if(instance ==null) {
            delegate = new TaskQueue();
            delegate.start();
            instance = new WorkerManager();
        }
        return instance;
    }

    /**
     * Clears the old queue before replacing it with a newly started one. It needs getInstance to
     * have run first, because delegate is null until then.
     */
    public void reset() {
        delegate.clear();
        delegate = new TaskQueue();
        delegate.start();
    }

    public void post(final Runnable runnable)
    {
        delegate.submit(runnable);
    }

    public void ensureStarted() {
        if(delegate!=null) {
            delegate.start();
        }
    }
}
