/*
 * Builds EventDispatcher instances from five providers. get pulls one value from each provider and
 * calls the static newEventDispatcher, and create and newEventDispatcher let callers build either
 * the factory or a dispatcher without a constructor call.
 */
package transport;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import inject.Factory;

import persistence.EventQueue;

import scheduling.EventStore;

import providers.Provider;

import synchronization.Synchronizer;

/**
 * Keeps no dispatcher of its own, so every get constructs a new one. Whether the pieces are shared
 * depends on what each provider returns.
 */
public final class EventDispatcherFactory implements Factory<EventDispatcher> {
    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> backendsProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<EventQueue> eventQueueProvider;
    private final Provider<Synchronizer> synchronizerProvider;

    public EventDispatcherFactory(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendsProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<EventQueue> eventQueueProvider,
            Provider<Synchronizer> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    public static EventDispatcherFactory create(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendsProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<EventQueue> eventQueueProvider,
            Provider<Synchronizer> synchronizerProvider) {
        return new EventDispatcherFactory(executorProvider, backendsProvider, eventStoreProvider,
                eventQueueProvider, synchronizerProvider);
    }

    /**
     * Passes its arguments straight to EventDispatcher's constructor, in the same order.
     */
    public static EventDispatcher newEventDispatcher(
            Executor executor,
            BackendRegistry backends,
            EventStore eventStore,
            EventQueue eventQueue,
            Synchronizer synchronizer) {
        return new EventDispatcher(executor, backends, eventStore, eventQueue, synchronizer);
    }

    @Override
    public EventDispatcher get() {
        return newEventDispatcher(
                executorProvider.get(),
                backendsProvider.get(),
                eventStoreProvider.get(),
                eventQueueProvider.get(),
                synchronizerProvider.get());
    }
}
