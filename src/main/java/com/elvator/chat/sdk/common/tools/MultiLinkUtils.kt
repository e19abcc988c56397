/*
 * On a background thread, probes each entry of NConstant.BASE_URLS in order with GET url/ping and
 * makes the first successful one the default. Example: if the first fails and the second answers
 * 200, defaultUrlIndex becomes 1 and the third is never tried. If none answer, the index is left
 * unchanged.
 */
package com.elvator.chat.sdk.common.tools

import com.star.sdk.network.tools.NConstant
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 线上多线路测速：取第一条能连通的线路
 */
object MultiLinkUtils {
    /**
     * Each probe is capped at 5 seconds.
     */
    private val client = OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build()

    fun starTest() {
        Thread {
            for (i in NConstant.BASE_URLS.indices) {
                if (answers(NConstant.BASE_URLS[i])) {
                    NConstant.defaultUrlIndex = i
                    WCommonUtil.wLog("线路测试可用：" + NConstant.BASE_URLS[i])
                    break
                }
            }
        }.start()
    }

    private fun answers(url: String): Boolean = try {
        // use closes the response; any exception, including an unparsable URL, counts as
        // unreachable.
        client.newCall(Request.Builder().url("$url/ping").build()).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        false
    }
}
