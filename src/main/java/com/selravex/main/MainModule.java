/*
 * Registers a React Native native module named "Main". NAME feeds both the @ReactModule annotation
 * and getName, and no bridge methods are added beyond the base class.
 */
package com.selravex.main;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = MainModule.NAME)
public class MainModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Main";

    public MainModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
