/*
 * Binds a list of RoutineItems to four row kinds chosen by each item's type code: 1 course, 2 ad,
 * 3 challenge, 4 title. getItemViewType returns that code, so onCreateViewHolder and
 * onBindViewHolder switch on the same value, and the cast in each bind case matches the holder
 * created for it. Course and challenge rows open a training screen on tap. Ad rows show a view
 * stored in the item and, for Facebook ads, may cover it with a mask for a time set by server
 * config.
 */
package com.mivemex.weight.workout.fix.body.main.routines.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.database.manager.ActionManager;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.main.routines.model.RoutineItem;
import com.mivemex.weight.workout.fix.body.train.activity.PlateSupportActivity;
import com.mivemex.weight.workout.fix.body.train.activity.RepetitonPushCountActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainPreviewActivity;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;

import java.util.List;

public class RoutinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoutineItem> items;
    private Context context;
    /**
     * A single mask view, inflated once and shared by every Facebook ad row this adapter binds.
     */
    private FrameLayout maskLayout;

    public RoutinesAdapter(Context context, List<RoutineItem> items) {
        this.context = context;
        this.items = items;
        // Inflated with a null root, so it has no parent until showAdMask adds it to a container.
        maskLayout = (FrameLayout) FrameLayout.inflate(this.context, R.layout
                .layout_ad_mask, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type codes 1 to 4 get a holder; any other code leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View courseView = LayoutInflater.from(context).inflate(R.layout
                        .routines_item_coures, parent, false);
                viewHolder = new CourseViewHolder(courseView);
                break;
            case 3:
                View challengeView = LayoutInflater.from(context).inflate(R.layout
                        .routines_item_challenge, parent, false);
                viewHolder = new ChallengeViewHolder(challengeView);
                break;
            case 4:
                View titleView = LayoutInflater.from(context).inflate(R.layout
                        .routines_item_title, parent, false);
                viewHolder = new TitleViewHolder(titleView);
                break;
            case 2:
                View adView = LayoutInflater.from(context).inflate(R.layout
                        .item_me_ad_layout, parent, false);
                viewHolder = new AdViewHolder(adView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item's type code equals the view type this holder was created for, which keeps the
        // casts below matching.
        final RoutineItem item = items.get(position);
        switch (item.getCarType()) {
            case 1:
                //course
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                courseViewHolder.title.setText(item.getCarTitle());
                // The drawable id comes straight from the item; the same id is reused on challenge
                // rows as the training background.
                courseViewHolder.image.setImageDrawable(context.getResources()
                        .getDrawable(item.getCarImageId()));
                courseViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LWTrainPreviewActivity.class);
                        // The course is looked up on each tap using the item's course id.
                        Course course = new CourseManager(context).getCourse(item
                                .getCarCourseId());
                        intent.putExtra("bundle_course_id", item.getCarCourseId());
                        // The preview always starts at the course's beginning. The first day of
                        // the first stage goes in as the Parcelable "bundle_days", its calories
                        // become the workout total, and the bean is set to day 1, stage 1.
                        intent.putExtra("bundle_days", (Parcelable) ((LWStage) course.getStages().get(0))
                                .getDays().get(0));
                        WorkoutBean workoutBean = new WorkoutBean();
                        workoutBean.setCourseName(course.getCourseName());
                        workoutBean.setDay(1);
                        workoutBean.setStage(1);
                        workoutBean.setTotalCalories(((Day) ((LWStage) course.getStages().get(0))
                                .getDays().get(0)).getCalories());
                        intent.putExtra("bundle_workout_bean", workoutBean);
                        // The preview index extra carries the course name, not a number.
                        intent.putExtra("bundle_preview_index", course.getCourseName());
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                //challenge
                ChallengeViewHolder challengeViewHolder = (ChallengeViewHolder) holder;
                challengeViewHolder.title.setText(item.getCarTitle());
                challengeViewHolder.image.setImageDrawable(context.getResources().getDrawable
                        (item.getCarImageId()));
                challengeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's course id is used as the action id here. The action and the
                        // item's image id travel to the training screen in one bundle.
                        Action action = ActionManager.getInstance().queryOneAction(item
                                .getCarCourseId());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("train_action", action);
                        bundle.putInt("train_background_id", item.getCarImageId());
                        Intent intent = null;
                        // Id 36 opens PlateSupportActivity and every other id opens
                        // RepetitonPushCountActivity; both get the same bundle.
                        if (item.getCarCourseId() == 36) {
                            //plate support
                            intent = new Intent(context, PlateSupportActivity.class);

                        } else {
                            intent = new Intent(context, RepetitonPushCountActivity.class);
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 4:
                //title
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.title.setText(item.getCarTitle());
                break;
            case 2:
                // Until an ad view is set on the item, the row is left as inflated or as last
                // bound.
                if (item.getAdView() != null) {
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the ad view is still attached. Attachment happens when a recycled holder
                    // showed it before, so its old parent is emptied first, which also drops any
                    // mask there.
                    ViewGroup parent = (ViewGroup) item.getAdView().getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    ((AdViewHolder) holder).adContainer.removeAllViews();
                    adViewHolder.adContainer.setVisibility(View.VISIBLE);
                    adViewHolder.adContainer.addView(item.getAdView());
                    ViewGroup adLayout = ((AdViewHolder) holder).adContainer;
                    // Only Facebook ads get the mask; AdMob views are shown without it.
                    if ("facebook".equals(item.getAdType())) {
                        showAdMask(adLayout, maskLayout);
                    }
                }
        }

        return;
    }

    private void showAdMask(final ViewGroup container, final View maskLayout) {
        // The "ROUTINES" server config decides whether the mask appears and, below, for how many
        // milliseconds.
        boolean hasMask = ServerConfigManager.getInstance().getLayoutMask("ROUTINES");
        if (hasMask) {
            // Added after the ad view, so in the FrameLayout the mask is drawn on top of the ad.
            container.addView(maskLayout);
            // The removal is posted to the mask's message queue and runs after the configured
            // delay, taking the mask out of the same container it was added to.
            maskLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.removeView(maskLayout);
                }
            }, ServerConfigManager.getInstance().getLayoutMaskShowTime("ROUTINES"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the type code directly is what ties onCreateViewHolder's cases to
        // onBindViewHolder's.
        return items.get(position).getCarType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Same fields as CourseViewHolder, but the tap target is the routines_challenge layout.
     */
    private class ChallengeViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView button;
        ImageView singleImage;
        RelativeLayout container;


        ChallengeViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.routines_item_image);
            button = (TextView) itemView.findViewById(R.id.routines_item_button);
            title = (TextView) itemView.findViewById(R.id.routines_item_title);
            singleImage = (ImageView) itemView.findViewById(R.id.routines_item_single);
            container = (RelativeLayout) itemView.findViewById(R.id.routines_challenge);
        }
    }

    /**
     * The tap target for course rows is the routines_course layout.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView button;
        ImageView singleImage;
        RelativeLayout container;

        CourseViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.routines_item_image);
            button = (TextView) itemView.findViewById(R.id.routines_item_button);
            title = (TextView) itemView.findViewById(R.id.routines_item_title);
            singleImage = (ImageView) itemView.findViewById(R.id.routines_item_single);
            container = (RelativeLayout) itemView.findViewById(R.id.routines_course);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The FrameLayout that receives the ad view and, for Facebook ads, the mask.
            adContainer = (FrameLayout) itemView.findViewById(R.id.ad_layout);
        }
    }
}
