package com.example.lakes.externaldemonstrate.event;

import android.util.Log;

/**
 * Drains its queue on EventBus2.executor. The scheduled flag keeps at most one run submitted at a
 * time.
 */
final class EventDispatcher implements Runnable {
    private final EventQueue queue;
    private final EventBus2 owner;

    private volatile boolean scheduled;

    EventDispatcher(EventBus2 owner) {
        this.owner = owner;
        this.queue = new EventQueue();
    }

    public void enqueue(EventKey key, Object event) {
        final EventEnvelope event_next = EventEnvelope.create(key, event);

        // Shares this lock with run's final empty check. An event added then is either polled or
        // triggers a new run.
        synchronized (this) {
            queue.add(event_next);

            if (!scheduled) {
                scheduled = true;
                EventBus2.executor.execute(this);
            }
        }
    }
    @Override
    public void run() {
        EventEnvelope event;

        try {
            for (;;) {
                // Stays idle for up to 1000 ms before releasing the executor thread.
                event = queue.pollWithTimeout(1000);
                if (event == null) {
                    synchronized (this) {
                        // poll again, otherwise we miss an event sent at this point :-/
                        event = queue.poll();
                        if (event == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }

                owner.dispatch(event);
            }
        } catch (InterruptedException e) {
            Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);

        } finally {
            // Cleared on interrupt or a dispatch exception too, so the next enqueue reschedules.
            scheduled = false;
        }
    }
}
