package com.example.lakes.externaldemonstrate.event;

import java.lang.reflect.Method;

/**
 * One subscriber method: the object, the onEvent* method and the thread it wants.
 */
final class EventKey {
    static final int POSTING = 0;
    static final int MAIN = 1;
    static final int BACKGROUND = 2;

    final Object subscriber;
    final Method method;
    final int threadMode;
    volatile boolean active = true;

    EventKey(Object subscriber, Method method, int threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
    }
}
