/*
 * Adapts the HeyTap push SDK to the shared IPushClient interface. Constructing the client
 * initialises the SDK with the application context. register is called after that with the app
 * key, secret and a listener. The SDK answers later through the callback object, and only its
 * onRegister result reaches the listener. deletePushToken unregisters through the same SDK
 * singleton.
 */
package com.xm.platpush_oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener
import com.xm.common.utils.LogUtils

class OppoPushClient(context: Context): IPushClient {
    init {
        try {
            //初始化sdk
            LogUtils.e("init heytapoush manager")
            // The application context is passed so the SDK does not keep a shorter-lived context.
            // The debug flag follows this module's build type. Any exception here is caught and
            // discarded, so construction itself does not throw.
            HeytapPushManager.init(context.applicationContext, BuildConfig.DEBUG)
        } catch (e: Exception) {
        }
    }

    override fun getPushToken(context: Context): String {
        return ""
    }

    /**
     * This uses the interface's default behaviour; for this platform, the registration id is
     * delivered through register instead.
     */
    override fun getPushRegId(context: Context, listener: IGetRegIdListener) {
        super.getPushRegId(context, listener)
    }

    fun register(context: Context, appKey: String?, appSecret: String?, regListener: IGetRegIdListener) {
        //注册接口
        LogUtils.e("oppo register----------------");
        // The SDK calls this object after the call returns, so regListener is notified
        // asynchronously and not inside register.
        HeytapPushManager.register(context.applicationContext, appKey, appSecret, object : ICallBackResultService {
            override fun onSetPushTime(code: Int, isOpen: String?) {
                //24小时免打扰时段设置成功调此接口
            }

            override fun onGetPushStatus(code: Int, status: Int) {
                //获取push状态时调此接口
            }

            override fun onGetNotificationStatus(code: Int, status: Int) {
                //获取通知栏状态时调此接口
            }

            override fun onRegister(code: Int, registerId: String?) {
                //注册回调
                LogUtils.e("oppo  onregiser callBack code ::${code} :regId: ${registerId}  ")
                // Success needs both code 0 and a non-empty id. For example, code 0 with an empty
                // id still goes to onRegError(0).
                if (code == 0 && !registerId.isNullOrEmpty()) {
                    regListener.onRegSucess(registerId)
                }else{
                    regListener.onRegError(code)
                }
            }

            override fun onUnRegister(code: Int) {
                //注销回调
            }

            override fun onError(code: Int, errorMessage: String?) {
                //sdk错误回调
                LogUtils.e(" oppo push onCallbackResult error:: errorCode: $code  errorMsg ${errorMessage}")
            }
        })
    }

    override fun deletePushToken(context: Context, appId: String) {
        // Neither context nor appId is used; unregistering acts on the SDK state set up by init
        // and register.
        HeytapPushManager.unRegister()
    }



}
