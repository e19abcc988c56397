// Stand-in for React Native's bridge.
package com.facebook.react.bridge;

/**
 * Lacks React Native's pushInt.
 */
public interface WritableArray extends ReadableArray {
    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushString(String value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);
}
