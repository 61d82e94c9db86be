package com.mivemex.weight.workout.fix.body.auxiliary;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraManager;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.activity.LWTorchActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWWheelHorizontalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {
    private CameraManager cameraManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        cameraManager = (CameraManager) app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private void waitForTorch(boolean on) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(cameraManager).getTorchMode("0") != on; i++) {
            Thread.sleep(20);
        }
        assertEquals(on, shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void buttonSwitchesTheTorchAndTheWheelSpeedBlinksIt() throws Exception {
        LWTorchActivity activity = Robolectric.buildActivity(LWTorchActivity.class).setup().get();
        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(true);
        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(false);
        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(true);

        // Wheel items: 4, 5, SOS, 0, 1, 2, 3; "1" blinks every 500 ms.
        LWWheelHorizontalView wheel = activity.findViewById(R.id.layout_select_scale);
        wheel.getChildAt(4).performClick();
        List<Long> switches = new ArrayList<>();
        boolean last = shadowOf(cameraManager).getTorchMode("0");
        long start = System.nanoTime();
        while (System.nanoTime() - start < 2_700_000_000L) {
            boolean now = shadowOf(cameraManager).getTorchMode("0");
            if (now != last) {
                switches.add((System.nanoTime() - start) / 1_000_000);
                last = now;
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("switches at " + switches, switches.size() >= 4 && switches.size() <= 7);
        for (int i = 1; i < switches.size(); i++) {
            long gap = switches.get(i) - switches.get(i - 1);
            assertTrue("switches at " + switches, gap > 350 && gap < 650);
        }
    }
}
