/*
 * Sets RecyclerView item spacing: each item gets a fixed bottom gap, adapter position 0 also gets
 * a 4dp top gap, and hidden items get none.
 */
package com.mivemex.weight.workout.fix.body.main.home.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    public SpacingItemDecoration(int space) {
        this.bottomSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = DensityUtil.dp2px(4.0F);
        }
        // Checked last so it overrides both earlier offsets, and a GONE view leaves no blank strip
        // behind.
        if(view.getVisibility() == View.GONE){
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
