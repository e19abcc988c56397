/*
 * Lists FAQ titles fetched through ChatViewModel.faqList for one language, optionally limited to
 * one category. The launch extras decide the query. entry_code is used only when is_entry is true,
 * and a missing language falls back to MConstant.LANGUAGE_CODE. Results arrive on the main thread,
 * are appended to titles, and the adapter is refreshed.
 */
package com.elvator.chat.sdk.activity.faq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * FAQ列表：游戏与语言的FAQ标题，指定分类时只列该分类
 */
class FaqListActivity : Activity() {
    private val titles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.star_act_faq_list)
        val entryName = intent.getStringExtra(ENTRY_NAME)
        // Without an entry name, the title text from the layout is kept.
        if (entryName != null) requireViewById<TextView>(R.id.star_faq_title).text = entryName
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, titles)
        requireViewById<ListView>(R.id.star_faq_list).adapter = adapter
        val entryCode = if (intent.getBooleanExtra(IS_ENTRY, false)) intent.getStringExtra(ENTRY_CODE) else null
        val languageCode = intent.getStringExtra(LANGUAGE_CODE) ?: MConstant.LANGUAGE_CODE
        // A failed request yields null, so the list stays empty; a null title shows as an empty
        // row.
        ChatViewModel().faqList(entryCode, languageCode) { items ->
            items?.forEach { titles.add(it.title ?: "") }
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val ENTRY_CODE = "entry_code"
        private const val ENTRY_NAME = "entry_name"
        private const val LANGUAGE_CODE = "language_code"
        private const val IS_ENTRY = "is_entry"

        fun start(activity: Activity) {
            // With no category, name or language, this lists every FAQ in MConstant.LANGUAGE_CODE.
            start(activity, null, null, null, false)
        }

        /**
         * @param isEntry 是否只列entryCode分类
         */
        fun start(context: Context, entryCode: String?, entryName: String?, languageCode: String?, isEntry: Boolean) {
            val intent = Intent(context, FaqListActivity::class.java)
                .putExtra(ENTRY_CODE, entryCode)
                .putExtra(ENTRY_NAME, entryName)
                .putExtra(LANGUAGE_CODE, languageCode)
                .putExtra(IS_ENTRY, isEntry)
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
