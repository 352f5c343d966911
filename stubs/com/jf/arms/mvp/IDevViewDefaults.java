package com.jf.arms.mvp;

import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.TimeZoneBean;

import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): IDevView's default bodies as static methods, the form desugared callers use. */
public final class IDevViewDefaults {
    /** Device states (XMDevInfo): 0 offline, 5 asleep and not to be woken, 6 going to sleep. */
    private static final int DEV_STATE_OFFLINE = 0;
    private static final int DEV_STATE_DEEP_SLEEP = 5;
    private static final int DEV_STATE_PREPARE_SLEEP = 6;

    private IDevViewDefaults() {
    }

    public static void $default$onLoginResult(IDevView view, boolean isSuc, String devId) {
    }

    public static void $default$queryTime(IDevView view, boolean bShowError, long time) {
    }

    public static void $default$getTimeZoneSuccess(IDevView view, boolean bShowError, TimeZoneBean zoneBean) {
    }

    public static void $default$upGradeResult(IDevView view, boolean isSuc, int completed, int type, String rsp) {
    }

    public static void $default$showRelease(IDevView view, boolean isCancel, boolean isNew) {
    }

    public static void $default$checkUpgradeResult(IDevView view, boolean isSuc, String checkPkg, int nSeq) {
    }

    public static void $default$deleteDeviceWithResetResult(IDevView view, boolean isShowError, int nSeq) {
    }

    public static void $default$showSystemInfo(IDevView view, boolean isSuc, SystemInfoV2Bean systemInfo, int nSeq) {
    }

    public static void $default$onGetSwitchModeResult(IDevView view, boolean isSuc, SwitchModeBean bean, int nSeq) {
    }

    public static void $default$onSaveSwitchModeResult(IDevView view, boolean isSuc, int nSeq) {
    }

    public static void $default$onChangeSwitchStateResult(IDevView view, boolean isSuc, int nSeq) {
    }

    public static void $default$onShadowConfigGetResult(IDevView view, String identify, String value, int nSeq) {
    }

    public static void $default$onShadowConfigSetResult(IDevView view, String identify, boolean isSuc, int nSeq) {
    }

    public static void $default$changeDevNameSuccess(IDevView view, String devName) {
    }

    public static void $default$initCloudAdvLayout(IDevView view) {
    }

    public static void $default$initCloudView(IDevView view) {
    }

    public static void $default$initDevConfigResult(IDevView view, List<PropValueListResp> configs) {
    }

    public static void $default$changeMainStreamErrorResult(IDevView view) {
    }

    public static boolean $default$showDevStateAbnormalDlg(IDevView view, int devState) {
        return $default$showDevStateAbnormalDlg(view, devState, false);
    }

    public static boolean $default$showDevStateAbnormalDlg(IDevView view, int devState, boolean isFinish) {
        String tip;
        if (devState == DEV_STATE_OFFLINE) {
            tip = FunSDK.TS("TR_Offline");
        } else if (devState == DEV_STATE_DEEP_SLEEP) {
            tip = FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP");
        } else if (devState == DEV_STATE_PREPARE_SLEEP) {
            tip = FunSDK.TS("TR_Dev_Prepare_Sleep");
        } else {
            return false;
        }
        if (view.getActivity() != null) {
            ToastUtils.showShort(view.getActivity(), tip);
            if (isFinish) {
                view.getActivity().finish();
            }
        }
        return true;
    }
}
