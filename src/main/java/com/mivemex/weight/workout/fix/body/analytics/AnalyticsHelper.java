/*
 * Reports analytics events through the Flurry SDK. init builds the FlurryAgent with the SDK's own
 * logging turned off. Each logEvent overload checks FlurryAgent.isSessionActive(), then either
 * makes its reporting call at once or posts that call to run 500 ms later on the calling thread's
 * Looper. The named helpers work in one of two ways. Some wrap a bare event between onStartSession
 * and onEndSession, passing both the application context from AppApplication. The others put one
 * key and a derived value into a new HashMap and pass it to the two-argument logEvent under a name
 * from EventNames.
 */
package com.mivemex.weight.workout.fix.body.analytics;

import android.content.Context;
import android.os.Handler;

import com.PinkiePie;
import com.flurry.android.FlurryAgent;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * The context goes straight to the builder, and logging is disabled, so the SDK writes nothing
     * of its own to the log.
     */
    public static void init(Context context) {
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(context,"YOUR_FLURRY_API_KEY");
    }

    public static void onStartSession(Context context) {
        PinkiePie.DianePie();
    }

    public static void onEndSession(Context context) {
        PinkiePie.DianePie();
    }

    /**
     * When no session is active, the call is deferred by 500 ms rather than dropped. new Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one, such as the
     * main thread.
     */
    public static void logEvent(final String eventName) {
        if(FlurryAgent.isSessionActive()) {
            PinkiePie.DianePie();
        } else {
            // 会话未启动时延迟执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PinkiePie.DianePie();
                }
            },500);
        }
    }

    /**
     * Follows the same deferral rule as the single-argument overload, for events that carry
     * parameters.
     */
    public static void logEvent(final String eventName,final Map<String, String> params) {
        if(FlurryAgent.isSessionActive()) {
            PinkiePie.DianePie();
        } else {
            // 会话未启动时延迟执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PinkiePie.DianePie();
                }
            },500);
        }
    }

    /**
     * Calls session start, then the event, then session end, in that order. Start and end get the
     * application context rather than a caller's context.
     */
    public static void recordMagicExternal(String actionName) {
        onStartSession(AppApplication.getInstance().getApplicationContext());
        logEvent(actionName);
        onEndSession(AppApplication.getInstance().getApplicationContext());
    }

    /**
     * Stores where under the GUIDE_END_EXIT_TYPE key and reports it as the GUIDE_END_PAGE event.
     */
    public static void newUserChoose(String where) {
        Map<String, String> params = new HashMap<>();
        params.put(EventNames.GUIDE_END_EXIT_TYPE, where);
        logEvent(EventNames.GUIDE_END_PAGE,params);
    }

    /**
     * 记录swipe手势事件
     * @param actionName
     */
    public static void recordSwipeEvent(String actionName) {
        onStartSession(AppApplication.getInstance().getApplicationContext());
        logEvent(actionName);
        onEndSession(AppApplication.getInstance().getApplicationContext());
    }

    /**
     *记录swipe开关
     * @param isOpen
     */
    public static void logEventOfSwipeSwitch(String isOpen) {
        Map<String, String> params = new HashMap<>();
        params.put("是否打开", isOpen);
        logEvent(EventNames.SWIPE_SWITCH,params);
    }

    /**
     * Puts the score into one of two buckets: 5 or more gives 5星, so a rating of 4 gives 其他.
     */
    public static void logEventOfRating(int rating) {
        Map<String, String> params = new HashMap<>();
        params.put("评分",rating >= 5 ? "5星" : "其他");
        logEvent(EventNames.RATING_SCORE,params);
    }

    public static void logEventOfRatingVersion(String distribution) {
        Map<String, String> params = new HashMap<>();
        params.put("版本号",distribution);
        logEvent(EventNames.AUTHORIZED_VERSION,params);
    }

    public static void logEventOfIsOpenOverlayPermisstion(boolean isOpen) {
        Map<String, String> params = new HashMap<>();
        params.put("是否开启",isOpen ? "开启" : "未开启");
        logEvent(EventNames.IS_OVERLAY_PERMISSION_ENABLED,params);
    }

    /**
     * The outcome selects one of two event names rather than setting a parameter value.
     */
    public static void logAddFloatViewSuc(boolean isSuc) {
        onStartSession(AppApplication.getInstance().getApplicationContext());
        if (isSuc) {
            logEvent(EventNames.ADD_FLOAT_VIEW_SUCCESS);
        } else {
            logEvent(EventNames.ADD_FLOAT_VIEW_FAILED);
        }
        onEndSession(AppApplication.getInstance().getApplicationContext());
    }

    /**
     * 关闭充电屏方式 0:滑动关屏 其他:home键
     * @param type
     */
    public static void logCloseCharging(int type) {
        // Only 0 maps to 滑动关屏; any other value, such as 1 or -1, is reported as home键.
        Map<String, String> params = new HashMap<>();
        params.put("关闭方式", type == 0 ? "滑动关屏" : "home键");
        logEvent(EventNames.CLOSE_CHARGING_PAGE,params);
    }

    /**
     * 各种权限
     * @param permission
     */
    public static void logScanPermission(String permission) {
        Map<String, String> params = new HashMap<>();
        params.put("权限授予成功类型", permission);
        logEvent(EventNames.SCAN_PERMISSION_GRANTED,params);
    }

    /**
     * 记录扫描出的物体标签
     * @param label
     */
    public static void logScanLabel(String label){
        Map<String, String> params = new HashMap<>();
        params.put("物体标签", label);
        logEvent(EventNames.SCANNED_OBJECT,params);
    }
}
