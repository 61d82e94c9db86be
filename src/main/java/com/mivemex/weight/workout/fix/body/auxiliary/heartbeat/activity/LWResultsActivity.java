/*
 * Shows one heart-rate measurement passed in the intent extras: its bpm, its time, a line chart of
 * its per-sample readings and a five-band grid that highlights the band the bpm falls in. The user
 * can also edit a note on the record, save it or delete it. bindViews (via initView) must run
 * before onResume, because onResume reads the parcelled record and the views it binds. Database
 * writes and deletes go through TaskExecutor. The "entrance" extra decides whether leaving saves
 * unconditionally ("0") or only after the note changes ("1"); "1" also shows the delete button.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.adapter.ResultAdapter;
import com.mivemex.weight.workout.fix.body.main.me.recycleview.decoration.SpaceItemDecoration;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.util.TimeUtil;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.prefs.MeasuringPrefs;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom.ChartView2;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.PhoneContentPair;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LWResultsActivity extends BaseActivity {
    private RelativeLayout returnButton;
    private EditText contentEdit;
    private TextView heartText;
    private TextView timeText;
    private RecyclerView recyclerView;
    private ResultAdapter resultAdapter;
    private ArrayList<PhoneContentPair> items;
    private RelativeLayout lineContainer;
    private HeartRateUser heartRateUser;
    private String timeString;
    private ArrayList<Integer> heartValues;
    private ArrayList<String> labels;

    private TextView saveButton;
    private ImageView removeButton;
    /**
     * Compared against "1" and "0": "1" shows the remove button and saves on exit only after an
     * edit; "0" makes the return button and Back always save.
     */
    private String entrance;//判断入口

    /**
     * Set true only when entrance is "1" and the text differs from the stored note; the return
     * button and Back use it to decide whether to save.
     */
    private boolean contentChanged;//判断输入框是否改变
    /**
     * Makes the stored note go into the edit box only on the first onResume, so text typed before
     * a pause is not overwritten on later resumes.
     */
    private boolean contentLoaded;
    private ChartView2 chartView;

    private SeekBar seekBar;

    /**
     * Built when the activity is constructed, so it runs on the UI thread's looper; message 0
     * comes from the text watcher and swaps the remove button for the save button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    removeButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * onBackPressed saves and finishes only while this stays false.
     */
    boolean exiting;

    @Override
    public void initParams(Bundle parms) {
        setSteepStatusBar(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.results_activity;
    }

    @Override
    public void initView(View view) {
        bindViews();
    }

    private void bindViews() {
        returnButton = (RelativeLayout) findViewById(R.id.result_return);
        contentEdit = (EditText) findViewById(R.id.result_edittext);
        heartText = (TextView) findViewById(R.id.result_heart);
        timeText = (TextView) findViewById(R.id.result_time);
        recyclerView = (RecyclerView) findViewById(R.id.result_recycler);
        lineContainer = (RelativeLayout) findViewById(R.id.result_lineview);
        saveButton = (TextView) findViewById(R.id.result_save);
        removeButton = (ImageView) findViewById(R.id.result_remover);
        seekBar = (SeekBar) findViewById(R.id.result_seekbar);
        items = new ArrayList<>();
        // Fills the band list before the adapter is built; the order here fixes the positions that
        // ResultAdapter highlights.
        addBandItems();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        entrance = intent.getStringExtra("entrance");

        if (entrance.equals("1")){
            removeButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }else {
            removeButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
        // The "heart" parcel is the record shown; its bpm string is later parsed as an int by
        // ResultAdapter, the seek bar and the chart code.
        heartRateUser = (HeartRateUser) extras.getParcelable("heart");
        // Five columns put all five band cells on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new ResultAdapter(this, items,heartRateUser.getHeart());
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Position order must match ResultAdapter's thresholds: 0 before (80–99), 1 after (100–119), 2
     * general (60–79), 3 rest (<60), 4 heavy (≥120). For example, 85 bpm highlights position 0.
     */
    private void addBandItems() {
        items.add(new PhoneContentPair(R.drawable.icon_before, R.string.before));
        items.add(new PhoneContentPair(R.drawable.icon_after, R.string.after));
        items.add(new PhoneContentPair(R.drawable.icon_general, R.string.general));
        items.add(new PhoneContentPair(R.drawable.icon_rest, R.string.rest));
        items.add(new PhoneContentPair(R.drawable.icon_heavy, R.string.heavy));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the text, seek bar, chart and listeners are all rebuilt each
        // time the screen returns.
        heartText.setText(heartRateUser.getHeart() + " " + getString(R.string.heart_beat_bpm));
        if (!contentLoaded) {
            contentEdit.setText(heartRateUser.getContent());
            contentLoaded = true;
        }
        contentEdit.setFocusable(true);
        contentEdit.requestFocus();
        // Moves the first-measurement preference from the not_measuring string to first_measuring,
        // only if it still holds not_measuring.
        if (MeasuringPrefs.getFirMeasuring(this).equals(getResources().getString(R.string.not_measuring))){
            MeasuringPrefs.setFirstMeasuring(this,getResources().getString(R.string.first_measuring));
        }
        // Shows the bpm as the bar's progress; the touch listener below returns true for every
        // event, so the bar only displays the value and cannot be dragged.
        seekBar.setProgress(Integer.parseInt(heartRateUser.getHeart()));
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //隐藏系统软键盘
        InputMethodManager im2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard that the focus request above could raise.
        im2.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        timeString = TimeUtil.getTime(heartRateUser.getTime());
        timeText.setText(timeString);
        initChart();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With entrance "1", any text that differs from the stored note marks the record
                // dirty and shows save. Typing back the original text clears the flag, but the
                // save button stays visible.
                if (!s.toString().equals(heartRateUser.getContent()) && entrance.equals("1")){
                    contentChanged = true;
                    handler.sendEmptyMessage(0);
                }else {
                    contentChanged = false;
                }
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record opened with entrance "0" is always persisted when leaving this way,
                // even without an edit.
                if (contentChanged || entrance.equals("0"))
                    saveRecord();
                finish();
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs off the UI thread; the toast and finish are posted back to the
                // UI thread only after the DAO call returns.
                TaskExecutor.run(new Runnable() {
                    @Override
                    public void run() {
                        AppApplication.getInstance().getDaoSession().getHeartRateUserDao().delete(heartRateUser);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.delete_success);
                                finish();
                            }
                        });
                    }
                });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveRecord only queues the write, so the toast and finish happen before the
                // insert completes.
                saveRecord();
                Toast.makeText(LWResultsActivity.this,R.string.save_success,Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Splits the record's ";"-separated readings into one chart line. For example, "72;75;80"
     * gives points [72,75,80] with labels ["1","2","3"], and col supplies the fixed 80/100/120
     * axis marks. A non-numeric piece makes parseInt throw.
     */
    private void initChart() {
        heartValues = new ArrayList<>();
        labels = new ArrayList<>();
        String[] col = new String[]{"80", "100", "120"};
        String[] records = heartRateUser.getRecord().split(";");
        for (int i = 0; i < records.length; i++) {
            int record = Integer.parseInt(records[i]);
            heartValues.add(record);
            labels.add(i + 1 + "");
        }

        int[] data = new int[heartValues.size()];//点数据
        for (int i = 0; i < heartValues.size(); i++) {
            data[i] = heartValues.get(i);
        }

        List<int[]> lineDatas = new ArrayList<>();//放入一条线的数据
        lineDatas.add(data);

        String[] verticals = new String[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            verticals[i] = labels.get(i);
        }

        List<Integer> colors = new ArrayList<>();

        colors.add(R.color.color_007BD6);

        ChartView2 eliView = new ChartView2(LWResultsActivity.this, verticals, col, lineDatas, colors, false);

        // onResume calls this again on each resume, so the previous chart is removed before the
        // new one is added.
        if (chartView != null) {
            lineContainer.removeView(chartView);
        }
        chartView = eliView;
        lineContainer.addView(eliView);
    }

    /**
     * Copies the note text into the record, then insertOrReplace on a background thread writes it
     * as a new row or overwrites the stored one.
     */
    private void saveRecord() {
        String result = contentEdit.getText().toString();
        if (result == null) {
            result = "";
        }

        this.heartRateUser.setContent(result);
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                AppApplication.getInstance().getDaoSession().getHeartRateUserDao().insertOrReplace(heartRateUser);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it saves under the same rule as the return button and then
        // finishes.
        if (!exiting) {
            if (contentChanged || entrance.equals("0"))
                saveRecord();
            finish();
        }
    }
}
