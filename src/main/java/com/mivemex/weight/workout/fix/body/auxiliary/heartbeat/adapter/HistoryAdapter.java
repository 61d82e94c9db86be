/*
 * Backs a list of stored heart-rate records, showing them in reverse order so the last element of
 * the list is the top row. Each row shows the formatted time, the bpm, an icon for the bpm band
 * and the note, but only when the note is non-empty. The band cutoffs match those ResultAdapter
 * uses for its highlight.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.util.TimeUtil;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<HeartRateUser> items;

    public HistoryAdapter(Context context, ArrayList<HeartRateUser> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 每次都重新创建item视图（newest first）
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder = null;
        if (viewHolder == null) {
            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_rec_item, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.history_item_img);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.history_item_time);
            viewHolder.heartText = (TextView) convertView.findViewById(R.id.history_item_heart);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.history_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        // Reverses the position. With 5 items, row 0 reads index 4 and row 4 reads index 0.
        viewHolder.timeText.setText(TimeUtil.getTime(items.get(items.size() - position - 1).getTime()));
        viewHolder.heartText.setText(items.get(items.size() - position - 1).getHeart());
        viewHolder.image.setBackgroundResource(heartRateIcon(items.get(items.size() - position - 1).getHeart()));
        // A null or empty note hides the note view, so rows without notes lose that line.
        if (items.get(items.size() - position - 1).getContent() != null && !(items.get(items.size() - position - 1).getContent()).equals("")) {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(items.get(items.size() - position - 1).getContent());
        } else {
            viewHolder.contentText.setVisibility(View.GONE);
        }
        return convertView;
    }


    class HistoryViewHolder {
        ImageView image;
        TextView timeText;
        TextView heartText;
        TextView contentText;

    }

    /**
     * Parses the bpm string, so a non-numeric value throws. Cutoffs are <60 rest, 60–79 general,
     * 80–99 before, 100–119 after and ≥120 heavy; for example, "95" gives the before icon.
     */
    private int heartRateIcon(String heart) {
        int h = Integer.parseInt(heart);
        if (h < 60) {
            return R.drawable.icon_rest;
        } else if (h < 80) {
            return R.drawable.icon_general;
        } else if (h < 100) {
            return R.drawable.icon_before;
        } else if (h < 120) {
            return R.drawable.icon_after;
        } else {
            return R.drawable.icon_heavy;
        }
    }
}
