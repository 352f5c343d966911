/*
 * Shows a help screen for devices reported as abnormal, with two tappable entries: one opens the
 * permission settings route and one opens the newcomer help route. initView wires the click
 * listeners once. onResume recomputes on every return to the foreground whether each entry is
 * visible, using a stored "already read help" flag and the current permission, background,
 * Bluetooth-scan and notification checks. Dagger injects a HomePresenter through
 * setupActivityComponent, with this activity passed in as the HomeContract.View. Most of the
 * remaining view callbacks forward to the interface's default methods. Only killMyself,
 * showMessage, launchActivity and getActivity add behaviour of their own; the rest are empty or
 * return a constant.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import static com.jf.arms.utils.Preconditions.checkNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DevShareInviteCodeResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.InviteCodeResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.CommonItemWidget;
import com.lib.MsgContent;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityAbnormalTipsLayoutBinding;

/**
 *  异常设备的帮助
 */
public class AbnormalTipsActivity extends BaseActivity<ActivityAbnormalTipsLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * Builds the screen title from a string resource. getString resolves against the current
     * configuration, so the title follows the device language rather than a fixed literal.
     */
    @Override
    public String useTitle() {
        return getString( R.string.common_remind_title );
    }

    /**
     * Registers the two click listeners. This runs once per activity instance, while visibility is
     * decided later in onResume, so a hidden entry keeps its listener and works again as soon as
     * onResume shows it.
     */
    @Override
    public void initView() {
        // The itemType argument is ignored, so any click on the permission entry leads to the same
        // destination.
        binding.itemPermission.setItemClickListener( new CommonItemWidget.ItemClickListener() {
            @Override
            public void onItemClickListener(int itemType) {
                // The route path string is the only link to the destination screen, so renaming
                // that route means editing this literal as well.
                ARouter.getInstance().build( "/mine/permission/index" ).navigation();
            }
        } );
        // Same pattern as the permission entry: the click type is ignored and navigation is driven
        // purely by the path string.
        binding.itemHelps.setItemClickListener( new CommonItemWidget.ItemClickListener() {
            @Override
            public void onItemClickListener(int itemType) {
                ARouter.getInstance().build( "/help/newcomer/index" ).navigation();
            }
        } );
    }

    /**
     * Visibility is decided here rather than in initView so it is re-evaluated every time the
     * screen returns to the foreground. For example, after the user grants permissions on the
     * permission screen and comes back, the permission entry disappears without the activity being
     * recreated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The default is false, so the help entry stays visible until something has stored true
        // under this exact key. The key string must match the one used where the flag is written,
        // or the entry would never hide.
        boolean isReadHelp = JLinkSPUtil.getBoolean( "IS_ALREADY_READ_HELP", false );
        if (isReadHelp){
            binding.itemHelps.setVisibility( View.GONE );
        }else {
            binding.itemHelps.setVisibility( View.VISIBLE );
        }

        // PermissionUtils.isGranted with several permissions is true only when every one of them
        // is granted. For example, camera granted but location denied gives false, which keeps the
        // permission entry visible on newer systems.
        boolean isGrantedPermission = PermissionUtils.isGranted( Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO );
        // The background check is combined with the other three below, so a false here alone is
        // enough to show the permission entry, unless the API-level escape applies.
        boolean isSetTime = ArmsUtils.isAllowedBackgroundPermission( this );
        // API level 31 is Android 12, the release that made BLUETOOTH_SCAN a runtime permission.
        // Below it, the short-circuit yields true without querying the permission at all.
        boolean isBluePermission = Build.VERSION.SDK_INT < 31 || PermissionUtils.isGranted( Manifest.permission.BLUETOOTH_SCAN );
        boolean isNotifaction = ArmsUtils.checkNotificationAllowed();
        // The entry is hidden when all four checks pass, or on API level 23 and below regardless
        // of the checks. Traces: API 23 with camera denied has a false first clause but a true
        // second clause, so the entry is hidden. API 30 with notifications off has
        // isBluePermission true from the SDK test and isNotifaction false, so the entry is shown.
        if ((isGrantedPermission && isSetTime && isBluePermission&& isNotifaction) || Build.VERSION.SDK_INT<=23) {
            binding.itemPermission.setVisibility( View.GONE );
        }else {
            binding.itemPermission.setVisibility( View.VISIBLE );
        }
    }

    /**
     * HomeModule receives this activity, which is how the injected HomePresenter obtains its
     * HomeContract.View. Presenter results therefore arrive at the callbacks below.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns 0 without reading msg or msgContent, so SDK results delivered to this screen are
     * ignored.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Left empty because nothing needs restoring from savedInstanceState. The only state on this
     * screen, the visibility of the two entries, is recomputed in onResume.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Uses the interface-qualified super call to run HomeContract.View's default method.
     * Forwarding like this behaves the same as not overriding at all. This holds for every
     * override below that only makes such a call, so adding real handling means replacing the
     * call, or running code before or after it.
     */
    @Override
    public void onGetAdverResult(List list) {
        HomeContract.View.super.onGetAdverResult(list);
    }

    @Override
    public void createQRCode(Bitmap bitmap) {
        // The bitmap is passed on unchanged, and this screen draws nothing with it.
        HomeContract.View.super.createQRCode(bitmap);
    }

    @Override
    public void generateInviteCode(boolean isSuccess, String qrCode) {
        HomeContract.View.super.generateInviteCode(isSuccess, qrCode);
    }

    @Override
    public void decodeInviteCode(InviteCodeResp inviteCodeResp, String inviteCode) {
        HomeContract.View.super.decodeInviteCode(inviteCodeResp, inviteCode);
    }

    @Override
    public void decodeDevInviteCode(DevShareInviteCodeResp devShareInviteCodeResp, String inviteCode) {
        HomeContract.View.super.decodeDevInviteCode(devShareInviteCodeResp, inviteCode);
    }

    @Override
    public void returnSharedResult(boolean isSuccess, String msg) {
        HomeContract.View.super.returnSharedResult(isSuccess, msg);
    }

    @Override
    public void acceptShareByCodeResult(boolean isAccept, String msg) {
        HomeContract.View.super.acceptShareByCodeResult(isAccept, msg);
    }

    /**
     * Both responses are forwarded as received. This screen keeps no copy of device or group data.
     */
    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp quickSetWifiResp, UserGroupResp userGroupResp) {
        HomeContract.View.super.quickSetWifiSuccess(quickSetWifiResp, userGroupResp);
    }

    @Override
    public void dealWithShortCutDevStart(String devId) {
        HomeContract.View.super.dealWithShortCutDevStart(devId);
    }

    @Override
    public void onStopAllScenesSuccess() {
        HomeContract.View.super.onStopAllScenesSuccess();
    }

    @Override
    public void onSwitchModeSuccess() {
        HomeContract.View.super.onSwitchModeSuccess();
    }

    @Override
    public void getSharingInviteUserList(List list) {
        HomeContract.View.super.getSharingInviteUserList(list);
    }

    @Override
    public void showRelease(boolean isShow, boolean hasDev) {
        HomeContract.View.super.showRelease(isShow, hasDev);
    }

    @Override
    public void getDevTypeSuccess(GroupDeviceListResp devTypeResp) {
        HomeContract.View.super.getDevTypeSuccess(devTypeResp);
    }

    @Override
    public void deviceAbnormalRespond(GroupDeviceListResp devInfo) {
        HomeContract.View.super.deviceAbnormalRespond(devInfo);
    }

    @Override
    public void getQRConfigDevInfoSuccess(GroupDeviceListResp quickConfigResp, UserGroupResp userGroupResp) {
        HomeContract.View.super.getQRConfigDevInfoSuccess(quickConfigResp, userGroupResp);
    }

    @Override
    public void onChangeSwitchStateResult(boolean isSuccess, int message) {
        HomeContract.View.super.onChangeSwitchStateResult(isSuccess, message);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuccess, int result) {
        HomeContract.View.super.onSaveSwitchModeResult(isSuccess, result);
    }

    /**
     * result may be null, as the annotation allows, and is forwarded without a null check, so any
     * null handling is up to the default method.
     */
    @Override
    public void onGetSwitchModeResult(boolean isSuccess, @Nullable SwitchModeBean result, int seq) {
        HomeContract.View.super.onGetSwitchModeResult(isSuccess, result, seq);
    }

    @Override
    public void onModifyNickNameResult(String result) {
        HomeContract.View.super.onModifyNickNameResult(result);
    }

    @Override
    public void onGetOprRecordsFdeviceOnePkg(List jsAlarms) {
        HomeContract.View.super.onGetOprRecordsFdeviceOnePkg(jsAlarms);
    }

    @Override
    public void onGetOprRecordsFdeviceCompleted(boolean isSuccess, String msg) {
        HomeContract.View.super.onGetOprRecordsFdeviceCompleted(isSuccess, msg);
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo info) {
        HomeContract.View.super.onGetWifiRouteInfo(isSuccess, info);
    }

    @Override
    public void onSetAlarmPushResult(boolean isSuccess, int seq) {
        HomeContract.View.super.onSetAlarmPushResult(isSuccess, seq);
    }

    @Override
    public void onShowBatteryInfo(int level, String temp, int workmode) {
        HomeContract.View.super.onShowBatteryInfo(level, temp, workmode);
    }

    @Override
    public void onGetDeviceNoResult(boolean bSuccess, String deviceNo, String result) {
        HomeContract.View.super.onGetDeviceNoResult(bSuccess, deviceNo, result);
    }

    @Override
    public void onGetRandomUserResult(boolean isSuccess, int seq) {
        HomeContract.View.super.onGetRandomUserResult(isSuccess, seq);
    }

    @Override
    public void onChangeRandomUserResult(boolean isSuccess, int seq, String userName, String psw) {
        HomeContract.View.super.onChangeRandomUserResult(isSuccess, seq, userName, psw);
    }

    /**
     * The nickname map is handed over as the same reference the caller passed in. Nothing here
     * reads or changes it.
     */
    @Override
    public void onQueryAlarmMsgNickNameRes(boolean isSuccess, String devId, Map<String, NickNameArrayList> chnNameMap, boolean isAlarmHostDevice) {
        HomeContract.View.super.onQueryAlarmMsgNickNameRes(isSuccess, devId, chnNameMap, isAlarmHostDevice);
    }

    @Override
    public void onModifyAlarmMsgNickNameRes(boolean isSuccess, String devId) {
        HomeContract.View.super.onModifyAlarmMsgNickNameRes(isSuccess, devId);
    }

    @Override
    public void onGetRecordSetResult(boolean bSuccess, int seq) {
        HomeContract.View.super.onGetRecordSetResult(bSuccess, seq);
    }

    @Override
    public void onSaveRecordSetResult(boolean bSuccess, int seq) {
        HomeContract.View.super.onSaveRecordSetResult(bSuccess, seq);
    }

    @Override
    public void onUpdateFunctionResult(String msg) {
        HomeContract.View.super.onUpdateFunctionResult(msg);
    }

    @Override
    public void onGetAlarmSetResult(boolean bSuccess, int seq) {
        HomeContract.View.super.onGetAlarmSetResult(bSuccess, seq);
    }

    @Override
    public void onSavePushSetResult(boolean bSuccess, int seq) {
        HomeContract.View.super.onSavePushSetResult(bSuccess, seq);
    }

    @Override
    public void onUpdateSearchResult(boolean isSuccess) {
        HomeContract.View.super.onUpdateSearchResult(isSuccess);
    }

    @Override
    public void getSceneList(List sceneList) {
        HomeContract.View.super.getSceneList(sceneList);
    }

    @Override
    public void getRecommendName(List<String> data) {
        HomeContract.View.super.getRecommendName(data);
    }

    /**
     * The two maps are forwarded as the same references received. This activity neither reads nor
     * changes them.
     */
    @Override
    public void onUpdateChildPowerStateAndChannelNameResult(String dev, HashMap<String, Boolean> powerMap, HashMap<String, String> nameMap) {
        HomeContract.View.super.onUpdateChildPowerStateAndChannelNameResult(dev, powerMap, nameMap);
    }

    @Override
    public void onUpdatePowerStateResult(String s, boolean power) {
        HomeContract.View.super.onUpdatePowerStateResult(s, power);
    }

    @Override
    public void getAreaSuccess(List monitorAreaResult, String qualityStr) {
        HomeContract.View.super.getAreaSuccess(monitorAreaResult, qualityStr);
    }

    @Override
    public void getAllRegionDataSuccess(List monitorAreaResult) {
        HomeContract.View.super.getAllRegionDataSuccess(monitorAreaResult);
    }

    @Override
    public void getAreaVersionSuccess(String area) {
        HomeContract.View.super.getAreaVersionSuccess(area);
    }

    @Override
    public void getShareDevListResult(boolean isSuccess) {
        HomeContract.View.super.getShareDevListResult(isSuccess);
    }

    /**
     * Unlike its neighbours, this callback acts directly: finish closes the screen, and any later
     * view callbacks from the presenter reach an activity that is finishing.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The skeleton show/hide pair below only forwards to the defaults, so no placeholder view is
     * managed on this screen.
     */
    @Override
    public void hideHomeSkeleton() {
        HomeContract.View.super.hideHomeSkeleton();
    }

    @Override
    public void loadHomeSkeleton() {
        HomeContract.View.super.loadHomeSkeleton();
    }

    @Override
    public void updateDevResult() {
        HomeContract.View.super.updateDevResult();
    }

    @Override
    public void updateDevStateSuccess() {
        HomeContract.View.super.updateDevStateSuccess();
    }

    @Override
    public void addDeviceToHome(boolean isSuccess, String homeName, String devId) {
        HomeContract.View.super.addDeviceToHome(isSuccess, homeName, devId);
    }

    @Override
    public void addDeviceToRoom(boolean isSuccess, String roomName) {
        HomeContract.View.super.addDeviceToRoom(isSuccess, roomName);
    }

    @Override
    public void moveDeviceToRoom(boolean isSuccess, String roomName) {
        HomeContract.View.super.moveDeviceToRoom(isSuccess, roomName);
    }

    @Override
    public void addUserGroup(boolean isSuccess, String msg) {
        HomeContract.View.super.addUserGroup(isSuccess, msg);
    }

    @Override
    public void updateUserGroup(boolean isSuccess) {
        HomeContract.View.super.updateUserGroup(isSuccess);
    }

    @Override
    public void updateRoomSuccess() {
        HomeContract.View.super.updateRoomSuccess();
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp response) {
        HomeContract.View.super.deleteDeviceSuccess(response);
    }

    @Override
    public void deleteUserGroupSharedReq() {
        HomeContract.View.super.deleteUserGroupSharedReq();
    }

    @Override
    public void removeDeviceFromRoomSuccess(GroupDeviceListResp commonResult) {
        HomeContract.View.super.removeDeviceFromRoomSuccess(commonResult);
    }

    @Override
    public void syncListData(String msg) {
        HomeContract.View.super.syncListData(msg);
    }

    @Override
    public void startSceneSuccess() {
        HomeContract.View.super.startSceneSuccess();
    }

    @Override
    public void stopSceneSuccess() {
        HomeContract.View.super.stopSceneSuccess();
    }

    @Override
    public void updateUserSuccess(String msg) {
        HomeContract.View.super.updateUserSuccess(msg);
    }

    @Override
    public void removeUserSuccess(String msg) {
        HomeContract.View.super.removeUserSuccess(msg);
    }

    @Override
    public void onDevSleepStateChange(String deviceId) {
        HomeContract.View.super.onDevSleepStateChange(deviceId);
    }

    @Override
    public void queryRoomByGroupId(List roomBeans, boolean isRefresh) {
        HomeContract.View.super.queryRoomByGroupId(roomBeans, isRefresh);
    }

    @Override
    public void deleteRoomById(int deleteDevId, boolean isHideSucceedToast, String message) {
        HomeContract.View.super.deleteRoomById(deleteDevId, isHideSucceedToast, message);
    }

    /**
     * The paged response is forwarded with its groupId and not inspected, so paging state is not
     * tracked here.
     */
    @Override
    public void queryDeviceListByPageInPid(String groupId, BasePageResp<GroupDeviceListResp> resp) {
        HomeContract.View.super.queryDeviceListByPageInPid(groupId, resp);
    }

    @Override
    public void queryGroupDeviceById(BasePageResp resp, String groupId, String devId, boolean isRefresh) {
        HomeContract.View.super.queryGroupDeviceById(resp, groupId, devId, isRefresh);
    }

    @Override
    public void queryDeviceTypeByPage(List list) {
        HomeContract.View.super.queryDeviceTypeByPage(list);
    }

    @Override
    public void getGuideGifResult(GroupDeviceListResp devInfo, Object o, boolean result) {
        HomeContract.View.super.getGuideGifResult(devInfo, o, result);
    }

    @Override
    public void getBleDevVersionResult(boolean isCloudAdv, String result) {
        HomeContract.View.super.getBleDevVersionResult(isCloudAdv, result);
    }

    @Override
    public void downloadPicFromNet(String url, String path, String fileName) {
        HomeContract.View.super.downloadPicFromNet(url, path, fileName);
    }

    /**
     * All seven values are forwarded in the same order as received. Reordering arguments here
     * would silently swap meanings in the default method.
     */
    @Override
    public void jsonToDataSendResult(String ret, boolean isSuccess, String msg, Object object, int resultCode, String devId, int type) {
        HomeContract.View.super.jsonToDataSendResult(ret, isSuccess, msg, object, resultCode, devId, type);
    }

    @Override
    public void syncCompleted() {
        HomeContract.View.super.syncCompleted();
    }

    @Override
    public void findUnReadMessageResult(MessageResp messageResp) {
        HomeContract.View.super.findUnReadMessageResult(messageResp);
    }

    @Override
    public void getUserListByPage(BasePageResp resp) {
        HomeContract.View.super.getUserListByPage(resp);
    }

    @Override
    public void getUserGroupListByPage(List resp) {
        HomeContract.View.super.getUserGroupListByPage(resp);
    }

    @Override
    public void onSplashAdError(String msg) {
        HomeContract.View.super.onSplashAdError(msg);
    }

    @Override
    public void onUserInfoSuccess() {
        HomeContract.View.super.onUserInfoSuccess();
    }

    @Override
    public void onShowWifiSignal(int isConnect, int level) {
        HomeContract.View.super.onShowWifiSignal(isConnect, level);
    }

    @Override
    public void bleDoorlockRestoreSuccess() {
        HomeContract.View.super.bleDoorlockRestoreSuccess();
    }

    @Override
    public void initCloudView() {
        HomeContract.View.super.initCloudView();
    }

    @Override
    public void initDevConfigResult(List list) {
        HomeContract.View.super.initDevConfigResult(list);
    }

    @Override
    public void syncDeviceTime(boolean bResult) {
        HomeContract.View.super.syncDeviceTime(bResult);
    }

    @Override
    public void queryTime(boolean isSuccess, long time) {
        HomeContract.View.super.queryTime(isSuccess, time);
    }

    @Override
    public void getTimeZoneSuccess(boolean isSuccess, TimeZoneBean timeZoneBean) {
        HomeContract.View.super.getTimeZoneSuccess(isSuccess, timeZoneBean);
    }

    @Override
    public void onLoginResult(boolean isSuccess, String errorId) {
        HomeContract.View.super.onLoginResult(isSuccess, errorId);
    }

    @Override
    public void initCloudAdvLayout() {
        HomeContract.View.super.initCloudAdvLayout();
    }

    @Override
    public void onShadowConfigSetResult(String dev, boolean isSuccess, int eleID) {
        HomeContract.View.super.onShadowConfigSetResult(dev, isSuccess, eleID);
    }

    @Override
    public void onShadowConfigGetResult(String dev, String configValue, int eleID) {
        HomeContract.View.super.onShadowConfigGetResult(dev, configValue, eleID);
    }

    @Override
    public void getOrUpdateDevVersion(boolean isSuccess, String msg, int resultCode) {
        HomeContract.View.super.getOrUpdateDevVersion(isSuccess, msg, resultCode);
    }

    @Override
    public void changeDevNameSuccess(String devName) {
        HomeContract.View.super.changeDevNameSuccess(devName);
    }

    @Override
    public void checkUpgradeResult(boolean isUpgrade, String url, int version) {
        HomeContract.View.super.checkUpgradeResult(isUpgrade, url, version);
    }

    @Override
    public void upGradeResult(boolean isSuccess, int state, int progress, String msg) {
        HomeContract.View.super.upGradeResult(isSuccess, state, progress, msg);
    }

    /**
     * The token response is forwarded without inspection, so nothing from it is kept in this
     * activity.
     */
    @Override
    public void getDeviceTokenFromSever(boolean isSuccess, DeviceTokenResp deviceTokenResp) {
        HomeContract.View.super.getDeviceTokenFromSever(isSuccess, deviceTokenResp);
    }

    @Override
    public void getDeviceTokenByTCSResult(String devTokenInfo, int eleID) {
        HomeContract.View.super.getDeviceTokenByTCSResult(devTokenInfo, eleID);
    }

    @Override
    public void onDevLoginForCloudServerResult(boolean isSuccess, GroupDeviceListResp deviceInfo, String devId, int eleID) {
        HomeContract.View.super.onDevLoginForCloudServerResult(isSuccess, deviceInfo, devId, eleID);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int eleID) {
        HomeContract.View.super.deleteDeviceWithResetResult(isSuccess, eleID);
    }

    @Override
    public void queryOnceDevPropList() {
        HomeContract.View.super.queryOnceDevPropList();
    }

    @Override
    public void onQueryDevPropListResult() {
        HomeContract.View.super.onQueryDevPropListResult();
    }

    /**
     * The encrypt flag and system info pass straight through. This screen displays neither.
     */
    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean info, int encrypt) {
        HomeContract.View.super.showSystemInfo(isSuccess, info, encrypt);
    }

    @Override
    public void changeMainStreamErrorResult() {
        HomeContract.View.super.changeMainStreamErrorResult();
    }

    /**
     * Left empty, so presenter requests to show progress produce no visible indicator on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Left empty to match showLoading, so show and hide calls stay balanced with no UI effect
     * either way.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * checkNotNull runs before the toast, so the precondition applies before anything is
     * displayed. The message appears with the long toast duration, using this activity as the
     * context.
     */
    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    /**
     * The intent goes through checkNotNull first and is then started by ArmsUtils.startActivity
     * rather than this activity's own startActivity. How it is launched is therefore decided by
     * that helper.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    /**
     * Returns this activity itself, giving the presenter a host for work that needs an Activity
     * rather than just the view interface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Forwards all five activation details in order. This screen does not record the result of the
     * Bluetooth activation.
     */
    @Override
    public void activateBleDeviceResult(boolean isSuccess, String msg,String productKey, String dsn, String macAddr) {
        HomeContract.View.super.activateBleDeviceResult( isSuccess, msg,productKey, dsn,macAddr );
    }

    @Override
    public void connectBLESuccess() {
        HomeContract.View.super.connectBLESuccess();
    }

    /**
     * The error code is forwarded without being mapped to any message here, so no feedback about
     * the failed Bluetooth connection is shown on this screen.
     */
    @Override
    public void connectBLEFailed(int errorCode) {
        HomeContract.View.super.connectBLEFailed(errorCode);
    }

    @Override
    public void connectBLEMeshSuccess(String productKey, String dsn) {
        HomeContract.View.super.connectBLEMeshSuccess( productKey,dsn );
    }

    @Override
    public void connectBLEMeshFailed(String msg, int errorCode) {
        HomeContract.View.super.connectBLEMeshFailed( msg,errorCode );
    }

    @Override
    public void activeBleDeviceAbnormal() {
        HomeContract.View.super.activeBleDeviceAbnormal();
    }

    @Override
    public void connectWiFiSuccessByBle(String ssid, String pwd, String productKey, String dsn) {
        HomeContract.View.super.connectWiFiSuccessByBle(ssid,pwd,productKey,dsn);
    }

    @Override
    public void connectWiFiFailed(String ssid, int errorCode) {
        HomeContract.View.super.connectWiFiFailed(ssid,errorCode);
    }

    @Override
    public void searchBleDevResult(XMBleInfo info) {
        HomeContract.View.super.searchBleDevResult(info);
    }

    @Override
    public void dataRespondFromBle(boolean flag) {
        HomeContract.View.super.dataRespondFromBle(flag);
    }

    /**
     * Both overloads return whatever the interface default returns, so the boolean seen by the
     * caller is decided entirely by HomeContract.View.
     */
    @Override
    public boolean showDevStateAbnormalDlg(int eleID) {
        return HomeContract.View.super.showDevStateAbnormalDlg(eleID);
    }

    /**
     * The two-argument overload forwards isShow as well. The one-argument version above does not
     * take that parameter, so callers get the default's handling for each form separately.
     */
    @Override
    public boolean showDevStateAbnormalDlg(int eleID, boolean isShow) {
        return HomeContract.View.super.showDevStateAbnormalDlg(eleID, isShow);
    }

    @Override
    public void checkIfOnlySingleDeviceWithNewHomeResult(boolean isFirst, String homeId, boolean isSingleDevInRoom, boolean isCreateNewRoom) {
        HomeContract.View.super.checkIfOnlySingleDeviceWithNewHomeResult(isFirst, homeId, isSingleDevInRoom, isCreateNewRoom);
    }

    @Override
    public void closeReConnectBle() {
        HomeContract.View.super.closeReConnectBle();
    }

    @Override
    public void checkActivateCodeResult(boolean isCrical, boolean isActive, int errCode) {
        HomeContract.View.super.checkActivateCodeResult(isCrical, isActive, errCode);
    }

    /**
     * The password value passes straight through. This activity neither stores it nor shows it.
     */
    @Override
    public void addOrUpdateAdminPwdResult(boolean isSuccess, String pwd, int errCode) {
        HomeContract.View.super.addOrUpdateAdminPwdResult(isSuccess, pwd, errCode);
    }

    @Override
    public void getAdminPasswordFromDeviceResult(boolean isSuccess, String admPwd) {
        HomeContract.View.super.getAdminPasswordFromDeviceResult(isSuccess, admPwd);
    }

    @Override
    public void addUserInGroupByUserCode(boolean isSuccess, String userCode) {
        HomeContract.View.super.addUserInGroupByUserCode(isSuccess, userCode);
    }

    @Override
    public void addGroupWithRoomName(boolean isSuccess) {
        HomeContract.View.super.addGroupWithRoomName(isSuccess);
    }

    @Override
    public void syncKeyGroupToDevResult(boolean isSuccess, boolean needSync) {
        HomeContract.View.super.syncKeyGroupToDevResult(isSuccess, needSync);
    }

    @Override
    public void syncBasicYearResult(boolean isSuccess, int seq) {
        HomeContract.View.super.syncBasicYearResult(isSuccess, seq);
    }

    @Override
    public void updateDeviceBaseYearResult(boolean isSuccess, boolean needUpdate, int seq) {
        HomeContract.View.super.updateDeviceBaseYearResult(isSuccess, needUpdate, seq);
    }

    /**
     * The user list and objectName are forwarded untouched, and no key-group state is held on this
     * screen.
     */
    @Override
    public void getKeyGroupFromServerResult(boolean hasKeyGroup, boolean hasReayUsers, int seq, List bleUserBeanList, String objectName) {
        HomeContract.View.super.getKeyGroupFromServerResult(hasKeyGroup, hasReayUsers, seq, bleUserBeanList, objectName);
    }

    @Override
    public void getAllDataFromDoorlockResult(boolean isSuccess, DoorLockSettingBean doorLockSettingBean) {
        HomeContract.View.super.getAllDataFromDoorlockResult(isSuccess, doorLockSettingBean);
    }

    @Override
    public void deleteUserGroup(boolean isSuccess, int roomId) {
        HomeContract.View.super.deleteUserGroup(isSuccess, roomId);
    }

    /**
     * Both results are forwarded as a pair. This screen makes no decision about whether the device
     * exists.
     */
    @Override
    public void checkDevExistenceResult(BaseResp result, DevicePojo result1) {
        HomeContract.View.super.checkDevExistenceResult(result, result1);
    }

    @Override
    public void checkDevSharedResult(List<GroupDeviceListResp> result) {
        HomeContract.View.super.checkDevSharedResult(result);
    }

    @Override
    public void checkGroupSharedResult(List<GroupDeviceListResp> result) {
        HomeContract.View.super.checkGroupSharedResult(result);
    }

    @Override
    public void getDevParentPidResult(boolean isSuccess, String result) {
        HomeContract.View.super.getDevParentPidResult(isSuccess, result);
    }

    /**
     * requesting and error are the last presenter hooks and, like most above, run only the
     * interface defaults. Any error text therefore reaches the user only if the default displays
     * it, since showMessage is not called from here.
     */
    @Override
    public void requesting() {
        HomeContract.View.super.requesting();
    }

    @Override
    public void error(String message) {
        HomeContract.View.super.error(message);
    }
}
