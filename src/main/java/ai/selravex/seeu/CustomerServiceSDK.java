/*
 * Exposes a chat-based customer-service SDK to React Native JavaScript as the native module
 * CustomerServiceSDK. Each bridge method forwards its arguments to the shared StarChatUtil
 * singleton, and passes the current foreground Activity where the SDK call takes one.
 * Unread-message counts come back later through a listener. They are pushed to JS as
 * CustomerServiceUnreadMessageBack events on the device event emitter, using the context kept at
 * construction.
 */
package ai.selravex.seeu;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener;

public class CustomerServiceSDK extends ReactContextBaseJavaModule {
    /**
     * Kept so that results arriving after a bridge call has returned can still be emitted to JS.
     */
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
    public void initConfig(int environmentType, String appKey, String gameId, String languageCode) {
        System.out.println("[CustomerServiceSDK] initConfig");
        // getCurrentActivity may return null when no Activity is attached, and that value is
        // passed through unchanged.
        StarChatUtil.getInstance().initConfig(getCurrentActivity(), environmentType, appKey, gameId, languageCode);
    }

    @ReactMethod
    public void openCustomModel(int environmentType, String gameId, String languageCode, String roleId,
                                String serverId, String nickname, String appKey, String level,
                                String vip_level, String userId, String custom) {

        System.out.println("[CustomerServiceSDK] openCustomModel");
        StarChatUtil.getInstance().openCustomModel(getCurrentActivity(), environmentType, gameId, languageCode, roleId, serverId, nickname, appKey, level, vip_level, userId, custom);
    }

    @ReactMethod
    public void starSdkNativeOpenFAQ(int environmentType, String appKey, String userId, String languageCode, String gameId) {
        System.out.println("[CustomerServiceSDK] starSdkNativeOpenFAQ");
        StarChatUtil.getInstance().starSdkNativeOpenFAQ(getCurrentActivity(), environmentType, appKey, userId, languageCode, gameId);
    }

    @ReactMethod
    public void queryUnreadMessageNumber(String roleId, String gameId, String userId, String nickname, String level, String vip_level) {
        // Returns at once; the count arrives later in the listener and reaches JS as an event, not
        // as a return value.
        StarChatUtil.getInstance().queryUnreadMessageNumber(getCurrentActivity(), roleId, gameId, userId, nickname, level, vip_level, new QueryUnreadMessageListener() {
            @Override
            public void queryUnreadMessageBack(int count) {
                queryUnreadMessageNumberCallback(count);
            }
        });
    }

    /**
     * Also exposed to JS, so a JS call emits the given count exactly as if the SDK had reported
     * it.
     */
    @ReactMethod
    public void queryUnreadMessageNumberCallback(Integer count) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("CustomerServiceUnreadMessageBack", count);
    }

    /**
     * Left empty on purpose: React Native's NativeEventEmitter calls removeListeners on the
     * module, so the method has to exist.
     */
    @ReactMethod
    public void removeListeners(Integer count) {}

    @Override
    public String getName() {
        return "CustomerServiceSDK";
    }
}
