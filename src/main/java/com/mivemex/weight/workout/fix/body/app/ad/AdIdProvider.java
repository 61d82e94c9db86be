package com.mivemex.weight.workout.fix.body.app.ad;

import android.content.Context;
import android.text.TextUtils;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import org.json.JSONObject;

public class AdIdProvider {

  private static volatile AdIdProvider sInstance = null;
  private static final String DEFAULT_IDS_FILE = "default_ids_file.txt";
  private JSONObject config;

  public static AdIdProvider getInstance(Context context) {
    if (sInstance == null) {
      synchronized (AdIdProvider.class) {
        if (sInstance == null) {
          sInstance = new AdIdProvider(context);
        }
      }
    }
    return sInstance;
  }

  private AdIdProvider(Context ctx) {
    try {
      String json = readAssetFile(ctx);
      json = json.replace("\\n", "");
      config = new JSONObject(json);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String readAssetFile(Context ctx) {
    BufferedInputStream bufferedInputStream = null;
    ByteArrayOutputStream stream = null;
    try {
      stream = new ByteArrayOutputStream();
      bufferedInputStream = new BufferedInputStream(ctx.getAssets().open(DEFAULT_IDS_FILE));

      byte[] tmp = new byte[4096];
      int len;
      while ((len = bufferedInputStream.read(tmp)) > 0) {
        stream.write(tmp, 0, len);
      }
    } catch (IOException e) {
      // ignore
    } finally {
      closeQuietly(bufferedInputStream);
    }
    return stream.toString();
  }

  private void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  public static String getIDFromServer(String defaultId, String placement ,String type) {
    String serverId = ServerConfigManager.getInstance().getRandomAdID(placement, defaultId,type, getInstallAgeFlag());
    if (serverId == null || TextUtils.isEmpty(serverId)) {
      return defaultId;
    } else {
      return serverId;
    }
  }

  private static String getInstallAgeFlag() {
    long instalTime = AppPackageUtils.getAppInstallTime();
    long duration = System.currentTimeMillis() - instalTime;
    boolean isAgoInstall = duration > ServerConfigManager.getInstance().distanceFromInstallDays.get() * 24 * 60 * 60 * 1000;
    return isAgoInstall ? "old" : "new";
  }

  public String getID(String placement, String type) {
    try {
      return config.getJSONObject(placement).getString(type);
    } catch (Exception e) {
      // ignore
    }
    return null;
  }

  public static String getAdid(String placement, String type) {
    String localId = AdIdProvider.getInstance(AppApplication.getInstance().getApplicationContext()).getID(placement, type);
    return getIDFromServer(localId, placement, type);
  }
}
