/*
 * Shows a scan guide dialog whose OK button only dismisses it, while the second button stores
 * false under "need_show_guide_dialog" through PreferenceHelper and then dismisses. The second
 * button can be hidden with hideNerverShowBtn, but only if that call comes before onCreate runs,
 * because the flag is read once there.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.RoundedRectangleBottom;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

public class ScanGuideDialog extends Dialog {
    private RoundedRectangleBottom okButton;
    private RoundedRectangleBottom neverShowButton;
    /**
     * Set by hideNerverShowBtn; once true it never goes back to false for this dialog instance.
     */
    private boolean neverShowHidden;

    public ScanGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_scan);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        neverShowButton = findViewById(R.id.btn_nerver_show);
        // Checked only while the views are built, so a later hideNerverShowBtn call leaves an
        // already built button visible.
        if (neverShowHidden) {
            neverShowButton.setVisibility(View.GONE);
        }
        neverShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.setBoolean("need_show_guide_dialog", false);
                dismiss();
            }
        });
    }

    public void hideNerverShowBtn() {
        neverShowHidden = true;
    }
}
