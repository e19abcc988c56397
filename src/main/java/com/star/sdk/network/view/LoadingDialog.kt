/*
 * A dialog that shows only a spinning progress bar, cannot be dismissed with back, and records the
 * activity that created it as its owner.
 */
package com.star.sdk.network.view

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * 请求中的加载框
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        setOwnerActivity(activity)
    }
}
