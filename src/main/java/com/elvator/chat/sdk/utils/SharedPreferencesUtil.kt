/*
 * String storage in one private preferences file, star_chat_sdk, with helpers for the guest
 * session. Writes use apply, which returns before the data reaches disk. Storing null removes the
 * key, so a later read gives null.
 */
package com.elvator.chat.sdk.utils

import android.content.Context

object SharedPreferencesUtil {
    private const val NAME = "star_chat_sdk"
    private const val GUEST_SESSION = "guest_session"

    fun getDataFromSharedPreferences(context: Context, key: String): String? =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null)

    fun saveDataToSharedPreferences(context: Context, key: String, value: String?) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getGuestSessionInfo(context: Context): String? = getDataFromSharedPreferences(context, GUEST_SESSION)

    fun saveGuestSessionInfo(context: Context, session: String?) {
        saveDataToSharedPreferences(context, GUEST_SESSION, session)
    }
}
