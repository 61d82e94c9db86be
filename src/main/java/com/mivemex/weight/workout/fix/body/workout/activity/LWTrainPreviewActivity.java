/*
 * Shows the exercises of one workout day and lets the user open one exercise's details or start
 * the workout. readIntent reads the intent extras, both at launch (from initParams) and again in
 * onNewIntent, and merges the actions of every Part of the Day into one actions list. refreshView
 * wraps each action as a type-0 ActionItem and binds the result to the ListView through
 * TrainPreviewAdapter. The start button sends the intent on to WorkoutActivity with the workout
 * bean and the merged actions. Any ProgressTag posted on EventBus closes the screen; the screen
 * registers in initView and unregisters in onDestroy.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.device.info.BadgeUtil;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.Part;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.adapter.TrainPreviewAdapter;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressTag;
import com.mivemex.weight.workout.fix.body.workout.bean.ActionItem;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页Details页具体动作列表页面Activity
 */
public class LWTrainPreviewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private FontIconView backIcon;
    private TextView headerTitleLeft, headerTitle, actionCountView;
    private View headerView;
    private ListView actionList;
    private TextView startButton;
    private List<ActionItem> items;
    private int day, stage, courseId;
    private Day dayData;
    private ArrayList<Action> actions = new ArrayList<>();
    private String previewTitle;
    private TrainPreviewAdapter adapter;
    private boolean hasDay;
    private WorkoutBean workoutBean;

    /**
     * Class name of an activity to launch when leaving; when null or empty, goBack only finishes.
     */
    private String backActivityName = null;
    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        if(getIntent() != null){
            readIntent(getIntent());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_train_preview;
    }

    @Override
    public void initView(View view) {
        backIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        actionCountView = (TextView) view.findViewById(R.id.tv_action_count);
        headerTitleLeft = (TextView) view.findViewById(R.id.tv_header_title_left);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        actionList = (ListView) view.findViewById(R.id.lv_train_preview);
        startButton = (TextView) view.findViewById(R.id.btn_train_preview_start);
        headerView = view.findViewById(R.id.head);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        // The action count reads actions, which stays empty unless readIntent has filled it.
        String _actionCount = String.format(getString(R.string.train_preview_action_count), actions.size());

        actionCountView.setText(_actionCount);
        headerTitleLeft.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.GONE);
        backIcon.setText(R.string.font_icon13);
        backIcon.setOnClickListener(this);
        actionList.setOnItemClickListener(this);
        startButton.setOnClickListener(this);
        BadgeUtil.setBadgeCount(getApplicationContext(), 0, 5);
        //更新数据
        refreshView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            readIntent(intent);
            refreshView();
        }
    }

    private void readIntent(Intent intent){
        backActivityName = intent.getStringExtra("back_to_activity_name");
        // When the extra is missing, the course id falls back to 61.
        courseId = intent.getIntExtra("bundle_course_id", 61);
        dayData = intent.getParcelableExtra("bundle_days");
        workoutBean = intent.getParcelableExtra("bundle_workout_bean");
        // Both the Day and the workout bean are required; if either is missing, the user sees an
        // error toast and the screen finishes.
        if (dayData != null && workoutBean != null) {
            hasDay = true;
            previewTitle = intent.getStringExtra("bundle_preview_index");
            if (TextUtils.isEmpty(previewTitle)) {
                // Without an explicit title, one is formatted from the workout bean's stage and
                // day.
                previewTitle = String.format(getString(R.string.preview_title), workoutBean.getStage(), workoutBean.getDay());
            }
            // A fresh list means a new intent replaces the earlier actions instead of appending to
            // them. For example, parts holding 3 and 4 actions give a list of 7.
            actions = new ArrayList<>();
            List<Part> parts = dayData.getPart();
            for (int i = 0; i < parts.size(); i++) {
                ArrayList<Action> _actions = parts.get(i).getActions();
                actions.addAll(_actions);
            }
        } else {
            ToastUtil.showShort(getString(R.string.train_data_error));
            finish();
        }
    }

    private void refreshView() {
        // The start button appears only after readIntent has accepted a Day and a workout bean.
        if (hasDay) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }

        // This fallback is reached only when readIntent set no title, which happens only when it
        // rejected the intent.
        if (TextUtils.isEmpty(previewTitle))
            headerTitleLeft.setText(getString(R.string.train_stage_text_stage) + " " + stage + " - " + getString(R.string.train_stage_text_day) + " " + day);
        else
            headerTitleLeft.setText(previewTitle);
        items = new ArrayList<>();

        int oddCount = actions.size();
        int count = oddCount / 2;
        if (oddCount / 2 > 5) {
        } else {
            count = oddCount / 2;
        }
        // Each action becomes exactly one type-0 item in the same order, so a list position is
        // also an index into actions; onItemClick relies on this.
        for (int i = 0; i < actions.size(); i++) {
            ActionItem item = new ActionItem();
            item.setType(0);
            item.setProjectBean(actions.get(i));
            items.add(item);
        }
        // A new adapter is built on every refresh, so the list shows the current items.
        adapter = new TrainPreviewAdapter(items, this);
        actionList.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionItem item = items.get(position);
        // Only type-0 entries open the detail screen, and every item built in refreshView has that
        // type.
        if (item != null && item.getType() == 0) {
            Intent intent = new Intent(this, LWCourseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("action_bean", item.getProjectBean());
            // The from_where extra tells the detail screen that it was opened from this list.
            bundle.putString("from_where", "来自列表界面");
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_train_preview_start:
                // The intent returned by getIntent is reused, so its existing extras travel to
                // WorkoutActivity along with the bean and the actions added here.
                Intent intent = getIntent();
                intent.setClass(this, WorkoutActivity.class);
                intent.putExtra("bundle_workout_bean", workoutBean);
                intent.putParcelableArrayListExtra("bundle_actions", actions);
                startActivity(intent);
                break;
            case R.id.iv_header_left:
                goBack();
                break;
        }
    }

    private void goBack(){
        // The named class is started from this package's context before finish, so the user lands
        // on that screen instead of whatever lies beneath.
        if(!TextUtils.isEmpty(backActivityName)){
            Intent intent = new Intent();
            intent.setClassName(this, backActivityName);
            startActivity(intent);
        }
        finish();
    }

    /**
     * With the default posting thread mode, this runs on whichever thread posted the ProgressTag.
     */
    @Subscribe
    public void onCloseEvent(ProgressTag progressTag) {
        finish();
    }
}
