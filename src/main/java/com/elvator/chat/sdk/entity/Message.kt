/*
 * Gson fills it from socket JSON; keys absent from the JSON keep these defaults.
 */
package com.elvator.chat.sdk.entity

import com.elvator.chat.sdk.Constants

/**
 * 聊天消息，status取Constants中的发送状态
 */
class Message {
    var chat_id: String? = null
    var content: String? = null
    var from: String? = null
    var seq: Long = 0
    var status: Int = Constants.SEND_MESSAGE_TO_BE_SENT
}
