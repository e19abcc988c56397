/*
 * Turns rewarded-ad load and play state changes from the ad SDK into integer codes and emits them
 * to JavaScript. Both callbacks share one private emitter that sends every event on the
 * AdsSDKCallback channel. The event_name field tells the two kinds of event apart.
 */
package ai.selravex.seeu;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.star.seaartad.AdConstants;
import com.star.seaartad.IElvaTorListener;

class MyAdsSDKListener implements IElvaTorListener {
    ReactApplicationContext reactContext;

    public MyAdsSDKListener(ReactApplicationContext context) {
        reactContext = context;
    }

    @Override
    public void onRewardAdLoadStateChanged(String requestId, AdConstants.RewardLoadState rewardLoadState) {
        // Any state not listed below stays 0; for example, CACHED maps to 3.
        int state = 0;
        switch (rewardLoadState) {
            case LOADING:
                state = 1;
                break;
            case LOAD_FAILED:
                state = 2;
                break;
            case CACHED:
                state = 3;
                break;
            case PLAYING:
                state = 4;
                break;
        }

        System.out.println("[AdsSDK] RewardAdLoadStateChanged code:" + requestId + " state:" + rewardLoadState + " int:" + state);
        // requestId travels in the payload's code field.
        this.call("RewardAdLoadStateChanged", requestId, state);
    }

    @Override
    public void onRewardAdPlayStateChanged(String requestId, AdConstants.RewardPlayState rewardPlayState, boolean bWatchAd, int errorCode, String errorStr) {
        // This numbering is separate from the load states, so JS must read event_name before it
        // interprets state; for example, PLAY_FAILED is 5, and unlisted states give 0.
        int state = 0;
        switch (rewardPlayState) {
            case PLAY_END:
                state = 1;
                break;
            case PLAY_CLICK:
                state = 2;
                break;
            case PLAY_CLOSE:
                state = 3;
                break;
            case PLAY_REWARD_VERIFY:
                state = 4;
                break;
            case PLAY_FAILED:
                state = 5;
                break;
            case PLAY_USER_REWARD:
                state = 6;
                break;
        }

        System.out.println("[AdsSDK] RewardAdPlayStateChanged code:" + requestId + " state:" + rewardPlayState + " int:" + state);
        this.call("RewardAdPlayStateChanged", requestId, state);
    }

    /**
     * Builds a fresh map with state, code and event_name for each event and hands it to emit.
     */
    private void call(String eventName, String code, int state) {
        WritableMap payLoad = Arguments.createMap();
        payLoad.putInt("state", state);
        payLoad.putString("code", code);
        payLoad.putString("event_name", eventName);

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("AdsSDKCallback", payLoad);
    }
}
