/*
 * Gives every HomeContract.View callback an empty body, as a static method whose first parameter
 * is the view the call was made on. No body reads its arguments, touches the view or returns a
 * value. A view that keeps one of these defaults therefore simply ignores that result from
 * HomePresenter. The class holds no state and cannot be instantiated, so these methods may be
 * called in any order and from any thread with no effect.
 */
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
    /**
     * Private and empty, so the class is never instantiated; every body is reached statically with
     * the view passed in.
     */
    private HomeContractViewDefaults() {
    }

    public static void acceptShareByCodeResult(HomeContract.View view, boolean isSuc, String code) {
    }

    /**
     * HomePresenter.activateBleDevice answers through this callback with isSuc false every time,
     * so a view left on this empty default never learns that activation did not happen.
     */
    public static void activateBleDeviceResult(HomeContract.View view, boolean isSuc, String mac, String hostVersion, String softVersion, String deviceId) {
    }

    public static void activeBleDeviceAbnormal(HomeContract.View view) {
    }

    /**
     * Ends both HomePresenter.addDevToAccount and HomePresenter.updateDevice when its isAdd is
     * set, for success and failure alike; with this empty body neither outcome reaches the screen.
     */
    public static void addDeviceToHome(HomeContract.View view, boolean isSuc, String homeName, String devId) {
    }

    public static void addDeviceToRoom(HomeContract.View view, boolean isSuc, String entityId) {
    }

    public static void addGroupWithRoomName(HomeContract.View view, boolean isSuc) {
    }

    public static void addOrUpdateAdminPwdResult(HomeContract.View view, boolean isSuc, String password, int nSeq) {
    }

    /**
     * HomePresenter.addUserGroup passes the new family's id here on success and the server's
     * message on failure, both in the userId slot.
     */
    public static void addUserGroup(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void addUserInGroupByUserCode(HomeContract.View view, boolean isSuc, String adminId) {
    }

    public static void bleDoorlockRestoreSuccess(HomeContract.View view) {
    }

    /**
     * HomePresenter.checkActivateCode calls this with isSuc and result both false and its retry
     * count as the last value.
     */
    public static void checkActivateCodeResult(HomeContract.View view, boolean isSuc, boolean result, int errorCode) {
    }

    /**
     * Reached from HomePresenter.checkDeviceExistence with the answer LocalDataManager gives for
     * the device and the DevicePojo that was checked.
     */
    public static void checkDevExistenceResult(HomeContract.View view, BaseResp<String> baseResp, DevicePojo loadDevice) {
    }

    public static void checkDevSharedResult(HomeContract.View view, List<GroupDeviceListResp> data) {
    }

    public static void checkGroupSharedResult(HomeContract.View view, List<GroupDeviceListResp> checkResultList) {
    }

    public static void checkIfOnlySingleDeviceWithNewHomeResult(HomeContract.View view, boolean isCreate, String bindCode, boolean isAdmin, boolean manual) {
    }

    public static void closeReConnectBle(HomeContract.View view) {
    }

    /**
     * HomePresenter.connectBleDevice calls this at once with -10005, the SDK time-out code, after
     * resetting its retry count to 0.
     */
    public static void connectBLEFailed(HomeContract.View view, int errorCode) {
    }

    public static void connectBLEMeshFailed(HomeContract.View view, String devMac, int status) {
    }

    public static void connectBLEMeshSuccess(HomeContract.View view, String devMac, String meshAddress) {
    }

    public static void connectBLESuccess(HomeContract.View view) {
    }

    /**
     * Two paths end here: HomePresenter.startQuickWiFiSet passes a translated not-found text with
     * -1 when no new device joined, and connectWiFiByBle passes the network name with -10005.
     */
    public static void connectWiFiFailed(HomeContract.View view, String SSID, int resultCode) {
    }

    public static void connectWiFiSuccessByBle(HomeContract.View view, String apMode, String encryMode, String connectedSSID, String SSIDTip) {
    }

    public static void createQRCode(HomeContract.View view, Bitmap bitmap) {
    }

    public static void dataRespondFromBle(HomeContract.View view, boolean isSuc) {
    }

    public static void dealWithShortCutDevStart(HomeContract.View view, String devId) {
    }

    public static void decodeDevInviteCode(HomeContract.View view, DevShareInviteCodeResp data, String failReason) {
    }

    public static void decodeInviteCode(HomeContract.View view, InviteCodeResp data, String failReason) {
    }

    public static void deleteDeviceSuccess(HomeContract.View view, GroupDeviceListResp deviceInfoData) {
    }

    public static void deleteRoomById(HomeContract.View view, int deleteDevId, boolean isHideSucceedToast, String message) {
    }

    /**
     * HomePresenter.deleteUserGroupById passes the list position it was given, not the family id,
     * so the view can drop that row.
     */
    public static void deleteUserGroup(HomeContract.View view, boolean isSuc, int groupId) {
    }

    public static void deleteUserGroupSharedReq(HomeContract.View view) {
    }

    public static void deviceAbnormalRespond(HomeContract.View view, GroupDeviceListResp devInfo) {
    }

    public static void downloadPicFromNet(HomeContract.View view, String fileName, String filePath, String url) {
    }

    public static void findUnReadMessageResult(HomeContract.View view, MessageResp groupDevListResp) {
    }

    public static void generateInviteCode(HomeContract.View view, boolean isSuc, String code) {
    }

    public static void getAdminPasswordFromDeviceResult(HomeContract.View view, boolean isSuc, String password) {
    }

    public static void getAllDataFromDoorlockResult(HomeContract.View view, boolean isSuc, DoorLockSettingBean deviceDataList) {
    }

    public static void getAllRegionDataSuccess(HomeContract.View view, List<RegionResp> area) {
    }

    public static void getAreaSuccess(HomeContract.View view, List<AreaResp> areaInfos, String msg) {
    }

    public static void getAreaVersionSuccess(HomeContract.View view, String area) {
    }

    public static void getBleDevVersionResult(HomeContract.View view, boolean isSuc, String deviceSn) {
    }

    public static void getDevParentPidResult(HomeContract.View view, boolean isSuc, String pid) {
    }

    public static void getDevTypeSuccess(HomeContract.View view, GroupDeviceListResp devListResp) {
    }

    /**
     * HomePresenter.getDeviceToken passes the admin token with 0 when the web request succeeds,
     * and null with -10005 when it is refused or fails.
     */
    public static void getDeviceTokenByTCSResult(HomeContract.View view, String devToken, int id) {
    }

    public static void getDeviceTokenFromSever(HomeContract.View view, boolean isSuc, DeviceTokenResp deviceTokenResp) {
    }

    public static void getGuideGifResult(HomeContract.View view, GroupDeviceListResp bean, Object object, boolean encMode) {
    }

    public static void getKeyGroupFromServerResult(HomeContract.View view, boolean isSuc, boolean haveAdmin, int deviceType, List<String> deviceKeyList, String sn) {
    }

    public static void getOrUpdateDevVersion(HomeContract.View view, boolean isSuc, String version, int nSeq) {
    }

    public static void getQRConfigDevInfoSuccess(HomeContract.View view, GroupDeviceListResp deviceListResp, UserGroupResp group) {
    }

    public static void getRecommendName(HomeContract.View view, List<String> data) {
    }

    public static void getSceneList(HomeContract.View view, List data) {
    }

    public static void getShareDevListResult(HomeContract.View view, boolean isSuc) {
    }

    public static void getSharingInviteUserList(HomeContract.View view, List<String> data) {
    }

    /**
     * Receives only the data list of the page object from HomePresenter.getUserGroupListByPage,
     * without its paging fields.
     */
    public static void getUserGroupListByPage(HomeContract.View view, List<UserGroupResp> resp) {
    }

    public static void getUserListByPage(HomeContract.View view, BasePageResp basePageResp) {
    }

    public static void hideHomeSkeleton(HomeContract.View view) {
    }

    /**
     * HomePresenter.sendProperty fills these slots by position with the device id, the success
     * flag, the event id, the value sent, 0 or the error code (-10005 when the web request
     * failed), the property code the device reported back or null, and 0.
     */
    public static void jsonToDataSendResult(HomeContract.View view, String baseBean, boolean isSetting, String devMac, Object devId, int frontBackResponse, String cmdId, int channel) {
    }

    public static void loadHomeSkeleton(HomeContract.View view) {
    }

    public static void moveDeviceToRoom(HomeContract.View view, boolean isSuc, String entityId) {
    }

    /**
     * HomePresenter passes 0 or the SDK error id in the roomId slot, then the device number, and
     * null for the name.
     */
    public static void onChangeRandomUserResult(HomeContract.View view, boolean b, int roomId, String deviceId, String deviceName) {
    }

    /**
     * HomePresenter.checkDevLoginForCloudServer passes its goodsType in the token slot and 0, -1
     * or -2 as errorCode.
     */
    public static void onDevLoginForCloudServerResult(HomeContract.View view, boolean isSuc, GroupDeviceListResp deviceListResp, String token, int errorCode) {
    }

    public static void onDevSleepStateChange(HomeContract.View view, String devId) {
    }

    public static void onGetAdverResult(HomeContract.View view, List<BannerInfoBean> adsListInfos) {
    }

    public static void onGetAlarmSetResult(HomeContract.View view, boolean isSuc, int nSeq) {
    }

    public static void onGetDeviceNoResult(HomeContract.View view, boolean isSuc, String ledInfo, String lightText) {
    }

    public static void onGetOprRecordsFdeviceCompleted(HomeContract.View view, boolean b, String msgName) {
    }

    public static void onGetOprRecordsFdeviceOnePkg(HomeContract.View view, List<OprRecItem> data) {
    }

    /**
     * number is 0 after the device login of HomePresenter.getRandomUser succeeds, and the SDK's
     * error id when it fails.
     */
    public static void onGetRandomUserResult(HomeContract.View view, boolean isSuc, int number) {
    }

    /**
     * Shared by two reads in HomePresenter: getConfigStorageInfo passes whether a card was found
     * and the storage state (0 or 1), and getConfigRecord passes its success with 0.
     */
    public static void onGetRecordSetResult(HomeContract.View view, boolean isSuc, int nSeq) {
    }

    public static void onGetWifiRouteInfo(HomeContract.View view, boolean isSuc, WifiRouteInfo wifiRouteInfo) {
    }

    public static void onModifyAlarmMsgNickNameRes(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void onModifyNickNameResult(HomeContract.View view, String msgId) {
    }

    public static void onQueryAlarmMsgNickNameRes(HomeContract.View view, boolean isSuc, String userId, Map<String, NickNameArrayList> map, boolean isFromSdcard) {
    }

    public static void onQueryDevPropListResult(HomeContract.View view) {
    }

    public static void onSavePushSetResult(HomeContract.View view, boolean isSuc, int msgId) {
    }

    /**
     * seq is 0 when HomePresenter.saveRecordData's config was accepted and -10005 when it was not.
     */
    public static void onSaveRecordSetResult(HomeContract.View view, boolean isSuc, int seq) {
    }

    /**
     * HomePresenter.setAlarmPush reports success when the SDK message's arg1 is 0 or more, with
     * msgId 1 for turning pushes on and 0 for off.
     */
    public static void onSetAlarmPushResult(HomeContract.View view, boolean isSuc, int msgId) {
    }

    public static void onShowBatteryInfo(HomeContract.View view, int batteryPower, String devId, int deviceType) {
    }

    public static void onShowWifiSignal(HomeContract.View view, int isConnect, int level) {
    }

    public static void onSplashAdError(HomeContract.View view, String error) {
    }

    public static void onStopAllScenesSuccess(HomeContract.View view) {
    }

    public static void onSwitchModeSuccess(HomeContract.View view) {
    }

    public static void onUpdateChildPowerStateAndChannelNameResult(HomeContract.View view, String devId, HashMap<String, Boolean> powerStates, HashMap<String, String> channelNames) {
    }

    public static void onUpdateFunctionResult(HomeContract.View view, String ddpVersion) {
    }

    public static void onUpdatePowerStateResult(HomeContract.View view, String devId, boolean isOpen) {
    }

    public static void onUpdateSearchResult(HomeContract.View view, boolean isSuc) {
    }

    public static void onUserInfoSuccess(HomeContract.View view) {
    }

    /**
     * deviceId carries the device type id HomePresenter.queryDeviceByPid was asked for, so the
     * view can match the page to its type.
     */
    public static void queryDeviceListByPageInPid(HomeContract.View view, String deviceId, BasePageResp<GroupDeviceListResp> basePageResp) {
    }

    public static void queryDeviceTypeByPage(HomeContract.View view, List<DeviceTypeResp> data) {
    }

    /**
     * HomePresenter builds this page itself with the whole list and a total equal to its size; the
     * roomId goes in userId, null in DeviceId and the search flag in b.
     */
    public static void queryGroupDeviceById(HomeContract.View view, BasePageResp<GroupDeviceListResp> groupDevListResp, String userId, String DeviceId, boolean b) {
    }

    public static void queryOnceDevPropList(HomeContract.View view) {
    }

    /**
     * needCallServer receives the recommend flag of HomePresenter.queryRoomByGroupId, which tells
     * recommended rooms from the family's own.
     */
    public static void queryRoomByGroupId(HomeContract.View view, List<GroupRoomResp> groupDevListResp, boolean needCallServer) {
    }

    /**
     * The device arrives filled with the number, product type, MAC and family id of the first new
     * device that joined the router.
     */
    public static void quickSetWifiSuccess(HomeContract.View view, GroupDeviceListResp deviceInfo, UserGroupResp groupInfo) {
    }

    public static void removeDeviceFromRoomSuccess(HomeContract.View view, GroupDeviceListResp commonResult) {
    }

    public static void removeUserSuccess(HomeContract.View view, String groupId) {
    }

    public static void returnSharedResult(HomeContract.View view, boolean isSuc, String userId) {
    }

    public static void searchBleDevResult(HomeContract.View view, XMBleInfo bleInfo) {
    }

    public static void startSceneSuccess(HomeContract.View view) {
    }

    public static void stopSceneSuccess(HomeContract.View view) {
    }

    public static void syncBasicYearResult(HomeContract.View view, boolean isSuc, int softVersion) {
    }

    public static void syncCompleted(HomeContract.View view) {
    }

    public static void syncDeviceTime(HomeContract.View view, boolean bResult) {
    }

    public static void syncKeyGroupToDevResult(HomeContract.View view, boolean isSuc, boolean isAdmin) {
    }

    public static void syncListData(HomeContract.View view, String devId) {
    }

    public static void updateDevResult(HomeContract.View view) {
    }

    public static void updateDevStateSuccess(HomeContract.View view) {
    }

    public static void updateDeviceBaseYearResult(HomeContract.View view, boolean isSetServer, boolean isSuc, int syncStatus) {
    }

    public static void updateRoomSuccess(HomeContract.View view) {
    }

    public static void updateUserGroup(HomeContract.View view, boolean isSuc) {
    }

    /**
     * HomePresenter.updateUser passes the new user name here, not a server message.
     */
    public static void updateUserSuccess(HomeContract.View view, String msg) {
    }
}
