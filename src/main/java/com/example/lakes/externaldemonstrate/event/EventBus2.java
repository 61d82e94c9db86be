package com.example.lakes.externaldemonstrate.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's event bus. A subscriber's public one-argument methods named onEvent (posting thread),
 * onEventMainThread (main thread) and onEventBackgroundThread (a background thread, in order) get
 * every posted event of their argument's type or a subtype.
 */
public class EventBus2 {
    static ExecutorService executor = Executors.newCachedThreadPool();
    private static final EventBus2 DEFAULT = new EventBus2();

    private final List<EventKey> keys = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EventDispatcher backgroundDispatcher = new EventDispatcher(this);

    public static EventBus2 getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            int threadMode;
            if ("onEvent".equals(method.getName())) {
                threadMode = EventKey.POSTING;
            } else if ("onEventMainThread".equals(method.getName())) {
                threadMode = EventKey.MAIN;
            } else if ("onEventBackgroundThread".equals(method.getName())) {
                threadMode = EventKey.BACKGROUND;
            } else {
                continue;
            }
            if (method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
                keys.add(new EventKey(subscriber, method, threadMode));
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (EventKey key : keys) {
            if (key.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        List<EventKey> removed = new ArrayList<>();
        for (EventKey key : keys) {
            if (key.subscriber == subscriber) {
                key.active = false;
                removed.add(key);
            }
        }
        keys.removeAll(removed);
    }

    public void post(Object event) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final EventKey key : keys) {
            if (!key.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            final EventEnvelope envelope = EventEnvelope.create(key, event);
            if (key.threadMode == EventKey.POSTING || (key.threadMode == EventKey.MAIN && mainThread)) {
                dispatch(envelope);
            } else if (key.threadMode == EventKey.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(envelope);
                    }
                });
            } else {
                backgroundDispatcher.enqueue(key, event);
            }
        }
    }

    void dispatch(EventEnvelope envelope) {
        if (!envelope.key.active) {
            return;
        }
        try {
            envelope.key.method.invoke(envelope.key.subscriber, envelope.event);
        } catch (IllegalAccessException e) {
            Log.e("Event", "cannot call " + envelope.key.method, e);
        } catch (InvocationTargetException e) {
            Log.e("Event", "subscriber " + envelope.key.method + " failed", e.getCause());
        }
    }
}
