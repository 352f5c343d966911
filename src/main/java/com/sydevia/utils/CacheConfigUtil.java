/*
 * Builds per-user cache file names by adding a user key to a fixed prefix. For login type 2 the
 * key is DataCenter's current login user; otherwise it is the FunSDK string attribute 12. The two
 * methods differ only in their prefix.
 */
package com.sydevia.utils;

import android.content.Context;

import com.lib.FunSDK;
import com.mobile.main.DataCenter;

/**
 * 缓存配置工具类
 * 按登录方式生成区分用户的缓存文件名
 */
public class CacheConfigUtil {

    private static final String TAG = "zyy--CacheConfigUtil   ";


    private CacheConfigUtil() {
    }

    /**
     * 设备列表排序缓存文件名
     *
     * @param context
     * @return
     */
    public static String getSortCacheFileName(Context context) {
        String sortCacheFileName;
        int nType = DataCenter.getInstance().getLoginSType(context);
        // Type 2 keys the name by the logged-in user, so each account gets its own sort cache;
        // every other type uses the FunSDK attribute.
        if (nType == 2) {
            sortCacheFileName = "device_list_sort" + DataCenter.getInstance().getCurrentLoginUser();
        } else {
            sortCacheFileName = "device_list_sort" + FunSDK.GetFunStrAttr(12);
        }
        return sortCacheFileName;
    }


    /**
     * 临时设备列表缓存文件名
     *
     * @param context
     * @return
     */
    public static String getTempDeviceListCacheName(Context context) {
        String sortCacheFileName;
        int nType = DataCenter.getInstance().getLoginSType(context);
        // Same user key choice as getSortCacheFileName, but with an underscore after the prefix.
        if (nType == 2) {
            sortCacheFileName = "tempDeviceList_" + DataCenter.getInstance().getCurrentLoginUser();
        } else {
            sortCacheFileName = "tempDeviceList_" + FunSDK.GetFunStrAttr(12);
        }
        return sortCacheFileName;
    }

}
