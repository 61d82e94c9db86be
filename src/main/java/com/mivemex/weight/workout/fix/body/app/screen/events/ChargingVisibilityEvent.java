/*
 * EventBus payload: type 0 shows the charging page's battery widgets, and any other value hides
 * them.
 */
package com.mivemex.weight.workout.fix.body.app.screen.events;

public class ChargingVisibilityEvent {

    private int type;

    public ChargingVisibilityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
