package com.xm.module_home.di.mvp.view.home.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ViewUtils;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.manager.device.DevChannelManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View,IFunSDKResult,BaseDeviceListAdapter.BaseItemClickListener {

    private boolean isDefault = true;
    private GroupRoomResp groupRoomResp;
    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();
    private List<GroupDeviceListResp> shareDeviceList = new ArrayList<>();
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;


    /**
     * Wakes a sleeping device first and opens the monitor only from onSuccess, so live view never
     * starts before the device answers. A null device or a missing presenter makes this a silent
     * no-op.
     */
    private void weakUp(XMDevInfo xmDevInfo) {
        if (xmDevInfo == null) {
            return;
        }
        IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
        if (idrDevListPresenter == null) {
            return;
        }
        String devId = xmDevInfo.getDevId();
        String pid = xmDevInfo.getPid();
        idrDevListPresenter.weakUp(devId, new IDRDevListPresenter.WeakUpCallBack(getContext()) {
            @Override
            public void onSuccess(IDRManager idrManager) {
                dealWithMonitor(xmDevInfo);
                super.onSuccess(idrManager);
            }

            @Override
            public void onFail(int ret) {
                super.onFail(ret);
            }

            @Override
            public void onError(Message msg, MsgContent msgContent) {
                // The device id and pid are captured before the call, so the login check uses the
                // values the wake-up was started for.
                checkDevLoginResult(devId, pid, msg.what, msg.arg1);
                super.onError(msg, msgContent);
            }
        });
    }

    /**
     * Returns null when the fragment is detached, because getString needs a context; callers must
     * accept a null message.
     */
    private String showErrorMessage(int errorId) {
        String errorMsg = null;
        if(getContext() != null){
            errorMsg = getString(errorId);
        }
        return errorMsg;
    }


    /**
     * Loads the device list of the current home or room.
     */
    private void queryRoomDevList() {
        // In default (whole home) mode both own and shared devices are loaded, while a room loads
        // only its own devices. The local lists are shown at once and the server queries run in
        // parallel.
        if (mPresenter != null) {
            if (isDefault) {
                mineDeviceList = LocalDataManager.getInstance().getDevListFromGroup(groupRoomResp.userGroupId);
                shareDeviceList.addAll(LocalDataManager.getInstance().getShareDevList());
                mPresenter.getShareDevList(false);
                mPresenter.queryGroupDeviceById(groupRoomResp.userGroupId, "", 1, true, true);
            } else {
                mineDeviceList = LocalDataManager.getInstance().getDevListFromRoom(groupRoomResp.userGroupId, groupRoomResp.id);
                mPresenter.queryGroupDeviceById(groupRoomResp.userGroupId, groupRoomResp.id, 1, true, true);
            }
        }

        // After 800ms the lists are refilled from the locally cached device data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before it is refilled from the local cache, so
                        // entries added by the earlier load are not shown twice.
                        if (!mineDeviceList.isEmpty()) {
                            mineDeviceList.clear();
                        }
                        LogUtils.debugInfo("[APP_HTTP]->","800ms\u5ef6\u65f6\u5df2\u5230\uff0c\u91c7\u7528\u672c\u5730\u6570\u636e\u8986\u76d6\uff1a" + mineDeviceList.size());
                        // A non-empty room id means room mode. Otherwise the whole home is shown,
                        // and the shared list is rebuilt and its header shown only when it has
                        // entries.
                        if (!StringUtils.isStringNULL(groupRoomResp.id)) {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromRoom(groupRoomResp.userGroupId, groupRoomResp.id));
                            groupRoomDeviceAdapter.setList(mineDeviceList);
                            groupRoomDeviceListAdapter.setList(mineDeviceList);
                        } else {
                            if (!shareDeviceList.isEmpty()) {
                                shareDeviceList.clear();
                            }
                            // This reassigns mineDeviceList to a new list from the group instead
                            // of filling the one cleared above.
                            mineDeviceList = LocalDataManager.getInstance().getDevListFromGroup(groupRoomResp.userGroupId);
                            shareDeviceList.addAll(LocalDataManager.getInstance().getShareDevList());
                            if (!shareDeviceList.isEmpty()) {
                                binding.tvShareDev.setVisibility(View.VISIBLE);
                            } else {
                                binding.tvShareDev.setVisibility(View.GONE);
                            }
                            groupRoomDeviceAdapter.setList(mineDeviceList);
                            groupRoomDeviceListAdapter.setList(mineDeviceList);
                            groupShareDeviceAdapter.setList(shareDeviceList);
                            groupShareDeviceListAdapter.setList(shareDeviceList);
                        }
                        LogUtils.debugInfo("APP_HTTP","queryRoomDevList\uff1a" + mineDeviceList.size() + " isDefault:" + isDefault + "shareDevList: " + shareDeviceList.size());
                        checkIfDeviceEmpty();
                    }
                });
            }
        },800);
    }

    /**
     * devIds and types are parallel arrays, and index 0 describes the device that was clicked. For
     * multi-channel or NVR devices there must be one entry per channel.
     */
    private void openOldMonitor(String[] devIds, int[] types, XMDevInfo xmDevInfo) {
        if (getContext() == null) return;
        int devChnCount = JLinkSPUtil.getInt("device_chn_count_" + devIds[0], 0);
        int[] chnIds = new int[devIds.length];
        int[] dssStates = new int[devIds.length];
        GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(xmDevInfo.getDevId());
        if (AppConstant.isMultiChn(getContext(), devIds[0]) || AppConstant.isNVR(types[0])) {
            // Expands the arrays to the stored channel count and calls this method again. For
            // example, one id with a stored count of 4 becomes four copies of that id, and the
            // second call then passes this check.
            if (devIds.length != devChnCount) {
                String[] tempDevs = new String[devChnCount];
                int[] tempTypes = new int[devChnCount];
                Arrays.fill(tempDevs, devIds[0]);
                Arrays.fill(tempTypes, types[0]);
                openOldMonitor(tempDevs, tempTypes, xmDevInfo);
                return;
            }
            // Each channel takes its online state from the channel manager, with the DSS state
            // used as a fallback when that state is 0.
            for (int i = 0; i < devIds.length; i++) {
                devIds[i] = xmDevInfo.getDevId();
                chnIds[i] = i;
                dssStates[i] = DevChannelManager.getInstance().getChnState(xmDevInfo.getDevId(), i);
                if (dssStates[i] == 0) {
                    dssStates[i] = DevChannelManager.getInstance().getChnDssStateToInt(devIds[i], i);
                }
            }
        }
        hideLoading();
        // The current device and channel 0 are recorded before any screen is started, so the
        // screen that opens reads this device.
        DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
        DataCenter.getInstance().setCurChnId(0);
        LocalDataManager.getInstance().setCurrentDevId(devIds[0]);
        // Nothing opens when the device has no local info entry, although loading is already
        // hidden by this point.
        if (info != null) {
            if (LocalDataManager.getInstance().isDoorLock(info)) {
                if (LocalDataManager.getInstance().isIoTDoorLock(info)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", xmDevInfo.getDevId());
                    ARouter.getInstance().build("/monitorPortrait/index")
                            .with(bundle).withBoolean("espreusb", true)
                            .navigation();
                } else {
                    Intent intent;
                    if (LocalDataManager.getInstance().isSupportPortrait(devIds[0], info.getPid())) {
                        intent = new Intent(getContext(), DoorLockMonitorPortraitActivity.class);
                    } else {
                        intent = new Intent(getContext(), DoorLockMonitorActivity.class);
                    }
                    intent.putExtra("devIds", devIds);
                    intent.putExtra("devTypes", types);
                    startActivity(intent);
                }
            } else if (LocalDataManager.getInstance().isIOTDev(devIds[0]) && !LocalDataManager.getInstance().isTraditionDevWithPid(info.getParentPid())) {
                ToastUtils.showLong(getContext(), R.string.device_new_pid_not_find);
            } else {
                // More than one stored channel opens the multi-channel screen with per-channel ids
                // and states. Otherwise the single-channel monitor opens.
                if (devChnCount > 1) {
                    Intent intent = new Intent(getContext(), WbsMonitorActivity.class);
                    intent.putExtra("devChnIds", chnIds);
                    intent.putExtra("devChnStates", dssStates);
                    intent.putExtra("chnId", 0);
                    intent.putExtra("devIds", devIds);
                    intent.putExtra("devTypes", types);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MonitorActivity.class);
                    intent.putExtra("devIds", devIds);
                    intent.putExtra("devTypes", types);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void checkCloudPlayBackEnable(GroupDeviceListResp deviceResp, boolean canPlayBack, Long cloudExpiredTime) {
        if (canPlayBack) {
            if (cloudExpiredTime > 0) {
                long next = cloudExpiredTime - System.currentTimeMillis() / 1000;
                if (next <= 0) {
                    dealWithCloudPlayExpired(deviceResp);
                } else {
                    turnToCloudPlayBack(deviceResp);
                }
            } else {
                turnToCloudPlayBack(deviceResp);
            }
        } else {
            ToastUtils.showLong(getContext(), R.string.device_state_offline_tips);
        }
    }

    private void turnToCloudPlayBack(GroupDeviceListResp info) {
        if (info == null) return;
        if (mPresenter!=null){
            mPresenter.checkDevLoginForCloudServer(getActivity(),info,null);
        }
    }

    /**
     * Exactly one of the big-picture and list views is visible at a time. The data is refreshed
     * even when the binding is null.
     */
    public void changeShowDevMode(boolean isBigPictureMode) {
        if (binding != null) {
            if (!isBigPictureMode) {
                binding.ryDeviceListBigPicture.setVisibility(View.GONE);
                binding.ryShareDeviceListBigPicture.setVisibility(View.GONE);
                binding.ryShareDeviceList.setVisibility(View.VISIBLE);
                binding.ryDeviceList.setVisibility(View.VISIBLE);
            } else {
                binding.ryDeviceListBigPicture.setVisibility(View.VISIBLE);
                binding.ryShareDeviceListBigPicture.setVisibility(View.VISIBLE);
                binding.ryShareDeviceList.setVisibility(View.GONE);
                binding.ryDeviceList.setVisibility(View.GONE);
            }
        }
        refreshData();
    }

    /**
     * Only message 5071 is handled here. msgContent.str is the device id and arg1 is its new
     * state, and the cached device info is updated before the adapters redraw it. This method
     * always returns 0.
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5071:
                // When the adapters are not created yet, the state update is dropped, including
                // the cache update.
                if (null != groupRoomDeviceAdapter && null != groupRoomDeviceListAdapter) {
                    XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(msgContent.str);
                    if (xmDevInfo != null) {
                        xmDevInfo.setDevState(msg.arg1);
                    }
                    groupRoomDeviceAdapter.updateDevState(msgContent.str);
                    groupRoomDeviceListAdapter.updateDevState(msgContent.str);
                }
                break;
        }

        return 0;
    }

    @Override
    public void checkLightWorkMode(GroupDeviceListResp deviceResp, String eventToken, Object propValue, boolean isTrue) {
        // An empty or missing work mode makes this method do nothing. The mode is compared with
        // "White" without regard to case.
        String workMode = JsonUtils.objToString(LocalDataManager.getInstance().getPropValue(deviceResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.WORK_MODE.getEventId()));
        if (!StringUtils.isStringNULL(workMode)) {
            if (StringUtils.contrastIgnoreCase(workMode, "White")) {
                if (mPresenter != null) {
                    mPresenter.jsonToDataWithTransType(deviceResp.getDeviceNo(), eventToken, deviceResp, propValue, null, isTrue);
                }
            } else if (mPresenter != null) {
                // The work mode is switched to White first, and the property is sent only after
                // that switch succeeds.
                mPresenter.changeLightWorkMode(deviceResp, "White", new HomePresenter.OnJsonToDataWithTransListener() {
                    @Override
                    public void onChangeWorkModeSuccess() {
                        if (mPresenter != null) {
                            mPresenter.jsonToDataWithTransType(deviceResp.getDeviceNo(), eventToken, deviceResp, propValue, null, isTrue);
                        }
                    }
                }, true);
            }
        }
    }

    /**
     * The power is treated as on when any value in the map equals "ON" without regard to case, and
     * an empty map means off. Both adapters are updated with the same result.
     */
    public void changedPowerSwitchState(GroupDeviceListResp deviceResp, HashMap<Integer, String> stateMap) {
        boolean isOpened = false;
        Iterator<Integer> iterator = stateMap.keySet().iterator();
        while (iterator.hasNext()) {
            int eventId = JsonUtils.objToInt(iterator.next());
            if (StringUtils.contrastIgnoreCase(stateMap.get(eventId), "ON")) {
                isOpened = true;
                break;
            }
        }
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.updatePowerState(deviceResp.getDeviceNo(), isOpened);
        }

        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.updatePowerState(deviceResp.getDeviceNo(), isOpened);
        }
    }

    private void turnToCloudWeb(GroupDeviceListResp deviceResp, String type) {
        // Passes -1 as the default for param.
        turnToCloudWeb(deviceResp, type, -1);
    }

    private void turnToCloudWeb(GroupDeviceListResp deviceResp, String type,int param) {
        if (deviceResp == null) return;
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(deviceResp.getDeviceNo());
        if (xmDevInfo == null) {
            return;
        }
        // The current device is set before either branch, so the web page or the login check reads
        // this device.
        LocalDataManager.getInstance().setCurrentDevId(deviceResp.getDeviceNo());
        // The cellular data plan opens a web page directly. Any other type goes through the device
        // login check with the cloud server.
        if (StringUtils.contrastIgnoreCase("net.cellular", type)) {
            Intent webIntent;
            // The higher H5 version chooses the newer web activity; otherwise the old one is used.
            if (XUtils.isHigherVersionForH5()) {
                webIntent = new Intent(getActivity(), CloudWebActivity.class);
            } else {
                webIntent = new Intent(getActivity(), OldCloudWebActivity.class);
            }
            webIntent.putExtra("is_activity_destroy_sleep_dev", true);
            webIntent.putExtra("goodsType", "net.cellular");
            webIntent.putExtra("devId", deviceResp.getDeviceNo());
            startActivity(webIntent);
        }  else {
            if (mPresenter != null){
                mPresenter.checkDevLoginForCloudServer(getActivity(), deviceResp, type);
            }
        }
    }

}
