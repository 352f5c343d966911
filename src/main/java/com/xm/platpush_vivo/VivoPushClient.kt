/*
 * Wraps the vivo push SDK singleton behind IPushClient. Construction initialises the client and
 * turns push on, and any exception is logged instead of thrown. getPushRegId reads the
 * registration id the SDK currently holds and reports it at once. deletePushToken turns push off.
 */
package com.xm.platpush_vivo

import android.content.Context
import com.vivo.push.PushClient
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener
import com.xm.common.utils.LogUtils

class VivoPushClient(context: Context) : IPushClient{
    init {
        try {
            var pushCient = PushClient.getInstance(context.applicationContext);
            pushCient.initialize();
            // the turn-on result is ignored
            PushClient.getInstance(context.applicationContext).turnOnPush {
            };
        } catch (e: Exception) {
            LogUtils.e( "vivo init cahs err: ${e.localizedMessage}")
        }
    }

    override fun getPushToken(context: Context): String {
        return ""
    }

    override fun getPushRegId(context: Context, onRegIdListener: IGetRegIdListener) {
        var regId = PushClient.getInstance(context.applicationContext).regId
        LogUtils.e("vivo getRegId------>>> : ${regId}")
        // A null, empty or whitespace-only id is reported as error code -1. Any other value is
        // passed to onRegSucess unchanged.
        if (regId.isNullOrBlank()) {
            onRegIdListener.onRegError(-1)
        } else {
            onRegIdListener.onRegSucess(regId)
        }
    }

    /**
     * The appId argument is not used; push is switched off for the whole application context.
     */
    override fun deletePushToken(context: Context, appId: String) {
        // the turn-off result is ignored
        PushClient.getInstance(context.applicationContext).turnOffPush {
        };
    }

}
