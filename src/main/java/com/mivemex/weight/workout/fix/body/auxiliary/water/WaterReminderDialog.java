package com.mivemex.weight.workout.fix.body.auxiliary.water;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Water reminder floating over other apps. The type (1 wake up, 2 work hours, 3 before meal,
 * 4 before sleep) picks the text.
 */
public class WaterReminderDialog extends Dialog implements View.OnClickListener {

    /**
     * True while a reminder dialog is on screen.
     */
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);

    private int type = 1;

    public WaterReminderDialog(Context context) {
        super(context);
        // Shown from the application context, so it needs the overlay window type.
        getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing.set(false);
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_water_reminder);
        ((TextView) findViewById(R.id.tv_water_content)).setText(DrinkWaterActivity.getContent(getContext(), type));
        findViewById(R.id.tv_water_ok).setOnClickListener(this);
    }

    /**
     * A window the system refuses leaves isShowing false, so the caller falls back to
     * DrinkWaterActivity.
     */
    @Override
    public void show() {
        try {
            super.show();
            isShowing.set(true);
        } catch (Exception e) {
            isShowing.set(false);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
