/*
 * Opens the FAQ list from StarChatManagement.mActivity in MConstant.LANGUAGE_CODE; a null
 * entryCode turns the category filter off, so all FAQs are shown.
 */
package com.elvator.chat.sdk.common.tools

import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.activity.faq.FaqListActivity

object JumpUtils {
    /**
     * 打开某个客服分类的FAQ列表
     */
    fun jumpToEntry(entryCode: String?) {
        FaqListActivity.start(StarChatManagement.mActivity, entryCode, null, MConstant.LANGUAGE_CODE, entryCode != null)
    }
}
