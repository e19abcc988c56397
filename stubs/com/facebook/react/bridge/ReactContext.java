// Stand-in for React Native's context: the host makes it active once the app's modules exist,
// and its device event emitter hands each event to the JS side.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final JavaScriptSide javaScriptSide = new JavaScriptSide();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private volatile boolean active;
    private @Nullable Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The host's part: the app's native modules are registered and the instance runs. */
    public void initializeWithModules(Iterable<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
        active = true;
    }

    public boolean hasActiveReactInstance() {
        return active;
    }

    public void destroy() {
        active = false;
    }

    public @Nullable NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public Map<String, NativeModule> getNativeModules() {
        return nativeModules;
    }

    public @Nullable Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(@Nullable Activity activity) {
        currentActivity = activity;
    }

    public JavaScriptSide getJavaScriptSide() {
        return javaScriptSide;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = javaScriptSide::receive;
        return (T) emitter;
    }
}
