package com.xm.module_home.di.mvp.contract.home;

import android.graphics.Bitmap;

import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.bean.doorlock.OprRecItem;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.AreaResp;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DevShareInviteCodeResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.DeviceTypeResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.InviteCodeResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.RegionResp;
import com.jf.arms.resp.UserGroupResp;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.bluetooth.XMBleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default bodies of HomeContract.View as static methods, the form that desugared callers use.
 */
public final class HomeContractViewDefaults {
    private HomeContractViewDefaults() {
    }

    public static void $default$acceptShareByCodeResult(HomeContract.View view, boolean isSuc, String code) {
    }

    public static void $default$activateBleDeviceResult(HomeContract.View view, boolean isSuc, String mac, String hostVersion, String softVersion, String deviceId) {
    }

    public static void $default$activeBleDeviceAbnormal(HomeContract.View view) {
    }

    public static void $default$addDeviceToHome(HomeContract.View view, boolean isSuc, String homeName, String devId) {
    }

    public static void $default$addDeviceToRoom(HomeContract.View view, boolean isSuc, String entityId) {
    }

    public static void $default$addGroupWithRoomName(HomeContract.View view, boolean isSuc) {
    }

    public static void $default$addOrUpdateAdminPwdResult(HomeContract.View view, boolean isSuc, String password, int nSeq) {
    }

    public static void $default$addUserGroup(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void $default$addUserInGroupByUserCode(HomeContract.View view, boolean isSuc, String adminId) {
    }

    public static void $default$bleDoorlockRestoreSuccess(HomeContract.View view) {
    }

    public static void $default$checkActivateCodeResult(HomeContract.View view, boolean isSuc, boolean result, int errorCode) {
    }

    public static void $default$checkDevExistenceResult(HomeContract.View view, BaseResp<String> baseResp, DevicePojo loadDevice) {
    }

    public static void $default$checkDevSharedResult(HomeContract.View view, List<GroupDeviceListResp> data) {
    }

    public static void $default$checkGroupSharedResult(HomeContract.View view, List<GroupDeviceListResp> checkResultList) {
    }

    public static void $default$checkIfOnlySingleDeviceWithNewHomeResult(HomeContract.View view, boolean isCreate, String bindCode, boolean isAdmin, boolean manual) {
    }

    public static void $default$closeReConnectBle(HomeContract.View view) {
    }

    public static void $default$connectBLEFailed(HomeContract.View view, int errorCode) {
    }

    public static void $default$connectBLEMeshFailed(HomeContract.View view, String devMac, int status) {
    }

    public static void $default$connectBLEMeshSuccess(HomeContract.View view, String devMac, String meshAddress) {
    }

    public static void $default$connectBLESuccess(HomeContract.View view) {
    }

    public static void $default$connectWiFiFailed(HomeContract.View view, String SSID, int resultCode) {
    }

    public static void $default$connectWiFiSuccessByBle(HomeContract.View view, String apMode, String encryMode, String connectedSSID, String SSIDTip) {
    }

    public static void $default$createQRCode(HomeContract.View view, Bitmap bitmap) {
    }

    public static void $default$dataRespondFromBle(HomeContract.View view, boolean isSuc) {
    }

    public static void $default$dealWithShortCutDevStart(HomeContract.View view, String devId) {
    }

    public static void $default$decodeDevInviteCode(HomeContract.View view, DevShareInviteCodeResp data, String failReason) {
    }

    public static void $default$decodeInviteCode(HomeContract.View view, InviteCodeResp data, String failReason) {
    }

    public static void $default$deleteDeviceSuccess(HomeContract.View view, GroupDeviceListResp deviceInfoData) {
    }

    public static void $default$deleteRoomById(HomeContract.View view, int deleteDevId, boolean isHideSucceedToast, String message) {
    }

    public static void $default$deleteUserGroup(HomeContract.View view, boolean isSuc, int groupId) {
    }

    public static void $default$deleteUserGroupSharedReq(HomeContract.View view) {
    }

    public static void $default$deviceAbnormalRespond(HomeContract.View view, GroupDeviceListResp devInfo) {
    }

    public static void $default$downloadPicFromNet(HomeContract.View view, String fileName, String filePath, String url) {
    }

    public static void $default$findUnReadMessageResult(HomeContract.View view, MessageResp groupDevListResp) {
    }

    public static void $default$generateInviteCode(HomeContract.View view, boolean isSuc, String code) {
    }

    public static void $default$getAdminPasswordFromDeviceResult(HomeContract.View view, boolean isSuc, String password) {
    }

    public static void $default$getAllDataFromDoorlockResult(HomeContract.View view, boolean isSuc, DoorLockSettingBean deviceDataList) {
    }

    public static void $default$getAllRegionDataSuccess(HomeContract.View view, List<RegionResp> area) {
    }

    public static void $default$getAreaSuccess(HomeContract.View view, List<AreaResp> areaInfos, String msg) {
    }

    public static void $default$getAreaVersionSuccess(HomeContract.View view, String area) {
    }

    public static void $default$getBleDevVersionResult(HomeContract.View view, boolean isSuc, String deviceSn) {
    }

    public static void $default$getDevParentPidResult(HomeContract.View view, boolean isSuc, String pid) {
    }

    public static void $default$getDevTypeSuccess(HomeContract.View view, GroupDeviceListResp devListResp) {
    }

    public static void $default$getDeviceTokenByTCSResult(HomeContract.View view, String devToken, int id) {
    }

    public static void $default$getDeviceTokenFromSever(HomeContract.View view, boolean isSuc, DeviceTokenResp deviceTokenResp) {
    }

    public static void $default$getGuideGifResult(HomeContract.View view, GroupDeviceListResp bean, Object object, boolean encMode) {
    }

    public static void $default$getKeyGroupFromServerResult(HomeContract.View view, boolean isSuc, boolean haveAdmin, int deviceType, List<String> deviceKeyList, String sn) {
    }

    public static void $default$getOrUpdateDevVersion(HomeContract.View view, boolean isSuc, String version, int nSeq) {
    }

    public static void $default$getQRConfigDevInfoSuccess(HomeContract.View view, GroupDeviceListResp deviceListResp, UserGroupResp group) {
    }

    public static void $default$getRecommendName(HomeContract.View view, List<String> data) {
    }

    public static void $default$getSceneList(HomeContract.View view, List data) {
    }

    public static void $default$getShareDevListResult(HomeContract.View view, boolean isSuc) {
    }

    public static void $default$getSharingInviteUserList(HomeContract.View view, List<String> data) {
    }

    public static void $default$getUserGroupListByPage(HomeContract.View view, List<UserGroupResp> resp) {
    }

    public static void $default$getUserListByPage(HomeContract.View view, BasePageResp basePageResp) {
    }

    public static void $default$hideHomeSkeleton(HomeContract.View view) {
    }

    public static void $default$jsonToDataSendResult(HomeContract.View view, String baseBean, boolean isSetting, String devMac, Object devId, int frontBackResponse, String cmdId, int channel) {
    }

    public static void $default$loadHomeSkeleton(HomeContract.View view) {
    }

    public static void $default$moveDeviceToRoom(HomeContract.View view, boolean isSuc, String entityId) {
    }

    public static void $default$onChangeRandomUserResult(HomeContract.View view, boolean b, int roomId, String deviceId, String deviceName) {
    }

    public static void $default$onDevLoginForCloudServerResult(HomeContract.View view, boolean isSuc, GroupDeviceListResp deviceListResp, String token, int errorCode) {
    }

    public static void $default$onDevSleepStateChange(HomeContract.View view, String devId) {
    }

    public static void $default$onGetAdverResult(HomeContract.View view, List<BannerInfoBean> adsListInfos) {
    }

    public static void $default$onGetAlarmSetResult(HomeContract.View view, boolean isSuc, int nSeq) {
    }

    public static void $default$onGetDeviceNoResult(HomeContract.View view, boolean isSuc, String ledInfo, String lightText) {
    }

    public static void $default$onGetOprRecordsFdeviceCompleted(HomeContract.View view, boolean b, String msgName) {
    }

    public static void $default$onGetOprRecordsFdeviceOnePkg(HomeContract.View view, List<OprRecItem> data) {
    }

    public static void $default$onGetRandomUserResult(HomeContract.View view, boolean isSuc, int number) {
    }

    public static void $default$onGetRecordSetResult(HomeContract.View view, boolean isSuc, int nSeq) {
    }

    public static void $default$onGetWifiRouteInfo(HomeContract.View view, boolean isSuc, WifiRouteInfo wifiRouteInfo) {
    }

    public static void $default$onModifyAlarmMsgNickNameRes(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void $default$onModifyNickNameResult(HomeContract.View view, String msgId) {
    }

    public static void $default$onQueryAlarmMsgNickNameRes(HomeContract.View view, boolean isSuc, String userId, Map<String, NickNameArrayList> map, boolean isFromSdcard) {
    }

    public static void $default$onQueryDevPropListResult(HomeContract.View view) {
    }

    public static void $default$onSavePushSetResult(HomeContract.View view, boolean isSuc, int msgId) {
    }

    public static void $default$onSaveRecordSetResult(HomeContract.View view, boolean isSuc, int seq) {
    }

    public static void $default$onSetAlarmPushResult(HomeContract.View view, boolean isSuc, int msgId) {
    }

    public static void $default$onShowBatteryInfo(HomeContract.View view, int batteryPower, String devId, int deviceType) {
    }

    public static void $default$onShowWifiSignal(HomeContract.View view, int isConnect, int level) {
    }

    public static void $default$onSplashAdError(HomeContract.View view, String error) {
    }

    public static void $default$onStopAllScenesSuccess(HomeContract.View view) {
    }

    public static void $default$onSwitchModeSuccess(HomeContract.View view) {
    }

    public static void $default$onUpdateChildPowerStateAndChannelNameResult(HomeContract.View view, String devId, HashMap<String, Boolean> powerStates, HashMap<String, String> channelNames) {
    }

    public static void $default$onUpdateFunctionResult(HomeContract.View view, String ddpVersion) {
    }

    public static void $default$onUpdatePowerStateResult(HomeContract.View view, String devId, boolean isOpen) {
    }

    public static void $default$onUpdateSearchResult(HomeContract.View view, boolean isSuc) {
    }

    public static void $default$onUserInfoSuccess(HomeContract.View view) {
    }

    public static void $default$queryDeviceListByPageInPid(HomeContract.View view, String deviceId, BasePageResp<GroupDeviceListResp> basePageResp) {
    }

    public static void $default$queryDeviceTypeByPage(HomeContract.View view, List<DeviceTypeResp> data) {
    }

    public static void $default$queryGroupDeviceById(HomeContract.View view, BasePageResp<GroupDeviceListResp> groupDevListResp, String userId, String DeviceId, boolean b) {
    }

    public static void $default$queryOnceDevPropList(HomeContract.View view) {
    }

    public static void $default$queryRoomByGroupId(HomeContract.View view, List<GroupRoomResp> groupDevListResp, boolean needCallServer) {
    }

    public static void $default$quickSetWifiSuccess(HomeContract.View view, GroupDeviceListResp deviceInfo, UserGroupResp groupInfo) {
    }

    public static void $default$removeDeviceFromRoomSuccess(HomeContract.View view, GroupDeviceListResp commonResult) {
    }

    public static void $default$removeUserSuccess(HomeContract.View view, String groupId) {
    }

    public static void $default$returnSharedResult(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void $default$searchBleDevResult(HomeContract.View view, XMBleInfo bleInfo) {
    }

    public static void $default$startSceneSuccess(HomeContract.View view) {
    }

    public static void $default$stopSceneSuccess(HomeContract.View view) {
    }

    public static void $default$syncBasicYearResult(HomeContract.View view, boolean isSuc, int softVersion) {
    }

    public static void $default$syncCompleted(HomeContract.View view) {
    }

    public static void $default$syncDeviceTime(HomeContract.View view, boolean bResult) {
    }

    public static void $default$syncKeyGroupToDevResult(HomeContract.View view, boolean isSuc, boolean isAdmin) {
    }

    public static void $default$syncListData(HomeContract.View view, String devId) {
    }

    public static void $default$updateDevResult(HomeContract.View view) {
    }

    public static void $default$updateDevStateSuccess(HomeContract.View view) {
    }

    public static void $default$updateDeviceBaseYearResult(HomeContract.View view, boolean isSetServer, boolean isSuc, int syncStatus) {
    }

    public static void $default$updateRoomSuccess(HomeContract.View view) {
    }

    public static void $default$updateUserGroup(HomeContract.View view, boolean isSuc) {
    }

    public static void $default$updateUserSuccess(HomeContract.View view, String msg) {
    }
}
