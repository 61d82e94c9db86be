package com.mivemex.weight.workout.fix.body.auxiliary.torch.controller;

import android.hardware.Camera;

/**
 * Torch through android.hardware.Camera's "torch" flash mode, for devices before the modern
 * CameraManager torch. The camera stays open between calls until killFlashlight.
 */
public class LegacyTorchController implements TorchController {
    private Camera camera;

    @Override
    public synchronized void turnOnTorch(boolean startPreview) {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            if (startPreview) {
                camera.startPreview();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public synchronized void turnOffTorch() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public synchronized void killFlashlight() {
        turnOffTorch();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
