package com.example.lakes.externaldemonstrate.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.lakes.externaldemonstrate.battery.BatteryStateTracker;
import com.example.lakes.externaldemonstrate.battery.PopupManager;
import com.example.lakes.externaldemonstrate.log.LogUtil;
import com.example.lakes.externaldemonstrate.util.Prefs;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;

import java.util.List;
import java.util.Map;

/**
 * Process-wide entry point between the host app and the popup machinery. The host sets its
 * callbacks before init; after that, most calls forward to PopupManager or back to those
 * callbacks.
 */
public class ExternalMagicManager {
    private String mStorageFileName;
    private ServerConfigCallback mServerConfigCallback;
    private SharedPreferenceCallback mSharedPreferenceCallback;
    private OnMagicOccurCallback mMagicOccurCallback;
    private BroadcastCallback mBroadcastCallback;
    private OnPkgNameListCallback mOnPkgNameListCallback;
    private Context mContext;
    private boolean mInited;

    private static volatile ExternalMagicManager sInstance;

    /**
     * Creates the shared instance lazily on first call.
     */
    public static ExternalMagicManager getInstance() {
        if (sInstance == null) {
            synchronized (ExternalMagicManager.class) {
                if (sInstance == null) {
                    sInstance = new ExternalMagicManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化Manager
     * @param context
     */
    public boolean init(Context context) {
        // Once init has succeeded, later calls return true at once and keep the first context. The
        // class lock stops two callers from both getting past the mInited check.
        synchronized (ExternalMagicManager.class) {
            if (mInited) {
                return true;
            }

            // The context is stored even when init then fails.
            mContext = context;
            // getServerConfig never returns null, so only the broadcast and magic-occur callbacks
            // decide whether init fails. Both must be set before calling init.
            if (mBroadcastCallback == null
                    || mMagicOccurCallback == null
                    || getServerConfig(MagicType.M_BS) == null) {
                LogUtil.e("magic_action", "failed to initialize");
                return false;
            }
            mInited = true;

            // Prefs gets the key map before this method's first Prefs access below.
            if (mSharedPreferenceCallback != null) {
                Prefs.setKeyMap(mSharedPreferenceCallback.getSharedPrefKeyMap());
            }
            // Records the first successful init time only once. An existing value is kept on later
            // inits.
            if (!Prefs.hasKey(context, "TOF_INST_ALL")) {
                Prefs.setLong(context, "TOF_INST_ALL", System.currentTimeMillis());
            }

            // Creates both singletons eagerly while the lock is held. BatteryStateTracker receives
            // the context here.
            PopupManager.getInstance();
            BatteryStateTracker.getInstance(context);
        }
        return true;
    }

    public boolean didInited() {
        return mInited;
    }

    /**
     * Reports false until init has succeeded. After that, PopupManager decides.
     */
    public boolean isFeatureEnabled(MagicType magicType) {
        if (!mInited) {
            return false;
        }

        return PopupManager.getInstance().isMagicFeatureCanShow(magicType);
    }

    /**
     * 通过此函数调用广播, 测试各个魔法
     * @param bt BroadcastType
     */
    public boolean simulateBroadcastResult(BroadcastType bt) {
        // Returns false before init without touching PopupManager.
        if (!mInited) {
            return false;
        }

        return PopupManager.getInstance().simulateBroadcastResult(bt);
    }

    public void showTest(final MagicType magicType) {
        if (!mInited) {
            return;
        }

        UiTaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 隐藏当前的模板
     */
    public void hideCurrentPopup() {
        // Does nothing before init.
        if (!mInited) {
            return;
        }

        PopupManager.getInstance().hideCurrentPopup(true);
    }

    /* 对外开放的接口 */
    public void responseOnFeatureDisabled(MagicType magicType, boolean serverDisabled) {
        // Every response method is a no-op when no magic-occur callback is set.
        if (mMagicOccurCallback != null) {
            mMagicOccurCallback.onFeatureDisabled(magicType, serverDisabled);
        }
    }
    public void responseOnViewHide(MagicType magicType, MagicClose magicClose) {
        if (mMagicOccurCallback != null) {
            mMagicOccurCallback.onViewHide(magicType, magicClose);
        }
    }

    public void responseOnViewPopup(MagicType magicType, View addedView, LinearLayout popupView,  Activity activity) {
        if (mMagicOccurCallback != null) {
            mMagicOccurCallback.onViewPopup(magicType, addedView, popupView, activity);
        }
    }

    public void responseBeforeViewHide(long showTime, MagicType magicType, MagicClose magicClose) {
        if (mMagicOccurCallback != null) {
            mMagicOccurCallback.beforeViewHide(showTime, magicType, magicClose);
        }
    }

    /**
     * Returns false when no magic-occur callback is set.
     */
    public boolean responseBeforeViewPopup(MagicType magicType) {
        if (mMagicOccurCallback != null) {
            return mMagicOccurCallback.beforeViewPopup(magicType);
        }
        return false;
    }

    public void setMagicOccurCallback(OnMagicOccurCallback callback) {
        mMagicOccurCallback = callback;
    }

    public ServerConfigBean getServerConfig(MagicType magicType) {
        // When the callback is missing or returns null, this falls back to a disabled default, so
        // the result is never null. The callback is queried twice, so it should give the same
        // answer both times.
        if (mServerConfigCallback != null && mServerConfigCallback.getServerConfig(magicType) != null) {
            return mServerConfigCallback.getServerConfig(magicType);
        }
        return createDefaultDisableConfig();
    }

    public void setServerConfigCallback(ServerConfigCallback callback) {
        mServerConfigCallback = callback;
    }

    public void setBroadcastCallback(BroadcastCallback callback) {
        mBroadcastCallback = callback;
    }

    /**
     * @param fileName 需要保存的文件名
     */
    public void setStorageFileName(String fileName) {
        mStorageFileName = fileName;
    }

    public String getStorageFileName() {
        return mStorageFileName;
    }

    private ServerCommonBean createDefaultCommonBean() {
        // Default blocks back and home, uses add-view mode, and sets the interval to
        // Integer.MAX_VALUE.
        return new ServerCommonBean(true, true, Integer.MAX_VALUE, true);
    }

    public ServerCommonBean getServerCommonBean() {
        // Same fallback rule as getServerConfig, with getServerCommon queried twice.
        return (mServerConfigCallback == null || mServerConfigCallback.getServerCommon() == null) ? createDefaultCommonBean() : mServerConfigCallback.getServerCommon();
    }

    public ServerConfigBean createDefaultDisableConfig() {
        // Disabled default: enableBlock false, dismissTime and popupInterval Integer.MAX_VALUE,
        // popupNumber -1, daily time and rate 0, retryDelay -1, cooldown 0.
        return new ServerConfigBean(false, Integer.MAX_VALUE, Integer.MAX_VALUE, -1, 0, 0, -1, 0L);
    }

    public boolean responseIsCommercialValid() {
        // Returns false when no config callback is set.
        if (mServerConfigCallback != null) {
            return mServerConfigCallback.isCommercialValid();
        }
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public void setSharedPreferenceCallback(SharedPreferenceCallback callback) {
        mSharedPreferenceCallback = callback;
    }

    public OnPkgNameListCallback getPkgNameCallback() {
        return mOnPkgNameListCallback;
    }

    public void setPkgNameCallback(OnPkgNameListCallback callback) {
        mOnPkgNameListCallback = callback;
    }

    public long getServiceTime() {
        // A server time of 0 counts as absent and falls back to the device clock. The callback is
        // read twice.
        if (mServerConfigCallback != null && mServerConfigCallback.getServiceTime() != 0) {
            return mServerConfigCallback.getServiceTime();
        }
        return System.currentTimeMillis();
    }

    public boolean responseCallEndEvent(String callerId, long countTimesInMillis) {
        // All broadcast responses return true when no broadcast callback is set.
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnCallEndEvent(callerId, countTimesInMillis);
    }

    public boolean responseWifiConnectionChange() {
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnWifiConnectionChange();
    }

    public boolean responseAppInstalled(boolean availableNetWork, String pkgName) {
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnAppInstalled(availableNetWork, pkgName);
    }

    public boolean responseAppUnInstalled(boolean availableNetWork, String pkgName) {
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnAppUnInstalled(availableNetWork, pkgName);
    }

    public boolean responseScreenUnlocked() {
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnScreenUnlocked();
    }

    public boolean responseHomeKeyPressed() {
        if (mBroadcastCallback == null) {
            return true;
        }
        return mBroadcastCallback.OnHomeKeyPressed();
    }

    /**
     * Its popupInterval is separate from ServerConfigBean's per-type interval.
     */
    public static class ServerCommonBean {
        public boolean addViewMode;
        public boolean shouldBlockBack;
        public boolean shouldBlockHome;
        public int popupInterval;

        public ServerCommonBean(boolean shouldBlockBack, boolean shouldBlockHome, int popupInterval, boolean addViewMode) {
            this.shouldBlockBack = shouldBlockBack;
            this.shouldBlockHome = shouldBlockHome;
            this.popupInterval = popupInterval;
            this.addViewMode = addViewMode;
        }
    }

    public static class ServerConfigBean {
        public int mSI;
        public int mPN;
        public int mDDR;
        public int mDDT;
        public int mRD;
        public boolean mEB;
        public int mDT;
        public long mDCT;
        /* 是否拦截, 间隔时间, 弹出数量, 每日频率限制 */

        public ServerConfigBean(boolean enableBlock, int dismissTime, int popupInterval, int popupNumber, int dailyDisplayTime, int dailyDisplayRate, int retryDelay, long dismissCooldownTime) {
            this.mEB = enableBlock;
            this.mDT = dismissTime;
            this.mSI = popupInterval;
            this.mPN = popupNumber;
            this.mDDT = dailyDisplayTime;
            this.mDDR = dailyDisplayRate;
            this.mRD = retryDelay;
            this.mDCT =dismissCooldownTime;
        }
    }

    public interface ServerConfigCallback {
        ServerConfigBean getServerConfig(MagicType magicType);
        ServerCommonBean getServerCommon();
        long getServiceTime();
        boolean isCommercialValid();
    }

    public interface OnMagicOccurCallback {
        boolean beforeViewPopup(MagicType magicType);
        void beforeViewHide(long showTime, MagicType magicType, MagicClose magicClose);

        void onViewPopup(MagicType magicType, View addedView, LinearLayout popupView, Activity activity);
        void onViewHide(MagicType magicType, MagicClose magicClose);
        void onFeatureDisabled(MagicType magicType, boolean serverDisabled);
    }

    public interface BroadcastCallback {
        boolean OnHomeKeyPressed();
        boolean OnWifiConnectionChange();
        boolean OnScreenUnlocked();
        boolean OnCallEndEvent(String validCallerId, long countTimesInMillis);
        boolean OnAppInstalled(boolean firstInstall, String pkgName);
        boolean OnAppUnInstalled(boolean firstInstall, String pkgName);
    }

    public interface SharedPreferenceCallback {
        Map<String, String> getSharedPrefKeyMap();
    }

    public interface OnPkgNameListCallback {
        List<String> pkgNameList();
    }

    public enum MagicType {
        M_AB,
        M_AC,
        M_BR,
        M_BS,
        M_CS,
        M_DW,
        M_EC,
        M_NM,
        M_WS
    }

    public enum MagicClose {
        M_AD,
        M_CLOSE,
        M_HOME,
        M_ORIENTATION
    }

    public enum BroadcastType {
        B_UNLOCK,
        B_HOME,
        B_INSTALL,
        B_UNINSTALL,
        B_CALL_END
    }
}
