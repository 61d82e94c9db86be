/*
 * A LinearLayoutManager that catches any exception thrown while laying out children and prints its
 * stack trace instead of letting it propagate.
 */
package com.mivemex.weight.workout.fix.body.main.me.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //try catch即可
        try {
            // If this throws, the exception does not leave the method and the pass may leave rows
            // partly laid out.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
