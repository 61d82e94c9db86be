/*
 * Binds a list of DayItem rows, each showing a title and an icon that depends on the item's state.
 * An accomplished item is checked first and gets the complete icon, then an unlocked item gets the
 * undone icon, and any other item only has its title greyed. Row taps go to an optional
 * OnClickItemListener with the item's unlock flag and position, and the listener decides what to
 * do with locked rows.
 */
package com.mivemex.weight.workout.fix.body.workout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.workout.bean.DayItem;

import java.util.List;

public class LossWeightAdapter extends RecyclerView.Adapter<LossWeightAdapter.LossWeightViewHolder> {


    private Context context;
    private List<DayItem> items;
    private OnClickItemListener listener;


    public LossWeightAdapter(Context context, List<DayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public LossWeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_loss_weight_work, parent, false);
        LossWeightViewHolder lossWeightViewHolder = new LossWeightViewHolder(view);
        return lossWeightViewHolder;
    }

    @Override
    public void onBindViewHolder(LossWeightViewHolder holder, final int position) {
        // Held as final so the click listener below can read the item's unlock flag when the row
        // is tapped.
        final DayItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // The normal title colour is set on every bind before the state checks. This stops a
        // recycled row that was greyed for a locked item from staying grey.
        holder.titleText.setTextColor(context.getResources().getColor(R.color.record_module_title_color));
        // An item that is both accomplished and unlocked matches this first branch and shows the
        // complete icon.
        if (item.isAccomplish()) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loss_weight_complete));
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
        } else if (item.isUnlock()) {
            holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loss_weight_undone));
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.main_background_gray));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener has been called. Locked rows still report
                // their taps, with isUnlock set to false.
                if (listener != null)
                    listener.onClickItem(item.isUnlock(), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class LossWeightViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView contentText;
        private ImageView iconImage;

        public LossWeightViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_btn);
        }
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClickItem(boolean isUnlock, int position);
    }
}
