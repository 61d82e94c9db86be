package com.mivemex.weight.workout.fix.body.app.manager.config;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.TimeChangeMonitor;
import com.mivemex.weight.workout.fix.body.app.config.ConfigRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Remote switches and limits. Each field starts at its default and takes the value of the same
 * name from a config answer; the per-placement getters read the answer's objects keyed by
 * placement, and give their defaults while the answer has no entry. The config server's URL is the
 * system property "config.url", which points at this machine unless set.
 */
public class ServerConfigManager {

    public static final String CONFIG_URL_PROPERTY = "config.url";
    private static final String DEFAULT_CONFIG_URL = "http://127.0.0.1:8765/config";

    private static volatile ServerConfigManager sInstance;

    private final Map<String, Object> fields = new LinkedHashMap<>();
    private volatile JSONObject config = new JSONObject();
    private final Random random = new Random();
    private RequestQueue requestQueue;

    public final AtomicLong splashAdTimeOut = lng("splashAdTimeOut", 5000L);
    public final AtomicLong splashAdGoMainPageTime = lng("splashAdGoMainPageTime", 3000L);
    public final AtomicInteger splashAdShowTimes = integer("splashAdShowTimes", 6);
    public final AtomicInteger splashAdNoSkipTimes = integer("splashAdNoSkipTimes", 3);
    public final AtomicBoolean requestMainAd = bool("requestMainAd", true);
    public final AtomicBoolean needUseFlowerComplete = bool("needUseFlowerComplete", false);
    public final AtomicBoolean backToBeforeResultInterstitial = bool("backToBeforeResultInterstitial", false);
    public final AtomicBoolean afterResultInterstitial = bool("afterResultInterstitial", true);
    public final AtomicInteger resultInterstitialAdTimes = integer("resultInterstitialAdTimes", 3);
    public final AtomicInteger resultFullScreenAdCount = integer("resultFullScreenAdCount", 3);
    public final AtomicBoolean externalOpen = bool("externalOpen", false);
    public final AtomicBoolean externalFullScreenNativeOpen = bool("externalFullScreenNativeOpen", false);
    public final AtomicInteger externalWindowInterstitialCount = integer("externalWindowInterstitialCount", 3);
    public final AtomicLong externalWindowInterstitialInterval = lng("externalWindowInterstitialInterval", 1800000L);
    public final AtomicLong distanceFromInstallDays = lng("distanceFromInstallDays", 7L);
    public final AtomicInteger courseInsertPosition = integer("courseInsertPosition", 0);
    public final AtomicInteger sevenIndex = integer("sevenIndex", 0);
    public final AtomicInteger scanFoodOpen = integer("scanFoodOpen", 0);
    public final AtomicBoolean scanFoodEnabled = bool("scanFoodEnabled", true);
    public final AtomicInteger scanFoodFreeTimes = integer("scanFoodFreeTimes", 3);
    public final AtomicBoolean showToolsForeground = bool("showToolsForeground", true);
    public final AtomicInteger showToolsForegroundVersion = integer("showToolsForegroundVersion", 0);
    public final AtomicBoolean showChargingOfService = bool("showChargingOfService", true);
    public final AtomicLong showChargingTime = lng("showChargingTime", 0L);
    public final AtomicLong waterReminderAfterInstall = lng("waterReminderAfterInstall", 0L);
    public final AtomicInteger waterReminderVersionCode = integer("waterReminderVersionCode", 0);
    public final AtomicBoolean waterReminderWakeUp = bool("waterReminderWakeUp", false);
    public final AtomicBoolean waterReminderWorkHours = bool("waterReminderWorkHours", false);
    public final AtomicBoolean waterReminderBeforeMeal = bool("waterReminderBeforeMeal", false);
    public final AtomicBoolean waterReminderBeforeSleep = bool("waterReminderBeforeSleep", false);

    public static ServerConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ServerConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ServerConfigManager();
                }
            }
        }
        return sInstance;
    }

    private ServerConfigManager() {
        if (AppApplication.getInstance() != null) {
            requestConfig(AppApplication.getInstance());
        }
    }

    /**
     * Sends the config request. An answer's values replace the defaults, and its server time is
     * checked against the clock; with no answer the current values stand.
     */
    public synchronized void requestConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        String url = System.getProperty(CONFIG_URL_PROPERTY, DEFAULT_CONFIG_URL);
        requestQueue.add(new ConfigRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(response);
                } catch (JSONException e) {
                    return;
                }
                applyConfig(answer);
                TimeChangeMonitor monitor = TimeChangeMonitor.getInstance(appContext);
                monitor.compareToVersion();
                if (answer.has("serverTime")) {
                    monitor.dealServerConfig(answer.optLong("serverTime"));
                } else {
                    monitor.recordServerConfig();
                }
            }
        }, null));
    }

    private AtomicBoolean bool(String name, boolean def) {
        AtomicBoolean value = new AtomicBoolean(def);
        fields.put(name, value);
        return value;
    }

    private AtomicInteger integer(String name, int def) {
        AtomicInteger value = new AtomicInteger(def);
        fields.put(name, value);
        return value;
    }

    private AtomicLong lng(String name, long def) {
        AtomicLong value = new AtomicLong(def);
        fields.put(name, value);
        return value;
    }

    /**
     * Takes a config answer: every field named in it gets its value, and the per-placement
     * objects replace the former answer's.
     */
    public void applyConfig(JSONObject answer) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String name = entry.getKey();
            if (!answer.has(name)) {
                continue;
            }
            Object field = entry.getValue();
            if (field instanceof AtomicBoolean) {
                ((AtomicBoolean) field).set(answer.optBoolean(name, ((AtomicBoolean) field).get()));
            } else if (field instanceof AtomicInteger) {
                ((AtomicInteger) field).set(answer.optInt(name, ((AtomicInteger) field).get()));
            } else {
                ((AtomicLong) field).set(answer.optLong(name, ((AtomicLong) field).get()));
            }
        }
        config = answer;
    }

    private JSONObject placements(String key) {
        JSONObject object = config.optJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /** Milliseconds between two loads of a network at a placement; 0 lets every load through. */
    public long getRefreshInterval(String network, String placement) {
        JSONObject byPlacement = placements("refreshInterval").optJSONObject(network);
        return byPlacement == null ? 0L : byPlacement.optLong(placement, 0L);
    }

    /**
     * One of the unit ids the answer lists for the placement, type and install age ("new" or
     * "old"), picked at random; the given id when the answer lists none.
     */
    public String getRandomAdID(String placement, String defaultId, String type, String installAge) {
        JSONObject byType = placements("adIds").optJSONObject(placement);
        JSONObject byAge = byType == null ? null : byType.optJSONObject(type);
        JSONArray ids = byAge == null ? null : byAge.optJSONArray(installAge);
        if (ids == null || ids.length() == 0) {
            return defaultId;
        }
        return ids.optString(random.nextInt(ids.length()), defaultId);
    }

    /** The AdMob banner size name for the placement, or null when the answer names none. */
    public String getAdmobBannerTypefromServer(String placement) {
        return placements("admobBannerType").optString(placement, null);
    }

    public int getFbClickType(int def, String placement) {
        return placements("fbClickType").optInt(placement, def);
    }

    public boolean getLayoutMask(String placement) {
        return placements("layoutMask").optBoolean(placement, false);
    }

    public long getLayoutMaskShowTime(String placement) {
        return placements("layoutMaskShowTime").optLong(placement, 0L);
    }

    public boolean getMagicShadow(String placement) {
        return placements("magicShadow").optBoolean(placement, false);
    }

    public long getMagicShadowShowTime(String placement) {
        return placements("magicShadowShowTime").optLong(placement, 0L);
    }

    public boolean getMagicShadowFullScreen(String placement) {
        return placements("magicShadowFullScreen").optBoolean(placement, false);
    }
}
