/*
 * Shows a full-screen layout for about two seconds after each resume, then closes every activity
 * in the task under this affinity. onResume posts a delayed runnable that sends message 1 to
 * FinishHandler. handleMessage calls finishAffinity unless the activity is already finishing, and
 * onDestroy drops anything still queued.
 */
package com.mivemex.weight.workout.fix.body.main.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;

import java.lang.ref.SoftReference;

public class FinishActivity extends BaseActivity {
    /**
     * Stays null until initParams runs, which is why onResume and onDestroy check it.
     */
    private FinishHandler handler;

    @Override
    public void initParams(Bundle parms) {
        setAllowFullScreen(true);
        handler = new FinishHandler(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main_finish;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending runnable and message, so no finishAffinity call
            // fires after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Left empty, so the back key does nothing and the screen closes only through the timed
     * message.
     */
    @Override
    public void onBackPressed() {
    }

    private static class FinishHandler extends Handler {

        SoftReference<FinishActivity> activityRef;

        public FinishHandler(FinishActivity activity) {
            // A soft reference keeps the static handler from pinning the activity in memory while
            // messages wait.
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                if (!activityRef.get().isFinishing()) {
                    activityRef.get().finishAffinity();
                }
            }
        }
    }

}
