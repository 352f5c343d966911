/*
 * Picks one vendor push client by numeric push type and fetches its token on a worker thread, then
 * delivers results on the main thread. init must run first. It reads vendor keys from manifest
 * metadata into private fields and builds iPushClient, mostly by reflection, so a missing vendor
 * module only logs an error. getPushToken and unReceivePlatPushMsg then use that shared client.
 * getPushToken may also reset currentPushType to 1 when oppo or vivo push is unsupported.
 */
package com.xm.platformpush.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import com.xm.common.IPushClient
import com.xm.common.listener.IGetRegIdListener
import com.xm.common.utils.LogUtils
import com.xm.platformpush.ilistener.IClientListener
import com.xm.platformpush.platforms.XMPushClient
import com.xm.platformpush.utils.createNotificationChannel
import com.xm.platformpush.utils.parseMetaData
import com.xm.platpush_oppo.OppoPushClient
import kotlin.concurrent.thread

object PlatformPushEngine {
    val TAG = "platformPushClient"

    /**
     * 当前的推送类型
     */
    var currentPushType: Int = 1
    /**
     * Main-looper handler: every listener callback except the missing-client case is posted
     * through it, so callers get results on the UI thread.
     */
    private val mHandle = Handler(Looper.getMainLooper())

    //动态查找注入实现
    private var iPushClient: IPushClient? = null

    /**
     * init push
     *
     * @param pushType    push type
     *  @param context context from Activity or Service
     */
    fun init(pushType: Int, context: Context) {
        // Zero is rejected before currentPushType changes, so an earlier init's type and client
        // stay in place.
        if (pushType == 0) {
            Log.e(TAG, "pushType not be null")
            return
        }
        this.currentPushType = pushType

        // Types 3, 7, 8, 9, 1 and 10 select a client. Any other value sets currentPushType but
        // leaves iPushClient as it was, possibly null.
        when (currentPushType) {
            // huawei
            3 -> {
                // Stored so that unReceivePlatPushMsg can pass the same id when deleting the
                // huawei token.
                HW_APP_ID = parseMetaData(context, "com_hw_app_id")
                // If the class lookup, constructor or cast fails, iPushClient keeps its previous
                // value and only a log records it.
                try {
                    val clz = Class.forName("com.xm.platpush_hw.HwPushClient")
                    val cons = clz.getConstructor(String::class.java)
                    val pushClient = cons.newInstance(HW_APP_ID)
                    iPushClient = pushClient as IPushClient
                } catch (e: Exception) {
                    LogUtils.e("hw push instance error")
                }
            }

            // xiaomi
            7 -> {
                // Strips the xiaomi_ prefix, so xiaomi_123 becomes 123, and falls back to an empty
                // string when parseMetaData returns null.
                XIAOMI_APP_ID = parseMetaData(context, "com_xiaomi_app_id")?.replace("xiaomi_","") ?: ""
                XIAOMI_APP_KEY = parseMetaData(context, "com_xiaomi_app_key")?.replace("xiaomi_","") ?: ""
                /**调用方式 Class.forName(包名地址).getConstructor(参数类).newInstance(实参)*/
                try {
                    val clz = Class.forName("com.xm.platpush_xiaomi.XiaoMiPushClient")
                    val cons = clz.getConstructor(String::class.java, String::class.java)
                    val pushClient = cons.newInstance(XIAOMI_APP_ID, XIAOMI_APP_KEY)
                    iPushClient = pushClient as IPushClient
                } catch (e: Exception) {
                    LogUtils.e("init xiaomiClient error")
                }

            }

            // vivo
            8 -> {
                /**调用方式 Class.forName(包名地址).getConstructor(参数类).newInstance(实参)*/
                try {
                    val clz = Class.forName("com.xm.platpush_vivo.VivoPushClient")
                    val cons = clz.getConstructor(Context::class.java)
                    val pushClient = cons.newInstance(context)
                    iPushClient = pushClient as IPushClient
                } catch (e: Exception) {
                    LogUtils.e("vivo init e::: ${e.localizedMessage}")
                }
            }

            // oppo
            9 -> {
                try {
                    // The key and secret are kept for the register call in getPushToken. The
                    // channel is created before reflection, so a missing oppo class still leaves
                    // the channel in place.
                    OPPO_APP_KEY = parseMetaData(context, "com_oppo_app_key")
                    OPPO_APP_SECRET = parseMetaData(context, "com_oppo_app_secret")
                    createNotificationChannel(
                        PlatPushParams.OPPO_PRV_NOTIFY_CHANNEL_ID, PlatPushParams.OPPO_PRV_NOTIFY_CHANNEL_NAME, PlatPushParams.OPPO_PRI_NOTIFY_CHANNEL_DES, context)
                    /**调用方式 Class.forName(包名地址).getConstructor(参数类).newInstance(实参)*/
                    val clz = Class.forName("com.xm.platpush_oppo.OppoPushClient")
                    val cons = clz.getConstructor(Context::class.java)
                    val pushClient = cons.newInstance(context)
                    iPushClient = pushClient as IPushClient
                } catch (e: Exception) {
                    LogUtils.e(" oppo init cahs err: ${e.localizedMessage}")
                }
            }

            // default push client
            1 -> {
                iPushClient = XMPushClient()
            }
            // honor
            10 -> {
                LogUtils.e(" honor push init ---------------")
                try {
                    /**调用方式 Class.forName(包名地址).getConstructor(参数类).newInstance(实参)*/
                    val clz = Class.forName("com.xm.platpush_honor.HonorPushClient")
                    // Uses the no-arg constructor, and any failure here is swallowed without a
                    // log.
                    val pushClient = clz.newInstance()
                    iPushClient = pushClient as IPushClient
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     *  注销推送信息
     * @param context
     */
    fun unReceivePlatPushMsg(context: Context) {
        // Runs off the caller's thread. Any exception, including the !! on a null HW_APP_ID for
        // type 3, is swallowed, so callers get no failure signal.
        thread {
            try {
                if (currentPushType == 3) {
                    //关闭服务 将取消华为token绑定
                    iPushClient?.deletePushToken(context, HW_APP_ID!!)
                } else {
                    //关闭方法 注销设备
                    iPushClient?.deletePushToken(context, "")
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Not assigned anywhere in this object; debugGetInfo is its only reader here.
     */
    var mPushToken: String = ""

    /**
     * get pushToken
     * @param context Activity or Service context
     */
    fun getPushToken(context: Context, pushType: Int, iClientListener: IClientListener) {

        // Without a client from init, the error is reported at once on the caller's thread with an
        // empty message rather than posted.
        if (iPushClient == null) {
            iClientListener.onGetPushTokenError(pushType, "")
            return
        }

        // The try runs inside the worker, so an exception thrown by a vendor call reaches
        // onGetPushTokenError.
        thread {
            try {

                // The support checks use the pushType argument, not currentPushType, so callers
                // must pass the same type they gave to init.
                if (9 == pushType && !HeytapPushManager.isSupportPush(context)) {
                    LogUtils.e("not support push oppo ")
                    // Only the stored type falls back to the default id; iPushClient is not
                    // replaced, so later calls still use the oppo client.
                    currentPushType = 1
                    mHandle.post {
                        iClientListener.onGetPushTokenError(pushType, "not_support_msh")
                    }
                    return@thread

                }

                if (8 == pushType && !PushClient.getInstance(context).isSupport) {
                    currentPushType = 1
                    mHandle.post {
                        iClientListener.onGetPushTokenError(pushType, "not_support_vivo_push")
                    }
                    return@thread
                }

                /**
                 * if oppo
                 */
                if (9 == pushType) {
                    (iPushClient as? OppoPushClient)?.register(context, OPPO_APP_KEY, OPPO_APP_SECRET, object : IGetRegIdListener {
                        override fun onRegSucess(regId: String) {
                            LogUtils.e("oppoInit success: $regId")
                            mHandle.post {
                                iClientListener.onGetPushToken(regId, pushType)
                            }
                        }

                        // Register errors reuse the not_support_msh message, so callers cannot
                        // tell them from an unsupported device; errorCode is only logged.
                        override fun onRegError(errorCode: Int) {
                            LogUtils.e("oppo register error errocode $errorCode")
                            mHandle.post {
                                iClientListener.onGetPushTokenError(pushType, "not_support_msh")
                            }
                        }
                    })
                    // If iPushClient is not an OppoPushClient, the as? cast yields null, register
                    // is skipped and the listener is never called.
                    LogUtils.e("---oppo return--------------------")
                    return@thread
                }

                if (8 == pushType) {
                    // vivo returns its id through the asynchronous getPushRegId callback rather
                    // than the synchronous getPushToken.
                    iPushClient?.getPushRegId(context, object : IGetRegIdListener {
                        override fun onRegSucess(regId: String) {
                            LogUtils.e("vivo getRegId success: $regId")
                            mHandle.post {
                                iClientListener.onGetPushToken(regId, pushType)
                            }
                        }

                        override fun onRegError(errorCode: Int) {
                            LogUtils.e("vivo getRegId error")
                            mHandle.post {
                                iClientListener.onGetPushTokenError(pushType, "")
                            }
                        }
                    })
                    LogUtils.e("---vivo return--------------------")
                    return@thread
                }
                LogUtils.e(" -platformPushEngine--huawei、 xiaomi 、 honor push--- ")
                // Huawei, xiaomi, honor and the default client reach here and read the token
                // synchronously on this worker.
                val pushToken: String? = iPushClient?.getPushToken(context)
                // Blank counts as failure as well as null, so a token made only of spaces is
                // reported as an error.
                if (pushToken.isNullOrBlank()) {
                    LogUtils.e(" gettoken-pushToken isnull->  ")
                    mHandle.post {
                        iClientListener.onGetPushTokenError(pushType, "get $pushType   token is null")
                    }
                } else {
                    mHandle.post {
                        iClientListener.onGetPushToken(pushToken, pushType)

                    }
                }
            } catch (e: Exception) {
                // Exceptions from the support checks or the vendor calls become an error callback
                // that carries their message.
                val error = "get loginterror:::  ${e.localizedMessage}"
                LogUtils.e("get pushToken crash err:   $error")
                mHandle.post {
                    iClientListener.onGetPushTokenError(pushType, error)
                }
            }
        }
    }

    //--------------------------------------

    private var XIAOMI_APP_ID: String = ""
    private var XIAOMI_APP_KEY: String = ""
    /**
     * Nullable because parseMetaData returns String?; unReceivePlatPushMsg applies !! to it for
     * huawei.
     */
    private var HW_APP_ID: String? = ""

    //oppo 信息
    private var OPPO_APP_KEY: String? = ""
    private var OPPO_APP_SECRET: String? = ""

    fun setXiaoMiPushToken(context: Context, pushToken: String) {
        // Sets the xiaomi alias directly through MiPushClient without a callback, bypassing
        // iPushClient.
        MiPushClient.setAlias(context, pushToken, null)
    }

    //--------debug
    fun debugGetInfo(): String {
        // currentPushType may show 1 instead of the init type after an oppo or vivo fallback.
        return StringBuilder().apply {
            append("pushType: ").append(currentPushType).append(" \r\n")
            append("  pushToken: ").append(mPushToken)
        }.toString()
    }

    fun release() {
        // Drops posted callbacks that have not yet run, so their listeners never fire. Worker
        // threads still running can post again afterwards.
        mHandle.removeCallbacksAndMessages(null)
    }
}
