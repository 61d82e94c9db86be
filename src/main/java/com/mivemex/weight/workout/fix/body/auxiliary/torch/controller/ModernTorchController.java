package com.mivemex.weight.workout.fix.body.auxiliary.torch.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Torch through CameraManager.setTorchMode on the first camera, with no camera kept open.
 */
@TargetApi(23)
public class ModernTorchController implements TorchController {
    private final CameraManager cameraManager;

    public ModernTorchController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    private void setTorch(boolean on) {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length > 0) {
                cameraManager.setTorchMode(ids[0], on);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void turnOnTorch(boolean startPreview) {
        setTorch(true);
    }

    @Override
    public void turnOffTorch() {
        setTorch(false);
    }

    @Override
    public void killFlashlight() {
        setTorch(false);
    }
}
