/*
 * Single application event bus built on MBassador: listeners subscribe by registering, post
 * delivers a message synchronously on the caller's thread, and any handler error is logged through
 * its cause.
 */
package com.smartbear.ready.core;

import net.engio.mbassy.bus.MBassador;

public class EventBus {
    private static final EventBus eventBus = new EventBus();
    private final MBassador<Object> bus = new MBassador<>(error -> Logging.logError(error.getCause()));

    public static EventBus getEventBus() {
        return eventBus;
    }

    public void register(Object listener) {
        bus.subscribe(listener);
    }

    public void post(Object message) {
        bus.post(message).now();
    }
}
