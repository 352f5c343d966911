package com.jf.arms.utils;

import android.os.Build;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): which maker's Android the phone runs. */
public final class OSUtils {
    public enum ROM_TYPE {
        MIUI, EMUI, FLYME, OTHER
    }

    private OSUtils() {
    }

    public static ROM_TYPE getRomType() {
        String maker = Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return ROM_TYPE.EMUI;
        } else if (maker.contains("xiaomi")) {
            return ROM_TYPE.MIUI;
        } else if (maker.contains("meizu")) {
            return ROM_TYPE.FLYME;
        }
        return ROM_TYPE.OTHER;
    }
}
