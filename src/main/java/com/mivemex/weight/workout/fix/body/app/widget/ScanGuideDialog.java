package com.mivemex.weight.workout.fix.body.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * The home screen's one-time pointer to the label scan. Its close area (ll_scan_layout) and its
 * start button (rlv_start_scan) report to the listener the caller sets.
 */
public class ScanGuideDialog extends Dialog {
    private View.OnClickListener onclickListener;

    public ScanGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        this.onclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_scan_guide);
        findViewById(R.id.ll_scan_layout).setOnClickListener(onclickListener);
        findViewById(R.id.rlv_start_scan).setOnClickListener(onclickListener);
    }
}
