/*
 * Debug-level HTTP logging under the tag STAR_HTTP, off until setDebug(true) is called.
 */
package com.elvator.chat.sdk.http

import android.util.Log

object Logger {
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun d(msg: String) {
        if (debug) Log.d("STAR_HTTP", msg)
    }
}
