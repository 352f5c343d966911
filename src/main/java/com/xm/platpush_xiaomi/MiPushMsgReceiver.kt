/*
 * Turns Xiaomi push SDK callbacks into broadcasts inside the app. Results of the register and
 * set-alias commands go out with the action _action_xiaomi_command. Non-blank pass-through
 * payloads go out with the action _action_push_message. Every intent is limited to this app's
 * package, and successful ones carry push type 7. Other commands, and notification arrival or
 * click events, produce no broadcast. Any receiver of these broadcasts depends on these exact
 * action and extra key strings.
 */
package com.xm.platpush_xiaomi

import android.content.Context
import android.content.Intent
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.xm.common.utils.LogUtils

class MiPushMsgReceiver : PushMessageReceiver() {


    override fun onCommandResult(context: Context?, miCommanMsg: MiPushCommandMessage?) {
        if (miCommanMsg != null) {
            // The first command argument becomes the forwarded value. A null or empty argument
            // list gives an empty string instead.
            var content = if ((miCommanMsg.commandArguments?.size ?: 0) > 0) miCommanMsg.commandArguments[0] else ""
            if ("register" == miCommanMsg.command) {
                // Only result code 0 counts as success. Any other code sends the error broadcast,
                // which carries neither the push type nor the argument.
                if (miCommanMsg.resultCode.toInt() == 0) {
                    val action = Intent()
                    action.action = "_action_xiaomi_command"
                    // This limits delivery to this app's own package. With a null context, the
                    // package is null and no broadcast is sent at all.
                    action.setPackage(context?.packageName)
                    action.putExtra("_extra_push_type", 7)
                    action.putExtra("_action_xiaomi_push_comand", "mipush_cmd_reg")
                    action.putExtra("_extra_xiaomi_regId", content)
                    context?.sendBroadcast(action)

                } else {
                    val action = Intent()
                    action.action = "_action_xiaomi_command"
                    action.setPackage(context?.packageName)
                    action.putExtra("_action_xiaomi_push_comand", "mipush_cmd_error")
                    context?.sendBroadcast(action)
                }
            }
            // This is checked independently of the register branch. Because the command strings
            // differ, at most one of the two branches runs for a message.
            if ("set-alias" == miCommanMsg.command) {
                if (miCommanMsg.resultCode.toInt() == 0) {
                    val action = Intent()
                    action.action = "_action_xiaomi_command"
                    action.setPackage(context?.packageName)
                    action.putExtra("_extra_push_type", 7)
                    // The command value here is the same string as the extra key. Receivers tell a
                    // set-alias result apart from a register result by this value versus
                    // mipush_cmd_reg.
                    action.putExtra("_action_xiaomi_push_comand", "_extra_xiaomi_setToken")
                    action.putExtra("_extra_xiaomi_setToken", content)
                    context?.sendBroadcast(action)

                } else {
                    val action = Intent()
                    action.action = "_action_xiaomi_command"
                    action.setPackage(context?.packageName)
                    action.putExtra("_action_xiaomi_push_comand", "mipush_cmd_error")
                    context?.sendBroadcast(action)
                }
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, miMsg: MiPushMessage?) {

    }

    override fun onNotificationMessageClicked(context: Context?, miMsg: MiPushMessage?) {

    }

    override fun onReceivePassThroughMessage(context: Context?, miPushMsg: MiPushMessage?) {
        LogUtils.e("miPushReciver","ReceivePassThroughMsg:\r\n ${miPushMsg?.toString()}")
        // The message is always logged first. Null messages and blank content are then dropped
        // without any broadcast.
        if (miPushMsg != null && !miPushMsg.content.isNullOrBlank()) {
            var intent = Intent()
            intent.action = "_action_push_message"
            intent.setPackage(context?.packageName)
            intent.putExtra("_extra_push_data", miPushMsg?.content)
            intent.putExtra("_extra_push_type", 7)
            context?.sendBroadcast(intent)
        }
    }
}
