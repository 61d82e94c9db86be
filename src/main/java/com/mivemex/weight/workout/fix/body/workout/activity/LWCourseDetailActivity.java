package com.mivemex.weight.workout.fix.body.workout.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

/**
 * Detail of one action ("action_bean"): its looped video, name, amount and description.
 */
public class LWCourseDetailActivity extends BaseActivity {

    private Action action;
    private VideoView videoView;

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        action = getIntent().getParcelableExtra("action_bean");
        if (action == null) {
            ToastUtil.showShort(getString(R.string.wrong_data));
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView(View view) {
        TextView backIcon = (TextView) view.findViewById(R.id.iv_header_left);
        backIcon.setText(R.string.font_icon13);
        backIcon.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_header_title)).setText(action.getActionName());
        ((TextView) view.findViewById(R.id.tv_course_detail_name)).setText(action.getActionName());
        String amount = action.isTimesAction() ? action.getActionTimes() + " reps"
                : String.format(getString(R.string.train_preview_text_sec), action.getContinuedTime() / 1000);
        ((TextView) view.findViewById(R.id.tv_course_detail_amount)).setText(amount);
        ((TextView) view.findViewById(R.id.tv_course_detail_desc)).setText(action.getDescription());
        videoView = (VideoView) view.findViewById(R.id.vv_course_detail);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + action.getVideoResID()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_header_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
