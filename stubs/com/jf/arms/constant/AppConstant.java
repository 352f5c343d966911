package com.jf.arms.constant;

import android.content.Context;

import com.jf.arms.utils.JLinkSPUtil;
import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): app-wide values. */
public final class AppConstant {
    /** Whether this build serves users outside China. */
    public static boolean isOverSeaVersion = true;
    /** The room a new device is added to. */
    public static String RoomId;
    /** Page size of server list requests. */
    public static final int SEARCH_LIMIT = 20;
    private static final int DEV_TYPE_NVR = 4;

    private AppConstant() {
    }

    /** The app guides, by the type the server knows them by. */
    public enum APPGuideTypeEnum {
        ADD_DEVICE(1);

        private final int type;

        APPGuideTypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The short week day names, Sunday first. */
    public static String[] weekStr(Context context) {
        return new String[]{FunSDK.TS("Sunday"), FunSDK.TS("Monday"), FunSDK.TS("Tuesday"), FunSDK.TS("Wednesday"),
                FunSDK.TS("Thursday"), FunSDK.TS("Friday"), FunSDK.TS("Saturday")};
    }

    public static boolean isNVR(int devType) {
        return devType == DEV_TYPE_NVR;
    }

    /** Whether the device has more than one channel, as its channel count was noted. */
    public static boolean isMultiChn(Context context, String devId) {
        return JLinkSPUtil.getInt("device_chn_count_" + devId, 1) > 1;
    }

    /** The key of encrypted device QR codes, as set for this app; none is set by default. */
    public static String getQRCodeKey() {
        return JLinkSPUtil.getString("QR_CODE_KEY");
    }
}
