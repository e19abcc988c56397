// Stand-in for ML Kit's face detector (ML Kit is not served): OpenCV's frontal-face cascade on the
// image's luminance plane, on a background thread, its result in a real Task.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceDetector {
    /** Where the cascade lies; Debian's opencv-data puts it at the default. */
    public static final String CASCADE_PROPERTY = "mlkit.face.cascade";
    private static final String DEFAULT_CASCADE = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static CascadeClassifier classifier;

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    private static synchronized CascadeClassifier classifier() {
        if (classifier == null) {
            nu.pattern.OpenCV.loadLocally();
            classifier = new CascadeClassifier(System.getProperty(CASCADE_PROPERTY, DEFAULT_CASCADE));
            if (classifier.empty()) {
                throw new IllegalStateException("No face cascade at " + System.getProperty(CASCADE_PROPERTY, DEFAULT_CASCADE));
            }
        }
        return classifier;
    }

    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(detect(image));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Faces come from OpenCV's Haar cascade on the raw luminance, not from ML Kit's model. Only
     * minFaceSize is used, as a pixel floor: 0.1 on a 640-wide frame gives 64×64. A missing
     * cascade fails the Task rather than throwing.
     */
    private List<Face> detect(InputImage image) {
        byte[] luminance = image.getLuminance();
        Mat gray = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC1);
        gray.put(0, 0, luminance);
        MatOfRect found = new MatOfRect();
        int minSize = Math.round(options.minFaceSize * image.getWidth());
        classifier().detectMultiScale(gray, found, 1.1, 3, 0, new Size(minSize, minSize), new Size());
        List<Face> faces = new ArrayList<>();
        for (org.opencv.core.Rect rect : found.toArray()) {
            faces.add(new Face(new Rect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height)));
        }
        return faces;
    }
}
