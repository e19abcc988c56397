/*
 * ChatViewModel passes -1 when no response arrived; any carries the result or message.
 */
package com.elvator.chat.sdk.common.listener

/**
 * 通用回调：code为0时成功
 */
interface PublicCallback {
    fun back(code: Int, any: Any?)
}
