/*
 * Callback taking a friend id and a boxed, possibly null group id.
 */
package com.elvator.chat.sdk.listener;

public interface OfflineMessageListener {
    void offlineMessageListener(String friendId, Long groupId);
}
