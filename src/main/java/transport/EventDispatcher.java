/*
 * Accepts events for a transport context and schedules them off the caller's thread. Each send
 * looks up the named backend, lets it decorate the event, and then enqueues the event and bumps
 * the context's attempt count inside the synchronizer. The callback reports the outcome.
 */
package transport;

import runtime.EventPayload;
import runtime.TransportContext;
import runtime.TransportRuntime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.TransportCallback;

import persistence.EventQueue;

import scheduling.EventStore;

import synchronization.Synchronizer;

public class EventDispatcher implements EventSender{

    /**
     * Logs under TransportRuntime's logger name, so warnings appear there.
     */
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final EventStore eventStore;
    private final EventQueue eventQueue;
    private final Synchronizer synchronizer;

    public EventDispatcher(Executor executor, BackendRegistry backends, EventStore eventStore,
                           EventQueue eventQueue, Synchronizer synchronizer) {
        this.executor = executor;
        this.backends = backends;
        this.eventStore = eventStore;
        this.eventQueue = eventQueue;
        this.synchronizer = synchronizer;
    }

    @Override
    public void send(final TransportContext transportContext, final EventPayload event,
                     final TransportCallback callback) {

        // send returns at once; every step below, including the callback, runs on the executor.
        executor.execute(() -> {
            try {
                TransportBackend backend = backends.get(transportContext.getBackendName());
                // An unregistered backend enqueues nothing and passes an IllegalArgumentException
                // to the callback.
                if (backend == null) {
                    String message =
                            String.format("Transport backend '%s' is not registered",
                                    transportContext.getBackendName());
                    logger.warning(message);
                    callback.onComplete(new IllegalArgumentException(message));
                } else {
                    final EventPayload evt = backend.decorate(event);
                    // Enqueueing and incrementing the attempt count by 1 run inside one critical
                    // section, so both happen together. The lambda returns null because nothing
                    // reads its result.
                    synchronizer.runCritical(() -> {
                        eventQueue.enqueue(transportContext, evt);
                        eventStore.incrementAttempts(transportContext,1);
                        return null;
                    });
                    // A null argument signals success.
                    callback.onComplete(null);
                }
            } catch (Exception ex) {
                logger.warning("Error scheduling event " + ex.getMessage());
                // An Exception from the lookup, decorate or the critical section is logged and
                // passed to the callback instead of being thrown.
                callback.onComplete(ex);
            }
        });
    }
}
