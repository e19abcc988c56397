/*
 * Reads the advertising id by binding to the Google Play services identifier service and making
 * one raw binder call, then stores the answer in advertisingId. When the service cannot be
 * resolved, binding is skipped with a log line and advertisingId is left unchanged. The call runs
 * on a new thread once connected, and the binding is released right afterwards whether or not the
 * read succeeded.
 */
package com.elvator.chat.sdk.common.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel

/**
 * 通过Google Play服务的广告id服务读取广告id；没有该服务时为空
 */
object AdvertisingIdClient {
    private const val ACTION = "com.google.android.gms.ads.identifier.service.START"
    private const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"

    /**
     * Written from the worker thread and read from others, hence volatile; it stays null until a
     * read succeeds.
     */
    @Volatile
    var advertisingId: String? = null

    fun determineAdvertisingInfo(context: Context) {
        val intent = Intent(ACTION).setPackage("com.google.android.gms")
        if (context.packageManager.resolveService(intent, 0) == null) {
            WCommonUtil.wLog("广告id服务不可用")
            return
        }
        context.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                Thread {
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken(DESCRIPTOR)
                        // This is blocking IPC, which is why it runs off the main thread, where
                        // onServiceConnected is delivered.
                        service.transact(1, data, reply, 0)
                        // Rethrows any exception reported by the service, sending control to the
                        // catch.
                        reply.readException()
                        advertisingId = reply.readString()
                    } catch (e: Exception) {
                        WCommonUtil.wLogE("读取广告id失败", e)
                    } finally {
                        data.recycle()
                        reply.recycle()
                        // Inside the lambda, this is the ServiceConnection object, so exactly this
                        // binding is released.
                        context.unbindService(this)
                    }
                }.start()
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
    }
}
