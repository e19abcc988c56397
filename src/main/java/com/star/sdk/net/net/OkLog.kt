/*
 * Writes network-module error messages to Android's error log under one fixed tag.
 */
package com.star.sdk.net.net

import android.util.Log

/**
 * 网络模块错误日志
 */
fun okLogE(msg: String) {
    Log.e("STAR_NET", msg)
}
