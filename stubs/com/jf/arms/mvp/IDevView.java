package com.jf.arms.mvp;

import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.lib.sdk.bean.TimeZoneBean;

import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the answers a
 * device screen can take from BaseDevPresenter. Each has an empty default, so a screen overrides
 * those it shows.
 */
public interface IDevView extends IView {
    default void onLoginResult(boolean isSuc, String devId) {
    }

    default void queryTime(boolean bShowError, long time) {
    }

    default void getTimeZoneSuccess(boolean bShowError, TimeZoneBean zoneBean) {
    }

    default void upGradeResult(boolean isSuc, int completed, int type, String rsp) {
    }

    default void showRelease(boolean isCancel, boolean isNew) {
    }

    default void checkUpgradeResult(boolean isSuc, String checkPkg, int nSeq) {
    }

    default void deleteDeviceWithResetResult(boolean isShowError, int nSeq) {
    }

    default void showSystemInfo(boolean isSuc, SystemInfoV2Bean systemInfo, int nSeq) {
    }

    default void onGetSwitchModeResult(boolean isSuc, SwitchModeBean bean, int nSeq) {
    }

    default void onSaveSwitchModeResult(boolean isSuc, int nSeq) {
    }

    default void onChangeSwitchStateResult(boolean isSuc, int nSeq) {
    }

    default void onShadowConfigGetResult(String identify, String value, int nSeq) {
    }

    default void onShadowConfigSetResult(String identify, boolean isSuc, int nSeq) {
    }

    default void changeDevNameSuccess(String devName) {
    }

    default void initCloudAdvLayout() {
    }

    default void initCloudView() {
    }

    default void initDevConfigResult(List<PropValueListResp> configs) {
    }

    default void changeMainStreamErrorResult() {
    }

    default void deleteDeviceSuccess(GroupDeviceListResp device) {
    }

    /** The device's configs changed elsewhere; the screen reads them again. */
    default void changeDevConfig() {
    }

    /** Asks for the privacy (unlock) password before the device's view is shown. */
    default void showPrivacyDefendCheck() {
    }

    /** The sleeping device was woken again after the screen came back. */
    default void restartWeakResult(boolean isSuccess) {
    }

    default boolean showDevStateAbnormalDlg(int devState) {
        return showDevStateAbnormalDlg(devState, false);
    }

    /** Tells the user when the device cannot be used now. @return whether the state was abnormal */
    default boolean showDevStateAbnormalDlg(int devState, boolean isFinish) {
        return IDevViewDefaults.showDevStateAbnormalDlg(this, devState, isFinish);
    }
}
