/*
 * Parameterless callback signalling that friend data has changed.
 */
package com.elvator.chat.sdk.listener;

public interface FriendDataChangeListener {
    void onFriendDataChange();
}
