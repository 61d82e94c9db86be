/*
 * Notifies when the swipe view is shown, passing its FrameLayout container, and when it is hidden.
 */
package com.quick.easyswipe.callback;

import android.widget.FrameLayout;

public interface SwipeViewCallback {
    void swipeViewShown(FrameLayout container);
    void swipeViewHidden();
}
