/*
 * Robolectric tests of the customer service chat SDK as reached through the app: the
 * CustomerServiceSDK React module and the StarCustomerManage, StarChatManagement and StarChatUtil
 * entry points. Every test starts from TestServers.start, a fresh MainActivity and the module
 * taken from the running React context. It then drives login, chat, FAQ, unread counts, avatar
 * upload or listener registries against the local chat server. Started screens are read from the
 * activity's shadow, and asynchronous replies are awaited with TestServers.idleUntil. Toast checks
 * compare against the app's string resources, so they hold in whatever locale is active.
 */
package com.elvator.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.activity.faq.FaqListActivity;
import com.elvator.chat.sdk.bean.CusResult;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.common.tools.crash.CrashProtect;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.listener.FontSizeChangeListener;
import com.elvator.chat.sdk.utils.SharedPreferencesUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.star.sdk.network.tools.NConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ai.selravex.seeu.CustomerServiceSDK;
import ai.selravex.seeu.MainActivity;
import ai.selravex.seeu.TestServers;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Avatar data passed to updateHeadData; unlike an http address, a value like this is uploaded
     * to the server.
     */
    private static final String HEAD = "aGVhZA==";
    private MainActivity activity;
    private ReactContext react;
    private CustomerServiceSDK sdk;

    @Before
    public void setUp() {
        TestServers.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        sdk = (CustomerServiceSDK) react.getNativeModule("CustomerServiceSDK");
    }

    /**
     * Resolves a string resource so that toast text compares correctly in the active locale.
     */
    private String toast(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * Drains the activity's started-intent queue until an intent for the wanted screen appears,
     * discarding intents for other screens along the way, and returns the first match. It fails
     * after the ten-second idleUntil limit.
     */
    private Intent awaitStarted(Class<? extends Activity> screen) {
        List<Intent> started = new ArrayList<>();
        TestServers.idleUntil(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) started.add(intent);
            return !started.isEmpty();
        });
        return started.get(0);
    }

    /** JS opens the chat: env 2, game 56, English, then role id, server id, nickname, app key, level, vip level, user id, custom, by StarChatUtil's names. */
    private void openChat(String appKey, String playerId) {
        // Only the app key and player id vary between tests; a wrong app key makes login fail, as
        // refusedLoginAndRefusedSocketShowTheirToasts shows.
        sdk.openCustomModel(2, "56", "en", "gamer", "Nick", "cp-1", appKey, playerId, "server-1", "sdk-1", "custom-1");
    }

    @Test
    public void setDeviceIdAndInitConfigReachTheNetworkLayer() {
        sdk.setDeviceId("device-42");
        sdk.initConfig(2, "key-1", "56", "zh-cn");
        // setDeviceId and initConfig write straight into the network and chat constants, and
        // initConfig with env 2 leaves the base URL that TestServers set.
        assertEquals("device-42", NConstant.INSTANCE.getDEVICE_ID());
        assertEquals("key-1", MConstant.INSTANCE.getAPP_KEY());
        assertEquals("56", MConstant.INSTANCE.getGAME_ID());
        assertEquals("zh-cn", MConstant.INSTANCE.getLANGUAGE_CODE());
        assertEquals(TestServers.chat.url(), NConstant.INSTANCE.getBASE_URL());
        // initConfig also initialises StarChatUtil with the application context, not the activity.
        assertEquals(RuntimeEnvironment.getApplication(), StarChatUtil.getInstance().getContext());
    }

    @Test
    public void openCustomModelLogsInAndOpensChatWithAppName() {
        openChat(TestServers.APP_KEY, "player-open");
        // The chat id extra is a five-character prefix followed by the session id from the login
        // result.
        Intent chat = awaitStarted(NewChatActivity.class);
        assertEquals("SeeU", chat.getStringExtra(NewChatActivity.APP_NAME));
        assertEquals(StarChatUtil.getInstance().getCusResult().getSession_id(), chat.getStringExtra(NewChatActivity.CHAT_ID).substring(5));

        // The first screen finishes; opened from the next one, the chat shows its loading there.
        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).isClickLogin$seeu_android());
        activity.finish();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openChat(TestServers.APP_KEY, "player-open");
        // Read right after the open and before any idling, so the dialog is still on screen.
        Dialog loading = StarChatManagement.Companion.getInstance(null).getLoading$seeu_android();
        assertTrue(loading.isShowing());
        assertEquals(activity, loading.getOwnerActivity());
        // Reopening for the same player leads to the same chat id, so the session is reused.
        assertEquals(chat.getStringExtra(NewChatActivity.CHAT_ID), awaitStarted(NewChatActivity.class).getStringExtra(NewChatActivity.CHAT_ID));
    }

    @Test
    public void refusedLoginAndRefusedSocketShowTheirToasts() {
        // The server refuses a wrong app key and the login-failure toast appears.
        openChat("wrong-key", "player-x");
        TestServers.idleUntil(() -> toast(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater).equals(ShadowToast.getTextOfLatestToast()));

        // With sockets refused, opening the chat ends in the system-error toast instead.
        TestServers.chat.setSocketsRefused(true);
        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).isClickLogin$seeu_android());
        openChat(TestServers.APP_KEY, "player-x");
        // The second open comes while the first is still in progress. The total of 2 toasts, one
        // login failure and one system error, shows that it adds no toast of its own.
        openChat(TestServers.APP_KEY, "player-x");
        TestServers.idleUntil(() -> toast(R.string.star_systemErrorPleaseTryAgain).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void chatScreenReceivesAgentMessagesAndSendsText() {
        openChat(TestServers.APP_KEY, "player-chat");
        // The chat screen is built from the intent the SDK started, as the system would build it.
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, awaitStarted(NewChatActivity.class)).setup().get();
        assertEquals("SeeU", ((TextView) chat.findViewById(R.id.star_chat_title)).getText().toString());
        ListView list = chat.findViewById(R.id.star_chat_list);

        TestServers.chat.postAgentMessage("player-chat", "Hello from support");
        // A message the server posts for this player arrives asynchronously and becomes the list's
        // only item.
        TestServers.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Hello from support", ((Message) list.getAdapter().getItem(0)).getContent());

        List<Integer> statuses = new ArrayList<>();
        // Each send reports two statuses, loading and then a final one, so two sends give four in
        // order.
        StarChatUtil.getInstance().registerMessageStatusListener(message -> statuses.add(message.getStatus()));
        ((EditText) chat.findViewById(R.id.star_chat_input)).setText("Hi");
        chat.findViewById(R.id.star_chat_send).performClick();
        TestServers.idleUntil(() -> statuses.size() == 2);
        ((EditText) chat.findViewById(R.id.star_chat_input)).setText(new String(new char[501]).replace('\0', 'x'));
        // A 501-character text ends as SEND_MESSAGE_FAILED, while the short text above succeeds.
        chat.findViewById(R.id.star_chat_send).performClick();
        TestServers.idleUntil(() -> statuses.size() == 4);
        assertEquals(Arrays.asList(Constants.SEND_MESSAGE_LOADING, Constants.SEND_MESSAGE_SUCCESS,
                Constants.SEND_MESSAGE_LOADING, Constants.SEND_MESSAGE_FAILED), statuses);
    }

    @Test
    public void faqListShowsServerTitlesForGameLanguageAndEntry() {
        // Opening the FAQ from JavaScript, from StarCustomerManage.openFAQ and through the payment
        // entry each start FaqListActivity; the entry narrows the list to its single title.
        sdk.starSdkNativeOpenFAQ(2, TestServers.APP_KEY, "player-faq", "en", "56");
        assertEquals(3, faqTitles(awaitStarted(FaqListActivity.class)).size());

        StarCustomerManage.Companion.getInstance().openFAQ();
        assertEquals(3, faqTitles(awaitStarted(FaqListActivity.class)).size());

        StarCustomerManage.Companion.getInstance().jumpToEntry("payment");
        assertEquals(Arrays.asList("My purchase did not arrive"), faqTitles(awaitStarted(FaqListActivity.class)));
    }

    /**
     * Builds the FAQ screen from the started intent and waits for a non-empty list, so a screen
     * that never gets titles times out instead of returning nothing.
     */
    private List<String> faqTitles(Intent intent) {
        ListView list = Robolectric.buildActivity(FaqListActivity.class, intent).setup().get().findViewById(R.id.star_faq_list);
        TestServers.idleUntil(() -> list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add((String) list.getAdapter().getItem(i));
        return titles;
    }

    @Test
    public void unreadCountIsEmittedAndMinusOneOnFailure() {
        // Two agent messages the player has not read make the unread count 2.
        TestServers.chat.postAgentMessage("player-unread", "one");
        TestServers.chat.postAgentMessage("player-unread", "two");
        sdk.queryUnreadMessageNumber("gamer", "Nick", "sdk-1", "cp-1", "player-unread", "server-1");
        // Counts reach JavaScript as plain numbers on the CustomerServiceUnreadMessageBack
        // channel.
        TestServers.idleUntil(() -> react.getJavaScriptSide().dataOf("CustomerServiceUnreadMessageBack").contains(2));

        // After re-initialising with a wrong app key, the query fails and reports -1 instead of
        // leaving JavaScript unanswered.
        sdk.initConfig(2, "wrong-key", "56", "en");
        sdk.queryUnreadMessageNumber("gamer", "Nick", "sdk-1", "cp-1", "player-unread", "server-1");
        TestServers.idleUntil(() -> react.getJavaScriptSide().dataOf("CustomerServiceUnreadMessageBack").contains(-1));
    }

    @Test
    public void customerManageRefusesBeforeInitAndEmptyConfig() {
        // Calling start again clears the singletons that setUp's activity created, so the manager
        // below begins uninitialised.
        TestServers.start();
        StarCustomerManage manage = StarCustomerManage.Companion.getInstance();
        // An empty app key fails init with the init-failure toast.
        manage.initConfig(activity, 2, "", "56");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(toast(R.string.star_initFailure), ShadowToast.getTextOfLatestToast());
        // updateUserInfo before a successful init is refused with the please-init toast.
        manage.updateUserInfo("en", null, null, "p", null, null, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(toast(R.string.star_pleaseInitFirse), ShadowToast.getTextOfLatestToast());
        List<Integer> counts = new ArrayList<>();
        // The unread query is refused the same way: a third toast, and the callback never receives
        // a count.
        manage.queryUnreadMessageNumber(counts::add);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(toast(R.string.star_pleaseInitFirse), ShadowToast.getTextOfLatestToast());
        assertTrue(counts.isEmpty());
    }

    @Test
    public void customerManageLogsInGamersAndGuestsAndReportsFirebase() {
        // Unlike the previous test, the manager here comes from the activity's startup in setUp
        // and accepts updateUserInfo directly.
        StarCustomerManage manage = StarCustomerManage.Companion.getInstance();
        manage.updateUserInfo("en", "sdk-1", "cp-1", "player-g", "s1", "Nick", null);
        manage.setFireBaseToken("fcm-1");
        // The token reaches the server asynchronously, so the test waits until the server has
        // recorded it.
        TestServers.idleUntil(() -> TestServers.chat.firebaseTokens().contains("fcm-1"));

        // Guest login stores its session id in shared preferences.
        manage.loginCustomer(StarCustomerManage.LOGIN_TYPE_GUEST);
        awaitStarted(NewChatActivity.class);
        String guestSession = SharedPreferencesUtil.INSTANCE.getGuestSessionInfo(activity);
        assertNotNull(guestSession);
        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).isClickLogin$seeu_android());
        // A game login flagged as guest reuses the stored guest session id; the unflagged login
        // after it gets a different session.
        manage.getGameInfoBean().setGuest(true);
        manage.loginCustomer(StarCustomerManage.LOGIN_TYPE_GAME);
        awaitStarted(NewChatActivity.class);
        assertEquals(guestSession, StarChatUtil.getInstance().getCusResult().getSession_id());

        // As between the earlier logins, the previous login must finish before the next one
        // starts.
        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).isClickLogin$seeu_android());
        manage.getGameInfoBean().setGuest(false);
        manage.loginCustomer(StarCustomerManage.LOGIN_TYPE_GAME);
        awaitStarted(NewChatActivity.class);
        assertFalse(guestSession.equals(StarChatUtil.getInstance().getCusResult().getSession_id()));

        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).isClickLogin$seeu_android());
        List<Integer> counts = new ArrayList<>();
        manage.queryUnreadMessageNumber(counts::add);
        // The callback receives 0 for this player.
        TestServers.idleUntil(() -> counts.contains(0));
        // onDestroy must leave the loading dialog hidden.
        manage.onDestroy();
        TestServers.idleUntil(() -> !StarChatManagement.Companion.getInstance(null).getLoading$seeu_android().isShowing());
    }

    @Test
    public void listenerRegistriesNotifyInOrderAndSkipNulls() {
        // Font size listeners are kept as an ordered list that allows duplicates.
        StarChatUtil util = StarChatUtil.getInstance();
        List<String> calls = new ArrayList<>();
        FontSizeChangeListener first = size -> calls.add("first " + size);
        util.registerFontSizeChangeListener(first);
        // A null registration is skipped, so notify never calls it.
        util.registerFontSizeChangeListener(null);
        util.registerFontSizeChangeListener(size -> calls.add("second " + size));
        // Registering the same listener twice makes it fire twice: first, second, first.
        util.registerFontSizeChangeListener(first);
        util.notifyFontSizeChange(2f);
        assertEquals(Arrays.asList("first 2.0", "second 2.0", "first 2.0"), calls);
        // Only the earliest copy is removed, leaving second and then the later first.
        util.unRegisterFontSizeChangeListener(first);
        calls.clear();
        util.notifyFontSizeChange(3f);
        assertEquals(Arrays.asList("second 3.0", "first 3.0"), calls);

        calls.clear();
        // The message, friend and offline registries notify in the same way and pass their
        // arguments through; the offline listener gets friend and group, so "f" and 7 give
        // "offline f7".
        util.registerReceiveMessageListener(message -> calls.add("receive " + message.getContent()));
        util.registerFriendDataChangeListener(() -> calls.add("friend"));
        util.registerOfflineMessageListener((friend, group) -> calls.add("offline " + friend + group));
        Message message = new Message();
        message.setContent("m");
        util.notifyReceiveMessageListener(message);
        util.notifyFriendDataChange();
        util.notifyOfflineMessageListener("f", 7L);
        assertEquals(Arrays.asList("receive m", "friend", "offline f7"), calls);
    }

    @Test
    public void headDataIsUploadedOncePerUserAndHttpHeadKept() {
        // Avatar data is uploaded once per cp id and player pair and cached in preferences under
        // HEAD_CACHE_KEY followed by _cp-id_player-id.
        openChat(TestServers.APP_KEY, "player-head");
        awaitStarted(NewChatActivity.class);
        StarChatManagement management = StarChatManagement.Companion.getInstance(null);
        CusResult result = StarChatUtil.getInstance().getCusResult();
        // Login sets a head on the result first, so the upload count is taken only after that.
        TestServers.idleUntil(() -> result.getHead() != null);
        int uploads = TestServers.chat.avatarUploads().size();
        management.updateHeadData(HEAD, "cp-1", "player-head");
        TestServers.idleUntil(() -> HEAD.equals(SharedPreferencesUtil.INSTANCE.getDataFromSharedPreferences(activity, Constants.HEAD_CACHE_KEY + "_cp-1_player-head")));
        // The repeat for the same player adds no upload because its cache already holds this data;
        // the other player's upload brings the total to two.
        management.updateHeadData(HEAD, "cp-1", "player-head");
        management.updateHeadData(HEAD, "cp-1", "other-player");
        TestServers.idleUntil(() -> SharedPreferencesUtil.INSTANCE.getDataFromSharedPreferences(activity, Constants.HEAD_CACHE_KEY + "_cp-1_other-player") != null);
        assertEquals(uploads + 2, TestServers.chat.avatarUploads().size());

        // An http address is stored on the login result at once and is not uploaded, so the count
        // stays at two even after idling.
        management.updateHeadData("http://img/head.png", "cp-1", "player-head");
        assertEquals("http://img/head.png", result.getHead());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(uploads + 2, TestServers.chat.avatarUploads().size());
    }

    @Test
    public void chatApplicationInitProtectsAndKeepsAnAnsweringRoute() {
        // The first base URL is expected to fail, and init has to settle on index 1, the chat
        // server.
        NConstant.INSTANCE.setBASE_URLS(new String[] {"http://127.0.0.1:1", TestServers.chat.url()});
        ChatApplication.Companion.init(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication(), ChatApplication.INSTANT);
        // Init installs CrashProtect as the default handler for uncaught exceptions.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashProtect);
        TestServers.idleUntil(() -> NConstant.INSTANCE.getDefaultUrlIndex() == 1);
    }
}
