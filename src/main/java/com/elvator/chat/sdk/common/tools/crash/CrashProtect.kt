/*
 * Installs itself as the default uncaught-exception handler and remembers the handler it replaced.
 * Every uncaught throwable is logged with force. Only main-thread ones are passed on to the
 * previous handler; any other thread simply ends.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.os.Looper
import com.elvator.chat.sdk.common.tools.WCommonUtil

/**
 * 子线程的未捕获异常只记录不退出；主线程的交给原来的处理器
 */
class CrashProtect : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun doProtect(application: Application) {
        // This guard stops a second call from saving this handler as its own previous one.
        if (Thread.getDefaultUncaughtExceptionHandler() is CrashProtect) return
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        WCommonUtil.wLog("崩溃保护已开启：" + application.packageName)
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        WCommonUtil.wLogE("线程" + thread.name + "异常", e, true)
        if (thread === Looper.getMainLooper().thread) {
            previous?.uncaughtException(thread, e)
        }
    }
}
