/*
 * Process-wide mutable settings shared by the chat SDK. ChatViewModel reads the game id, app key,
 * language, player id and Firebase token, and WCommonUtil reads showLog. DEVICE_ID holds no value
 * of its own and forwards to NConstant.DEVICE_ID, so the two always agree.
 */
package com.elvator.chat.sdk.common.tools

import com.elvator.chat.sdk.bean.CusRequestBean
import com.star.sdk.network.tools.NConstant

/**
 * 客服全局参数
 */
object MConstant {
    var showLog: Boolean = false
    var GAME_ID: String? = null
    var APP_KEY: String? = null
    var LANGUAGE_CODE: String? = null
    var PLAYER_ID: String? = null
    var FIREBASE_TOKEN: String? = null
    var simOperator: String? = null
    var networkType: String? = null
    var rqLoginBean: CusRequestBean? = null

    /**
     * 设备id与网络层共用，请求头X-Device-Id由此而来
     */
    var DEVICE_ID: String?
        get() = NConstant.DEVICE_ID
        set(value) {
            NConstant.DEVICE_ID = value
        }
}
