/*
 * Lists Firebase cloud vision labels in rows of the item_label_result layout. Each row shows a
 * 1-based index with the label text and its confidence as a whole percentage. The row hides the
 * calorie, fat and energy views that the layout also carries, and the divider is hidden under the
 * last row. A holder cached in each view's tag avoids repeated lookups when ListView recycles
 * rows.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.firebase.ml.vision.cloud.label.FirebaseVisionCloudLabel;

import java.util.List;

public class CloudLabelAdapter extends BaseAdapter {


    /**
     * May be null: getCount then reports 0, so the list reads in getItem and getView are never
     * reached.
     */
    private List<FirebaseVisionCloudLabel> labels;
    private LayoutInflater inflater;
    private Context context;

    public CloudLabelAdapter(Context context, List<FirebaseVisionCloudLabel> labels) {
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public FirebaseVisionCloudLabel getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirebaseVisionCloudLabel label = getItem(position);
        CloudLabelViewHolder viewHolder;
        // All seven child views are looked up here, even the ones that are only hidden, because
        // each bind sets their visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label_result, parent, false);
            viewHolder = new CloudLabelViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_label_name);
            viewHolder.calorieText = (TextView) convertView.findViewById(R.id.tv_label_calorie);
            viewHolder.fatText = (TextView) convertView.findViewById(R.id.tv_label_fat);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.tv_label_percent);
            viewHolder.energyText = (TextView) convertView.findViewById(R.id.tv_energy);
            viewHolder.energyLayout = (LinearLayout) convertView.findViewById(R.id.ll_energy_layout);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CloudLabelViewHolder) convertView.getTag();
        }
        // Adding 1 makes the numbering 1-based, so the row at position 0 displays as item 1 next
        // to the label text.
        String name = String.format(context.getString(R.string.label_name), position + 1, label.getLabel());
        viewHolder.nameText.setText(name);
        // Confidence is scaled to a percentage and truncated by the int cast. For example, 0.876
        // becomes 87.6 and displays as 87, never rounded up to 88.
        int percent = (int) (label.getConfidence() * 100);
        String degree = String.format(context.getString(R.string.similarity_degree), percent);
        viewHolder.percentText.setText(degree);
        // Visibility is set on every bind, so a recycled row always shows the percent view and
        // hides the calorie, fat and energy views, whatever the layout's defaults are.
        viewHolder.percentText.setVisibility(View.VISIBLE);
        viewHolder.calorieText.setVisibility(View.GONE);
        viewHolder.fatText.setVisibility(View.GONE);
        viewHolder.energyText.setVisibility(View.GONE);
        viewHolder.energyLayout.setVisibility(View.GONE);
        // Only the last row loses its divider. With three labels, position 2 equals 3 - 1 and is
        // hidden, while positions 0 and 1 show it.
        if (position == getCount()-1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class CloudLabelViewHolder {
        TextView nameText;
        TextView calorieText;
        TextView fatText;
        TextView energyText;
        TextView percentText;
        LinearLayout energyLayout;
        View divider;
    }
}
