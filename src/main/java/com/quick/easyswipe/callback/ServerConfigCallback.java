package com.quick.easyswipe.callback;

/**
 * The host app supplies these values through EasySwipe.setServerConfigCallback. The close delay is
 * in milliseconds.
 */
public interface ServerConfigCallback {

    //just blank click to cancel swipe menu
    boolean blankClickCancelable();

    //delayed millis to auto hide swipe view
    long delayedCloseSwipeViewTimeMillis();

    //enable or disable easy swipe by default
    boolean defaultEasySwipeOn();

    //whether to display itself
    boolean needDisplaySelf();

    //whether to hide in the recent tasks
    boolean needHideInRecent();

    //enable flash light menu
    boolean enableFlashLight();

    //enable scale animation for catch view while on touch
    boolean enableScaleAnimation4Touch();

    //enable bluetooth menu
    boolean enableBluetooth();

    //enable swipe setting menu
    boolean enableSwipeSetting();

}
