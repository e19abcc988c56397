/*
 * Adds shared headers to each request passing through this OkHttp interceptor, then hands the
 * request on down the chain. Device id, SDK version and token are read from NConstant for every
 * request. Any failure is logged and rethrown as an IOException.
 */
package com.star.sdk.net.interceptor

import android.text.TextUtils
import com.star.sdk.net.net.okLogE
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络请求公共参数拦截器
 */
class CommonRequestInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val build = chain.request().newBuilder()
            build.addHeader("Xh-Source", "selraVex")
            build.addHeader("Xh-Os", "android")
            build.addHeader("X-App-Id", "app_global_seeu")
            // Nullable values are added only once they are set, so early requests carry no device
            // or version header.
            NConstant.DEVICE_ID?.let { build.addHeader("X-Device-Id", it) }
            NConstant.sdkVersion?.let { build.addHeader("Xh-Sdk-Version", it) }
            if (!TextUtils.isEmpty(NConstant.TOKEN)) {
                build.addHeader("Token", NConstant.TOKEN)
            }
            chain.proceed(build.build())
        } catch (e: Throwable) {
            okLogE("CommonRequestInterceptor>>拦截器异常：" + e)
            // Wrapping leaves callers a single exception type, matching the @Throws declaration.
            if (e is IOException) {
                throw e
            } else {
                throw IOException(e)
            }
        }
    }
}
