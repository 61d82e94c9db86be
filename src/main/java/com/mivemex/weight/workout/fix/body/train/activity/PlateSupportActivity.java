/*
 * Setup screen for a timed action. It reads the action and a background image id from the start
 * bundle, then shows the action's name, description and image. A TimeLengthChooseView reports the
 * chosen duration back through valueBack, which stores it and shows it as hh:mm:ss. The start
 * button passes the action, the seconds and the background to PlateSupportTrainActivity. Tapping
 * the content area opens the course detail screen for the same action.
 */
package com.mivemex.weight.workout.fix.body.train.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.TimeLengthChooseView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.workout.activity.LWCourseDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class PlateSupportActivity extends BaseActivity implements TimeLengthChooseView.ValueCallback {
    private FontIconView leftIcon;
    private TextView leftTitle;
    private TextView headerTitle;
    private TimeLengthChooseView timeChooseView;
    private TextView timeText ;
    private Button startButton ;
    private TextView desTitle ;
    private TextView desDetail;
    private RelativeLayout contentLayout ;
    private ImageView projectImage ;
    private Action action;
    private int backgroundId ;
    /**
     * Seconds chosen in the time picker. Zero means no target, and the label shows the no-target
     * text for it.
     */
    private int trainSec = 0;
    /**
     * Picker position that is handed back to the chooser in onResume, so the last pick stays
     * selected. The picker starts at position 6 when nothing has been chosen yet.
     */
    private int lastPosition = 6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        // With a null bundle, action stays null and the action.getActionName calls in initView
        // throw, so callers must supply "train_action".
        if(params!=null){
            action = params.getParcelable("train_action");
            backgroundId = params.getInt("train_background_id");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.plate_support_layout;
    }

    @Override
    public void initView(View view) {
        timeChooseView = (TimeLengthChooseView)findViewById(R.id.time_choose_view);
        timeText = (TextView)findViewById(R.id.tv_time);
        projectImage = (ImageView)findViewById(R.id.iv_project);
        timeText.setText(getResources().getText(R.string.no_target));
        projectImage.setBackgroundResource(backgroundId);
        desTitle = (TextView)findViewById(R.id.tv_des_title);
        desDetail = (TextView)findViewById(R.id.tv_des_detail);
        contentLayout = (RelativeLayout)findViewById(R.id.tv_content);
        desTitle.setText(action.getActionName());
        desDetail.setText(action.getDescription());
        findViewById(R.id.head).setBackgroundResource(R.color.color_0D2B47);
        leftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        leftTitle = (TextView)view.findViewById(R.id.tv_header_title_left);
        startButton = (Button) findViewById(R.id.btn_plate_support_start);
        leftIcon.setText(R.string.font_icon13);
        leftTitle.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.GONE);
        leftTitle.setText(action.getActionName());

        contentLayout.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }


    /**
     * Called by the time chooser with the picked seconds, a text form and the picker position.
     * Only the seconds and the position are kept, and the label is rebuilt with secToTime instead
     * of using the supplied text.
     */
    @Override
    public void valueBack(int sec, String time, int last) {
        trainSec = sec;
        lastPosition = last;
        if(timeText !=null){
            if(sec == 0)
                timeText.setText(getResources().getText(R.string.no_target));
            else
                timeText.setText(secToTime(sec));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the chooser is set back to the stored position and the callback
        // is attached again each time the screen returns.
        timeChooseView .setLastPosition(lastPosition);
        timeChooseView.setCallBack(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, and then this switch handles the ids this
        // screen owns.
        super.onClick(v);
        switch (v.getId()) {


            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_content:// 跳转到课程详情界面
                Bundle b3 = new Bundle();
                b3.putParcelable("action_bean",action);
                turnToActivity(LWCourseDetailActivity.class, b3,false,0);
                break;
            case R.id.btn_plate_support_start:
                Bundle b1 = new Bundle();
                b1.putParcelable("action_bean",action);
                // trainSec is 0 if the user never changed the picker, which the label shows as no
                // target.
                b1.putInt("train_sec",trainSec);
                b1.putInt("train_background_id",backgroundId);
                turnToActivity(PlateSupportTrainActivity.class, b1,false,0);
                break;


        }
    }

    /**
     * Formats seconds as hh:mm:ss, and zero or negative input gives "00:00:00". For example, 75
     * gives minute 1 and second 15, so "00:01:15". 3725 gives 62 minutes, so hour 1, minute 2,
     * second 3725-3600-120=5, which is "01:02:05". Any value of 360000 or more makes hour exceed
     * 99 and is capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Other values, including negatives, are printed
     * as is, so 42 stays "42" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
