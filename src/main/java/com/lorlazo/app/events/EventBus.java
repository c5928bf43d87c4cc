package com.lorlazo.app.events;

/**
 * The app's event bus, one per process, over greenrobot's default bus. Subscribers mark their
 * handlers with org.greenrobot.eventbus.Subscribe; ThreadMode.MAIN handlers run on the main looper
 * whatever thread posts.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Throws when the subscriber has no @Subscribe method or is already registered.
     */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
