/*
 * Hosts the React Native screen whose JS component is registered as "SeeU". The base context first
 * passes through DisplayUtils.getConfigurationContext. The SDK manager is initialized only after
 * super.onCreate has run.
 */
package ai.selravex.seeu;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

import ai.selravex.seeu.sdk.SDKManager;
import ai.selravex.seeu.utils.DisplayUtils;

public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "SeeU";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DisplayUtils.getConfigurationContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.instance().initSDK(this);
    }
}
