package com.mopub.test.manager;

import android.content.Context;
import android.provider.Settings;

import com.mopub.test.bean.TestBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner refresh's settings from the parameter server:
 * {"auto_refresh": bool, "interval": seconds, "list": [TestBean...]}.
 */
public class ServerConfigManager {
    private static ServerConfigManager instance;
    private final Context context;
    private boolean autoRefresh;
    private long intervalMillis = 60000L;
    private List<TestBean> beans = new ArrayList<>();

    private ServerConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ServerConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServerConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    synchronized void update(JSONObject config) {
        autoRefresh = config.optBoolean("auto_refresh", false);
        intervalMillis = config.optLong("interval", 60) * 1000L;
        List<TestBean> list = new ArrayList<>();
        JSONArray array = config.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new TestBean(item));
            }
        }
        beans = list;
    }

    public synchronized boolean enableMpbAutoRefresh() {
        return autoRefresh;
    }

    synchronized long getIntervalMillis() {
        return intervalMillis;
    }

    synchronized List<TestBean> getBeans() {
        return beans;
    }

    /**
     * The device's id for the logs; the Android id stands for the advertising id, whose service
     * is not in the app.
     */
    public String getGaid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
