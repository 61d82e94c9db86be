package com.mivemex.weight.workout.fix.body.workout.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * Asks whether to quit the workout or snooze it. Its buttons report to the listener set by the
 * pause screen, which tells them apart by id.
 */
public class TrainQuitDialog extends Dialog {

    public TrainQuitDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_train_quit);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_train_dialog_quit).setOnClickListener(listener);
        findViewById(R.id.btn_train_dialog_snooze).setOnClickListener(listener);
        findViewById(R.id.fv_train_dialog_close).setOnClickListener(listener);
    }
}
