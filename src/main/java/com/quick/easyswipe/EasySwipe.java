/*
 * Provides a static entry point for the swipe SDK that forwards calls to the EasySwipeManager and
 * SwipeManager singletons. init must run first, because the service and view methods check
 * hasInitialized and silently do nothing before it. The callback setters, toggleEasySwipe and
 * customSwipeMenu forward without that check.
 */
package com.quick.easyswipe;

import android.app.Application;

import com.quick.easyswipe.callback.EasySwipeFunctionCallback;
import com.quick.easyswipe.callback.FloatingViewCallback;
import com.quick.easyswipe.callback.QuickSwitchCallback;
import com.quick.easyswipe.callback.ServerConfigCallback;
import com.quick.easyswipe.callback.SwipeViewCallback;
import com.quick.easyswipe.model.SwipeMenuItem;
import com.quick.easyswipe.mutex.provider.SwipeStateProvider;
import com.quick.easyswipe.swipe.EasySwipeManager;
import com.quick.easyswipe.swipe.SwipeManager;
import com.quick.easyswipe.swipe.SwipeSwitch;

import java.util.List;

/**
 * main class for Easy swipe sdk
 */
public class EasySwipe {

    //global init
    public static void init(Application application) {
        EasySwipeManager.getInstance().init(application);
        // The state provider's URI matcher is set up after the manager is initialized with the
        // application.
        SwipeStateProvider.initUriMatcher();
    }

    /**
     *
     * @param force  force start service
     */
    public static void tryStartService26(boolean force) {
        // A call made before init is ignored rather than reaching SwipeManager.
        if(EasySwipeManager.getInstance().hasInitialized()) {
            SwipeManager.getInstance().tryStartService26(force);
        }
    }

    /**
     * same as tryStartService26(true)
     */
    public static void tryStartService26(){
        // The no-argument form always forces the start.
        tryStartService26(true);
    }

    public static void stopService(){
        if(EasySwipeManager.getInstance().hasInitialized()) {
            SwipeManager.getInstance().stopService();
        }
    }

    public static void hideCatchView() {
        if(EasySwipeManager.getInstance().hasInitialized()) {
            SwipeManager.getInstance().hideCatchView();
        }
    }

    public static void showCatchView(){
        if(EasySwipeManager.getInstance().hasInitialized()) {
            SwipeManager.getInstance().showCatchView();
        }
    }

    public static void hideSwipeView(){
        if(EasySwipeManager.getInstance().hasInitialized()) {
            SwipeManager.getInstance().hideSwipeView();
        }
    }

    public static void setQuickSwitchCallback(QuickSwitchCallback quickSwitchCallback) {
        // Callbacks can be registered before init, since no initialization check is made here.
        EasySwipeManager.getInstance().setQuickSwitchCallback(quickSwitchCallback);
    }

    public static void setEasySwipeViewCallback(SwipeViewCallback swipeViewCallback) {
        EasySwipeManager.getInstance().setEasySwipeViewCallback(swipeViewCallback);
    }



    public static void setServerConfigCallback(ServerConfigCallback serverConfigCallback) {
        EasySwipeManager.getInstance().setServerConfigCallback(serverConfigCallback);
    }

    public static void setFloatingViewCallback(FloatingViewCallback floatingViewCallback) {
        EasySwipeManager.getInstance().setFloatingViewCallback(floatingViewCallback);
    }

    public static void setEasySwipeFunctionCallback(EasySwipeFunctionCallback easySwipeFunctionCallback) {
        EasySwipeManager.getInstance().setEasySwipeFunctionCallback(easySwipeFunctionCallback);
    }

    public static void toggleEasySwipe(boolean on) {
        // This call goes straight to SwipeSwitch, bypassing both managers and the init check.
        SwipeSwitch.toggleEasySwipe(on);
    }

    public static void customSwipeMenu(List<SwipeMenuItem> customedSwipeMenu, int whiteThemeBgColor, boolean drawSplitLine) {
        // The menu list, white-theme background color and split-line flag are passed through
        // unchanged.
        EasySwipeManager.getInstance().customSwipeMenu(customedSwipeMenu,whiteThemeBgColor,drawSplitLine);
    }
}
