package com.jf.arms.mvp;

import com.jf.arms.http.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): IDevModel's default
 * bodies as static methods, the form desugared callers use.
 */
public final class IDevModelDefaults {
    private IDevModelDefaults() {
    }

    private static Map<String, Object> device(String devId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNo", devId);
        return params;
    }

    public static Observable deleteDevice(IDevModel model, String devId) {
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().deleteDevice(sign[0], sign[1], device(devId));
    }

    public static Observable getDeviceToken(IDevModel model, String devId) {
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getDeviceToken(sign[0], sign[1], device(devId));
    }

    public static Observable initDevConfig(IDevModel model, String devId) {
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().initDevConfig(sign[0], sign[1], device(devId));
    }

    public static Observable updateDevice(IDevModel model, String devId, String devName, String devUser,
                                                   String devPwd) {
        Map<String, Object> params = device(devId);
        params.put("deviceName", devName);
        params.put("devUserName", devUser);
        params.put("devPassWord", devPwd);
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().updateDevice(sign[0], sign[1], params);
    }
}
