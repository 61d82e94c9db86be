/*
 * Lists WorkoutRecord items in rows of the item_label_result layout. Each row shows a 1-based
 * numbered name, a formatted calorie line and the record's grade string in bold. The grade is
 * coloured by using it as the key into WorkoutData.intensityColors. Row views are cached in a
 * holder kept in the view tag, and the divider is hidden only under the last row.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.database.model.WorkoutRecord;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;

import java.util.List;

public class LabelResultAdapter extends BaseAdapter {

    /**
     * May be null: getCount then returns 0, so getItem and getView are never called on it.
     */
    private List<WorkoutRecord> labels;
    private LayoutInflater inflater;
    private Context context;

    public LabelResultAdapter(Context context, List<WorkoutRecord> labels) {
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public WorkoutRecord getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutRecord label = getItem(position);
        LabelResultViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label_result, parent, false);
            viewHolder = new LabelResultViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_label_name);
            viewHolder.calorieText = (TextView) convertView.findViewById(R.id.tv_label_calorie);
            viewHolder.fatText = (TextView) convertView.findViewById(R.id.tv_label_fat);
            // Only four child views are looked up. The percent and energy views in the same layout
            // are never touched here, so they keep the visibility the layout gives them.
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LabelResultViewHolder) convertView.getTag();
        }
        // Adding 1 gives 1-based numbering: the record at position 0 is labelled item 1.
        String name = String.format(context.getString(R.string.label_name), position + 1, label.getName());
        viewHolder.nameText.setText(name);
        // The record's calorie value is substituted into the label_calorie format string.
        String caloryText = String.format(context.getString(R.string.label_calorie), label.getCalorie());
        viewHolder.calorieText.setText(caloryText);
        viewHolder.fatText.setText(label.getGrade());
        viewHolder.fatText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The grade string is both the displayed text and the key into intensityColors. The value
        // it maps to is used as the colour resource id, so each grade shown is expected to have an
        // entry there.
        viewHolder.fatText.setTextColor(context.getResources().getColor(WorkoutData.intensityColors.get(label.getGrade())));

        // Hides the divider under the last row only. With four records, only position 3 hides it.
        if (position == getCount()-1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class LabelResultViewHolder {
        TextView nameText;
        TextView calorieText;
        TextView fatText;
        View divider;
    }
}
