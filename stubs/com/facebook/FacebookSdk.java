/*
 * Stand-in for the Facebook SDK core (an outside ad and analytics service, not rebuilt here): it
 * keeps the application context it is started with and contacts no server.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
