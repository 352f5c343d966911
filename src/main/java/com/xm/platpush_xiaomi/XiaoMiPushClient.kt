/*
 * Drives the Xiaomi push SDK through IPushClient, using the app id and key given at construction.
 * getPushToken enables push and calls registerPush, then reads and returns the current
 * registration id. registerPush registers only in the main process, and only once per instance,
 * guarded by isRegister. Registration results are reported separately, through the SDK's
 * command-result callback. deletePushToken disables push.
 */
package com.xm.platpush_xiaomi

import android.content.Context
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.xm.common.BuildConfig
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener
import com.xm.common.utils.LogUtils
import com.xm.platformpush.utils.isMainProcess

class XiaoMiPushClient(var appId: String?, var appKey: String?) : IPushClient {



    /**
     * This guard is kept per instance. Once it is true, registerPush does nothing, and no method
     * here sets it back to false.
     */
    var isRegister = false

    override fun getPushToken(context: Context): String {
        MiPushClient.enablePush(context)
        registerPush(context);
        val regId = MiPushClient.getRegId(context)
        LogUtils.e("jdoe", "getRegId::  $regId")
        return regId
    }

    override fun getPushRegId(context: Context, listener: IGetRegIdListener) {
        super.getPushRegId(context, listener)
    }

    val TAG: String = "xiaomiPushClient"

    fun registerPush(context: Context) {
        // Registration is skipped outside the main process and on repeat calls. For example, a
        // second getPushToken call only enables push and reads the id.
        if (isMainProcess(context) && !isRegister) {
            MiPushClient.registerPush(context, appId, appKey)
            isRegister = true
            //配置日志
            if (BuildConfig.DEBUG) {
                Logger.setLogger(context, object : LoggerInterface {
                    override fun setTag(tag: String?) {
                    }

                    override fun log(msg: String?) {
                        LogUtils.e(TAG, msg)
                    }

                    override fun log(msg: String?, throwable: Throwable?) {
                        LogUtils.e(TAG, "p0: ${msg}, throwable: ${throwable?.localizedMessage}")

                    }
                })
            }
        }

    }

    override fun deletePushToken(context: Context, pushTokenFlag: String) {
        // The flag argument is not used; push is disabled for the whole app context.
        MiPushClient.disablePush(context)
    }

}
