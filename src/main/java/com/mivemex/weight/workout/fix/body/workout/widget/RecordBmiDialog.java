package com.mivemex.weight.workout.fix.body.workout.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.util.achieve.AchievePreferences;
import com.mivemex.weight.workout.fix.body.util.achieve.PrefsHelper;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

import java.math.BigDecimal;

/**
 * Records today's weight (kg) and height (cm). Save stores a WeightRecord through AchieveManager,
 * keeps the values in the achieve preferences like the guide does, hands the record to the
 * builder's listener and then calls the save listener.
 */
public class RecordBmiDialog extends Dialog implements View.OnClickListener {

    private EditText weightEdit;
    private EditText heightEdit;
    private SaveListener listener;
    private Builder.OnBmiRecordListener recordListener;

    private RecordBmiDialog(Context context, Builder.OnBmiRecordListener recordListener) {
        super(context);
        this.recordListener = recordListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_record_bmi);
        weightEdit = (EditText) findViewById(R.id.et_bmi_weight);
        heightEdit = (EditText) findViewById(R.id.et_bmi_height);
        AchievePreferences prefs = PrefsHelper.getAchieceUtil(context);
        float weight = prefs.getFloat("track_weight", 0f);
        float height = prefs.getFloat("track_height", 0f);
        if (weight > 0) {
            weightEdit.setText(String.valueOf(weight));
        }
        if (height > 0) {
            heightEdit.setText(String.valueOf(height));
        }
        findViewById(R.id.btn_bmi_save).setOnClickListener(this);
        findViewById(R.id.btn_bmi_cancel).setOnClickListener(this);
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bmi_save) {
            float weight;
            float height;
            try {
                weight = Float.parseFloat(weightEdit.getText().toString());
                height = Float.parseFloat(heightEdit.getText().toString());
            } catch (NumberFormatException e) {
                weight = 0;
                height = 0;
            }
            if (weight <= 0 || height <= 0) {
                ToastUtil.showShort(getContext().getString(R.string.wrong_data));
                return;
            }
            long now = System.currentTimeMillis();
            float meters = height / 100;
            WeightRecord record = new WeightRecord(null, now, weight, meters, weight / (meters * meters));
            AchieveManager.getInstance(getContext()).addData(record);
            AchievePreferences prefs = PrefsHelper.getAchieceUtil(getContext());
            prefs.putFloat("track_weight", new BigDecimal(weight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            prefs.putFloat("track_height", new BigDecimal(height).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            prefs.putLong("bmi_time", now);
            if (recordListener != null) {
                recordListener.setData(record);
            }
            if (listener != null) {
                listener.onClickSave();
            }
        }
        dismiss();
    }

    public interface SaveListener {
        void onClickSave();
    }

    public static class Builder {
        private Context context;
        private OnBmiRecordListener recordListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDateListener(OnBmiRecordListener recordListener) {
            this.recordListener = recordListener;
            return this;
        }

        public RecordBmiDialog create() {
            return new RecordBmiDialog(context, recordListener);
        }

        public interface OnBmiRecordListener {
            void setData(WeightRecord weightRecord);
        }
    }

    /**
     * The name the workout result screens use for the same builder.
     */
    public static class RecordBmiDialogBuilder extends Builder {
        public RecordBmiDialogBuilder(Context context) {
            super(context);
        }
    }
}
