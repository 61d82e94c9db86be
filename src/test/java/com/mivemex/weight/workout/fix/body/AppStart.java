package com.mivemex.weight.workout.fix.body;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not in the default test run): `mvn -q test -Dtest=AppStart`.
 * Robolectric plays the device: it creates the app from the manifest, sends the launcher intent
 * to SplashActivity, runs the main looper past the splash and follows each activity the app
 * starts, printing the texts it shows. `-DsecondLaunch=true` starts as after the guide, with the
 * preference the guide clears ("app is first launch") already false.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("secondLaunch")) {
            PreferenceHelper.setBoolean("app is first launch", false);
        }
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        for (int i = 0; next != null && i < 5; i++) {
            awaitBackgroundWork();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** The app seeds its database and fills its course cache on its serial worker. */
    private static void awaitBackgroundWork() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
