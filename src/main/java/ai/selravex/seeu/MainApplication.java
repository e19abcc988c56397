/*
 * Application entry that owns the single ReactNativeHost and lists the native packages the bridge
 * loads: SeeUPackage, MainPackage and SelraVexCameraPackage. At process start it hands itself to
 * StarChatUtil, before any activity is created.
 */
package ai.selravex.seeu;

import android.app.Application;

import com.elvator.chat.sdk.StarChatUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.selravex.camera.SelraVexCameraPackage;
import com.selravex.main.MainPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new SeeUPackage(), new MainPackage(), new SelraVexCameraPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the application is fully set up when the chat SDK receives
        // it.
        StarChatUtil.getInstance().initApplication(this);
    }
}
