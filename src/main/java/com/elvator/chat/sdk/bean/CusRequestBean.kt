/*
 * Login request body built from the constructor fields plus four ids. create sets those ids on
 * this same instance and returns it for chaining. ChatViewModel.login serializes it with Gson, so
 * property names become JSON keys.
 */
package com.elvator.chat.sdk.bean

/**
 * 客服登录请求参数
 */
class CusRequestBean(var head: String?, var nickName: String?, var type: String, var serviceId: String?) {
    var sdkAccountId: String? = null
    var cpAccountId: String? = null
    var playerId: String? = null
    var session: String? = null

    fun create(sdkAccountId: String?, cpAccountId: String?, playerId: String?, session: String?): CusRequestBean {
        this.sdkAccountId = sdkAccountId
        this.cpAccountId = cpAccountId
        this.playerId = playerId
        this.session = session
        return this
    }
}
