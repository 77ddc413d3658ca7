/*
 * Supplies an EventStore from four providers. get pulls the context, event queue, scheduler and
 * Config, then routes them through StoreModule with a null check on the result.
 */
package transport;

import android.content.Context;

import config.Config;

import inject.Factory;
import inject.Preconditions;

import persistence.EventQueue;

import scheduling.EventStore;
import scheduling.Scheduler;

import providers.Provider;

public final class EventStoreFactory implements Factory<EventStore> {
    private final Provider<Context> contextProvider;
    private final Provider<EventQueue> eventQueueProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<Config> clockProvider;

    public EventStoreFactory(
            Provider<Context> contextProvider,
            Provider<EventQueue> eventQueueProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<Config> clockProvider) {
        this.contextProvider = contextProvider;
        this.eventQueueProvider = eventQueueProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
    }

    public static EventStoreFactory create(
            Provider<Context> contextProvider,
            Provider<EventQueue> eventQueueProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<Config> clockProvider) {
        return new EventStoreFactory(
                contextProvider, eventQueueProvider, schedulerProvider, clockProvider);
    }

    /**
     * Proxies {@link StoreModule#provideEventStore(Context, EventQueue, Scheduler, Config)}.
     */
    public static EventStore provideEventStore(
            Context context, EventQueue eventQueue, Scheduler scheduler, Config clock) {
        // Runs the result through Preconditions.checkNotNull, with a message saying this provider
        // may not return null.
        return Preconditions.checkNotNull(
                StoreModule.provideEventStore(context, eventQueue, scheduler, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventStore get() {
        // StoreModule constructs a new SQLiteEventStore on every call, so each get returns a
        // different store.
        return provideEventStore(
                contextProvider.get(),
                eventQueueProvider.get(),
                schedulerProvider.get(),
                clockProvider.get());
    }
}
