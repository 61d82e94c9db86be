package com.mopub.test.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.mopub.test.bean.TestBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry of the banner refresh. updateData takes the channel and the two server addresses: the
 * parameter server sends the ad units to refresh (see ServerConfigManager), the info server gets
 * the logs. The manifest meta-data "mopub_test_server" (scheme and authority, such as
 * http://127.0.0.1:8080) takes the place of both addresses' hosts.
 */
public class TestManager {
    private static final String SERVER_SETTING = "mopub_test_server";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static TestManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private TestManager(Context context) {
        this.context = context;
    }

    public static synchronized TestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TestManager(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        LocalStorageManager.getInstance(context);
        ServerConfigManager.getInstance(context);
        LogManager.getInstance(context);
        initialized = true;
    }

    public void updateData(final int cid, final String ch, final String subCh, String infoUrl, String paramUrl) {
        if (!initialized) {
            return;
        }
        LogManager.getInstance(context).setInfoUrl(toServer(infoUrl));
        final String url = Uri.parse(toServer(paramUrl)).buildUpon()
                .appendQueryParameter("cid", String.valueOf(cid))
                .appendQueryParameter("ch", ch)
                .appendQueryParameter("sub_ch", subCh)
                .build().toString();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = request(url, null);
                if (body == null) {
                    return;
                }
                try {
                    ServerConfigManager.getInstance(context).update(new JSONObject(body));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startRefresh();
                        }
                    });
                } catch (Exception e) {
                    Log.e("mopub-test", "config: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Each ad unit of the stored list gets a banner slot, refreshed now and then every interval;
     * a later answer replaces the earlier slots.
     */
    private void startRefresh() {
        handler.removeCallbacksAndMessages(null);
        final long interval = ServerConfigManager.getInstance(context).getIntervalMillis();
        for (final TestBean bean : ServerConfigManager.getInstance(context).getBeans()) {
            final AdManager adManager = new AdManager(context, new FrameLayout(context), true);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adManager.refreshAd(bean);
                    handler.postDelayed(this, interval);
                }
            });
        }
    }

    private String toServer(String url) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String server = metaData != null ? metaData.getString(SERVER_SETTING) : null;
            if (server != null) {
                Uri base = Uri.parse(server);
                return Uri.parse(url).buildUpon().scheme(base.getScheme())
                        .encodedAuthority(base.getEncodedAuthority()).build().toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("mopub-test", "setting: " + e.getMessage());
        }
        return url;
    }

    static void post(final String url, final String json) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request(url, json);
            }
        });
    }

    /**
     * GET, or POST of a JSON body; the response body, or null on any failure.
     */
    static String request(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.e("mopub-test", "request " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
