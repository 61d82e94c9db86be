/*
 * Binds the Me screen's list of CardItem entries to RecyclerView rows. The item's car type drives
 * both steps: getItemViewType returns it, onCreateViewHolder inflates a layout for it (2 report,
 * 3/5/6/7 two-tile card, 4 ad container), and onBindViewHolder fills the holder for the same type.
 * Report rows read totals from RecordManager on each bind. Card rows set titles, images and click
 * targets that start other activities, and type 7 loads heart-rate rows on TaskExecutor and posts
 * the text back on MainActivity's UI thread. Ad rows move the item's ad view into the holder and
 * may overlay a shared mask for a server-configured time.
 */
package com.mivemex.weight.workout.fix.body.main.me.card;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity.LWHeartBeatActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;
import com.mivemex.weight.workout.fix.body.auxiliary.step.activity.StepActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.water.LWWaterPlanActivity;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.activity.SettingsActivity;
import com.mivemex.weight.workout.fix.body.main.me.card.model.CardItem;
import com.mivemex.weight.workout.fix.body.record.report.RecordActivity;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.util.List;

public class MeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, resources and starting activities; type 7 casts it to MainActivity, so
     * it must be one whenever such a row is bound.
     */
    private Context context;
    /**
     * Held as given, and positions index straight into it, so any change to it must be followed by
     * an adapter notify call.
     */
    private List<CardItem> items;
    /**
     * One mask view, inflated once and shared by every ad row that shows it.
     */
    private FrameLayout maskLayout;

    public MeCardAdapter(Context context, List<CardItem> cards) {
        this.context = context;
        this.items = cards;
        // Inflated with a null root, so the mask has no parent until showMask adds it to a
        // container.
        maskLayout = (FrameLayout) FrameLayout.inflate(this.context, R.layout.layout_ad_mask, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 2 through 7.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_me_report_detail, parent, false);
                holder = new ReportHolder(view);
            }
            break;
            // Types 3, 5 and 6 share the two-tile card layout. Each keeps its own view type, so
            // RecyclerView only rebinds a holder with the type it was created for, and visibility
            // changes made for one type do not carry over to another.
            case 3:
            case 5:
            case 6: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_me_card, parent, false);
                holder = new CardHolder(view);
            }
            break;
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_me_ad_layout, parent, false);
                holder = new AdHolder(view);
            }
            break;
            // Type 7 uses the same card layout and holder, but its own recycling pool.
            case 7: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_me_card, parent, false);
                holder = new CardHolder(view);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below assume the holder was created for this same car type, which holds
        // because getItemViewType returns that type for this position.
        final CardItem item = items.get(position);

        switch (item.getCarType()) {
            case 3:

                // setElevation exists only from API 21 (Lollipop), so older devices skip the
                // shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((CardHolder) holder).achieveLayout.setElevation(WorkoutData.shadowSize);
                    ((CardHolder) holder).heartBeatLayout.setElevation(WorkoutData.shadowSize);
                }

                ((CardHolder) holder).heartBeatTitle.setText(this.context.getResources().getText(R.string.me_heat_rate));
                ((CardHolder) holder).achieveTitle.setText(this.context.getResources().getText(R.string.me_achievement));

                ((CardHolder) holder).achieveContent.setText(this.context.getResources().getText(R.string.me_achievement_new) + " " + item.getAchievementCount());
                ((CardHolder) holder).heartBeatContent.setText(this.context.getResources().getText(R.string.me_heat_rate_new) + " " +item.getHeartBeatCount());

                // Content text is the label, a space, then the count, so a count of 3 shows as the
                // label followed by " 3".
                break;
            case 2: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((ReportHolder) holder).reportLayout.setElevation(WorkoutData.shadowSize);
                }
                // Totals are queried on each bind and turned into text with "" + value, so the row
                // shows RecordManager's values as of that bind.
                int totalTime = (int) RecordManager.getTotalExerciseTime();
                int totalCalorie = (int) RecordManager.getTotalExerciseCalorie();
                int totalDays = (int) RecordManager.getTotalExerciseDays();
                ((ReportHolder) holder).totalTimeText.setText("" + totalTime);
                ((ReportHolder) holder).totalCalorieText.setText("" + totalCalorie);
                ((ReportHolder) holder).totalDaysText.setText("" + totalDays);
                // The whole row opens the record report.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, RecordActivity.class));
                    }
                });
            }
            break;
            case 4: {
                // Without an ad view the holder's container is left as it is.
                if (item.getAdView() != null) {
                    //若广告已经有view存在，则先移除掉
                    ViewGroup mAdViewParent = (ViewGroup) item.getAdView().getParent();
                    // A View can have only one parent, and addView throws if it already has one.
                    // Detaching from the old container, for example a row this view was bound to
                    // before, lets it move here. removeAllViews also clears anything else in that
                    // old parent.
                    if (mAdViewParent != null) {
                        mAdViewParent.removeAllViews();
                    }
                    //再添加到容器中
                    ((AdHolder) holder).adLayout.removeAllViews();
                    ((AdHolder) holder).adLayout.setVisibility(View.VISIBLE);
                    ((AdHolder) holder).adLayout.addView(item.getAdView());
                    // Only ads whose type is exactly "facebook" get the mask overlay. Clearing
                    // adLayout first also drops a mask left over from an earlier bind.
                    if ("facebook".equals(item.getAdType())) {
                        showMask(((AdHolder) holder).adLayout, maskLayout);
                    }
                }
            }
            break;
            // Type 5 shows the drink-water-plan and settings titles only: both content lines are
            // set GONE.
            case 5: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((CardHolder) holder).achieveLayout.setElevation(WorkoutData.shadowSize);
                    ((CardHolder) holder).heartBeatLayout.setElevation(WorkoutData.shadowSize);
                }

                ((CardHolder) holder).achieveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((CardHolder) holder).heartBeatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                ((CardHolder) holder).heartBeatTitle.setText(this.context.getResources().getText(R.string.me_drink_water_plan));
                ((CardHolder) holder).achieveTitle.setText(this.context.getResources().getText(R.string.me_set));
                ((CardHolder) holder).achieveContent.setVisibility(View.GONE);
                ((CardHolder) holder).heartBeatContent.setVisibility(View.GONE);

            }
            break;
            // Type 6 pairs the step tile (first) with the settings tile (second). The first tile
            // opens StepActivity and the second opens SettingsActivity.
            case 6: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((CardHolder) holder).achieveLayout.setElevation(WorkoutData.shadowSize);
                    ((CardHolder) holder).heartBeatLayout.setElevation(WorkoutData.shadowSize);
                }

                ((CardHolder) holder).heartBeatTitle.setText(this.context.getResources().getText(R.string.step));
                ((CardHolder) holder).achieveTitle.setText(this.context.getResources().getText(R.string.me_set));
                ((CardHolder) holder).firstCardImg.setBackground(this.context.getResources().getDrawable(R.drawable.foreground_step));
                ((CardHolder) holder).secondCardImg.setBackground(this.context.getResources().getDrawable(R.drawable.settings));
                ((CardHolder) holder).achieveContent.setVisibility(View.GONE);
                ((CardHolder) holder).heartBeatContent.setVisibility(View.GONE);

                ((CardHolder) holder).heartBeatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StepActivity.class);
                        context.startActivity(intent);
                    }
                });
                ((CardHolder) holder).achieveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SettingsActivity.class);
                        context.startActivity(intent);
                    }
                });

            }
            break;
            // Type 7 pairs the heart-rate tile with the water-plan tile. Only the second tile's
            // content is hidden, because the first shows the latest heart rate.
            case 7: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((CardHolder) holder).achieveLayout.setElevation(WorkoutData.shadowSize);
                    ((CardHolder) holder).heartBeatLayout.setElevation(WorkoutData.shadowSize);
                }

                // The query runs on TaskExecutor, off the UI thread, and the text is applied
                // through runOnUiThread because views may only be changed on the main thread. The
                // rest of this case runs straight away, before the query finishes.
                TaskExecutor.run(new Runnable() {
                    @Override
                    public void run() {
                        // Loads every HeartRateUser row through the DAO session's query builder.
                        // The value shown is getHeart of the last row in list order.
                        final List<HeartRateUser> list = AppApplication.getInstance().getDaoSession().getHeartRateUserDao().queryBuilder().list();
                        ((MainActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With rows reading 72 then 80, the text is the label plus " 80";
                                // with no rows it is the label plus " 0".
                                if (list.size() != 0) {
                                    ((CardHolder) holder).heartBeatContent.setText(MeCardAdapter.this.context.getResources().getText(R.string.me_heat_rate_new) + " " + list.get(list.size() - 1).getHeart());
                                } else ((CardHolder) holder).heartBeatContent.setText(MeCardAdapter.this.context.getResources().getText(R.string.me_heat_rate_new) + " 0");
                            }
                        });
                    }
                });
                ((CardHolder) holder).secondCardImg.setBackground(this.context.getResources().getDrawable(R.drawable.waterplan));
                ((CardHolder) holder).firstCardImg.setBackground(this.context.getResources().getDrawable(R.drawable.heartrate));
                ((CardHolder) holder).heartBeatTitle.setText(this.context.getResources().getText(R.string.me_heat_rate));
                ((CardHolder) holder).achieveTitle.setText(this.context.getResources().getText(R.string.me_drink_water_plan));
                ((CardHolder) holder).achieveContent.setVisibility(View.GONE);

                ((CardHolder) holder).heartBeatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The heart-rate tile opens LWHeartBeatActivity, and the water tile opens
                        // LWWaterPlanActivity.
                        Intent intent = new Intent(context, LWHeartBeatActivity.class);
                        context.startActivity(intent);
                    }
                });
                ((CardHolder) holder).achieveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LWWaterPlanActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The car type is both the view type used to pick a layout and the key for the bind
        // switch.
        return items.get(position).getCarType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the mask only when the server config's layout-mask flag for "ME" is on. It adds the
     * mask to the container, then removes it after the configured "ME" show time, in milliseconds
     * as postDelayed takes. The removal is posted on the mask view itself.
     */
    private void showMask(final ViewGroup container, final View adView) {
        if (ServerConfigManager.getInstance().getLayoutMask("ME")) {
            container.addView(adView);
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.removeView(adView);
                }
            }, ServerConfigManager.getInstance().getLayoutMaskShowTime("ME"));
        }
    }

    /**
     * Holds two tiles: the heartBeat* views are the first tile and the achieve* views the second.
     * Each car type reuses them for its own content, such as steps, water plan or settings.
     */
    class CardHolder extends RecyclerView.ViewHolder {
        RelativeLayout heartBeatLayout;
        RelativeLayout achieveLayout;
        ImageView secondCardImg;
        ImageView firstCardImg;
        TextView heartBeatTitle;
        TextView heartBeatContent;
        TextView achieveTitle;
        TextView achieveContent;

        public CardHolder(View view) {
            super(view);
            this.heartBeatLayout = view.findViewById(R.id.heart_beat);
            this.achieveLayout = view.findViewById(R.id.achieve);
            this.firstCardImg = view.findViewById(R.id.first_card_img);
            this.secondCardImg = view.findViewById(R.id.second_card_img);
            this.heartBeatContent = view.findViewById(R.id.heat_beat_content);
            this.achieveContent = view.findViewById(R.id.achieve_content);
            this.heartBeatTitle = view.findViewById(R.id.heat_beat_title);
            this.achieveTitle = view.findViewById(R.id.achieve_title);
        }
    }

    /**
     * Holds the report card's container and its three total fields: exercise time, calories and
     * exercise days.
     */
    class ReportHolder extends RecyclerView.ViewHolder {
        LinearLayout reportLayout;
        TextView totalTimeText;
        TextView totalCalorieText;
        TextView totalDaysText;

        public ReportHolder(View view) {
            super(view);
            this.reportLayout = view.findViewById(R.id.me_report);
            this.totalTimeText = view.findViewById(R.id.me_total_exercise_time);
            this.totalCalorieText = view.findViewById(R.id.me_total_consumer);
            this.totalDaysText = view.findViewById(R.id.me_total_exercise_day);
        }
    }

    /**
     * Holds only the container that the item's ad view is moved into.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        private FrameLayout adLayout;

        public AdHolder(View view) {
            super(view);
            this.adLayout = view.findViewById(R.id.ad_layout);
        }
    }

}
