/*
 * A ListView that sizes itself to the full height of its rows instead of scrolling, by replacing
 * the height constraint before the normal measure pass runs.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AlertListView extends ListView {

    public AlertListView(Context context) {
        super(context);
    }

    public AlertListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting MAX_VALUE right by 2 gives
        // the largest size that fits; with AT_MOST the list measures its rows and takes their
        // total height, while the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
