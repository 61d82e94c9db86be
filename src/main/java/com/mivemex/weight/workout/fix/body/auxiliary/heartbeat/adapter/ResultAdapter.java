/*
 * Renders the five band cells in the results grid, highlighting the one whose bpm range holds the
 * measured rate. The highlight index is computed once in the constructor from the bpm string. It
 * is compared with positions in the item list the activity supplies, so that list's order must
 * match the thresholds here.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.PhoneContentPair;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    private Context context;
    private ArrayList<PhoneContentPair> items;
    /**
     * Always overwritten by the constructor, which picks a band for every parsed value.
     */
    private int highlightIndex = 2;
    private String heartRate;

    public ResultAdapter(Context context, ArrayList<PhoneContentPair> items, String heartRate) {
        this.context = context;
        this.items = items;
        this.heartRate = heartRate;
        // A non-numeric rate throws here. For example, 110 bpm falls in 100–119 and highlights
        // position 1, the "after" cell in the activity's list.
        int h = Integer.parseInt(heartRate);
        if (h < 60) {
            highlightIndex = 3;
        } else if (h < 80) {
            highlightIndex = 2;
        } else if (h < 100) {
            highlightIndex = 0;
        } else if (h < 120) {
            highlightIndex = 1;
        } else {
            highlightIndex = 4;
        }
    }

    @Override
    public ResultAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // Both branches set the background and text color because recycled holders may carry the
        // highlight from an earlier bind.
        if (position == highlightIndex) {
            holder.container.setBackgroundResource(R.drawable.result_item_bule);
            holder.label.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.container.setBackgroundResource(R.drawable.resuilt_shape_corner);
            holder.label.setTextColor(holder.defaultLabelColors);
        }
        holder.icon.setBackgroundResource(items.get(position).getPhone());
        holder.label.setText(items.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // Fixed at five, so items must hold at least five entries or items.get(position) fails.
        return 5;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private LinearLayout container;
        private ColorStateList defaultLabelColors;

        public ResultViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.resuts_item_ll);
            icon = (ImageView) view.findViewById(R.id.resuts_item_im);
            label = (TextView) view.findViewById(R.id.resuts_item_tv);
            // Saves the layout's original label colors before any highlight, so non-highlighted
            // binds can restore them.
            defaultLabelColors = label.getTextColors();
        }
    }
}
