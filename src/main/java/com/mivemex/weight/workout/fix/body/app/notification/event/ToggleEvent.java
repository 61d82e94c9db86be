/*
 * Immutable EventBus message holding an on/off flag; BatteryReceiver posts it with true.
 */
package com.mivemex.weight.workout.fix.body.app.notification.event;

public class ToggleEvent {
    private boolean isOpen;

    public ToggleEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
