package com.mivemex.weight.workout.fix.body.auxiliary.swipe;

import android.app.Application;
import android.content.Intent;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.quick.easyswipe.EasySwipe;
import com.quick.easyswipe.callback.EasySwipeFunctionCallback;
import com.quick.easyswipe.callback.FloatingViewCallback;
import com.quick.easyswipe.callback.ServerConfigCallback;
import com.quick.easyswipe.model.SwipeMenuItem;
import com.quick.easyswipe.swipe.SwipeSwitch;

import java.util.Collections;

/**
 * Sets up the swipe menu for the app: one item that opens the app through its splash screen,
 * marked as coming from swipe. The switch shown in Settings is the swipe SDK's own state.
 */
public class EasySwipeHelper {

    public static void initEasySwipe(Application application) {
        EasySwipe.init(application);
        EasySwipe.setServerConfigCallback(new ServerConfigCallback() {
            @Override
            public boolean blankClickCancelable() {
                return true;
            }

            @Override
            public long delayedCloseSwipeViewTimeMillis() {
                return 0;
            }

            @Override
            public boolean defaultEasySwipeOn() {
                return false;
            }

            @Override
            public boolean needDisplaySelf() {
                return true;
            }

            @Override
            public boolean needHideInRecent() {
                return false;
            }

            @Override
            public boolean enableFlashLight() {
                return false;
            }

            @Override
            public boolean enableScaleAnimation4Touch() {
                return true;
            }

            @Override
            public boolean enableBluetooth() {
                return false;
            }

            @Override
            public boolean enableSwipeSetting() {
                return false;
            }
        });
        EasySwipe.setFloatingViewCallback(new FloatingViewCallback() {
            @Override
            public void onAddView(boolean added) {
                AnalyticsHelper.logAddFloatViewSuc(added);
            }
        });
        EasySwipe.setEasySwipeFunctionCallback(new EasySwipeFunctionCallback() {
            @Override
            public void onSwipeOpened(boolean fromLeft) {
                AnalyticsHelper.recordSwipeEvent(fromLeft ? EventNames.SWIPE_FROM_LEFT : EventNames.SWIPE_FROM_RIGHT);
            }

            @Override
            public void onSwipeClosed() {
                AnalyticsHelper.recordSwipeEvent(EventNames.SWIPE_CLOSED);
            }

            @Override
            public void onMenuItemClicked(SwipeMenuItem item) {
                AnalyticsHelper.recordSwipeEvent(EventNames.SWIPE_CLICK);
            }
        });
        Intent intent = new Intent(application, SplashActivity.class);
        intent.putExtra("is_from_swipe", true);
        intent.putExtra("jump_to_activity_name", "com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity");
        EasySwipe.customSwipeMenu(Collections.singletonList(
                new SwipeMenuItem(application.getString(R.string.app_name), R.drawable.shortcut_icon, intent)),
                0xFFFFFFFF, true);
        if (getSwipeSwitch()) {
            EasySwipe.tryStartService26(false);
        }
    }

    public static boolean getSwipeSwitch() {
        return SwipeSwitch.isEasySwipeOn();
    }

    public static void setSwipeSwitch(boolean on) {
        EasySwipe.toggleEasySwipe(on);
    }

    public static void enableSwipe() {
        EasySwipe.tryStartService26();
    }

    public static void disableSwipe() {
        EasySwipe.stopService();
    }
}
