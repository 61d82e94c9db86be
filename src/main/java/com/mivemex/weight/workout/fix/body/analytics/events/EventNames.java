/*
 * Holds the Chinese strings that AnalyticsHelper passes to logEvent as event names and, in one
 * case, as a parameter key. Every field is public static but not final. Any code can reassign one,
 * and later logEvent calls will carry the new text, because the helpers read the field at call
 * time. Blank lines and the Chinese comments group the names by feature area: feature pages, float
 * view and page requests, the onboarding guide, swipe and notifications, permission and rating
 * dialogs, charging and cleaning pages, and scanning.
 */
package com.mivemex.weight.workout.fix.body.analytics.events;

public class EventNames {

    public static String SHOW_CONSTELLATION = "展示星座";
    public static String SHOW_AUTO_CLEAN = "展示自动清理";
    public static String SHOW_CALL_END = "展示通话结束";
    public static String SHOW_AUTO_BOOST = "展示自动加速";
    public static String SHOW_DRINK_WATER_REMINDER = "展示喝水提醒";
    public static String SHOW_POWER_SAVING = "展示省电";
    public static String SHOW_NECK_EXERCISE = "展示颈部运动";
    public static String SHOW_WIFI_SECURITY = "展示Wifi安全";
    public static String SHOW_BATTERY_REMAINING = "展示电量剩余";
    public static String SHOW_INSTALL = "展示安装";
    public static String SHOW_CHARGING_STATUS = "展示充电状态";
    public static String SHOW_INTERSTITIAL = "展示插屏";
    public static String GUIDE_RESULT_PRELOAD_AD = "新手引导结果提前请求广告";

    /**
     * logAddFloatViewSuc picks between these two from its boolean: true reports the success name
     * and false reports the failure name.
     */
    public static String ADD_FLOAT_VIEW_SUCCESS = "添加浮窗成功";
    public static String ADD_FLOAT_VIEW_FAILED = "添加浮窗失败";
    public static String ROUTINES_PAGE_REQUEST = "Routines界面请求";
    public static String ME_PAGE_REQUEST = "ME界面请求";
    public static String WORKOUT_PAUSE_PAGE_REQUEST = "训练暂停界面请求";
    public static String WORKOUT_REST_PAGE_REQUEST = "训练休息界面请求";
    public static String ACTION_DETAIL_PAGE_REQUEST = "动作详情界面请求";

    //新手引导
    public static String GUIDE_END_REQUEST = "新手引导结束请求";
    /**
     * Used as a parameter key, not an event name: newUserChoose stores the exit location under it
     * inside the GUIDE_END_PAGE event.
     */
    public static String GUIDE_END_EXIT_TYPE = "新手引导页结束退出方式";
    public static String GUIDE_END_PAGE = "新手引导结束页";
    public static String GUIDE_END_PAGE_TOP_LEFT_EXIT = "新手引导结束页 左上角退出";
    public static String GUIDE_END_PAGE_BACK_EXIT = "新手引导结束页 Back键退出";
    public static String GUIDE_END_PAGE_START_WORKOUT = "新手引导结束页 开始运动";
    public static String GUIDE_END_PAGE_HOME = "新手引导结束页 home键";



    public static String SWIPE_OPEN_CONDITION_MET = "swipe满足开启条件";
    public static String SWIPE_OPENED = "swipe打开";
    public static String SWIPE_REQUEST_AD = "swipe请求广告";
    public static String SWIPE_SIDE_OUT = "侧滑划出";
    public static String SWIPE_FROM_LEFT = "从左边划出";
    public static String SWIPE_FROM_RIGHT = "从右边划出";
    public static String SWIPE_CLOSED = "swipe关闭";
    public static String CLICK_HOME_KEY = "点击Home键";
    public static String CLICK_RECENT_KEY = "点击Recent键";
    public static String CLICK_CLOSE_BUTTON = "点击关闭按钮";
    public static String CLICK_BACK_KEY = "点击返回键";
    public static String SWIPE_CLICK = "swipe点击";
    /**
     * Event for logEventOfSwipeSwitch. Its single parameter key, 是否打开, is written inline in
     * AnalyticsHelper rather than defined here.
     */
    public static String SWIPE_SWITCH = "swipe开关";
    public static String ONGOING_NOTIFICATION_TO_STAGE = "从常驻通知进入stage页面";
    public static String ONGOING_NOTIFICATION_TO_HEART_RATE = "从常驻通知进入心率页面";
    public static String ONGOING_NOTIFICATION_TO_FLASHLIGHT = "从常驻通知进入手电页面";
    public static String SNOOZE_NOTIFICATION_TO_STAGE = "从snooze通知进入stage页面";
    public static String CLICK_SNOOZE_IN_NOTIFICATION = "点击snooze通知栏中snooze";
    public static String OVERLAY_PERMISSION_GRANTED = "悬浮窗权限开启";
    public static String CLICK_OVERLAY_GUIDE_BUTTON = "点击开启悬浮窗引导按钮";
    public static String CLICK_SKIP_BUTTON = "点击跳过按钮";

    //开启权限dialog展示
    public static String SHOW_PHONE_PERMISSION_DIALOG = "展示电话权限请求dialog";
    public static String PHONE_PERMISSION_GRANTED = "开启手机权限";
    public static String SHOW_RATING_DIALOG = "展示评分dialog";
    /**
     * Paired with the bucketed score from logEventOfRating, so its parameter holds only 5星 or 其他,
     * never the raw number.
     */
    public static String RATING_SCORE = "评分数";
    /**
     * Reported by logEventOfRatingVersion, with the given distribution string under the 版本号 key.
     */
    public static String AUTHORIZED_VERSION = "授权成功版本号";

    public static String HOME_DOUBLE_CLICK_EXIT = "首页双击退出";
    public static String HOME_SINGLE_CLICK_EXIT = "首页单击退出";
    /**
     * logEventOfIsOpenOverlayPermisstion reports this with 开启 or 未开启 in place of a boolean.
     */
    public static String IS_OVERLAY_PERMISSION_ENABLED = "是否开启悬浮窗权限";

    public static String CLICK_7_DAY_WEIGHT_LOSS_CARD = "点击7天减肥卡片";
    public static String CLICK_WATCH_VIDEO_UNLOCK = "点击观看视频解锁按钮";
    public static String UNLOCK_SUCCESS = "解锁成功";

    public static String SHOW_FULLSCREEN_ADVANCED_NATIVE = "显示全屏高级原生";
    public static String CHARGING_PAGE_PULL_REFRESH = "充电界面下拉刷新";
    public static String SHOW_CHARGING_PAGE = "充电界面展示";
    /**
     * Sent by logCloseCharging, whose 关闭方式 parameter tells a swipe close apart from the home key.
     */
    public static String CLOSE_CHARGING_PAGE = "关闭充电界面";
    public static String SHOW_BATTERY_OPTIMIZE_PAGE = "电量优化界面展示";
    public static String SHOW_PEDOMETER_PAGE = "计步主页面展示";
    public static String SHOW_MEMORY_CLEAN_PAGE = "内存清理面展示";
    public static String SHOW_NOTIFICATION_RESULT_PAGE = "通知结果页展示";
    public static String REQUEST_ACCESSIBILITY_SERVICE = "请求辅助服务";
    public static String REQUEST_ACCESSIBILITY_SERVICE_SUCCESS = "请求辅助服务成功";

    /**
     * Used by logScanPermission with the permission type as the value; the parameter key is
     * written inline in AnalyticsHelper.
     */
    public static String SCAN_PERMISSION_GRANTED = "扫描权限授予成功";
    /**
     * logScanLabel attaches its label argument to this event under the 物体标签 key.
     */
    public static String SCANNED_OBJECT = "扫描出的物体";
    public static String SCAN_SUCCESS_RECOGNIZED = "扫描成功并识别";
    public static String SCAN_SUCCESS_UNRECOGNIZED = "扫描成功但不识别";
    public static String SCAN_ERROR = "扫描出错";
    //首页点击卡路里图标
    public static String HOME_CLICK_CALORIE_ICON = "首页点击卡路里图标";
    //点击开始扫描
    public static String CLICK_START_SCAN = "点击开始扫描";
}
