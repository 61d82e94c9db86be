/*
 * A NestedScrollView that passes each scroll-position change to one optional listener, after the
 * base class has handled it. The listener gets the new horizontal and vertical offsets followed by
 * the previous ones.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ObservableScrollView extends NestedScrollView {

    private ObservableScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnObservableScrollViewListener(ObservableScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes on the same scroll offsets, in pixels, that the framework hands to
            // onScrollChanged.
            scrollListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }

    public interface ObservableScrollListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }
}
