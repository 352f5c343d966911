/*
 * Shows the rooms of one home group and lets the user add, rename and delete them. The group comes
 * from the "groupId" extra that start() puts in the Intent. initView builds two GroupRoomAdapter
 * lists, and initData asks the HomePresenter for rooms twice, once per flag. Each answer arrives
 * in queryRoomByGroupId, which fills one adapter and appends to roomList; that list is published
 * in HomeConstant.GROUP_ROOM_LIST under the group id. Names come from CommonInputActivity, deletes
 * need a confirm dialog, and each change posts a room-count event on EventBus. Most other
 * HomeContract.View callbacks only run the interface's default methods.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.CommonInputActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DevShareInviteCodeResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.InviteCodeResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.xm.module_home.di.adapter.GroupRoomAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityFamilyRoomListLayoutBinding;

/**
 * Serves as the HomeContract.View that the presenter calls back. It is also the click listener for
 * the add button.
 */
public class FamilyRoomManagerActivity extends BaseActivity<ActivityFamilyRoomListLayoutBinding, HomePresenter>
        implements HomeContract.View, View.OnClickListener {

    /**
     * Passed to CommonInputActivity.start when a room is tapped, and compared with requestCode in
     * onActivityResult to choose the rename branch. It must stay different from 100, which that
     * method treats as the add-room result.
     */
    public static final int EDIT_ROOM_NAME = 1;
    /**
     * Read from the Intent in initView and used as the key for every room query, the
     * GROUP_ROOM_LIST entry, the add request and the EventBus bundle. It is null if the activity
     * was started without the extra.
     */
    private String groupId;
    /**
     * The first adapter, built with false, backs ryRoomList; the second, built with true, backs
     * rySelfMake. Delete and tap listeners are attached only to the second.
     */
    private GroupRoomAdapter groupRoomAdapter, selfCreateRoomAdapter;
    /**
     * Holds the last name returned from the add-room input; its only read is the
     * addGroupWithRoomName request sent right after it is set.
     */
    private String roomNameAdd = "";
    /**
     * Set when a self-created room row is tapped and read when the rename result comes back in
     * onActivityResult, so the new name is applied to that room. It stays the empty string until
     * the first tap.
     */
    private String editRoomId = "";
    /**
     * Collects the rooms from both queries. The same object is stored in
     * HomeConstant.GROUP_ROOM_LIST, so clearing or filling it changes what any reader of that map
     * sees for this group.
     */
    private List<GroupRoomResp> roomList = new ArrayList<>();

    @Override
    public String useTitle() {
        return getString(R.string.family_room_manage);
    }

    /**
     * Posts a MessageWrap with code 2097154 whose Bundle carries groupId, isDelete, roomId and
     * roomNum. Callers that add or rename pass false and a null roomId; deleteRoomById passes true
     * and the removed room's id.
     */
    private void sendEventBusByRoomListChanged(boolean isDelete, String roomId) {
        Bundle bd = new Bundle();
        bd.putString("groupId", groupId);
        bd.putBoolean("isDelete", isDelete);
        bd.putString("roomId", roomId);
        // roomNum is the row count of both adapters at call time, plus one when isDelete is false.
        // With 4 and 2 rows, an add or rename reports 7; after a delete that leaves 4 and 1, it
        // reports 5.
        int roomNum = groupRoomAdapter.getData().size() + selfCreateRoomAdapter.getData().size();
        if (!isDelete) {
            roomNum += 1;
        }
        bd.putInt("roomNum", roomNum);
        EventBus.getDefault().post(new MessageWrap(2097154, bd));
    }

    /**
     * The only shown way to supply the group. initView reads the same "groupId" key, so both
     * strings must stay equal.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, FamilyRoomManagerActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Relies on initView having created both adapters. Old rows are cleared before the two
     * queries, and the queries are skipped when no presenter is set. Only selfCreateRoomAdapter is
     * told to redraw here; roomList is not cleared, as it starts empty.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        groupRoomAdapter.getData().clear();
        selfCreateRoomAdapter.getData().clear();
        selfCreateRoomAdapter.notifyDataSetChanged();
        if (mPresenter != null) {
            // Flag true and flag false are two separate requests; queryRoomByGroupId receives each
            // answer with the same flag.
            mPresenter.queryRoomByGroupId(groupId, null, true);
            mPresenter.queryRoomByGroupId(groupId, null, false);
        }
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        groupRoomAdapter = new GroupRoomAdapter(false);
        selfCreateRoomAdapter = new GroupRoomAdapter(true);
        binding.ryRoomList.setAdapter(groupRoomAdapter);

        // Vertical scrolling is switched off for ryRoomList only, so that list never scrolls by
        // itself.
        binding.ryRoomList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // rySelfMake gets only its adapter here; no layout manager is set for it in this method.
        binding.rySelfMake.setAdapter(selfCreateRoomAdapter);

        TextView emptyView = new TextView(this);
        emptyView.setText(R.string.family_room_need_create_room);
        emptyView.setHeight(ConvertUtils.dp2px(100));
        emptyView.setWidth(ScreenUtils.getScreenWidth());
        emptyView.setGravity(Gravity.CENTER);

        // onClick reacts only to the iv_add id, so this is the one view routed there.
        binding.ivAdd.setOnClickListener(this);
        // Delete and tap handling exist only for the self-created list; rows in ryRoomList get no
        // listener here.
        selfCreateRoomAdapter.setItemDeleteListener(new GroupRoomAdapter.ItemDeleteListener() {
            @Override
            public void onDelete(int position, GroupRoomResp groupRoomResp) {
                // Only onConfirm is overridden on the dialog, so the delete request is sent only
                // when the user confirms.
                DialogUtil dialog = new DialogUtil(FamilyRoomManagerActivity.this,
                        getResources().getString(R.string.common_dialog_title),
                        getString(R.string.family_home_delete_tips));

                dialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The row position and false go to the presenter. deleteRoomById below
                        // later removes a row by position from the adapter chosen by its flag, so
                        // the position must still match that list.
                        mPresenter.deleteRoomById(groupRoomResp.getId(), position, false);
                    }
                }).show();
            }

            @Override
            public void onItemClick(int position, GroupRoomResp groupRoomResp) {
                // Saved before the input screen opens, because the new name arrives later in
                // onActivityResult without the room id being read back from the result.
                editRoomId = groupRoomResp.getId();
                // EDIT_ROOM_NAME travels with the current room name, the hint, the group id and
                // the room id. onActivityResult later matches on that constant.
                CommonInputActivity.start(FamilyRoomManagerActivity.this,
                        getString(R.string.family_manage_room_edit), EDIT_ROOM_NAME, groupRoomResp.getRoomName(), getString(R.string.family_manage_input_room_name),
                        groupRoomResp.getUserGroupId(), editRoomId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Like every override below whose body is a HomeContract.View.super call, this only runs the
     * interface default; the activity adds nothing to those callbacks.
     */
    @Override
    public boolean showDevStateAbnormalDlg(int result) {
        return HomeContract.View.super.showDevStateAbnormalDlg(result);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int result, boolean isUpdate) {
        return HomeContract.View.super.showDevStateAbnormalDlg(result, isUpdate);
    }

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean result, int devStyle) {
        HomeContract.View.super.showSystemInfo(isSuccess, result, devStyle);
    }

    @Override
    public void updateDevStateSuccess() {
        HomeContract.View.super.updateDevStateSuccess();
    }

    @Override
    public void onUpdateFunctionResult(String devId) {
        HomeContract.View.super.onUpdateFunctionResult(devId);
    }

    /**
     * The lint suppression covers a body that only forwards to the interface default.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadHomeSkeleton() {
        HomeContract.View.super.loadHomeSkeleton();
    }

    @Override
    public void showRelease(boolean releaseAdv, boolean releaseShortcut) {
        HomeContract.View.super.showRelease(releaseAdv, releaseShortcut);
    }

    @Override
    public void onSplashAdError(String msg) {
        HomeContract.View.super.onSplashAdError(msg);
    }

    @Override
    public void initCloudView() {
        HomeContract.View.super.initCloudView();
    }

    @Override
    public void initCloudAdvLayout() {
        HomeContract.View.super.initCloudAdvLayout();
    }

    @Override
    public void hideHomeSkeleton() {
        HomeContract.View.super.hideHomeSkeleton();
    }

    @Override
    public void changeMainStreamErrorResult() {
        HomeContract.View.super.changeMainStreamErrorResult();
    }

    @Override
    public void dealWithShortCutDevStart(String devId) {
        HomeContract.View.super.dealWithShortCutDevStart(devId);
    }

    @Override
    public void onUpdatePowerStateResult(String devId, boolean isOpen) {
        HomeContract.View.super.onUpdatePowerStateResult(devId, isOpen);
    }

    @Override
    public void onUpdateChildPowerStateAndChannelNameResult(String devId, HashMap<String, Boolean> resultMap, HashMap<String, String> nameMap) {
        HomeContract.View.super.onUpdateChildPowerStateAndChannelNameResult(devId, resultMap, nameMap);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuc, int result) {
        HomeContract.View.super.onSaveSwitchModeResult(isSuc, result);
    }

    @Override
    public void onChangeSwitchStateResult(boolean isSuc, int result) {
        HomeContract.View.super.onChangeSwitchStateResult(isSuc, result);
    }

    @Override
    public void onShadowConfigSetResult(String key, boolean isSuc, int result) {
        HomeContract.View.super.onShadowConfigSetResult(key, isSuc, result);
    }

    @Override
    public void onShadowConfigGetResult(String key, String desired, int isSuc) {
        HomeContract.View.super.onShadowConfigGetResult(key, desired, isSuc);
    }

    @Override
    public void onStopAllScenesSuccess() {
        HomeContract.View.super.onStopAllScenesSuccess();
    }

    @Override
    public void syncKeyGroupToDevResult(boolean isSuccess, boolean fromDev) {
        HomeContract.View.super.syncKeyGroupToDevResult(isSuccess, fromDev);
    }

    @Override
    public void onGetDeviceNoResult(boolean isSuccess, String deviceSn, String msg) {
        HomeContract.View.super.onGetDeviceNoResult(isSuccess, deviceSn, msg);
    }

    @Override
    public void onGetAdverResult(List adsListInfos) {
        HomeContract.View.super.onGetAdverResult(adsListInfos);
    }

    @Override
    public void onSetAlarmPushResult(boolean isSuc, int msgId) {
        HomeContract.View.super.onSetAlarmPushResult(isSuc, msgId);
    }

    @Override
    public void onGetOprRecordsFdeviceOnePkg(List records) {
        HomeContract.View.super.onGetOprRecordsFdeviceOnePkg(records);
    }

    @Override
    public void onShowWifiSignal(int msgId, int signal) {
        HomeContract.View.super.onShowWifiSignal(msgId, signal);
    }

    @Override
    public void getSharingInviteUserList(List inviteUserJsonLists) {
        HomeContract.View.super.getSharingInviteUserList(inviteUserJsonLists);
    }

    @Override
    public void removeUserSuccess(String userId) {
        HomeContract.View.super.removeUserSuccess(userId);
    }

    @Override
    public void generateInviteCode(boolean status, String data) {
        HomeContract.View.super.generateInviteCode(status, data);
    }

    @Override
    public void getShareDevListResult(boolean status) {
        HomeContract.View.super.getShareDevListResult(status);
    }

    @Override
    public void queryOnceDevPropList() {
        HomeContract.View.super.queryOnceDevPropList();
    }

    @Override
    public void getSceneList(List list) {
        HomeContract.View.super.getSceneList(list);
    }

    @Override
    public void upGradeResult(boolean status, int onlineVer, int downProgress, String msg) {
        HomeContract.View.super.upGradeResult(status, onlineVer, downProgress, msg);
    }

    @Override
    public void getOrUpdateDevVersion(boolean isSuc, String devId, int cmd) {
        HomeContract.View.super.getOrUpdateDevVersion(isSuc, devId, cmd);
    }

    @Override
    public void onGetRandomUserResult(boolean isSuccess, int msgId) {
        HomeContract.View.super.onGetRandomUserResult(isSuccess, msgId);
    }

    @Override
    public void onChangeRandomUserResult(boolean isSuccess, int msgId, String msg, String data) {
        HomeContract.View.super.onChangeRandomUserResult(isSuccess, msgId, msg, data);
    }

    @Override
    public void onGetSwitchModeResult(boolean isSuccess, SwitchModeBean ele, int arg2) {
        HomeContract.View.super.onGetSwitchModeResult(isSuccess, ele, arg2);
    }

    @Override
    public void onLoginResult(boolean isLoginSuc, String devId) {
        HomeContract.View.super.onLoginResult(isLoginSuc, devId);
    }

    /**
     * Returns 0 without reading the message or its content, so SDK results routed to this view are
     * not handled here.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onUpdateSearchResult(boolean isUpdate) {
        HomeContract.View.super.onUpdateSearchResult(isUpdate);
    }

    @Override
    public void onDevLoginForCloudServerResult(boolean isLoginSuc, GroupDeviceListResp result, String devId, int msgId) {
        HomeContract.View.super.onDevLoginForCloudServerResult(isLoginSuc, result, devId, msgId);
    }

    @Override
    public void onQueryDevPropListResult() {
        HomeContract.View.super.onQueryDevPropListResult();
    }

    @Override
    public void queryTime(boolean isSuccess, long time) {
        HomeContract.View.super.queryTime(isSuccess, time);
    }

    @Override
    public void getTimeZoneSuccess(boolean isSuccess, TimeZoneBean tzb) {
        HomeContract.View.super.getTimeZoneSuccess(isSuccess, tzb);
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo br) {
        HomeContract.View.super.onGetWifiRouteInfo(isSuccess, br);
    }

    @Override
    public void onDevSleepStateChange(String devId) {
        HomeContract.View.super.onDevSleepStateChange(devId);
    }

    @Override
    public void onGetOprRecordsFdeviceCompleted(boolean isSuccess, String errorMsg) {
        HomeContract.View.super.onGetOprRecordsFdeviceCompleted(isSuccess, errorMsg);
    }

    @Override
    public void onGetRecordSetResult(boolean isSuc, int msgId) {
        HomeContract.View.super.onGetRecordSetResult(isSuc, msgId);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean isSuc, String userId, Map<String, NickNameArrayList> map, boolean isFromSdcard) {
        HomeContract.View.super.onQueryAlarmMsgNickNameRes(isSuc, userId, map, isFromSdcard);
    }

    @Override
    public void onModifyAlarmMsgNickNameRes(boolean isSuc, String userId) {
        HomeContract.View.super.onModifyAlarmMsgNickNameRes(isSuc, userId);
    }

    @Override
    public void onModifyNickNameResult(String userId) {
        HomeContract.View.super.onModifyNickNameResult(userId);
    }

    @Override
    public void onGetAlarmSetResult(boolean isSuc, int msgId) {
        HomeContract.View.super.onGetAlarmSetResult(isSuc, msgId);
    }

    @Override
    public void onSavePushSetResult(boolean isSuc, int msgId) {
        HomeContract.View.super.onSavePushSetResult(isSuc, msgId);
    }

    @Override
    public void onSaveRecordSetResult(boolean isSuc, int msgId) {
        HomeContract.View.super.onSaveRecordSetResult(isSuc, msgId);
    }

    @Override
    public void onUserInfoSuccess() {
        HomeContract.View.super.onUserInfoSuccess();
    }

    @Override
    public void onShowBatteryInfo(int maxBattery, String curBattery, int curInPower) {
        HomeContract.View.super.onShowBatteryInfo(maxBattery, curBattery, curInPower);
    }

    @Override
    public void searchBleDevResult(XMBleInfo xmBleInfo) {
        HomeContract.View.super.searchBleDevResult(xmBleInfo);
    }

    @Override
    public void connectBLESuccess() {
        HomeContract.View.super.connectBLESuccess();
    }

    @Override
    public void connectBLEFailed(int status) {
        HomeContract.View.super.connectBLEFailed(status);
    }

    @Override
    public void connectBLEMeshSuccess(String devMac, String meshAddress) {
        HomeContract.View.super.connectBLEMeshSuccess(devMac, meshAddress);
    }

    @Override
    public void connectBLEMeshFailed(String devMac, int status) {
        HomeContract.View.super.connectBLEMeshFailed(devMac, status);
    }

    @Override
    public void dataRespondFromBle(boolean isSuccess) {
        HomeContract.View.super.dataRespondFromBle(isSuccess);
    }

    @Override
    public void closeReConnectBle() {
        HomeContract.View.super.closeReConnectBle();
    }

    @Override
    public void connectWiFiSuccessByBle(String apMode, String encryMode, String connectedSSID, String SSIDTip) {
        HomeContract.View.super.connectWiFiSuccessByBle(apMode, encryMode, connectedSSID, SSIDTip);
    }

    @Override
    public void connectWiFiFailed(String apMode, int status) {
        HomeContract.View.super.connectWiFiFailed(apMode, status);
    }

    @Override
    public void addDeviceToRoom(boolean isSuccess, String errorMsg) {
        HomeContract.View.super.addDeviceToRoom(isSuccess, errorMsg);
    }

    @Override
    public void addDeviceToHome(boolean isSuccess, String devId, String errorMsg) {
        HomeContract.View.super.addDeviceToHome(isSuccess, devId, errorMsg);
    }

    @Override
    public void removeDeviceFromRoomSuccess(GroupDeviceListResp deviceInfoData) {
        HomeContract.View.super.removeDeviceFromRoomSuccess(deviceInfoData);
    }

    @Override
    public void moveDeviceToRoom(boolean isSuccess, String errorMsg) {
        HomeContract.View.super.moveDeviceToRoom(isSuccess, errorMsg);
    }

    @Override
    public void getGuideGifResult(GroupDeviceListResp product, Object gifStr, boolean isSuccess) {
        HomeContract.View.super.getGuideGifResult(product, gifStr, isSuccess);
    }

    @Override
    public void getDevTypeSuccess(GroupDeviceListResp product) {
        HomeContract.View.super.getDevTypeSuccess(product);
    }

    @Override
    public void deviceAbnormalRespond(GroupDeviceListResp groupDeviceListResp) {
        HomeContract.View.super.deviceAbnormalRespond(groupDeviceListResp);
    }

    @Override
    public void addUserGroup(boolean isSuccess, String message) {
        HomeContract.View.super.addUserGroup(isSuccess, message);
    }

    /**
     * Answers for flag true replace the rows of groupRoomAdapter, and answers for flag false
     * replace those of selfCreateRoomAdapter. deleteRoomById uses the same flag-to-adapter
     * mapping.
     */
    @Override
    public void queryRoomByGroupId(List<GroupRoomResp> result, boolean isSelfCreate) {
        if(isSelfCreate) {
            groupRoomAdapter.setList(result);
        }else{
            selfCreateRoomAdapter.setList(result);
        }
        // Appends and never replaces. roomList is cleared before each requery (updateRoomSuccess,
        // addGroupWithRoomName), so both query results add up to one combined list.
        roomList.addAll(result);
        // The same roomList object is put each time, so after both answers the map entry holds the
        // rooms from both queries.
        HomeConstant.GROUP_ROOM_LIST.put(groupId, roomList);
    }

    @Override
    public void updateDeviceBaseYearResult(boolean isSuccess, boolean isWifiOnline, int retCode) {
        HomeContract.View.super.updateDeviceBaseYearResult(isSuccess, isWifiOnline, retCode);
    }

    @Override
    public void syncDeviceTime(boolean isSuccess) {
        HomeContract.View.super.syncDeviceTime(isSuccess);
    }

    @Override
    public void queryGroupDeviceById(BasePageResp<GroupDeviceListResp> deviceList, String id, String userId, boolean isReset) {
        HomeContract.View.super.queryGroupDeviceById(deviceList, id, userId, isReset);
    }

    @Override
    public void getUserGroupListByPage(List<UserGroupResp> data) {
        HomeContract.View.super.getUserGroupListByPage(data);
    }

    @Override
    public void getUserListByPage(BasePageResp userList) {
        HomeContract.View.super.getUserListByPage(userList);
    }

    @Override
    public void updateUserGroup(boolean isSuccess) {
        HomeContract.View.super.updateUserGroup(isSuccess);
    }

    @Override
    public void deleteUserGroup(boolean isSuccess, int position) {
        HomeContract.View.super.deleteUserGroup(isSuccess, position);
    }

    @Override
    public void deleteUserGroupSharedReq() {
        HomeContract.View.super.deleteUserGroupSharedReq();
    }

    @Override
    public void queryDeviceTypeByPage(List deviceTypes) {
        HomeContract.View.super.queryDeviceTypeByPage(deviceTypes);
    }

    @Override
    public void getDevParentPidResult(boolean isSuccess, String pidMsg) {
        HomeContract.View.super.getDevParentPidResult(isSuccess, pidMsg);
    }

    @Override
    public void queryDeviceListByPageInPid(String pid, BasePageResp<GroupDeviceListResp> deviceList) {
        HomeContract.View.super.queryDeviceListByPageInPid(pid, deviceList);
    }

    @Override
    public void syncBasicYearResult(boolean isBleDev, int retCode) {
        HomeContract.View.super.syncBasicYearResult(isBleDev, retCode);
    }

    @Override
    public void getAreaSuccess(List dataList, String msg) {
        HomeContract.View.super.getAreaSuccess(dataList, msg);
    }

    @Override
    public void getAreaVersionSuccess(String msg) {
        HomeContract.View.super.getAreaVersionSuccess(msg);
    }

    @Override
    public void getAllRegionDataSuccess(List list) {
        HomeContract.View.super.getAllRegionDataSuccess(list);
    }

    @Override
    public void getQRConfigDevInfoSuccess(GroupDeviceListResp groupDeviceListResp, UserGroupResp data) {
        HomeContract.View.super.getQRConfigDevInfoSuccess(groupDeviceListResp, data);
    }

    @Override
    public void initDevConfigResult(List settingList) {
        HomeContract.View.super.initDevConfigResult(settingList);
    }

    @Override
    public void addUserInGroupByUserCode(boolean isSuccess, String errorMsg) {
        HomeContract.View.super.addUserInGroupByUserCode(isSuccess, errorMsg);
    }

    @Override
    public void requesting() {
        HomeContract.View.super.requesting();
    }

    @Override
    public void bleDoorlockRestoreSuccess() {
        HomeContract.View.super.bleDoorlockRestoreSuccess();
    }

    @Override
    public void returnSharedResult(boolean isSuccess, String errorMsg) {
        HomeContract.View.super.returnSharedResult(isSuccess, errorMsg);
    }

    /**
     * After a rename, the event is posted with isDelete false, so roomNum is the current count
     * plus one. With 3 and 2 rows it reports 6. The event goes out before roomList is cleared.
     */
    @Override
    public void updateRoomSuccess() {
        ToastUtils.showShort(this, R.string.family_manage_room_edit_success);
        sendEventBusByRoomListChanged(false, null);
        // GROUP_ROOM_LIST holds this same list, so the cached entry for the group is empty until
        // the two new answers arrive.
        roomList.clear();
        if(mPresenter!=null){
            mPresenter.queryRoomByGroupId(groupId,null,true);
            mPresenter.queryRoomByGroupId(groupId,null,false);
        }
    }

    @Override
    public void getAllDataFromDoorlockResult(boolean isSuccess, DoorLockSettingBean doorLockSettingBean) {
        HomeContract.View.super.getAllDataFromDoorlockResult(isSuccess, doorLockSettingBean);
    }

    @Override
    public void acceptShareByCodeResult(boolean isSuccess, String message) {
        HomeContract.View.super.acceptShareByCodeResult(isSuccess, message);
    }

    /**
     * Only the toast depends on isSuccess; the event and the re-query run for both outcomes. With
     * 3 and 1 rows, the event carries roomNum 5 either way.
     */
    @Override
    public void addGroupWithRoomName(boolean isSuccess) {
        if(isSuccess) {
            ToastUtils.showShort(this, R.string.family_manage_room_add_success);
        }
        sendEventBusByRoomListChanged(false, null);
        // Cleared before the re-query so the answers rebuild the list instead of appending to the
        // old rooms.
        roomList.clear();
        if(mPresenter!=null){
            // Both queries are asked again, and roomList is cleared first so they rebuild it.
            mPresenter.queryRoomByGroupId(groupId,null,true);
            mPresenter.queryRoomByGroupId(groupId,null,false);
        }
    }

    @Override
    public void syncListData(String groupId) {
        HomeContract.View.super.syncListData(groupId);
    }

    @Override
    public void getBleDevVersionResult(boolean isSuccess, String devVersion) {
        HomeContract.View.super.getBleDevVersionResult(isSuccess, devVersion);
    }

    @Override
    public void getDeviceTokenByTCSResult(String deviceToken, int failType) {
        HomeContract.View.super.getDeviceTokenByTCSResult(deviceToken, failType);
    }

    @Override
    public void jsonToDataSendResult(String commandId, boolean result, String json, Object content, int code, String tip, int errorCode) {
        HomeContract.View.super.jsonToDataSendResult(commandId, result, json, content, code, tip, errorCode);
    }

    @Override
    public void activateBleDeviceResult(boolean isSuccess, String sn, String devMacAddress, String productId, String tip) {
        HomeContract.View.super.activateBleDeviceResult(isSuccess, sn, devMacAddress, productId, tip);
    }

    @Override
    public void activeBleDeviceAbnormal() {
        HomeContract.View.super.activeBleDeviceAbnormal();
    }

    @Override
    public void checkActivateCodeResult(boolean isSuccess, boolean isActivated, int retCode) {
        HomeContract.View.super.checkActivateCodeResult(isSuccess, isActivated, retCode);
    }

    @Override
    public void getDeviceTokenFromSever(boolean isSuccess, DeviceTokenResp data) {
        HomeContract.View.super.getDeviceTokenFromSever(isSuccess, data);
    }

    @Override
    public void findUnReadMessageResult(MessageResp messageResp) {
        HomeContract.View.super.findUnReadMessageResult(messageResp);
    }

    @Override
    public void checkDevExistenceResult(BaseResp<String> result, DevicePojo devInfo) {
        HomeContract.View.super.checkDevExistenceResult(result, devInfo);
    }

    @Override
    public void checkIfOnlySingleDeviceWithNewHomeResult(boolean isCreate, String bindCode, boolean isAdmin, boolean manual) {
        HomeContract.View.super.checkIfOnlySingleDeviceWithNewHomeResult(isCreate, bindCode, isAdmin, manual);
    }

    @Override
    public void getKeyGroupFromServerResult(boolean isSuccess, boolean isHasKeyGroup, int retCode, List data, String msg) {
        HomeContract.View.super.getKeyGroupFromServerResult(isSuccess, isHasKeyGroup, retCode, data, msg);
    }

    @Override
    public void getAdminPasswordFromDeviceResult(boolean isSuccess, String adminPassword) {
        HomeContract.View.super.getAdminPasswordFromDeviceResult(isSuccess, adminPassword);
    }

    @Override
    public void addOrUpdateAdminPwdResult(boolean isSuccess, String adminPassword, int retCode) {
        HomeContract.View.super.addOrUpdateAdminPwdResult(isSuccess, adminPassword, retCode);
    }

    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp product, UserGroupResp bindInfo) {
        HomeContract.View.super.quickSetWifiSuccess(product, bindInfo);
    }

    @Override
    public void updateUserSuccess(String msg) {
        HomeContract.View.super.updateUserSuccess(msg);
    }

    @Override
    public void changeDevNameSuccess(String nickName) {
        HomeContract.View.super.changeDevNameSuccess(nickName);
    }

    @Override
    public void checkDevSharedResult(List<GroupDeviceListResp> checkResultList) {
        HomeContract.View.super.checkDevSharedResult(checkResultList);
    }

    @Override
    public void checkGroupSharedResult(List checkResultList) {
        HomeContract.View.super.checkGroupSharedResult(checkResultList);
    }

    @Override
    public void syncCompleted() {
        HomeContract.View.super.syncCompleted();
    }

    @Override
    public void getRecommendName(List<String> nameList) {
        HomeContract.View.super.getRecommendName(nameList);
    }

    @Override
    public void createQRCode(Bitmap bitmap) {
        HomeContract.View.super.createQRCode(bitmap);
    }

    @Override
    public void decodeDevInviteCode(DevShareInviteCodeResp inviteCodeResp, String inviteCode) {
        HomeContract.View.super.decodeDevInviteCode(inviteCodeResp, inviteCode);
    }

    @Override
    public void decodeInviteCode(InviteCodeResp inviteCodeResp, String inviteCode) {
        HomeContract.View.super.decodeInviteCode(inviteCodeResp, inviteCode);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp deviceInfoData) {
        HomeContract.View.super.deleteDeviceSuccess(deviceInfoData);
    }

    @Override
    public void downloadPicFromNet(String url, String devId, String path) {
        HomeContract.View.super.downloadPicFromNet(url, devId, path);
    }

    @Override
    public void onSwitchModeSuccess() {
        HomeContract.View.super.onSwitchModeSuccess();
    }

    @Override
    public void updateDevResult() {
        HomeContract.View.super.updateDevResult();
    }

    /**
     * Messages from the presenter are shown as a long toast after the null check; error() below
     * uses a short one.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void checkUpgradeResult(boolean isUpGrade, String upGradeInfo, int updateType) {
        HomeContract.View.super.checkUpgradeResult(isUpGrade, upGradeInfo, updateType);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int retCode) {
        HomeContract.View.super.deleteDeviceWithResetResult(isSuccess, retCode);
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
    public Activity getActivity() {
        return this;
    }

    /**
     * Starts the Intent through ArmsUtils instead of this activity's own startActivity.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Closes only this screen.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * resultCode is not checked: a returned Intent alone decides whether a request is sent. A
     * screen that sets no result returns a null Intent, so both branches skip it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                roomNameAdd = data.getStringExtra("data");
                // Adds a room named by the "data" extra to the current group; mPresenter is used
                // here without the null check that initData has.
                mPresenter.addGroupWithRoomName(groupId, roomNameAdd);
            }
        }else if(requestCode==EDIT_ROOM_NAME){
            if (data != null) {
                //来自编辑房间的，修改完成后重新刷新
                String  roomNameEdit = data.getStringExtra("data");
                // Renames the room saved in editRoomId on the last row tap; if no row was tapped,
                // it is still the empty string.
                mPresenter.updateRoom(editRoomId, roomNameEdit);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // This overload gets no EDIT_ROOM_NAME, so its result is not taken by the rename branch of
        // onActivityResult.
        if (v.getId() == R.id.iv_add) {
            CommonInputActivity.start(this, getString(R.string.family_manage_room_create), getString(R.string.family_manage_input_room_name), groupId);
        }
    }
    /**
     * Shows the raw message in a short toast without any null check.
     */
    @Override
    public void error(String msg) {
        ToastUtils.showShort(FamilyRoomManagerActivity.this, msg);
    }

    /**
     * Left empty, so presenter calls show no loading indicator on this screen.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Left empty, matching showLoading.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Builds the home Dagger component from the app component and a HomeModule bound to this view,
     * then injects this activity. initData, updateRoomSuccess and addGroupWithRoomName guard
     * mPresenter against null.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Flag true removes the row from groupRoomAdapter and false from selfCreateRoomAdapter; the
     * delete started in this activity passes false to the presenter. It needs a GROUP_ROOM_LIST
     * entry for groupId, which queryRoomByGroupId puts. Example: with 3 and 2 rows, deleting a
     * self-created room leaves 3 and 1, the cache holds 4 rooms and the event reports roomNum 4.
     */
    @Override
    public void deleteRoomById(int position, boolean isSelfCreate, String roomId) {
        ToastUtils.showShort(this,R.string.family_manager_delete_room_success);
        if (isSelfCreate) {
            groupRoomAdapter.remove(position);
            groupRoomAdapter.notifyDataSetChanged();
        } else {
            selfCreateRoomAdapter.remove(position);
            selfCreateRoomAdapter.notifyDataSetChanged();
        }
        //更新内存中的房间信息
        HomeConstant.GROUP_ROOM_LIST.get(groupId).clear();
        // After queryRoomByGroupId has run, the map holds roomList itself, so this clear and
        // refill also reset roomList to the adapters' rows, first list then second.
        HomeConstant.GROUP_ROOM_LIST.get(groupId).addAll(groupRoomAdapter.getData());
        HomeConstant.GROUP_ROOM_LIST.get(groupId).addAll(selfCreateRoomAdapter.getData());
        // Sent after the rebuild, with isDelete true, so roomNum counts only the rows that remain.
        sendEventBusByRoomListChanged(true,roomId);

    }
}
