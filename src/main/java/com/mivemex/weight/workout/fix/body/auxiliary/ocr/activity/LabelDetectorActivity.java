/*
 * Gates entry to label recognition on storage and camera permissions, then hands off to
 * LabelDetectorResult with a show_dialog extra and finishes itself. It does this at once in
 * initView when both permissions are already held. Otherwise it waits for the agree button, where
 * startScan either opens the result screen or requests both permissions.
 * onRequestPermissionsResult matches request code 230 from startScan, logs which permissions were
 * refused, and opens the result screen once every returned permission is granted. initView also
 * clears two preference flags on each setup.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.RoundedRectangleBottom;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.permission.PermissionUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

public class LabelDetectorActivity extends BaseActivity {

    private LinearLayout headerContent;
    private FontIconView leftIcon;
    private TextView headerTitleLeft;
    private TextView headerTitle;
    private RoundedRectangleBottom agreeButton;

    /**
     * Both flags start true and are set back to true at the start of each handled permission
     * result. They are read only in onRequestPermissionsResult, to choose which analytics label to
     * log.
     */
    private boolean storagePermissionGranted = true;
    private boolean cameraPermissionGranted = true;

    @Override
    public void initParams(Bundle parms) {
        setSteepStatusBar(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_label_detector;
    }

    @Override
    public void initView(View view) {
        headerContent = (LinearLayout) view.findViewById(R.id.ll_header_content);
        leftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        headerTitleLeft = (TextView) view.findViewById(R.id.tv_header_title_left);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);

        headerTitleLeft.setVisibility(View.VISIBLE);
        headerTitleLeft.setText(getString(R.string.recognition));
        headerTitle.setVisibility(View.GONE);

        leftIcon.setText(R.string.font_icon27);
        leftIcon.setOnClickListener(this);

        headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));

        agreeButton = (RoundedRectangleBottom) findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);

        // When both permissions are already held, the screen opens the result screen right away.
        // The preference writes below still run in this same call.
        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            openDetectorResult();
        }

        // The flag defaults to true when absent and is written false after the first visit, so
        // repeat visits skip the write. can_show_scan_dot is cleared on every visit regardless.
        if (PreferenceHelper.getBoolean("need_show_scan_dialog", true)) {
            PreferenceHelper.setBoolean("need_show_scan_dialog", false);
        }
        PreferenceHelper.setBoolean("can_show_scan_dot", false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_agree:
                startScan();
                break;
            case R.id.iv_header_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // This is the same two-permission check as in initView. If either permission is missing,
        // both are requested together under code 230, which onRequestPermissionsResult matches.
        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            openDetectorResult();
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            PermissionUtil.checkAndRequestMorePermissions(this, permissions, 230);
        }
    }

    private void openDetectorResult() {
        // Because this activity finishes right after starting the result screen, pressing Back
        // there does not return here.
        Intent intent = new Intent(LabelDetectorActivity.this, LabelDetectorResult.class);
        intent.putExtra("show_dialog", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as Android delivers for an interrupted request, is ignored.
        // Nothing is logged or opened in that case.
        if (requestCode == 230 && grantResults.length > 0) {
            storagePermissionGranted = true;
            cameraPermissionGranted = true;
            boolean allSuccess = true;
            // Each denied entry clears the flag for its permission, matched by name, and sets
            // allSuccess false. A denied permission other than these two would only set allSuccess
            // false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i] != null && permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionGranted = false;
                    } else if (permissions[i] != null && permissions[i].equals(Manifest.permission.CAMERA)) {
                        cameraPermissionGranted = false;
                    }
                    allSuccess = false;
                }
            }

            // At most one denial label is logged. For example, storage granted and camera denied
            // logs the camera label. With no denial, none of these branches run.
            if (!storagePermissionGranted && !cameraPermissionGranted){
                AnalyticsHelper.logScanPermission("全部未授予");
            }else if(!storagePermissionGranted){
                AnalyticsHelper.logScanPermission("SD卡权限未授予");
            }else if(!cameraPermissionGranted){
                AnalyticsHelper.logScanPermission("相机未授予");
            }

            // The full-grant label is logged and the result screen opened only when every returned
            // entry was granted.
            if (allSuccess) {
                AnalyticsHelper.logScanPermission("全部授予");
                openDetectorResult();
            }
        }
    }


}
