/*
 * Base for wheel adapters that keeps a lazily created list of DataSetObservers. Subclasses call
 * notifyDataChangedEvent after changing their data, so the onChanged method of each registered
 * observer runs. getEmptyItem returns null unless overridden.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.torch.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter implements WheelAdapter {

    private List<DataSetObserver> observers;

    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            // The list is created on the first registration. Duplicates are kept, so an observer
            // registered twice is called twice and unregistering removes one entry.
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Notifies all registered observers that the data has changed
     */
    protected void notifyDataChangedEvent() {
        // With no registrations the list is null and nothing is notified.
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
