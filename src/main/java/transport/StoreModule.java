/*
 * Supplies the EventStore implementation; each call constructs a new SQLiteEventStore from the
 * context, event queue and scheduler, and it is visible only within the transport package.
 */
package transport;

import android.content.Context;

import persistence.EventQueue;

import scheduling.EventStore;
import scheduling.SQLiteEventStore;
import scheduling.Scheduler;

import config.Config;

public abstract class StoreModule {

    static EventStore provideEventStore(Context ctx, EventQueue eventQueue, Scheduler scheduler,
                                 Config clock) {
        return new SQLiteEventStore(ctx, eventQueue, scheduler);
    }
}
