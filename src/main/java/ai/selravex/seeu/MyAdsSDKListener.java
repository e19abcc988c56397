package ai.selravex.seeu;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.star.seaartad.AdConstants;
import com.star.seaartad.IElvaTorListener;

/**
 * Turns ad SDK callbacks into "AdsSDKCallback" events for JS.
 */
class MyAdsSDKListener implements IElvaTorListener {
    ReactApplicationContext reactContext;
    private Gson gson = new Gson();

    public MyAdsSDKListener(ReactApplicationContext context) {
        reactContext = context;
    }

    @Override
    public void onRewardAdLoadStateChanged(String s, AdConstants.RewardLoadState rewardLoadState) {
        // Any load state not listed below is sent as 0. JS reads the numbers 1 to 4, so
        // renumbering them breaks the JS side. A null state throws in the switch.
        int i = 0;
        switch (rewardLoadState) {
            case LOADING:
                i = 1;
                break;
            case LOAD_FAILED:
                i = 2;
                break;
            case CACHED:
                i = 3;
                break;
            case PLAYING:
                i = 4;
                break;
        }

        System.out.println("[AdsSDK] RewardAdLoadStateChanged code:" + s + " state:" + rewardLoadState + " int:" + i);
        this.call("RewardAdLoadStateChanged", s, i);
    }

    @Override
    public void onRewardAdPlayStateChanged(String s, AdConstants.RewardPlayState rewardPlayState, boolean b, int i, String s1) {
        // Play states follow the same scheme: 1 to 6 for the listed states and 0 otherwise. The
        // boolean, the int and the second string from the SDK are not forwarded.
        int e = 0;
        switch (rewardPlayState) {
            case PLAY_END:
                e = 1;
                break;
            case PLAY_CLICK:
                e = 2;
                break;
            case PLAY_CLOSE:
                e = 3;
                break;
            case PLAY_REWARD_VERIFY:
                e = 4;
                break;
            case PLAY_FAILED:
                e = 5;
                break;
            case PLAY_USER_REWARD:
                e = 6;
                break;
        }

        System.out.println("[AdsSDK] RewardAdPlayStateChanged code:" + s + " state:" + rewardPlayState + " int:" + e);
        this.call("RewardAdPlayStateChanged", s, e);
    }

    /**
     * All ad events share one channel. JS tells them apart by event_name, and the SDK's code
     * string is under "code".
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
