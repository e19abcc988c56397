/*
 * SocketUtil calls these on the main thread with WS_STATUS_LOGIN, then drops the listener.
 */
package com.elvator.chat.sdk.common.listener

/**
 * 长连接登录阶段的回调
 */
interface WebSocketClientListener {
    fun open(status: Int)

    fun close(status: Int)
}
