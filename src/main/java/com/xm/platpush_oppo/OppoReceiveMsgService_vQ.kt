/*
 * Subclass of the HeyTap SDK's data-message callback service. Its empty processMessage means
 * delivered messages cause no action in this class.
 */
package com.xm.platpush_oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class OppoReceiveMsgService_vQ: DataMessageCallbackService() {

    override fun processMessage(context: Context?, dataMsg: DataMessage?) {
    }
}
