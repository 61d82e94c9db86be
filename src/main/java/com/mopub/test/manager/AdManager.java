/*
 * Loads MoPub banners into a caller-supplied FrameLayout, accepting a reload at most once per five
 * seconds. Each load rotates through the selected bean's index list, storing the last position per
 * ad unit. A single MoPubView is created lazily and carries a LogDataBean tag, which the listener
 * reads back to record success or failure. The container stays hidden until a banner loads, and
 * recycle destroys both held views.
 */
package com.mopub.test.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.PinkiePie;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.test.bean.TestBean;

/**
 * Shows MoPub banner ads inside a container.
 */
public class AdManager {
    private final Context context;
    private final FrameLayout container;
    private final boolean keepAlive;
    /**
     * The banner being loaded; it is created lazily in loadAd and cleared after a successful load
     * when keepAlive is false.
     */
    private MoPubView bannerView;
    /**
     * Holds the banner currently shown when keepAlive is false; the previous one is destroyed when
     * a different banner loads.
     */
    private MoPubView cachedView = null;
    private long lastLoadTime = 0;

    private Handler handler = null;
    private LogManager logManager;
    private LocalStorageManager localStorageManager;
    private ServerConfigManager serverConfigManager;
    /**
     * @param container
     *            hidden until a banner has loaded
     * @param keepAlive
     *            whether the same banner view is reused for later loads
     */
    public AdManager(Context context, FrameLayout container, boolean keepAlive) {
        this.context = context;
        this.container = container;
        this.container.setVisibility(View.GONE);
        this.keepAlive = keepAlive;
        logManager = LogManager.getInstance(context.getApplicationContext());
        serverConfigManager = ServerConfigManager.getInstance(context.getApplicationContext());
        localStorageManager = LocalStorageManager.getInstance(context.getApplicationContext());
    }

    public void refreshAd(TestBean selectedBean) {
        if (container == null) {
            return;
        }
        // Calls within 5000 ms of the last accepted one are dropped, and the first call always
        // passes because lastLoadTime starts at 0. lastLoadTime is set only after loadAd, so
        // rejected calls do not extend the window.
        if (System.currentTimeMillis() - lastLoadTime > 5000) {
            loadAd(selectedBean);
        } else {
            return;
        }
        lastLoadTime = System.currentTimeMillis();

    }

    public void recycle() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (cachedView != null) {
            cachedView.destroy();
            cachedView = null;
        }
    }

    private void loadAd(TestBean selectedBean) {
        // With keepAlive false, bannerView is null after every successful load, so each load
        // builds a new view and listener.
        if (bannerView == null) {
            bannerView = new MoPubView(context);
            bannerView.setBannerAdListener(new BannerListener());
        }
        if (selectedBean != null) {
            String mpId = selectedBean.getMpId();
            int[] indexArray = selectedBean.getIndexArray();
            int length = indexArray != null ? indexArray.length : 0;
            // Nothing is requested when the ad unit id is empty or the index array is null or
            // empty, which also keeps the modulo below from dividing by zero.
            if (!TextUtils.isEmpty(mpId) && length > 0) {
                bannerView.setAdUnitId(mpId);
                boolean enableMpbAutoRefresh = serverConfigManager.enableMpbAutoRefresh();
                bannerView.setAutorefreshEnabled(enableMpbAutoRefresh);
                // rotate through the configured indexes, remembering the last one per ad unit
                int key = localStorageManager.getInt("last_" + mpId, -1);
                // With no stored value (-1) the position is 0; with length 3 and stored 2, it
                // wraps to 0, so positions cycle 0, 1, 2, 0. The stored value is the array
                // position, not the index it holds.
                int selected = (key + 1) % length;
                int selectedIndex = indexArray[selected];
                localStorageManager.setInt("last_" + mpId,selected);
                LogManager.LogDataBean logDataBean = new LogManager.LogDataBean();
                MoPubView adView = bannerView;
                PinkiePie.DianePie();
                logDataBean.status = -1;
                logDataBean.gaid = serverConfigManager.getGaid();
                logDataBean.name = selectedBean.getName();
                logDataBean.mpId = mpId;
                logDataBean.countConfig = selectedBean.getCountConfig();
                logManager.recordRequest(logDataBean);
                // The listener callbacks read this tag back to find the log entry for this
                // request.
                bannerView.setTag(logDataBean);
            }
        }
    }

    class BannerListener implements MoPubView.BannerAdListener {

        @Override
        public void onBannerLoaded(MoPubView banner) {
            LogManager.LogDataBean tag = (LogManager.LogDataBean) banner.getTag();
            logManager.recordSuccess(tag);
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // A view can have only one parent, so the banner is detached from any previous parent
            // before being added to the container.
            ViewParent parent = banner.getParent();
            if (banner != null && parent != null) {
                ((ViewGroup) parent).removeView(banner);
            }
            container.addView(banner, frameLayoutParams);
            // Without keepAlive, the loaded banner moves to cachedView and bannerView is cleared
            // so the next load starts fresh. The old cached view is destroyed only if it is a
            // different object, so the banner just shown survives.
            if (!keepAlive) {
                if (cachedView != null && cachedView != banner) {
                    cachedView.destroy();
                }
                bannerView = null;
                cachedView = banner;
            }
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            // Only the failure is recorded; the container keeps whatever it showed before.
            LogManager.LogDataBean tag = (LogManager.LogDataBean) banner.getTag();
            logManager.recordFail(tag);
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
        }
    }
}
