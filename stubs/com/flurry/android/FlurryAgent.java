/*
 * Stand-in for the Flurry analytics agent (an outside analytics service, not rebuilt here): it
 * sends nothing; a session counts as active while one of the app's activities is started, as the
 * agent tracks it once built with the app.
 */
package com.flurry.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class FlurryAgent {
    private static int startedActivities;

    private FlurryAgent() {
    }

    public static boolean isSessionActive() {
        return startedActivities > 0;
    }

    public static class Builder {
        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityStarted(Activity activity) {
                            startedActivities++;
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            startedActivities--;
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                        }
                    });
        }
    }
}
