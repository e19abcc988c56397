/*
 * Keeps the process-wide Application and current activity in static fields and runs SDK setup when
 * an Application is supplied, either from onCreate or by a host app calling init directly. init
 * stores the application first because the network constants, crash protection, link test and
 * advertising lookup that follow are handed it or read it.
 */
package com.elvator.chat.sdk

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.common.tools.AdvertisingIdClient
import com.elvator.chat.sdk.common.tools.MultiLinkUtils
import com.elvator.chat.sdk.common.tools.crash.CrashProtect

class ChatApplication : Application() {

    companion object {
        lateinit var INSTANT: Application

        lateinit var curActivity: AppCompatActivity

        /**
         * 判断Application是否初始化
         */
        fun applicationIsInitialized(): Boolean {
            // Checks the lateinit backing field, so callers can test before reading INSTANT, which
            // throws until init has assigned it.
            return ::INSTANT.isInitialized
        }

        fun init(application: Application) {
            INSTANT = application
            /**
             * sdk版本号
             */
            NConstant.sdkVersion = "2.19.1"
            NConstant.application = INSTANT
            //防止程式崩潰的補救之策
            CrashProtect().doProtect(INSTANT)
            MultiLinkUtils.starTest()
            AdvertisingIdClient.determineAdvertisingInfo(application)
        }

    }

    override fun onCreate() {
        super.onCreate()
        init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

}
