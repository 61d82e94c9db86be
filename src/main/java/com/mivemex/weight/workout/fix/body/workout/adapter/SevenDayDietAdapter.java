/*
 * Binds a list of DietDay entries to cards that show a day title, the three meals, a calorie value
 * and a picture. The title is the day string followed directly by the entry's day id, with no
 * separator. Pictures come from a fixed table of seven drawables and are chosen by list position,
 * not by day id.
 */
package com.mivemex.weight.workout.fix.body.workout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.CircleImageByCorners;
import com.mivemex.weight.workout.fix.body.workout.bean.DietDay;

import java.util.List;

public class SevenDayDietAdapter extends RecyclerView.Adapter<SevenDayDietAdapter.DietViewHolder> {
    private List<DietDay> days;
    private Context context;
    /**
     * Indexed by adapter position, so the first row gets diet_day1 whatever its day id is.
     */
    private int[] dietImages = new int[]{R.drawable.diet_day1,R.drawable.diet_day2,
            R.drawable.diet_day3,R.drawable.diet_day4,R.drawable.diet_day5,
            R.drawable.diet_day6,R.drawable.diet_day7};
    public SevenDayDietAdapter (List<DietDay> days,Context context){
        this.days = days;
        this.context = context;
    }

    @Override
    public DietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the item takes its layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_seven_day_diet, parent, false);
        DietViewHolder holder = new DietViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DietViewHolder holder, final int position) {
        holder.titleText.setText(context.getString(R.string.seven_day_diet_day)+days.get(position).getDayId());
        holder.breakfastText.setText(days.get(position).getBreakfast());
        holder.lunchText.setText(days.get(position).getLunch());
        holder.dinnerText.setText(days.get(position).getDinner());
        holder.calorieText.setText(days.get(position).getCalorie());
        // The bound check keeps the array index in range. A row at position 7 or later skips the
        // image call and leaves the image view as it was.
        if(position < dietImages.length)
        holder.dietImage.setImageResource(dietImages[position]);

    }

    @Override
    public int getItemCount() {
        return days.size();
    }


    public class DietViewHolder extends RecyclerView.ViewHolder {

        public TextView  titleText;
        public CircleImageByCorners  dietImage;
        public TextView  breakfastText;
        public TextView  lunchText;
        public TextView  dinnerText;
        public TextView  calorieText;
        public LinearLayout itemLayout;

        public DietViewHolder(View view) {
            super(view);
            titleText =(TextView) view.findViewById(R.id.diet_title);
            dietImage =(CircleImageByCorners) view.findViewById(R.id.diet_img);
            breakfastText =(TextView) view.findViewById(R.id.diet_breakfast);
            lunchText =(TextView) view.findViewById(R.id.diet_lunch);
            dinnerText =(TextView) view.findViewById(R.id.diet_dinner);
            calorieText =(TextView) view.findViewById(R.id.diet_calorie);
            itemLayout = (LinearLayout)view.findViewById(R.id.diet_item);
        }
    }


}
