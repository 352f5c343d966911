/*
 * Honor push service that turns SDK callbacks into in-app broadcasts. A data message with
 * non-blank content goes out on "_action_push_message" with that content, and each new token goes
 * out on "action_new_push_token"; both carry push type 10. setPackage limits delivery to this
 * app's own receivers.
 */
package com.xm.platpush_honor

import android.content.Intent

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.bean.DataMessage
import com.xm.common.utils.LogUtils

class HonorReceiveMessageService : HonorMessageService() {

    override fun onStartCommand(p0: Intent?, p1: Int, p2: Int): Int {
        return super.onStartCommand(p0, p1, p2)
    }

    override fun onMessageReceived(dataMsg: DataMessage?) {
        super.onMessageReceived(dataMsg)
        LogUtils.e("zyh"," honor message Received ============== ${dataMsg?.toString()}")
        if (dataMsg != null) {
            // A null message or null or blank content is dropped without any broadcast.
            if (!dataMsg.content.isNullOrBlank()) {
                val intent = Intent()
                intent.action = "_action_push_message"
                intent.putExtra("_extra_push_data", dataMsg.content)
                intent.putExtra("_extra_push_type", 10)
                intent.setPackage(packageName)
                sendBroadcast(intent)
            }
        }
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        val intent = Intent()
        intent.action = "action_new_push_token"
        // A null token is still broadcast, as a null extra.
        intent.putExtra("_extra_token", pushToken)
        intent.putExtra("_extra_push_type", 10)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }
}
