// Stand-in for VisionCamera's frame processor plugin (an npm package run through JSI). The host's
// part: registered plugins are looked up by name, as a JS frame processor would call them.
package com.mrousavy.camera.frameprocessor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FrameProcessorPlugin {
    private static final Map<String, FrameProcessorPlugin> plugins = new ConcurrentHashMap<>();
    private final String name;

    protected FrameProcessorPlugin(@NonNull String name) {
        this.name = name;
    }

    public abstract @Nullable Object callback(@NonNull ImageProxy image, @NonNull Object[] params);

    public static void register(@NonNull FrameProcessorPlugin plugin) {
        plugins.put(plugin.name, plugin);
    }

    public static @Nullable FrameProcessorPlugin lookup(String name) {
        return plugins.get(name);
    }
}
