/*
 * Front door of a customer-service chat SDK. getInstance creates one shared object on first use,
 * and that object holds the current context, some configuration flags and several listener lists.
 * The register methods append to those lists, and the notify methods call them in registration
 * order, skipping null entries. The entry points (initConfig, queryUnreadMessageNumber,
 * openCustomModel, starSdkNativeOpenFAQ) resolve the language and store identity and environment
 * values in MConstant and NConstant through setEnvironmentType. They then hand off either to
 * StarChatManagement login or to the FAQ list screen.
 */
package com.elvator.chat.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.star.sdk.network.tools.NConstant;
import com.elvator.chat.sdk.activity.faq.FaqListActivity;
import com.elvator.chat.sdk.bean.CusResult;
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.common.tools.WCommonUtil;
import com.elvator.chat.sdk.common.tools.language.LanguageUtil;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.http.Logger;
import com.elvator.chat.sdk.listener.FontSizeChangeListener;
import com.elvator.chat.sdk.listener.FriendDataChangeListener;
import com.elvator.chat.sdk.listener.MessageStatusListener;
import com.elvator.chat.sdk.listener.OfflineMessageListener;
import com.elvator.chat.sdk.listener.OnFaceClickListener;
import com.elvator.chat.sdk.listener.ReceiveMessageListener;
import com.elvator.chat.sdk.socket.SocketUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StarChatUtil {
    /**
     * Overwritten by most entry points. After openCustomModel it ends up holding the Activity,
     * because login runs after setEnvironmentType stores the application context. After initConfig
     * it holds the application context.
     */
    public Context context;
    /**
     * setEnvironmentType and openCustomModel reach this shared instance through getInstance, so
     * part of their work lands here even when they are called on another instance made with the
     * public constructor.
     */
    public static StarChatUtil starChatUtil;
    //是否已经初始化配置
    private boolean isInitConfig;
    //自定义表单是否需要重新构建
    public boolean need_build_new_custom = false;
    //字体变化监听
    private List<FontSizeChangeListener> fontSizeChangeListeners = new ArrayList<>();
    //接收消息监听
    private List<ReceiveMessageListener> receiveMessageListeners = new ArrayList<>();
    //消息状态监听
    private List<MessageStatusListener> messageStatusListeners = new ArrayList<>();
    //好友数据改变监听
    private List<FriendDataChangeListener> friendDataChangeListeners = new ArrayList<>();

    /**
     * Listeners told which friend or group has offline messages. Like the other lists, it accepts
     * duplicates and nulls.
     */
    private List<OfflineMessageListener> offlineMessageListenerList = new ArrayList<>();

    /**
     * Only one face-click listener is kept; setting a new one replaces the old one.
     */
    private OnFaceClickListener onFaceClickListener;

    public OnFaceClickListener getOnFaceClickListener() {
        return onFaceClickListener;
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * Held here only for other code to read back; nothing in this class fills it.
     */
    private CusResult cusResult;

    public CusResult getCusResult() {
        return cusResult;
    }

    public void setCusResult(CusResult cusResult) {
        this.cusResult = cusResult;
    }

    public boolean isNeed_build_new_custom() {
        return need_build_new_custom;
    }

    public void setNeed_build_new_custom(boolean need_build_new_custom) {
        this.need_build_new_custom = need_build_new_custom;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static StarChatUtil getInstance() {
        if (starChatUtil == null) {
            starChatUtil = new StarChatUtil();
        }
        return starChatUtil;
    }

    public void initApplication(Application application) {
        //初始化客服应用的上下文
        ChatApplication.Companion.init(application);
    }

    public StarChatUtil() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 注册字号发生改变监听
     *
     * @param fontSizeChangeListener 字号改变监听器
     */
    public void registerFontSizeChangeListener(FontSizeChangeListener fontSizeChangeListener) {
        // No duplicate check: a listener registered twice is notified twice per event, and each
        // unregister call removes just one copy.
        fontSizeChangeListeners.add(fontSizeChangeListener);
    }

    public void registerReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        receiveMessageListeners.add(receiveMessageListener);
    }

    public void registerMessageStatusListener(MessageStatusListener messageStatusListener) {
        messageStatusListeners.add(messageStatusListener);
    }

    public void registerFriendDataChangeListener(FriendDataChangeListener pFriendDataChangeListener) {
        friendDataChangeListeners.add(pFriendDataChangeListener);
    }

    public void unregisterFriendDataChangeListener(FriendDataChangeListener pFriendDataChangeListener) {
        // The contains check makes removing an absent listener a no-op. List.remove drops only the
        // first matching entry.
        if (friendDataChangeListeners.contains(pFriendDataChangeListener)) {
            friendDataChangeListeners.remove(pFriendDataChangeListener);
        }
    }

    public void unregisterMessageStatusListener(MessageStatusListener messageStatusListener) {
        if (messageStatusListeners.contains(messageStatusListener)) {
            messageStatusListeners.remove(messageStatusListener);
        }
    }

    public void unRegisterReceiveMessageListener(ReceiveMessageListener receiveMessageListener) {
        if (receiveMessageListeners.contains(receiveMessageListener)) {
            receiveMessageListeners.remove(receiveMessageListener);
        }
    }

    public void registerOfflineMessageListener(OfflineMessageListener offlineMessageListener) {
        offlineMessageListenerList.add(offlineMessageListener);
    }

    public void unregisterOfflineMessageListener(OfflineMessageListener offlineMessageListener) {
        if (offlineMessageListenerList.contains(offlineMessageListener)) {
            offlineMessageListenerList.remove(offlineMessageListener);
        }
    }

    public void notifyOfflineMessageListener(String friendId, Long pGroupId) {
        // size() is re-read on every pass, so a listener added during a callback is still called
        // in the same pass.
        for (int i = 0; i < offlineMessageListenerList.size(); i++) {
            OfflineMessageListener offlineMessageListener = offlineMessageListenerList.get(i);
            if (offlineMessageListener != null) {
                offlineMessageListener.offlineMessageListener(friendId, pGroupId);
            }
        }
    }

    public void notifyReceiveMessageListener(Message message) {
        for (int i = 0; i < receiveMessageListeners.size(); i++) {
            ReceiveMessageListener receiveMessageListener = receiveMessageListeners.get(i);
            if (receiveMessageListener != null) {
                receiveMessageListener.receive(message);
            }
        }
    }

    public void notifyFriendDataChange() {
        for (int i = 0; i < friendDataChangeListeners.size(); i++) {
            FriendDataChangeListener friendDataChangeListener = friendDataChangeListeners.get(i);
            if (friendDataChangeListener != null) {
                friendDataChangeListener.onFriendDataChange();
            }
        }
    }

    /**
     * 通知字体改变监听
     *
     * @param pSize 字号
     */
    public void notifyFontSizeChange(float pSize) {
        for (int i = 0; i < fontSizeChangeListeners.size(); i++) {
            FontSizeChangeListener fontSizeChangeListener = fontSizeChangeListeners.get(i);
            if (fontSizeChangeListener != null) {
                fontSizeChangeListener.fontSizeChange(pSize);
            }
        }
    }

    public void notifyUpdateMessageStatus(Message message) {
        for (int i = 0; i < messageStatusListeners.size(); i++) {
            MessageStatusListener messageStatusListener = messageStatusListeners.get(i);
            if (messageStatusListener != null) {
                messageStatusListener.updateStatus(message);
            }
        }
    }

    /**
     * 取消注册字号发生改变监听
     *
     * @param fontSizeChangeListener 字号改变监听器
     */
    public void unRegisterFontSizeChangeListener(FontSizeChangeListener fontSizeChangeListener) {
        if (fontSizeChangeListeners.contains(fontSizeChangeListener)) {
            fontSizeChangeListeners.remove(fontSizeChangeListener);
        }
    }

    /**
     * 查询未读消息
     *
     */
    public void queryUnreadMessageNumber(Activity context, String roleId, String gameId, String userId, String nickname, String level, String vip_level) {
        // The Activity is stored before the initConfig check, so the context changes even when the
        // call then returns early.
        this.context = context;
        // This overload needs initConfig first, because otherwise no environment, app key or
        // language has been set.
        if (!isInitConfig) {
            Log.e("STAR_LOG_E", "请先调用 initConfig()");
            return;
        }
        // Login mode 1 with no app key, used for the unread-count query. The argument order sends
        // gameId before roleId.
        StarChatManagement.Companion.getInstance(context).login(1, null, gameId, roleId, userId, nickname, level, vip_level);
    }

    /**
     * 查询未读消息
     */
    public void queryUnreadMessageNumber(Activity context, String roleId, String gameId, String userId, String nickname, String level, String vip_level, QueryUnreadMessageListener listener) {
        // Unlike the overload above, this one does not check isInitConfig.
        this.context = context;
        // The listener is set on the manager before login, so it is already in place when login
        // produces a result.
        StarChatManagement.Companion.getInstance(context).setQueryUnreadMessageListener(listener);

        StarChatManagement.Companion.getInstance(context).login(1, null, gameId, roleId, userId, nickname, level, vip_level);
    }

    public void login(Activity context, String appKey, String roleId, String gameId, String userId, String nickname, String level, String vip_level, String custom) {
        this.context = context;
        // Mode 0 carries the app key. The custom parameter is not passed on here.
        StarChatManagement.Companion.getInstance(context).login(0, appKey, gameId, roleId, userId, nickname, level, vip_level);
    }

    public void openCustomModel(boolean environmentType, Activity context, String roleId, String serverId, String nickname, String appKey,
                                String level, String vip_level, String userId, String custom) {
        // The boolean maps to an int: false gives 1 and true gives 0. Both are below 2, so
        // setEnvironmentType turns logging on either way. The game id "4" and language "zh-cn" are
        // fixed.
        openCustomModel(context, !environmentType ? 1 : 0, "4", "zh-cn", roleId, serverId,
                nickname, appKey, level, vip_level, userId, custom);
    }

    public void openCustomModel(Activity context, int environmentType, String gameId, String languageCode, String roleId, String serverId,
                                String nickname, String appKey, String level, String vip_level, String userId, String custom) {
        Log.d("ElvaTorSDK", "开启客服模块！environmentType：" + environmentType);
        // Returns before any global value is written, so a call made too early leaves MConstant
        // unchanged.
        if (!ChatApplication.Companion.applicationIsInitialized()) {
            Log.e("ChatSdk", "请先完成客服初始化");
            return;
        }
        //添加全局用户id
        MConstant.INSTANCE.setPLAYER_ID(userId);
        //获取SIM卡的运营商代码并存储在单例对象里
        MConstant.INSTANCE.setSimOperator(WCommonUtil.INSTANCE.getSimOperator(context));
        //获取网络类型并存储在单例对象里
        MConstant.INSTANCE.setNetworkType(WCommonUtil.INSTANCE.getNetWorkConnectionType(context));


        //接收到游戏传递的语言编号，检查是否在预设的列表中      languageCode
        Locale system_language = LanguageUtil.INSTANCE.getLocale(languageCode);
        String switch_language;
        // If getLocale does not recognise the code, the string resource supplies the code passed
        // to setEnvironmentType. changeLanguage still receives the lookup result, which is null in
        // that case.
        if (system_language == null) {
            //没在列表中,使用默认值
            switch_language = context.getString(R.string.star_languageCode);
        } else {
            switch_language = languageCode;
        }
        Logger.d("到客服-接收到的languageCode：" + languageCode + "匹配到对应平台的code：" + switch_language);
        //客服多语言切换
        LanguageUtil.INSTANCE.changeLanguage(ChatApplication.INSTANT, system_language);
        // Must run before login, because it stores the environment, app key and language the login
        // uses. It also sets the shared context to the application context, which the login call
        // below replaces with the Activity again.
        setEnvironmentType(context, environmentType, appKey, gameId, switch_language);
        //登录客服
        getInstance().login(context, appKey, roleId, serverId, userId, nickname, level, vip_level, custom);
    }

    public void setDeviceId(String deviceId) {
        Log.e("ChatSdk", "设置的deviceId:" + deviceId);
        // The id is stored before the initialization check. That check only logs and does not
        // return, so the value is kept either way.
        MConstant.INSTANCE.setDEVICE_ID(deviceId);
        if (!ChatApplication.Companion.applicationIsInitialized()) {
            Log.e("ChatSdk", "请先完成客服初始化");
        }
    }

    /**
     * 设置SDK环境，environmentType 小于2时开启日志
     */
    private void setEnvironmentType(Activity context, int environmentType, String appKey, String gameId, String languageCode) {
        Log.d("STAR_LOG_", "设置环境 setEnvironmentType>>environmentType："+environmentType+">>>appKey:"+appKey);
        // Values 0 and 1 turn logging on for both MConstant and Logger. For example, 2 or above
        // turns it off.
        boolean showLog = environmentType < 2;
        MConstant.INSTANCE.setShowLog(showLog);
        Logger.setDebug(showLog);
        MConstant.INSTANCE.setGAME_ID(gameId);
        MConstant.INSTANCE.setLANGUAGE_CODE(languageCode);
        MConstant.INSTANCE.setAPP_KEY(appKey);
        // The app key is kept both in the chat constants and in the network module's constants.
        NConstant.INSTANCE.setAPP_KEY(appKey);
        NConstant.INSTANCE.updateEnvironmentType(environmentType);
        // The socket layer gets the same environment type as the network constants.
        SocketUtil.getInstance(context).setEnvironmentType(environmentType);
        // The application context is stored so the shared instance does not keep the Activity past
        // this point.
        getInstance().setContext(context.getApplicationContext());
    }

    public void initConfig(Activity context, int environmentType, String appKey, String gameId, String languageCode) {

        Log.d("STAR_LOG_", "客服初始化 initConfig>>environmentType："+environmentType+">>>appKey:"+appKey);
        // Set before anything else runs and never cleared in this class, so one call unlocks the
        // first queryUnreadMessageNumber overload for the rest of the session.
        isInitConfig = true;
        this.context = context;
        // Replaces the Activity just stored with its application context, through the shared
        // instance.
        setEnvironmentType(context, environmentType, appKey, gameId, languageCode);
    }

    /**
     * STAR_SDK原生打开FAQ
     */
    public void starSdkNativeOpenFAQ(Activity context, int environmentType, String appKey, String userId, String languageCode, String gameId) {
        // Same early exit as openCustomModel: nothing is changed until the chat application
        // reports it is initialized.
        if (!ChatApplication.Companion.applicationIsInitialized()) {
            Log.e("ChatSdk", "请先完成客服初始化");
            return;
        }
        // 接收到游戏传递的语言编号，检查是否在预设的列表中
        Locale system_language = LanguageUtil.INSTANCE.getLocale(languageCode);
        String switch_language;
        if (system_language == null) {
            //没在列表中,使用默认值
            switch_language = context.getString(R.string.star_languageCode);
        } else {
            switch_language = languageCode;
        }

        Logger.d("到FAQ-接收到的languageCode：" + languageCode + "匹配到对应平台的code：" + switch_language);
        //客服多语言切换
        LanguageUtil.INSTANCE.changeLanguage(ChatApplication.INSTANT, system_language);

        //添加全局用户id
        MConstant.INSTANCE.setPLAYER_ID(userId);

        setEnvironmentType(context, environmentType, appKey, gameId, switch_language);

        // Opens the FAQ list with no preset entries and false for its last option.
        FaqListActivity.Companion.start(context, null, null,null,false);
    }

    public void onDestroy() {
        // Passes a null context to the manager lookup and only forwards onDestroy when that lookup
        // returns an object.
        if (StarChatManagement.Companion.getInstance(null) != null) {
            StarChatManagement.Companion.getInstance(null).onDestroy();
        }
    }

}
