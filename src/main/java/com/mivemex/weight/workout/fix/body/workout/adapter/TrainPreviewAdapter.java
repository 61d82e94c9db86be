/*
 * ListView adapter that previews a training plan's actions in order. Each item's getType chooses
 * the row kind, and only type 0 builds a row, with a Glide-loaded thumbnail, an amount label, the
 * action name and a rest marker. For any other type, getView returns the convertView it was given
 * unchanged. The rest marker is hidden on the last row.
 */
package com.mivemex.weight.workout.fix.body.workout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.workout.bean.ActionItem;

import java.util.List;

public class TrainPreviewAdapter extends BaseAdapter {
    private List<ActionItem> items;
    private Context context;

    private LayoutInflater inflater;

    public TrainPreviewAdapter (List<ActionItem> items,Context context){
        this.items=items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)){
            case 0://普通类型的view，imageview+textview
                final TrainPreviewViewHolder holder;
                if (convertView == null) {
                    holder = new TrainPreviewViewHolder();
                    convertView = inflater.inflate(R.layout.item_train_preview_listview, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.train_preview_image);
                    holder.secondText = (TextView) convertView.findViewById(R.id.train_preview_text_second);
                    holder.nameText = (TextView) convertView.findViewById(R.id.train_preview_text_name);
                    holder.restText = (TextView) convertView.findViewById(R.id.tv_rest_seconds);
                    // The holder is stored in the tag, so a recycled row reuses its looked-up
                    // views instead of calling findViewById again.
                    convertView.setTag(holder);
                }else{
                    holder = (TrainPreviewViewHolder) convertView.getTag();
                }
                Glide.with(context).load(getItem(position).getProjectBean().getThumbnailResID()).into(holder.imageView);
                // This fallback label always uses 30 seconds, whatever the action is.
                String text = String.format(context.getString(R.string.train_preview_text_sec),30);
                // A positive repeat count is shown as a rep count, for example 12 as "12 reps".
                // Zero or a negative count falls back to the 30-second label.
                if(getItem(position).getProjectBean().getActionTimes()>0){
                    holder.secondText.setText(getItem(position).getProjectBean().getActionTimes()+" reps");
                }
                else{
                    holder.secondText.setText(text);
                }
                holder.nameText.setText(getItem(position).getProjectBean().getActionName());
                holder.restText.setText("10\"");
                // The final row has no rest after it, so the marker is hidden. Visibility is set
                // in both branches because a recycled row may have been the last one before.
                if(position == getCount()-1){
                    holder.restText.setVisibility(View.GONE);
                }else{
                    holder.restText.setVisibility(View.VISIBLE);
                }
                break;


        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType value to lie from 0 to this count minus one, so
        // item types must be 0 or 1.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }



    class TrainPreviewViewHolder {
        ImageView imageView;
        TextView secondText;
        TextView nameText;
        TextView restText;
    }


}
