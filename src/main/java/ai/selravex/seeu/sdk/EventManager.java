/*
 * Sends native events to the React Native JavaScript side through RCTDeviceEventEmitter, using one
 * shared instance with one Gson. Both methods drop the event silently when the context has no
 * active React instance.
 */
package ai.selravex.seeu.sdk;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

public class EventManager {
    private static final EventManager EVENT_MANAGER = new EventManager();
    private final Gson gson = new Gson();

    public static EventManager instance(){
        return EVENT_MANAGER;
    }

    public void event(ReactContext reactContext, String name, String event, int value){
        if(!reactContext.hasActiveReactInstance()) {
            return;
        }

        WritableMap params = Arguments.createMap();
        // The int is stored as its JSON text, so 5 arrives in JavaScript as the string "5" under
        // "data", not as a number.
        params.putString("data", gson.toJson(value));
        params.putString("event_name", name);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, params);
    }

    public void event(ReactContext reactContext, String event, WritableMap params){
        if(!reactContext.hasActiveReactInstance()) {
            return ;
        }

        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, params);
    }
}
