/*
 * ChatViewModel calls it once per query, on the main thread.
 */
package com.elvator.chat.sdk.common.listener

/**
 * 未读消息数量回调，失败时为-1
 */
interface QueryUnreadMessageListener {
    fun queryUnreadMessageBack(number: Int)
}
