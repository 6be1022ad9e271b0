package com.smartbear.ready.core;

import net.engio.mbassy.bus.MBassador;

/**
 * The application's message bus: listeners with handler methods are registered, messages are
 * delivered to them at once.
 */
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
