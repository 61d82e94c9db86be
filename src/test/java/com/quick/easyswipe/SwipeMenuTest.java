package com.quick.easyswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.swipe.EasySwipeHelper;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuTest {

    private static List<View> overlays(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void swipeFromEdgeOpensMenuAndItsItemOpensSplashFromSwipe() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // AppApplication has set up the swipe menu
        EasySwipeHelper.setSwipeSwitch(true);
        EasySwipeHelper.enableSwipe();
        assertFalse(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());

        // the app went to the background: the edge catch views show
        EasySwipe.showCatchView();
        List<View> views = overlays(app);
        assertEquals(2, views.size());
        View leftCatchView = views.get(0);
        long now = SystemClock.uptimeMillis();
        leftCatchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 300, 0));
        leftCatchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));

        views = overlays(app);
        assertEquals(3, views.size());
        TextView item = findText(views.get(2), app.getString(R.string.app_name));
        assertNotNull(item);
        item.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_from_swipe", false));
        assertEquals(2, overlays(app).size());

        // switched off in Settings: the views go and stay away
        EasySwipeHelper.setSwipeSwitch(false);
        EasySwipeHelper.disableSwipe();
        EasySwipe.showCatchView();
        assertTrue(overlays(app).isEmpty());
    }
}
