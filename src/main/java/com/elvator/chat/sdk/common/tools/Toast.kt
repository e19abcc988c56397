/*
 * Shows short toasts from any thread by posting them to the main looper. The resource-id form
 * resolves its string on the calling thread first.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.elvator.chat.sdk.ChatApplication

/**
 * 提示，任意线程调用都在主线程弹出
 */
fun String.toast(context: Context = ChatApplication.INSTANT) {
    val text = this
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
}

fun toast(resId: Int, context: Context = ChatApplication.INSTANT) {
    context.getString(resId).toast(context)
}
