/*
 * HMS-backed IPushClient that fetches the token for the constructor's appId with scope "HCM" and
 * returns an empty string on any exception. It deletes the token for a caller-supplied id on a new
 * background thread, and reg-id lookup uses the interface default.
 */
package com.xm.platpush_hw

import android.content.Context

import com.huawei.hms.aaid.HmsInstanceId
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener

import kotlin.concurrent.thread

class HwPushClient(var appId: String?): IPushClient {

    override fun getPushToken(context: Context): String {
        return try {
            HmsInstanceId.getInstance(context.applicationContext).getToken(
                appId,
                "HCM"
            )
        } catch (e: Exception) {
            ""
        }
    }

    override fun deletePushToken(context: Context, _appId: String) {
        // Deletion runs off the calling thread and failures are ignored, so the caller never
        // learns the outcome.
        thread {
            try {
                HmsInstanceId.getInstance(context).deleteToken(_appId, "HCM")
            } catch (_: Exception) {
            }
        }
    }

    override fun getPushRegId(context: Context?, listener: IGetRegIdListener?) {
        return super.getPushRegId(context, listener)
    }
}
