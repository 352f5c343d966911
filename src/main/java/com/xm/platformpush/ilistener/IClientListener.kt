/*
 * Callback contract reporting either a retrieved push token or a token failure, each tagged with
 * an integer push type.
 */
package com.xm.platformpush.ilistener

interface IClientListener {
    /**
     * 获取到push token
     */
    fun onGetPushToken(pushToken: String, pushType: Int)

    /**
     * 获取push token失败
     */
    fun onGetPushTokenError(pushType: Int, errorMsg: String)
}
