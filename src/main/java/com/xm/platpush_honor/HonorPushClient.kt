/*
 * Honor-backed IPushClient that reads and deletes the push token through HonorInstanceId, turning
 * any exception into an empty token or a silent no-op, and leaves reg-id lookup to the interface
 * default.
 */
package com.xm.platpush_honor

import android.content.Context

import com.hihonor.push.sdk.HonorInstanceId
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener
import com.xm.common.utils.LogUtils

class HonorPushClient : IPushClient {

    override fun getPushToken(context: Context): String {
        return try {
            HonorInstanceId.getInstance(context).pushToken
        } catch (e: Exception) {
            // Failure is logged and returned as an empty string, which callers cannot tell apart
            // from having no token.
            LogUtils.e("Honor push crash::  ${e.localizedMessage}")
            ""
        }
    }

    override fun deletePushToken(context: Context, appId: String) {
        try {
            HonorInstanceId.getInstance(context).deletePushToken()
        }catch (_: Exception){}
    }

    override fun getPushRegId(context: Context?, listener: IGetRegIdListener?) {
        return super.getPushRegId(context, listener)
    }
}
