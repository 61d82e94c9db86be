package com.quick.easyswipe.model;

import android.content.Intent;

/**
 * One entry of the swipe menu: a title, an icon and the activity it opens.
 */
public class SwipeMenuItem {
    private final String title;
    private final int iconResId;
    private final Intent intent;

    public SwipeMenuItem(String title, int iconResId, Intent intent) {
        this.title = title;
        this.iconResId = iconResId;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Intent getIntent() {
        return intent;
    }
}
