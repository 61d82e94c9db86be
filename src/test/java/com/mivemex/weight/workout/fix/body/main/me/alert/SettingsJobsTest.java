package com.mivemex.weight.workout.fix.body.main.me.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.notification.manager.ForegroundManager;
import com.mivemex.weight.workout.fix.body.app.service.BackgroundJobsTest;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;
import com.mivemex.weight.workout.fix.body.auxiliary.language.activity.LanguageSettingActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.activity.RatingActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.dialog.RatingDialog;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideChooseCourseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.activity.AlertSetActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.activity.SettingsActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.main.me.alert.service.AlarmNotificationService;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Me → Settings: workout reminders, language and rating.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackgroundJobsTest.resetSingletons(AlarmScheduler.class, AlertRecordManager.class, ForegroundManager.class);
        BackgroundJobsTest.drainTasks();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundJobsTest.resetSingletons(AlarmScheduler.class, AlertRecordManager.class, ForegroundManager.class,
                DbHelperProvider.class);
    }

    @Test
    public void alertAddedIsStoredArmedFiresAndRearmsAndDeletedStops() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.alert_add_layout).performClick();
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        add.putExtra("HOUR", 7).putExtra("MINUTE", "05");
        AlertSetActivity set = Robolectric.buildActivity(AlertSetActivity.class, add).setup().get();
        set.findViewById(R.id.tv_header_title_right).performClick();
        BackgroundJobsTest.drainTasks();

        List<AlertBean> stored = AlertRecordManager.getInstance(app).queryAllList();
        assertEquals(1, stored.size());
        assertEquals(5, stored.get(0).getAlert_TIME_MINUTE().intValue());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertNull(alarms.peekNextScheduledAlarm());

        PreferenceHelper.setBoolean("is_plant_now", false);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(AlarmNotificationService.class, fired).create().startCommand(0, 1);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2100));
        assertNotNull(alarms.peekNextScheduledAlarm());

        Intent update = new Intent(app, AlertSetActivity.class).putExtra("alert_open_type", "UPDATE")
                .putExtra("AlertBeanID", stored.get(0).getId()).putExtra("HOUR", 7).putExtra("MINUTE", "05")
                .putExtra("alertIsSelect", "OPEDNED");
        AlertSetActivity edit = Robolectric.buildActivity(AlertSetActivity.class, update).setup().get();
        edit.findViewById(R.id.alert_set_delete_button).performClick();
        BackgroundJobsTest.drainTasks();
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(AlertRecordManager.getInstance(app).queryAllList().isEmpty());
    }

    @Test
    public void offDayAlarmOnlyRearmsAndSwitchedOffAlertsStayDisarmed() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        String[] days = {"alert_SU", "alert_MO", "alert_TU", "alert_WE", "alert_TH", "alert_FR", "alert_SA"};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Intent fired = new Intent(app, AlarmNotificationService.class).setAction(AlarmNotificationService.notificationTag)
                .putExtra("alert_Id", 3L).putExtra("alert_hour", 8).putExtra("alert_minute", 0).putExtra("alert_type", "");
        for (int i = 0; i < 7; i++) {
            fired.putExtra(days[i], i == today ? "false" : "true");
        }
        Robolectric.buildService(AlarmNotificationService.class, fired).create().startCommand(0, 1);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2100));
        assertEquals(AlarmNotificationService.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        AlertBean closed = new AlertBean(null, "true", "true", "true", "true", "true", "true", "true", "", 9, 30, "CLOSED");
        AlertRecordManager.getInstance(app).insertRecord(closed, () -> { });
        BackgroundJobsTest.drainTasks();
        Robolectric.buildService(LocalService.class).create();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent armed = shadowOf(alarm.operation).getSavedIntent();
            assertFalse(armed.getComponent() != null
                    && AlarmNotificationService.class.getName().equals(armed.getComponent().getClassName()));
        }

        // an alarm without its weekdays is reported as such, not a crash
        fired.removeExtra("alert_MO");
        Robolectric.buildService(AlarmNotificationService.class, fired).create().startCommand(0, 1);
    }

    @Test
    public void choosingALanguageSetsAndKeepsItAndReturnsToSettings() {
        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.lv_language);
        shadowOf(list).performItemClick(4);
        assertEquals("Deutsch", list.getItemAtPosition(4));
        assertEquals("de", PreferenceHelper.getString("string_language", ""));
        assertTrue(languages.isFinishing());

        Intent back = shadowOf(languages).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("is_changed_language", false));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, back).setup().get();
        assertEquals("de", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Deutsch", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("Sprache", ((TextView) ((ViewGroup) settings.findViewById(R.id.language_layout)).getChildAt(0)).getText().toString());
        // The words that layouts show come from the strings too: the guide's next button and the main screen's tabs.
        GuideChooseCourseActivity guide = Robolectric.buildActivity(GuideChooseCourseActivity.class).setup().get();
        assertEquals("Weiter", ((TextView) guide.findViewById(R.id.guide_choose_course_next)).getText().toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Routinen", ((TextView) main.findViewById(R.id.tv_routines)).getText().toString());
    }

    @Test
    public void ratingDialogOpensRatingActivityForALowScore() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rate_layout).performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // a touch outside leaves it open: only its buttons end it and its animation
        long now = SystemClock.uptimeMillis();
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -500, -500, 0));
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -500, -500, 0));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_star2).performClick();
        assertFalse(dialog.isShowing());
        Intent rating = shadowOf(app).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(1, rating.getIntExtra("size", -1));
    }
}
