package ai.selravex.seeu;

import androidx.annotation.NonNull;

import com.elvator.seaartsdk.SelraVexManagement;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.star.seaartad.SelraVexUtil;

import java.util.Collections;
import java.util.List;

/**
 * Creates the "CustomerServiceSDK" module and hands the SDK listeners, which emit to JS, to the ad
 * SDK and the base SDK.
 */
public class SeeUPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        SelraVexUtil.getInstance().setListener(new MyAdsSDKListener(reactContext));
        SelraVexManagement.INSTANCE.setSdkListener(new MySelraVexSdkListener(reactContext));
        return Collections.singletonList(new CustomerServiceSDK(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
