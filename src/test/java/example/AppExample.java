/*
 * Runs the app under Robolectric as a printed walkthrough: it starts the test servers and
 * MainActivity, takes the CustomerServiceSDK native module, and drives unread count, chat, FAQ and
 * a rewarded ad in turn. After each call, show waits for output, lets the main looper and
 * background work settle, and prints the JS events and started screens of that step. printed is a
 * cursor into the event list, so each step prints only its own events.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaScriptSide;
import com.facebook.react.bridge.ReactContext;
import com.star.seaartad.SelraVexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.selravex.seeu.CustomerServiceSDK;
import ai.selravex.seeu.MainActivity;
import ai.selravex.seeu.TestServers;

/** The README's start: the app under Robolectric, with this class as React Native's JS side. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    private MainActivity activity;
    private JavaScriptSide js;
    private int printed;

    /** Waits for what the step emits or opens, lets the rest settle, and prints it. */
    private void show(String step) throws InterruptedException {
        // Started activities are only peeked here, so the loop at the end still finds them.
        TestServers.idleUntil(() -> js.events().size() > printed || shadowOf(activity).peekNextStartedActivity() != null);
        // Twenty rounds of idle plus a 25 ms sleep give background threads about half a second to
        // post more work onto the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("== " + step);
        for (; printed < js.events().size(); printed++) System.out.println("   event  " + js.events().get(printed));
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        for (Intent screen; (screen = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("   screen " + screen.getComponent().getShortClassName() + " " + screen.getExtras());
        }
    }

    @Test
    public void run() throws InterruptedException {
        TestServers.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactContext react = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        js = react.getJavaScriptSide();
        CustomerServiceSDK chat = (CustomerServiceSDK) react.getNativeModule("CustomerServiceSDK");
        System.out.println("native modules: " + react.getNativeModules().keySet());
        show("app started");

        chat.setDeviceId("example-device");
        chat.initConfig(2, TestServers.APP_KEY, "56", "en");
        // Queues an agent message for player-1 before the unread query for that player.
        TestServers.chat.postAgentMessage("player-1", "Welcome back!");
        chat.queryUnreadMessageNumber("gamer", "Nick", "sdk-1", "cp-1", "player-1", "server-1");
        show("unread count");
        chat.openCustomModel(2, "56", "en", "gamer", "Nick", "cp-1", TestServers.APP_KEY, "player-1", "server-1", "sdk-1", "custom-1");
        show("open chat");
        chat.starSdkNativeOpenFAQ(2, TestServers.APP_KEY, "player-1", "en", "56");
        show("open FAQ");
        SelraVexUtil.getInstance().show("reward_daily");
        show("show rewarded ad reward_daily");
    }
}
