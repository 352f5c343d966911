/*
 * Receives vivo push SDK callbacks for pass-through messages, notification clicks and registration
 * id changes. Each override has an empty body, so none of these events triggers any action here.
 */
package com.xm.platpush_vivo

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMsgReceiver: OpenClientPushMessageReceiver() {


    //透传消息回调方法
    override fun onTransmissionMessage(context: Context?, msg: UnvarnishedMessage?) {
    }

    //通知点击回调方法
    override fun onNotificationMessageClicked(
        context: Context?,
        msg: UPSNotificationMessage?
    ) {

    }

    //RegID变化回调方法
    override fun onReceiveRegId(context: Context?, regId: String?) {

    }
}
