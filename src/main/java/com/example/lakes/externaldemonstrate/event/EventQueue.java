package com.example.lakes.externaldemonstrate.event;

/**
 * FIFO linked through EventEnvelope.next. head and tail are either both null or both set.
 */
final class EventQueue {
    private EventEnvelope head;
    private EventEnvelope tail;

    synchronized void add(EventEnvelope event) {
        if (event == null) {
            throw new NullPointerException("null cannot be enqueued");
        }

        if (tail != null) {
            tail.next = event;
            tail = event;

        } else {
            if (head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }

            tail = event;
            head = event;
        }

        // Wakes any thread waiting in pollWithTimeout.
        notifyAll();
    }
    synchronized EventEnvelope poll() {
        EventEnvelope ev = head;

        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }

        return ev;
    }

    synchronized EventEnvelope pollWithTimeout(int delay) throws InterruptedException {
        try {
            if (head == null) {
                // Waits only once, at most delay ms. It can still return null after a timeout or a
                // spurious wakeup.
                wait(delay);
            }

            return poll();

        } catch (Throwable t) {
            // Rethrows the original throwable without wrapping, so InterruptedException reaches
            // the caller as is.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
