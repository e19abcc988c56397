// Stand-in for ML Kit's face detector options (ML Kit is not served). Only the minimum face size
// changes what OpenCV's cascade finds; the other modes have nothing to change there.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CONTOUR_MODE_NONE = 1;

    final float minFaceSize;

    private FaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        public Builder setContourMode(int contourMode) {
            return this;
        }

        /** The smallest face to find, as a share of the image's width. */
        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(minFaceSize);
        }
    }
}
