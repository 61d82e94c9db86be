// Stand-in for Firebase ML Vision (not served): answers through a play-services Task with the
// labels set on FirebaseVision (at most maxResults of them), or with the failure set there.
package com.google.firebase.ml.vision.cloud.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.cloud.FirebaseVisionCloudDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionCloudLabelDetector {
    private final FirebaseVisionCloudDetectorOptions options;
    private final List<FirebaseVisionCloudLabel> labels;
    private final Exception failure;

    public FirebaseVisionCloudLabelDetector(FirebaseVisionCloudDetectorOptions options, List<FirebaseVisionCloudLabel> labels, Exception failure) {
        this.options = options;
        this.labels = labels;
        this.failure = failure;
    }

    public Task<List<FirebaseVisionCloudLabel>> detectInImage(FirebaseVisionImage image) {
        if (failure != null) {
            return Tasks.forException(failure);
        }
        if (image == null || image.getBitmap() == null) {
            return Tasks.forException(new IllegalArgumentException("No image"));
        }
        List<FirebaseVisionCloudLabel> found = new ArrayList<>(labels);
        return Tasks.forResult(found.subList(0, Math.min(found.size(), options.getMaxResults())));
    }
}
