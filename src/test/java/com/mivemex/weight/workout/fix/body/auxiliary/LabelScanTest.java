package com.mivemex.weight.workout.fix.body.auxiliary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.cloud.label.FirebaseVisionCloudLabel;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity.LabelDetectorActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity.LabelDetectorResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelScanTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the first test's storage root; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the scan as the home screen does, takes a photo through the camera intent and taps scan. */
    private LabelDetectorResult scanPhoto(FirebaseVisionCloudLabel... labels) throws Exception {
        LabelDetectorActivity start = Robolectric.buildActivity(LabelDetectorActivity.class).setup().get();
        Intent resultIntent = shadowOf(start).getNextStartedActivity();
        LabelDetectorResult activity = Robolectric.buildActivity(LabelDetectorResult.class, resultIntent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        assertEquals(240, camera.requestCode);

        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(activity.tempImageFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        if (labels.length > 0) {
            FirebaseVision.getInstance().setCloudLabels(Arrays.asList(labels));
        }
        activity.findViewById(R.id.btn_scan).performClick();
        return activity;
    }

    private static ListView awaitList(LabelDetectorResult activity) throws Exception {
        ListView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void labelsWithFoodsShowTheFoodsWithCalories() throws Exception {
        LabelDetectorResult activity = scanPhoto(new FirebaseVisionCloudLabel("apple", 0.9f), new FirebaseVisionCloudLabel("rice", 0.8f));
        ListView list = awaitList(activity);
        // Each exact match goes to the front, so the last label's food is first.
        assertEquals("1. rice", text(list.getAdapter().getView(0, null, list), R.id.tv_label_name));
        assertEquals("115 kcal", text(list.getAdapter().getView(0, null, list), R.id.tv_label_calorie));
        assertEquals("2. Apple", text(list.getAdapter().getView(1, null, list), R.id.tv_label_name));
        assertEquals("44 kcal", text(list.getAdapter().getView(1, null, list), R.id.tv_label_calorie));
        assertEquals(app.getString(R.string.result), ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aLabelWithNoFoodShowsAsALabel() throws Exception {
        LabelDetectorResult activity = scanPhoto(new FirebaseVisionCloudLabel("Tableware", 0.87f));
        ListView list = awaitList(activity);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1. Tableware", text(row, R.id.tv_label_name));
        assertEquals("87% similar", text(row, R.id.tv_label_percent));
        assertEquals(app.getString(R.string.no_match_result), ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aDetectorFailureShowsTheFailure() throws Exception {
        FirebaseVision.getInstance().setCloudFailure(new Exception("offline"));
        LabelDetectorResult activity = scanPhoto();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlv_scan_faild).getVisibility());
        assertEquals(app.getString(R.string.recognition_faild), ((TextView) activity.findViewById(R.id.tv_result_faild)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());
    }
}
