package com.mivemex.weight.workout.fix.body.auxiliary.torch.listener;

import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWAbstractWheel;

/**
 * Told whenever the wheel's current item changes, by the user or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(LWAbstractWheel wheel, int oldValue, int newValue);
}
