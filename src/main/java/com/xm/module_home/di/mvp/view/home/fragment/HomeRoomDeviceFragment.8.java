package com.xm.module_home.di.mvp.view.home.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.base.CommonShareByAccountActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BottomShareDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRStateResult;
import com.utils.LogUtils;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding,
        HomePresenter> implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {

    private boolean isDefault = true;
    //本地布局模式
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;

    //列表布局模式
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;

    private HashMap<String, Boolean> isCanTryDevPwdFromServerMap;

    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();

    private BaseAccountManager.OnDevStateListener idrSleepDevStateListener;

    private UserGroupResp userGroupResp;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void setData(@Nullable Object data) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On each reveal the saved layout mode is applied before the refresh, so the refresh
        // redraws the adapters of the mode being shown.
        if (isVisibleToUser) {
            //true为列表布局 false为本地布局
            boolean isCurrentStateOfList = JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST");
            changeShowDevMode(isCurrentStateOfList);
            refreshData();
        }
    }

    /**
     * IDR 设备异常
     * IDR sleep observer
     *
     * @param IDRState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverIDRSleep(IDRStateResult IDRState) {
        // Events that arrive while the page is hidden are dropped, not queued; setUserVisibleHint
        // refreshes the lists when the page becomes visible again.
        if (!getUserVisibleHint()) {
            return;
        }
        String devSN = IDRState.getSN();
        XMDevInfo xmInfo = DevDataCenter.getInstance().getDevInfo(devSN);
        // Devices unknown to DevDataCenter are ignored, so neither the adapters nor the server
        // refresh are touched for them.
        if (xmInfo == null)
            return;

        LogUtils.debugInfo("zyhdevstate", "devState recieveridrSleep  Idr State " + IDRState.getState()
                + " xmInfoState " + xmInfo.getDevState() + "   devid " + devSN);
        IDRDevListPresenter presenter = mPresenter.getIdrDevListPresenter();
        //需要延迟刷新设备状态时，先根据本地设备状态更新IDR状态
        if (IDRState.getState() == 10004 && IDRState.getDelayUpdateDevStateTimes() != 0) {
            if (xmInfo.getDevState() == 5) {
                //尝试更新设备状态成功，还是休眠的之话，就在界面设置成异常设备
                IDRState.setState(10005);
                if (presenter != null) {
                    //将设备状态更新成异常设备
                    presenter.setIDRState(devSN, 10005);
                }
            } else if (xmInfo.getDevState() == 2
                    || xmInfo.getDevState() == 7
                    || xmInfo.getDevState() == 0) {
                IDRState.setState(10003);
                if (presenter != null) {
                    presenter.setIDRState(devSN, 10003);
                }
            } else {
                xmInfo.setDevState(6);
            }
        }

        // Both layout adapters are updated whichever mode is showing, so switching modes later
        // does not reveal a stale state.
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.updateDevState(devSN);
        }

        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.updateDevState(devSN);
        }

        // The server refresh runs after getDelayUpdateDevStateTimes() milliseconds on the main
        // looper; a delay of 0 posts it for the next loop pass. The listener is created once and
        // reused for every later device, so it must not capture the outer devSN or xmInfo.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (idrSleepDevStateListener == null) {
                    idrSleepDevStateListener = new BaseAccountManager.OnDevStateListener() {
                        /**
                         * 获取设备状态成功
                         */
                        @Override
                        public void onUpdateDevState(String devSN) {
                            XMDevInfo xmInfo = DevDataCenter.getInstance().getDevInfo(devSN);
                            if (xmInfo != null) {
                                int state = xmInfo.getDevState();
                                if (mPresenter != null) {
                                    IDRDevListPresenter idrListPresenter = mPresenter.getIdrDevListPresenter();
                                    if (idrListPresenter != null) {
                                        // Device state maps to IDR state here as 4 or 1 to 10000,
                                        // 2, 7, 0 or 3 to 10003, 5 to 10005 and 6 to 10004; any
                                        // other state leaves the IDR state unchanged. Note that 3
                                        // is accepted here but not in the pre-delay branch above.
                                        if (state == 4
                                                || state == 1) {
                                            idrListPresenter.setIDRState(devSN, 10000);
                                        } else if (state == 2
                                                || state == 7
                                                || state == 0
                                                || state == 3) {
                                            idrListPresenter.setIDRState(devSN, 10003);
                                        } else if (state == 5) {
                                            idrListPresenter.setIDRState(devSN, 10005);
                                        } else if (state == 6) {
                                            idrListPresenter.setIDRState(devSN, 10004);
                                        }

                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("devId", devSN);
                                bundle.putBoolean("isShare", false);
                                // The event is posted even when no presenter is available, so
                                // other views still learn that this device, flagged as not shared,
                                // has a new state.
                                EventBus.getDefault().post(new MessageWrap(2097156, bundle));
                            }
                        }

                        /**
                         * 获取设备状态完成
                         */
                        @Override
                        public void onUpdateCompleted() {

                        }
                    };
                }
                XMAccountManager.getInstance().updateDevStateFromServer(idrSleepDevStateListener, devSN);
            }
        }, IDRState.getDelayUpdateDevStateTimes());//idr第一次收到添加延迟刷新设备状态


    }

    @Override
    public boolean showDevStateAbnormalDlg(int xmInfoState) {
        return HomeContract.View.super.showDevStateAbnormalDlg(xmInfoState);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int xmInfoState, boolean isShowDialog) {
        return HomeContract.View.super.showDevStateAbnormalDlg(xmInfoState, isShowDialog);
    }

    /**
     * 刷新设备列表数据
     */
    @Override
    public void refreshData() {
        super.refreshData();
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.notifyDataSetChanged();
        }
        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.notifyDataSetChanged();
        }
        if (groupShareDeviceAdapter != null) {
            groupShareDeviceAdapter.notifyDataSetChanged();
        }
        if (groupShareDeviceListAdapter != null) {
            groupShareDeviceListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void queryRoomByGroupId(List roomList, boolean isFromSearch) {
        HomeContract.View.super.queryRoomByGroupId(roomList, isFromSearch);
    }

    @Override
    public void updateRoomSuccess() {
        HomeContract.View.super.updateRoomSuccess();
    }

    @Override
    public void queryGroupDeviceById(BasePageResp<GroupDeviceListResp> deviceListResp, String
            roomId, String userRole, boolean isFromSearch) {
        LogUtils.debugInfo("[APP_H5]->", "子页面搜索设备列表返回！");
        // A search result with an empty room id is dropped when this page is not the default one,
        // so only the default page takes room-less search results.
        if (!isDefault && StringUtils.isStringNULL(roomId) && isFromSearch)
            return;
        // The default page also forwards the result to the parent HomeFragment, and then fills its
        // own lists as well.
        if (isDefault && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).queryGroupDeviceById(deviceListResp, roomId, userRole, isFromSearch);
        }
        if (!mineDeviceList.isEmpty()) {
            mineDeviceList.clear();
        }

        // deviceListResp.data must be non-null, and both room adapters must already exist, since
        // they are dereferenced without checks. Both adapters receive the same list instance, so
        // later changes to mineDeviceList affect both.
        mineDeviceList.addAll(deviceListResp.data);
        groupRoomDeviceAdapter.setList(mineDeviceList);
        groupRoomDeviceListAdapter.setList(mineDeviceList);
        if (!StringUtils.isStringNULL(roomId)) {
            LogUtils.debugInfo("[APP_HTTP]->", "设备数量：" + mineDeviceList.size() + " 房间id：" + roomId);
        } else {
            LogUtils.debugInfo("[APP_HTTP]->", "设备数量总：" + mineDeviceList.size());
        }
        if (!mineDeviceList.isEmpty()) {
            for (GroupDeviceListResp radarDeviceEntity : mineDeviceList) {
                if (radarDeviceEntity != null) {
                    String deviceNo = radarDeviceEntity.getDeviceNo();
                    // Each device gets a true entry only the first time it is seen; an existing
                    // value, including false, is kept across refreshes. The map must be
                    // initialised before the first result arrives.
                    if (!isCanTryDevPwdFromServerMap.containsKey(deviceNo)) {
                        isCanTryDevPwdFromServerMap.put(deviceNo, true);
                    }
                }
            }
        }
        checkIfDeviceEmpty();
    }

    @Override
    public void shareFamilyGroup() {
        // Without a loaded group there is nothing to share, so only a toast is shown.
        if (userGroupResp == null) {
            ToastUtils.showShort(getContext(), getString(R.string.family_no_group_info));
            return;
        }
        BottomShareDialog bottomShareDialog = new BottomShareDialog(getActivity());
        bottomShareDialog.setShareClickListener(new BottomShareDialog.ShareClickListener() {
            @Override
            public void onSharedByAccount() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：APP账号");
                // userGroupResp is read when the button is clicked, not when the dialog is built,
                // so a group replaced in between is the one shared.
                CommonShareByAccountActivity.start(getActivity(), userGroupResp.getId(), 1376257);
            }

            @Override
            public void onSharedByInviteCode() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：邀请口令");
                if (mPresenter != null) {
                    // The loading dialog is only shown when a presenter exists to issue the
                    // request, so it is never left open with nothing pending.
                    showLoading();
                    mPresenter.generateInviteCode(userGroupResp.getId());
                }
            }
        });
        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(bottomShareDialog)
                .show();
    }

    @Override
    public void returnSharedResult(boolean success, String msg) {
        HomeContract.View.super.returnSharedResult(success, msg);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are skipped so that no blank toast appears.
        if (!StringUtils.isStringNULL(message))
            ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void showLoading() {
        // Without a context the fragment is detached and no dialog can be attached, so the call
        // does nothing.
        if (getContext() != null)
            showLoadingDialog();
    }

    @Override
    public void onQueryDevPropListResult() {
        HomeContract.View.super.onQueryDevPropListResult();
    }

    @Override
    public void onSavePushSetResult(boolean isSuccess, int errorId) {
        HomeContract.View.super.onSavePushSetResult(isSuccess, errorId);
    }

    @Override
    public void onSaveRecordSetResult(boolean isSuccess, int errorId) {
        HomeContract.View.super.onSaveRecordSetResult(isSuccess, errorId);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuccess, int errorId) {
        HomeContract.View.super.onSaveSwitchModeResult(isSuccess, errorId);
    }

    @Override
    public void onSetAlarmPushResult(boolean isSuccess, int errorId) {
        HomeContract.View.super.onSetAlarmPushResult(isSuccess, errorId);
    }

    @Override
    public void onShadowConfigGetResult(String devId, String result, int errorId) {
        HomeContract.View.super.onShadowConfigGetResult(devId, result, errorId);
    }

    @Override
    public void onShadowConfigSetResult(String devId, boolean isSuccess, int errorId) {
        HomeContract.View.super.onShadowConfigSetResult(devId, isSuccess, errorId);
    }

    @Override
    public void onShowBatteryInfo(int percent, String devId, int chargeState) {
        HomeContract.View.super.onShowBatteryInfo(percent, devId, chargeState);
    }

    @Override
    public void onShowWifiSignal(int signal, int level) {
        HomeContract.View.super.onShowWifiSignal(signal, level);
    }

    @Override
    public void onSplashAdError(String errorMsg) {
        HomeContract.View.super.onSplashAdError(errorMsg);
    }

    @Override
    public void onStopAllScenesSuccess() {
        HomeContract.View.super.onStopAllScenesSuccess();
    }

    @Override
    public void onSwitchModeSuccess() {
        HomeContract.View.super.onSwitchModeSuccess();
    }

    public void onUpdateChildPowerStateAndChannelNameResult(String devId, HashMap childPowerStatusMap,
                                                            HashMap childChannelNameMap) {
        if (groupRoomDeviceListAdapter != null) {
            // The child layout page is reset to 0 before the new child data is applied, so the
            // list restarts from its first page.
            LocalDataManager.getInstance().setDevChildLayoutPage(devId, 0);
            groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(devId, null, null,
                    childPowerStatusMap, childChannelNameMap);
        }
    }

    public void onUpdateFunctionResult(String devId) {
        refreshData();
    }

    public void onUpdatePowerStateResult(String devId, boolean isPowerOn) {
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.updatePowerState(devId, isPowerOn);
        }
        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.updatePowerState(devId, isPowerOn);
        }
    }

    @Override
    public void onUpdateSearchResult(boolean isSuccess) {
        HomeContract.View.super.onUpdateSearchResult(isSuccess);
    }

    @Override
    public void onUserInfoSuccess() {
        HomeContract.View.super.onUserInfoSuccess();
    }

    /**
     * 解析电源开关数据，字符串为整机开关状态，数组为各通道开关状态
     */
    public void parsePowerSwitchData(String devId, Object data) {
        if (data instanceof String) {
            String action = JsonUtils.objToString(data);
            if (groupRoomDeviceAdapter != null) {
                groupRoomDeviceAdapter.updatePowerState(devId, StringUtils.containsIgnoreCase(action, "ON"));
            }
            if (groupRoomDeviceListAdapter != null) {
                groupRoomDeviceListAdapter.updatePowerState(devId, StringUtils.containsIgnoreCase(action, "ON"));
            }
        } else if (data instanceof JSONArray) {
            JSONArray channelArray = (JSONArray) data;
            boolean isPowerOn = false;
            // An unknown device or an empty array changes nothing, including the adapters.
            if (LocalDataManager.getInstance().getDevInfo(devId) != null && channelArray.size() > 0) {
                HashMap childPowerStatusMap = LocalDataManager.getInstance()
                        .getDevChildPowerStatusMapFromLocal(devId);
                if (childPowerStatusMap != null) {
                    for (int i = 0; i < channelArray.size(); i++) {
                        JSONObject channelObj = (JSONObject) channelArray.get(i);
                        if (channelObj != null && channelObj.containsKey("channel")) {
                            int channel = JsonUtils.objToInt(channelObj.get("channel"));
                            // Only channels already present in the locally stored map are updated;
                            // channels the map lacks are skipped, never added. The value written
                            // back is the raw action string.
                            if (childPowerStatusMap.containsKey(channel)) {
                                String action = JsonUtils.objToString(channelObj.get("action"));
                                //任一通道开启即视为设备开启
                                if (StringUtils.contrastIgnoreCase(action, "ON")) {
                                    isPowerOn = true;
                                }
                                childPowerStatusMap.put(channel, action);
                            }
                        }
                    }
                    // Both adapters are updated here, but only when the grid adapter is non-null,
                    // which assumes the list adapter exists whenever the grid adapter does.
                    if (groupRoomDeviceAdapter != null) {
                        groupRoomDeviceAdapter.updatePowerState(devId, isPowerOn);
                        groupRoomDeviceListAdapter.updatePowerState(devId, isPowerOn);
                    }
                    if (groupRoomDeviceListAdapter != null) {
                        HashMap childChannelNameMap = LocalDataManager.getInstance()
                                .getDevChildChannelNameMapFromLocal(devId);
                        // The map edited in place above is passed on together with the stored
                        // channel names, so the list shows the new per-channel states.
                        groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(devId, null, null,
                                childPowerStatusMap, childChannelNameMap);
                    }
                }
            }
        }
    }

    @Override
    public void queryDeviceListByPageInPid(String pid, BasePageResp pageResp) {
        HomeContract.View.super.queryDeviceListByPageInPid(pid, pageResp);
    }

    @Override
    public void queryDeviceTypeByPage(List deviceTypeList) {
        HomeContract.View.super.queryDeviceTypeByPage(deviceTypeList);
    }

    @Override
    public void queryOnceDevPropList() {
        HomeContract.View.super.queryOnceDevPropList();
    }

    @Override
    public void queryTime(boolean isSuccess, long time) {
        HomeContract.View.super.queryTime(isSuccess, time);
    }

    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp deviceResp, UserGroupResp groupResp) {
        HomeContract.View.super.quickSetWifiSuccess(deviceResp, groupResp);
    }

    public void removeDeviceFromRoomSuccess(GroupDeviceListResp deviceResp) {
        // The removal depends on how GroupDeviceListResp defines equality, because the passed
        // object may not be the same instance as the one held in the list.
        if (!mineDeviceList.isEmpty()) {
            mineDeviceList.remove(deviceResp);
        }
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.remove(deviceResp);
            groupRoomDeviceAdapter.notifyDataSetChanged();
        }
        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.remove(deviceResp);
            groupRoomDeviceListAdapter.notifyDataSetChanged();
        }
        // Checking for an empty list runs after every removal, so removing the last device
        // switches the page to its empty state.
        checkIfDeviceEmpty();
    }

    @Override
    public void removeUserSuccess(String userId) {
        HomeContract.View.super.removeUserSuccess(userId);
    }

    @Override
    public void requesting() {
        HomeContract.View.super.requesting();
    }

    @Override
    public void searchBleDevResult(XMBleInfo bleInfo) {
        HomeContract.View.super.searchBleDevResult(bleInfo);
    }

    @Override
    public void showRelease(boolean isShow, boolean isRelease) {
        HomeContract.View.super.showRelease(isShow, isRelease);
    }

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemInfo, int errorId) {
        HomeContract.View.super.showSystemInfo(isSuccess, systemInfo, errorId);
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
    public void syncBasicYearResult(boolean isSuccess, int errorId) {
        HomeContract.View.super.syncBasicYearResult(isSuccess, errorId);
    }

    @Override
    public void syncCompleted() {
        HomeContract.View.super.syncCompleted();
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
    public void syncListData(String devId) {
        HomeContract.View.super.syncListData(devId);
    }

    @Override
    public void upGradeResult(boolean isSuccess, int state, int progress, String msg) {
        HomeContract.View.super.upGradeResult(isSuccess, state, progress, msg);
    }

    @Override
    public void updateDevResult() {
        HomeContract.View.super.updateDevResult();
    }

    public void updateDevStateSuccess() {
        refreshData();
    }

    @Override
    public void updateDeviceBaseYearResult(boolean isSuccess, boolean isSync, int errorId) {
        HomeContract.View.super.updateDeviceBaseYearResult(isSuccess, isSync, errorId);
    }

    @Override
    public void updateUserGroup(boolean isSuccess) {
        HomeContract.View.super.updateUserGroup(isSuccess);
    }

    @Override
    public void updateUserSuccess(String userId) {
        HomeContract.View.super.updateUserSuccess(userId);
    }

}
