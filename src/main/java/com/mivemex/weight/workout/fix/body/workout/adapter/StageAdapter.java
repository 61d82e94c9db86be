package com.mivemex.weight.workout.fix.body.workout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;

import java.util.ArrayList;

/**
 * Stage list of one course: an optional header, then one row per stage with its days, and an ad
 * row after the first stage once an ad view is set.
 */
public class StageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_STAGE = 1;
    private static final int TYPE_AD = 2;

    private Context context;
    private Course course;
    private View headerView;
    private View adView;

    public StageAdapter(Context context, Course course) {
        this.context = context;
        this.course = course;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void refreshData(Course course) {
        this.course = course;
        notifyDataSetChanged();
    }

    /**
     * The type names the ad network ("facebook", "admob", "mopub"); every type is shown the same
     * way.
     */
    public void setAdView(View adView, String type) {
        this.adView = adView;
        notifyDataSetChanged();
    }

    private ArrayList<LWStage> stages() {
        return course == null || course.getStages() == null ? new ArrayList<LWStage>() : course.getStages();
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    private int adPosition() {
        return adView != null && !stages().isEmpty() ? headerCount() + 1 : -1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + stages().size() + (adPosition() >= 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position == adPosition() ? TYPE_AD : TYPE_STAGE;
    }

    private int stageIndex(int position) {
        int adPosition = adPosition();
        return position - headerCount() - (adPosition >= 0 && position > adPosition ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {};
        } else if (viewType == TYPE_AD) {
            return new AdHolder(LayoutInflater.from(context).inflate(R.layout.item_stage_ad, parent, false));
        }
        return new StageHolder(LayoutInflater.from(context).inflate(R.layout.item_workout_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            FrameLayout container = ((AdHolder) holder).container;
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);
        } else if (holder instanceof StageHolder) {
            StageHolder stageHolder = (StageHolder) holder;
            int index = stageIndex(position);
            LWStage stage = stages().get(index);
            stageHolder.nameText.setText(context.getString(R.string.train_stage_text_stage) + " " + (index + 1));
            stageHolder.progressText.setText(stage.getFinishDay() + " / " + stage.getTotalDay());
            stageHolder.progressBar.setMax(stage.getTotalDay());
            stageHolder.progressBar.setProgress(stage.getFinishDay());
            stageHolder.daysLayout.removeAllViews();
            ArrayList<Day> days = stage.getDays();
            for (int i = 0; days != null && i < days.size(); i++) {
                TextView dayText = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_stage_day, stageHolder.daysLayout, false);
                dayText.setText(days.get(i).getDayName());
                // Finished days are drawn selected.
                dayText.setSelected(i < stage.getFinishDay());
                stageHolder.daysLayout.addView(dayText);
            }
        }
    }

    class StageHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView progressText;
        ProgressBar progressBar;
        LinearLayout daysLayout;

        StageHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_stage_name);
            progressText = (TextView) itemView.findViewById(R.id.tv_stage_progress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_stage_progress);
            daysLayout = (LinearLayout) itemView.findViewById(R.id.ll_stage_days);
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        AdHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.fl_stage_ad);
        }
    }
}
