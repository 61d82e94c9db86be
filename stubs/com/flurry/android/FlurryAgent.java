/*
 * Stand-in for the Flurry analytics agent (an outside analytics service, not rebuilt here): it
 * starts no session and sends nothing, so no session is ever active.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static boolean isSessionActive() {
        return false;
    }

    public static class Builder {
        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
