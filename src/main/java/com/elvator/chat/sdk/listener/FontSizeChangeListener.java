/*
 * Callback that receives a new font size as a float.
 */
package com.elvator.chat.sdk.listener;

public interface FontSizeChangeListener {
    void fontSizeChange(float size);
}
