package com.jf.arms.utils;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): checks of the names and passwords the user enters. */
public final class VerificationUtils {
    private static final int MAX_NAME_LENGTH = 32;
    private static final int MIN_DEV_PWD_LENGTH = 8;
    private static final int MAX_DEV_PWD_LENGTH = 64;

    private VerificationUtils() {
    }

    /** Not empty, at most 32 characters, and no characters a device cannot keep (&lt;, &gt;, &amp;, quotes). */
    public static boolean isCorrectDevName(String name) {
        return name != null && !name.trim().isEmpty() && name.length() <= MAX_NAME_LENGTH && !name.matches(".*[<>&\"'].*");
    }

    public static boolean isCorrectName(String name) {
        return isCorrectDevName(name);
    }

    public static boolean isCorrectDevUser(Context context, String user) {
        boolean ok = user != null && !user.isEmpty() && user.length() <= MAX_NAME_LENGTH && user.matches("[\\w@.-]+");
        if (!ok) {
            ToastUtils.showShort(context, FunSDK.TS("TR_User_Name_Error"));
        }
        return ok;
    }

    /** 8 to 64 characters mixing letters and digits; the tip says why not, when asked. */
    public static boolean isCorrectDevPassword(Context context, String pwd, boolean showTip, int addDeviceMode) {
        boolean ok = pwd != null && pwd.length() >= MIN_DEV_PWD_LENGTH && pwd.length() <= MAX_DEV_PWD_LENGTH
                && pwd.matches(".*\\d.*") && pwd.matches(".*[a-zA-Z].*");
        if (!ok && showTip) {
            ToastUtils.showShort(context, FunSDK.TS("TR_Password_Error"));
        }
        return ok;
    }
}
