/*
 * Holds shared SDK string keys, a version string and integer status codes for a sent message;
 * every field except STAR_EMOJI is a mutable static.
 */
package com.elvator.chat.sdk;

public class Constants {

    public static String HEAD_CACHE_KEY = "head_cache";

    public static String HEAD_URL_CACHE_KEY = "head_cache_url";

    public static String SDK_Version = "2.19.1";

    public static final String STAR_EMOJI = "star_chat_emoji";

    public static int SEND_MESSAGE_FAILED = 1;
    public static int SEND_MESSAGE_SUCCESS = 3;
    public static int SEND_MESSAGE_LOADING = 4;//发送中
    public static int SEND_MESSAGE_TO_BE_SENT = -1;//消息待发送
}
