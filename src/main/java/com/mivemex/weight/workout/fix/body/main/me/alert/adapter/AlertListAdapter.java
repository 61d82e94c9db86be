/*
 * Shows each alert record as a list row with a title, the selected weekday names, a zero-padded
 * HH:MM time and an on/off switch. getView fills the row from the bean through buildDaysText and
 * formatTime, and picks the switch drawable from the bean's select string. Tapping the switch
 * changes that string between "CLOSED" and "OPEDNED" on the bean and swaps the drawable. It then
 * schedules or stops the alarm through AlarmScheduler and saves the bean through
 * AlertRecordManager.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;

import java.util.List;

public class AlertListAdapter extends ArrayAdapter<AlertBean> {

    /**
     * Used for inflating rows, loading switch drawables, reading the title string and getting the
     * AlarmScheduler.
     */
    private Context context;
    /**
     * Row layout inflated for every position; it must contain the message, time and switch views
     * looked up in getView.
     */
    private int layoutResId;

    public AlertListAdapter(Context context, int layoutResId, List<AlertBean> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener can change this same list element and save it.
        final AlertBean alertBean = getItem(position);

        // 加载布局
        View view = LayoutInflater.from(this.context).inflate(layoutResId, parent, false);
        TextView messageTextView = (TextView) view.findViewById(R.id.alert_listview_message);
        TextView timeTextView = (TextView) view.findViewById(R.id.alert_listview_time);
        LinearLayout switchLayout = (LinearLayout) view.findViewById(R.id.alert_listview_switch_textview_layout);
        final TextView switchTextView = (TextView) view.findViewById(R.id.alert_listview_switch_textview);
        // 设置内容
        String messageText = buildDaysText(alertBean);
        String timeText = formatTime(alertBean);
        final String selectState = getSelectState(alertBean);

        messageTextView.setText(messageText);
        timeTextView.setText(timeText);

        // Only the exact string "OPEDNED" shows the open drawable; any other value shows the
        // closed one.
        if (selectState.equals("OPEDNED")) {
            setSwitchBackground(switchTextView, true);
        } else {
            setSwitchBackground(switchTextView, false);
        }

        // 切换开关状态，同步提醒闹钟并保存记录
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmScheduler alarmScheduler = AlarmScheduler.getInstance(context);
                // Only the exact value "CLOSED" turns the alert on; any other value, including
                // "OPEDNED", turns it off. For example, "CLOSED" becomes "OPEDNED", the open
                // drawable is shown and one notification is scheduled.
                String behavState = alertBean.getIsSelect();
                if (behavState.equals("CLOSED")) {
                    alertBean.setIsSelect("OPEDNED");
                    setSwitchBackground(switchTextView, true);
                    alarmScheduler.setOneUserNotification(alertBean);
                } else {
                    alertBean.setIsSelect("CLOSED");
                    setSwitchBackground(switchTextView, false);
                    alarmScheduler.stopOneUserNotification(alertBean);
                }
                // Runs in both branches after the alarm call, so the stored record holds the
                // select value just applied.
                saveRecord(alertBean, getContext());
            }
        });

        return view;
    }

    private void setSwitchBackground(TextView tx, boolean open) {
        if (open) {
            // Context.getDrawable exists only from API 21; older releases load the drawable
            // through Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= 21) {
                tx.setBackground(this.context.getDrawable(R.drawable.alert_open));
            } else {
                tx.setBackground(this.context.getResources().getDrawable(R.drawable.alert_open));
            }

        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                tx.setBackground(this.context.getDrawable(R.drawable.alert_close));
            } else {
                tx.setBackground(this.context.getResources().getDrawable(R.drawable.alert_close));
            }
        }
    }

    /**
     * 构建提醒日期文本
     */
    private String buildDaysText(AlertBean userNotification) {
        // The title and a comma come first, then each day whose flag is the string "true", from
        // Sunday to Saturday. Every day name except Saturday's is followed by a space. Monday and
        // Wednesday give title + "," + mo + " " + we + " ". If no day is set, only the title and
        // comma remain.
        StringBuilder daysText = new StringBuilder();
        daysText.append(context.getString(R.string.alert_new_title) + ",");
        if (userNotification.getAlert_SU().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_su) + " ");
        }
        if (userNotification.getAlert_MO().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_mo) + " ");
        }
        if (userNotification.getAlert_TU().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_tu) + " ");
        }
        if (userNotification.getAlert_WE().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_we) + " ");
        }
        if (userNotification.getAlert_TH().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_th) + " ");
        }

        if (userNotification.getAlert_FR().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_fr) + " ");
        }

        if (userNotification.getAlert_SA().equals("true")) {
            daysText.append(getContext().getResources().getText(R.string.alert_sa));
        }

        return daysText.toString();
    }

    /**
     * 格式化时间
     */
    private String formatTime(AlertBean userNotification) {
        StringBuilder timeText = new StringBuilder();
        int hourOfDay = userNotification.getAlert_TIME_HOUR();
        // A single-digit hour or minute gets a leading zero: hour 7 and minute 5 give "07:05", and
        // hour 14 and minute 30 give "14:30".
        if (hourOfDay < 10) {
            timeText.append("0" + hourOfDay + ":");
        } else {
            timeText.append(hourOfDay + ":");
        }

        int minute = userNotification.getAlert_TIME_MINUTE();
        if (minute < 10) {
            timeText.append("0" + minute);
        } else {
            timeText.append(minute);
        }
        return timeText.toString();
    }


    /**
     * 获取开关状态
     */
    private String getSelectState(AlertBean userNotification) {
        return userNotification.getIsSelect();
    }

    private void saveRecord(AlertBean userNotification, Context context) {
        // Writes the bean's current fields, including the new select state, through the record
        // manager's updateRecord.
        AlertRecordManager.getInstance(context).updateRecord(userNotification);
    }

}
