/*
 * Static helpers for doorbell and lock devices: type checks against two fixed codes, and
 * per-device settings read and written through SPUtil. Each setting is keyed by the device id plus
 * a suffix, and each getter's default holds until its setter runs for that device. Two
 * synchronized static fields hold process-wide state: a set of device ids being played and one
 * device id whose call is not shown.
 */
package com.xm.device.idr.define;

import android.content.Context;

import com.jf.arms.utils.SPUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * The low-power devices (IDR: the video doorbell and the door lock): their device types, the
 * per-device settings kept on the phone, and which of them are being played now.
 */
public class IdrDefine {
    /** Device types (SDBDeviceInfo.st_7_nType) of the doorbell and the door lock. */
    public static final int DEV_TYPE_DOORBELL = 21;
    public static final int DEV_TYPE_DOOR_LOCK = 26;
    /** Ring position that stands for the phone's default ringtone. */
    public static final int RING_DEFAULT = -1;

    /**
     * Shared by the whole process and touched only inside synchronized static methods, which all
     * lock on the IdrDefine class.
     */
    private static final Set<String> sPlayDevices = new HashSet<>();
    /**
     * Holds one id at a time; a later setNotShowCall replaces the earlier device.
     */
    private static String sNotShowCallDevId;

    public static boolean isDoorbell(int devType) {
        return devType == DEV_TYPE_DOORBELL;
    }

    public static boolean isDoor(int devType) {
        return devType == DEV_TYPE_DOOR_LOCK;
    }

    /**
     * True for either of the two type codes above; any other code gives false.
     */
    public static boolean isIDR(int devType) {
        return isDoorbell(devType) || isDoor(devType);
    }

    /** True for full duplex talk, false (the default) for press-to-talk. */
    public static boolean getTalkMode(Context context, String devId) {
        // The key is devId plus a suffix, for example "abc_talk_mode" for device abc, so devices
        // never share a setting; a null devId gives a key that starts with "null".
        return SPUtil.getInstance(context).getSettingParam(devId + "_talk_mode", false);
    }

    public static void putTalkMode(Context context, String devId, boolean duplex) {
        SPUtil.getInstance(context).setSettingParam(devId + "_talk_mode", duplex);
    }

    /** Whether the user is told of a low battery (on by default). */
    public static boolean getLowBatteryPush(Context context, String devId) {
        // Unlike talk mode, this defaults to true, so the prompt stays on until it is turned off.
        return SPUtil.getInstance(context).getSettingParam(devId + "_low_battery_push", true);
    }

    public static void putLowBatteryPush(Context context, String devId, boolean enable) {
        SPUtil.getInstance(context).setSettingParam(devId + "_low_battery_push", enable);
    }

    /** The position of the ring chosen for the device's calls, RING_DEFAULT when none was chosen. */
    public static int getRing(Context context, String devId) {
        // RING_DEFAULT comes back until putRing is first called for this device.
        return SPUtil.getInstance(context).getSettingParam(devId + "_ring", RING_DEFAULT);
    }

    public static void putRing(Context context, String devId, int pos) {
        SPUtil.getInstance(context).setSettingParam(devId + "_ring", pos);
    }

    /** The last battery percent the device reported, -1 when none is known. */
    public static int getPower(Context context, String devId) {
        // -1 marks that nothing is stored, so it can be told apart from a stored 0 percent.
        return SPUtil.getInstance(context).getSettingParam(devId + "_power", -1);
    }

    public static void putPower(Context context, String devId, int percent) {
        SPUtil.getInstance(context).setSettingParam(devId + "_power", percent);
    }

    /** The buffer end state of the device's preloaded stream, 0 when it has not ended. */
    public static int getBufferEndState(Context context, String devId) {
        return SPUtil.getInstance(context).getSettingParam(devId + "_buffer_end_state", 0);
    }

    /** The fisheye frame of the device's preloaded stream ("window___payload"), empty when none. */
    public static String getFishFrame(Context context, String devId) {
        return SPUtil.getInstance(context).getSettingParam(devId + "_fish_frame", "");
    }

    /** Marks the devices as played now; null entries (windows without a device) are skipped. */
    public static synchronized void addToPlayDevices(String[] devIds) {
        // devIds itself must not be null; an id already in the set changes nothing.
        for (String devId : devIds) {
            if (devId != null) {
                sPlayDevices.add(devId);
            }
        }
    }

    public static synchronized void exitPlayDevices(String devId) {
        // Removing an id that is not in the set does nothing.
        sPlayDevices.remove(devId);
    }

    /** The device's call is not shown while its live view is open. */
    public static synchronized void setNotShowCall(String devId) {
        sNotShowCallDevId = devId;
    }

    public static synchronized void clearNotShowCall() {
        // Clears whichever device was set, without checking which one it was.
        sNotShowCallDevId = null;
    }
}
