// Stand-in for Firebase ML Vision (not served): one label found in an image, confidence 0..1.
package com.google.firebase.ml.vision.cloud.label;

public class FirebaseVisionCloudLabel {
    private final String label;
    private final float confidence;

    public FirebaseVisionCloudLabel(String label, float confidence) {
        this.label = label;
        this.confidence = confidence;
    }

    public String getLabel() {
        return label;
    }

    public float getConfidence() {
        return confidence;
    }
}
