/*
 * Shows a searchable list of countries or regions, grouped by first letter, that the launching
 * intent supplies, and returns the one the user picks. initView copies the list from the "bundle"
 * extra and turns it into header-tagged Bundles with parseData. It feeds those Bundles to the
 * search bar and wires three listeners. The two selection listeners map the picked entry back to a
 * RegionResp in regionResps and finish with RESULT_OK and a "result" extra. parseData sorts
 * regionResps in place and records group heads in the code field, so setup and the listeners share
 * both fields. The remaining HomeContract.View callbacks forward to shared static default helpers,
 * passing this activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.mvp.IDevViewDefaults;
import com.jf.arms.mvp.IViewDefaults;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DevShareInviteCodeResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.InviteCodeResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.RegionResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Cn2SpellUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.contract.home.HomeContractViewDefaults;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.widget.searchbar.adapter.SearchBarAdapter;
import com.xm.ui.widget.searchbar.adapter.SearchResultAdapter;
import com.xm.ui.widget.searchbar.bean.AreaBean;
import com.xm.ui.widget.searchbar.view.SearchBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityCountrySearchLayoutBinding;

/**
 * The class implements the whole HomeContract.View so that it can take the injected HomePresenter,
 * but only the search-bar flow in initView does work specific to this screen.
 */
public class SearchCountryActivity extends BaseActivity<ActivityCountrySearchLayoutBinding, HomePresenter> implements HomeContract.View {

    /**
     * Regions received from the caller. parseData reorders this same list in the Chinese and
     * English modes, and both selection listeners search it in that order, so the first match in
     * sorted order is the one returned.
     */
    private ArrayList<RegionResp> regionResps = new ArrayList<>();
    /**
     * Name passed in under "content"; when present it becomes the search bar's current index.
     */
    private String content;
    /**
     * Group heads that parseData has already given a title. A head gets a non-empty title only on
     * its first occurrence, and nothing clears this list, so a second parseData call would give
     * empty titles to every head seen before.
     */
    private List<String> code = new ArrayList<>();

    @Override
    public void initView() {
        // Expects a Bundle under the "bundle" extra that holds a list under "country" and,
        // optionally, a String under "content".
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The list is read as a raw List, so its elements are assumed to be RegionResp; any other
        // element type would fail with ClassCastException only later, when parseData or the
        // listeners iterate regionResps.
        List countrylist = (List) bundle.get("country");
        regionResps.addAll(countrylist);
        // An empty list leaves nothing to pick, so the screen shows a toast and closes without
        // setting a result; the return keeps the search bar from being set up on a finishing
        // activity.
        if (regionResps.isEmpty()) {
            ToastUtils.showShort(this, R.string.family_location_list_empty);
            finish();
            return;
        }
        // parseData must run before setData: it sorts regionResps and builds one Bundle per region
        // carrying title and content, plus areaCode in Chinese mode.
        binding.searchBar.setData(parseData(regionResps));
        content = bundle.getString("content");
        if (content != null) {
            binding.searchBar.setCurrentIndex(content);
        }
        // Cancelling calls finish without setResult, so the caller receives the default
        // RESULT_CANCELED and no "result" extra.
        binding.searchBar.setLeftClick(new SearchBar.OnLeftClickListener() {//左部，取消按钮的监听

            @Override
            public void onLeftclick() {
                finish();
            }
        });

        binding.searchBar.setOnSearchBarClickListener(new SearchBarAdapter.OnSearchBarClickListener() {
            @Override
            public void onClick(Bundle bundle) {//通过搜索结果返回监听，返回bundle中包含srarchBar传出的所有值
                // The chosen RegionResp is attached as the "result" extra on the intent that
                // launched this screen and handed back through setResult; putExtra accepts a
                // RegionResp only because that type is Serializable or Parcelable.
                Intent intent = getIntent();
                // This local content shadows the field: it holds the value the search bar reports,
                // not the initial selection.
                String content = bundle.getString("content");
                String areaCode = bundle.getString("areaCode");
                for (RegionResp regionResp : regionResps) {
                    // A region matches when its code equals the reported areaCode or its name
                    // equals the reported content, each compared with contrastIgnoreCase. The loop
                    // stops at the first match; if nothing matches, the screen stays open with no
                    // result set.
                    if (StringUtils.contrastIgnoreCase(regionResp.getCode(), areaCode) || StringUtils.contrastIgnoreCase(regionResp.getName(), content)) {
                        intent.putExtra("result", regionResp);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
            }
        });

        binding.searchBar.setOnSearchResultClickListener(new SearchResultAdapter.OnSearchResultClickListener() {
            @Override
            public void onResultClick(AreaBean model) {//查询列表监听
                Intent intent = getIntent();

                for (RegionResp regionResp : regionResps) {
                    // The result item's text may carry HTML markup, so it is converted to plain
                    // text before being compared with the plain region name; the conversion runs
                    // again on each pass of the loop.
                    String areaContent = Html.fromHtml(model.getAreaContent()).toString();
                    // Only the name is compared here; the first region in list order whose name
                    // matches wins, and no match leaves the screen open.
                    if (StringUtils.contrastIgnoreCase(regionResp.getName(), areaContent)) {
                        intent.putExtra("result", regionResp);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }

            }
        });
    }

    /**
     * Returns one Bundle per region, in display order. "title" holds the group letter on the first
     * entry of each group and "" on the others, and "content" holds the region name. The mode
     * depends on ArmsUtils.getJLinkLanguage(): Chinese sorts by pinyin initial, "en" sorts by the
     * name's first letter, and any other value keeps input order and groups by the first character
     * of the region code.
     */
    public ArrayList<Bundle> parseData(List<RegionResp> countryList) {//按首字母分组国家列表
        ArrayList<Bundle> areaBeans = new ArrayList<>();
        String head;
        // Only the exact values zh_CN, zh_TW and en select a sorting mode; every other language
        // value falls into the unsorted branch at the end.
        if (StringUtils.contrast(ArmsUtils.getJLinkLanguage(), "zh_CN") || StringUtils.contrast(ArmsUtils.getJLinkLanguage(), "zh_TW")) {
            //根据拼音首字母比较   升序
            Collections.sort(countryList, new Comparator<RegionResp>() {
                @Override
                public int compare(RegionResp o1, RegionResp o2) {
                    // Only the first character of the pinyin initials, upper-cased, takes part in
                    // the comparison; an empty result would throw StringIndexOutOfBoundsException
                    // from charAt(0).
                    CharSequence pinYinHead1 = Cn2SpellUtil.getPinYinHeadChar(o1.getName());
                    CharSequence pinYinHead2 = Cn2SpellUtil.getPinYinHeadChar(o2.getName());
                    String c1 = String.valueOf(pinYinHead1.charAt(0)).toUpperCase();
                    String c2 = String.valueOf(pinYinHead2.charAt(0)).toUpperCase();
                    return c1.compareTo(c2);
                }
            });
            // The head is computed the same way as in the comparator, so the group titles line up
            // with the sort order.
            for (RegionResp regionResp : countryList) {
                CharSequence pinYinHead = Cn2SpellUtil.getPinYinHeadChar(regionResp.getName());
                head = String.valueOf(pinYinHead.charAt(0)).toUpperCase();
                Bundle bundle = new Bundle();
                // Example: sorted heads A, A, B give the titles "A", "", "B", and code ends as [A,
                // B].
                if (!code.contains(head)) {
                    bundle.putString("title", head);
                    bundle.putString("content", regionResp.getName());
                    bundle.putString("areaCode", "+86");//中文环境下区号统一设置为+86
                    code.add(head);
                } else {
                    bundle.putString("title", "");
                    bundle.putString("content", regionResp.getName());
                    bundle.putString("areaCode", "+86");
                }
                areaBeans.add(bundle);
            }
        } else if (StringUtils.contrast(ArmsUtils.getJLinkLanguage(), "en")) {
            // Only the upper-cased first character of each name is compared, and an empty name
            // throws from charAt(0). Example: Brazil, angola, Argentina sort to angola, Argentina,
            // Brazil, because a and A both become A and the stable sort keeps their order; the
            // titles come out "A", "", "B".
            Collections.sort(countryList, new Comparator<RegionResp>() {
                @Override
                public int compare(RegionResp o1, RegionResp o2) {
                    char pinYinHead1 = o1.getName().charAt(0);
                    char pinYinHead2 = o2.getName().charAt(0);
                    String c1 = String.valueOf(pinYinHead1).toUpperCase();
                    String c2 = String.valueOf(pinYinHead2).toUpperCase();
                    return c1.compareTo(c2);
                }
            });
            // Because the head is upper-cased, lower-case and upper-case initials share one group;
            // this branch writes no areaCode key.
            for (RegionResp regionResp : countryList) {
                char pinYinHead = regionResp.getName().charAt(0);
                head = String.valueOf(pinYinHead).toUpperCase();
                Bundle bundle = new Bundle();
                if (!code.contains(head)) {
                    bundle.putString("title", head);
                    bundle.putString("content", regionResp.getName());
                    code.add(head);
                } else {
                    bundle.putString("title", "");
                    bundle.putString("content", regionResp.getName());
                }
                areaBeans.add(bundle);
            }
        } else {
            // This branch neither sorts nor upper-cases, so the head is the raw first character of
            // getCode(). A head that reappears after a different one gets an empty title and stays
            // where it is: codes starting U, C, U give the titles "U", "C", "".
            for (RegionResp regionResp : countryList) {
                char pinYinHead = regionResp.getCode().charAt(0);
                head = String.valueOf(pinYinHead);
                Bundle bundle = new Bundle();
                if (!code.contains(head)) {
                    bundle.putString("title", head);
                    bundle.putString("content", regionResp.getName());
                    code.add(head);
                } else {
                    bundle.putString("title", "");
                    bundle.putString("content", regionResp.getName());
                }
                areaBeans.add(bundle);
            }
        }
        // Entries follow the order that regionResps holds after any sort above.
        return areaBeans;
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Returns 0 without handling the message; nothing in this class reacts to SDK results.
     */
    @Override
    public int OnFunSDKResult(final Message msg, final MsgContent msgContent) {
        return 0;
    }

    /**
     * Builds the home Dagger component from the app-wide component and a HomeModule bound to this
     * view, then injects this activity's dependencies from it.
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
     * From here on, the contract callbacks forward to static helpers in HomeContractViewDefaults,
     * passing this activity as the view, so this screen reuses their shared behaviour without code
     * of its own.
     */
    @Override
    public void onModifyAlarmMsgNickNameRes(boolean bUserLogoSuc, String nickName) {
        HomeContractViewDefaults.onModifyAlarmMsgNickNameRes(this, bUserLogoSuc, nickName);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean bQueryNickNamesucc, String nickName, Map<String, NickNameArrayList> hashMap, boolean bUserLogoSuc) {
        HomeContractViewDefaults.onQueryAlarmMsgNickNameRes(this, bQueryNickNamesucc, nickName, hashMap, bUserLogoSuc);
    }

    @Override
    public void queryOnceDevPropList() {
        HomeContractViewDefaults.queryOnceDevPropList(this);
    }

    /**
     * Device-level callbacks, such as time, time zone, upgrade and switch-mode results, go to
     * IDevViewDefaults instead.
     */
    @Override
    public void queryTime(boolean bShowError, long time) {
        IDevViewDefaults.queryTime(this, bShowError, time);
    }

    @Override
    public void getTimeZoneSuccess(boolean bShowError, TimeZoneBean zoneBean) {
        IDevViewDefaults.getTimeZoneSuccess(this, bShowError, zoneBean);
    }

    @Override
    public void onQueryDevPropListResult() {
        HomeContractViewDefaults.onQueryDevPropListResult(this);
    }

    /**
     * The parameter shadows the regionResps field; the incoming list is only forwarded and does
     * not change what this screen shows.
     */
    @Override
    public void getAllRegionDataSuccess(List<RegionResp> regionResps) {
        HomeContractViewDefaults.getAllRegionDataSuccess(this, regionResps);
    }

    @Override
    public void updateDevResult() {
        HomeContractViewDefaults.updateDevResult(this);
    }

    @Override
    public void deleteRoomById(int devCount, boolean b, String DeviceMac) {
        HomeContractViewDefaults.deleteRoomById(this, devCount, b, DeviceMac);
    }

    @Override
    public void getQRConfigDevInfoSuccess(GroupDeviceListResp groupDevResp, UserGroupResp groupResp) {
        HomeContractViewDefaults.getQRConfigDevInfoSuccess(this, groupDevResp, groupResp);
    }

    /**
     * Here code is the invite-code String parameter, which shadows the field holding the group
     * heads.
     */
    @Override
    public void decodeInviteCode(InviteCodeResp inviteCodeResp, String code) {
        HomeContractViewDefaults.decodeInviteCode(this, inviteCodeResp, code);
    }

    @Override
    public void connectBLEFailed(int resultCode) {
        HomeContractViewDefaults.connectBLEFailed(this, resultCode);
    }

    @Override
    public void getSharingInviteUserList(List<String> groupAdminList) {
        HomeContractViewDefaults.getSharingInviteUserList(this, groupAdminList);
    }

    @Override
    public void checkGroupSharedResult(List<GroupDeviceListResp> groupDevListResp) {
        HomeContractViewDefaults.checkGroupSharedResult(this, groupDevListResp);
    }

    @Override
    public void deviceAbnormalRespond(GroupDeviceListResp groupDevResp) {
        HomeContractViewDefaults.deviceAbnormalRespond(this, groupDevResp);
    }

    @Override
    public void checkDevExistenceResult(BaseResp baseResp, DevicePojo loadDevice) {
        HomeContractViewDefaults.checkDevExistenceResult(this, baseResp, loadDevice);
    }

    @Override
    public void getDevTypeSuccess(GroupDeviceListResp devListResp) {
        HomeContractViewDefaults.getDevTypeSuccess(this, devListResp);
    }

    @Override
    public void generateInviteCode(boolean isSuc, String code) {
        HomeContractViewDefaults.generateInviteCode(this, isSuc, code);
    }

    @Override
    public void decodeDevInviteCode(DevShareInviteCodeResp devShareInviteCodeResp, String code) {
        HomeContractViewDefaults.decodeDevInviteCode(this, devShareInviteCodeResp, code);
    }

    @Override
    public void checkDevSharedResult(List<GroupDeviceListResp> groupDevResp) {
        HomeContractViewDefaults.checkDevSharedResult(this, groupDevResp);
    }

    @Override
    public void onShowBatteryInfo(int power, String energy, int nLight) {
        HomeContractViewDefaults.onShowBatteryInfo(this, power, energy, nLight);
    }

    @Override
    public void getUserListByPage(BasePageResp basePageResp) {
        HomeContractViewDefaults.getUserListByPage(this, basePageResp);
    }

    @Override
    public void acceptShareByCodeResult(boolean isSuc, String code) {
        HomeContractViewDefaults.acceptShareByCodeResult(this, isSuc, code);
    }

    @Override
    public void returnSharedResult(boolean isSuc, String userId) {
        HomeContractViewDefaults.returnSharedResult(this, isSuc, userId);
    }

    @Override
    public void updateRoomSuccess() {
        HomeContractViewDefaults.updateRoomSuccess(this);
    }

    @Override
    public void onChangeRandomUserResult(boolean b, int roomId, String deviceId, String deviceName) {
        HomeContractViewDefaults.onChangeRandomUserResult(this, b, roomId, deviceId, deviceName);
    }

    @Override
    public void startSceneSuccess() {
        HomeContractViewDefaults.startSceneSuccess(this);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp groupDeviceListResp) {
        HomeContractViewDefaults.deleteDeviceSuccess(this, groupDeviceListResp);
    }

    @Override
    public void updateUserGroup(boolean isSuc) {
        HomeContractViewDefaults.updateUserGroup(this, isSuc);
    }

    /**
     * Closing at the presenter's request uses plain finish, so the caller gets no result.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The message goes through Preconditions.checkNotNull before the long toast is shown.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    /**
     * The intent gets the same null check, and the launch is then handed to
     * ArmsUtils.startActivity rather than this activity's own startActivity.
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Any error reported to this view shows a short toast and then closes the picker without
     * setting a result.
     */
    @Override
    public void error(String result) {
        ToastUtils.showShort(this, result);
        finish();
    }

    /**
     * Lets the helpers and the presenter reach the Activity behind this view.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void getDevParentPidResult(boolean isSuc, String pid) {
        HomeContractViewDefaults.getDevParentPidResult(this, isSuc, pid);
    }

    @Override
    public void getGuideGifResult(GroupDeviceListResp bean, Object object, boolean encMode) {
        HomeContractViewDefaults.getGuideGifResult(this, bean, object, encMode);
    }

    /**
     * Raw List parameters, here and in similar callbacks, are forwarded unchanged, and the helper
     * decides what the elements are.
     */
    @Override
    public void getSceneList(List recordBeanList) {
        HomeContractViewDefaults.getSceneList(this, recordBeanList);
    }

    @Override
    public void upGradeResult(boolean isSuc, int completed, int type, String rsp) {
        IDevViewDefaults.upGradeResult(this, isSuc, completed, type, rsp);
    }

    @Override
    public void syncListData(String table) {
        HomeContractViewDefaults.syncListData(this, table);
    }

    @Override
    public void getShareDevListResult(boolean isSuc) {
        HomeContractViewDefaults.getShareDevListResult(this, isSuc);
    }

    @Override
    public void removeDeviceFromRoomSuccess(GroupDeviceListResp groupDeviceListResp) {
        HomeContractViewDefaults.removeDeviceFromRoomSuccess(this, groupDeviceListResp);
    }

    @Override
    public void getUserGroupListByPage(List<UserGroupResp> recordBeanList) {
        HomeContractViewDefaults.getUserGroupListByPage(this, recordBeanList);
    }

    @Override
    public void queryRoomByGroupId(List groupDevListResp, boolean needCallServer) {
        HomeContractViewDefaults.queryRoomByGroupId(this, groupDevListResp, needCallServer);
    }

    @Override
    public void onDevLoginForCloudServerResult(boolean isSuc, GroupDeviceListResp deviceListResp, String token, int errorCode) {
        HomeContractViewDefaults.onDevLoginForCloudServerResult(this, isSuc, deviceListResp, token, errorCode);
    }

    @Override
    public void findUnReadMessageResult(MessageResp groupDevListResp) {
        HomeContractViewDefaults.findUnReadMessageResult(this, groupDevListResp);
    }

    @Override
    public void syncCompleted() {
        HomeContractViewDefaults.syncCompleted(this);
    }

    @Override
    public void connectWiFiFailed(String SSID, int resultCode) {
        HomeContractViewDefaults.connectWiFiFailed(this, SSID, resultCode);
    }

    @Override
    public void getAllDataFromDoorlockResult(boolean isSuc, DoorLockSettingBean deviceDataList) {
        HomeContractViewDefaults.getAllDataFromDoorlockResult(this, isSuc, deviceDataList);
    }

    @Override
    public void createQRCode(Bitmap bitmap) {
        HomeContractViewDefaults.createQRCode(this, bitmap);
    }

    @Override
    public void deleteUserGroupSharedReq() {
        HomeContractViewDefaults.deleteUserGroupSharedReq(this);
    }

    @Override
    public void dataRespondFromBle(boolean isSuc) {
        HomeContractViewDefaults.dataRespondFromBle(this, isSuc);
    }

    @Override
    public void syncKeyGroupToDevResult(boolean isSuc, boolean isAdmin) {
        HomeContractViewDefaults.syncKeyGroupToDevResult(this, isSuc, isAdmin);
    }

    @Override
    public void onUpdatePowerStateResult(String deviceSn, boolean isOpen) {
        HomeContractViewDefaults.onUpdatePowerStateResult(this, deviceSn, isOpen);
    }

    @Override
    public void updateDeviceBaseYearResult(boolean isSetServer, boolean isSuc, int syncStatus) {
        HomeContractViewDefaults.updateDeviceBaseYearResult(this, isSetServer, isSuc, syncStatus);
    }

    @Override
    public void connectBLESuccess() {
        HomeContractViewDefaults.connectBLESuccess(this);
    }

    @Override
    public void activeBleDeviceAbnormal() {
        HomeContractViewDefaults.activeBleDeviceAbnormal(this);
    }

    @Override
    public void onSavePushSetResult(boolean isSuc, int flag) {
        HomeContractViewDefaults.onSavePushSetResult(this, isSuc, flag);
    }

    @Override
    public void onShowWifiSignal(int ssid, int wifiSignal) {
        HomeContractViewDefaults.onShowWifiSignal(this, ssid, wifiSignal);
    }

    @Override
    public void showRelease(boolean isCancel, boolean isNew) {
        IDevViewDefaults.showRelease(this, isCancel, isNew);
    }

    @Override
    public void onGetOprRecordsFdeviceCompleted(boolean bGetOprRecordsFdevice, String sLoadPicPath) {
        HomeContractViewDefaults.onGetOprRecordsFdeviceCompleted(this, bGetOprRecordsFdevice, sLoadPicPath);
    }

    @Override
    public void onGetOprRecordsFdeviceOnePkg(List records) {
        HomeContractViewDefaults.onGetOprRecordsFdeviceOnePkg(this, records);
    }

    @Override
    public void deleteUserGroup(boolean isSuc, int groupId) {
        HomeContractViewDefaults.deleteUserGroup(this, isSuc, groupId);
    }

    @Override
    public void getKeyGroupFromServerResult(boolean isSuc, boolean haveAdmin, int deviceType, List deviceKeyList, String sn) {
        HomeContractViewDefaults.getKeyGroupFromServerResult(this, isSuc, haveAdmin, deviceType, deviceKeyList, sn);
    }

    @Override
    public void closeReConnectBle() {
        HomeContractViewDefaults.closeReConnectBle(this);
    }

    @Override
    public void connectBLEMeshSuccess(String meshId, String sn) {
        HomeContractViewDefaults.connectBLEMeshSuccess(this, meshId, sn);
    }

    @Override
    public void getAdminPasswordFromDeviceResult(boolean isSuc, String password) {
        HomeContractViewDefaults.getAdminPasswordFromDeviceResult(this, isSuc, password);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isShowError, int nSeq) {
        IDevViewDefaults.deleteDeviceWithResetResult(this, isShowError, nSeq);
    }

    @Override
    public void onUserInfoSuccess() {
        HomeContractViewDefaults.onUserInfoSuccess(this);
    }

    @Override
    public void connectWiFiSuccessByBle(String deviceSn, String imei, String ssid, String wifiPass) {
        HomeContractViewDefaults.connectWiFiSuccessByBle(this, deviceSn, imei, ssid, wifiPass);
    }

    @Override
    public void moveDeviceToRoom(boolean isSuc, String entityId) {
        HomeContractViewDefaults.moveDeviceToRoom(this, isSuc, entityId);
    }

    @Override
    public void removeUserSuccess(String userId) {
        HomeContractViewDefaults.removeUserSuccess(this, userId);
    }

    @Override
    public void stopSceneSuccess() {
        HomeContractViewDefaults.stopSceneSuccess(this);
    }

    @Override
    public void onStopAllScenesSuccess() {
        HomeContractViewDefaults.onStopAllScenesSuccess(this);
    }

    @Override
    public void searchBleDevResult(XMBleInfo bleInfo) {
        HomeContractViewDefaults.searchBleDevResult(this, bleInfo);
    }

    @Override
    public void connectBLEMeshFailed(String meshId, int errorCode) {
        HomeContractViewDefaults.connectBLEMeshFailed(this, meshId, errorCode);
    }

    @Override
    public void addUserInGroupByUserCode(boolean isSuc, String adminId) {
        HomeContractViewDefaults.addUserInGroupByUserCode(this, isSuc, adminId);
    }

    @Override
    public void getAreaSuccess(List areaInfos, String msg) {
        HomeContractViewDefaults.getAreaSuccess(this, areaInfos, msg);
    }

    @Override
    public void getAreaVersionSuccess(String version) {
        HomeContractViewDefaults.getAreaVersionSuccess(this, version);
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuc, WifiRouteInfo wifiRouteInfo) {
        HomeContractViewDefaults.onGetWifiRouteInfo(this, isSuc, wifiRouteInfo);
    }

    @Override
    public void addOrUpdateAdminPwdResult(boolean isSuc, String password, int nSeq) {
        HomeContractViewDefaults.addOrUpdateAdminPwdResult(this, isSuc, password, nSeq);
    }

    @Override
    public void updateUserSuccess(String userId) {
        HomeContractViewDefaults.updateUserSuccess(this, userId);
    }

    @Override
    public void onUpdateFunctionResult(String ddpVersion) {
        HomeContractViewDefaults.onUpdateFunctionResult(this, ddpVersion);
    }

    @Override
    public void queryDeviceListByPageInPid(String deviceId, BasePageResp basePageResp) {
        HomeContractViewDefaults.queryDeviceListByPageInPid(this, deviceId, basePageResp);
    }

    @Override
    public void onModifyNickNameResult(String nickName) {
        HomeContractViewDefaults.onModifyNickNameResult(this, nickName);
    }

    @Override
    public void showSystemInfo(boolean isSuc, SystemInfoV2Bean systemInfo, int nSeq) {
        IDevViewDefaults.showSystemInfo(this, isSuc, systemInfo, nSeq);
    }

    @Override
    public void getOrUpdateDevVersion(boolean isSuc, String version, int nSeq) {
        HomeContractViewDefaults.getOrUpdateDevVersion(this, isSuc, version, nSeq);
    }

    @Override
    public void onGetSwitchModeResult(boolean mSuc, SwitchModeBean mBean, int nSeq) {
        IDevViewDefaults.onGetSwitchModeResult(this, mSuc, mBean, nSeq);
    }

    @Override
    public void checkUpgradeResult(boolean isSuc, String checkPkg, int nSeq) {
        IDevViewDefaults.checkUpgradeResult(this, isSuc, checkPkg, nSeq);
    }

    @Override
    public void activateBleDeviceResult(boolean isSuc, String mac, String hostVersion, String softVersion, String deviceId) {
        HomeContractViewDefaults.activateBleDeviceResult(this, isSuc, mac, hostVersion, softVersion, deviceId);
    }

    @Override
    public void onUpdateChildPowerStateAndChannelNameResult(String deviceSn, HashMap lightStateMap, HashMap lightNameMap) {
        HomeContractViewDefaults.onUpdateChildPowerStateAndChannelNameResult(this, deviceSn, lightStateMap, lightNameMap);
    }

    @Override
    public void onShadowConfigGetResult(String identify, String value, int nSeq) {
        IDevViewDefaults.onShadowConfigGetResult(this, identify, value, nSeq);
    }

    @Override
    public void onSetAlarmPushResult(boolean isSuc, int alarmSwith) {
        HomeContractViewDefaults.onSetAlarmPushResult(this, isSuc, alarmSwith);
    }

    @Override
    public void onGetRandomUserResult(boolean isSuc, int number) {
        HomeContractViewDefaults.onGetRandomUserResult(this, isSuc, number);
    }

    @Override
    public void queryGroupDeviceById(BasePageResp groupDevListResp, String userId, String DeviceId, boolean b) {
        HomeContractViewDefaults.queryGroupDeviceById(this, groupDevListResp, userId, DeviceId, b);
    }

    @Override
    public void onGetRecordSetResult(boolean isSuc, int nSeq) {
        HomeContractViewDefaults.onGetRecordSetResult(this, isSuc, nSeq);
    }

    @Override
    public void syncBasicYearResult(boolean isSuc, int softVersion) {
        HomeContractViewDefaults.syncBasicYearResult(this, isSuc, softVersion);
    }

    @Override
    public void onGetDeviceNoResult(boolean isSuc, String ledInfo, String lightText) {
        HomeContractViewDefaults.onGetDeviceNoResult(this, isSuc, ledInfo, lightText);
    }

    @Override
    public void changeDevNameSuccess(String devName) {
        IDevViewDefaults.changeDevNameSuccess(this, devName);
    }

    @Override
    public void checkActivateCodeResult(boolean isSuc, boolean result, int errorCode) {
        HomeContractViewDefaults.checkActivateCodeResult(this, isSuc, result, errorCode);
    }

    @Override
    public void onSaveRecordSetResult(boolean isSuc, int seq) {
        HomeContractViewDefaults.onSaveRecordSetResult(this, isSuc, seq);
    }

    @Override
    public void onGetAlarmSetResult(boolean isSuc, int nSeq) {
        HomeContractViewDefaults.onGetAlarmSetResult(this, isSuc, nSeq);
    }

    @Override
    public void onGetAdverResult(List authableSettingBeans) {
        HomeContractViewDefaults.onGetAdverResult(this, authableSettingBeans);
    }

    @Override
    public void initCloudAdvLayout() {
        IDevViewDefaults.initCloudAdvLayout(this);
    }

    @Override
    public void getDeviceTokenFromSever(boolean isSuc, DeviceTokenResp deviceTokenResp) {
        HomeContractViewDefaults.getDeviceTokenFromSever(this, isSuc, deviceTokenResp);
    }

    @Override
    public void onShadowConfigSetResult(String identify, boolean isSuc, int nSeq) {
        IDevViewDefaults.onShadowConfigSetResult(this, identify, isSuc, nSeq);
    }

    @Override
    public void getDeviceTokenByTCSResult(String token, int task) {
        HomeContractViewDefaults.getDeviceTokenByTCSResult(this, token, task);
    }

    @Override
    public void addGroupWithRoomName(boolean isSuc) {
        HomeContractViewDefaults.addGroupWithRoomName(this, isSuc);
    }

    @Override
    public void bleDoorlockRestoreSuccess() {
        HomeContractViewDefaults.bleDoorlockRestoreSuccess(this);
    }

    @Override
    public void getRecommendName(List<String> result) {
        HomeContractViewDefaults.getRecommendName(this, result);
    }

    @Override
    public void loadHomeSkeleton() {
        HomeContractViewDefaults.loadHomeSkeleton(this);
    }

    @Override
    public void syncDeviceTime(boolean mDeviceTimeInit) {
        HomeContractViewDefaults.syncDeviceTime(this, mDeviceTimeInit);
    }

    @Override
    public void initCloudView() {
        IDevViewDefaults.initCloudView(this);
    }

    @Override
    public void onSwitchModeSuccess() {
        HomeContractViewDefaults.onSwitchModeSuccess(this);
    }

    @Override
    public void onSplashAdError(String msg) {
        HomeContractViewDefaults.onSplashAdError(this, msg);
    }

    @Override
    public void checkIfOnlySingleDeviceWithNewHomeResult(boolean isSepareteName, String userId, boolean deleteRoom, boolean deleteHome) {
        HomeContractViewDefaults.checkIfOnlySingleDeviceWithNewHomeResult(this, isSepareteName, userId, deleteRoom, deleteHome);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuc, int nSeq) {
        IDevViewDefaults.onSaveSwitchModeResult(this, isSuc, nSeq);
    }

    @Override
    public void addDeviceToRoom(boolean isSuc, String entityId) {
        HomeContractViewDefaults.addDeviceToRoom(this, isSuc, entityId);
    }

    @Override
    public void queryDeviceTypeByPage(List recordBeanList) {
        HomeContractViewDefaults.queryDeviceTypeByPage(this, recordBeanList);
    }

    @Override
    public void onUpdateSearchResult(boolean isSuc) {
        HomeContractViewDefaults.onUpdateSearchResult(this, isSuc);
    }

    @Override
    public void initDevConfigResult(List apConfigBeanList) {
        IDevViewDefaults.initDevConfigResult(this, apConfigBeanList);
    }

    @Override
    public void hideHomeSkeleton() {
        HomeContractViewDefaults.hideHomeSkeleton(this);
    }

    @Override
    public void addUserGroup(boolean isSuc, String userId) {
        HomeContractViewDefaults.addUserGroup(this, isSuc, userId);
    }

    @Override
    public void dealWithShortCutDevStart(String deviceId) {
        HomeContractViewDefaults.dealWithShortCutDevStart(this, deviceId);
    }

    @Override
    public void onDevSleepStateChange(String sn) {
        HomeContractViewDefaults.onDevSleepStateChange(this, sn);
    }

    /**
     * All seven arguments pass through to the helper in the same order.
     */
    @Override
    public void jsonToDataSendResult(String baseBean, boolean isSetting, String devMac, Object devId, int frontBackResponse, String cmdId, int channel) {
        HomeContractViewDefaults.jsonToDataSendResult(this, baseBean, isSetting, devMac, devId, frontBackResponse, cmdId, channel);
    }

    @Override
    public void getBleDevVersionResult(boolean isSuc, String deviceSn) {
        HomeContractViewDefaults.getBleDevVersionResult(this, isSuc, deviceSn);
    }

    @Override
    public void addDeviceToHome(boolean isSuc, String homeName, String devId) {
        HomeContractViewDefaults.addDeviceToHome(this, isSuc, homeName, devId);
    }

    @Override
    public void downloadPicFromNet(String url, String savePath, String fileName) {
        HomeContractViewDefaults.downloadPicFromNet(this, url, savePath, fileName);
    }

    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp groupDevResp, UserGroupResp groupResp) {
        HomeContractViewDefaults.quickSetWifiSuccess(this, groupDevResp, groupResp);
    }

    @Override
    public void updateDevStateSuccess() {
        HomeContractViewDefaults.updateDevStateSuccess(this);
    }

    @Override
    public void changeMainStreamErrorResult() {
        IDevViewDefaults.changeMainStreamErrorResult(this);
    }

    @Override
    public void onChangeSwitchStateResult(boolean isSuc, int nSeq) {
        IDevViewDefaults.onChangeSwitchStateResult(this, isSuc, nSeq);
    }

    @Override
    public void onLoginResult(boolean isSuc, String devId) {
        IDevViewDefaults.onLoginResult(this, isSuc, devId);
    }

    /**
     * Both overloads return the helper's boolean unchanged; the second one also passes the
     * isFinish flag.
     */
    @Override
    public boolean showDevStateAbnormalDlg(int devState) {
        return IDevViewDefaults.showDevStateAbnormalDlg(this, devState);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int devState, boolean isFinish) {
        return IDevViewDefaults.showDevStateAbnormalDlg(this, devState, isFinish);
    }

    /**
     * This is the only callback routed to the base-view helper IViewDefaults rather than to the
     * home or device helpers.
     */
    @Override
    public void requesting() {
        IViewDefaults.requesting(this);
    }

}
