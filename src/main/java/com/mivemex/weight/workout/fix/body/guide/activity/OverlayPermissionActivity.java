/*
 * A guide step that asks the user to allow drawing over other apps, and then to grant
 * READ_PHONE_STATE, before moving on to GuidePlanLoadingActivity. If the overlay permission is
 * missing on API 23 and up, it watches the system-alert-window app op through a listener that
 * holds the activity weakly. When that op changes while the screen is not resumed, it either moves
 * on or starts this screen again. The flags returnedFromSettings, resumed and backAllowed record
 * whether the user went to settings, so onRestart, the op callback and back presses can decide
 * where to go.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.widget.RoundedRectangleBottom;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.permission.FloatWindowUtils;
import com.mivemex.weight.workout.fix.body.permission.PermissionUtil;

import java.lang.ref.WeakReference;

/**
 * 教程界面，选择用户是否开启允许出现在弹层上
 */
public class OverlayPermissionActivity extends BaseActivity {

    RoundedRectangleBottom openButton;
    TextView skipText;
    private AppOpsManager appOpsManager;
    /**
     * Counts the extra requests made after an empty permission result, allowing at most one.
     */
    private int permissionRequests = 0;
    /**
     * Becomes false once the user is sent to the overlay settings; back then moves on instead of
     * leaving.
     */
    private boolean backAllowed;
    private boolean watchingOpChanges;
    private boolean resumed;
    private boolean returnedFromSettings;
    /**
     * Created with the activity and holding it only weakly, so a late callback does not keep a
     * destroyed activity alive.
     */
    OverlayPermissionActivity.OverlayOpListener opListener = new OverlayOpListener(this);

    @Override
    public void initParams(Bundle savedInstanceState) {
        setAllowFullScreen(true);
        backAllowed = true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_overlay_permission;
    }

    @Override
    public void initView(View view) {

        openButton = (RoundedRectangleBottom) findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);

        skipText = (TextView) findViewById(R.id.tv_skip);
        skipText.setOnClickListener(this);

        // 检测弹层权限
        appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // OPSTR_SYSTEM_ALERT_WINDOW exists only from API 23, so older devices never watch the op.
        if (appOpsManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FloatWindowUtils.allowDrawOverLay(this)) {
                appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), opListener);
                // Recorded so that the op callback and onDestroy stop watching only once.
                watchingOpChanges = true;
            }
        }

        // 检测电话权限
        if (FloatWindowUtils.allowDrawOverLay(this) &&
                !PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtil.checkAndRequestPermission(this, Manifest.permission.READ_PHONE_STATE, 230);
            AnalyticsHelper.logEvent(EventNames.SHOW_PHONE_PERMISSION_DIALOG);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // True only after the open button sent the user to settings; onRestart runs before
        // onResume, which resets the flag, so an ordinary restart does nothing here.
        if (returnedFromSettings) {
            if (FloatWindowUtils.allowDrawOverLay(this)) {
                AnalyticsHelper.logEvent(EventNames.OVERLAY_PERMISSION_GRANTED);
                // Logs the device API level as a string.
                AnalyticsHelper.logEventOfRatingVersion(Build.VERSION.SDK_INT + "");
            }

            // 检测电话权限
            if (!PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                PermissionUtil.checkAndRequestPermission(this, Manifest.permission.READ_PHONE_STATE, 230);
                AnalyticsHelper.logEvent(EventNames.SHOW_PHONE_PERMISSION_DIALOG);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Cleared after onRestart has read it, since onResume follows onRestart.
        returnedFromSettings = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onOverlayOpChanged uses this flag to skip restarting the screen while it is visible.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from stopping the watch is swallowed.
        try {
            if (appOpsManager != null && watchingOpChanges) {
                watchingOpChanges = false;
                appOpsManager.stopWatchingMode(opListener);
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 230) {
            // Any non-empty result moves on, granted or denied; only a grant is logged.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsHelper.logEvent(EventNames.PHONE_PERMISSION_GRANTED);
                }
                // 进入下一页
                navigateToLoading();
            } else {
                // An empty result (an interrupted request) triggers one more request;
                // permissionRequests becomes 1, so a second empty result does nothing more.
                if (!PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)
                        && permissionRequests <= 0) {
                    PermissionUtil.checkAndRequestPermission(this, Manifest.permission.READ_PHONE_STATE, 230);
                    permissionRequests = 1;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                navigateToLoading();
                AnalyticsHelper.logEvent(EventNames.CLICK_SKIP_BUTTON);
                break;
            case R.id.btn_open:
                FloatWindowUtils.requestAlertWindowPermission(this);
                // From here on, back skips ahead to the loading screen instead of leaving.
                backAllowed = false;
                // Read by onRestart when the user comes back from the settings screen.
                returnedFromSettings = true;
                AnalyticsHelper.logEvent(EventNames.CLICK_OVERLAY_GUIDE_BUTTON);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (backAllowed) {
            super.onBackPressed();
        } else {
            // go on to the next screen
            navigateToLoading();
        }
    }

    private void navigateToLoading() {
        try {
            // Reuses the launch intent so its extras carry on, or creates an empty one if there is
            // none.
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(this, GuidePlanLoadingActivity.class);
            startActivity(intent);
            // Removes this screen from the back stack once the loading screen is started.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs at most once per watch, because it clears the flag and stops watching before anything
     * else. If the screen is resumed, it stops there. Otherwise it moves on when the phone
     * permission is already held, or starts OverlayPermissionActivity again so the phone
     * permission can be asked.
     */
    private void onOverlayOpChanged(String permissionName, String packageName) {
        Intent newIntent;
        try {
            if (!watchingOpChanges)
                return;

            watchingOpChanges = false;
            if (appOpsManager != null) {
                appOpsManager.stopWatchingMode(opListener);
            }

            if (resumed)
                return;

            newIntent = new Intent(OverlayPermissionActivity.this, OverlayPermissionActivity.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            if (PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                navigateToLoading();
            } else {
                startActivity(newIntent);
            }
        } catch (Exception ex) {
        }
    }

    public class OverlayOpListener
            implements AppOpsManager.OnOpChangedListener {
        private WeakReference<OverlayPermissionActivity> activityRef;

        OverlayOpListener(OverlayPermissionActivity activity) {
            activityRef = new WeakReference<OverlayPermissionActivity>(activity);
        }

        @Override
        public void onOpChanged(String op, String packageName) {
            OverlayPermissionActivity activity = activityRef.get();
            // Callbacks can arrive after the activity is gone or finishing, and are dropped then.
            // Only overlay op changes that carry this app's package name are passed on.
            if (activity != null && !activity.isFinishing()) {
                if (AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op) && activity.getPackageName().equals(packageName)) {
                    activity.onOverlayOpChanged(op, packageName);
                }
            }
        }
    }
}
