package com.lib.sdk.bean.idr;

import java.util.List;
import java.util.Locale;

/** Stand-in for the camera vendor's SDK helper SDStorage (not served by any registry): shows a device's storage. */
public class SDStorage {

    public void onDestroy() {
    }

    /** The free space as a percentage, or as "free/total" in GB. */
    public static String getSize(List<StorageInfo> infos, boolean inPercent) {
        long total = 0;
        long remain = 0;
        for (StorageInfo info : infos) {
            total += info.getTotalSpace();
            remain += info.getRemainSpace();
        }
        if (inPercent) {
            return (total == 0 ? 0 : remain * 100 / total) + "%";
        }
        return String.format(Locale.ENGLISH, "%.1fG/%.1fG", remain / 1024f, total / 1024f);
    }
}
