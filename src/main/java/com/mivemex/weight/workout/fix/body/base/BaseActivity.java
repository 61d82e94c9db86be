/*
 * Base activity that gives subclasses a fixed create sequence. initParams reads the launch extras,
 * then the layout from bindLayout is inflated, window flags and orientation are applied, and
 * initView receives the inflated root. Lifecycle callbacks log with the concrete class name, open
 * and close an analytics session in onStart and onStop, and hide or show the swipe catch view as
 * the app enters or leaves the foreground. A receiver registered in onCreate and removed in
 * onDestroy turns home-key broadcasts into receiveHomePress calls. On destroy, input method fields
 * that still point at this activity's views are cleared by reflection.
 */
package com.mivemex.weight.workout.fix.body.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.auxiliary.swipe.EasySwipeHelper;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.locale.LanguageUtils;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.quick.easyswipe.EasySwipe;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Sum in milliseconds of every span from onResume to the following onPause; resumeTime marks
     * the start of the current span.
     */
    private long totalActiveTime;
    private long resumeTime;

    /**
     * Both flags are read in onCreate only after initParams returns, so a subclass must call the
     * setters from initParams or earlier for them to take effect.
     */
    private boolean steepStatusBar = false;
    private boolean allowFullScreen = false;//是否允许全屏
    private boolean portrait = true;//Activity屏幕方向 true 竖屏 false 横屏
    private View contentView = null;
    private String logTag = "Fat Burning Workout";

    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than this base.
     */
    protected final String className = getClass().getSimpleName();
    protected int mode = 1;

    public abstract int bindLayout();

    public abstract void initView(View contentView);

    public abstract void initParams(Bundle bundle);

    /**
     * Stays null when onCreate returns early, and onDestroy checks for that before unregistering.
     */
    HomeKeyReceiver homeKeyReceiver;

    protected void $Log(String msg) {
        LogUtils.d(logTag, msg);
    }

    @Override
    public void onClick(View v) {

    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action; the system adds the extra "reason" =
            // "homekey" when the home key closes system dialogs.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    receiveHomePress();
                }
            }
        }
    }

    /**
     * No-op hook; subclasses override it to react to the home key.
     */
    protected void receiveHomePress() {
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        $Log(className + "-->onCreate()");
        LanguageUtils.initLanguage(this);
        PreferenceHelper.setLong("quit_app_time", System.currentTimeMillis());
        // Extras may be null when the activity was started without any; initParams runs before
        // inflation so it can set the window flags or call finish().
        initParams(getIntent().getExtras());
        // If initParams finished the activity, inflation, orientation and receiver registration
        // are all skipped.
        if (isFinishing()) return;
        contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        // requestWindowFeature has to come before setContentView, which is why the window flags
        // are applied here and not after.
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
        // Any exception from setRequestedOrientation is swallowed so that creation carries on to
        // initView.
        try {
            if (!portrait) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {

        }

        // Runs after setContentView, so the views found in contentView are already attached to the
        // window.
        initView(contentView);

        homeKeyReceiver = new HomeKeyReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }

    protected void onResume() {
        super.onResume();
        $Log(className + "--->onResume()");
        Analytics.onUserActive();
        resumeTime = System.currentTimeMillis();
        AppPackageUtils.saveTaskID(getTaskId());
        // Pairs with onStop: the catch view is hidden while an activity is visible and shown again
        // once the app leaves the foreground.
        if (EasySwipeHelper.getSwipeSwitch()) {
            EasySwipe.hideCatchView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10,000 ms and paused at 25,000 ms adds 15,000 ms to the total.
        totalActiveTime += elapsedSinceResume();
    }

    private long elapsedSinceResume() {
        return System.currentTimeMillis() - resumeTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        $Log(className + "--->onDestroy()");
        fixInputMethodManagerLeak(this);
        if (homeKeyReceiver!=null)
        this.unregisterReceiver(homeKeyReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.onEndSession(this);
        if (!AppPackageUtils.isAppOnForeground(this) && EasySwipeHelper.getSwipeSwitch())
            EasySwipe.showCatchView();
    }

    /**
     * A null bundle adds no extras; a flag of 0 leaves the intent flags untouched, while any other
     * value replaces them; the current activity finishes only after the new one is started.
     */
    public void turnToActivity(Class<?> clazz, Bundle bundle, boolean isFinishActivity, int flag) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag != 0) {
            intent.setFlags(flag);
        }
        startActivity(intent);
        if (isFinishActivity)
            finish();
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setSteepStatusBar(boolean steepStatusBar) {
        this.steepStatusBar = steepStatusBar;
    }

    /**
     * On API 19–20 the status and navigation bars become translucent. On 21+ those flags are
     * cleared and the bar backgrounds are drawn with a transparent status bar. Because the last
     * block replaces the whole system UI visibility, only LAYOUT_FULLSCREEN remains set at the
     * end.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Runs only on API 19 through 22 and with a non-null context. It reads three
     * InputMethodManager fields in order and nulls each one that holds a View belonging to
     * destContext.
     */
    @SuppressLint("NewApi")
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // 对于 4.4 以上版本的 InputMethodManager 才需要进行处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT > 22) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        Field f[] = new Field[3];
        // 需要释放的引用
        String arr[] = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        // A null or non-View field value is skipped and the loop moves to the next name.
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
                    // A view from a different context means another screen now owns the input
                    // method, so the loop stops and leaves the remaining fields untouched.
                    if (v_get.getContext() == destContext) {
                        // 被InputMethodManager持有引用的context是想要目标销毁的
                        f[i].set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑
                        break;
                    }
                }
            } catch (Throwable t) {
                // A failure on one field is printed and the loop continues with the next name.
                t.printStackTrace();
            }
        }
    }
}
