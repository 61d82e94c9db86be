package com.mopub.test.manager;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts each banner request and its outcome to the info server as JSON.
 */
public class LogManager {
    private static LogManager instance;
    private String infoUrl;

    public static class LogDataBean {
        /** -1 requested, 1 loaded, 0 failed */
        public int status;
        public String gaid;
        public String name;
        public String mpId;
        public String countConfig;
    }

    public static synchronized LogManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void recordRequest(LogDataBean bean) {
        record(bean, -1);
    }

    public void recordSuccess(LogDataBean bean) {
        record(bean, 1);
    }

    public void recordFail(LogDataBean bean) {
        record(bean, 0);
    }

    private void record(LogDataBean bean, int status) {
        if (bean == null || infoUrl == null) {
            return;
        }
        bean.status = status;
        try {
            JSONObject json = new JSONObject()
                    .put("status", bean.status)
                    .put("gaid", bean.gaid)
                    .put("name", bean.name)
                    .put("mp_id", bean.mpId)
                    .put("count_config", bean.countConfig);
            TestManager.post(infoUrl, json.toString());
        } catch (JSONException e) {
            Log.e("mopub-test", "log: " + e.getMessage());
        }
    }
}
