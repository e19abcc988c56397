/*
 * React Native package that supplies the Camera native module. As a side effect of module
 * creation, it registers FaceDetectorFrameProcessorPlugin with the frame-processor registry before
 * returning the module.
 */
package com.selravex.camera;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mrousavy.camera.frameprocessor.FrameProcessorPlugin;

import java.util.Collections;
import java.util.List;

/**
 * Creates the "Camera" module and registers the "FaceDetector" frame processor.
 */
public class SelraVexCameraPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Registration runs whenever the bridge asks this package for its native modules.
        FrameProcessorPlugin.register(new FaceDetectorFrameProcessorPlugin());
        return Collections.singletonList(new SelraVexCameraModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The package adds no view managers.
        return Collections.emptyList();
    }
}
