/*
 * Fragment-activity base that registers a home-key receiver first, then runs initParams, inflates
 * bindLayout, applies window flags and orientation, and hands the root to initView. All of this
 * sits inside one try block, so any exception is printed and creation still returns. Lifecycle
 * hooks log with the concrete class name, open and close an analytics session in onStart and
 * onStop, clear input method references in onStart, and hide or show the swipe catch view as the
 * app enters or leaves the foreground. Subclasses override receiveHomePress to react when the home
 * key closes system dialogs.
 */
package com.mivemex.weight.workout.fix.body.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.auxiliary.swipe.EasySwipeHelper;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.quick.easyswipe.EasySwipe;

import java.lang.reflect.Field;

public abstract class BaseCompatActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Total milliseconds spent between each onResume and its following onPause; resumeTime holds
     * the start of the current span.
     */
    private long totalActiveTime;
    private long resumeTime;

    /**
     * Read in onCreate after initParams, so initParams is where a subclass can still change them.
     */
    private boolean steepStatusBar = false;
    private boolean allowFullScreen = false;//是否允许全屏
    private boolean portrait = true;//Activity屏幕方向 true 竖屏 false 横屏
    private View contentView = null;
    private String logTag = "Fat Burning Workout";

    /**
     * Uses the runtime class, so logs show the concrete subclass name.
     */
    protected final String className = getClass().getSimpleName();

    public abstract int bindLayout();

    public abstract void initView(View contentView);

    public abstract void initParams(Bundle bundle);

    protected void $Log(String msg) {
        LogUtils.d(logTag, msg);
    }

    @Override
    public void onClick(View v) {

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        $Log(className + "-->onCreate()");
        try {
            // Registered before anything else, so the receiver is already live if a later step
            // throws; onDestroy unregisters it whenever the field is set.
            homeKeyReceiver = new HomeKeyReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver,intentFilter);
            // getExtras() may be null when no extras were passed.
            initParams(getIntent().getExtras());
            contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
            // requestWindowFeature must precede setContentView, so the window flags are applied
            // before the content is set.
            if (allowFullScreen) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (steepStatusBar) {
                setTransparentStatusBar();
            }
            setContentView(contentView);
            if (!portrait) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Called after setContentView so the passed root is already attached.
            initView(contentView);
        } catch (Exception e){
            e.printStackTrace();
        }

    }



    protected void onResume() {
        super.onResume();
        Analytics.onUserActive();
        $Log(className + "--->onResume()");
        // onPause subtracts this value from the current time; resumed at 5,000 ms and paused at
        // 8,000 ms adds 3,000 ms.
        resumeTime = System.currentTimeMillis();
        if (EasySwipeHelper.getSwipeSwitch()) {
            EasySwipe.hideCatchView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        totalActiveTime += elapsedSinceResume();
    }

    private long elapsedSinceResume() {
        return System.currentTimeMillis() - resumeTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeKeyReceiver!=null){
            this.unregisterReceiver(homeKeyReceiver);
        }
        $Log(className + "--->onDestroy()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.onStartSession(this);
        // Clears input method fields that still reference views of this activity each time it
        // becomes visible.
        fixInputMethodManagerLeak(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.onEndSession(this);
        // Shown only when no screen of the app remains in the foreground and the swipe switch is
        // on; onResume hides it again.
        if (!AppPackageUtils.isAppOnForeground(this) && EasySwipeHelper.getSwipeSwitch())
            EasySwipe.showCatchView();
    }

    public void setSteepStatusBar(boolean steepStatusBar) {
        this.steepStatusBar = steepStatusBar;
    }

    /**
     * On API 19–20 the bars become translucent; on 21+ the translucent flags are cleared and the
     * status bar is drawn transparent. The final block replaces all system UI visibility flags
     * with LAYOUT_FULLSCREEN alone.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        //After LOLLIPOP not translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //After LOLLIPOP translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Acts only on API 19–22. It walks three InputMethodManager fields, nulling each View whose
     * context is destContext.
     */
    @SuppressLint("NewApi")
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // 对于 4.4 以上版本的 InputMethodManager 才需要进行处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT > 22) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        Field f[] = new Field[3];
        // 需要释放的引用
        String arr[] = new String[]{"mCurRootView", "mServedView",
                "mNextServedView"};
        // Null or non-View values are skipped; an exception on one field is printed and the next
        // name is tried.
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f[i] = imm.getClass().getDeclaredField(param);
                if (f[i] == null) {
                    return;
                }

                f[i].setAccessible(true);
                Object obj_get = f[i].get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // A view owned by a different context means another screen now holds the input
                    // method, so the loop stops there.
                    if (v_get.getContext() == destContext) {
                        // 被InputMethodManager持有引用的context是想要目标销毁的
                        f[i].set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * No-op by default; called from the receiver when the broadcast reason is "homekey".
     */
    protected void receiveHomePress() {
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is registered; the "reason" extra separates a
            // home-key press from other dialog closes.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    receiveHomePress();
                }
            }
        }
    }


    private HomeKeyReceiver homeKeyReceiver;


}
