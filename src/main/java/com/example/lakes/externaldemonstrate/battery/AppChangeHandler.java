/*
 * Turns package install and uninstall events from EventBus2 into a clean prompt. The lazily built
 * singleton subscribes itself when constructed. Each event is first passed to
 * ExternalMagicManager, and showCleanPrompt runs only when that call returns true and the event is
 * not a replacement. The prompt tries a CleanPromptView window first and falls back to starting
 * ACActivity through PopupActivity when the window cannot be used or does not report success.
 */
package com.example.lakes.externaldemonstrate.battery;

import android.content.Context;
import android.content.Intent;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.event.EventBus2;
import com.example.lakes.externaldemonstrate.event.bean.AppInstalledEvent;
import com.example.lakes.externaldemonstrate.event.bean.AppUninstalledEvent;
import com.example.lakes.externaldemonstrate.exactivity.ACActivity;
import com.example.lakes.externaldemonstrate.exactivity.PopupActivity;
import com.example.lakes.externaldemonstrate.exview.CleanPromptView;
import com.example.lakes.externaldemonstrate.util.WindowUtil;

/**
 * {@link AppChangeHandler} 监听应用安装和卸载事件，
 * 并在需要时展示清理提示。
 */
public class AppChangeHandler {

    private static volatile AppChangeHandler instance;
    /**
     * Set before the constructor body runs, so ExternalMagicManager must already hold a context
     * when getInstance is first called.
     */
    private Context context = ExternalMagicManager.getInstance().getContext();
    private FeatureChecker autoCleanManager;

    private AppChangeHandler() {
        // The check stops a second registration if the bus already knows this object.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        autoCleanManager = FeatureChecker.getInstance();
    }

    public static AppChangeHandler getInstance() {
        if (instance == null) {
            synchronized (AppChangeHandler.class) {
                if (instance == null) {
                    instance = new AppChangeHandler();
                }
            }
        }
        return instance;
    }

    /**
     * {@link EventBus2}的回调，当应用卸载时执行一次。
     */
    public void onEventMainThread(AppUninstalledEvent unInstalledEvent) {
        // The manager is called for every uninstall, including replacements, because the replacing
        // flag is tested only after the call returns. A replacing event never shows a prompt.
        if (ExternalMagicManager.getInstance().responseAppUnInstalled(unInstalledEvent.replacing,unInstalledEvent.packageName)
                &&!unInstalledEvent.replacing) {
            showCleanPrompt(unInstalledEvent.packageName);
        }
    }

    /**
     * {@link EventBus2}的回调，当应用安装时执行一次。
     */
    public void onEventMainThread(AppInstalledEvent appInstalledEvent) {
        if (ExternalMagicManager.getInstance().responseAppInstalled(appInstalledEvent.replacing,appInstalledEvent.packageName)
                &&!appInstalledEvent.replacing) {
            showCleanPrompt(appInstalledEvent.packageName);
        }
    }

    private void showCleanPrompt(String packageName) {
        if (ExternalMagicManager.getInstance().didInited()) {
            // Runs on each prompt attempt once the manager is initialized, even when auto clean
            // then turns out to be unavailable.
            PopupManager.getInstance().resetNumberData();
            if (autoCleanManager.isAutoCleanAvailable()) {
                boolean success = false;
                if (WindowUtil.canShowWithWindowViewMode(context)) {
                    CleanPromptView toast = new CleanPromptView(context);
                    toast.packageName = packageName;
                    if (toast.show() == PopupManager.ShowResult.ACTION_SUCCESS) {
                        success = true;
                    }
                }
                if (!success) {
                        //小窗口未能展示，改用页面展示
                        Intent intent = new Intent(context, ACActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(ACActivity.EXTRA_PACKAGE_NAME, packageName);
                        PopupActivity.showActivity(context, ExternalMagicManager.MagicType.M_AC, intent);
                }
            }
        }
    }
}
