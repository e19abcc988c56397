// Stand-in for React Native's instance manager: the first resumed activity creates the context
// and the packages' native modules; each resumed activity becomes the modules' current activity.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    /**
     * Creates the context and native modules synchronously on the first resume, unlike React
     * Native, which creates the context in the background rather than in onHostResume.
     */
    public void onHostResume(Activity activity) {
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(application);
            currentReactContext.onHostResume(activity);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : packages) {
                modules.addAll(reactPackage.createNativeModules(currentReactContext));
            }
            currentReactContext.initializeWithModules(modules);
        }
        currentReactContext.onHostResume(activity);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }
}
