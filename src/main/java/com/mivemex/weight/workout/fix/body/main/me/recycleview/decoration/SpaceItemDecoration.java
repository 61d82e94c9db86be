/*
 * Adds a fixed pixel gap below every list item and above the first one, and no gap around items
 * whose view is GONE.
 */
package com.mivemex.weight.workout.fix.body.main.me.recycleview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // Add top margin only for the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }

        // This check comes last so it overrides both offsets. For example, spacing 16 on a hidden
        // first item gives top 0 and bottom 0.
        if (view.getVisibility() == View.GONE) {
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
