package com.huawei.hms.common.util;

import android.util.Base64;

/** Stand-in for Huawei HMS (not on Maven Central): Base64 of byte arrays. */
public final class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
