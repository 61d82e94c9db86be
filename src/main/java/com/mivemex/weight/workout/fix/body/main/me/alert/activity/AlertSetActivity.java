/*
 * Lets the user create, edit or delete one reminder alarm, made of a time of day and a set of
 * weekdays. initParams reads the launch bundle into fields, and it must run before initView, which
 * reads openType, the time strings and the day flags to paint the screen. onClick handles every
 * tap: it toggles the day flags, opens the time picker, or saves or deletes. buildAlert turns the
 * shared fields into an AlertBean. Storage goes through AlertRecordManager and notifications
 * through AlarmScheduler, and each finishing path returns resultCode before closing the activity.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;

import java.util.Calendar;
import java.util.List;

/**
 * 闹钟的编辑
 */

public class AlertSetActivity extends BaseActivity {
    FontIconView headerLeftIcon;
    TextView headerLeftTitle, headerTitle, headerRightText;
    LinearLayout chooseTypeLayout, chooseTimeLayout;
    TextView chooseTypeText, timeText,
            mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText;
    /**
     * Check icons drawn next to the day labels, one per weekday; each is restyled together with
     * its matching text view whenever its day flag changes.
     */
    FontIconView mondayCheck, tuesdayCheck, wednesdayCheck, thursdayCheck, fridayCheck, saturdayIcon, sundayIcon;
    LinearLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout, sundayLayout;

    Button deleteButton;

    /**
     * One flag per weekday. True means the alarm fires on that day; buildAlert writes each as the
     * string "true" or "false", which initParams parses back for an edit.
     */
    boolean mondaySelected, tuesdaySelected, wednesdaySelected, thursdaySelected, fridaySelected, sundaySelected, saturdaySelected;

    /**
     * "ADD" for a new alarm, "UPDATE" for an existing one; any other value makes the save tap do
     * nothing.
     */
    String openType;

    /**
     * Time as first shown in the header row. The hour and minute ints are what get saved, and the
     * time picker overwrites them.
     */
    String hourText;
    String minuteText;
    int hour, minute;

    /**
     * The alarm type saved into the bean: empty when adding, and the bundle's "Alert_Type" value
     * when editing.
     */
    String alertType;
    String alertTypeExtra;

    /**
     * Stored enabled state of an edited alarm, written back unchanged on update; "OPEDNED" is the
     * value that marks an alarm whose notification must be rescheduled.
     */
    String isSelect;
    /**
     * Database id of the edited alarm, used for both update and delete; it is not read from the
     * bundle when adding.
     */
    long alertId;
    TextView typeValueText;

    /**
     * Result code passed to setResult on every path that saves or deletes.
     */
    int resultCode;

    @Override
    public void initParams(Bundle bundle) {
        // Fixed at 200 so the caller gets the same code after an add, an update or a delete.
        resultCode = 200;
        // HOUR arrives as an int and is kept in text form for the label. Parsing it back cannot
        // fail; a missing key gives 0.
        hourText = "" + bundle.getInt("HOUR");
        hour = Integer.parseInt(hourText);
        // MINUTE arrives as a string, so it must hold digits: Integer.parseInt throws
        // NumberFormatException on null or on non-numeric text. Its text is shown as given, so
        // "05" stays "05".
        minuteText = bundle.getString("MINUTE");
        minute = Integer.parseInt(minuteText);
        openType = bundle.getString("alert_open_type");
        alertTypeExtra = bundle.getString("Alert_Type");
        // openType must not be null here, since equals is called on it.
        if (openType.equals("ADD")) {
            alertType = "";
            // A new alarm starts with all seven days selected.
            mondaySelected = true;
            tuesdaySelected = true;
            wednesdaySelected = true;
            thursdaySelected = true;
            fridaySelected = true;
            saturdaySelected = true;
            sundaySelected = true;
        } else {
            alertId = bundle.getLong("AlertBeanID");
            alertType = alertTypeExtra;
            isSelect = bundle.getString("alertIsSelect");
            // Boolean.parseBoolean gives true only for "true", ignoring case; a missing key or any
            // other text leaves that day unselected.
            mondaySelected = Boolean.parseBoolean(bundle.getString("alert_update_mo"));
            tuesdaySelected = Boolean.parseBoolean(bundle.getString("alert_update_tu"));
            wednesdaySelected = Boolean.parseBoolean(bundle.getString("alert_update_we"));
            thursdaySelected = Boolean.parseBoolean(bundle.getString("alert_update_th"));
            fridaySelected = Boolean.parseBoolean(bundle.getString("alert_update_fr"));
            saturdaySelected = Boolean.parseBoolean(bundle.getString("alert_update_sa"));
            sundaySelected = Boolean.parseBoolean(bundle.getString("alert_update_su"));
        }
    }

    @Override
    public int bindLayout() {
        // Must run before the layout is returned so the status-bar setting is in place when the
        // content view is built.
        setSteepStatusBar(true);
        return R.layout.activity_alert_set;
    }

    @Override
    public void initView(View view) {
        headerLeftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        // The back icon and the right-hand save text both send their taps to this activity's
        // onClick, which tells them apart by view id.
        headerLeftIcon.setText(getResources().getText(R.string.font_icon13));
        headerLeftIcon.setOnClickListener(AlertSetActivity.this);

        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        headerTitle.setVisibility(View.GONE);

        headerRightText = (TextView) view.findViewById(R.id.tv_header_title_right);
        headerRightText.setText(getResources().getText(R.string.alert_save));
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setOnClickListener(AlertSetActivity.this);

        headerLeftTitle = (TextView) view.findViewById(R.id.tv_header_title_left);
        headerLeftTitle.setVisibility(View.VISIBLE);
        headerLeftTitle.setText(getResources().getText(R.string.alert_reminder));

        chooseTypeLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_type);
        chooseTypeText = (TextView) view.findViewById(R.id.alert_set_show_choose_type);

        chooseTimeLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_time);
        chooseTimeLayout.setOnClickListener(AlertSetActivity.this);
        timeText = (TextView) view.findViewById(R.id.alert_set_show_choose_time);
        // Shows the bundle's time strings as-is, for example hour 7 with minute "05" gives "7:05".
        timeText.setText(hourText + ":" + minuteText);

        mondayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Monday_layout);
        mondayLayout.setOnClickListener(AlertSetActivity.this);
        tuesdayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Tuesday_layout);
        tuesdayLayout.setOnClickListener(AlertSetActivity.this);
        wednesdayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Wednesday_layout);
        wednesdayLayout.setOnClickListener(AlertSetActivity.this);
        thursdayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Thursday_layout);
        thursdayLayout.setOnClickListener(AlertSetActivity.this);
        fridayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Friday_layout);
        fridayLayout.setOnClickListener(AlertSetActivity.this);
        saturdayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Saturday_layout);
        saturdayLayout.setOnClickListener(AlertSetActivity.this);
        sundayLayout = (LinearLayout) view.findViewById(R.id.alert_set_choose_Sunday_layout);
        sundayLayout.setOnClickListener(AlertSetActivity.this);

        mondayText = (TextView) view.findViewById(R.id.alert_set_choose_Monday_text);
        tuesdayText = (TextView) view.findViewById(R.id.alert_set_choose_Tuesday_text);
        wednesdayText = (TextView) view.findViewById(R.id.alert_set_choose_Wednesday_text);
        thursdayText = (TextView) view.findViewById(R.id.alert_set_choose_Thursday_text);
        fridayText = (TextView) view.findViewById(R.id.alert_set_choose_Friday_text);
        saturdayText = (TextView) view.findViewById(R.id.alert_set_choose_Saturday_text);
        sundayText = (TextView) view.findViewById(R.id.alert_set_choose_Sunday_text);

        mondayCheck = (FontIconView) view.findViewById(R.id.alert_set_choose_Monday);
        // The layout's default look is the selected state, so only unselected days are restyled
        // here, with the font_icon24 glyph and the alert_checkbox colour. onClick uses the same
        // look when it clears a day.
        if (!mondaySelected) {
            mondayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            mondayCheck.setText(getResources().getText(R.string.font_icon24));
            mondayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        tuesdayCheck = (FontIconView) view.findViewById(R.id.alert_set_choose_Tuesday);
        if (!tuesdaySelected) {
            tuesdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            tuesdayCheck.setText(getResources().getText(R.string.font_icon24));
            tuesdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        wednesdayCheck = (FontIconView) view.findViewById(R.id.alert_set_choose_Wednesday);
        if (!wednesdaySelected) {
            wednesdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            wednesdayCheck.setText(getResources().getText(R.string.font_icon24));
            wednesdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        thursdayCheck = (FontIconView) view.findViewById(R.id.alert_set_choose_Thursday);
        if (!thursdaySelected) {
            thursdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            thursdayCheck.setText(getResources().getText(R.string.font_icon24));
            thursdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        fridayCheck = (FontIconView) view.findViewById(R.id.alert_set_choose_Friday);
        if (!fridaySelected) {
            fridayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            fridayCheck.setText(getResources().getText(R.string.font_icon24));
            fridayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        saturdayIcon = (FontIconView) view.findViewById(R.id.alert_set_choose_Saturday);
        if (!saturdaySelected) {
            saturdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            saturdayIcon.setText(getResources().getText(R.string.font_icon24));
            saturdayIcon.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        sundayIcon = (FontIconView) view.findViewById(R.id.alert_set_choose_Sunday);
        if (!sundaySelected) {
            sundayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
            sundayIcon.setText(getResources().getText(R.string.font_icon24));
            sundayIcon.setTextColor(getResources().getColor(R.color.alert_checkbox));
        }
        deleteButton = (Button) view.findViewById(R.id.alert_set_delete_button);
        // A new alarm has nothing to delete, so its button is hidden. INVISIBLE keeps its space in
        // the layout, and no click listener is attached.
        if (openType.equals("ADD")) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setOnClickListener(AlertSetActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies the shown type text into typeValueText.
            case R.id.alert_set_choose_type:
                typeValueText.setText(chooseTypeText.getText());
                break;
            case R.id.alert_set_choose_time:
                showTimePicker();
                break;
            // Each weekday case flips its flag and swaps between two looks: cleared uses
            // font_icon24 with the alert_checkbox colour on text and icon, and selected uses
            // font_icon25 with alert_text on the label and color_69E782 on the icon.
            case R.id.alert_set_choose_Monday_layout:
                if (mondaySelected) {
                    mondayCheck.setText(getResources().getText(R.string.font_icon24));
                    mondayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    mondayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    mondaySelected = false;
                } else {
                    mondayCheck.setText(getResources().getText(R.string.font_icon25));
                    mondayText.setTextColor(getResources().getColor(R.color.alert_text));
                    mondayCheck.setTextColor(getResources().getColor(R.color.color_69E782));
                    mondaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Tuesday_layout:
                if (tuesdaySelected) {
                    tuesdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    tuesdayCheck.setText(getResources().getText(R.string.font_icon24));
                    tuesdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    tuesdaySelected = false;
                } else {
                    tuesdayText.setTextColor(getResources().getColor(R.color.alert_text));
                    tuesdayCheck.setText(getResources().getText(R.string.font_icon25));
                    tuesdayCheck.setTextColor(getResources().getColor(R.color.color_69E782));
                    tuesdaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Wednesday_layout:
                if (wednesdaySelected) {
                    wednesdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    wednesdayCheck.setText(getResources().getText(R.string.font_icon24));
                    wednesdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    wednesdaySelected = false;
                } else {
                    wednesdayText.setTextColor(getResources().getColor(R.color.alert_text));
                    wednesdayCheck.setText(getResources().getText(R.string.font_icon25));
                    wednesdayCheck.setTextColor(getResources().getColor(R.color.color_69E782));
                    wednesdaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Thursday_layout:
                if (thursdaySelected) {
                    thursdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    thursdayCheck.setText(getResources().getText(R.string.font_icon24));
                    thursdayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    thursdaySelected = false;
                } else {
                    thursdayText.setTextColor(getResources().getColor(R.color.alert_text));
                    thursdayCheck.setText(getResources().getText(R.string.font_icon25));
                    thursdayCheck.setTextColor(getResources().getColor(R.color.color_69E782));
                    thursdaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Friday_layout:
                if (fridaySelected) {
                    fridayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    fridayCheck.setText(getResources().getText(R.string.font_icon24));
                    fridayCheck.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    fridaySelected = false;
                } else {
                    fridayText.setTextColor(getResources().getColor(R.color.alert_text));
                    fridayCheck.setText(getResources().getText(R.string.font_icon25));
                    fridayCheck.setTextColor(getResources().getColor(R.color.color_69E782));
                    fridaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Saturday_layout:
                if (saturdaySelected) {
                    saturdayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    saturdayIcon.setText(getResources().getText(R.string.font_icon24));
                    saturdayIcon.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    saturdaySelected = false;
                } else {
                    saturdayText.setTextColor(getResources().getColor(R.color.alert_text));
                    saturdayIcon.setText(getResources().getText(R.string.font_icon25));
                    saturdayIcon.setTextColor(getResources().getColor(R.color.color_69E782));
                    saturdaySelected = true;
                }
                break;
            case R.id.alert_set_choose_Sunday_layout:
                if (sundaySelected) {
                    sundayText.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    sundayIcon.setText(getResources().getText(R.string.font_icon24));
                    sundayIcon.setTextColor(getResources().getColor(R.color.alert_checkbox));
                    sundaySelected = false;
                } else {
                    sundayText.setTextColor(getResources().getColor(R.color.alert_text));
                    sundayIcon.setText(getResources().getText(R.string.font_icon25));
                    sundayIcon.setTextColor(getResources().getColor(R.color.color_69E782));
                    sundaySelected = true;
                }
                break;
            case R.id.alert_set_delete_button:
                // Cancels the notification and removes the record first, then reports resultCode
                // with an empty intent and closes.
                deleteAlert(alertId);
                Intent intent01 = new Intent();
                setResult(resultCode, intent01);
                finish();
                break;
            case R.id.iv_header_left:
                onBackPressed();
                break;
            case R.id.tv_header_title_right:
                // Saving needs at least one day; with none selected a dialog explains why and the
                // activity stays open.
                if (mondaySelected || tuesdaySelected || wednesdaySelected || thursdaySelected
                        || fridaySelected || saturdaySelected || sundaySelected) {
                    // Adding inserts a new record and updating rewrites the record found by
                    // alertId. Both then return resultCode and finish.
                    if (openType.equals("ADD")) {
                        Intent intent_01 = new Intent();
                        saveAlert();
                        setResult(resultCode, intent_01);
                        finish();

                    } else if (openType.equals("UPDATE")) {
                        Intent intent02 = new Intent();
                        updateAlert(alertId);
                        setResult(resultCode, intent02);
                        finish();
                    }
                } else {
                    // The listener is empty, so the button only closes the dialog and the user's
                    // selections are kept.
                    DialogInterface.OnClickListener dialogButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // the button only dismisses the dialog
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlertSetActivity.this);
                    builder.setMessage(getResources().getText(R.string.alert_set_dialog_sentence));
                    builder.setPositiveButton(getResources().getText(R.string.alert_set_dialog_button), dialogButtonListener);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        // The picker opens at the current clock time, not at the alarm's stored hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        // The last argument true asks for a 24-hour picker, so hourOfDay runs from 0 to 23.
        TimePickerDialog timePicker = new TimePickerDialog(this, R.style.AlertSetTimePickerDialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        // Only the fields and the label change here; nothing is stored until the
                        // save tap runs buildAlert.
                        hour = hourOfDay;
                        minute = minuteOfHour;
                        // Only the minute is zero-padded: 9 and 5 show as "9:05", and 14 and 30
                        // show as "14:30".
                        if (minute < 10) {
                            timeText.setText("" + hour + ":0" + minute);
                        } else {
                            timeText.setText("" + hour + ":" + minute);
                        }
                    }
                }, nowHour, nowMinute, true);
        timePicker.show();
    }


    /**
     * Delete alert  @param alertId alertBean id
     **/
    private void deleteAlert(long alertId) {
        // The scheduler is given a bean that holds only the id, so cancelling works from the id
        // alone. It is cancelled before the record is deleted.
        AlertBean alertBean = new AlertBean();
        alertBean.setId(alertId);
        AlarmScheduler.getInstance(getApplicationContext()).stopOneUserNotification(alertBean);
        AlertRecordManager.getInstance(this).deleteRecord(alertId);

    }


    /**
     * build AlertBean ,save data to database and set alert
     **/
    private void saveAlert() {
        // The built bean carries no id, so the callback finds the stored alarm by querying all
        // records and taking the last one, as the newly inserted row.
        final AlertRecordManager manager = AlertRecordManager.getInstance(this);
        manager.insertRecord(buildAlert(), new AlertRecordManager.SaveCallback() {
            @Override
            public void onSaveFinish() {
                List<AlertBean> lt = manager.queryAllList();
                // With a null or empty list, no notification is scheduled.
                if (lt != null && lt.size() != 0) {
                    AlertBean result = lt.get(lt.size() - 1);
                    scheduleNotification(result);
                }
            }
        });
    }


    /**
     * Copies the current form state into a new bean. Day flags become "true" or "false" strings,
     * and the hour and minute come from the ints the picker updates.
     */
    private AlertBean buildAlert() {
        AlertBean alertBean = new AlertBean();
        alertBean.setAlert_MO("" + mondaySelected);
        alertBean.setAlert_TU("" + tuesdaySelected);
        alertBean.setAlert_WE("" + wednesdaySelected);
        alertBean.setAlert_TH("" + thursdaySelected);
        alertBean.setAlert_FR("" + fridaySelected);
        alertBean.setAlert_SA("" + saturdaySelected);
        alertBean.setAlert_SU("" + sundaySelected);
        alertBean.setAlert_TYPE(alertType);
        alertBean.setAlert_TIME_HOUR(hour);
        alertBean.setAlert_TIME_MINUTE(minute);
        // Only a new alarm is marked "OPEDNED" here; for an update, updateAlert sets the stored
        // isSelect afterwards.
        if (openType.equals("ADD")) {
            alertBean.setIsSelect("OPEDNED");
        }
        return alertBean;
    }

    /**
     * Rebuilds the bean from the form, then restores the id and the stored enabled state so the
     * update targets the same row and keeps its on or off state.
     */
    private void updateAlert(long alertId) {
        AlertBean alertBean = buildAlert();
        alertBean.setId(alertId);
        alertBean.setIsSelect(isSelect);
        // isSelect must not be null here. Only an enabled alarm gets its notification rescheduled
        // at the new time, and a disabled one is only stored.
        if (isSelect.equals("OPEDNED")) {
            LogUtils.debug("AlertNotification", "更新闹钟:" + alertBean.getAlert_TIME_HOUR() + ":" + alertBean.getAlert_TIME_MINUTE() + "  id= " + alertBean.getId());
            scheduleNotification(alertBean);
        }
        // The record is written after the notification is scheduled, so a new schedule can exist
        // briefly before the row changes.
        AlertRecordManager.getInstance(this).updateRecord(alertBean);
    }

    /**
     * Shared by the add path, through the insert callback, and by the update path; both pass a
     * bean that carries an id.
     */
    private void scheduleNotification(AlertBean alertBean) {
        AlarmScheduler.getInstance(getApplicationContext()).
                setOneUserNotification(alertBean);
    }

    /**
     * The back icon in the header also ends up here through onClick. Unlike the save and delete
     * paths, leaving this way sets no result and stores nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds nothing to the base teardown; no listeners or dialogs are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
