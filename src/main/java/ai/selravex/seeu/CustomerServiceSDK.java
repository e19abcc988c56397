package ai.selravex.seeu;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener;

public class CustomerServiceSDK extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    public CustomerServiceSDK(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void setDeviceId(String deviceId) {
        System.out.println("[CustomerServiceSDK] setDeviceId: " + deviceId);
        StarChatUtil.getInstance().setDeviceId(deviceId);
    }

    @ReactMethod
    public void initConfig(int appId, String appKey, String appSecret, String appToken) {
        System.out.println("[CustomerServiceSDK] initConfig");
        // getCurrentActivity is null when no activity is attached, and that null is handed to the
        // SDK unchanged. Call this only once an activity exists.
        StarChatUtil.getInstance().initConfig(getCurrentActivity(), appId, appKey, appSecret, appToken);
    }

    @ReactMethod
    public void openCustomModel(int faqType, String title, String headimgurl, String furl,
                                String nickname, String pix, String phoneNumber, String phoneCode,
                                String userId, String extra1, String extra2) {

        System.out.println("[CustomerServiceSDK] openCustomModel");
        StarChatUtil.getInstance().openCustomModel(getCurrentActivity(), faqType, title, headimgurl, furl, nickname, pix, phoneNumber, phoneCode, userId, extra1, extra2);
    }

    @ReactMethod
    public void starSdkNativeOpenFAQ(int headimgurl, String furl, String nickname, String pix, String phoneNumber) {
        System.out.println("[CustomerServiceSDK] starSdkNativeOpenFAQ");
        StarChatUtil.getInstance().starSdkNativeOpenFAQ(getCurrentActivity(), headimgurl, furl, nickname, pix, phoneNumber);
    }

    @ReactMethod
    public void queryUnreadMessageNumber(String uesrID, String appID, String note, String headimgurl, String nickname, String url) {
        // The count comes back later through the listener and reaches JS as an event, not as a
        // return value.
        StarChatUtil.getInstance().queryUnreadMessageNumber(getCurrentActivity(), uesrID, appID, note, headimgurl, nickname, url, new QueryUnreadMessageListener() {
            @Override
            public void queryUnreadMessageBack(int i) {
                queryUnreadMessageNumberCallback(i);
            }
        });
    }

    @ReactMethod
    public void queryUnreadMessageNumberCallback(Integer numb) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("CustomerServiceUnreadMessageBack", numb);
    }

    /**
     * Empty on purpose. A JS NativeEventEmitter over this module calls removeListeners, and no
     * listener state is kept here.
     */
    @ReactMethod
    public void removeListeners(Integer count) {}

    @Override
    public String getName() {
        return "CustomerServiceSDK";
    }
}
