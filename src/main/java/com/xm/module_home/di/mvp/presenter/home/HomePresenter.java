/*
 * Turns the home screens' actions into work and reports each outcome to HomeContract.View. Web
 * requests go through the private request helpers, which run the model's Observable on an IO
 * thread, deliver on the main thread and send a refused response to a failure action. SDK work
 * (device login, passwords, configs, Wi-Fi setup, pushes) goes through DeviceManager,
 * DevConfigManager and JLinkPushManager listeners that call the view back. The asynchronous
 * callbacks check mRootView first, so results arriving after the view is detached are dropped. A
 * few fields carry state between calls: the storage state, record mode and record config read by
 * the record step, the quick Wi-Fi flag, and the current door lock device.
 */
package com.xm.module_home.di.mvp.presenter.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Message;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.mvp.BasePresenter;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DoorLockSettingResp;
import com.jf.arms.resp.DoorLockUnlockWayResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.config.SerialPortsInfo;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home module's presenter: families, rooms and members through the family web service, the
 * device list from the account's devices, and the steps of adding a device (the device's login,
 * password, name, room, recording and push), and the tiles' cloud login and device properties
 * (sent through the device's serial port). Bluetooth and door lock steps need a Bluetooth radio,
 * which the SDK stand-in lacks, so they report not connected.
 */
@ActivityScope
public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    /** The SDK's time-out code: the device did not answer (and the Bluetooth steps, which have no radio). */
    private static final int ERROR_NOT_CONNECTED = -10005;
    /** The record modes, in the order of the add-device record step's buttons. */
    private static final String[] RECORD_MODES = {"ConfigRecord", "AlarmRecord", "ClosedRecord"};

    /**
     * Set by injection and cleared in onDestroy; getIdrDevListPresenter and setAlarmPush hand it
     * to other code, so after destroy they pass null.
     */
    private Application mApplication;
    /**
     * Created on the first getIdrDevListPresenter call and reused after that.
     */
    private IDRDevListPresenter idrDevListPresenter;
    /**
     * The LocalDataManager entry for devId, looked up again by setDevId and refreshDeviceResp;
     * null when devId is unknown. deleteDevice(boolean) deletes this device.
     */
    private GroupDeviceListResp deviceResp;
    private String devId;
    /**
     * Reset to 0 by connectBleDevice; the view keeps its own count through the getter and setter.
     */
    private int bleDevRetryTime;
    /**
     * True from startQuickWiFiSet until its first device list arrives or a stop method clears it;
     * a list arriving while it is false is ignored, so at most one result reaches the view per
     * start.
     */
    private boolean isQuickSetting;
    /**
     * Set by getConfigStorageInfo to 1 when the device lists at least one disk, and to 0 otherwise
     * or when the read fails.
     */
    private int storageState;
    /**
     * Index into RECORD_MODES of the device's record mode; it is 0 until getConfigRecord finds a
     * match and then changes only after a successful saveRecordData.
     */
    private int recordMode;
    /**
     * The Record.[0] object last read by getConfigRecord; saveRecordData writes the new mode into
     * this same object before sending it, so its other fields go back unchanged.
     */
    private JSONObject recordConfig;

    public interface OnJsonToDataWithTransListener {
        /**
         * Called once the device has accepted a property sent by sendProperty, after the local
         * value is stored and before the view hears the result.
         */
        void onChangeWorkModeSuccess();
    }

    @Inject
    public HomePresenter(HomeContract.Model model, HomeContract.View rootView, Application application) {
        super(model, rootView);
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The super call runs first, then the application reference is dropped, so later calls
        // that read mApplication get null.
        super.onDestroy();
        this.mApplication = null;
    }

    /** Runs the request off the main thread; a refused or failed request goes to the view's error. */
    private <T> void request(Observable<BaseResp<T>> observable, Action1<T> onSuccess) {
        // The default failure path passes the message to the view's error display.
        request(observable, onSuccess, msg -> mRootView.error(msg));
    }

    private <T> void request(Observable<BaseResp<T>> observable, Action1<T> onSuccess, Action1<String> onFail) {
        // Subscribes at once: the call runs on an IO thread and its result comes back on the main
        // thread. A response that is not isSuccess counts as a failure carrying its own msg, and
        // the observer's error path does the same with its message. Both failure paths hide
        // loading first, while a success leaves loading to onSuccess. Nothing runs when mRootView
        // has been cleared by then.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<T>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            onFail.call(msg);
                        }
                    }

                    @Override
                    public void onNext(BaseResp<T> resp) {
                        if (mRootView == null) {
                            return;
                        }
                        if (resp.isSuccess()) {
                            onSuccess.call(resp.getData());
                        } else {
                            mRootView.hideLoading();
                            onFail.call(resp.getMsg());
                        }
                    }
                });
    }

    private static void addEventLog(EventNames eventName, String... keyValues) {
        // keyValues are read in pairs as key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException; commit is reached only after every pair was added.
        MyEventLogBuilder builder = new MyEventLogBuilder(eventName);
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.add(keyValues[i], keyValues[i + 1]);
        }
        builder.commit();
    }

    // ---- families, members and rooms ----

    public void getUserGroupListByPage(String keyword, int pageNo) {
        // The view gets the page's data list; a failure is logged with the server's reason before
        // the error is shown.
        request(mModel.getUserGroupListByPage(pageNo), page -> mRootView.getUserGroupListByPage(page.getData()),
                msg -> {
                    addEventLog(EventNames.HOME_GET_USER_GROUP_LIST_ERROR, "reason", msg);
                    mRootView.error(msg);
                });
    }

    public void addUserGroup(String userId, String groupName, String userName, String headPortrait) {
        // The new family's id goes to the view on success and the server's message on failure, in
        // the same slot.
        request(mModel.addUserGroup(groupName), id -> mRootView.addUserGroup(true, id), msg -> mRootView.addUserGroup(false, msg));
    }

    /** Saves the family's name and location. */
    public void updateUserGroup(UserGroupResp userGroup) {
        request(mModel.updateUserGroup(userGroup.getId(), userGroup.getGroupName(), userGroup.getLocation()),
                id -> mRootView.updateUserGroup(true), msg -> mRootView.updateUserGroup(false));
    }

    public void deleteUserGroupById(String userGroupId, int position) {
        // The position is echoed back unchanged on both outcomes, so the view can update that row.
        request(mModel.deleteUserGroup(userGroupId), id -> mRootView.deleteUserGroup(true, position),
                msg -> mRootView.deleteUserGroup(false, position));
    }

    /** Leaves a family shared with the user. */
    public void delCurrentUser(String userGroupId) {
        // The member removed is the account user name saved on this phone, so this takes the
        // current user out of the family.
        request(mModel.removeUser(LocalDataManager.getInstance().getAccountUserNameFromLocal(), userGroupId),
                id -> mRootView.removeUserSuccess(userGroupId));
    }

    public void removeUser(String userId, String userGroupId) {
        request(mModel.removeUser(userId, userGroupId), id -> mRootView.removeUserSuccess(userGroupId));
    }

    /** Withdraws the invitation of a member who has not accepted it yet. */
    public void deleteSharedGroupReq(String userId) {
        // A null family id is passed to removeUser; params keeps it as a null value under
        // userGroupId.
        request(mModel.removeUser(userId, null), id -> mRootView.deleteUserGroupSharedReq());
    }

    public void updateUser(String userGroupId, String userId, String userName) {
        // The view gets the name that was sent; the reply's data is not read.
        request(mModel.updateUser(userGroupId, userId, userName), id -> mRootView.updateUserSuccess(userName));
    }

    public void generateInviteCode(String userGroupId) {
        request(mModel.getInviteKey(userGroupId), code -> mRootView.generateInviteCode(true, code),
                msg -> mRootView.generateInviteCode(false, msg));
    }

    /** The family's recommended rooms (recommend true, those offered for pid) or the rooms made in it. */
    public void queryRoomByGroupId(String userGroupId, String pid, boolean recommend) {
        // The recommend flag goes both to the server and back to the view, so the view knows which
        // list arrived.
        request(mModel.queryRoomByGroupId(userGroupId, pid, recommend), rooms -> mRootView.queryRoomByGroupId(rooms, recommend));
    }

    public void addGroupWithRoomName(String userGroupId, String roomName) {
        request(mModel.addRoom(userGroupId, roomName), id -> mRootView.addGroupWithRoomName(true),
                msg -> mRootView.addGroupWithRoomName(false));
    }

    public void updateRoom(String roomId, String roomName) {
        request(mModel.updateRoom(roomId, roomName), id -> mRootView.updateRoomSuccess());
    }

    public void deleteRoomById(String roomId, int position, boolean isSelfCreate) {
        // The position and isSelfCreate come back with the room id once the server accepts the
        // delete.
        request(mModel.deleteRoom(roomId), id -> mRootView.deleteRoomById(position, isSelfCreate, roomId));
    }

    public void getAllRegionData() {
        request(mModel.getAllRegion(), regions -> mRootView.getAllRegionDataSuccess(regions));
    }

    public void getAreaVersion() {
        request(mModel.getAreaVersion(), version -> mRootView.getAreaVersionSuccess(version));
    }

    public void getAllArea(String version) {
        request(mModel.getAllArea(version), areas -> mRootView.getAreaSuccess(areas, version));
    }

    public void addDeleteHomeEventLog(boolean isSuccess, String key, String content) {
        addEventLog(EventNames.HOME_GET_USER_GROUP_LIST_ERROR, key, content);
    }

    public void addUpdateHomeUserEventLog(boolean isSuccess, String key, String content) {
        addEventLog(EventNames.HOME_GET_USER_GROUP_LIST_ERROR, key, content);
    }

    // ---- the device list ----

    public IDRDevListPresenter getIdrDevListPresenter() {
        if (idrDevListPresenter == null) {
            idrDevListPresenter = new IDRDevListPresenter(mApplication);
        }
        return idrDevListPresenter;
    }

    /** The devices of the family, or of one of its rooms when roomId is set, as one page. */
    public void queryGroupDeviceById(String userGroupId, String roomId, int pageNo, boolean isRefresh, boolean isFromSearch) {
        // Reads the local device list on an IO thread: a null or empty roomId takes the family's
        // list, and any other value takes that room's list.
        Observable.fromCallable(() -> roomId == null || roomId.isEmpty()
                        ? LocalDataManager.getInstance().getDevListFromGroup(userGroupId)
                        : LocalDataManager.getInstance().getDevListFromRoom(userGroupId, roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (mRootView != null) {
                        // The page is built here rather than by the server: pageNo is echoed and
                        // total is the list size, so one page always holds every device. For 12
                        // devices, total is 12 whatever pageNo is.
                        BasePageResp<GroupDeviceListResp> page = new BasePageResp<>();
                        page.data = list;
                        page.setPageNo(pageNo);
                        page.setTotal(list.size());
                        mRootView.queryGroupDeviceById(page, roomId, null, isFromSearch);
                    }
                }, e -> {
                    if (mRootView != null) {
                        // String.valueOf keeps the log entry present when the exception has no
                        // message, logging the text null.
                        addEventLog(EventNames.DEV_GET_DEV_LIST_ERROR, "reason", String.valueOf(e.getMessage()));
                        mRootView.error(e.getMessage());
                    }
                });
    }

    /** The devices shared with the user are kept by LocalDataManager; the view reads them there. */
    public void getShareDevList(boolean isRefresh) {
        // Reports success at once with no request.
        mRootView.getShareDevListResult(true);
    }

    public void deleteDevice(GroupDeviceListResp device, boolean isShowResult) {
        // The local entry is removed only after the server accepts the delete, so a refused delete
        // leaves the list as it was.
        request(mModel.deleteDevice(device.getDeviceNo()), id -> {
            LocalDataManager.getInstance().removeDevInfo(device.getDeviceNo());
            mRootView.deleteDeviceSuccess(device);
        });
    }

    /** Forgets a device the server deleted (e.g. from the cloud service): its entry and its login. */
    public void clearDataAfterDevDel(String deviceNo) {
        LocalDataManager.getInstance().removeDevInfo(deviceNo);
        // No web request is made; the entry is dropped and the SDK logs out of the device.
        DeviceManager.getInstance().logoutDev(deviceNo);
    }

    public void deleteDevice(boolean isShowResult) {
        // Deletes the device held in deviceResp, so setDevId must have found a device first; a
        // null deviceResp throws when its number is read.
        deleteDevice(deviceResp, isShowResult);
    }

    public void getGuideGif(GroupDeviceListResp device, boolean isNeedSetImageVisibility) {
        // The guide URL is read from local data by the device's product type; no request is made.
        mRootView.getGuideGifResult(device, LocalDataManager.getInstance().getGuideUrlFromLocal(device.getPid()), isNeedSetImageVisibility);
    }

    /**
     * Logs in to the device for its cloud service (goodsType null: cloud playback). A device the
     * phone has logged in to (its SystemInfo kept) is ready even while offline; another one is
     * logged in now. Errors as the view reads them: -1 not the user's device or its login refused,
     * -2 not reachable.
     */
    public void checkDevLoginForCloudServer(FragmentActivity activity, GroupDeviceListResp device, String goodsType) {
        String deviceNo = device.getDeviceNo();
        // The checks run in order: a device DevDataCenter does not hold fails with -1 and no login
        // is tried, and one with saved SystemInfo succeeds without a login.
        if (DevDataCenter.getInstance().getDevInfo(deviceNo) == null) {
            mRootView.onDevLoginForCloudServerResult(false, device, goodsType, -1);
        } else if (DevDataCenter.getInstance().getSystemInfo(deviceNo) != null) {
            mRootView.onDevLoginForCloudServerResult(true, device, goodsType, 0);
        } else {
            DeviceManager.getInstance().loginDev(deviceNo, new DeviceManager.OnDevManagerListener() {
                @Override
                public void onSuccess(String devId, int operationType, Object result) {
                    if (mRootView != null) {
                        mRootView.onDevLoginForCloudServerResult(true, device, goodsType, 0);
                    }
                }

                @Override
                public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                    if (mRootView != null) {
                        // Only the SDK time-out -10005 becomes -2; any other error id becomes -1.
                        mRootView.onDevLoginForCloudServerResult(false, device, goodsType, errorId == ERROR_NOT_CONNECTED ? -2 : -1);
                    }
                }
            });
        }
    }

    /** Sends a device property (power, light mode, feeding) over the device's IoT link. */
    public void jsonToDataWithTransType(String devId, String eventId, GroupDeviceListResp device, Object value,
                                        OnJsonToDataWithTransListener listener, boolean isTrue) {
        // The event id is sent as the property code too.
        sendProperty(devId, eventId, eventId, device, value, listener);
    }

    /**
     * The web service makes the device data of the property, which goes through the device's serial
     * port; the view hears the event with the property the device reported back (null for none).
     */
    private void sendProperty(String devId, String eventId, String propCode, GroupDeviceListResp device, Object value,
                              OnJsonToDataWithTransListener listener) {
        // First step: the web service turns the parent product type, property code and value into
        // device data, returned as Base64 text. The command is sent to the device only when that
        // request succeeds.
        request(mModel.jsonToDevData(device.getParentPid(), propCode, value), data -> {
            DevConfigInfo info = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
                @Override
                public void onSuccess(String id, int operationType, Object result) {
                    if (mRootView == null) {
                        return;
                    }
                    // The local property value is stored before the listener and view are told, so
                    // a view reading LocalDataManager in its callback sees the new value.
                    LocalDataManager.getInstance().setPropValue(devId, eventId, value);
                    if (listener != null) {
                        listener.onChangeWorkModeSuccess();
                    }
                    // The device's answer is parsed as UTF-8 JSON only when it arrives as a byte
                    // array; any other result leaves the reported property code null.
                    JSONObject answer = result instanceof byte[] ? JSON.parseObject(new String((byte[]) result, StandardCharsets.UTF_8)) : null;
                    mRootView.jsonToDataSendResult(devId, true, eventId, value, 0, answer == null ? null : answer.getString("propCode"), 0);
                }

                @Override
                public void onFailed(String id, int msgId, String jsonName, int errorId) {
                    if (mRootView != null) {
                        // A failure passes the SDK error id and the config name in the slots where
                        // a success passes 0 and the reported property code.
                        mRootView.jsonToDataSendResult(devId, false, eventId, value, errorId, jsonName, 0);
                    }
                }
            });
            SerialPortsInfo port = new SerialPortsInfo();
            port.setOperationType(8);
            port.setSerialPortsType(0);
            // The Base64 text from the web service is decoded into the raw bytes the port carries;
            // the operation type and port type are the same for every property.
            port.setSerialPortsData(Base64.decode(data, Base64.DEFAULT));
            info.setSerialPortsInfo(port);
            // setDevCmd goes through the config manager DeviceManager keeps for devId; the
            // listener above hears the device's answer.
            DeviceManager.getInstance().getDevConfigManager(devId).setDevCmd(info);
        }, msg -> mRootView.jsonToDataSendResult(devId, false, eventId, value, ERROR_NOT_CONNECTED, null, 0));
    }

    public void changeLightWorkMode(GroupDeviceListResp device, String workMode, OnJsonToDataWithTransListener listener, boolean isTrue) {
        // Sends the work mode as the value of the WORK_MODE event through jsonToDataWithTransType.
        jsonToDataWithTransType(device.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.WORK_MODE.getEventId(), device, workMode, listener, isTrue);
    }

    /** Feeds the servings set on the feeder's screens (3 until set), as the feeder's "feed" property. */
    public void feedByManual(GroupDeviceListResp device) {
        // Unlike jsonToDataWithTransType, the event id and the property code differ here: the
        // event is MANUAL_FEED while the code sent is feed. The servings are read under PET_FEED_
        // followed by the device number.
        sendProperty(device.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.MANUAL_FEED.getEventId(), "feed", device,
                JLinkSPUtil.getInt("PET_FEED_" + device.getDeviceNo(), 3), null);
    }

    public void restoreBleDoorLock(Context context, GroupDeviceListResp device) {
        // Reports a translated Bluetooth connect failure at once, without touching the device.
        mRootView.error(FunSDK.TS("TR_Ble_Connect_Failed"));
    }

    // ---- adding a device ----

    public void queryDeviceType() {
        request(mModel.queryDeviceType(), types -> mRootView.queryDeviceTypeByPage(types));
    }

    public void queryDeviceByPid(String deviceTypeId, int pageNo) {
        request(mModel.queryDeviceByPid(deviceTypeId, pageNo), page -> mRootView.queryDeviceListByPageInPid(deviceTypeId, page));
    }

    /** The product type of a device the account knows, by its serial number. */
    public void getDeviceNoPid(String deviceNo) {
        GroupDeviceListResp device = LocalDataManager.getInstance().getDevInfo(deviceNo);
        // An unknown device number gives false and a null product type; the number is echoed
        // either way.
        mRootView.onGetDeviceNoResult(device != null, deviceNo, device != null ? device.getPid() : null);
    }

    public void checkDeviceExistence(String userGroupId, DevicePojo devicePojo) {
        // The answer comes from LocalDataManager.checkDevIsCanAdd, and the checked DevicePojo is
        // handed back with it.
        LocalDataManager.getInstance().checkDevIsCanAdd(devicePojo.getDeviceId(), result -> mRootView.checkDevExistenceResult(result, devicePojo));
    }

    /** Adds the device to the family (and its room) in the account; the SDK's device list follows. */
    public void addDevToAccount(GroupDeviceListResp device, boolean isNewAdd, int addDeviceMode) {
        // On success the device number is passed twice; on failure the reason is logged with the
        // add mode before the view hears the message.
        request(mModel.addDevice(device), id -> mRootView.addDeviceToHome(true, device.getDeviceNo(), device.getDeviceNo()),
                msg -> {
                    addDevToGroupEventLog(device, addDeviceMode, "reason", msg);
                    mRootView.addDeviceToHome(false, null, msg);
                });
    }

    /** Renames the device and keeps its login; when isAdd, this completes adding it. */
    public void updateDevice(String deviceNo, String deviceName, String devUserName, String devPassWord, boolean isAdd) {
        request(mModel.updateDevice(deviceNo, deviceName, devUserName, devPassWord), id -> {
            // The cached entry gets the new name, so the list shows it without a reload; a device
            // not in local data is skipped.
            GroupDeviceListResp device = LocalDataManager.getInstance().getDevInfo(deviceNo);
            if (device != null) {
                device.setDeviceName(deviceName);
            }
            if (isAdd) {
                // With isAdd the rename completes the add flow, so the view hears addDeviceToHome
                // instead of updateDevResult.
                mRootView.addDeviceToHome(true, null, deviceNo);
            } else {
                mRootView.updateDevResult();
            }
        }, msg -> {
            addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "reason", msg);
            mRootView.addDeviceToHome(false, msg, deviceNo);
        });
    }

    /** Puts the device in the room its roomId names. */
    public void moveDevToHome(GroupDeviceListResp device, int addDeviceMode) {
        request(mModel.moveDeviceToRoom(device.getDeviceNo(), device.getUserGroupId(), device.getRoomId()), id -> {
            GroupDeviceListResp cached = LocalDataManager.getInstance().getDevInfo(device.getDeviceNo());
            if (cached != null) {
                // The room id and name are copied into the cached entry only after the server
                // accepts the move.
                cached.setRoomId(device.getRoomId());
                cached.setRoomName(device.getRoomName());
            }
            mRootView.moveDeviceToRoom(true, device.getRoomId());
        }, msg -> mRootView.moveDeviceToRoom(false, device.getRoomId()));
    }

    public void getDeviceToken(String deviceNo) {
        // The view gets the admin token with id 0; a failure is logged and reported with a null
        // token and -10005.
        request(mModel.getDeviceToken(deviceNo), token -> mRootView.getDeviceTokenByTCSResult(token.getAdminToken(), 0),
                msg -> {
                    addEventLog(EventNames.DEV_GET_LOGIN_TOKEN_ERROR, "reason", msg);
                    mRootView.getDeviceTokenByTCSResult(null, ERROR_NOT_CONNECTED);
                });
    }

    /** Logs in to the device with the credentials it was found with, as its setup account. */
    public void getRandomUser(String deviceNo) {
        // Uses the SDK's device login; success reports 0 and failure the SDK's error id.
        DeviceManager.getInstance().loginDev(deviceNo, new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                if (mRootView != null) {
                    mRootView.onGetRandomUserResult(true, 0);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                if (mRootView != null) {
                    mRootView.onGetRandomUserResult(false, errorId);
                }
            }
        });
    }

    /** Sets the device's password for userName; the app logs in with it from then on. */
    public void changeRandomUserAndPwd(String deviceNo, String userName, String password) {
        // The old password is the one saved on this phone. The new pair is saved locally only
        // after the device accepts the change, so after a failure the app keeps logging in with
        // the old one.
        DeviceManager.getInstance().modifyDevPwd(deviceNo, userName, FunSDK.DevGetLocalPwd(deviceNo), password,
                new DeviceManager.OnDevManagerListener() {
                    @Override
                    public void onSuccess(String devId, int operationType, Object result) {
                        DeviceManager.getInstance().setLocalDevPwd(deviceNo, userName, password);
                        if (mRootView != null) {
                            mRootView.onChangeRandomUserResult(true, 0, deviceNo, null);
                        }
                    }

                    @Override
                    public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                        if (mRootView != null) {
                            mRootView.onChangeRandomUserResult(false, errorId, deviceNo, null);
                        }
                    }
                });
    }

    /** An IoT device found on the LAN keeps the password it was found with. */
    public void setIOTDevPwd(String deviceNo, String pid) {
        // Saves again the user name and password the SDK already holds locally, and reports
        // success without contacting the device.
        DeviceManager.getInstance().setLocalDevPwd(deviceNo, FunSDK.DevGetLocalUserName(deviceNo), FunSDK.DevGetLocalPwd(deviceNo));
        mRootView.onChangeRandomUserResult(true, 0, deviceNo, null);
    }

    /** Names offered for a new device: its product type's name. */
    public void getRecommendName(String pid) {
        // The list holds exactly one entry, the type's name.
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(pid,
                type -> mRootView.getRecommendName(Collections.singletonList(type.getDeviceTypeName())));
    }

    public void getDevParentPid(String pid, int addDeviceMode) {
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(pid, type -> mRootView.getDevParentPidResult(true, type.getParentPid()));
    }

    public void queryOnceDevPropList(GroupDeviceListResp device) {
        // Tells the view at once; nothing is read from the device here.
        mRootView.queryOnceDevPropList();
    }

    /**
     * Reads one named config: the SDK result is turned into text and parsed as JSON for onResult,
     * and any failure runs onFail. Neither runs if the view is gone by then.
     */
    private void getConfig(String deviceNo, String jsonName, Action1<JSONObject> onResult, Runnable onFail) {
        DevConfigManager.create(deviceNo).getDevConfig(DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                if (mRootView != null) {
                    onResult.call(JSON.parseObject(String.valueOf(result)));
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                if (mRootView != null) {
                    onFail.run();
                }
            }
        }, jsonName));
    }

    /**
     * Writes config as JSON text under jsonName and reports true or false; the callback is skipped
     * if the view is gone.
     */
    private void setConfig(String deviceNo, String jsonName, JSONObject config, Action1<Boolean> onResult) {
        DevConfigInfo info = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                if (mRootView != null) {
                    onResult.call(true);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                if (mRootView != null) {
                    onResult.call(false);
                }
            }
        }, jsonName);
        info.setJsonData(config.toJSONString());
        DevConfigManager.create(deviceNo).setDevConfig(info);
    }

    /** Whether the device has a storage card (state 1), a faulty one (2) or none (0). */
    public void getConfigStorageInfo(String deviceNo) {
        getConfig(deviceNo, "StorageInfo", json -> {
            JSONArray disks = json.getJSONArray("StorageInfo");
            // A null or empty StorageInfo array means no card (0), and any entry at all means 1.
            // The view gets success only when a card was found.
            storageState = disks == null || disks.isEmpty() ? 0 : 1;
            mRootView.onGetRecordSetResult(storageState != 0, storageState);
        }, () -> {
            storageState = 0;
            mRootView.onGetRecordSetResult(false, 0);
        });
    }

    public int getStorageState() {
        return storageState;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void getConfigRecord(String deviceNo) {
        getConfig(deviceNo, "Record.[0]", json -> {
            recordConfig = json.getJSONObject("Record.[0]");
            for (int i = 0; i < RECORD_MODES.length; i++) {
                // Finds the index whose name equals RecordMode; for example, AlarmRecord gives 1.
                // An unknown mode or a missing Record.[0] leaves recordMode as it was, yet the
                // view still hears success.
                if (recordConfig != null && RECORD_MODES[i].equals(recordConfig.getString("RecordMode"))) {
                    recordMode = i;
                }
            }
            mRootView.onGetRecordSetResult(true, 0);
        }, () -> mRootView.onGetRecordSetResult(false, 0));
    }

    public void getConfigSetEnableVideo(String deviceNo) {
        // Reads the same Record.[0] config as getConfigRecord.
        getConfigRecord(deviceNo);
    }

    public void getDetectMotion(String deviceNo, boolean isSet) {
        // Reports 0 when the config could be read and -10005 when the read failed.
        getConfig(deviceNo, "Detect.MotionDetect.[0]", json -> mRootView.onGetAlarmSetResult(true, 0),
                () -> mRootView.onGetAlarmSetResult(false, ERROR_NOT_CONNECTED));
    }

    public void saveRecordData(int mode, String deviceNo) {
        // Reusing the last object read keeps the device's other record fields; without a prior
        // getConfigRecord, only RecordMode is sent. mode must be 0 to 2, or RECORD_MODES throws
        // ArrayIndexOutOfBoundsException.
        JSONObject record = recordConfig != null ? recordConfig : new JSONObject();
        record.put("RecordMode", RECORD_MODES[mode]);
        JSONObject config = new JSONObject();
        // The outer object names the section and holds the record under the same key.
        config.put("Name", "Record.[0]");
        config.put("Record.[0]", record);
        setConfig(deviceNo, "Record.[0]", config, isSuc -> {
            if (isSuc) {
                recordMode = mode;
            }
            // recordMode changes only when the device accepted the write; the view hears 0 or
            // -10005.
            mRootView.onSaveRecordSetResult(isSuc, isSuc ? 0 : ERROR_NOT_CONNECTED);
        });
    }

    /** Turns this phone's pushes of the device's alarms on or off (flags and link), as the monitor module does. */
    public void setAlarmPush(boolean isOpen, String deviceNo) {
        JLinkSPUtil.putBoolean("DEVICE_PUSH_" + deviceNo, isOpen);
        // Saves the subscription state as 2 when on and 1 when off before the SDK answers, so
        // these local flags change even if linking later fails.
        JLinkSPUtil.putInt("DEVICE_SUBSCRIBE_STATUS_" + deviceNo, isOpen ? 2 : 1);
        JLinkPushManager.setPushLinkNeedOpen(mApplication, deviceNo, isOpen);
        JLinkPushManager push = new JLinkPushManager(new JLinkPushManager.JLinkPushListener() {
            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                if (mRootView != null) {
                    // A non-negative arg1 in the SDK's answer counts as success.
                    mRootView.onSetAlarmPushResult(msg.arg1 >= 0, isOpen ? 1 : 0);
                }
            }
        });
        if (isOpen) {
            GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(deviceNo);
            // Links alarms under the device's local name, or under its number when it is not in
            // local data.
            push.linkAlarm(deviceNo, info != null ? info.getDeviceName() : deviceNo, 0);
        } else {
            push.unLinkAlarm(deviceNo, 0);
        }
    }

    public void savePushData(String deviceNo, int addDeviceMode) {
        // Reads the motion detect config and reports 0 when the read works and -10005 when it
        // fails; nothing is written.
        getConfig(deviceNo, "Detect.MotionDetect.[0]", json -> mRootView.onSavePushSetResult(true, 0),
                () -> mRootView.onSavePushSetResult(false, ERROR_NOT_CONNECTED));
    }

    public void addDevToGroupEventLog(GroupDeviceListResp device, int addDeviceMode, String key, String content) {
        // Logs deviceNo, the add mode as text and the caller's pair, in that order.
        addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "deviceNo", device.getDeviceNo(), "mode", String.valueOf(addDeviceMode), key, content);
    }

    public void addGetDevRandomUserEventLog(String deviceNo, int addDeviceMode, String key, String content) {
        addEventLog(EventNames.DEV_GET_LOGIN_TOKEN_ERROR, "deviceNo", deviceNo, "mode", String.valueOf(addDeviceMode), key, content);
    }

    public void addChangeDevRandomUserEventLog(String deviceNo, int addDeviceMode, String key, String content, String key2, String content2) {
        // Two caller pairs follow deviceNo and mode; each key must be followed by its content.
        addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "deviceNo", deviceNo, "mode", String.valueOf(addDeviceMode), key, content, key2, content2);
    }

    public void addSetPwdEventLog(String deviceNo, int addDeviceMode, String key, String content, String key2, String content2) {
        addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "deviceNo", deviceNo, "mode", String.valueOf(addDeviceMode), key, content, key2, content2);
    }

    public void addSavePushDataEventLog(String deviceNo, int addDeviceMode, String key, String content) {
        addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "deviceNo", deviceNo, "mode", String.valueOf(addDeviceMode), key, content);
    }

    public void addSaveRecordDataEventLog(String deviceNo, int addDeviceMode, String key, String content) {
        addEventLog(EventNames.DEV_OPT_UPDATE_INFO_ERROR, "deviceNo", deviceNo, "mode", String.valueOf(addDeviceMode), key, content);
    }

    public void addConnectBleDeviceEventLog(String key, String content) {
        addEventLog(EventNames.BLUETOOTH_CONNECT_WIFI_FAILED, key, content);
    }

    // ---- Wi-Fi setup: a device given the router's Wi-Fi joins it and answers ----

    /**
     * Sends the router's Wi-Fi to the devices waiting for it; the first one that joins and is not
     * yet in the account is the one being set up: its serial number and MAC go into device.
     */
    public void startQuickWiFiSet(ScanResult scanResult, Activity activity, String ssid, String wifiPwd, int pwdType,
                                  String capabilities, GroupDeviceListResp device, UserGroupResp userGroup) {
        // Set before the SDK starts, so the first device list is accepted.
        isQuickSetting = true;
        DeviceManager.getInstance().startQuickSetWiFi(ssid, wifiPwd, devList -> {
            // Drops lists that arrive after a stop method or after a list was already handled, and
            // any that arrive after the view is gone.
            if (!isQuickSetting || mRootView == null) {
                return;
            }
            // Cleared before the list is read, so even an empty list ends this setup.
            isQuickSetting = false;
            // A null list is treated as empty and goes straight to the not-found report.
            for (XMDevInfo xmDevInfo : devList != null ? devList : new ArrayList<XMDevInfo>()) {
                if (!LocalDataManager.getInstance().isDevExist(xmDevInfo.getDevId())) {
                    device.setDeviceNo(xmDevInfo.getDevId());
                    // The pid falls back to the SDK device type, written as text, when the SDK
                    // gives no pid.
                    device.setPid(xmDevInfo.getPid() != null ? xmDevInfo.getPid() : String.valueOf(xmDevInfo.getDevType()));
                    device.setMac(xmDevInfo.getMac());
                    device.setUserGroupId(userGroup.getId());
                    mRootView.quickSetWifiSuccess(device, userGroup);
                    return;
                }
            }
            // Reached when no device joined or every one is already in the account; the attempt is
            // logged with the network name.
            addEventLog(EventNames.WIFI_CONNECT_ERROR, "ssid", ssid);
            mRootView.connectWiFiFailed(FunSDK.TS("TR_Device_Not_Found"), -1);
        });
    }

    public void stopQuickSetWiFi() {
        // Only clears the flag, so a later device list is ignored; no SDK call is made.
        isQuickSetting = false;
    }

    public void stopGetQRConfigDevInfo() {
        // Clears the same flag as stopQuickSetWiFi.
        isQuickSetting = false;
    }

    // ---- Bluetooth setup: the SDK stand-in has no Bluetooth radio, so no device answers ----

    public void connectBleDevice(Activity activity, String mac) {
        bleDevRetryTime = 0;
        // Fails at once with -10005; no Bluetooth scan or connect takes place.
        mRootView.connectBLEFailed(ERROR_NOT_CONNECTED);
    }

    public void clearConnectingState() {
    }

    public void disConnectMeshDev() {
    }

    public int getBleDevRetryTime() {
        return bleDevRetryTime;
    }

    public void setBleDevRetryTime(int bleDevRetryTime) {
        this.bleDevRetryTime = bleDevRetryTime;
    }

    public void connectWiFiByBle(String mac, String ssid, String wifiPwd, String capabilities) {
        mRootView.connectWiFiFailed(ssid, ERROR_NOT_CONNECTED);
    }

    public void activateBleDevice(String mac) {
        mRootView.activateBleDeviceResult(false, null, mac, null, null);
    }

    public void checkActivateCode(String deviceNo, String pid, String authKey, int retryCount) {
        mRootView.checkActivateCodeResult(false, false, retryCount);
    }

    public String createGATTBleToken(String bleKey) {
        // Returns the key unchanged.
        return bleKey;
    }

    public void getBleDevVersion(String mac) {
        mRootView.getBleDevVersionResult(false, null);
    }

    public void getAdminPasswordFromDevice(String mac) {
        mRootView.getAdminPasswordFromDeviceResult(false, null);
    }

    public void getAllDataFromDoorlock(String mac) {
        mRootView.getAllDataFromDoorlockResult(false, null);
    }

    public void notifyCheckResultToDevice(String mac, boolean isSuccess) {
    }

    public void syncDeviceTime(String mac, int baseYear) {
        mRootView.syncDeviceTime(false);
    }

    public void syncBasicYear(String mac) {
        mRootView.syncBasicYearResult(false, 0);
    }

    public int createZeroZoneYear() {
        // Returns 0; no year is computed.
        return 0;
    }

    public void updateDeviceBaseYear(String deviceNo, int baseYear, int zeroZoneYear, int retryCount) {
        // Reports failure with the retry count in the last slot.
        mRootView.updateDeviceBaseYearResult(false, false, retryCount);
    }

    public void syncKeyGroupToDev(String mac, List<String> keyGroup) {
        mRootView.syncKeyGroupToDevResult(false, false);
    }

    public void getKeyGroupFromServer(String deviceNo, int retryCount) {
        // Reports failure with an empty key list and no serial number.
        mRootView.getKeyGroupFromServerResult(false, false, retryCount, new ArrayList<>(), null);
    }

    public void syncServerBackKeyPairs(String deviceNo, int retryCount) {
    }

    public List<DoorLockUnlockWayResp> createSyncUnlockListData(String json, String deviceNo) {
        return new ArrayList<>();
    }

    public void syncUnlockWayListToServer(List unlockWays, String deviceNo) {
    }

    public void saveOprRecords2server(List oprRecords) {
    }

    public void addOrUpdateAdminPwd(String deviceNo, String adminPwd, int retryCount) {
    }

    public void updateDevVersion(String deviceNo, String version, int retryCount) {
    }

    public void updateDoorLockInfo(String deviceNo, DoorLockSettingResp settingResp, int retryCount) {
    }

    // ---- the device shown by the door lock home ----

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
        // Changing the id reloads deviceResp at once, so after this call the two never point at
        // different devices.
        refreshDeviceResp();
    }

    public GroupDeviceListResp getDeviceResp() {
        return deviceResp;
    }

    public void refreshDeviceResp() {
        // Null when LocalDataManager has no entry for devId.
        deviceResp = LocalDataManager.getInstance().getDevInfo(devId);
    }
}
