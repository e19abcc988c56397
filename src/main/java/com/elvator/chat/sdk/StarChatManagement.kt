/*
 * Drives customer-service login. login builds a request, adding a stored session for guests, and
 * loginCustomer posts it through the view model. When actionType is 0, a successful reply's token
 * opens a web socket, and its open callback logs into customer service and starts the chat screen.
 * Any other actionType reuses the same login only to query the unread count. The companion's
 * Activity, isClickLogin and a Handler-driven loading timeout are state every step shares.
 * getInstance must receive a non-null activity before any member that touches mActivity runs.
 */
package com.elvator.chat.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import com.elvator.chat.sdk.vm.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StarChatManagement() {

    /*是否是点击登录行为*/
    internal var isClickLogin = false
    private var mHandler: Handler? = null
    var queryUnreadMessageListener: QueryUnreadMessageListener? = null

    init {
        NConstant.sdkVersion = "2.19.1"
        // The Handler is bound to the constructing thread's looper. On a thread without one it
        // stays null, and loadingShow then schedules no timeout.
        mHandler = if (Looper.myLooper() != null) Handler(Looper.myLooper()!!) else null
    }

    @Synchronized
    fun login(type: Int = 0, headBase64: String?, nickName: String?, loginType: String, sdkAccountId: String?, cpAccountId: String?, playerId: String?, serviceId: String?) {
        var session: String? = null
        // Only guest logins reuse a saved session id; every other loginType passes a null session
        // to create.
        if ("guest" == loginType) {
            session = SharedPreferencesUtil.getGuestSessionInfo(mActivity)
        }

        StarCustomerManage.getInstance()?.updateUserInfo(MConstant.LANGUAGE_CODE, sdkAccountId, cpAccountId, playerId, serviceId, nickName, headBase64)

        val cusRequestBean = CusRequestBean(null, nickName, loginType, serviceId)
        val cusRequest = cusRequestBean.create(sdkAccountId, cpAccountId, playerId, session)
        loginCustomer(type, cusRequest)
    }

    /**
     *
     * @param rqBean CusRequestBean 请求参数类
     * 登录客服入口
     * 获取token
     * ws握手
     * 拿ses登录客服
     */
    fun loginCustomer(actionType: Int = 0, rqBean: CusRequestBean) {
        // Re-entry guard: a second call while a login is in flight returns doing nothing. The flag
        // is cleared by loadingDismiss or by the non-zero actionType branches.
        if (isClickLogin) {
            return
        }

        isClickLogin = true
        // Only actionType 0 shows loading and goes on to the socket and chat screen; any other
        // value is a silent unread-count query.
        if (actionType == 0) {
            loadingShow()
        }
        val type = rqBean.type

        //保存下用户信息
        MConstant.rqLoginBean = rqBean

        viewModel.login(rqBean, object : PublicCallback {
            override fun back(code: Int, any: Any?) {
                if (code == 0) {
                    val cusResult = (any as CusResult)
                    val h5Token = cusResult.token
                    if (actionType == 0) {
                        // Stored before updateHeadData runs, because that method writes the head
                        // field of this same cusResult.
                        StarChatUtil.getInstance().cusResult = cusResult

                        //頭像数据
                        val gameInfoBean = StarCustomerManage.getInstance()?.gameInfoBean
                        if (gameInfoBean != null) {
                            updateHeadData(gameInfoBean.headBase64, gameInfoBean.cpAccountId, gameInfoBean.playerId)
                        }

                        if ("guest" == type) {
                            // Persists the new guest session so the next guest login passes it to
                            // create.
                            SharedPreferencesUtil.saveGuestSessionInfo(mActivity, StarChatUtil.getInstance().cusResult.session_id)
                        }

                        initSocket(h5Token)
                    } else {
                        isClickLogin = false
                        viewModel.queryUnreadMessageNumber(queryUnreadMessageListener)
                    }

                } else {
                    if (actionType == 0) {
                        loadingDismiss()
                        // The toast shows the callback's payload text when one is given, else a
                        // localized fallback.
                        val message = if (any != null) any.toString() else mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater)
                        message.toast()
                    } else {
                        isClickLogin = false
                        queryUnreadMessageListener?.queryUnreadMessageBack(-1)
                    }
                }
            }
        })
    }

    //连接servive进行聊天
    internal fun initSocket(token: String?) {
        // A null or empty token stops before any socket is created, dismissing loading so the
        // guard is cleared.
        if (TextUtils.isEmpty(token)) {
            loadingDismiss()
            mActivity.getString(R.string.star_loginExceptionTryAgain).toast()
            return
        }

        // openStatus starts at 0 and only open changes it. close reads it to tell a connection that
        // never opened from one that did.
        var openStatus = SocketUtil.WS_NO_STATUS
        val socketUtil = SocketUtil.getInstance(mActivity)
        // The listener is assigned before initWebSocket so this connection's open and close events
        // reach it.
        socketUtil.webSocketClientListener = object : WebSocketClientListener {
            override fun open(status: Int) {
                openStatus = status
                // Customer login starts as soon as the socket is open.
                toCustomer()
            }

            override fun close(status: Int) {
                //websocket错误出错，制作弹框进行提出
                if (openStatus == SocketUtil.WS_NO_STATUS) {//和后台断开连接
                    if (status == SocketUtil.WS_STATUS_LOGIN) {//和后台单向连接失败
                        loadingDismiss()
                        mActivity.getString(R.string.star_systemErrorPleaseTryAgain).toast()
                    }
                }
            }
        }
        socketUtil.initWebSocket()
    }

    internal fun toCustomer() {
        WCommonUtil.wLog("开始登录客服")
        // Loading is dismissed on either outcome. A null result closes the connection through a
        // SocketUtil obtained with the application context.
        viewModel.loginCustomer { loginResult ->
            loadingDismiss()
            if (loginResult != null) {
                //启动聊天页面
                val chatID = loginResult.chat_id
                var appName = WCommonUtil.getAppName(mActivity)
                // Falls back to a string resource when no app name can be read.
                if (appName == null) {
                    appName = mActivity.getString(R.string.star_sessionService)
                }

                NewChatActivity.start(mActivity, appName, loginResult.session_id, chatID, 3, last_SEQ = loginResult.last_SEQ)
            } else {
                mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater).toast()
                SocketUtil.getInstance(ChatApplication.INSTANT).closeConnect(true)
            }
        }
    }

    fun updateHeadData(headBase64Str: String?, uId: String?, playerId: String?) {
        // Both an avatar and a player id are required. A value starting with "http" is taken as an
        // already-hosted image and set directly, with no upload or cache.
        if (TextUtils.isEmpty(headBase64Str) || TextUtils.isEmpty(playerId)) {
            return
        }

        if (headBase64Str != null && headBase64Str.startsWith("http")) {
            StarChatUtil.getInstance().cusResult.head = headBase64Str
            return
        }

        // With uId "u1" and playerId "p9" the key is HEAD_CACHE_KEY's value followed by "_u1_p9";
        // a null uId becomes "null" in the key.
        val cacheKey = Constants.HEAD_CACHE_KEY + "_" + uId + "_" + playerId
        val cacheHeadBase64Str = SharedPreferencesUtil.getDataFromSharedPreferences(mActivity, cacheKey)
        // The upload runs only when the cached string is missing or differs. The cache is written
        // only after a successful upload returns a value, so a failed upload is retried on the
        // next call.
        if (TextUtils.isEmpty(cacheHeadBase64Str) || headBase64Str != cacheHeadBase64Str) {
            WCommonUtil.wLogE("开始更新头像")
            viewModel.upLoadHeadData(headBase64Str!!, object : PublicCallback {
                override fun back(code: Int, any: Any?) {
                    //上传成功后记录已上传的头像
                    if (code == 0 && any != null) {
                        StarChatUtil.getInstance().cusResult.head = any.toString()
                        SharedPreferencesUtil.saveDataToSharedPreferences(mActivity, cacheKey, headBase64Str)
                    }
                }
            })
        } else {
            WCommonUtil.wLogE("头像重复不需要更新")
        }
    }

    fun customEntryConfig() {
        // The callback is empty, so this only triggers the request.
        viewModel.customEntryConfig { }
    }

    private fun loadingShow() {
        try {
            // Any pending timeout is cleared before a new one is posted, so at most one 30000 ms
            // auto-dismiss is waiting.
            mHandler?.removeCallbacksAndMessages(null)
            if (!mActivity.isFinishing) {
                loading.show()
                //30秒后关闭弹框
                mHandler?.postDelayed({
                    loadingDismiss()
                }, 30000)
            }
            // Posts 0 while loading and 1 in loadingDismiss, so observers can tell a login in
            // progress from a finished one. It is posted even when the activity is finishing.
            viewModel.getLiveDataCustomerLoginStatus().postValue(0)
        } catch (e: Exception) {
            Log.e("STAR_LOG_E", "开启loading弹窗异常：$e")
        }
    }

    internal fun loadingDismiss() {
        try {
            mHandler?.removeCallbacksAndMessages(null)
            // The flag and dialog are updated on Main in a coroutine, so isClickLogin clears only
            // after this method returns.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    isClickLogin = false
                    if (!mActivity.isFinishing) {
                        if (loading.isShowing) {
                            loading.dismiss()
                        }
                    }
                }
            }
            viewModel.getLiveDataCustomerLoginStatus().postValue(1)
        } catch (e: Exception) {
            WCommonUtil.wLogE("关闭loading弹窗异常："+e, null, true)
        }
    }

    fun onDestroy() {
        // Dismissing also cancels the pending timeout and clears the login guard.
        loadingDismiss()
    }

    companion object {
        private var instance: StarChatManagement? = null
        @Synchronized
        fun getInstance(activity: Activity?): StarChatManagement? {
            // Each non-null activity replaces the held one. A null activity keeps it, and before
            // creation returns null.
            if (activity != null) {
                mActivity = activity
            }
            if (instance == null && activity != null) {
                instance = StarChatManagement()
            }
            return instance
        }

        /**
         * A lateinit field: any member that reads it before getInstance receives a non-null
         * activity throws.
         */
        internal lateinit var mActivity: Activity
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * The dialog is created on the activity held when it is shown, and again once that activity
     * has been replaced.
     */
    internal val loading: LoadingDialog
        get() = loadingDialog?.takeIf { it.ownerActivity === mActivity } ?: LoadingDialog(mActivity).also { loadingDialog = it }

    /**
     * Created on first use and then kept for the life of this StarChatManagement, so every login
     * step shares one ChatViewModel.
     */
    val viewModel: ChatViewModel by lazy {
        ChatViewModel()
    }
}
