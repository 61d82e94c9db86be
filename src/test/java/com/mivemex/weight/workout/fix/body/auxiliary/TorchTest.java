package com.mivemex.weight.workout.fix.body.auxiliary;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.activity.LWTorchActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWWheelHorizontalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {
    /** Torch states of the host camera "0" with the real time they were set, in ms. */
    private final List<long[]> switches = new CopyOnWriteArrayList<>();

    private boolean torch() {
        return !switches.isEmpty() && switches.get(switches.size() - 1)[1] == 1;
    }

    private void waitForTorch(boolean on) throws InterruptedException {
        for (int i = 0; i < 250 && torch() != on; i++) {
            Thread.sleep(20);
        }
        assertEquals(on, torch());
    }

    @Test
    public void withoutAFlashAWhitePageStandsIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LWTorchActivity activity = Robolectric.buildActivity(LWTorchActivity.class).setup().get();
        activity.findViewById(R.id.bt_torch).performClick();
        View page = activity.findViewById(R.id.page_torch);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        activity.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void buttonSwitchesTheTorchAndTheWheelSpeedBlinksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        LWTorchActivity activity = Robolectric.buildActivity(LWTorchActivity.class).setup().get();
        CameraManager cameraManager = activity.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                switches.add(new long[]{System.nanoTime() / 1_000_000, enabled ? 1 : 0});
            }
        }, null);

        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(true);
        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(false);
        activity.findViewById(R.id.bt_torch).performClick();
        waitForTorch(true);

        // Wheel items: 4, 5, SOS, 0, 1, 2, 3; "1" blinks every 500 ms.
        LWWheelHorizontalView wheel = activity.findViewById(R.id.layout_select_scale);
        int before = switches.size();
        wheel.getChildAt(4).performClick();
        Thread.sleep(2700);
        List<long[]> blinks = switches.subList(before, switches.size());
        assertTrue("blinks " + blinks.size(), blinks.size() >= 5 && blinks.size() <= 7);
        for (int i = 1; i < blinks.size(); i++) {
            long gap = blinks.get(i)[0] - blinks.get(i - 1)[0];
            assertTrue("gap " + gap, gap > 350 && gap < 650);
            assertTrue(blinks.get(i)[1] != blinks.get(i - 1)[1]);
        }

        // SOS: three short flashes, a pause, three long, a pause, three short
        int sos = switches.size();
        wheel.getChildAt(2).performClick();
        Thread.sleep(6500);
        List<long[]> pattern = switches.subList(sos, switches.size());
        StringBuilder letters = new StringBuilder();
        for (int i = 1; i + 1 < pattern.size(); i++) {
            if (pattern.get(i)[1] == 1) {
                letters.append(pattern.get(i)[0] - pattern.get(i - 1)[0] > 800 ? " " : "");
                letters.append(pattern.get(i + 1)[0] - pattern.get(i)[0] > 300 ? '-' : '.');
            }
        }
        assertTrue(letters.toString(), letters.toString().contains(" --- ..."));

        // SOS, then steady light in the middle of its pattern: the pattern stops and the light stays
        wheel.getChildAt(2).performClick();
        Thread.sleep(700);
        wheel.getChildAt(3).performClick();
        waitForTorch(true);
        Thread.sleep(6000);
        assertTrue(torch());
    }
}
