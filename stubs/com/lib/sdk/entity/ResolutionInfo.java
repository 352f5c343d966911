package com.lib.sdk.entity;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the video resolutions by
 * index, as names and pixel counts.
 */
public class ResolutionInfo {
    private static final String[] NAMES = ("D1,HD1,BCIF,CIF,QCIF,VGA,QVGA,SVCD,QQVGA,ND1,960H,720P,1_3M,UXGA,1080P,"
            + "WUXGA,2_5M,3M,5M,1080N,4M,6M,8M,12M,4K,720N,WSVGA,NHD,3M_N,4M_N,5M_N,4K_N").split(",");
    private static final int[] PIXELS = {405504, 202752, 202752, 101376, 25344, 307200, 76800, 230400, 20480,
            46080, 534528, 921600, 1228800, 1920000, 2073600, 2304000, 2635776, 3145728, 4915200, 1019520,
            3686400, 6291456, 7990272, 12000000, 8294400, 460800, 589824, 230400, 1572864, 1843200, 2457600,
            4147200};

    public static int GetIndex(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(name == null ? "" : name.trim())) {
                return i;
            }
        }
        return -1;
    }

    public static String GetString(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : "";
    }

    public static int GetPixels(int index) {
        return index >= 0 && index < PIXELS.length ? PIXELS[index] : 0;
    }
}
