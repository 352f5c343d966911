package com.lib.sdk.bean;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the camera vendor's SDK helper ParseVersionUtils (not served by any registry). */
public class ParseVersionUtils {

    /** The app's version code, 0 if the package is unknown. */
    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
