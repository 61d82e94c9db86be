/*
 * Binds a list of CourseItem entries for the home screen into three kinds of rows: a prebuilt ad
 * view, a seven-day course card, and a regular course card. getItemViewType picks the kind and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the row and
 * sets click handlers that open the course screen with the Course as the bundle_course extra.
 * Facebook ad rows may get a temporary mask whose use and duration come from server config.
 */
package com.mivemex.weight.workout.fix.body.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;
import com.mivemex.weight.workout.fix.body.workout.bean.CourseItem;

import java.util.List;

/**
 * HomeFragment RecycleView Adapter
 *
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<CourseItem> items;
    private View footerView;
    private Context context;
    /**
     * A single mask view, inflated once without a parent and shared by every Facebook ad row.
     */
    private FrameLayout adMaskLayout;

    public HomeListAdapter(Context context, List<CourseItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        adMaskLayout = (FrameLayout) FrameLayout.inflate(context, R.layout.layout_ad_mask, null);
    }

    @Override
    public int getItemCount() {
        return footerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 items become ad rows (1); otherwise course ID 66 gives the seven-day card (2) and
        // any other ID the regular card (0). Example: a non-ad item whose course ID is 66 returns
        // 2.
        int viewType = 0;
        if (items.get(position).getType() == 1) {
            viewType = 1;
        } else {
            viewType = (items.get(position).getCourse().getCourseID() == 66)
                    ? 2 : 0;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == 1) {
            View adLayoutView = inflater.inflate(R.layout.item_main_ad_layout, viewGroup, false);
            holder = new AdViewHolder(adLayoutView);
        } else if (type == 2) {
            View sevenDayView = inflater.inflate(R.layout.item_home_list_seven, viewGroup, false);
            holder = new SevenDayViewHolder(sevenDayView);
        } else {
            View homeListItemView = inflater.inflate(R.layout.item_home_list, viewGroup, false);
            holder = new CourseViewHolder(homeListItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof AdViewHolder) {
            CourseItem item = items.get(position);
            final AdViewHolder holder = (AdViewHolder) viewHolder;
            View adView = item.getAdView();
            if (adView != null) {
                //解附
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // Clearing the container first keeps a recycled holder from showing its previous
                // ad next to the new one.
                holder.adContainer.removeAllViews();
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.adContainer.addView(adView);
                // The mask is applied only to items whose ad type is exactly facebook.
                if ("facebook".equals(item.getAdType())) {
                    showAdMask(holder.adContainer, adMaskLayout);
                }
            }
        } else if (viewHolder instanceof CourseViewHolder) {
            CourseViewHolder courseitemList = (CourseViewHolder) viewHolder;
            Course course = items.get(position).getCourse();
            // Background image and name are looked up by course ID in WorkoutData's tables;
            // progress shows finished over total days, such as 3 / 21.
            courseitemList.backgroundImage.setImageResource(WorkoutData.planBackgrounds.get(course.getCourseID()));
            courseitemList.courseName.setText(WorkoutData.courseNames.get(course.getCourseID()));
            String totalDay = String.format(context.getString(R.string.home_list_item_total_day), course.getTotalDay());
            courseitemList.totalDayText.setText(totalDay);
            courseitemList.progressText.setText(course.getFinishDay() + " / " + course.getTotalDay());
            // The listener re-reads items at the bound position when clicked, and does nothing for
            // a course with no stages.
            courseitemList.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Course course = items.get(position).getCourse();
                    if (course == null || course.getStages() == null || course.getStages().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(context, WorkoutStageActivity.class);
                    intent.putExtra("bundle_course", course);
                    context.startActivity(intent);
                }
            });
            // setElevation exists only from API 21, so older devices get no shadow.
            if (Build.VERSION.SDK_INT >= 21) {
                courseitemList.rootLayout.setElevation(WorkoutData.shadowSize);
            }
        } else if (viewHolder instanceof SevenDayViewHolder) {
            Course sevenDay = items.get(position).getCourse();
            SevenDayViewHolder sevenDayViewHolder = (SevenDayViewHolder) viewHolder;
            sevenDayViewHolder.progressText.setText(sevenDay.getFinishDay() + " / " + sevenDay.getTotalDay());
            sevenDayViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is logged before the check; unlike the regular card, a seven-day
                    // course without stages shows the wrong_data toast.
                    AnalyticsHelper.logEvent(EventNames.CLICK_7_DAY_WEIGHT_LOSS_CARD);
                    Course course = items.get(position).getCourse();
                    if (course == null || course.getStages() == null || course.getStages().isEmpty()) {
                        ToastUtil.showShort(context.getString(R.string.wrong_data));
                        return;
                    }
                    Intent intent = new Intent(context, SevenDayActivity.class);
                    intent.putExtra("bundle_course", course);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 设置广告遮挡物,目前只用在Facebook原生广告横幅上
     */
    private void showAdMask(final ViewGroup adLayout, final View adMaskLayout) {
        // Returns without a mask when the MAIN_PAGE flag is off; otherwise the mask is laid over
        // the ad and removed after the server-configured MAIN_PAGE delay, posted on the mask
        // itself.
        boolean isLayoutMask = ServerConfigManager.getInstance().getLayoutMask("MAIN_PAGE");
        if (isLayoutMask) {
            adLayout.addView(adMaskLayout);
            adMaskLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adLayout.removeView(adMaskLayout);
                }
            }, ServerConfigManager.getInstance().getLayoutMaskShowTime("MAIN_PAGE"));
        }
    }

    /**
     * Caches the views of a regular course card, including rlv_home_item_root, which carries the
     * click listener and elevation.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundImage;
        TextView courseName;
        TextView totalDayText;
        TextView progressText;
        RelativeLayout rootLayout;

        public CourseViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlv_home_item_root);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_home_list_item_bg);
            courseName = (TextView) itemView.findViewById(R.id.tv_home_list_item_course_name);
            totalDayText = (TextView) itemView.findViewById(R.id.home_list_item_total_day);
            progressText = (TextView) itemView.findViewById(R.id.home_list_item_current_progtess);
        }
    }

    /**
     * The seven-day card binds only its progress text and click target; the rest of its content
     * comes from the layout.
     */
    class SevenDayViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView progressText;

        public SevenDayViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlv_home_item_root);
            progressText = (TextView) itemView.findViewById(R.id.home_list_item_current_progtess);
        }
    }

    /**
     * Holds the ad_layout container that receives the detached ad view.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.ad_layout);
        }
    }

}
