/*
 * Wheel adapter listing seven torch level labels in a fixed order and highlighting the label equal
 * to selectedItem. queryMap maps each label to a numeric level, with SOS mapped to -1.
 * setCurrentSelect stores a label and notifies observers so the wheel rebuilds its items through
 * getItem. getItem colours the selected text and indicator and dims the others.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.torch.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wheel adapter for torch levels
 *
 */
public class TorchLevelAdapter extends BaseWheelTextAdapter {

    private List<String> items = new ArrayList<>();

    private String level5 = "5";
    private String level4 = "4";
    private String level3 = "3";
    private String level2 = "2";
    private String level1 = "1";
    private String level0 = "0";
    private String sosLevel = "SOS";

    /**
     * This double-brace initializer runs in declaration order, so it sees the level strings only
     * because they are declared above it; moving it higher would insert null keys.
     */
    private Map<String, Integer> queryMap = new HashMap<String, Integer>() {
        {
            put(level5, 5);
            put(level4, 4);
            put(level3, 3);
            put(level2, 2);
            put(level1, 1);
            put(level0, 0);
            put(sosLevel, -1);
        }
    };

    /**
     * When true, getItem sets 16sp on every item, selected or not.
     */
    private boolean sizeChangeable;
    private String selectedItem;

    /**
     * Constructor
     */
    public TorchLevelAdapter(Context context) {
        super(context, R.layout.wheel_text_centered, 0);
        // getItem looks up this same id, so the two must stay in step with the layout.
        setItemTextResource(com.mopub.mobileads.base.R.id.text);
        initItems();
    }

    public void setSizeCanChanged(boolean sizeChanged) {
        this.sizeChangeable = sizeChanged;
    }

    private void initItems(){
        // Index order is 4, 5, SOS, 0, 1, 2, 3. The default selection "0" sits at index 3, the
        // middle of the seven.
        items.add(level4);
        items.add(level5);
        items.add(sosLevel);
        items.add(level0);
        items.add(level1);
        items.add(level2);
        items.add(level3);

        selectedItem = level0;
    }

    public Map<String, Integer> getQueryMap(){
        return queryMap;
    }

    /**
     * Matching uses equals against the labels, so a string that is not one of the seven labels
     * highlights nothing.
     */
    public void setCurrentSelect(String selectedItem){
        this.selectedItem = selectedItem;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..6 throws IndexOutOfBoundsException.
        return items.get(index);
    }

    @Override
    protected void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    /**
     * Updates view. Sets value to the text view
     */
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent,int size) {
        View view = super.getItem(index, cachedView, parent,size);
        TextView textView = (TextView) view.findViewById(com.mopub.mobileads.base.R.id.text);
        TextView indicatorView = (TextView) view.findViewById(R.id.text_indicator);
        textView.setText(getItemText(index));

        // For both SOS and numeric labels, the selected item gets color_69E782 and unselected
        // items get color_FFFFFF_51.
        if (getItemText(index).equals(selectedItem)) {
            if(sizeChangeable){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.0F);
            }
            if(selectedItem.equals(sosLevel)) {
                textView.setTextColor(context.getResources().getColor(R.color.color_69E782));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.color_69E782));
            }
            indicatorView.setBackgroundColor(context.getResources().getColor(R.color.color_69E782));
        } else {
            if(sizeChangeable){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.0F);
            }
            if(getItemText(index).equals(sosLevel)) {
                textView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF_51));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF_51));
            }

            indicatorView.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF_51));
        }
        // The tag stores the index so a caller can map a view back to its position in items.
        view.setTag(Integer.valueOf(index));
        return view;
    }
}
