package com.lorlazo.app.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out notification ids, a new one on every call, so notifications never replace each other.
 */
public class NotificationID {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int getID() {
        return counter.incrementAndGet();
    }
}
