// Stand-in for ML Kit's input image (ML Kit is not served): the frame's luminance plane.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public int getWidth() {
        return mediaImage.getWidth();
    }

    public int getHeight() {
        return mediaImage.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * The Y plane, one byte a pixel, rows packed. Only YUV_420_888 frames can be read.
     */
    public byte[] getLuminance() {
        if (mediaImage.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Unsupported image format: " + mediaImage.getFormat());
        }
        Image.Plane plane = mediaImage.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int width = getWidth();
        byte[] luminance = new byte[width * getHeight()];
        // Rotation is only stored here: the Y plane is copied unrotated, so faces are sought in
        // the sensor's orientation. ML Kit, by contrast, first uprights the image by
        // rotationDegrees.
        for (int row = 0; row < getHeight(); row++) {
            for (int column = 0; column < width; column++) {
                luminance[row * width + column] = buffer.get(row * plane.getRowStride() + column * plane.getPixelStride());
            }
        }
        return luminance;
    }
}
