/*
 * Setup screen for a repetition-count action. It shows the action's name, description and image
 * from the start bundle and lets the user pick a count on a RepetitionPushUpCountView. The view's
 * callback stores the count and updates the label. The start button opens CommonTrainActivity with
 * that count and the action's video, and tapping the content area opens the course detail screen.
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
import com.mivemex.weight.workout.fix.body.app.widget.RepetitionPushUpCountView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.workout.activity.LWCourseDetailActivity;

public class RepetitonPushCountActivity extends BaseActivity {
    private FontIconView leftIcon;
    private TextView leftTitle;
    private TextView headerTitle;
    private RepetitionPushUpCountView countView;
    private TextView countText ;
    private Button startButton ;
    private TextView desTitle ;
    private TextView desDetail;
    private RelativeLayout contentLayout ;
    private ImageView projectImage ;
    private Action action;
    private int backgroundId ;
    /**
     * Count last reported by the chooser. Zero is shown as no target.
     */
    private int count = 0;


    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        // A bundle without "train_action" leaves action null, and initView then throws on
        // action.getActionName().
        if(params!=null){
            action = params.getParcelable("train_action");
            backgroundId = params.getInt("train_background_id");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_push_up_count_setting;
    }

    @Override
    public void initView(View view) {

        countView = (RepetitionPushUpCountView)findViewById(R.id.mView);
        // The chooser is put at position 1 every time the view is built, whatever count was picked
        // before.
        countView.setLastPosition(1);
        countText = (TextView)findViewById(R.id.tv_count);
        startButton = (Button) findViewById(R.id.btn_plate_support_start);
        projectImage = (ImageView)findViewById(R.id.iv_project);
        leftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        leftTitle = (TextView)view.findViewById(R.id.tv_header_title_left);
        desTitle = (TextView)findViewById(R.id.tv_des_title);
        desDetail = (TextView)findViewById(R.id.tv_des_detail);
        contentLayout = (RelativeLayout)findViewById(R.id.tv_content);
        findViewById(R.id.head).setBackgroundResource(R.color.color_0D2B47);
        desTitle.setText(action.getActionName());
        desDetail.setText(action.getDescription());
        leftIcon.setText(R.string.font_icon13);
        projectImage.setBackgroundResource(backgroundId);
        leftTitle.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.GONE);
        leftTitle.setText(action.getActionName());
        // Only the content area goes to this activity's onClick. The back icon and the start
        // button have their own listeners below, so the switch only needs tv_content.
        contentLayout.setOnClickListener(this);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count is the value the chooser last reported, or 0 if it never reported one.
                // The last argument is the pause between video loops in ms, CommonTrainActivity's default.
                turnToActivity(CommonTrainActivity.class, CommonTrainActivity.getJumpBundle(count,action.getActionName(),action.getVideoResID(),1000),false,0);

            }
        });
        // Both branches store val, and only the label differs. For example, 0 shows the no-target
        // string and 12 shows "12". The text argument and the position argument are ignored.
        countView.setCallBack(new RepetitionPushUpCountView.ValueListener() {
            @Override
            public void valueBack(int val, String str, int last) {
                if(val == 0){
                    countText.setText(getResources().getString(R.string.no_target));
                    count = val;
                }
                else{
                    countText.setText(val+"");
                    count = val;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the course-detail case.
        super.onClick(v);
        switch (v.getId()) {

            // 跳转到课程详情界面
            case R.id.tv_content:
                Bundle b3 = new Bundle();
                b3.putParcelable("action_bean",action);
                turnToActivity(LWCourseDetailActivity.class, b3,false,0);
                break;

        }
    }
}
