/*
 * Counts the faces in camera frames with an ML Kit detector and reports the result as a
 * code/message map. The constructor builds a fast detector with landmarks, classification and
 * contours off, because callback only looks at how many faces come back. callback wraps the
 * frame's image with its rotation and starts detection. It then blocks on a latch until the task
 * completes and returns the values that the listeners wrote.
 */
package com.selravex.camera;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.mrousavy.camera.frameprocessor.FrameProcessorPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class FaceDetectorFrameProcessorPlugin extends FrameProcessorPlugin {
    /**
     * Built by the constructor from the options.
     */
    FaceDetector detector;

    /**
     * getValue supplies the integer stored under "code" in the result map.
     */
    private enum CODE {
      ERROR(-1),
      NORMAL(0),
      NORMAL_SIDE_FACE(1),
      NORMAL_SMILE_FACE(2),
      NO_PEOPLE(3),
      TO_MANY_PEOPLE(4),
      NOT_SAME_PERSON(5);

      private int value;

      CODE(int value){
        this.value = value;
      }

      public int getValue(){
        return this.value;
      }
    }



    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public Object callback(@NonNull ImageProxy frame, @NonNull Object[] params) {
        Image mediaImage = frame.getImage();
        if (mediaImage != null) {
            InputImage image = InputImage.fromMediaImage(mediaImage, frame.getImageInfo().getRotationDegrees());
            // The listeners run on another thread, so the latch and the atomic holders carry their
            // results back to this one; the lambdas also need effectively final holders.
            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<String> resultMsgAtomic = new AtomicReference<>("");
            AtomicInteger resultCodeAtomic = new AtomicInteger();

            detector.process(image)
              .addOnSuccessListener(
              faces -> {
                System.out.println(faces.size());
                // Exactly one face gives NORMAL (0), two or more give TO_MANY_PEOPLE (4), and none
                // gives NO_PEOPLE (3); a failed task gives ERROR (-1).
                if (faces.size() == 1) {
                  resultCodeAtomic.set(CODE.NORMAL.getValue());
                  resultMsgAtomic.set("识别到人脸");
                } else if (faces.size() > 1) {
                  resultCodeAtomic.set(CODE.TO_MANY_PEOPLE.getValue());
                  resultMsgAtomic.set("太多人");
                } else {
                  resultCodeAtomic.set(CODE.NO_PEOPLE.getValue());
                  resultMsgAtomic.set("没人");
                }
              })
              .addOnFailureListener(
              e -> {
                resultCodeAtomic.set(CODE.ERROR.getValue());
                resultMsgAtomic.set("识别失败");
              }).addOnCompleteListener(task -> latch.countDown());

            try {
              latch.await();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", resultCodeAtomic.get());
            resultMap.put("msg", resultMsgAtomic.get());

            return resultMap;
        }
        // A frame with no media image yields null instead of a map.
        return null;
    }

    FaceDetectorFrameProcessorPlugin() {
        super("FaceDetector");
        FaceDetectorOptions options =
          new FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
          .setMinFaceSize(0.1f) // 最小人脸尺寸（相对图像宽度）
            .build();

      detector = FaceDetection.getClient(options);
    }
}
