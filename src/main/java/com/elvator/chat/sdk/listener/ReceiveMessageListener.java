/*
 * NewChatActivity implements it and keeps only messages whose chat_id matches its own.
 */
package com.elvator.chat.sdk.listener;

import com.elvator.chat.sdk.entity.Message;

public interface ReceiveMessageListener {
    void receive(Message message);
}
