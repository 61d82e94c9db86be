/*
 * Item decoration that gives every list item a bottom gap of the given pixel size and the item at
 * adapter position 0 an extra 4dp top offset. Views marked GONE get no offsets, so hidden rows
 * take no space.
 */
package com.mivemex.weight.workout.fix.body.main.routines.recycleview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // spacing is in pixels; the fragment passes DensityUtil.dp2px(0).
        outRect.bottom = spacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = DensityUtil.dp2px(4);
        }
        // Checked last, so it also cancels the first item's top offset when that view is gone.
        if (view.getVisibility() == View.GONE) {
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
