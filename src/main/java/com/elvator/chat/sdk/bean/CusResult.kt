/*
 * Gson target for login responses; field names must match the JSON keys, and absent keys keep
 * these defaults.
 */
package com.elvator.chat.sdk.bean

/**
 * 登录结果：登录给出token与session，客服登录另给出chat_id与last_SEQ
 */
class CusResult {
    var token: String? = null
    var session_id: String? = null
    var head: String? = null
    var chat_id: String? = null
    var last_SEQ: Long = 0
}
