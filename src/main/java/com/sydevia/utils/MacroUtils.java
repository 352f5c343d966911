/*
 * Reads values from the meta-data entries declared for this app in its manifest, fetched through
 * PackageManager with GET_META_DATA. Every method looks up the caller's own package, takes
 * ApplicationInfo.metaData and reads a single key from that Bundle; each public constant is a key
 * string spelled the same as its name. The methods differ in the default used when a key is absent
 * and in which exceptions they absorb, so an app with no meta-data at all can get true, false or a
 * thrown exception depending on which method is called.
 */
package com.sydevia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MacroUtils {
    /** 广告相关配置key start */
    // 信鸽推送
    public static final String SUPPORT_XG_PUSH = "SUPPORT_XG_PUSH";
    // 微信推送
    public static final String SUPPORT_WECHAT_PUSH = "SUPPORT_WECHAT_PUSH";

    // 开机启动页面配置
    public static final String SUPPORT_START_UP_AD = "SUPPORT_START_UP_AD";

    public static final String SUPPORT_HELP = "SUPPORT_HELP";

    // 微信登录
    public static final String SUPPORT_WECHAT_LOGIN = "SUPPORT_WECHAT_LOGIN";

    // 新版分享
    public static final String SUPPORT_NEW_SHARE = "SUPPORT_NEW_SHARE";

    // 国际站电话
    public static final String SUPPORT_GLOBAL_TEL = "SUPPORT_GLOBAL_TEL";

    // 华为推送
    public static final String SUPPORT_HUAWEI_PUSH = "SUPPORT_HUAWEI_PUSH";

    // 魅族推送key
    public static final String FLYME_APP_ID = "FLYME_APP_ID";
    public static final String FLYME_APP_KEY = "FLYME_APP_KEY";

    // 小米推送key
    public static final String MIUI_APP_ID = "MIUI_APP_ID";
    public static final String MIUI_APP_KEY = "MIUI_APP_KEY";

    // 开机广告配置
    public static final String ADHUB_APP_ID = "ADHUB_APP_ID";
    public static final String ADHUB_AD_ID = "ADHUB_AD_ID";
    public static final String APP_UPDATE = "APP_UPDATE";
    /**广告相关配置key end*/

    /**
     * 是否支持显示首页显示 联系人”
     */
    public static final String SUPPORT_CONTACTS = "SUPPORT_CONTACTS";

    /**
     * 是否先弹插屏广告
     */
    public static final String SUPPORT_INTERSTITIAL_AD = "SUPPORT_INTERSTITIAL_AD";

    /**
     * 是否开启人脸检测
     */
    public static final String FACE_DETECT_SWITCH = "FACE_DETECT_SWITCH";

    /**
     * 设备添加只支持SN码
     */
    public static final String ONLY_SUPPORT_SN_ADD = "ONLY_SUPPORT_SN_ADD";

    /**
     * 是否开启闪屏页面
     */
    public static final String APP_START_UP_GUIDE_VERSION = "APP_START_UP_GUIDE_VERSION";

    public static final String WX_LOGIN_APP_ID = "WX_LOGIN_APP_ID";
    public static final String LINE_LOGIN_APP_ID = "LINE_LOGIN_APP_ID";

    public static final String SUPPORT_LINE_PUSH = "SUPPORT_LINE_PUSH";

    public static final String STREAM_TYPE_IN_LAN = "STREAM_TYPE_IN_LAN";

    /**
     * A missing key gives true, but a failed lookup gives false; that includes a manifest with no
     * meta-data, where metaData is null and getBoolean throws a NullPointerException that is
     * caught here.
     */
    public static boolean videoSquareDisplay(Context context) {
        boolean isDisplay = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            isDisplay = bundle.getBoolean("APP_SQUARE_ENABLE", true);
        } catch (Exception e) {
            isDisplay = false;
        }
        return isDisplay;
    }


    /**
     * A null context returns false before PackageManager is touched; every other failure is logged
     * and also returns false, so false covers off, absent and unreadable alike.
     */
    public static boolean getBoolean(Context context, String name) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // getBoolean falls back to the default when the key is missing or holds a non-boolean
            // value.
            return bundle.getBoolean(name, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike getBoolean there is no null check for context; a null context throws inside the try
     * and ends in the catch, returning an empty result.
     */
    public static String getValue(Context context, String name){
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            Object value = bundle.get(name);
            // Any stored type becomes text: an integer entry 8 yields "8", while a missing key
            // yields the four-letter text null, because concatenating a null reference produces
            // it.
            return value + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isSosMode(Context context) {
        boolean isSosMode = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Default false when SOS_MODE is absent; any exception, including a null metaData,
            // also gives false.
            isSosMode = bundle.getBoolean("SOS_MODE", false);
        } catch (Exception e) {
            isSosMode = false;
        }
        return isSosMode;
    }

    public static boolean networkSpeedRateDisplay(Context context) {
        boolean networkSpeedRateDisplay = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Same shape as isSosMode: an absent key or any failure gives false.
            networkSpeedRateDisplay = bundle.getBoolean("NETWORK_SPEED_RATE_DISPLAY", false);
        } catch (Exception e) {
            networkSpeedRateDisplay = false;
        }
        return networkSpeedRateDisplay;
    }

    public static boolean recordDisplayAsWord(Context context) {
        boolean isDisplayAsWord = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Same defaults as isSosMode, keyed on RECORD_DISPLAY_AS_WORD.
            isDisplayAsWord = bundle.getBoolean("RECORD_DISPLAY_AS_WORD", false);
        } catch (Exception e) {
            isDisplayAsWord = false;
        }
        return isDisplayAsWord;
    }

    /**
     *谷歌登陆是否支持
     */
    public static boolean isSupportGoogleLogin(Context context) {
        boolean isGoogleLoginSupport = false;
        // Only NameNotFoundException is caught here, so when the app declares no meta-data the
        // null metaData makes getBoolean throw a NullPointerException that reaches the caller.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            isGoogleLoginSupport = bundle.getBoolean("SUPPORT_GOOGLE_LOGIN", false);
        } catch (PackageManager.NameNotFoundException e) {
            isGoogleLoginSupport = false;
            e.printStackTrace();
        }
        return isGoogleLoginSupport;
    }

    /**
     *facebook登陆是否支持
     */
    public static boolean isSupportFacebookLogin(Context context) {
        boolean isFacebookLoginSupport = false;
        // Same catch scope as isSupportGoogleLogin, so a null metaData propagates rather than
        // returning false.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            isFacebookLoginSupport = bundle.getBoolean("SUPPORT_FACEBOOK_LOGIN", false);
        } catch (PackageManager.NameNotFoundException e) {
            isFacebookLoginSupport = false;
            e.printStackTrace();
        }
        return isFacebookLoginSupport;
    }

    /**
     *line登陆是否支持
     */
    public static boolean isSupportLineLogin(Context context) {
        boolean isLineLoginSupport = false;
        // Same pattern keyed on SUPPORT_LINE_LOGIN; an absent key gives false.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            isLineLoginSupport = bundle.getBoolean("SUPPORT_LINE_LOGIN", false);
        } catch (PackageManager.NameNotFoundException e) {
            isLineLoginSupport = false;
            e.printStackTrace();
        }
        return isLineLoginSupport;
    }

    /**
     * 报警消息删除是否被支持
     * @return true：支持删除
     */
    public static boolean supportAlarmMessageDelete(Context context) {
        boolean isSupport = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // An absent key defaults to true, so deletion is on unless the manifest sets it false;
            // only a missing package yields false.
            isSupport = bundle.getBoolean("ALARM_MESSAGE_DELETE", true);
        } catch (PackageManager.NameNotFoundException e) {
            isSupport = false;
            e.printStackTrace();
        }

        return isSupport;
    }
}
