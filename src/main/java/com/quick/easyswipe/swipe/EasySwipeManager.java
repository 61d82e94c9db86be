package com.quick.easyswipe.swipe;

import android.app.Application;

import com.quick.easyswipe.callback.EasySwipeFunctionCallback;
import com.quick.easyswipe.callback.FloatingViewCallback;
import com.quick.easyswipe.callback.QuickSwitchCallback;
import com.quick.easyswipe.callback.ServerConfigCallback;
import com.quick.easyswipe.callback.SwipeViewCallback;
import com.quick.easyswipe.model.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK's application, the host's callbacks and the menu.
 */
public class EasySwipeManager {
    private static final EasySwipeManager INSTANCE = new EasySwipeManager();

    private Application application;
    private QuickSwitchCallback quickSwitchCallback;
    private SwipeViewCallback swipeViewCallback;
    private ServerConfigCallback serverConfigCallback;
    private FloatingViewCallback floatingViewCallback;
    private EasySwipeFunctionCallback easySwipeFunctionCallback;
    private List<SwipeMenuItem> swipeMenu = new ArrayList<>();
    private int whiteThemeBgColor = 0xFFFFFFFF;
    private boolean drawSplitLine;

    public static EasySwipeManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean hasInitialized() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public void setQuickSwitchCallback(QuickSwitchCallback quickSwitchCallback) {
        this.quickSwitchCallback = quickSwitchCallback;
    }

    public QuickSwitchCallback getQuickSwitchCallback() {
        return quickSwitchCallback;
    }

    public void setEasySwipeViewCallback(SwipeViewCallback swipeViewCallback) {
        this.swipeViewCallback = swipeViewCallback;
    }

    public SwipeViewCallback getEasySwipeViewCallback() {
        return swipeViewCallback;
    }

    public void setServerConfigCallback(ServerConfigCallback serverConfigCallback) {
        this.serverConfigCallback = serverConfigCallback;
    }

    public ServerConfigCallback getServerConfigCallback() {
        return serverConfigCallback;
    }

    public void setFloatingViewCallback(FloatingViewCallback floatingViewCallback) {
        this.floatingViewCallback = floatingViewCallback;
    }

    public FloatingViewCallback getFloatingViewCallback() {
        return floatingViewCallback;
    }

    public void setEasySwipeFunctionCallback(EasySwipeFunctionCallback easySwipeFunctionCallback) {
        this.easySwipeFunctionCallback = easySwipeFunctionCallback;
    }

    public EasySwipeFunctionCallback getEasySwipeFunctionCallback() {
        return easySwipeFunctionCallback;
    }

    public void customSwipeMenu(List<SwipeMenuItem> customedSwipeMenu, int whiteThemeBgColor, boolean drawSplitLine) {
        this.swipeMenu = customedSwipeMenu != null ? customedSwipeMenu : new ArrayList<SwipeMenuItem>();
        this.whiteThemeBgColor = whiteThemeBgColor;
        this.drawSplitLine = drawSplitLine;
    }

    public List<SwipeMenuItem> getSwipeMenu() {
        return swipeMenu;
    }

    public int getWhiteThemeBgColor() {
        return whiteThemeBgColor;
    }

    public boolean isDrawSplitLine() {
        return drawSplitLine;
    }
}
