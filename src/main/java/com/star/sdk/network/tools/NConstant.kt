/*
 * Holds process-wide SDK state for the network layer: the auth token, device id, SDK version,
 * Android context references and the active base URLs. updateEnvironmentType picks the main URL,
 * the route-1 URL and the debug flag from an environment number. The URL fields keep their dev
 * values until it is called. It must be called again after defaultUrlIndex changes for the new
 * index to take effect.
 */
package com.star.sdk.network.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import com.star.sdk.net.net.okLogE

object NConstant {
    var isDeBug: Boolean = false
    /**
     * An empty value means no token, and CommonRequestInterceptor then leaves out the Token
     * header.
     */
    var TOKEN: String = ""
    var DEVICE_ID: String? = null
    const val tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover"
    var sdkVersion: String? = null
    var application: Application? = null
    var context: Context? = null
    var cActivity: Activity? = null
    var environmentType: Int = 0

    const val BASE_URL_DEV: String = "https://dev.api.example"
    var BASE_URLS: Array<String> = arrayOf(
        "https://www.app.example"
    )
    private val BASE_URLS_ROUTE_1: Array<String> = arrayOf(
        "https://route1.api.example"
    )
    const val BASE_URL_RELEASE: String = "https://dev.api.example"

    private const val BASE_URL_PRODUCTION: String = "https://www.app.example"
    private const val BASE_URL_DEV_ROUTE_1: String = "https://dev.api.example"
    private const val BASE_URL_PRODUCTION_ROUTE_1: String = "https://route1.api.example"
    private const val BASE_URL_RELEASE_ROUTE_1: String = "https://dev.api.example"

    private const val APP_KEY_DEV: String = "xxxxx"

    var APP_KEY: String = APP_KEY_DEV
    var BASE_URL: String = BASE_URL_DEV
    var BASE_URL_ROUTE_1: String = BASE_URL_DEV_ROUTE_1

    /**
     * 线上多线路链接的当前下标
     */
    var defaultUrlIndex = 0

    fun updateEnvironmentType(type: Int) {
        environmentType = type
        // Types 0 and 1 turn isDeBug on. Any other value, negatives included (-1 is also below 2),
        // takes the else branch. There defaultUrlIndex must index both one-element arrays, so only
        // 0 works.
        isDeBug = environmentType < 2
        if (environmentType == 0) {
            BASE_URL = BASE_URL_DEV
            BASE_URL_ROUTE_1 = BASE_URL_DEV_ROUTE_1
        } else if (environmentType == 1) {
            BASE_URL = BASE_URL_RELEASE
            BASE_URL_ROUTE_1 = BASE_URL_RELEASE_ROUTE_1
        } else {
            BASE_URL = BASE_URLS[defaultUrlIndex]
            BASE_URL_ROUTE_1 = BASE_URLS_ROUTE_1[defaultUrlIndex]
        }
        okLogE("测试环境为environmentType：" + environmentType + ">>>" + BASE_URL_ROUTE_1)
    }
}
