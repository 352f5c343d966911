/*
 * Shows a one-page tip screen in the device-add flow and then opens DeviceAddRouteSettingActivity.
 * start() packs a device record and a group record into the Intent, and initView reads them back;
 * a missing device record ends the screen with a toast. Otherwise initView fills one tip view with
 * the device's type name and shows it in a view pager. The next-step button forwards both records
 * unchanged. setupActivityComponent wires the presenter through Dagger. Most HomeContract.View
 * callbacks only call the interface's own default body, so they behave exactly as if they were not
 * overridden. Only the setup methods and the six view helpers at the end do work here.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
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
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceDistributeNetWaysLayoutBinding;

/**
 * The type arguments fix the view binding and presenter types for BaseActivity. The binding field
 * used in initView is inherited, since it is not declared in this class.
 */
public class DeviceAddWifiTipsActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter> implements HomeContract.View {
   /**
    * Holds the pager pages. initView adds exactly one view before handing this same list to the
    * adapter, so the pager has a single page.
    */
   private List<View> waysList = new ArrayList<>();
   /**
    * Set only in initView from the "device" extra. A null value makes the screen finish before any
    * view is built. The value is later passed on unchanged to the next step.
    */
   private GroupDeviceListResp deviceInfo;
   /**
    * Set in initView from the "group" extra without a null check. Whatever arrives, including
    * null, is forwarded as-is to DeviceAddRouteSettingActivity.
    */
   private UserGroupResp groupResp;

   /**
    * Ignores both the message and its content and always returns 0. This screen reacts to no SDK
    * result itself.
    */
   @Override
   public int OnFunSDKResult(Message message, MsgContent msgContent) {
      return 0;
   }

   /**
    * Supplies the screen title from a string resource, resolved against the current locale each
    * time it is called.
    */
   @Override
   public String useTitle() {
      return getString(R.string.device_add_IPC_title_2);
   }

   /**
    * The extra keys "device" and "group" must match the keys initView reads with
    * getSerializableExtra. A renamed key on either side makes the lookup return null, and a null
    * device closes the screen at once. No new-task flag is set, so ctx is expected to be an
    * Activity context.
    */
   public static void start(Context ctx, GroupDeviceListResp info, UserGroupResp groupResp) {
      Intent intent = new Intent(ctx, DeviceAddWifiTipsActivity.class);
      intent.putExtra("device", info);
      intent.putExtra("group", groupResp);
      ctx.startActivity(intent);
   }

   /**
    * Builds the home component from the app-wide AppComponent plus a HomeModule that wraps this
    * activity as the view. inject(this) then fills this activity's injected members from that
    * graph. It must run before anything uses the presenter.
    */
   @Override
   public void setupActivityComponent(AppComponent appComponent) {
      DaggerHomeComponent
              .builder()
              .appComponent(appComponent)
              .homeModule(new HomeModule(this))
              .build()
              .inject(this);
   }

   /**
    * The Interface.super.method form calls the default body declared in HomeContract.View. It
    * compiles only because this class names that interface directly in its implements clause.
    * Every override written this way can be deleted with no change in behaviour.
    */
   @Override
   public void onGetSwitchModeResult(boolean isSupport, SwitchModeBean bean, int msgId) {
      HomeContract.View.super.onGetSwitchModeResult(isSupport, bean, msgId);
   }

   /**
    * Left empty. All extras reading and view setup happen in initView, so nothing here depends on
    * savedInstanceState.
    */
   @Override
   public void initData(Bundle savedInstanceState) {

   }

   /**
    * Order matters here: both extras are read first, and the null check on the device must come
    * before the type name is used below. For example, a launch with no "device" extra returns
    * null, shows the failure toast, calls finish through killMyself and returns. No pager or
    * listener is then set up.
    */
   @Override
   public void initView() {
      deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
      groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
      if (deviceInfo == null) {
         ToastUtils.showShort(DeviceAddWifiTipsActivity.this, getString(R.string.device_add_get_info_failed));
         // finish() does not stop the current method, so the return on the next line is what keeps
         // the following steps from running with a null deviceInfo.
         killMyself();
         return;
      }

      // Inflated with no parent and attachToRoot false, so the view is not attached here. It
      // reaches the screen only through the pager adapter. The tips string is used as a format
      // pattern filled with getDeviceTypeName(). If that pattern uses %s, a null type name is
      // printed as the text "null".
      View itemView = LayoutInflater.from(this).inflate(R.layout.layout_device_destribute_ways_item_2, null, false);
      ((TextView) itemView.findViewById(R.id.tv_introduce)).setText(String.format(getString(R.string.device_add_tips_3), deviceInfo.getDeviceTypeName()));
      // This is the only page ever added, so the pager has exactly one item and nothing to swipe
      // to.
      waysList.add(itemView);
      // The adapter receives the list itself. Pages added to waysList later would not show up
      // without the adapter being told of the change.
      binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
      binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // When XUtils.isFastDoubleClick() reports true, the tap is dropped. This keeps a quick
            // second tap from starting the next screen twice.
            if (XUtils.isFastDoubleClick()) {
               return;
            }

            // Passes the same two records plus false to the next step. Nothing finishes this
            // activity, so pressing back on the next screen returns here.
            DeviceAddRouteSettingActivity.start(DeviceAddWifiTipsActivity.this,deviceInfo,groupResp,false);
         }
      });
   }

   /**
    * Forwards the activation-check result to the interface default; this screen adds no handling
    * of its own.
    */
   @Override
   public void checkActivateCodeResult(boolean isSuccess, boolean isActivate, int msgId) {
      HomeContract.View.super.checkActivateCodeResult(isSuccess, isActivate, msgId);
   }

   @Override
   public void checkDevExistenceResult(BaseResp resp, DevicePojo data) {
      HomeContract.View.super.checkDevExistenceResult(resp, data);
   }

   /**
    * The data argument is a device record from the cloud login. It is forwarded only and does not
    * replace the deviceInfo field.
    */
   @Override
   public void onDevLoginForCloudServerResult(boolean isSuccess, GroupDeviceListResp data, String msg, int id) {
      HomeContract.View.super.onDevLoginForCloudServerResult(isSuccess, data, msg, id);
   }

   @Override
   public void generateInviteCode(boolean isSuccess, String msg) {
      HomeContract.View.super.generateInviteCode(isSuccess, msg);
   }

   @Override
   public void getAllDataFromDoorlockResult(boolean isSuccess, DoorLockSettingBean bean) {
      HomeContract.View.super.getAllDataFromDoorlockResult(isSuccess, bean);
   }

   @Override
   public void connectBLEMeshFailed(String deviceName, int msgId) {
      HomeContract.View.super.connectBLEMeshFailed(deviceName, msgId);
   }

   @Override
   public void dataRespondFromBle(boolean isBleValid) {
      HomeContract.View.super.dataRespondFromBle(isBleValid);
   }

   @Override
   public void activeBleDeviceAbnormal() {
      HomeContract.View.super.activeBleDeviceAbnormal();
   }

   @Override
   public void onUpdateFunctionResult(String type) {
      HomeContract.View.super.onUpdateFunctionResult(type);
   }

   /**
    * The raw List is passed through unchanged, with no element type checked here.
    */
   @Override
   public void getAreaSuccess(List data, String type) {
      HomeContract.View.super.getAreaSuccess(data, type);
   }

   @Override
   public void getAreaVersionSuccess(String version) {
      HomeContract.View.super.getAreaVersionSuccess(version);
   }

   @Override
   public void getAllRegionDataSuccess(List area) {
      HomeContract.View.super.getAllRegionDataSuccess(area);
   }

   @Override
   public void searchBleDevResult(XMBleInfo info) {
      HomeContract.View.super.searchBleDevResult(info);
   }

   /**
    * All five arguments go to the default in the same order they arrive, so a reordering in the
    * interface would need matching changes only there.
    */
   @Override
   public void activateBleDeviceResult(boolean isSuccess, String deviceUUid, String ssid, String mac, String pwd) {
      HomeContract.View.super.activateBleDeviceResult(isSuccess, deviceUUid, ssid, mac, pwd);
   }

   @Override
   public void closeReConnectBle() {
      HomeContract.View.super.closeReConnectBle();
   }

   @Override
   public void getDeviceTokenFromSever(boolean isSuccess, DeviceTokenResp data) {
      HomeContract.View.super.getDeviceTokenFromSever(isSuccess, data);
   }

   @Override
   public void getOrUpdateDevVersion(boolean isSuccess, String version, int currentStepId) {
      HomeContract.View.super.getOrUpdateDevVersion(isSuccess, version, currentStepId);
   }

   @Override
   public void getAdminPasswordFromDeviceResult(boolean isSuccess, String pwd) {
      HomeContract.View.super.getAdminPasswordFromDeviceResult(isSuccess, pwd);
   }

   @Override
   public void addOrUpdateAdminPwdResult(boolean isSuccess, String pwd, int what) {
      HomeContract.View.super.addOrUpdateAdminPwdResult(isSuccess, pwd, what);
   }

   @Override
   public void bleDoorlockRestoreSuccess() {
      HomeContract.View.super.bleDoorlockRestoreSuccess();
   }

   @Override
   public void moveDeviceToRoom(boolean isSuccess, String msg) {
      HomeContract.View.super.moveDeviceToRoom(isSuccess, msg);
   }

   @Override
   public void getQRConfigDevInfoSuccess(GroupDeviceListResp deviceListResp, UserGroupResp group) {
      HomeContract.View.super.getQRConfigDevInfoSuccess(deviceListResp, group);
   }

   @Override
   public void getDeviceTokenByTCSResult(String devToken, int id) {
      HomeContract.View.super.getDeviceTokenByTCSResult(devToken, id);
   }

   /**
    * The parameter named deviceInfo shadows the field inside this method. The field is neither
    * read nor updated here.
    */
   @Override
   public void getDevTypeSuccess(GroupDeviceListResp deviceInfo) {
      HomeContract.View.super.getDevTypeSuccess(deviceInfo);
   }

   /**
    * Both parameters shadow or mirror this screen's data, yet neither deviceInfo nor groupResp
    * fields are updated. Only the interface default sees them.
    */
   @Override
   public void quickSetWifiSuccess(GroupDeviceListResp deviceInfo, UserGroupResp groupInfo) {
      HomeContract.View.super.quickSetWifiSuccess(deviceInfo, groupInfo);
   }

   @Override
   public void getDevParentPidResult(boolean isSuccess, String devParentPid) {
      HomeContract.View.super.getDevParentPidResult(isSuccess, devParentPid);
   }

   @Override
   public void onSplashAdError(String error) {
      HomeContract.View.super.onSplashAdError(error);
   }

   @Override
   public void getSharingInviteUserList(List data) {
      HomeContract.View.super.getSharingInviteUserList(data);
   }

   @Override
   public void onGetAlarmSetResult(boolean isSuccess, int id) {
      HomeContract.View.super.onGetAlarmSetResult(isSuccess, id);
   }

   @Override
   public void onChangeRandomUserResult(boolean isSuccess, int result, String psw, String ip) {
      HomeContract.View.super.onChangeRandomUserResult(isSuccess, result, psw, ip);
   }

   @Override
   public void onGetRandomUserResult(boolean isSuccess, int id) {
      HomeContract.View.super.onGetRandomUserResult(isSuccess, id);
   }

   /**
    * checkNotNull rejects a null message before the toast. Messages from the presenter are shown
    * with the long duration, unlike the short toast used for the missing-device case.
    */
   @Override
   public void showMessage(String message) {
      Preconditions.checkNotNull(message);
      ToastUtils.showLong(DeviceAddWifiTipsActivity.this, message);
   }

   /**
    * The intent is started through ArmsUtils rather than this activity's own startActivity, after
    * a null check on the intent.
    */
   @Override
   public void launchActivity(Intent intent) {
      Preconditions.checkNotNull(intent);
      ArmsUtils.startActivity(intent);
   }

   /**
    * Used by initView when the device record is missing, and available to the presenter. It only
    * finishes this activity.
    */
   @Override
   public void killMyself() {
      finish();
   }

   @Override
   public void updateRoomSuccess() {
      HomeContract.View.super.updateRoomSuccess();
   }

   @Override
   public void connectBLESuccess() {
      HomeContract.View.super.connectBLESuccess();
   }

   @Override
   public void connectBLEFailed(int msgId) {
      HomeContract.View.super.connectBLEFailed(msgId);
   }

   @Override
   public void addDeviceToRoom(boolean isSuccess, String s) {
      HomeContract.View.super.addDeviceToRoom(isSuccess, s);
   }

   @Override
   public void deleteDeviceWithResetResult(boolean isSuccess, int msgId) {
      HomeContract.View.super.deleteDeviceWithResetResult(isSuccess, msgId);
   }

   @Override
   public void onModifyNickNameResult(String msgId) {
      HomeContract.View.super.onModifyNickNameResult(msgId);
   }

   @Override
   public void onGetOprRecordsFdeviceOnePkg(List data) {
      HomeContract.View.super.onGetOprRecordsFdeviceOnePkg(data);
   }

   /**
    * Page lists arrive as a raw List and are handed on unchanged.
    */
   @Override
   public void getUserGroupListByPage(List respList) {
      HomeContract.View.super.getUserGroupListByPage(respList);
   }

   @Override
   public void onShowBatteryInfo(int level, String sl, int t) {
      HomeContract.View.super.onShowBatteryInfo(level, sl, t);
   }

   @Override
   public void onUserInfoSuccess() {
      HomeContract.View.super.onUserInfoSuccess();
   }

   @Override
   public void getRecommendName(List data) {
      HomeContract.View.super.getRecommendName(data);
   }

   @Override
   public void onGetOprRecordsFdeviceCompleted(boolean b, String msgName) {
      HomeContract.View.super.onGetOprRecordsFdeviceCompleted(b, msgName);
   }

   @Override
   public void syncListData(String path) {
      HomeContract.View.super.syncListData(path);
   }

   @Override
   public void addDeviceToHome(boolean isSuccess, String devId, String devType) {
      HomeContract.View.super.addDeviceToHome(isSuccess, devId, devType);
   }

   @Override
   public void startSceneSuccess() {
      HomeContract.View.super.startSceneSuccess();
   }

   @Override
   public void getUserListByPage(BasePageResp respList) {
      HomeContract.View.super.getUserListByPage(respList);
   }

   @Override
   public void onGetDeviceNoResult(boolean isSuccess, String deviceNo, String devInfo) {
      HomeContract.View.super.onGetDeviceNoResult(isSuccess, deviceNo, devInfo);
   }

   @Override
   public void checkDevSharedResult(List data) {
      HomeContract.View.super.checkDevSharedResult(data);
   }

   @Override
   public void onUpdatePowerStateResult(String id, boolean result) {
      HomeContract.View.super.onUpdatePowerStateResult(id, result);
   }

   @Override
   public void onShowWifiSignal(int level, int num) {
      HomeContract.View.super.onShowWifiSignal(level, num);
   }

   /**
    * The raw Map of names and the two flags pass through untouched; the default decides what to do
    * with them.
    */
   @Override
   public void onQueryAlarmMsgNickNameRes(boolean bGetOK, String szCloudUserName, Map mapObjNameRes, boolean bResultOK) {
      HomeContract.View.super.onQueryAlarmMsgNickNameRes(bGetOK, szCloudUserName, mapObjNameRes, bResultOK);
   }

   @Override
   public void onStopAllScenesSuccess() {
      HomeContract.View.super.onStopAllScenesSuccess();
   }

   @Override
   public void queryRoomByGroupId(List respList, boolean isDefault) {
      HomeContract.View.super.queryRoomByGroupId(respList, isDefault);
   }

   @Override
   public void queryTime(boolean isSuccess, long createTime) {
      HomeContract.View.super.queryTime(isSuccess, createTime);
   }

   @Override
   public void updateDevResult() {
      HomeContract.View.super.updateDevResult();
   }

   /**
    * The boolean returned by the interface default is handed back unchanged, so callers see the
    * default's decision.
    */
   @Override
   public boolean showDevStateAbnormalDlg(int code, boolean isNeedToLogin) {
      return HomeContract.View.super.showDevStateAbnormalDlg(code, isNeedToLogin);
   }

   @Override
   public void stopSceneSuccess() {
      HomeContract.View.super.stopSceneSuccess();
   }

   /**
    * The deviceInfo parameter shadows the field here as well, and guideResp is typed Object. Both
    * are forwarded without a cast.
    */
   @Override
   public void getGuideGifResult(GroupDeviceListResp deviceInfo, Object guideResp, boolean isDef) {
      HomeContract.View.super.getGuideGifResult(deviceInfo, guideResp, isDef);
   }

   @Override
   public void returnSharedResult(boolean isSuccess, String devId) {
      HomeContract.View.super.returnSharedResult(isSuccess, devId);
   }

   @Override
   public void downloadPicFromNet(String fileName, String filePath, String url) {
      HomeContract.View.super.downloadPicFromNet(fileName, filePath, url);
   }

   @Override
   public void deleteUserGroupSharedReq() {
      HomeContract.View.super.deleteUserGroupSharedReq();
   }

   @Override
   public void getBleDevVersionResult(boolean isSuccess, String version) {
      HomeContract.View.super.getBleDevVersionResult(isSuccess, version);
   }

   @Override
   public void syncBasicYearResult(boolean isSuccess, int what) {
      HomeContract.View.super.syncBasicYearResult(isSuccess, what);
   }

   @Override
   public void onSetAlarmPushResult(boolean isSuccess, int id) {
      HomeContract.View.super.onSetAlarmPushResult(isSuccess, id);
   }

   @Override
   public void deleteUserGroup(boolean isSuccess, int groupId) {
      HomeContract.View.super.deleteUserGroup(isSuccess, groupId);
   }

   @Override
   public void updateDeviceBaseYearResult(boolean isSuccess, boolean isReboot, int what) {
      HomeContract.View.super.updateDeviceBaseYearResult(isSuccess, isReboot, what);
   }

   @Override
   public void hideHomeSkeleton() {
      HomeContract.View.super.hideHomeSkeleton();
   }

   /**
    * Seven arguments, including two MAC strings and an Object id, are passed to the default in
    * their given order without inspection.
    */
   @Override
   public void jsonToDataSendResult(String cmd, boolean isSuccess, String devMac2, Object devId, int what, String devMac, int arg1) {
      HomeContract.View.super.jsonToDataSendResult(cmd, isSuccess, devMac2, devId, what, devMac, arg1);
   }

   @Override
   public void updateDevStateSuccess() {
      HomeContract.View.super.updateDevStateSuccess();
   }

   @Override
   public void deleteDeviceSuccess(GroupDeviceListResp resp) {
      HomeContract.View.super.deleteDeviceSuccess(resp);
   }

   @Override
   public void getTimeZoneSuccess(boolean isSuccess, TimeZoneBean timeZoneBean) {
      HomeContract.View.super.getTimeZoneSuccess(isSuccess, timeZoneBean);
   }

   @Override
   public void updateUserSuccess(String surStr) {
      HomeContract.View.super.updateUserSuccess(surStr);
   }

   @Override
   public void onUpdateSearchResult(boolean what) {
      HomeContract.View.super.onUpdateSearchResult(what);
   }

   @Override
   public void removeUserSuccess(String groupId) {
      HomeContract.View.super.removeUserSuccess(groupId);
   }

   @Override
   public void updateUserGroup(boolean isSuccess) {
      HomeContract.View.super.updateUserGroup(isSuccess);
   }

   @Override
   public void onQueryDevPropListResult() {
      HomeContract.View.super.onQueryDevPropListResult();
   }

   @Override
   public void syncCompleted() {
      HomeContract.View.super.syncCompleted();
   }

   @Override
   public void getSceneList(List data) {
      HomeContract.View.super.getSceneList(data);
   }

   @Override
   public void removeDeviceFromRoomSuccess(GroupDeviceListResp deviceListResp) {
      HomeContract.View.super.removeDeviceFromRoomSuccess(deviceListResp);
   }

   @Override
   public void loadHomeSkeleton() {
      HomeContract.View.super.loadHomeSkeleton();
   }

   @Override
   public void findUnReadMessageResult(MessageResp resp) {
      HomeContract.View.super.findUnReadMessageResult(resp);
   }

   @Override
   public void onChangeSwitchStateResult(boolean isSuccess, int state) {
      HomeContract.View.super.onChangeSwitchStateResult(isSuccess, state);
   }

   /**
    * Forwards to the default; this screen has no cloud view of its own to set up.
    */
   @Override
   public void initCloudView() {
      HomeContract.View.super.initCloudView();
   }

   @Override
   public void acceptShareByCodeResult(boolean bSuccess, String msg) {
      HomeContract.View.super.acceptShareByCodeResult(bSuccess, msg);
   }

   @Override
   public void addUserInGroupByUserCode(boolean isSuccess, String adminId) {
      HomeContract.View.super.addUserInGroupByUserCode(isSuccess, adminId);
   }

   @Override
   public void getShareDevListResult(boolean isResult) {
      HomeContract.View.super.getShareDevListResult(isResult);
   }

   @Override
   public void upGradeResult(boolean isSuccess, int completed, int type, String rsp) {
      HomeContract.View.super.upGradeResult(isSuccess, completed, type, rsp);
   }

   /**
    * The key-group list is a raw List and keyString is forwarded as given; nothing is stored on
    * this activity.
    */
   @Override
   public void getKeyGroupFromServerResult(boolean isSuccess, boolean isHaveGroup, int resultCode, List keyGroupInfo, String keyString) {
      HomeContract.View.super.getKeyGroupFromServerResult(isSuccess, isHaveGroup, resultCode, keyGroupInfo, keyString);
   }

   @Override
   public void onGetRecordSetResult(boolean isSuccess, int id) {
      HomeContract.View.super.onGetRecordSetResult(isSuccess, id);
   }

   @Override
   public void decodeDevInviteCode(DevShareInviteCodeResp data, String failReason) {
      HomeContract.View.super.decodeDevInviteCode(data, failReason);
   }

   @Override
   public void deviceAbnormalRespond(GroupDeviceListResp deviceListResp) {
      HomeContract.View.super.deviceAbnormalRespond(deviceListResp);
   }

   @Override
   public void addGroupWithRoomName(boolean isSuccess) {
      HomeContract.View.super.addGroupWithRoomName(isSuccess);
   }

   @Override
   public void addUserGroup(boolean isSuccess, String msg) {
      HomeContract.View.super.addUserGroup(isSuccess, msg);
   }

   @Override
   public void changeDevNameSuccess(String devName) {
      HomeContract.View.super.changeDevNameSuccess(devName);
   }

   @Override
   public void changeMainStreamErrorResult() {
      HomeContract.View.super.changeMainStreamErrorResult();
   }

   @Override
   public void checkGroupSharedResult(List data) {
      HomeContract.View.super.checkGroupSharedResult(data);
   }

   @Override
   public void checkIfOnlySingleDeviceWithNewHomeResult(boolean isSuccess, String msg, boolean isSingle, boolean isNewHome) {
      HomeContract.View.super.checkIfOnlySingleDeviceWithNewHomeResult(isSuccess, msg, isSingle, isNewHome);
   }

   @Override
   public void checkUpgradeResult(boolean isSuccess, String msg, int id) {
      HomeContract.View.super.checkUpgradeResult(isSuccess, msg, id);
   }

   @Override
   public void connectBLEMeshSuccess(String deviceName, String mac) {
      HomeContract.View.super.connectBLEMeshSuccess(deviceName, mac);
   }

   @Override
   public void connectWiFiFailed(String ssid, int msgId) {
      HomeContract.View.super.connectWiFiFailed(ssid, msgId);
   }

   /**
    * The SSID, MAC and password strings reach only the interface default. This activity keeps no
    * copy of them.
    */
   @Override
   public void connectWiFiSuccessByBle(String devId, String ssid, String mac, String pwd) {
      HomeContract.View.super.connectWiFiSuccessByBle(devId, ssid, mac, pwd);
   }

   @Override
   public void createQRCode(Bitmap bitmap) {
      HomeContract.View.super.createQRCode(bitmap);
   }

   @Override
   public void dealWithShortCutDevStart(String devId) {
      HomeContract.View.super.dealWithShortCutDevStart(devId);
   }

   @Override
   public void decodeInviteCode(InviteCodeResp data, String failReason) {
      HomeContract.View.super.decodeInviteCode(data, failReason);
   }

   @Override
   public void deleteRoomById(int roomId, boolean isSuccess, String msg) {
      HomeContract.View.super.deleteRoomById(roomId, isSuccess, msg);
   }

   @Override
   public void error(String msg) {
      HomeContract.View.super.error(msg);
   }

   @Override
   public void initCloudAdvLayout() {
      HomeContract.View.super.initCloudAdvLayout();
   }

   @Override
   public void initDevConfigResult(List data) {
      HomeContract.View.super.initDevConfigResult(data);
   }

   @Override
   public void onDevSleepStateChange(String devId) {
      HomeContract.View.super.onDevSleepStateChange(devId);
   }

   @Override
   public void onGetAdverResult(List data) {
      HomeContract.View.super.onGetAdverResult(data);
   }

   @Override
   public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo info) {
      HomeContract.View.super.onGetWifiRouteInfo(isSuccess, info);
   }

   @Override
   public void onLoginResult(boolean isSuccess, String msg) {
      HomeContract.View.super.onLoginResult(isSuccess, msg);
   }

   @Override
   public void onModifyAlarmMsgNickNameRes(boolean isSuccess, String msg) {
      HomeContract.View.super.onModifyAlarmMsgNickNameRes(isSuccess, msg);
   }

   @Override
   public void onSavePushSetResult(boolean isSuccess, int id) {
      HomeContract.View.super.onSavePushSetResult(isSuccess, id);
   }

   @Override
   public void onSaveRecordSetResult(boolean isSuccess, int id) {
      HomeContract.View.super.onSaveRecordSetResult(isSuccess, id);
   }

   @Override
   public void onSaveSwitchModeResult(boolean isSuccess, int id) {
      HomeContract.View.super.onSaveSwitchModeResult(isSuccess, id);
   }

   @Override
   public void onShadowConfigGetResult(String devId, String config, int id) {
      HomeContract.View.super.onShadowConfigGetResult(devId, config, id);
   }

   @Override
   public void onShadowConfigSetResult(String devId, boolean isSuccess, int id) {
      HomeContract.View.super.onShadowConfigSetResult(devId, isSuccess, id);
   }

   @Override
   public void onSwitchModeSuccess() {
      HomeContract.View.super.onSwitchModeSuccess();
   }

   /**
    * Both HashMaps are raw types and are forwarded as they are.
    */
   @Override
   public void onUpdateChildPowerStateAndChannelNameResult(String devId, HashMap powerStates, HashMap channelNames) {
      HomeContract.View.super.onUpdateChildPowerStateAndChannelNameResult(devId, powerStates, channelNames);
   }

   @Override
   public void queryDeviceListByPageInPid(String pid, BasePageResp resp) {
      HomeContract.View.super.queryDeviceListByPageInPid(pid, resp);
   }

   @Override
   public void queryDeviceTypeByPage(List data) {
      HomeContract.View.super.queryDeviceTypeByPage(data);
   }

   @Override
   public void queryGroupDeviceById(BasePageResp resp, String groupId, String roomId, boolean isRefresh) {
      HomeContract.View.super.queryGroupDeviceById(resp, groupId, roomId, isRefresh);
   }

   @Override
   public void queryOnceDevPropList() {
      HomeContract.View.super.queryOnceDevPropList();
   }

   /**
    * This one-argument overload is separate from the two-argument one above. Each returns its own
    * default's result.
    */
   @Override
   public boolean showDevStateAbnormalDlg(int code) {
      return HomeContract.View.super.showDevStateAbnormalDlg(code);
   }

   @Override
   public void showRelease(boolean isShow, boolean isRelease) {
      HomeContract.View.super.showRelease(isShow, isRelease);
   }

   @Override
   public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean bean, int id) {
      HomeContract.View.super.showSystemInfo(isSuccess, bean, id);
   }

   @Override
   public void syncDeviceTime(boolean isSuccess) {
      HomeContract.View.super.syncDeviceTime(isSuccess);
   }

   @Override
   public void syncKeyGroupToDevResult(boolean isSuccess, boolean isSync) {
      HomeContract.View.super.syncKeyGroupToDevResult(isSuccess, isSync);
   }

   @Override
   public void requesting() {
      HomeContract.View.super.requesting();
   }

   /**
    * Maps the presenter's loading request onto BaseActivity's dialog helper.
    */
   @Override
   public void showLoading() {
      showLoadingDialog();
   }

   /**
    * The counterpart of showLoading, closing the same BaseActivity dialog.
    */
   @Override
   public void hideLoading() {
      hideLoadingDialog();
   }

   /**
    * Returns this activity itself, for code that needs an Activity reference from the view.
    */
   @Override
   public Activity getActivity() {
      return this;
   }
}
