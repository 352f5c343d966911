/*
 * Backs MonitorContract.Model's three default requests with static methods that take the model as
 * _this.
 */
package com.xm.monitor.mvp.contract;

import java.util.Map;

import rx.Observable;

/**
 * Static versions of the Model defaults. Each returns null, as the interface defaults do, so
 * callers must check the result for null.
 */
public final class MonitorContractModelDefaults {
    /**
     * Untyped Observable, so the BaseResp<String> element type is not checked here.
     */
    public static Observable generateInviteCode(MonitorContract.Model _this, String app_token) {
        return null;
    }

    public static Observable getBannerAdv(MonitorContract.Model _this) {
        return null;
    }

    /**
     * The map's contents are never read; the result is null whatever it holds.
     */
    public static Observable queryAlarmMsgNickName(MonitorContract.Model _this, Map map) {
        return null;
    }
}
