package com.quick.easyswipe.callback;

import com.quick.easyswipe.model.SwipeMenuItem;

/**
 * Told what the user does with the swipe menu.
 */
public interface EasySwipeFunctionCallback {
    void onSwipeOpened(boolean fromLeft);

    void onSwipeClosed();

    void onMenuItemClicked(SwipeMenuItem item);
}
