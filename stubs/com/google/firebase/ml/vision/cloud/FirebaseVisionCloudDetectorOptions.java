// Stand-in for Firebase ML Vision (not served): options of the cloud detector; only the result
// limit matters to the stand-in, which has one model.
package com.google.firebase.ml.vision.cloud;

public class FirebaseVisionCloudDetectorOptions {
    private final int maxResults;

    private FirebaseVisionCloudDetectorOptions(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public static class Builder {
        private int maxResults = 10;

        public Builder setModelType(int modelType) {
            return this;
        }

        public Builder setMaxResults(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public FirebaseVisionCloudDetectorOptions build() {
            return new FirebaseVisionCloudDetectorOptions(maxResults);
        }
    }
}
