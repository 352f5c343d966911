package com.jf.arms.http;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): gives the web service and the time and signature every request carries. The service is the
 * in-memory ApiService; no request leaves the phone. */
public final class RetrofitUtils {
    private static final RetrofitUtils sInstance = new RetrofitUtils();

    private RetrofitUtils() {
    }

    public static RetrofitUtils getInstance() {
        return sInstance;
    }

    public ApiService create() {
        return ApiService.SERVER;
    }

    /** {the time in milliseconds, its signature}; the in-memory service signs with the time alone. */
    public static String[] getTimeMillAndSign() {
        String time = String.valueOf(System.currentTimeMillis());
        return new String[]{time, Integer.toHexString(time.hashCode())};
    }

    /** Switches to the server of the user's area; the in-memory service serves every area. */
    public static void changeUrl() {
    }
}
