/*
 * Holds the oppo notification channel's id, name and description used during init.
 */
package com.xm.platformpush.common

object PlatPushParams {

    /** oppo */
    const val OPPO_PRV_NOTIFY_CHANNEL_ID = "com_jf_jlink_dev"
    const val OPPO_PRV_NOTIFY_CHANNEL_NAME = "智能设备提醒"
    const val OPPO_PRI_NOTIFY_CHANNEL_DES = "设备提醒消息"
}
