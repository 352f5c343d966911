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

    public static void onLoginResult(IDevView view, boolean isSuc, String devId) {
    }

    public static void queryTime(IDevView view, boolean bShowError, long time) {
    }

    public static void getTimeZoneSuccess(IDevView view, boolean bShowError, TimeZoneBean zoneBean) {
    }

    public static void upGradeResult(IDevView view, boolean isSuc, int completed, int type, String rsp) {
    }

    public static void showRelease(IDevView view, boolean isCancel, boolean isNew) {
    }

    public static void checkUpgradeResult(IDevView view, boolean isSuc, String checkPkg, int nSeq) {
    }

    public static void deleteDeviceWithResetResult(IDevView view, boolean isShowError, int nSeq) {
    }

    public static void showSystemInfo(IDevView view, boolean isSuc, SystemInfoV2Bean systemInfo, int nSeq) {
    }

    public static void onGetSwitchModeResult(IDevView view, boolean isSuc, SwitchModeBean bean, int nSeq) {
    }

    public static void onSaveSwitchModeResult(IDevView view, boolean isSuc, int nSeq) {
    }

    public static void onChangeSwitchStateResult(IDevView view, boolean isSuc, int nSeq) {
    }

    public static void onShadowConfigGetResult(IDevView view, String identify, String value, int nSeq) {
    }

    public static void onShadowConfigSetResult(IDevView view, String identify, boolean isSuc, int nSeq) {
    }

    public static void changeDevNameSuccess(IDevView view, String devName) {
    }

    public static void initCloudAdvLayout(IDevView view) {
    }

    public static void initCloudView(IDevView view) {
    }

    public static void initDevConfigResult(IDevView view, List<PropValueListResp> configs) {
    }

    public static void changeMainStreamErrorResult(IDevView view) {
    }

    public static boolean showDevStateAbnormalDlg(IDevView view, int devState) {
        return showDevStateAbnormalDlg(view, devState, false);
    }

    public static boolean showDevStateAbnormalDlg(IDevView view, int devState, boolean isFinish) {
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
