package com.mivemex.weight.workout.fix.body.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * Asks whether to turn the charging screen off. Disable and Cancel close the dialog and tell the
 * listener.
 */
public class DisableSmartLockDialog extends Dialog implements View.OnClickListener {

    private DisableListener listener;

    public DisableSmartLockDialog(Context context) {
        super(context);
    }

    public void setListener(DisableListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disable_smart_lock);
        findViewById(R.id.tv_dialog_disable).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_dialog_disable) {
            listener.onDisable();
        } else {
            listener.onCancel();
        }
    }

    public interface DisableListener {
        void onDisable();

        void onCancel();
    }
}
