/*
 * Keeps one OkHttp WebSocket to BASE_URL/chat/ws, authenticated by a token query parameter. Every
 * text frame is parsed as a Message and handed to StarChatUtil on the main thread. Opening or
 * failing is reported once to webSocketClientListener through onMain, which ignores sockets that
 * have since been replaced or closed. The token used is whatever NConstant.TOKEN holds when
 * initWebSocket runs.
 */
package com.elvator.chat.sdk.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel
import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 客服长连接：以token登录，收到的消息交给StarChatUtil的消息监听
 */
class SocketUtil private constructor() {
    /** 只用于一次连接的登录阶段：连上时open，连接失败时close */
    var webSocketClientListener: WebSocketClientListener? = null
    /**
     * The live socket, which onMain compares against by identity.
     */
    private var webSocket: WebSocket? = null
    /**
     * Only logged in this class.
     */
    private var environmentType = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    fun setEnvironmentType(environmentType: Int) {
        this.environmentType = environmentType
    }

    fun initWebSocket() {
        // Closing first keeps at most one socket per instance, and late callbacks from the
        // replaced socket then fail the identity check in onMain.
        closeConnect(false)
        val url = (NConstant.BASE_URL + "/chat/ws").toHttpUrl().newBuilder()
            .addQueryParameter("token", NConstant.TOKEN).build()
        WCommonUtil.wLog("连接长连接 environmentType:$environmentType>>$url")
        webSocket = ChatViewModel.client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                onMain(webSocket) { listener -> listener?.open(WS_STATUS_LOGIN) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Runs on OkHttp's reader thread; parsing happens there and only delivery is
                // posted to the main thread.
                val message = gson.fromJson(text, Message::class.java)
                mainHandler.post { StarChatUtil.getInstance().notifyReceiveMessageListener(message) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                WCommonUtil.wLogE("长连接失败", t)
                onMain(webSocket) { listener -> listener?.close(WS_STATUS_LOGIN) }
            }
        })
    }

    /** 在主线程取出登录阶段的监听，一次连接只回调一次；已被替换的连接不再回调 */
    private fun onMain(socket: WebSocket, block: (WebSocketClientListener?) -> Unit) {
        // All listener state is touched only on the main thread. Example: onOpen takes and clears
        // the listener, so a later failure of the same socket finds null and no close is reported.
        mainHandler.post {
            if (socket !== webSocket) return@post
            val listener = webSocketClientListener
            webSocketClientListener = null
            block(listener)
        }
    }

    /**
     * @param byUser 是否由用户或登录失败主动关闭
     */
    fun closeConnect(byUser: Boolean) {
        WCommonUtil.wLog("关闭长连接 byUser:$byUser")
        // 1000 is the normal-closure code; nulling the field makes later onMain callbacks from
        // this socket fail the identity check.
        webSocket?.close(1000, null)
        webSocket = null
    }

    companion object {
        const val WS_NO_STATUS = 0
        const val WS_STATUS_LOGIN = 1

        private var instance: SocketUtil? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SocketUtil = instance ?: SocketUtil().also { instance = it }
    }
}
