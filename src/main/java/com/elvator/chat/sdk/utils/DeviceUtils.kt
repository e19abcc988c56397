/*
 * Returns ANDROID_ID when it is available. Otherwise it returns the id saved under device_id,
 * creating and saving a random UUID the first time one is needed, so later calls return the same
 * value.
 */
package com.elvator.chat.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtils {
    private const val DEVICE_ID = "device_id"

    /**
     * ANDROID_ID；取不到时生成一个并保存
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // An empty id counts as missing.
        if (!androidId.isNullOrEmpty()) return androidId
        return SharedPreferencesUtil.getDataFromSharedPreferences(context, DEVICE_ID)
            ?: UUID.randomUUID().toString().also { SharedPreferencesUtil.saveDataToSharedPreferences(context, DEVICE_ID, it) }
    }
}
