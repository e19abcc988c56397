package com.elvator.chat.sdk.listener;

/**
 * 表情点击监听，由宿主设置
 */
public interface OnFaceClickListener {
}
