package com.mivemex.weight.workout.fix.body.auxiliary.torch.listener;

import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWAbstractWheel;

/**
 * Told when the user starts and finishes moving the wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(LWAbstractWheel wheel);

    void onScrollingFinished(LWAbstractWheel wheel);
}
