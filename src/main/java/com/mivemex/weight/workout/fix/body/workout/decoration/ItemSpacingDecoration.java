/*
 * Adds a fixed gap below each RecyclerView item, except items whose view is GONE, which get no gap
 * so hidden rows leave no blank space.
 */
package com.mivemex.weight.workout.fix.body.workout.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public ItemSpacingDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = offset;
        if (view.getVisibility() == View.GONE) {
            outRect.bottom = 0;
        }
    }
}
