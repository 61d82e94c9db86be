package com.quick.easyswipe.callback;

/**
 * Registered by the host app through EasySwipe.setQuickSwitchCallback.
 */
public interface QuickSwitchCallback{
    //whether use custom flashlight
    boolean useCustomFlashlight();

    //open custom setting activity
    void openSettingActivity();

}
