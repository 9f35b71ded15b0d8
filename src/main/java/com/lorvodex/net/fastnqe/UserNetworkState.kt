/*
 * Two user network states with numeric codes; description is only a constructor parameter, not a
 * stored property.
 */
package com.lorvodex.net.fastnqe

/**
 * 用户网络状态
 */
enum class UserNetworkState(val code: Int, description: String) {

    PLAYER_POSITIVE_STATE(1, "播放器积极状态"),
    PLAYER_NEGATIVE_STATE(2, "播放器消极状态"),
}
