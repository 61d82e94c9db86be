package com.mivemex.weight.workout.fix.body.auxiliary.torch.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel widget. The last int of getItem is passed through to
 * implementations unchanged.
 */
public interface WheelAdapter {

    // Get the view at one given index
    View getItem(int index, View convertedView, ViewGroup parent, int type);

    // Get the view used for an empty item
    View getEmptyItem(View convertedView, ViewGroup parent);

    // Get items count
    int getItemsCount();

    // Register an DataSetObserver to be notified of changes happen in data set
    void registerDataSetObserver(DataSetObserver observer);

    // Un-register an DataSetObserver which was registered before with method registerDataSetObserver(DataSetObserver)
    void unregisterDataSetObserver(DataSetObserver observer);

}
