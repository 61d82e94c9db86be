/*
 * Turns a fired reminder intent into user notifications. onStartCommand rebuilds an AlertBean from
 * the intent's extras via parseIntent, which returns 0 or the code of the first missing or
 * malformed field. On success it first shows the workout prompt through reportFailure and
 * showAlertNotification, but only when the reminder is enabled for today's weekday and the flag
 * from AlertStatus is false. It then always asks AlarmScheduler to post the user notification for
 * the bean. On a parse failure only reportFailure runs. The day strings, id, hour and minute are
 * kept in fields shared by parseIntent and isTodayEnabled.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.app.notification.builder.PublicNotification;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.util.AlertStatus;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

import java.util.Calendar;
import java.util.Random;

public class AlarmNotificationService extends Service {

    public static String notificationTag = "alert_notification";

    /**
     * Replaced by a new instance on every handled start command, so values never carry over
     * between alarms.
     */
    AlertBean alertBean;

    /**
     * Raw extras as read; only after parseIntent returns 0 are all seven guaranteed to be "true"
     * or "false", which is what lets isTodayEnabled call equals on them without a null check.
     */
    String monday;
    String tuesday;
    String wednesday;
    String thursday;
    String friday;
    String saturday;
    String sunday;
    String alertType;
    int alertId;
    int alertHour;
    int alertMinute;

    /**
     * Set from parseIntent's result; parseIntent itself writes to a local of the same name, not to
     * this field.
     */
    int failureCode;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            // Handles the intent when the extra is 0 or absent, since 0 is also the default; any
            // other value skips all processing.
            if(intent.getIntExtra("neck alert service sign", 0) ==0){
                alertBean = new AlertBean();
                // The 66 defaults only label missing values in the log; validation uses its own
                // sentinels.
                LogUtils.d("AlertNotification",
                        "收到闹钟:"+intent.getIntExtra("alert_hour", 66) + ":" + intent.getIntExtra("alert_minute", 66) + "  id= "
                                 + intent.getLongExtra("alert_Id",66));
                failureCode = parseIntent(intent);
                if(failureCode == 0){
                    boolean isToday = isTodayEnabled();
                    // Example: on a Wednesday with alert_WE "true" and the flag unset, this shows
                    // the workout notification; a reminder not enabled today skips it.
                    if(isToday && !AlertStatus.checkNow()){
                        reportFailure(alertId, failureCode);
                    }
                    // Reached for every parsed alarm, whether or not today is an enabled day.
                    notifyUser();
                }else{
                    // failure
                    reportFailure(alertId, failureCode);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void notifyUser() {
        //弹出运动通知栏
        AlarmScheduler.getInstance(getApplicationContext()).setOneUserNotification(alertBean);
    }

    /**
     * 解析Intent中的数据
     */

    private int parseIntent(Intent intent) {
        int failureCode = 0; //解析数据失败信息

        // A missing id yields the 99999999 sentinel, which fits in an int; intValue keeps only the
        // low 32 bits, so larger ids wrap, e.g. 4294967297 becomes 1.
        alertId = new Long(intent.getLongExtra("alert_Id", 99999999)).intValue();
        monday = intent.getStringExtra("alert_MO");
        tuesday = intent.getStringExtra("alert_TU");
        wednesday = intent.getStringExtra("alert_WE");
        thursday = intent.getStringExtra("alert_TH");
        friday = intent.getStringExtra("alert_FR");
        saturday = intent.getStringExtra("alert_SA");
        sunday = intent.getStringExtra("alert_SU");
        alertHour = intent.getIntExtra("alert_hour", 100);
        alertMinute = intent.getIntExtra("alert_minute", 100);
        alertType = intent.getStringExtra("alert_type");

        // Checks run in a fixed order and stop at the first bad field, so the returned code names
        // only that field; fields checked before it are already set on alertBean.
        if (alertId != 99999999) {
            alertBean.setId((long) alertId);
        } else {
            failureCode = 1;
            return failureCode;
        }
        // 100 is the missing marker for both hour and minute; any other value, even an
        // out-of-range one like 75, is accepted as is.
        if (alertHour != 100) {
            alertBean.setAlert_TIME_HOUR(alertHour);
        } else {
            failureCode = 2;
            return failureCode;
        }
        if (alertMinute != 100) {
            alertBean.setAlert_TIME_MINUTE(alertMinute);
        } else {
            failureCode = 3;
            return failureCode;
        }
        // Exact, case-sensitive match: "True" or null fails with the day's code, 4 for Monday
        // through 10 for Sunday.
        if ("true".equals(monday) || ("false".equals(monday))) {
            alertBean.setAlert_MO(monday);
        } else {
            failureCode = 4;
            return failureCode;
        }
        if ("true".equals(tuesday) || ("false".equals(tuesday))) {
            alertBean.setAlert_TU(tuesday);
        } else {
            failureCode = 5;
            return failureCode;
        }
        if ("true".equals(wednesday) || ("false".equals(wednesday))) {
            alertBean.setAlert_WE(wednesday);
        } else {
            failureCode = 6;
            return failureCode;
        }
        if ("true".equals(thursday) || ("false".equals(thursday))) {
            alertBean.setAlert_TH(thursday);
        } else {
            failureCode = 7;
            return failureCode;
        }
        if ("true".equals(friday) || ("false".equals(friday))) {
            alertBean.setAlert_FR(friday);
        } else {
            failureCode = 8;
            return failureCode;
        }
        if ("true".equals(saturday) || ("false".equals(saturday))) {
            alertBean.setAlert_SA(saturday);
        } else {
            failureCode = 9;
            return failureCode;
        }
        if ("true".equals(sunday) || ("false".equals(sunday))) {
            alertBean.setAlert_SU(sunday);
        } else {
            failureCode = 10;
            return failureCode;
        }
        // Any non-null type string passes; no other check is made.
        if (alertType != null) {
            alertBean.setAlert_TYPE(alertType);
        } else {
            failureCode = 11;
            return failureCode;
        }
        return failureCode;
    }

    /**
     * 判断今天是否会触发运动提醒
     */

    private boolean isTodayEnabled() {
        boolean todayOpen;
        // Calendar numbers days from Sunday as 1 through Saturday as 7, so case 1 reads the Sunday
        // flag and case 4 the Wednesday flag.
        int weekday = getCurrentWeekday();
        switch (weekday) {
            case 1: {
                todayOpen = sunday.equals("true");
                break;
            }
            case 2: {
                todayOpen = monday.equals("true");
                break;
            }
            case 3: {
                todayOpen = tuesday.equals("true");
                break;
            }
            case 4: {
                todayOpen = wednesday.equals("true");
                break;
            }
            case 5: {
                todayOpen = thursday.equals("true");
                break;
            }
            case 6: {
                todayOpen = friday.equals("true");
                break;
            }
            case 7: {
                todayOpen = saturday.equals("true");
                break;
            }
            default: {
                // Needed for definite assignment of todayOpen; DAY_OF_WEEK gives only 1 to 7.
                todayOpen = false;
                break;
            }
        }

        return todayOpen;
    }

    /**
     * 获取今天是星期几
     *
     * @return int 星期几
     */
    private int getCurrentWeekday() {
        // Uses the default time zone and locale, so the weekday follows the device clock.
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    private void reportFailure(int id, int failureCode) {
        String msg = null;
        // Code 0 and unknown codes leave msg null; the notification is shown regardless of the
        // code.
        switch (failureCode) {
            case 0: {
                break;
            }
            case 1: {
                msg = "ID获取出错";
                break;
            }
            case 2: {
                msg = "小时获得出错";
                break;
            }
            case 3: {
                msg = "分钟获取出错";
                break;
            }
            case 4: {
                msg = "星期一获取出错";
                break;
            }
            case 5: {
                msg = "星期二获取出错";
                break;
            }
            case 6: {
                msg = "星期三获取出错";
                break;
            }
            case 7: {
                msg = "星期四获取出错";
                break;
            }
            case 8: {
                msg = "星期五获取出错";
                break;
            }
            case 9: {
                msg = "星期六获取出错";
                break;
            }
            case 10: {
                msg = "星期天获取出错";
                break;
            }
            case 11:
                msg = "选择运动类型获取出错";
                break;
            default: {

            }
        }
        // alertBean's type may still be null here when parsing stopped before the type check.
        showAlertNotification(failureCode, msg,alertBean.getAlert_TYPE());
    }

    /**
     * 显示提醒通知栏
     */
    private void showAlertNotification(int notifyId, String msg, String alertTYpe) {

        // Any exception from building the intent, reading resources or posting is swallowed, so
        // the alarm then ends without this notification.
        try {
            Intent intent;
            // In the foreground the tap opens the workout screen directly; otherwise it goes
            // through the splash screen, flagged as coming from a notification.
            if(AppPackageUtils.isAppOnForeground(this)){
                intent = new Intent(this, WorkoutStageActivity.class);
            }else{
                intent = new Intent(this, SplashActivity.class);
                intent.putExtra("is_from_notification",true);
            }
            // Falls back to course 61 when no recent course is stored; the course object rides in
            // the intent for the opened screen.
            int courseId = PreferenceHelper.getInt("recently_workout_course_id",61);
            intent.putExtra("bundle_course", CourseCache.getInstance().getOneCourse(courseId));
            intent.putExtra("back_to_activity_name", MainActivity.class.getName());

            // nextInt(2) gives 0 or 1, so finalRandom is 1 or 2 and one of the two text sets is
            // picked with even odds; the default case is not reached.
            int btnNameRandom = new Random().nextInt(2);
            int finalRandom = btnNameRandom +1;
            String alertTitle = "";
            String alertMessage = "";
            String btnName="";
            switch (finalRandom){
                case 1:
                    alertTitle = getResources().getText(R.string.alert_user_set_1_title).toString();
                    alertMessage = getResources().getText(R.string.alert_user_set_1_content).toString();
                    btnName = getText(R.string.alert_button_go_text).toString();
                    break;
                case 2:
                    alertTitle = getResources().getText(R.string.alert_user_set_2_title).toString();
                    alertMessage = getResources().getText(R.string.alert_user_set_2_content).toString();
                    btnName = getText(R.string.alert_button_start_text).toString();
                    break;
                default:
                    break;
            }

            PublicNotification.showPublicNotification(
                    getApplicationContext(),
                    intent,
                    alertTitle,
                    alertMessage,
                    0, btnName);
        } catch (Exception ex) {

        }
    }
}
