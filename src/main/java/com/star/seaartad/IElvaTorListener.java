/*
 * Callback interface that reports, per request id, changes in rewarded-video load state and play
 * state, the latter with a watched flag and error details.
 */
package com.star.seaartad;

/**
 * 激励视频加载与播放状态回调
 */
public interface IElvaTorListener {
    void onRewardAdLoadStateChanged(String requestId, AdConstants.RewardLoadState state);

    void onRewardAdPlayStateChanged(String requestId, AdConstants.RewardPlayState state, boolean bWatchAd, int errorCode, String errorStr);
}
