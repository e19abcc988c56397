/*
 * Registers a React Native native module under the name "Camera". The @ReactModule annotation and
 * getName both use NAME, and the module adds no bridge methods beyond its base class.
 */
package com.selravex.camera;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SelraVexCameraModule.NAME)
public class SelraVexCameraModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Camera";

    public SelraVexCameraModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
