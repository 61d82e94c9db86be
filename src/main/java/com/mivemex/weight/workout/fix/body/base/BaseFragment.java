/*
 * Fragment base that records the concrete subclass's simple name for subclasses to use.
 */
package com.mivemex.weight.workout.fix.body.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    private String logTag = "Fat Burning Workout";
    protected final String className = getClass().getSimpleName();
}
