/*
 * Logging gated by MConstant.showLog, plus small app and device lookups. wLogE still prints with
 * logging off when force is true, which is how CrashProtect calls it.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.util.Log

object WCommonUtil {
    private const val TAG = "STAR_LOG_"

    fun wLog(msg: String) {
        if (MConstant.showLog) Log.d(TAG, msg)
    }

    /**
     * @param force 生产环境也输出
     */
    fun wLogE(msg: String, e: Throwable? = null, force: Boolean = false) {
        if (MConstant.showLog || force) Log.e(TAG, msg, e)
    }

    fun getAppName(context: Context): String? {
        val label = context.applicationInfo.loadLabel(context.packageManager)
        // An empty label gives null.
        return if (label.isEmpty()) null else label.toString()
    }

    /**
     * Returns "" when no telephony service is available.
     */
    fun getSimOperator(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simOperator ?: ""
    }

    /**
     * Returns "none" when there is no manager, no active network or no capabilities. Wi-Fi is
     * tested first, so a network with both transports reports "wifi"; any other transport, such as
     * Ethernet, gives "other".
     */
    fun getNetWorkConnectionType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }
}
