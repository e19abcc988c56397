/*
 * Fixture shared by the app tests, keeping the two local servers in static fields so they outlive
 * a single test. start has to run before the activity or SDKs are built. It rewrites the chat base
 * URLs and sets the ad server property that HttpUtil.setDebug reads. It also nulls the SDK
 * singletons, so the next getInstance creates new ones. idleUntil is how tests wait for network
 * replies and background work while main-thread tasks keep running.
 */
package ai.selravex.seeu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.vm.ChatViewModel;
import com.star.sdk.network.tools.NConstant;
import com.star.seaartad.HttpUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import servers.AdSlotServer;
import servers.ChatServer;

/** Starts the stand-in servers once, points the app's settings at them and resets the SDK singletons. */
public final class TestServers {
    public static final String APP_KEY = "YOUR_MASTER_APP_KEY";
    public static ChatServer chat;
    public static AdSlotServer ads;

    public static synchronized void start() {
        try {
            // Servers are created once per JVM. Later calls only reapply settings and reset state,
            // which lets a test call start again partway through.
            if (chat == null) {
                chat = new ChatServer(APP_KEY).start();
                ads = new AdSlotServer().start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        NConstant.INSTANCE.setBASE_URLS(new String[] {chat.url()});
        NConstant.INSTANCE.setDefaultUrlIndex(0);
        // As a system property, this address overrides whatever env the app passes to
        // HttpUtil.setDebug.
        System.setProperty(HttpUtil.SERVER_PROPERTY, ads.url());
        // An earlier test may have switched sockets to refused, so the default is restored here.
        chat.setSocketsRefused(false);
        // Chat calls of an earlier test still in flight are answered before the SDK state is reset.
        idleUntil(() -> ChatViewModel.Companion.getClient().dispatcher().runningCalls().stream().allMatch(call -> call.request().url().encodedPath().equals("/chat/ws")));
        // This final idle runs the main-thread tasks still queued by those calls before their
        // singletons are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] field : new String[][] {{"com.elvator.chat.sdk.StarChatManagement", "instance"},
                {"com.elvator.chat.sdk.StarCustomerManage", "instance"}, {"com.elvator.chat.sdk.StarChatUtil", "starChatUtil"},
                {"com.star.seaartad.SelraVexUtil", "instance"}, {"com.star.seaartad.AdControl", "instance"}}) {
            try {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                // A null target sets a static field; a class or field that cannot be found makes
                // start fail with IllegalStateException.
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten-second budget. The condition is checked before each pass, so one that already holds
        // returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads, such as network calls, time to post
                // their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TestServers() {
    }
}
