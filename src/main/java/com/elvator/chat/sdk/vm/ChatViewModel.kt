/*
 * Customer-service HTTP client. Each public method builds a JSON POST or a GET query relative to
 * NConstant.BASE_URL, and call runs it asynchronously on the shared OkHttpClient. The body is
 * parsed into the code, msg and data envelope, and the result is posted back on the main thread. A
 * network error or a non-2xx status yields a null envelope, which the methods turn into code -1,
 * null or an empty result. login also stores the returned token in NConstant.TOKEN for later use,
 * including by SocketUtil.
 */
package com.elvator.chat.sdk.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.star.sdk.net.interceptor.CommonRequestInterceptor
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 客服接口：结果在主线程回调
 */
class ChatViewModel {
    /**
     * code defaults to -1, so a body without a "code" key counts as a failure.
     */
    private class Resp {
        var code: Int = -1
        var msg: String? = null
        var data: JsonElement? = null
    }

    /**
     * Only title is read from each FAQ element; other keys are ignored.
     */
    class FaqItem {
        var title: String? = null
    }

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val customerLoginStatus = MutableLiveData<Int>()

    fun getLiveDataCustomerLoginStatus(): MutableLiveData<Int> = customerLoginStatus

    /** 登录客服，成功后请求带上token */
    fun login(rqBean: CusRequestBean, callback: PublicCallback) {
        // Gson omits null fields of rqBean by default, and then app_key, game_id and language are
        // added to the same object.
        val body = gson.toJsonTree(rqBean).asJsonObject
        body.addProperty("app_key", MConstant.APP_KEY)
        body.addProperty("game_id", MConstant.GAME_ID)
        body.addProperty("language", MConstant.LANGUAGE_CODE)
        post("chat/login", body) { resp ->
            if (resp?.code == 0) {
                val result = gson.fromJson(resp.data, CusResult::class.java)
                // A missing token is stored as "", not null.
                NConstant.TOKEN = result.token ?: ""
                callback.back(0, result)
            } else {
                // On failure, code is the server's code, or -1 when no envelope arrived, and any
                // carries msg.
                callback.back(resp?.code ?: -1, resp?.msg)
            }
        }
    }

    /**
     * Sends an empty JSON object and passes the parsed CusResult, or null on any failure.
     */
    fun loginCustomer(callback: (CusResult?) -> Unit) {
        post("chat/customer/login", JsonObject()) { resp ->
            callback(if (resp?.code == 0) gson.fromJson(resp.data, CusResult::class.java) else null)
        }
    }

    /**
     * Reports -1 on failure, otherwise data read as an int.
     */
    fun queryUnreadMessageNumber(listener: QueryUnreadMessageListener?) {
        get("chat/unread", emptyMap()) { resp ->
            listener?.queryUnreadMessageBack(if (resp?.code == 0) resp.data!!.asInt else -1)
        }
    }

    /** 上传头像，成功时回调头像地址 */
    fun upLoadHeadData(headBase64: String, callback: PublicCallback) {
        val body = JsonObject()
        body.addProperty("head", headBase64)
        // On success, any is data read as a string; without a response the code is -1 and any is
        // null.
        post("chat/avatar", body) { resp ->
            callback.back(resp?.code ?: -1, resp?.data?.asString)
        }
    }

    /** 当前游戏与语言的客服分类编码 */
    fun customEntryConfig(callback: (List<String>?) -> Unit) {
        get("chat/entry/config", mapOf("game_id" to MConstant.GAME_ID, "language" to MConstant.LANGUAGE_CODE)) { resp ->
            callback(resp?.takeIf { it.code == 0 }?.data?.asJsonArray?.map { it.asJsonObject["code"].asString })
        }
    }

    /** 上报firebase token，未设置时不上报 */
    fun reportFireBaseInfo() {
        // Skipped entirely when the token is null or empty; the result is only logged.
        val token = MConstant.FIREBASE_TOKEN
        if (token.isNullOrEmpty()) return
        val body = JsonObject()
        body.addProperty("firebase_token", token)
        body.addProperty("player_id", MConstant.PLAYER_ID)
        post("chat/firebase", body) { resp ->
            WCommonUtil.wLog("firebase上报结果：" + resp?.code)
        }
    }

    fun faqList(entryCode: String?, languageCode: String?, callback: (List<FaqItem>?) -> Unit) {
        // A null entryCode or languageCode is dropped by get, so the server receives no filter for
        // it. Example: entryCode "a" gives entry_code=a, while null lists every category.
        val query = mapOf("game_id" to MConstant.GAME_ID, "language" to languageCode, "entry_code" to entryCode)
        get("chat/faq/list", query) { resp ->
            callback(resp?.takeIf { it.code == 0 }?.data?.asJsonArray?.map { gson.fromJson(it, FaqItem::class.java) })
        }
    }

    /** 发送消息，成功时回调服务端的消息序号 */
    fun sendMessage(message: Message, callback: PublicCallback) {
        val body = JsonObject()
        body.addProperty("chat_id", message.chat_id)
        body.addProperty("content", message.content)
        // On success, any is data read as a Long, which NewChatActivity stores as the message's
        // seq.
        post("chat/message", body) { resp ->
            callback.back(resp?.code ?: -1, resp?.data?.asLong)
        }
    }

    private fun post(path: String, body: JsonObject, back: (Resp?) -> Unit) {
        // path is joined with a single slash, so a trailing slash on BASE_URL would produce a
        // double slash.
        val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        call(Request.Builder().url(NConstant.BASE_URL + "/" + path).post(requestBody).build(), back)
    }

    private fun get(path: String, query: Map<String, String?>, back: (Resp?) -> Unit) {
        val url = (NConstant.BASE_URL + "/" + path).toHttpUrl().newBuilder()
        // Null values are skipped, so only keys with values reach the query string.
        query.forEach { (key, value) -> if (value != null) url.addQueryParameter(key, value) }
        call(Request.Builder().url(url.build()).get().build(), back)
    }

    /**
     * enqueue runs on OkHttp's dispatcher threads; both outcomes are posted to mainHandler so that
     * callers can touch views directly.
     */
    private fun call(request: Request, back: (Resp?) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                WCommonUtil.wLogE("请求失败：" + request.url, e)
                mainHandler.post { back(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val resp = response.use {
                    // use closes the response; any non-2xx status gives null, the same as a
                    // network failure.
                    if (it.isSuccessful) gson.fromJson(it.body!!.string(), Resp::class.java) else null
                }
                mainHandler.post { back(resp) }
            }
        })
    }

    companion object {
        /**
         * Built once and shared across instances; SocketUtil also opens its WebSocket through this
         * client.
         */
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor(CommonRequestInterceptor()).build()
        }
    }
}
