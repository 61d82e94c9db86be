package com.mivemex.weight.workout.fix.body.auxiliary.torch.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivemex.weight.workout.fix.body.auxiliary.torch.adapter.WheelAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.listener.OnWheelChangedListener;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row or column of the adapter's items, one of them current. Tapping an item is a scroll by
 * the user: scrolling started, the change, scrolling finished. setCurrentItem only reports the
 * change.
 */
public abstract class LWAbstractWheel extends LinearLayout {
    private WheelAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public LWAbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        rebuildItems();
    }

    private void rebuildItems() {
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            View cached = i < getChildCount() ? getChildAt(i) : null;
            View item = viewAdapter.getItem(i, cached, this, 0);
            if (item != cached) {
                if (cached != null) {
                    removeViewAt(i);
                }
                addView(item, i, newItemParams());
            }
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTo(index);
                }
            });
        }
        while (getChildCount() > viewAdapter.getItemsCount()) {
            removeViewAt(getChildCount() - 1);
        }
    }

    protected abstract LayoutParams newItemParams();

    private void scrollTo(int index) {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The torch wheel lists 4, 5, SOS, 0, 1, 2, 3: item 3 ("0") gives 0, the items after it -1..-3
     * and those before it 1..3.
     */
    public int getCurrentSpeed() {
        return 3 - currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }
}
