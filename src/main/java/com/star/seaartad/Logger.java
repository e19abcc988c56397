/*
 * Writes debug and info messages to Android's log under the SeaArtAd tag.
 */
package com.star.seaartad;

import android.util.Log;

public class Logger {
    private static final String TAG = "SeaArtAd";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
