/*
 * HMS push service that relays SDK events as broadcasts limited to this app's package, each tagged
 * with push type 3. Non-blank message data goes out on "_action_push_message". A new token and a
 * token error both go out on "action_new_push_token", and the error carries an empty token, so a
 * receiver can tell the two apart only by that empty value.
 */
package com.xm.platpush_hw

import android.content.Intent
import android.util.Log

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.xm.common.utils.LogUtils

class HWReceiveMessageService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        if (message != null) {
            Log.e("zyh", " huawei  onMessageReceive data-> ${message.data}")
            val data = message.data
            // A null message or null or blank data sends nothing.
            if (!data.isNullOrBlank()) {
                val intent = Intent()
                intent.action = "_action_push_message"
                intent.putExtra("_extra_push_data", message.data)
                intent.putExtra("_extra_push_type", 3)
                intent.setPackage(packageName)
                sendBroadcast(intent)
            }
        }
    }

    /**
     * 订阅token
     */
    override fun onNewToken(token: String?) {
        LogUtils.e("zyh", "HMS onNewToken token: $token")
        val intent = Intent()
        intent.action = "action_new_push_token"
        intent.putExtra("_extra_token", token)
        intent.putExtra("_extra_push_type", 3)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * 订阅token失败
     */
    override fun onTokenError(exception: Exception?) {
        LogUtils.e("on Token error----------")
        val intent = Intent()
        intent.action = "action_new_push_token"
        // The exception detail is discarded, and only the empty token signals the failure.
        intent.putExtra("_extra_token", "")
        intent.putExtra("_extra_push_type", 3)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

}
