package com.mivemex.weight.workout.fix.body.auxiliary.torch.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel laid out as one row, each item taking an equal share of the width.
 */
public class LWWheelHorizontalView extends LWAbstractWheel {
    public LWWheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected LayoutParams newItemParams() {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }
}
