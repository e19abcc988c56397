/*
 * Plain mutable holder for a player's ids, nickname, Base64 avatar and guest flag.
 */
package com.elvator.chat.sdk.bean

/**
 * 游戏用户信息
 */
class GameInfoBean {
    var sdkAccountId: String? = null
    var cpAccountId: String? = null
    var playerId: String? = null
    var serviceId: String? = null
    var nickName: String? = null
    var headBase64: String? = null
    var isGuest: Boolean = false
}
