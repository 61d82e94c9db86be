/*
 * Holds two ints exposed only through getters; the constructor's first argument, named type, is
 * stored in phone.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user;

public class PhoneContentPair {
    int phone;
    int content;

    public PhoneContentPair(int type, int content) {
        this.phone = type;
        this.content = content;
    }

    public int getPhone() {
        return phone;
    }

    public int getContent() {
        return content;
    }
}
