/*
 * Contract for handing an event to a transport context, with the outcome reported through the
 * callback.
 */
package transport;

import runtime.EventPayload;
import runtime.TransportContext;

import callback.TransportCallback;

public interface EventSender {

    void send(TransportContext context, EventPayload event, TransportCallback callback);
}
