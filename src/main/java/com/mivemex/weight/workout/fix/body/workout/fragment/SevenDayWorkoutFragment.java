/*
 * Shows the first stage of a course as day rows under up to four stars, and opens the training
 * preview for a chosen day. onCreateView inflates the layout, then onActivityCreated wires the
 * views and list before initData picks the course and calls update, so update must not run before
 * both. update rebuilds the rows from the finished-day count. The start button and row clicks read
 * that same count and the course to build an Intent that carries a WorkoutBean.
 */
package com.mivemex.weight.workout.fix.body.workout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.base.BaseFragment;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainPreviewActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.adapter.LossWeightAdapter;
import com.mivemex.weight.workout.fix.body.workout.bean.DayItem;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class SevenDayWorkoutFragment extends BaseFragment implements View.OnClickListener, LossWeightAdapter.OnClickItemListener {

    private View rootView;
    private RecyclerView recyclerView;
    private LossWeightAdapter adapter;
    private List<DayItem> dayItems;

    /**
     * Only stage 0 of this course is ever shown or launched, by update and both click handlers.
     */
    private Course course;

    /**
     * The day list of stage 0, null until the first update; onClick clamps the start index by its
     * size.
     */
    private ArrayList<Day> days;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ProgressBar progressBar;
    private View divider;
    /**
     * Completed-day count from the last update; it drives the stars, row flags, scroll and which
     * day the start button opens.
     */
    private int finishedDays;
    private Button startButton;
    private ScrollView scrollView;
    private boolean firstLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sevenday_work, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getActivity() && getActivity() instanceof SevenDayActivity) {
            if (!firstLoad && ((SevenDayActivity) getActivity()).currentPage == 0) {

            }
            firstLoad = false;
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // Vertical scrolling is turned off in the list itself; update scrolls the separate
        // ScrollView instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(16.0F)));
        star1 = rootView.findViewById(R.id.iv_start1);
        star2 = rootView.findViewById(R.id.iv_start2);
        star3 = rootView.findViewById(R.id.iv_start3);
        star4 = rootView.findViewById(R.id.iv_start4);
        progressBar = rootView.findViewById(R.id.loading);
        divider = rootView.findViewById(R.id.v_line);
        startButton = rootView.findViewById(R.id.btn_start);
        scrollView = rootView.findViewById(R.id.scroll_view);

        startButton.setOnClickListener(this);

        // Created before initData builds the adapter from it; update then clears and refills this
        // same list object and calls notifyDataSetChanged.
        dayItems = new ArrayList<>();
    }

    private void initData() {
        firstLoad = true;
        adapter = new LossWeightAdapter(getContext(), dayItems);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // A missing arguments bundle and a null "bundle_course" both fall back to the cached
        // course fetched with id 66.
        if (getArguments() != null) {
            course = (Course) getArguments().getParcelable("bundle_course");
            if (course == null) {
                course = CourseCache.getInstance().getOneCourse(66);
            }
        } else {
            course = CourseCache.getInstance().getOneCourse(66);
        }

        // With still no course, the host activity is closed and a short error toast is shown
        // instead of drawing rows.
        if (course == null && getActivity() != null) {
            getActivity().finish();
            ToastUtil.showShort(getString(R.string.wrong_data));
        } else {

            // Starts from the finish count stored on the course itself.
            update(course.getFinishDay());
        }
    }

    public void update(int finishedDay) {

        // Needs a course with stages; otherwise the rows, stars and loading bar are left as they
        // were.
        if (null != course && null != course.getStages()) {
            this.finishedDays = finishedDay;
            dayItems.clear();

            // Stars fill at 1, 3, 5 and 7 finished days: 4 days lights star1 and star2, and 6
            // lights the first three.
            if (finishedDays >= 7) {
                star1.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star3.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star4.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
            } else if (finishedDays >= 5) {
                star1.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star3.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
            } else if (finishedDays >= 3) {
                star1.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
            } else if (finishedDays >= 1) {
                star1.setImageDrawable(getResources().getDrawable(R.drawable.loss_weight_punch_ok));
            }

            days = course.getStages().get(0).getDays();

            // For finishedDays 2, rows 0 and 1 are marked done and rows 0 to 2 unlocked, so row 2
            // is the next to play and rows from 3 on are locked.
            for (int i = 0; i < days.size(); i++) {
                DayItem dayItem = new DayItem();
                dayItem.setTitle((days.get(i)).getDayName());
                dayItem.setAccomplish(i < finishedDays);
                dayItem.setUnlock(i <= finishedDays);
                dayItems.add(dayItem);
            }

            // The stars, divider and start button are shown and the loading bar hidden only here,
            // so they stay as the layout set them until an update with stages runs.
            divider.setVisibility(View.VISIBLE);
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);
            star4.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            // From 5 finished days the ScrollView moves down 80dp per finished day: 5 days gives
            // 400dp, converted to pixels by dp2px.
            if (finishedDays >= 5) {
                int dayBottom = finishedDays * DensityUtil.dp2px(80.0F);
                scrollView.scrollTo(0, dayBottom);
            }
        }
    }

    @Override
    public void onClickItem(boolean unlock, int idx) {
        if (null != getContext() && null != course.getStages()) {
            if (unlock) {
                // 跳转到训练页面
                // 点击对应item时跳转到对应的训练界面
                Intent intent = new Intent(getContext(), LWTrainPreviewActivity.class);
                WorkoutBean workoutBean = new WorkoutBean(course.getCourseName(), 1, idx + 1, course.getStages().get(0).getDays().get(idx).getCalories());
                workoutBean.setCourseID(course.getCourseID());
                workoutBean.setCourseFinishDay(finishedDays);
                intent.putExtra("bundle_days", (Parcelable) course.getStages().get(0).getDays().get(idx));
                intent.putExtra("bundle_course_id", course.getCourseID());
                intent.putExtra("bundle_workout_bean", workoutBean);
                intent.putExtra("bundle_preview_index", course.getStages().get(0).getDays().get(idx).getDayName());
                getContext().startActivity(intent);
            } else {
                ToastUtil.showShort(R.string.workout_stage_text_unlock);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Opens the next unplayed day, held at the last one: with 7 days and finishedDays
                // 7, idx becomes 6.
                int idx = finishedDays;
                if (idx >= days.size()) {
                    idx = days.size() - 1;
                }

                // When SevenDayActivity was opened from a shortcut, the interstitial ad stored
                // statically on AppApplication is dropped before launching.
                if (null != getActivity() && getActivity() instanceof SevenDayActivity && ((SevenDayActivity) getActivity()).fromShortcut) {
                    if (null != AppApplication.interstitialAd) {
                        AppApplication.interstitialAd = null;
                    }
                }

                if (null != getContext()) {
                    Intent intent = new Intent(getContext(), LWTrainPreviewActivity.class);
                    WorkoutBean workoutBean = new WorkoutBean(course.getCourseName(), 1, idx + 1, course.getStages().get(0).getDays().get(idx).getCalories());
                    workoutBean.setCourseID(course.getCourseID());
                    // courseFinishDay is the count last passed to update(), which FinishProgress
                    // keeps current while the parceled course keeps its opening value.
                    workoutBean.setCourseFinishDay(finishedDays);

                    intent.putExtra("bundle_days", (Parcelable) course.getStages().get(0).getDays().get(idx));
                    intent.putExtra("bundle_course_id", course.getCourseID());
                    intent.putExtra("bundle_workout_bean", workoutBean);
                    intent.putExtra("bundle_preview_index", course.getStages().get(0).getDays().get(idx).getDayName());
                    getContext().startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

}
