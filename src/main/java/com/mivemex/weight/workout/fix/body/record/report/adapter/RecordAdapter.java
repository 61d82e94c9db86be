/*
 * Binds each RecordBean to a training-record row and groups the rows under sticky date headers.
 * StickyHeadersDecoration calls getHeaderId, onCreateHeaderViewHolder and onBindHeaderViewHolder,
 * so adjacent rows with the same day value share one header. Row order comes from the base class's
 * sorting.
 */
package com.mivemex.weight.workout.fix.body.record.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sticky.headers.StickyHeadersAdapter;
import com.burnfat.loseweight.weightloss.bellyfat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordAdapter extends BaseRecordAdapter<RecordAdapter.ViewHolder> implements StickyHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows and headers and for reading string resources.
     */
    public Context context;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new formatter is built on each bind, and it shows the start time as 24-hour hours and
        // minutes.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        holder.courseName.setText(getItem(position).getProjectName().toUpperCase());
        // The calorie count is followed by the record_list_string resource text.
        holder.courseSpend.setText(getItem(position).getCalorie() +
                context.getResources().getString(R.string.record_list_string));
        holder.courseStartTime.setText(format.format(new Date(getItem(position).getStartTime())));

        // The exercise time is shown as a number with "Min" appended.
        holder.courseLong.setText(getItem(position).getEveryExerciseTime() + "Min");
    }

    @Override
    public long getHeaderId(int position) {
        // The day value itself is the header id, so rows group by exact equality of getDay and
        // must be next to each other to share a header.
        return getItem(position).getDay();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_head_view, parent, false);
        // The header layout's root view is the TextView that onBindHeaderViewHolder casts itemView
        // to.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // The day is read as epoch milliseconds and shown as year/month/day.
        textView.setText(format.format(new Date(getItem(position).getDay())));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView courseIcon;
        TextView courseName;
        TextView courseSpend;
        TextView courseStartTime;
        TextView courseLong;

        ViewHolder(View itemView) {
            super(itemView);
            courseIcon = itemView.findViewById(R.id.iv_course);
            courseName = itemView.findViewById(R.id.tv_course_name);
            courseSpend = itemView.findViewById(R.id.tv_course_spend);
            courseStartTime = itemView.findViewById(R.id.tv_course_start_time);
            courseLong = itemView.findViewById(R.id.tv_course_long);
        }
    }
}
