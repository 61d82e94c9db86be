/*
 * Shows a ScanGuideDialog over a transparent layout and finishes the activity when the dialog is
 * cancelled or dismissed, so closing the dialog also closes this screen.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.guide.ScanGuideDialog;

/**
 * 引导对话框
 */
public class GuideDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transparent);

        ScanGuideDialog guideDialog = new ScanGuideDialog(this);
        guideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GuideDialogActivity.this.finish();
            }
        });
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GuideDialogActivity.this.finish();
            }
        });
        // The dialog is not shown if the activity is already being finished, because its window
        // would then be going away.
        if (!isFinishing()) {
            guideDialog.show();
        }
    }
}
