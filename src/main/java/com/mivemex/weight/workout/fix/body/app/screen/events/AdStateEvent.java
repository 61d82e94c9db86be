/*
 * EventBus payload: type 0 keeps or reloads the charging page ad, and other values schedule its
 * removal.
 */
package com.mivemex.weight.workout.fix.body.app.screen.events;

public class AdStateEvent {

    private int type;

    public AdStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
