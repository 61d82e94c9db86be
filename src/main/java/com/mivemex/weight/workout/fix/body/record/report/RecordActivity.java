/*
 * Builds the weight report screen: a weight chart, the latest BMI with height and weight, a
 * training summary, and a list of training records filtered by a day, week, month or all tab. In
 * onCreate the list adapter and ReportPresenter are created, then loadData asks the presenter for
 * all the report data and for the list of whichever tab is checked. The presenter answers through
 * the ReportView callbacks, which only fill views. Tapping the weight area or the prompt opens
 * RecordBmiDialog, and its result comes back through setData and is handed on to the presenter.
 */
package com.mivemex.weight.workout.fix.body.record.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sticky.headers.StickyHeadersDecoration;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.app.widget.BmiView;
import com.mivemex.weight.workout.fix.body.app.widget.ChartView;
import com.mivemex.weight.workout.fix.body.app.widget.EmptyRecyclerView;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.ObservableScrollView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.record.report.adapter.RecordAdapter;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;
import com.mivemex.weight.workout.fix.body.record.report.dialog.BmiExplainDialog;
import com.mivemex.weight.workout.fix.body.record.report.presenter.ReportPresenter;
import com.mivemex.weight.workout.fix.body.record.report.view.ReportView;
import com.mivemex.weight.workout.fix.body.workout.widget.RecordBmiDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ObservableScrollView.ObservableScrollListener, ReportView, RecordBmiDialog.Builder.OnBmiRecordListener {

    private View backButton;
    private FontIconView bmiMarkIcon;
    private FontIconView bmiShareIcon;
    // my weight
    private ChartView chartView;
    private LinearLayout weightSetLayout;
    // bmi
    private TextView bmiValueText;
    private TextView heightValueText;
    private TextView weightValueText;
    // this week train info
    private TextView completeNumText,completeTimeText,spendCaloriesText;
    private TextView latestTimeText;
    // bmi prompt
    private TextView promptText;
    // record list
    private EmptyRecyclerView recordList;
    /**
     * BMI bar, updated only when the record has a non-zero height.
     */
    private BmiView bmiView;
    private RadioButton dayButton;
    private RadioButton weekButton;
    private RadioButton monthButton;
    private RadioButton allButton;
    private TextView emptyText;
    private RadioGroup radioGroup;
    private FrameLayout adLayout;
    // record list adapter
    private RecordAdapter adapter;
    /**
     * Created once in onCreate; tab changes and dialog results are routed to it.
     */
    private ReportPresenter presenter;
    // number of chart records
    private int recordCount = 0;

    @Override
    public int bindLayout() {
        setSteepStatusBar(true);
        return R.layout.activity_record;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        backButton = findViewById(R.id.bt_back);
        bmiMarkIcon = findViewById(R.id.iv_bmi_mark);
        bmiShareIcon = findViewById(R.id.iv_bmi_share);

        chartView = findViewById(R.id.chart_view);
        weightSetLayout = findViewById(R.id.ll_weight_set);

        bmiValueText = findViewById(R.id.tv_bmi_value);
        heightValueText = findViewById(R.id.tv_height_value);
        weightValueText = findViewById(R.id.tv_weight_value);

        completeNumText = findViewById(R.id.tv_complete_num);
        completeTimeText = findViewById(R.id.tv_complete_time);

        promptText = findViewById(R.id.tv_prompt);
        spendCaloriesText = findViewById(R.id.tv_spend_calories);
        latestTimeText = findViewById(R.id.tv_latest_time);

        radioGroup = findViewById(R.id.rg_parent);
        recordList = findViewById(R.id.rc_record_list);
        emptyText = findViewById(R.id.mEmpty);
        // The empty view is attached before any adapter exists, because setListData attaches the
        // adapter only once the first list arrives.
        recordList.setEmptyView(emptyText);
        adLayout = findViewById(R.id.ad_layout);

        bmiView = findViewById(R.id.bmi_view_bar);
        ObservableScrollView scrollView = findViewById(com.example.lakes.externaldemonstrate.R.id.scrollView);
        scrollView.setOnObservableScrollViewListener(this);

        dayButton = (RadioButton) findViewById(R.id.btn_day);
        weekButton = (RadioButton) findViewById(R.id.btn_week);
        monthButton = (RadioButton) findViewById(R.id.btn_month);
        allButton = (RadioButton) findViewById(R.id.btn_all);
        // 设置item动画时间为0
        recordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Every animation duration is zero and change animations are off, so rows update in place
        // when the adapter re-sorts and calls notifyDataSetChanged.
        recordList.getItemAnimator().setAddDuration(0);
        recordList.getItemAnimator().setChangeDuration(0);
        recordList.getItemAnimator().setMoveDuration(0);
        recordList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);

        backButton.setOnClickListener(this);
        bmiMarkIcon.setOnClickListener(this);
        promptText.setOnClickListener(this);
        bmiShareIcon.setOnClickListener(this);
        weightSetLayout.setOnClickListener(this);

        // Only real changes of the checked tab reach onCheckedChanged; the tab that starts out
        // checked is loaded by loadData from onCreate.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recordList is used right after super.onCreate, so the views must already be bound by
        // then; the sticky decoration reads header ids from this same adapter.
        adapter = new RecordAdapter(this);
        StickyHeadersDecoration decoration = new StickyHeadersDecoration(adapter);
        recordList.addItemDecoration(decoration);
       // The presenter needs this activity as its ReportView, so it must exist before loadData
       // runs.
       if (presenter == null) {
            presenter = new ReportPresenter(this, getApplicationContext());
        }

        loadData();
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and then the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.iv_bmi_mark:
                new BmiExplainDialog.Builder(this).create().show();
                break;

            // Both the weight area and the prompt open the same dialog, and this activity receives
            // its result in setData.
            case R.id.ll_weight_set:
            case R.id.tv_prompt:
                RecordBmiDialog recordBmiDialog = new RecordBmiDialog.Builder(this).setDateListener(this).create();
                // The dialog stays open until the user acts inside it.
                recordBmiDialog.setCanceledOnTouchOutside(false);
                recordBmiDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is read from the group, and the tab's index (0 day, 1 week, 2 month, 3
        // all) drives both the text size and the presenter query.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.btn_day:
                updateTabTextSize(0);
                presenter.loadList(0);
                break;

            case R.id.btn_week:
                updateTabTextSize(1);
                presenter.loadList(1);
                break;

            case R.id.btn_month:
                updateTabTextSize(2);
                presenter.loadList(2);
                break;

            case R.id.btn_all:
                updateTabTextSize(3);
                presenter.loadList(3);
                break;
            default:
                break;

        }
    }

    @Override
    public void setChartData(List<WeightRecord> weightRecords) {
        // With no records only the prompt is shown; whatever the chart already holds stays as it
        // was.
        if (weightRecords == null || weightRecords.size() == 0) {
            promptText.setVisibility(View.VISIBLE);
            return;
        }
        recordCount = weightRecords.size();

        promptText.setVisibility(View.GONE);

        // Records are handed to the chart one by one in list order, with a redraw after each.
        for(int i=0; i<weightRecords.size(); i++ ){
            WeightRecord weightRecord = weightRecords.get(i);
            chartView.setData(weightRecord);
            chartView.notifyView();
        }
    }

    @Override
    public void setReportData(WeightRecord weightRecord) {
        if (weightRecord != null) {
            float weight = weightRecord.getWeight();
            // Records hold the height in metres (the guide, the weight dialog and ChartView).
            float height = weightRecord.getHeight() * 100;
            // With no height the BMI cannot be computed, so the text shows 0.0, the weight and
            // 0.0CM are shown, and bmiView keeps its old value.
            if (height == 0) {
                BigDecimal bd = new BigDecimal(0);
                bmiValueText.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                BigDecimal weightBig = new BigDecimal(weight);
                float weightFloat = weightBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                weightValueText.setText(weightFloat + "KG");
                BigDecimal heightBig = new BigDecimal(height);
                float heightFloat = heightBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                heightValueText.setText(heightFloat + "CM");
                return;
            }
            // Height is in centimetres here, so height squared over 10000 gives square metres; for
            // example 70 kg at 1.75 m gives 175 cm, 30625/10000 = 3.0625, and 70/3.0625 ≈ 22.857,
            // shown as 22.9.
            float bmi = weight / (height * height / 10000);
            bmiView.setBmiNum(bmi);
            // Each value is rounded half up to one decimal before display.
            BigDecimal bd = new BigDecimal(bmi);
            bmiValueText.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
            BigDecimal weightBig = new BigDecimal(weight);
            float weightFloat = weightBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            weightValueText.setText(weightFloat + "KG");
            BigDecimal heightBig = new BigDecimal(height);
            float heightFloat = heightBig.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            heightValueText.setText(heightFloat + "CM");
        }
    }

    @Override
    public void setLatestRecordData(List<RecordBean> recordBeans) {
            // An empty list shows zeros; otherwise the count is the list size and time and
            // calories are sums, so calories of 30 and 45 show as 75.
            if(recordBeans.size() == 0 ) {
                completeNumText.setText("0");
                completeTimeText.setText("0");
                spendCaloriesText.setText("0");
            }else {
                completeNumText.setText(recordBeans.size()+"");
                int WorkOutTime = 0;
                int Calorie =0;
                for(int i=0; i<recordBeans.size() ;i++) {
                    RecordBean recordBean = recordBeans.get(i);
                    Calorie = Calorie + recordBean.getCalorie();
                    WorkOutTime = WorkOutTime + recordBean.getEveryExerciseTime();
                }
                completeTimeText.setText(WorkOutTime+"");
                spendCaloriesText.setText(Calorie +"");
            }

            // The date label always shows the current date in English (for example "Mar 5"),
            // whether or not there are records.
            String day = new SimpleDateFormat("MMM d", Locale.ENGLISH).format(new Date());
            latestTimeText.setText(day + "");
    }

    @Override
    public void setListData(List<RecordBean> recordBeans) {
        // A null list is ignored, and a non-null list is merged into the adapter by id instead of
        // replacing it.
        if (recordBeans != null) {
            adapter.addAll(recordBeans);
            if(recordList.getAdapter() == null) {
                recordList.setAdapter(adapter);
            }
        }
    }

    // 加载全部数据，并按当前选中的tab加载列表
    private void loadData() {
        // The whole report is requested first, then the list for the checked tab; if no tab is
        // checked, no list is requested.
        presenter.setAllData();

        if (dayButton.isChecked()) {
            presenter.loadList(0);
        } else if (weekButton.isChecked()) {
            presenter.loadList(1);
        } else if (monthButton.isChecked()) {
            presenter.loadList(2);
        } else if (allButton.isChecked()) {
            presenter.loadList(3);
        }

    }

    private void updateTabTextSize(int index) {
        // Both sizes are already in pixels, so the text size is set with COMPLEX_UNIT_PX to avoid
        // scaling twice; the selected tab gets the larger size.
        int normalSize = getResources().getDimensionPixelSize(R.dimen.dimen_14sp);
        int largeSize = getResources().getDimensionPixelSize(R.dimen.dimen_16sp);
        switch (index) {
            case 0:
                dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                weekButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                monthButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                break;
            case 1:
                dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                weekButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                monthButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                break;
            case 2:
                dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                weekButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                monthButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                break;
            case 3:
                dayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                weekButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                monthButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
                allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(WeightRecord weightRecord) {
       // The record entered in the dialog goes straight to the presenter.
       presenter.addBMIData(weightRecord);
    }
}
