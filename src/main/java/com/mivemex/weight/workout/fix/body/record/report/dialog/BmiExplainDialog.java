package com.mivemex.weight.workout.fix.body.record.report.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * Explains the BMI zones drawn by BmiView; its button closes it.
 */
public class BmiExplainDialog extends Dialog {

    public BmiExplainDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BmiExplainDialog create() {
            final BmiExplainDialog dialog = new BmiExplainDialog(context);
            dialog.setContentView(R.layout.dialog_bmi_explain);
            dialog.findViewById(R.id.btn_bmi_explain_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
