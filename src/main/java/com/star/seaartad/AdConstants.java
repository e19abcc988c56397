/*
 * Shared string values and state enums for the reward-ad flow; AdControl compares slot ad types
 * with these strings and reports the enum states.
 */
package com.star.seaartad;

public class AdConstants {

    public static final String AD_EVENT_AD_CACHED = "cached";
    public static final String AD_EVENT_AD_REQ_FAIL = "AD_REQ_FAIL";
    public static final String AD_EVENT_AD_SHOW_SUCCESS = "AD_SHOW_SUCCESS";
    public static final String AD_EVENT_AD_CLICK = "AD_CLICK";
    public static final String AD_EVENT_AD_SHOW_FAIL = "AD_SHOW_FAIL";
    public static final String AD_EVENT_AD_SHOW_END = "AD_SHOW_END";
    public static final String AD_EVENT_AD_CLOSE = "AD_CLOSE";
    public static final String USER_REWARD = "AD_USER_REWARD";
    /**
     * AdControl loads and shows only slots whose ad type equals this value.
     */
    public static final String AD_REWARD = "REWARD";
    public static final String AD_NORMAL = "NORMAL";
    public static final String AD_LIKE = "LIKE";

    /**
     * Per-slot load state kept by AdControl; its periodic loader retries only INIT and LOAD_FAILED
     * slots.
     */
    public enum RewardLoadState {
        INIT, LOADING, LOAD_FAILED, CACHED, PLAYING
    }

    /**
     * Play events that AdControl forwards while an ad is shown.
     */
    public enum RewardPlayState {
        PLAY_SUCCESS, PLAY_END, PLAY_CLICK, PLAY_CLOSE, PLAY_REWARD_VERIFY, PLAY_FAILED, PLAY_USER_REWARD
    }

}
