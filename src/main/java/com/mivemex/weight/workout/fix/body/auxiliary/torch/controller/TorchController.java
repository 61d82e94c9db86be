package com.mivemex.weight.workout.fix.body.auxiliary.torch.controller;

/**
 * Switches the camera flash used as a torch. The activity picks the implementation by API level.
 */
public interface TorchController {
    /**
     * Turns the light on; with startPreview a camera that needs a running preview for its torch
     * gets one.
     */
    void turnOnTorch(boolean startPreview);

    void turnOffTorch();

    /**
     * Turns the light off and frees the camera.
     */
    void killFlashlight();
}
