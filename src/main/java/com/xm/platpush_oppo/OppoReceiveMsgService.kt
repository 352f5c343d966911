/*
 * Subclass of the HeyTap SDK's compatible data-message service. Its processMessage body is empty,
 * so delivered data messages trigger no action here.
 */
package com.xm.platpush_oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class OppoReceiveMsgService:CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context?, msg: DataMessage?) {

    }
}
