package com.xm.platformpush

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.jf.arms.service.push.JLinkPushManager
import com.sydevia.activity.alarm.AlarmMessActivity
import com.xm.common.utils.LogUtils
import com.xm.platformpush.common.PlatformPushEngine
import com.xm.platformpush.ilistener.IClientListener
import com.xm.platformpush.utils.createNotificationChannel
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's side of the push engine. start() has the engine pick the phone maker's client and keeps
 * the token it hands on; the makers' services and receivers broadcast new tokens and pushed alarms
 * to this app, and an alarm ({"sn", "Event", "Msg", "MsgType"}) is shown as a notification that
 * opens the device's alarm messages.
 */
class PlatformPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_new_push_token" -> saveToken(context, intent.getStringExtra("_extra_token"), intent.getIntExtra("_extra_push_type", 1))
            "_action_xiaomi_command" -> if ("mipush_cmd_reg" == intent.getStringExtra("_action_xiaomi_push_comand")) {
                saveToken(context, intent.getStringExtra("_extra_xiaomi_regId"), 7)
            }
            "_action_push_message" -> showAlarm(context, intent.getStringExtra("_extra_push_data") ?: return)
        }
    }

    companion object {
        private const val PREFS = "platform_push"
        private const val CHANNEL_ID = "alarm_push"

        /** The push type of the phone's maker (huawei 3, xiaomi 7, vivo 8, oppo 9, honor 10), else the default 1. */
        private fun pushTypeOf(manufacturer: String): Int = when (manufacturer.lowercase()) {
            "huawei" -> 3
            "xiaomi", "redmi" -> 7
            "vivo" -> 8
            "oppo", "realme", "oneplus" -> 9
            "honor" -> 10
            else -> 1
        }

        @JvmStatic
        fun start(context: Context) {
            val pushType = pushTypeOf(Build.MANUFACTURER)
            PlatformPushEngine.init(pushType, context)
            PlatformPushEngine.getPushToken(context, pushType, object : IClientListener {
                override fun onGetPushToken(pushToken: String, pushType: Int) {
                    saveToken(context, pushToken, pushType)
                }

                override fun onGetPushTokenError(pushType: Int, errorMsg: String) {
                    LogUtils.e("push type $pushType has no token: $errorMsg")
                }
            })
        }

        /** A blank token clears the one kept. */
        private fun saveToken(context: Context, token: String?, pushType: Int) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("push_token", token ?: "")
                .putInt("push_type", pushType)
                .apply()
        }

        private fun showAlarm(context: Context, data: String) {
            val alarm = try {
                JSONObject(data)
            } catch (e: JSONException) {
                LogUtils.e("push message is no alarm: $data")
                return
            }
            val devId = alarm.optString("sn")
            JLinkPushManager.setHaveNewPushMsg(context, devId, true)
            val open = Intent(context, AlarmMessActivity::class.java)
                .putExtra("push_notice", true)
                .putExtra("sn_val", devId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            createNotificationChannel(CHANNEL_ID, CHANNEL_ID, null, context)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
                .setContentText(JLinkPushManager.getAlarmNameWithMsg(context, alarm.optString("Event"),
                    alarm.optString("Msg"), alarm.optString("MsgType"), false))
                .setContentIntent(PendingIntent.getActivity(context, devId.hashCode(), open, flags))
                .setAutoCancel(true)
                .build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(devId.hashCode(), notification)
        }
    }
}
