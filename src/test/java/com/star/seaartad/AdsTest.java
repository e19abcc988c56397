/*
 * Checks SelraVexUtil's rewarded-ad flow under Robolectric through the AdsSDKCallback events that
 * JS receives. Each test starts the local servers, builds MainActivity so the React context and
 * the SDK start, and waits with TestServers.idleUntil. adEvents flattens each callback into a
 * plain string, so order and counts are easy to assert. Work scheduled seconds ahead is reached by
 * moving the main looper's clock with idleFor.
 */
package com.star.seaartad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ai.selravex.seeu.MainActivity;
import ai.selravex.seeu.TestServers;
import servers.AdSlotServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Set by startApp, which each test must call before adEvents or js.events().
     */
    private JavaScriptSide js;

    @Before
    public void setUp() {
        TestServers.start();
    }

    /** Starts the app, whose SDKManager calls SelraVexUtil.initSDK(56, activity, "formal"). */
    private void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        js = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getJavaScriptSide();
    }

    /** "event_name:code:state" of each ad event JS received. */
    private List<String> adEvents() {
        List<String> events = new ArrayList<>();
        // The cast holds because Arguments.createMap returns a JavaOnlyMap here.
        for (Object data : js.dataOf("AdsSDKCallback")) {
            JavaOnlyMap map = (JavaOnlyMap) data;
            // For example, an event_name such as LoadRewardAdStateChanged with code reward_daily
            // and state 1 gives Load:reward_daily:1; code carries the slot name.
            events.add(map.getString("event_name").replace("RewardAd", "").replace("StateChanged", "") + ":" + map.getString("code") + ":" + map.getInt("state"));
        }
        return events;
    }

    @Test
    public void initLoadsRewardSlotsThreeATick() {
        startApp();
        // Once three slots reach state 3, exactly three requests (state 1) have been seen,
        // reward_daily's request came before its state 3, and banner_home never appears.
        TestServers.idleUntil(() -> adEvents().stream().filter(e -> e.endsWith(":3")).count() == 3);
        List<String> events = adEvents();
        assertEquals(3, events.stream().filter(e -> e.startsWith("Load:") && e.endsWith(":1")).count());
        assertTrue(events.indexOf("Load:reward_daily:1") < events.indexOf("Load:reward_daily:3"));
        assertTrue(events.stream().noneMatch(e -> e.contains("banner_home")));

        // Five more seconds on the clock bring the next round, and a fourth slot reaches state 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServers.idleUntil(() -> adEvents().stream().filter(e -> e.endsWith(":3")).count() == 4);
    }

    @Test
    public void failedSlotRequestIsRetriedFiveSecondsLater() throws Exception {
        int port;
        // Takes a free port and releases it at once, so the first slot request finds nothing
        // listening and fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        startApp();
        AdSlotServer server = new AdSlotServer();
        try {
            // Waits until the failure leaves a delayed task on the main looper, with no ad
            // response stored yet.
            TestServers.idleUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            assertEquals(null, SelraVexUtil.getInstance().getInitAdResponse());
            // Listening on that port before the five-second advance lets the retry that then fires
            // succeed.
            server.start(port);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            TestServers.idleUntil(() -> SelraVexUtil.getInstance().getInitAdResponse() != null);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void showPlaysCachedAdThenReloads() {
        startApp();
        TestServers.idleUntil(() -> adEvents().contains("Load:reward_daily:3"));
        // Clears earlier events so the indexes count from the show call.
        js.events().clear();
        SelraVexUtil.getInstance().show("reward_daily");
        TestServers.idleUntil(() -> adEvents().contains("Load:reward_daily:3"));
        List<String> events = adEvents();
        int success = events.indexOf("Play:reward_daily:0");
        int end = events.indexOf("Play:reward_daily:1");
        int reward = events.indexOf("Play:reward_daily:6");
        int close = events.indexOf("Play:reward_daily:3");
        // indexOf gives -1 for a missing event, so 0 <= success and the strict chain fail if any
        // event is missing; the final Load state 1 is the reload after close.
        assertTrue(events.toString(), 0 <= success && success < end && end < reward && reward < close
                && close < events.indexOf("Load:reward_daily:1"));
    }

    @Test
    public void showReportsUnknownAndNotReadySlots() {
        startApp();
        TestServers.idleUntil(() -> adEvents().contains("Load:reward_daily:3"));
        SelraVexUtil.getInstance().show("no_such_slot");
        assertEquals("play error-->server ad params config error!", ShadowToast.getTextOfLatestToast());

        js.events().clear();
        // Both calls run on the test thread before the main looper runs any posted work; the
        // second is answered with state 5 instead of another Play 0.
        SelraVexUtil.getInstance().show("reward_daily");
        SelraVexUtil.getInstance().show("reward_daily");
        TestServers.idleUntil(() -> adEvents().contains("Load:reward_daily:3"));
        List<String> events = adEvents();
        assertEquals("Play:reward_daily:0", events.get(0));
        assertEquals("Play:reward_daily:5", events.get(1));
        assertEquals("Load:reward_daily:1", events.get(2));
    }
}
