/*
 * Fragment base that forwards scroll changes from an observable scroll view to one optional
 * external listener.
 */
package com.mivemex.weight.workout.fix.body.base;

import com.mivemex.weight.workout.fix.body.app.widget.ObservableScrollView;

public abstract class ScrollFragment extends BaseFragment implements ObservableScrollView.ObservableScrollListener {

    private OnScrollListener listener;

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored when no listener is set; setListener replaces any earlier listener.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        if (this.listener != null)
            listener.ScrollListener(l, t, oldl, oldt);
    }

    /**
     * Passes the same position as both old and new values, so listeners see a change of zero.
     */
    public void setScroll(int l, int t) {
        ScrollFragment.this.onObservableScrollViewListener(l, t, l, t);
    }

    public interface OnScrollListener {
        void ScrollListener(int l, int t, int oldl, int oldt);
    }
}
