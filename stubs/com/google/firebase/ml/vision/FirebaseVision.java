// Stand-in for Firebase ML Vision (a cloud service that can't be had here and is not served): the
// cloud label detector answers with the labels set here, or fails with the failure set here.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.cloud.FirebaseVisionCloudDetectorOptions;
import com.google.firebase.ml.vision.cloud.label.FirebaseVisionCloudLabel;
import com.google.firebase.ml.vision.cloud.label.FirebaseVisionCloudLabelDetector;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();
    private List<FirebaseVisionCloudLabel> cloudLabels = new ArrayList<>();
    private Exception cloudFailure;

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionCloudLabelDetector getVisionCloudLabelDetector(FirebaseVisionCloudDetectorOptions options) {
        return new FirebaseVisionCloudLabelDetector(options, cloudLabels, cloudFailure);
    }

    /** Labels that the cloud label detector finds in every image from now on. */
    public void setCloudLabels(List<FirebaseVisionCloudLabel> labels) {
        cloudLabels = labels;
        cloudFailure = null;
    }

    /** Makes the cloud label detector fail with this exception from now on. */
    public void setCloudFailure(Exception failure) {
        cloudFailure = failure;
    }
}
