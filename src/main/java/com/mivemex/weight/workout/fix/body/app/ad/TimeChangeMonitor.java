package com.mivemex.weight.workout.fix.body.app.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;

public class TimeChangeMonitor {

  private volatile static TimeChangeMonitor sInstance = null;
  private SharedPreferences prefs;
  private Context context;
  private final static String DEFAULT_TABLE_NAME = "ad_limit_table";
  private final static String KEY_FIRST_TIME_ZONE = "first_time_zone";
  private final static String TIME_CHANGED_FLAG = "time_changed_flag";
  private final static String TIME_ZONE_CHANGED_FLAG = "time_zone_changed_flag";
  private final static String COMPARE_VERSION_UPDATE_TIME = "compare_version_update_time";
  private final static String VERSION_LAST_CHECK_SUCCESS = "version_last_check_success";

  public static TimeChangeMonitor getInstance(Context context){
    if (sInstance == null){
      synchronized (TimeChangeMonitor.class){
        if (sInstance == null){
          sInstance = new TimeChangeMonitor(context);
        }
      }
    }
    return sInstance;
  }

  private TimeChangeMonitor(Context context){
    this.context = context;
    prefs = context.getSharedPreferences(DEFAULT_TABLE_NAME, Context.MODE_PRIVATE);
    // 定义一个IntentFilter，过滤掉我们想要的intent.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    intentFilter.setPriority(Integer.MAX_VALUE);
    this.context.registerReceiver(timeChangeReceiver, intentFilter);
    saveFirstTimeZone();
  }

  private void saveFirstTimeZone(){
    if (!prefs.contains(KEY_FIRST_TIME_ZONE)) {
      String currentTimeZone = TimeUtil.getCurrentTimeZone();
      prefs.edit().putString(KEY_FIRST_TIME_ZONE, currentTimeZone).commit();
    }
  }

  private void checkTimeZoneChanged() {
    String firstTimeZone = prefs.getString(KEY_FIRST_TIME_ZONE, null);
    String currentTimeZone = TimeUtil.getCurrentTimeZone();
    if (firstTimeZone != null && !firstTimeZone.equals(currentTimeZone)) {
      recordTimeZoneChangedFlag(true);
    }
  }

  public void recordTimeZoneChangedFlag(boolean flag) {
    prefs.edit().putBoolean(TIME_ZONE_CHANGED_FLAG, flag).commit();
  }

  private void onTimeSet() {
    recordTimeChangedFlag(true);
  }

  public void recordTimeChangedFlag(boolean flag) {
    prefs.edit().putBoolean(TIME_CHANGED_FLAG, flag).commit();
  }

  public void dealServerConfig(long serverTime) {
    long diff = Math.abs(serverTime - TimeUtil.getLocalTimeStamp());
    if (diff > 10 * 60 * 1000) {
      recordTimeChangedFlag(true);
    } else {
      recordServerConfig();
    }
  }

  public void compareToVersion() {
    int currVersionCode = AppPackageUtils.pkgVersion();
    int lastCheckVersionCode = prefs.getInt(VERSION_LAST_CHECK_SUCCESS, -1);
    if (currVersionCode != lastCheckVersionCode && lastCheckVersionCode != -1) {
      prefs.edit().putLong(COMPARE_VERSION_UPDATE_TIME, TimeUtil.getLocalTimeStamp()).commit();
    }
  }

  /**
   * 记录本次配置拉取成功的应用版本
   */
  public void recordServerConfig() {
    storeVerCheckSuccess();
    recordTimeChangedFlag(false);
  }

  public void storeVerCheckSuccess() {
    prefs.edit().putInt(VERSION_LAST_CHECK_SUCCESS, AppPackageUtils.pkgVersion()).commit();
  }

  public boolean isLocalTimeChanged(Context context) {
    return prefs.getBoolean(TimeChangeMonitor.TIME_CHANGED_FLAG, false);
  }

  private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
        checkTimeZoneChanged();
      } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
        onTimeSet();
      }
    }
  };
}
