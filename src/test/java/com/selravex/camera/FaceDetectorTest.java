/*
 * Tests the FaceDetector frame processor plugin on real photos, read by OpenCV in grayscale and
 * wrapped as camera frames whose single plane holds the image. Photos come from the directory
 * named by the test.photos system property, .test-photos by default. detect registers the plugin
 * through SelraVexCameraPackage, calls it on another thread and waits while the main looper runs.
 * The result map's code must be 0 for one face, 4 for two, 3 for the second photo and -1 for a
 * JPEG frame, and a frame without an image gives no map at all.
 */
package com.selravex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.mrousavy.camera.frameprocessor.FrameProcessorPlugin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import ai.selravex.seeu.TestServers;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {
    private static final String PHOTOS = System.getProperty("test.photos", ".test-photos");

    @BeforeClass
    public static void loadOpenCv() {
        // Loads OpenCV's native library once for the class, before any Mat is created.
        nu.pattern.OpenCV.loadLocally();
    }

    /** A camera frame whose luminance plane holds the gray photo; null for a frame with no image. */
    private static ImageProxy frame(Mat gray, int format) {
        Image image = gray == null ? null : new Image() {
            @Override public int getFormat() { return format; }
            @Override public int getWidth() { return gray.cols(); }
            @Override public int getHeight() { return gray.rows(); }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public void close() { }
            @Override public Plane[] getPlanes() {
                // Copies the whole Mat into one tightly packed buffer, with row stride equal to
                // the width and pixel stride 1, so a 640 by 480 photo gives 307200 bytes.
                byte[] bytes = new byte[gray.cols() * gray.rows()];
                gray.get(0, 0, bytes);
                return new Plane[] {new Plane() {
                    @Override public int getRowStride() { return gray.cols(); }
                    @Override public int getPixelStride() { return 1; }
                    @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
                }};
            }
        };
        // The proxies answer getRotationDegrees with 0 and getImage and getImageInfo with the
        // objects above. Every other method returns null, so any method with a primitive return
        // type would throw if the plugin called it.
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[] {ImageInfo.class},
                (proxy, method, args) -> method.getName().equals("getRotationDegrees") ? 0 : null);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                (proxy, method, args) -> method.getName().equals("getImage") ? image : method.getName().equals("getImageInfo") ? info : null);
    }

    /** Calls the registered plugin off the main thread, as the camera does. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> detect(ImageProxy frame) {
        // Creating the package's native modules registers the plugin under FaceDetector, which
        // lookup then finds.
        new SelraVexCameraPackage().createNativeModules(null);
        FrameProcessorPlugin plugin = FrameProcessorPlugin.lookup("FaceDetector");
        // The plugin runs on a pool thread while idleUntil pumps the main looper, so any work it
        // posts to the main thread can finish.
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> plugin.callback(frame, new Object[0]));
        TestServers.idleUntil(result::isDone);
        return (Map<String, Object>) result.join();
    }

    private static Mat photo(String name) {
        // imread returns an empty Mat, not null, when the path cannot be read.
        return Imgcodecs.imread(PHOTOS + "/" + name, Imgcodecs.IMREAD_GRAYSCALE);
    }

    @Test
    public void oneFaceGivesCodeZero() {
        Map<String, Object> result = detect(frame(photo("astronaut.png"), ImageFormat.YUV_420_888));
        assertEquals(0, result.get("code"));
        assertEquals("识别到人脸", result.get("msg"));
    }

    @Test
    public void faceCountsAndFailuresGiveTheirCodes() {
        Mat astronaut = photo("astronaut.png");
        Mat twoFaces = new Mat();
        // Two copies side by side give two faces, which the plugin reports as code 4.
        Core.hconcat(Arrays.asList(astronaut, astronaut), twoFaces);
        assertEquals(4, detect(frame(twoFaces, ImageFormat.YUV_420_888)).get("code"));
        assertEquals(3, detect(frame(photo("coffee.png"), ImageFormat.YUV_420_888)).get("code"));
        // The same photo declared as JPEG is refused with -1.
        assertEquals(-1, detect(frame(astronaut, ImageFormat.JPEG)).get("code"));
        // A frame without an image gives a null result rather than an error map.
        assertNull(detect(frame(null, 0)));
    }
}
