/*
 * Customer-service chat screen for the one chat id taken from the launching intent. It shows
 * incoming messages whose chat_id matches and sends typed text through ChatViewModel. onCreate
 * registers it with StarChatUtil as both a message and a status listener, and onDestroy
 * unregisters it. A sent message enters the list at once as loading. The same object is then
 * changed to success or failure when the send callback runs, and each change is announced through
 * notifyUpdateMessageStatus. The list redraws only in receive and updateStatus.
 */
package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 客服聊天页：显示推送到本会话的消息，发送文字消息
 */
class NewChatActivity : Activity(), ReceiveMessageListener, MessageStatusListener {
    /**
     * Backs the adapter directly, so rows appear only after an add is followed by
     * notifyDataSetChanged; entries are never removed.
     */
    private val messages = ArrayList<Message>()
    private lateinit var adapter: ArrayAdapter<Message>
    private var chatId: String? = null
    /**
     * Uses the view model held by StarChatManagement, or a fresh ChatViewModel when
     * getInstance(null) or its viewModel is null. It is lazy, so this is resolved at the first
     * send.
     */
    private val viewModel by lazy { StarChatManagement.getInstance(null)?.viewModel ?: ChatViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.star_act_chat)
        // Null when the launcher passed no chat id; receive then accepts only messages whose
        // chat_id is also null.
        chatId = intent.getStringExtra(CHAT_ID)
        val appName = intent.getStringExtra(APP_NAME)
        title = appName
        requireViewById<TextView>(R.id.star_chat_title).text = appName
        adapter = object : ArrayAdapter<Message>(this, android.R.layout.simple_list_item_1, messages) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                // The root of simple_list_item_1 is a TextView, so the cast holds; the default
                // toString text is replaced by label, which reflects the send status.
                view.text = label(getItem(position)!!)
                return view
            }
        }
        requireViewById<ListView>(R.id.star_chat_list).adapter = adapter
        requireViewById<View>(R.id.star_chat_send).setOnClickListener { send() }
        StarChatUtil.getInstance().registerReceiveMessageListener(this)
        StarChatUtil.getInstance().registerMessageStatusListener(this)
    }

    /**
     * Example: status SEND_MESSAGE_FAILED with content "hi" gives star_sendFailed formatted with
     * "hi". Any other status, including received messages, shows the bare content, or "" when it
     * is null.
     */
    private fun label(message: Message): String = when (message.status) {
        Constants.SEND_MESSAGE_LOADING -> getString(R.string.star_sending, message.content)
        Constants.SEND_MESSAGE_FAILED -> getString(R.string.star_sendFailed, message.content)
        else -> message.content ?: ""
    }

    override fun receive(message: Message) {
        if (message.chat_id == chatId) {
            messages.add(message)
            adapter.notifyDataSetChanged()
        }
    }

    override fun updateStatus(message: Message) {
        adapter.notifyDataSetChanged()
    }

    private fun send() {
        val input = requireViewById<EditText>(R.id.star_chat_input)
        val content = input.text.toString()
        // Empty input sends nothing, but whitespace-only text is still sent.
        if (content.isEmpty()) return
        input.setText("")
        val message = Message()
        message.chat_id = chatId
        message.content = content
        message.from = "user"
        message.status = Constants.SEND_MESSAGE_LOADING
        messages.add(message)
        StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
        // ChatViewModel posts this callback to the main thread, so changing message and the shared
        // list here needs no locking. On code 0 the payload is the server's sequence number.
        viewModel.sendMessage(message, object : PublicCallback {
            override fun back(code: Int, any: Any?) {
                if (code == 0) {
                    message.seq = any as Long
                    message.status = Constants.SEND_MESSAGE_SUCCESS
                } else {
                    message.status = Constants.SEND_MESSAGE_FAILED
                }
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
            }
        })
    }

    /**
     * Unregisters before super.onDestroy so that no message or status callback reaches a destroyed
     * activity.
     */
    override fun onDestroy() {
        StarChatUtil.getInstance().unRegisterReceiveMessageListener(this)
        StarChatUtil.getInstance().unregisterMessageStatusListener(this)
        super.onDestroy()
    }

    companion object {
        const val APP_NAME = "app_name"
        const val CHAT_ID = "chat_id"

        /**
         * @param type 会话类型
         * @param last_SEQ 进入时会话的最新消息序号
         */
        fun start(context: Context, appName: String, sessionId: String?, chatId: String?, type: Int, last_SEQ: Long = 0) {
            val intent = Intent(context, NewChatActivity::class.java)
                .putExtra(APP_NAME, appName)
                .putExtra(CHAT_ID, chatId)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
