/*
 * Acts as the single entry point of the customer-service chat SDK. initConfig stores the activity,
 * keys and environment in the shared MConstant and NConstant holders and gets the
 * StarChatManagement. updateUserInfo fills the shared GameInfoBean and applies a language.
 * loginCustomer then builds a CusRequestBean from that bean and passes it to the chat management.
 * updateUserInfo, queryUnreadMessageNumber and jumpToEntry stop with a toast until initConfig has
 * succeeded, and several methods read the activity that only initConfig assigns.
 */
package com.elvator.chat.sdk

import android.app.Activity
import android.text.TextUtils
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.GameInfoBean
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.elvator.chat.sdk.http.Logger
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.DeviceUtils
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 冷启动：先initConfig，再updateUserInfo，最后loginCustomer
// 热启动：updateUserInfo, loginCustomer
class StarCustomerManage {

    /**
     * The LOGIN_TYPE constants are the login-type strings put into the request by loginCustomer.
     */
    companion object {
        const val LOGIN_TYPE_GAME = "gamer"
        const val LOGIN_TYPE_GUEST = "guest"

        private var instance: StarCustomerManage? = null

        /**
         * Marked Synchronized so that concurrent first calls share one check-and-create and end
         * with a single instance.
         */
        @Synchronized
        fun getInstance(): StarCustomerManage = instance ?: StarCustomerManage().also { instance = it }
    }

    /**
     * There is one bean per manager. updateUserInfo and setAvatar overwrite its fields, and
     * loginCustomer reads them when building each request.
     */
    val gameInfoBean by lazy { GameInfoBean() }

    private lateinit var activity: Activity
    private var chatManagement: StarChatManagement? = null
    /**
     * Becomes true only when both appKey and gameId are non-empty. Nothing in this class resets it
     * to false.
     */
    private var isInit = false

    /**
     * 初始化环境配置
     * @param environmentType 环境类型；0开发，1：测试，2：生产
     */
    fun initConfig(activity: Activity, environmentType: Int = 0, appKey: String, gameId: String) {
        WCommonUtil.wLog("设置环境 setEnvironmentType>>environmentType：${environmentType}>>>appKey:${appKey}")
        this.activity = activity
        // The activity is already assigned when this check fails, but isInit stays false, so the
        // guarded methods keep refusing.
        if(appKey.isEmpty() || gameId.isEmpty()) {
            WCommonUtil.wLogE("初始化失败 appKey（${appKey}）或者gameId（${gameId}）不能为空")
            toast(R.string.star_initFailure, activity)
            return
        }
        isInit = true
        // 生产环境（2及以上）不输出日志
        val showLog = environmentType < 2
        MConstant.showLog = showLog
        Logger.setDebug(showLog)
        MConstant.GAME_ID = gameId

        // A device id that was already set, for example by setDeviceId, is kept instead of being
        // replaced.
        if (TextUtils.isEmpty(MConstant.DEVICE_ID))
            MConstant.DEVICE_ID = DeviceUtils.getDeviceId(activity)
        MConstant.APP_KEY = appKey
        NConstant.APP_KEY = appKey

        // The same environmentType goes to the network constants and to the socket, so both use
        // the same environment.
        NConstant.updateEnvironmentType(environmentType)
        SocketUtil.getInstance(activity).setEnvironmentType(environmentType)
        StarChatUtil.getInstance().context = activity.applicationContext
        chatManagement = StarChatManagement.getInstance(activity)
    }

    /**
     * 更新渠道编码、游戏用户基本信息
     * @param languageCode String 语言编码
     * @param sdkAccountId String 渠道游戏登录，用户ID
     * @param cpAccountId String CP用户ID
     * @param playerId String 游戏内玩家ID
     * @param serviceId String 游戏内服务器编号
     * @param nickName String 游戏内用户昵称
     * @param headBase64 String? 游戏玩家头像
     */
    fun updateUserInfo(
        languageCode: String? = null, sdkAccountId: String? = null, cpAccountId: String? = null,
        playerId: String? = null, serviceId: String? = null, nickName: String? = null, headBase64: String? = null
    ) {
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
            return
        }
        // The language is applied before the user fields are written.
        updateLanguageCode(languageCode)
        MConstant.PLAYER_ID = playerId
        gameInfoBean.apply {
            this.sdkAccountId = sdkAccountId
            this.cpAccountId = cpAccountId
            this.playerId = playerId
            this.serviceId = serviceId
            this.nickName = nickName
            this.headBase64 = headBase64
        }
        // The report runs after the bean fields are set. It does nothing while chatManagement is
        // null.
        chatManagement?.viewModel?.reportFireBaseInfo()
    }

    /**
     * 设置/更新Firebase token
     * @param fireBaseToken Firebase token
     */
    fun setFireBaseToken(fireBaseToken: String?) {
        MConstant.FIREBASE_TOKEN = fireBaseToken
        // Before initConfig, chatManagement is null, so only the token constant is stored and no
        // report is sent.
        chatManagement?.viewModel?.reportFireBaseInfo()
    }

    /**
     * 设置头像
     * @param headBase64 游戏玩家头像
     */
    fun setAvatar(headBase64: String? = null) {
        gameInfoBean.headBase64 = headBase64
    }

    /**
     * 更新用户当前语言
     * @param languageCode String 语言编码
     */
    private fun updateLanguageCode(languageCode: String? = null) {
        var code: String? = languageCode
        val locale = LanguageUtil.getLocale(code)
        // When getLocale gives no locale for the code, for example for null or an unrecognised
        // code, the code falls back to the star_languageCode resource string.
        if (locale == null) {
            code = activity.getString(R.string.star_languageCode)
        }
        MConstant.LANGUAGE_CODE = code
        LanguageUtil.changeLanguage(ChatApplication.INSTANT, locale)
        // Refreshes the entry configuration so it follows the newly applied language.
        chatManagement?.customEntryConfig()
    }

    /**
     * 登录(游戏用户)
     * @param loginType 登录类型，gamer：玩家登录；guest：游客模式
     */
    fun loginCustomer(loginType: String? = null) {
        // The public overload runs the internal one on the main dispatcher with actionType 0,
        // which means a login or customer-service query.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                loginCustomer(0, loginType)
            }
        }
    }

    internal fun loginCustomer(actionType: Int = 0, loginType: String? = null) {
        // 0：查询登录/客服 1：查询未读消息数量
        var sLogin = loginType // gamer:玩家登录，guest:游客登录
        val game = gameInfoBean
        // A gamer login is downgraded to guest when the bean reports isGuest, so a guest never
        // logs in as gamer.
        if (LOGIN_TYPE_GAME == sLogin && game.isGuest) {
            sLogin = LOGIN_TYPE_GUEST
        }
        // The stored guest session is read only for guest logins. For every other type it is null.
        val guestSession = if (LOGIN_TYPE_GUEST == sLogin) {
            SharedPreferencesUtil.getGuestSessionInfo(activity)
        } else null

        // 未指定登录类型时默认游客登录
        val request = CusRequestBean(null, game.nickName, sLogin ?: LOGIN_TYPE_GUEST, game.serviceId).create(
            game.sdkAccountId, game.cpAccountId, game.playerId, guestSession
        )
        // When initConfig has not created chatManagement, nothing is sent.
        chatManagement?.loginCustomer(actionType, request)
    }

    fun openFAQ() {
        FaqListActivity.start(activity)
    }

    /**
     * 获取未读消息数量
     */
    fun queryUnreadMessageNumber(listener: QueryUnreadMessageListener) {
        // The listener is stored before the init check, so it is already registered when this call
        // returns early.
        chatManagement?.queryUnreadMessageListener = listener
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
            return
        }
        // actionType 1 requests the unread count. The gamer type may still become guest through
        // the isGuest check.
        loginCustomer(1, LOGIN_TYPE_GAME)
    }

    /**
     * 跳转某个客服分类
     * @param entryCode 客服分类编码
     */
    fun jumpToEntry(entryCode: String? = null) {
        if (isInit) {
            // When no language has been set yet, for example because updateUserInfo was never
            // called, the default resource language is applied before the jump.
            if (TextUtils.isEmpty(MConstant.LANGUAGE_CODE)) {
                updateLanguageCode()
            }
            JumpUtils.jumpToEntry(entryCode)
        } else {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
        }
    }

    /**
     * 设置deviceId
     */
    fun setDeviceId(deviceId: String) {
        WCommonUtil.wLog("设置的deviceId:$deviceId")
        MConstant.DEVICE_ID = deviceId
        // The device id is stored either way. The application check only adds an error log.
        if (!ChatApplication.applicationIsInitialized())
            WCommonUtil.wLogE("请先完成客服初始化")
    }

    /**
     * 销毁客服管理
     */
    fun onDestroy() {
        // Only the chat management is torn down. This manager's fields, isInit and the singleton
        // stay as they are.
        chatManagement?.onDestroy()
    }
}
