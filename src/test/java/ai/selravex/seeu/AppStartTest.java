package ai.selravex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;

import com.elvator.chat.sdk.StarCustomerManage;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.mrousavy.camera.frameprocessor.FrameProcessorPlugin;
import com.star.seaartad.SelraVexUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ai.selravex.seeu.sdk.SDKManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        TestServers.start();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-420dpi")
    public void startedAppHasItsModulesPluginAndSdks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        ReactContext context = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

        assertTrue(context.getNativeModules().keySet().containsAll(java.util.Arrays.asList("CustomerServiceSDK", "Main", "Camera")));
        assertNotNull(FrameProcessorPlugin.lookup("FaceDetector"));
        StarCustomerManage.Companion.getInstance().updateUserInfo("en", "sdk-1", "cp-1", "player-1", "s1", "Nick", null);
        TestServers.idleUntil(() -> SelraVexUtil.getInstance().getInitAdResponse() != null);
        assertEquals(3, SelraVexUtil.getInstance().getInitAdResponse().getSlots().size());
        assertNotNull(SDKManager.instance().getAppsFlyerID());

        Configuration configuration = activity.getResources().getConfiguration();
        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (widthPx / 2.34375f), configuration.densityDpi);
        assertEquals(1.0f, configuration.fontScale, 0f);
    }
}
