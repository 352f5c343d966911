/*
 * IPushClient implementation that supplies no token: getPushToken always returns an empty string,
 * deletePushToken does nothing, and reg-id lookup falls through to the interface default.
 */
package com.xm.platformpush.platforms

import android.content.Context

import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener

class XMPushClient: IPushClient {

    override fun getPushToken(context: Context): String {
        return ""
    }

    override fun deletePushToken(context: Context, appId: String) { }

    override fun getPushRegId(context: Context?, listener: IGetRegIdListener?) {
        return super.getPushRegId(context, listener)
    }

}
