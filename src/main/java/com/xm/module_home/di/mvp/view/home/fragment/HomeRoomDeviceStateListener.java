/*
 * Callback for a device state refresh started from HomeRoomDeviceFragment: when the update names
 * the watched device, it either warns about a link error or opens the H5 page once through the
 * fragment's dealWithH5Activity, passing along the parent pid and device list entry captured at
 * construction.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import android.content.Context;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.DialogUtil;
import com.lib.sdk.bean.StringUtils;
import com.manager.account.BaseAccountManager;
import com.manager.db.XMDevInfo;

import xm.com.monitor.home.R;

/**
 * 封装设备登陆状态监听
 */
class HomeRoomDeviceStateListener implements BaseAccountManager.OnDevStateListener {
    final HomeRoomDeviceFragment fragment;
    final String devId;
    final XMDevInfo xmDevInfo;
    /**
     * One-element array so the creator and this listener share a mutable flag; once set, later
     * callbacks for the same device skip opening the page.
     */
    final boolean[] isAlreadyUpdate;
    final String parentPid;
    final GroupDeviceListResp deviceListResp;

    HomeRoomDeviceStateListener(HomeRoomDeviceFragment fragment, String devId, XMDevInfo xmDevInfo, boolean[] isAlreadyUpdate,
                                String parentPid, GroupDeviceListResp deviceListResp) {
        this.fragment = fragment;
        this.devId = devId;
        this.xmDevInfo = xmDevInfo;
        this.isAlreadyUpdate = isAlreadyUpdate;
        this.parentPid = parentPid;
        this.deviceListResp = deviceListResp;
    }

    @Override
    public void onUpdateDevState(String outSN) {
        // Loading is hidden before the serial check, so an update for any device ends the spinner.
        fragment.hideLoading();
        // Serials are compared ignoring case; updates for other devices do nothing more.
        if (StringUtils.contrastIgnoreCase(outSN, devId)) {
            // 64: 设备登录链路异常
            if (xmDevInfo.getDevStateInfo().getDevStateMask() == 64) {
                // Falls back to the application's current activity when the fragment has no
                // context, e.g. once it is detached; with neither, no dialog is shown.
                Context context = null;
                if (fragment.getContext() != null) {
                    context = fragment.getContext();
                } else {
                    context = BaseApplication.getInstance().getCurActive();
                }
                if (context != null) {
                    new DialogUtil(context, context.getString(R.string.common_dialog_title),
                            context.getString(R.string.device_login_state_link_error), true, true).show();
                }
            } else {
                if (!isAlreadyUpdate[0]) {
                    isAlreadyUpdate[0] = true;
                    fragment.dealWithH5Activity(devId, parentPid, xmDevInfo, deviceListResp);
                }
            }
        }
    }

    @Override
    public void onUpdateCompleted() {
    }
}
