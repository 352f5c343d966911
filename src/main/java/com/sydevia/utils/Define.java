/*
 * Static checks of device type codes and of per-device settings stored through SPUtil. The type
 * checks compare against fixed type constants. The setting checks build their keys by appending
 * the device id directly to a fixed prefix.
 */
package com.sydevia.utils;

import android.content.Context;

import com.jf.arms.utils.SPUtil;

/** Device type checks on SDBDeviceInfo.st_7_nType and per-device facts stored while playing. */
public class Define {
    /** SDBD_YCT_ONVIF_NVR */
    private static final int DEV_TYPE_ONVIF_NVR = 20;
    /** SDB_DVR_RF_WBS: the wireless base station; its family shares the high 16 bits. */
    private static final int DEV_TYPE_RF_WBS = 305201153;
    /** SDB_DVR_RF_NVR: the wireless (WiFi) NVR. */
    private static final int DEV_TYPE_RF_NVR = 305201154;
    /** SDB_DVR_RF_WBS_IOT: the base station gateway for IoT sensors. */
    private static final int DEV_TYPE_RF_WBS_IOT = 305201155;

    public static boolean isNVR(int devType) {
        // A base station is not an NVR here, although isWBS also accepts the RF NVR code.
        return devType == DEV_TYPE_ONVIF_NVR || devType == DEV_TYPE_RF_NVR;
    }

    /** Any device of the wireless base station family. */
    public static boolean isWBS(int devType) {
        // Compares only the high 16 bits. 305201153 leaves 1 in its low 16 bits, so it and the two
        // codes just above it all pass, DEV_TYPE_RF_NVR included.
        return (devType & 0xFFFF0000) == (DEV_TYPE_RF_WBS & 0xFFFF0000);
    }

    public static boolean isWBS_IOT(int devType) {
        return devType == DEV_TYPE_RF_WBS_IOT;
    }

    /** More than one channel, as stored under "device_chn_count" + devId when it was read. */
    public static boolean isMultiChn(Context context, String devId) {
        // Defaults to 0 when nothing is stored, so a device whose channels were never read counts
        // as single-channel.
        return SPUtil.getInstance(context).getSettingParam("device_chn_count" + devId, 0) > 1;
    }

    /** The device's video is taller than wide, as stored under "is_portrait_video" + devId. */
    public static boolean isPortraitVideo(Context context, String devId) {
        // False until a value is stored for this device.
        return SPUtil.getInstance(context).getSettingParam("is_portrait_video" + devId, false);
    }
}
