/*
 * NewChatActivity implements it and redraws its list on each call.
 */
package com.elvator.chat.sdk.listener;

import com.elvator.chat.sdk.entity.Message;

public interface MessageStatusListener {
    void updateStatus(Message message);
}
