/*
 * Maps the five supported language codes to Locales and applies a locale to a context's resources.
 */
package com.elvator.chat.sdk.common.tools.language

import android.content.Context
import java.util.Locale

object LanguageUtil {
    /** 客服支持的语言编码 */
    private val LOCALES = mapOf(
        "en" to Locale.ENGLISH,
        "zh-cn" to Locale.SIMPLIFIED_CHINESE,
        "zh-tw" to Locale.TRADITIONAL_CHINESE,
        "ja" to Locale.JAPANESE,
        "ko" to Locale.KOREAN
    )

    /**
     * 不在列表中的编码返回null
     */
    fun getLocale(code: String?): Locale? = LOCALES[code?.lowercase()]

    fun changeLanguage(context: Context, locale: Locale?) {
        // Changes the Resources configuration in place. Example: "ZH-TW" is lowercased and maps to
        // TRADITIONAL_CHINESE, while an unknown code gives null, which makes this a no-op.
        if (locale == null) return
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
