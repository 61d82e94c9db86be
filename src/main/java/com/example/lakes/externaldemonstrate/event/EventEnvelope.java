package com.example.lakes.externaldemonstrate.event;

/**
 * An event waiting for delivery to one subscriber method; linked into EventQueue through next.
 */
final class EventEnvelope {
    final EventKey key;
    final Object event;
    EventEnvelope next;

    private EventEnvelope(EventKey key, Object event) {
        this.key = key;
        this.event = event;
    }

    static EventEnvelope create(EventKey key, Object event) {
        return new EventEnvelope(key, event);
    }
}
