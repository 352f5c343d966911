/*
 * Defines the two sides a home presenter works between: View, the callbacks a screen receives, and
 * Model, the web requests whose answers come back as rx Observables of BaseResp. A presenter calls
 * a Model method, subscribes for the result and reports it through a View callback.
 * DaggerHomeComponent gives HomePresenter and VIotHomePresenter one Model and one View through
 * HomeModule. View also extends IView and IDevView, so screens inherit those members as well.
 */
package com.xm.module_home.di.mvp.contract.home;

import android.graphics.Bitmap;

import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.bean.doorlock.OprRecItem;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.mvp.IDevView;
import com.jf.arms.mvp.IModel;
import com.jf.arms.mvp.IView;
import com.jf.arms.resp.AreaResp;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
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

import rx.Observable;

/**
 * The home module's contract: its screens (families, rooms, the device list and adding devices)
 * and the model that asks the family web service.
 */
public interface HomeContract {
    /**
     * What the presenter reports to a screen. Every callback has an empty default body, so a
     * screen overrides only the ones it shows.
     */
    interface View extends IView, IDevView {
        /**
         * Many callbacks carry a boolean such as isSuc beside the result, so one method receives
         * both outcomes and an override has to test that flag.
         */
        default void acceptShareByCodeResult(boolean isSuc, String code) {
        }

        default void activateBleDeviceResult(boolean isSuc, String mac, String hostVersion, String softVersion, String deviceId) {
        }

        default void activeBleDeviceAbnormal() {
        }

        default void addDeviceToHome(boolean isSuc, String homeName, String devId) {
        }

        default void addDeviceToRoom(boolean isSuc, String entityId) {
        }

        default void addGroupWithRoomName(boolean isSuc) {
        }

        default void addOrUpdateAdminPwdResult(boolean isSuc, String password, int nSeq) {
        }

        default void addUserGroup(boolean isSuc, String userId) {
        }

        default void addUserInGroupByUserCode(boolean isSuc, String adminId) {
        }

        default void bleDoorlockRestoreSuccess() {
        }

        default void checkActivateCodeResult(boolean isSuc, boolean result, int errorCode) {
        }

        /**
         * Takes the whole BaseResp<String> rather than an unpacked value, so the screen reads the
         * response's fields itself, alongside a DevicePojo.
         */
        default void checkDevExistenceResult(BaseResp<String> baseResp, DevicePojo loadDevice) {
        }

        default void checkDevSharedResult(List<GroupDeviceListResp> data) {
        }

        default void checkGroupSharedResult(List<GroupDeviceListResp> checkResultList) {
        }

        default void checkIfOnlySingleDeviceWithNewHomeResult(boolean isCreate, String bindCode, boolean isAdmin, boolean manual) {
        }

        default void closeReConnectBle() {
        }

        default void connectBLEFailed(int errorCode) {
        }

        default void connectBLEMeshFailed(String devMac, int status) {
        }

        default void connectBLEMeshSuccess(String devMac, String meshAddress) {
        }

        default void connectBLESuccess() {
        }

        default void connectWiFiFailed(String SSID, int resultCode) {
        }

        default void connectWiFiSuccessByBle(String apMode, String encryMode, String connectedSSID, String SSIDTip) {
        }

        default void createQRCode(Bitmap bitmap) {
        }

        default void dataRespondFromBle(boolean isSuc) {
        }

        default void dealWithShortCutDevStart(String devId) {
        }

        /**
         * decodeDevInviteCode and decodeInviteCode each pass a data object and a failReason string
         * together; an override checks which one is filled.
         */
        default void decodeDevInviteCode(DevShareInviteCodeResp data, String failReason) {
        }

        default void decodeInviteCode(InviteCodeResp data, String failReason) {
        }

        default void deleteDeviceSuccess(GroupDeviceListResp deviceInfoData) {
        }

        default void deleteRoomById(int deleteDevId, boolean isHideSucceedToast, String message) {
        }

        default void deleteUserGroup(boolean isSuc, int groupId) {
        }

        default void deleteUserGroupSharedReq() {
        }

        default void deviceAbnormalRespond(GroupDeviceListResp devInfo) {
        }

        default void downloadPicFromNet(String fileName, String filePath, String url) {
        }

        default void findUnReadMessageResult(MessageResp groupDevListResp) {
        }

        default void generateInviteCode(boolean isSuc, String code) {
        }

        default void getAdminPasswordFromDeviceResult(boolean isSuc, String password) {
        }

        default void getAllDataFromDoorlockResult(boolean isSuc, DoorLockSettingBean deviceDataList) {
        }

        default void getAllRegionDataSuccess(List<RegionResp> area) {
        }

        default void getAreaSuccess(List<AreaResp> areaInfos, String msg) {
        }

        default void getAreaVersionSuccess(String area) {
        }

        default void getBleDevVersionResult(boolean isSuc, String deviceSn) {
        }

        default void getDevParentPidResult(boolean isSuc, String pid) {
        }

        default void getDevTypeSuccess(GroupDeviceListResp devListResp) {
        }

        default void getDeviceTokenByTCSResult(String devToken, int id) {
        }

        default void getDeviceTokenFromSever(boolean isSuc, DeviceTokenResp deviceTokenResp) {
        }

        default void getGuideGifResult(GroupDeviceListResp bean, Object object, boolean encMode) {
        }

        default void getKeyGroupFromServerResult(boolean isSuc, boolean haveAdmin, int deviceType, List<String> deviceKeyList, String sn) {
        }

        default void getOrUpdateDevVersion(boolean isSuc, String version, int nSeq) {
        }

        default void getQRConfigDevInfoSuccess(GroupDeviceListResp deviceListResp, UserGroupResp group) {
        }

        /**
         * The List<String> here is the item type of RecommendNameAdapter, so a screen can hand the
         * list to that adapter directly.
         */
        default void getRecommendName(List<String> data) {
        }

        /**
         * A raw List gives no element type, so an override must cast each element and gets a
         * ClassCastException if the cast is wrong.
         */
        default void getSceneList(List data) {
        }

        default void getShareDevListResult(boolean isSuc) {
        }

        default void getSharingInviteUserList(List<String> data) {
        }

        default void getUserGroupListByPage(List<UserGroupResp> resp) {
        }

        /**
         * Also raw: BasePageResp has no type argument here, unlike queryDeviceListByPageInPid and
         * queryGroupDeviceById, which name GroupDeviceListResp.
         */
        default void getUserListByPage(BasePageResp basePageResp) {
        }

        default void hideHomeSkeleton() {
        }

        /**
         * devId is typed Object, so an override checks its runtime type before using it; the
         * response itself arrives as the baseBean String.
         */
        default void jsonToDataSendResult(String baseBean, boolean isSetting, String devMac, Object devId, int frontBackResponse, String cmdId, int channel) {
        }

        default void loadHomeSkeleton() {
        }

        default void moveDeviceToRoom(boolean isSuc, String entityId) {
        }

        default void onChangeRandomUserResult(boolean b, int roomId, String deviceId, String deviceName) {
        }

        default void onDevLoginForCloudServerResult(boolean isSuc, GroupDeviceListResp deviceListResp, String token, int errorCode) {
        }

        default void onDevSleepStateChange(String devId) {
        }

        default void onGetAdverResult(List<BannerInfoBean> adsListInfos) {
        }

        default void onGetAlarmSetResult(boolean isSuc, int nSeq) {
        }

        default void onGetDeviceNoResult(boolean isSuc, String ledInfo, String lightText) {
        }

        default void onGetOprRecordsFdeviceCompleted(boolean b, String msgName) {
        }

        default void onGetOprRecordsFdeviceOnePkg(List<OprRecItem> data) {
        }

        default void onGetRandomUserResult(boolean isSuc, int number) {
        }

        default void onGetRecordSetResult(boolean isSuc, int nSeq) {
        }

        default void onGetWifiRouteInfo(boolean isSuc, WifiRouteInfo wifiRouteInfo) {
        }

        default void onModifyAlarmMsgNickNameRes(boolean isSuc, String userId) {
        }

        default void onModifyNickNameResult(String msgId) {
        }

        default void onQueryAlarmMsgNickNameRes(boolean isSuc, String userId, Map<String, NickNameArrayList> map, boolean isFromSdcard) {
        }

        default void onQueryDevPropListResult() {
        }

        default void onSavePushSetResult(boolean isSuc, int msgId) {
        }

        default void onSaveRecordSetResult(boolean isSuc, int seq) {
        }

        default void onSetAlarmPushResult(boolean isSuc, int msgId) {
        }

        default void onShowBatteryInfo(int batteryPower, String devId, int deviceType) {
        }

        default void onShowWifiSignal(int isConnect, int level) {
        }

        default void onSplashAdError(String error) {
        }

        default void onStopAllScenesSuccess() {
        }

        default void onSwitchModeSuccess() {
        }

        default void onUpdateChildPowerStateAndChannelNameResult(String devId, HashMap<String, Boolean> powerStates, HashMap<String, String> channelNames) {
        }

        default void onUpdateFunctionResult(String ddpVersion) {
        }

        default void onUpdatePowerStateResult(String devId, boolean isOpen) {
        }

        default void onUpdateSearchResult(boolean isSuc) {
        }

        default void onUserInfoSuccess() {
        }

        /**
         * The page holds GroupDeviceListResp, the item type HomeRightListAdapter shows, paired
         * with a deviceId string.
         */
        default void queryDeviceListByPageInPid(String deviceId, BasePageResp<GroupDeviceListResp> basePageResp) {
        }

        /**
         * Delivers List<DeviceTypeResp>, the item type HomeLeftMenuAdapter shows.
         */
        default void queryDeviceTypeByPage(List<DeviceTypeResp> data) {
        }

        default void queryGroupDeviceById(BasePageResp<GroupDeviceListResp> groupDevListResp, String userId, String DeviceId, boolean b) {
        }

        default void queryOnceDevPropList() {
        }

        /**
         * List<GroupRoomResp> matches RoomListAdapter's item type.
         */
        default void queryRoomByGroupId(List<GroupRoomResp> groupDevListResp, boolean needCallServer) {
        }

        default void quickSetWifiSuccess(GroupDeviceListResp deviceInfo, UserGroupResp groupInfo) {
        }

        default void removeDeviceFromRoomSuccess(GroupDeviceListResp commonResult) {
        }

        default void removeUserSuccess(String groupId) {
        }

        default void returnSharedResult(boolean isSuc, String userId) {
        }

        default void searchBleDevResult(XMBleInfo bleInfo) {
        }

        default void startSceneSuccess() {
        }

        default void stopSceneSuccess() {
        }

        default void syncBasicYearResult(boolean isSuc, int softVersion) {
        }

        default void syncCompleted() {
        }

        default void syncDeviceTime(boolean bResult) {
        }

        default void syncKeyGroupToDevResult(boolean isSuc, boolean isAdmin) {
        }

        default void syncListData(String devId) {
        }

        default void updateDevResult() {
        }

        default void updateDevStateSuccess() {
        }

        default void updateDeviceBaseYearResult(boolean isSetServer, boolean isSuc, int syncStatus) {
        }

        default void updateRoomSuccess() {
        }

        default void updateUserGroup(boolean isSuc) {
        }

        default void updateUserSuccess(String msg) {
        }
        /**
         * The callbacks from here on take no values or only a few; like the rest, they do nothing
         * unless a screen overrides them.
         */
        default void addDevice() {
        }

        default void checkIsLowPowerDevice() {
        }

        default void dealWithBackShow(boolean isDeviceFound) {
        }

        default void initPermissionAndServiceCheck() {
        }

        default void showFirstAddGuide() {
        }

        /**
         * Takes List<DevicePojo>, the same type HomeSearchDialog passes to onChooseAdd when it has
         * found more than one device.
         */
        default void checkDeviceAddable(List<DevicePojo> devicePojoList) {
        }

        /**
         * cloudExpiredTime is a boxed Long, so it can be null, and unboxing it without a check
         * throws NullPointerException.
         */
        default void checkCloudPlayBackEnable(GroupDeviceListResp deviceResp, boolean canPlayBack, Long cloudExpiredTime) {
        }

        default void checkLightWorkMode(GroupDeviceListResp deviceResp, String eventToken, Object propValue, boolean isTrue) {
        }

        default void shareFamilyGroup() {
        }

        default void initDevBasicInfo() {
        }

        default void changeCoverPictureColor(int typeState) {
        }

        default void changeCoverPorLayout() {
        }

        default void goToTempPwd() {
        }

        default void showCloudMenu() {
        }

        default void remoteUnlock() {
        }
    }

    /**
     * Every method returns an rx Observable wrapping BaseResp, so a caller gets the answer by
     * subscribing and reads the outcome from the BaseResp. Ids travel as Strings, and page numbers
     * as ints.
     */
    interface Model extends IModel {
        /**
         * A page of families comes as BasePageRespV2 with two type arguments, UserGroupResp and
         * GroupDeviceListResp.
         */
        Observable<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>> getUserGroupListByPage(int pageNo);

        Observable<BaseResp<String>> addUserGroup(String groupName);

        Observable<BaseResp<String>> updateUserGroup(String userGroupId, String groupName, String location);

        Observable<BaseResp<String>> deleteUserGroup(String userGroupId);

        Observable<BaseResp<String>> removeUser(String userId, String userGroupId);

        Observable<BaseResp<String>> updateUser(String userGroupId, String userId, String userName);

        Observable<BaseResp<String>> getInviteKey(String userGroupId);

        /**
         * The rooms come back as the GroupRoomResp items that RoomListAdapter shows; pid and
         * recommend are sent along with the group id.
         */
        Observable<BaseResp<List<GroupRoomResp>>> queryRoomByGroupId(String userGroupId, String pid, boolean recommend);

        Observable<BaseResp<String>> addRoom(String userGroupId, String roomName);

        Observable<BaseResp<String>> updateRoom(String roomId, String roomName);

        Observable<BaseResp<String>> deleteRoom(String roomId);

        /**
         * Unlike the other write calls, takes a whole GroupDeviceListResp rather than separate
         * fields.
         */
        Observable<BaseResp<String>> addDevice(GroupDeviceListResp device);

        Observable<BaseResp<String>> updateDevice(String deviceNo, String deviceName, String devUserName, String devPassWord);

        Observable<BaseResp<String>> moveDeviceToRoom(String deviceNo, String userGroupId, String roomId);

        Observable<BaseResp<String>> deleteDevice(String deviceNo);

        Observable<BaseResp<DeviceTokenResp>> getDeviceToken(String deviceNo);

        /**
         * Takes no page number, unlike queryDeviceByPid; its list holds the DeviceTypeResp items
         * that HomeLeftMenuAdapter shows.
         */
        Observable<BaseResp<List<DeviceTypeResp>>> queryDeviceType();

        /**
         * deviceTypeId is a String, the same type HomeLeftMenuAdapter.getCurrentDevTypeId returns,
         * and pageNo selects a page of GroupDeviceListResp results.
         */
        Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> queryDeviceByPid(String deviceTypeId, int pageNo);

        Observable<BaseResp<List<RegionResp>>> getAllRegion();

        /**
         * Yields a String, the same type getAllArea takes as its version argument, so the two
         * calls can be chained.
         */
        Observable<BaseResp<String>> getAreaVersion();

        Observable<BaseResp<List<AreaResp>>> getAllArea(String version);

        /** The device data (Base64) that sets the property propCode of the product kind pid to value. */
        Observable<BaseResp<String>> jsonToDevData(String pid, String propCode, Object value);
    }
}
