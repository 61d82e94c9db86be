/*
 * Settings screen that lists stored alerts and lets the user add, edit and delete them. It also
 * holds toggles for an alert shortcut (shown only below Android O) and a swipe shortcut, plus
 * entries to the privacy page, a rating dialog and the language screen. initParams starts the
 * alert load and reads how the screen was opened. initView binds the views and puts an adapter
 * over the shared alerts list. Adding and editing go through AlertSetActivity with request code
 * 200, and a result code of 200 reloads the list. Deleting asks for confirmation, stops the
 * alert's scheduled notification, removes the record and reloads. Back navigation can reopen
 * MainActivity, depending on how the screen was entered.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.auxiliary.language.activity.LanguageSettingActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.dialog.RatingDialog;
import com.mivemex.weight.workout.fix.body.auxiliary.swipe.EasySwipeHelper;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.adapter.AlertListAdapter;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.main.me.alert.view.AlertListView;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.locale.LanguageUtils;
import com.mivemex.weight.workout.fix.body.permission.FloatWindowUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity {

    FontIconView backIcon;
    TextView headerLeftTitle;
    TextView headerTitle;
    /**
     * Set to 200 in initParams and used by both startActivityForResult calls. onActivityResult
     * matches this with the literal 200, so the two values must stay equal.
     */
    int requestCode;
    AlertListView alertListView;
    /**
     * The same list instance is handed to the adapter and read by the click listeners, whose
     * positions index into it. It is changed only on the UI thread: by the clears in
     * onActivityResult and the delete dialog, and by the loadAlerts callback.
     */
    List<AlertBean> alerts = new ArrayList<>();
    AlertListAdapter alertAdapter;
    LinearLayout headerLayout;
    LinearLayout privacyLayout;
    TextView versionCodeView;

    LinearLayout rateLayout;

    TextView languageView;

    RelativeLayout addLayout;

    TextView alertShortcutSwitch;

    TextView swipeShortcutSwitch;

    LinearLayout languageLayout;

    LinearLayout alertToggleLayout;

    /**
     * True when the screen was opened from a notification. onBackPressed then opens MainActivity
     * before finishing.
     */
    private boolean fromNotification;
    /**
     * True when the language was just changed. Back then reopens MainActivity on fragment index 3.
     */
    private boolean languageChanged;

    /**
     * Returns this package's versionName. If the package lookup fails, it returns the empty string
     * it started with.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    public void initParams(Bundle paramsBundle) {
        setSteepStatusBar(true);
        requestCode = 200;
        // This loads every stored alert on a background thread and puts them into alerts on the
        // UI thread. It runs here, before initView creates alertAdapter.
        loadAlerts();

        // Only a non-null bundle holding true under "is_from_notification" sets this. A missing
        // bundle or a missing key both give false.
        fromNotification = paramsBundle != null && paramsBundle.getBoolean("is_from_notification", false);

        if (getIntent() != null) {
            languageChanged = getIntent().getBooleanExtra("is_changed_language", false);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alert_home;
    }

    @Override
    public void initView(View view) {
        backIcon = (FontIconView) findViewById(R.id.iv_header_left);
        backIcon.setText(R.string.font_icon13);
        backIcon.setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header_content);
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0D2B47));

        rateLayout = (LinearLayout) view.findViewById(R.id.rate_layout);
        rateLayout.setOnClickListener(this);

        languageView = (TextView) view.findViewById(R.id.tv_language);
        String language = LanguageUtils.getLanguage(LanguageUtils.getLocale());
        languageView.setText(language);
        languageLayout = (LinearLayout) view.findViewById(R.id.language_layout);
        languageLayout.setOnClickListener(this);

        alertToggleLayout = (LinearLayout) findViewById(R.id.alert_toggle_layout);
        alertShortcutSwitch = (TextView) findViewById(R.id.alert_shortcut_switch_textview);
        // Below API 26 the alert shortcut row is shown, its look comes from the
        // "abs_shortcut_toggle" preference (default true), and a click listener is attached. On
        // API 26 and later the whole row is hidden and gets no listener, so that onClick case is
        // never reached from this view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                setSwitchBackground(alertShortcutSwitch, true);
            } else {
                setSwitchBackground(alertShortcutSwitch, false);
            }
            alertShortcutSwitch.setOnClickListener(this);
        } else {
            alertToggleLayout.setVisibility(View.GONE);
        }

        swipeShortcutSwitch = (TextView) view.findViewById(R.id.swipe_shortcut_switch_textview);
        swipeShortcutSwitch.setOnClickListener(this);
        // The swipe switch starts in whatever state EasySwipeHelper has stored.
        if (EasySwipeHelper.getSwipeSwitch()) {
            setSwitchBackground(swipeShortcutSwitch, true);
        } else {
            setSwitchBackground(swipeShortcutSwitch, false);
        }
        versionCodeView = (TextView) findViewById(R.id.alert_version_code);
        versionCodeView.setText(getVerName(this));
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setVisibility(View.GONE);
        headerLeftTitle = (TextView) findViewById(R.id.tv_header_title_left);
        headerLeftTitle.setText(R.string.alert_settings);
        headerLeftTitle.setVisibility(View.VISIBLE);
        privacyLayout = (LinearLayout) findViewById(R.id.alert_privacy_layout);
        privacyLayout.setOnClickListener(this);
        addLayout = (RelativeLayout) findViewById(R.id.alert_add_layout);
        addLayout.setOnClickListener(this);
        alertListView = (AlertListView) findViewById(R.id.alert_listview);
        // The adapter wraps the alerts instance itself. Refreshing the list therefore means
        // changing that instance and calling notifyDataSetChanged, never assigning a new list.
        alertAdapter = new AlertListAdapter(this, R.layout.alert_listview_item_layout, alerts);
        alertListView.setAdapter(alertAdapter);
        alertListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The click position is used directly as the index into alerts.
                        AlertBean alert = alerts.get(position);
                        Intent intent = new Intent(SettingsActivity.this, AlertSetActivity.class);
                        intent.putExtra("AlertBeanID", alert.getId());
                        intent.putExtra("alert_open_type", "UPDATE");
                        intent.putExtra("alertIsSelect", alert.getIsSelect());
                        intent.putExtra("alert_update_mo", alert.getAlert_MO());
                        intent.putExtra("alert_update_tu", alert.getAlert_TU());
                        intent.putExtra("alert_update_we", alert.getAlert_WE());
                        intent.putExtra("alert_update_th", alert.getAlert_TH());
                        intent.putExtra("alert_update_fr", alert.getAlert_FR());
                        intent.putExtra("alert_update_sa", alert.getAlert_SA());
                        intent.putExtra("alert_update_su", alert.getAlert_SU());

                        int hour = alert.getAlert_TIME_HOUR();
                        int minute = alert.getAlert_TIME_MINUTE();
                        String type = alert.getAlert_TYPE();
                        // The minute is sent as a two-character string, so 5 becomes "05" and 42
                        // stays "42". HOUR is sent as a plain int.
                        if (minute < 10) {
                            intent.putExtra("MINUTE", "0" + minute);
                        } else {
                            intent.putExtra("MINUTE", "" + minute);
                        }
                        intent.putExtra("HOUR", hour);
                        intent.putExtra("Alert_Type", type);
                        // Request code 200 sends the editor's result to the case 200 in
                        // onActivityResult.
                        startActivityForResult(intent, requestCode);
                    }
                }
        );

        alertListView.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        // Returning true consumes the long press, so no normal item click follows
                        // it.
                        final AlertBean alert = alerts.get(position);
                        final long alertId = alert.getId();
                        confirmDeleteAlert(alertId);
                        return true;
                    }

                }
        );

    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, MainActivity is started. Otherwise, after a language
        // change, MainActivity is started on fragment index 3. In either case, and when neither
        // flag is set, super.onBackPressed then finishes this screen.
        if (fromNotification) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (languageChanged) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_index", 3);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alert_add_layout:
                // The new alert is prefilled with the current time. For example, 9:07 sends HOUR 9
                // and MINUTE "07".
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Intent intentSave = new Intent(this, AlertSetActivity.class);
                intentSave.putExtra("HOUR", hour);
                if (minute < 10) {
                    intentSave.putExtra("MINUTE", "0" + minute);
                } else {
                    intentSave.putExtra("MINUTE", "" + minute);
                }
                intentSave.putExtra("alert_open_type", "ADD");
                startActivityForResult(intentSave, requestCode);
                break;
            case R.id.swipe_shortcut_switch_textview:
                // The stored swipe state is flipped. The switch image, the saved flag, an
                // analytics event and enabling or disabling swipe all follow the new value.
                if (EasySwipeHelper.getSwipeSwitch()) {
                    setSwitchBackground(swipeShortcutSwitch, false);
                    EasySwipeHelper.setSwipeSwitch(false);
                    AnalyticsHelper.logEventOfSwipeSwitch("关闭");
                    EasySwipeHelper.disableSwipe();
                } else {
                    // If drawing over other apps is not allowed, a permission request is made. The
                    // code still turns the switch on in the same click without waiting for the
                    // answer.
                    if (!FloatWindowUtils.allowDrawOverLay(this)) {
                        FloatWindowUtils.requestAlertWindowPermission(this);
                    }
                    setSwitchBackground(swipeShortcutSwitch, true);
                    EasySwipeHelper.setSwipeSwitch(true);
                    AnalyticsHelper.logEventOfSwipeSwitch("开启");
                    EasySwipeHelper.enableSwipe();
                    // One second after enabling, the swipe library's catch view is hidden on the
                    // UI thread.
                    TaskExecutor.scheduleTaskOnUiThread(1000L, new Runnable() {
                        @Override
                        public void run() {
                            com.quick.easyswipe.EasySwipe.hideCatchView();
                        }
                    });
                }
                break;
            case R.id.alert_shortcut_switch_textview:
                // The preference defaults to true, matching how initView draws the switch. The new
                // value is saved and broadcast as a ToggleEvent.
                if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                    setSwitchBackground(alertShortcutSwitch, false);
                    PreferenceHelper.setBoolean("abs_shortcut_toggle", false);
                    postSwitchEvent(false);
                } else {
                    setSwitchBackground(alertShortcutSwitch, true);
                    PreferenceHelper.setBoolean("abs_shortcut_toggle", true);
                    postSwitchEvent(true);
                }
                break;
            case R.id.alert_privacy_layout:
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.rate_layout:
                RatingDialog rateDialog = new RatingDialog(this);
                rateDialog.show();
                break;
            case R.id.language_layout:
                Intent in = new Intent(this, LanguageSettingActivity.class);
                startActivity(in);
                break;
            case R.id.iv_header_left:
                // The header back icon goes through onBackPressed, so the notification and
                // language routing applies here too.
                onBackPressed();
                break;
        }
    }

    private void postSwitchEvent(boolean enable) {
        // Posts to EventBus's default bus, so any subscriber registered for ToggleEvent gets the
        // new on or off state.
        EventBus.getDefault().post(new ToggleEvent(enable));
    }

    /**
     * Draws the switch with the alert_open or alert_close drawable. Context.getDrawable(int)
     * exists from API 21, so older versions use Resources.getDrawable.
     */
    private void setSwitchBackground(TextView view, boolean isOpen) {
        if (isOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setBackground(getDrawable(R.drawable.alert_open));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.alert_open));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setBackground(getDrawable(R.drawable.alert_close));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.alert_close));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 together with result code 200 does anything. A cancel or any other
        // result leaves the list as it is.
        switch (requestCode) {
            case 200:
                switch (resultCode) {
                    case 200:
                        AlertBean newAlert = new AlertBean();
                        newAlert.setAlert_MO(data.getStringExtra("alert_MO"));
                        newAlert.setAlert_TU(data.getStringExtra("alert_TU"));
                        newAlert.setAlert_WE(data.getStringExtra("alert_WE"));
                        newAlert.setAlert_TH(data.getStringExtra("alert_TH"));
                        newAlert.setAlert_FR(data.getStringExtra("alert_FR"));
                        newAlert.setAlert_SA(data.getStringExtra("alert_SA"));
                        newAlert.setAlert_SU(data.getStringExtra("alert_SU"));
                        newAlert.setAlert_TYPE(data.getStringExtra("alertType"));
                        newAlert.setAlert_TIME_HOUR(data.getIntExtra("alert_time_hour", 0));
                        newAlert.setAlert_TIME_MINUTE(data.getIntExtra("alert_time_minute", 0));
                        // The list is emptied before the reload, which then refills it.
                        alerts.clear();
                        loadAlerts();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void loadAlerts() {

        // The query runs on a TaskExecutor thread through the AlertRecordManager singleton, and
        // its result is handed to the UI thread. Each callback replaces the whole list, so if
        // several loads overlap, the last one to finish decides what is shown.
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                // The application context is passed, so the singleton keeps no reference to this
                // activity.
                AlertRecordManager alertRocordManager = AlertRecordManager.getInstance(getApplicationContext());
                final List<AlertBean> alertList = alertRocordManager.queryAllList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced and the adapter notified on the UI thread, after
                        // the background query has finished.
                        alerts.clear();
                        alerts.addAll(alertList);
                        alertAdapter.notifyDataSetChanged();
                    }
                });
            }
        });


    }

    /**
     * Confirm whether to delete the selected alert
     */
    private void confirmDeleteAlert(final long alertId) {
        // Cancel and Delete share one listener. Only the positive button acts, and every other
        // button just closes the dialog.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dia, int whichButton) {
                switch (whichButton) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The AlertBean passed to the scheduler has only its id set.
                        AlertBean alertBean = new AlertBean();
                        alertBean.setId(alertId);
                        //stop alert
                        AlarmScheduler.getInstance(getApplicationContext()).stopOneUserNotification(alertBean);
                        // The notification is stopped first, then the record is deleted, and only
                        // then is the list cleared and reloaded from storage.
                        deleteAlert(alertId);
                        alerts.clear();
                        loadAlerts();
                        break;
                    default:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getText(R.string.alert_dialog_message));
        builder.setNegativeButton(getResources().getText(R.string.alert_dialog_cancel), onClickListener);
        builder.setPositiveButton(getResources().getText(R.string.alert_dialog_delete), onClickListener);
        builder.create().show();
    }

    private void deleteAlert(long id) {
        // The record is removed by id through the same singleton manager that loadAlerts queries.
        AlertRecordManager db = AlertRecordManager.getInstance(this);
        db.deleteRecord(id);
    }

}
