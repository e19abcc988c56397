/*
 * Robolectric tests that boot MainActivity and check what startup wires together: the React native
 * modules, the FaceDetector frame plugin, the customer service, ad and event SDKs, and the screen
 * density and font configuration. The second test drives the base SDK listener and checks that
 * each result reaches JavaScript on the SelraVexSDKCallback channel as a JSON string. setUp calls
 * TestServers.start before every test, so each test builds its SDK singletons afresh against the
 * local servers.
 */
package ai.selravex.seeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;

import com.elvator.chat.sdk.StarCustomerManage;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.mrousavy.camera.frameprocessor.FrameProcessorPlugin;
import com.star.seaartad.SelraVexUtil;

import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.seaartsdk.SelraVexManagement;
import com.elvator.seaartsdk.event.SuEvent;
import org.robolectric.shadows.ShadowToast;
import com.elvator.seaartsdk.bean.LoginResponseBean;
import com.elvator.seaartsdk.interfaces.SelraVexSdkListener;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;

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
    @Config(qualifiers = "w360dp-h640dp-480dpi")
    public void startedAppHasItsModulesPluginAndSdks() {
        // setup() takes the activity through create, start and resume, and that is what runs the
        // application and React startup checked below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // The React context is whatever the instance manager already holds after startup; if
        // startup had not created it, the next line would throw.
        ReactContext context = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

        assertTrue(context.getNativeModules().keySet().containsAll(java.util.Arrays.asList("CustomerServiceSDK", "Main", "Camera")));
        assertNotNull(FrameProcessorPlugin.lookup("FaceDetector"));
        StarCustomerManage.Companion.getInstance().updateUserInfo("en", "sdk-1", "cp-1", "player-1", "s1", "Nick", null);
        assertEquals("player-1", MConstant.INSTANCE.getPLAYER_ID());
        assertNull(ShadowToast.getLatestToast());
        // The ad config arrives asynchronously, so the main looper is pumped until SelraVexUtil
        // holds it; the local ad server's reply carries five slots.
        TestServers.idleUntil(() -> SelraVexUtil.getInstance().getInitAdResponse() != null);
        assertEquals(5, SelraVexUtil.getInstance().getInitAdResponse().getSlots().size());
        // The SDK manager and the event SDK must expose one and the same non-null id.
        assertNotNull(SDKManager.instance().getAppsFlyerID());
        assertEquals(SDKManager.instance().getAppsFlyerID(), SuEvent.getInstance().getAppsFlyerId(app));

        Configuration configuration = activity.getResources().getConfiguration();
        // The activity's resources must report 460 dpi and an unscaled font even though the
        // qualifier asks for 480dpi.
        assertEquals(460, configuration.densityDpi);
        assertEquals(1.0f, configuration.fontScale, 0f);
    }

    @Test
    public void baseSdkResultsReachJsAsSelraVexSdkCallback() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactContext context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        SelraVexSdkListener listener = SelraVexManagement.INSTANCE.getSdkListener();

        // Each listener call should emit exactly one event, so events 0 to 4 follow the call
        // order.
        listener.loginSuccess(new LoginResponseBean("user-1", "token-1"));
        listener.downloadPictureResult(0, "saved");
        listener.downloadPictureResult(-2, "no space");
        listener.pictureSelectionCallback(1, Collections.singletonList("/a.png"));
        // A bundle's class loader here is Robolectric's sandbox, which gson can't write; the message
        // here has no bundle.
        listener.fireBaseMessageReceived(new RemoteMessage(null));

        List<Object> events = context.getJavaScriptSide().dataOf("SelraVexSDKCallback");
        JsonObject login = JsonParser.parseString(((JavaOnlyMap) events.get(0)).getString("data")).getAsJsonObject();
        // event_name is itself JSON-encoded, hence the quoted string, while data holds a JSON
        // document that is parsed separately.
        assertEquals("\"LoginSuccess\"", ((JavaOnlyMap) events.get(0)).getString("event_name"));
        assertEquals("user-1", login.getAsJsonObject("data").get("userId").getAsString());
        assertEquals(0, login.get("code").getAsInt());
        // A download code of 0 maps to DownloadImgSuccess and -2 maps to DownloadImgFailed.
        assertEquals("\"DownloadImgSuccess\"", ((JavaOnlyMap) events.get(1)).getString("event_name"));
        assertEquals("\"DownloadImgFailed\"", ((JavaOnlyMap) events.get(2)).getString("event_name"));
        JsonObject selection = JsonParser.parseString(((JavaOnlyMap) events.get(3)).getString("data")).getAsJsonObject();
        // A picture selection with code 1 counts as a failure. This payload names its event inside
        // the JSON as eventName and carries no data field.
        assertEquals("PictureSelectionFailed", selection.get("eventName").getAsString());
        assertFalse(selection.has("data"));
        // Even with no bundle, the message still produces a data object rather than null.
        JsonObject message = JsonParser.parseString(((JavaOnlyMap) events.get(4)).getString("data")).getAsJsonObject();
        assertEquals("fireBaseMessageReceived", message.get("eventName").getAsString());
        assertTrue(message.get("data").isJsonObject());
    }
}
