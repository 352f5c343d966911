package com.xm.module_home.di.mvp.view.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigManager;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.main.DataCenter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.xm.MoreClickManager;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.module_home.di.mvp.view.home.activity.HomeAddDeviceActivity;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

/**
 * 房间列表页面
 **/

public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {

    private boolean isDefault = true;
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    private UserGroupResp userGroupResp;
    private boolean isInit;

    /**
     * Size of the device and type arrays handed to the monitor page. It is public and non-final,
     * so other classes can change it.
     */
    public static int MONITOR_MAX=4;

    public static HomeRoomDeviceFragment newInstance() {
        HomeRoomDeviceFragment fragment = new HomeRoomDeviceFragment();
        return fragment;
    }

    private GroupRoomResp groupRoomResp;

    /**
     * Everything from here on runs only when the fragment has arguments. "isDefault", "key" (the
     * room) and "userGroup" are read from them, and isInit is set even when no arguments exist.
     */
    private void init() {
        isInit = true;
        Bundle args = getArguments();
        if (null != args) {
            isDefault = getArguments().getBoolean("isDefault");
            groupRoomResp = (GroupRoomResp) args.getSerializable("key");
            userGroupResp= (UserGroupResp) args.getSerializable("userGroup");


            // Room and share lists each get a grid adapter and a big-picture list adapter. The
            // last constructor flag marks the share variants, and all four share the presenter's
            // IDR device-list presenter.
            if (mPresenter != null) {
                groupRoomDeviceAdapter = new GroupRoomDeviceAdapter(getActivity(), binding.ryDeviceList, mPresenter.getIdrDevListPresenter(), false);
                groupRoomDeviceListAdapter = new GroupRoomDeviceListAdapter(getActivity(), binding.ryDeviceListBigPicture, mPresenter.getIdrDevListPresenter(), false);
                
                groupShareDeviceAdapter = new GroupRoomDeviceAdapter(getActivity(), binding.ryShareDeviceList, mPresenter.getIdrDevListPresenter(), true);
                groupShareDeviceListAdapter = new GroupRoomDeviceListAdapter(getActivity(), binding.ryShareDeviceListBigPicture, mPresenter.getIdrDevListPresenter(), true);
            }
            binding.smlDevice.setEnableRefresh(true);
            // Pull-to-refresh is on and load-more is off, so onLoadMore below is never triggered.
            binding.smlDevice.setEnableLoadMore(false);
            groupRoomDeviceAdapter.setItemClickListener(this);
            groupRoomDeviceListAdapter.setItemClickListener(this);
            groupShareDeviceAdapter.setItemClickListener(this);
            groupShareDeviceListAdapter.setItemClickListener(this);
            binding.ryDeviceList.setAdapter(groupRoomDeviceAdapter);
            binding.ryDeviceListBigPicture.setAdapter(groupRoomDeviceListAdapter);
            binding.ryShareDeviceList.setAdapter(groupShareDeviceAdapter);
            binding.ryShareDeviceListBigPicture.setAdapter(groupShareDeviceListAdapter);
            // Nested scrolling is switched off on all four lists, so scrolling is handled by the
            // enclosing refresh layout.
            binding.ryShareDeviceList.setNestedScrollingEnabled(false);
            binding.ryShareDeviceListBigPicture.setNestedScrollingEnabled(false);
            binding.ryDeviceList.setNestedScrollingEnabled(false);
            binding.ryDeviceListBigPicture.setNestedScrollingEnabled(false);
            binding.ivHomeAddDeviceAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps on the same view within MoreClickManager's window are ignored,
                    // so the add-device page cannot open twice.
                    if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        return;
                    }
                    // Without a group from the arguments there is nowhere to add the device, so
                    // the user is asked to choose a room first.
                    if (userGroupResp==null){
                        ToastUtils.showShort(getContext(), R.string.family_room_choose);
                        return;
                    }
                    // The group is flagged for adding before it is passed to
                    // HomeAddDeviceActivity.
                    userGroupResp.setGroupAdd(true);
                    HomeAddDeviceActivity.start(requireContext(),userGroupResp);
                }
            });
            
            binding.smlDevice.setReboundDuration(300);
            binding.smlDevice.setOnMultiListener(new OnMultiListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                    // Releasing the pull header posts this event code with false. onRefresh posts
                    // the same code with true, so the two calls always come in pairs per pull.
                    Log.e(TAG, "onHeaderMoving: 锁住");
                    EventBus.getDefault().post(new MessageWrap(2097163, false));
                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderFinish(RefreshHeader header, boolean success) {

                }

                @Override
                public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterFinish(RefreshFooter footer, boolean success) {

                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {

                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // The refresh animation is finished right away. The real reload happens
                    // through the event posted below, not inside this layout.
                    binding.smlDevice.finishRefresh();
                    EventBus.getDefault().post(new MessageWrap(2097163, true));
                    // Pulls less than 3000 ms after the parent HomeFragment's last pull time are
                    // rejected with a message and no reload request is sent. The throttle only
                    // applies when the parent is a HomeFragment.
                    if (getParentFragment() instanceof HomeFragment) {
                        if (System.currentTimeMillis() - ((HomeFragment) getParentFragment()).getPullRefreshTime() < 3000) {
                            showMessage(showErrorMessage(R.string.common_pull_refresh_frequently));
                            return;
                        }
                    }

                    // The reload request carries this room's userGroupId, so the receiver can
                    // reload only this group.
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupRoomResp.userGroupId);
                    EventBus.getDefault().post(new MessageWrap(2097154, bundle));
                }

                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

                }
            });
        }
    }

    /**
     * Opens live view for one device. It returns quietly when the device is null or has no cached
     * entry in LocalDataManager.
     */
    private void dealWithMonitor(XMDevInfo xmDevInfo) {
        if (xmDevInfo == null) {
            return;
        }

        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(xmDevInfo.getDevId());
        if (groupDeviceListResp == null) {
            return;
        }

        // Doorbell-type devices skip the channel-count logic entirely and always open on channel
        // 0. The current device is recorded in both DataCenter and LocalDataManager before
        // navigating, so the target page can read it.
        if (LocalDataManager.getInstance().isIOTDoorBell(groupDeviceListResp)) {
            DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
            DataCenter.getInstance().setCurChnId(0);
            LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());



            Bundle bundle = new Bundle();
            bundle.putSerializable("devId", xmDevInfo.getDevId());

            // The route depends on whether this device id and product id pair supports the
            // portrait layout. Both routes receive the same "devId" bundle.
            if (LocalDataManager.getInstance().isSupportPortrait(xmDevInfo.getDevId(), groupDeviceListResp.getPid())) {
                ARouter.getInstance().build("/monitorPortrait/index")
                        .with(bundle)
                        .navigation();
            } else {
                ARouter.getInstance().build("/monitor/index")
                        .with(bundle)
                        .navigation();
            }

        } else {
            //走原来的监控页面
            String[] devIds=new String[MONITOR_MAX];
            int[] devTypes=new int[MONITOR_MAX];
            devIds[0] = xmDevInfo.getDevId();
            devTypes[0] = xmDevInfo.getDevType();


            // The channel count is cached per device under "device_chn_count_" + devId, e.g.
            // "device_chn_count_ABC123", and defaults to 0 when nothing has been stored.
            int currChnCount = JLinkSPUtil.getInt("device_chn_count_" + devIds[0],0);

            // Low-power devices get a count of 1 written straight into the cache, so they never go
            // through the channel query below. The value is persisted, so later taps skip this
            // branch too.
            if (currChnCount<=0) {
                if (LocalDataManager.getInstance().isLowPowerDev(xmDevInfo.getDevId())) {
                    currChnCount=1;
                    JLinkSPUtil.putInt("device_chn_count_"+devIds[0],currChnCount);
                }
            }

            // A positive count (cached or just set) opens the monitor at once. Zero or a negative
            // value means the count is unknown, and the device must be asked before the page can
            // open.
            if (currChnCount > 0) {
                openOldMonitor(devIds, devTypes, xmDevInfo);
            } else {
                // The loading indicator shown here is cleared only in onFunSDKResult. onFailed and
                // onSuccess do not hide it themselves.
                showLoading();
                DeviceManager.getInstance().getChannelInfo(xmDevInfo.getDevId(), new DevConfigManager.OnDevConfigResultListener() {
                    @Override
                    public void onFunSDKResult(Message msg, MsgContent msgContent) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String devId, int errorId, String jsonName, int msgId) {
                        checkDevLoginResult(devId, xmDevInfo.getPid(), errorId,msgId);
                    }

                    @Override
                    public void onSuccess(String devId, int msgId, Object object) {
                        SDK_ChannelNameConfigAll channelNameConfigAll = (SDK_ChannelNameConfigAll) object;
                        // The count from the device is cached before the monitor opens, so the
                        // next tap on this device takes the direct path above.
                        JLinkSPUtil.putInt("device_chn_count_" + xmDevInfo.getDevId(), channelNameConfigAll.nChnCount);

                        openOldMonitor(devIds, devTypes, xmDevInfo);
                    }

                });
            }
        }
    }

    /**
     * Handles a tap on a device that has an IDR state. It returns without action when the device
     * or the IDR presenter is null.
     */
    private void dealWithIdrDev(XMDevInfo xmDevInfo) {
        if (xmDevInfo ==null) {
            return;
        }
        IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
        if (idrDevListPresenter == null) {
            return;
        }
        String devId = xmDevInfo.getDevId();
        int state = idrDevListPresenter.getIDRState(devId);

        // The state codes come from IDRDevListPresenter. Every branch either hides the loading
        // indicator or leaves it to the server callback, because a tap may already be showing it.
        // Any state not listed falls through to opening the monitor directly.
        switch (state) {
            case 10002:
                hideLoading();
                weakUp(xmDevInfo);
                break;
            case 10003:
                // Only devices that IDRManager reports as not woken are re-checked with the
                // server. Otherwise, state 10003 behaves like the default branch.
                if (IDRManager.isUnWakeUp(devId)) {
                    idrDevListPresenter.getDevStateFromServer(devId, new IDRManagerCallBack() {
                        @Override
                        public void onStartWakeUp() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            hideLoading();
                            // A non-Integer result is handled the same as an unrecognised state
                            // and shows the wake-up guide.
                            if (object instanceof Integer) {
                                Integer intObject = (Integer) object;
                                // Only the room adapters are refreshed here; the share adapters
                                // are left as they are.
                                groupRoomDeviceAdapter.updateDevState(xmDevInfo.getDevId());
                                groupRoomDeviceListAdapter.updateDevState(xmDevInfo.getDevId());
                                // Server states 0, 1 and 2 let the monitor open. Any other value
                                // shows the guide instead.
                                if (intObject == 1 || intObject == 2 || intObject == 0) {
                                    dealWithMonitor(xmDevInfo);
                                }else {
                                    String gifUri = LocalDataManager.getInstance().getGuideUrlFromLocal(xmDevInfo.getPid());
                                    if (null != gifUri) {
                                        // The guide GIF is shown in whichever adapter matches the
                                        // current display mode: the grid adapter when
                                        // "IS_CURRENT_MODE_LIST" is false, the big-picture list
                                        // adapter when it is true.
                                        if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST",false)) {
                                            if (groupRoomDeviceAdapter != null) {
                                                groupRoomDeviceAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                            }
                                        }else {
                                            if (groupRoomDeviceListAdapter != null) {
                                                groupRoomDeviceListAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                            }
                                        }
                                    } else {
                                        // With no locally cached guide URL, the presenter is asked
                                        // to fetch one for this device instead.
                                        if (mPresenter != null) {
                                            GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                            mPresenter.getGuideGif(deviceListResp, false);
                                        }
                                    }
                                }
                            }else {
                                String gifUri = LocalDataManager.getInstance().getGuideUrlFromLocal(xmDevInfo.getPid());
                                if (null != gifUri) {
                                    if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST",false)) {
                                        if (groupRoomDeviceAdapter != null) {
                                            groupRoomDeviceAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                        }
                                    }else {
                                        if (groupRoomDeviceListAdapter != null) {
                                            groupRoomDeviceListAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                        }
                                    }
                                } else {
                                    if (mPresenter != null) {
                                        GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                        mPresenter.getGuideGif(deviceListResp, false);
                                    }
                                }
                            }
                        }

                        // A server error and a failure both end in the wake-up guide, so the user
                        // always gets some response after the loading indicator closes.
                        @Override
                        public void onError(Message msg, MsgContent msgContent) {
                            hideLoading();

                            String gifUri = LocalDataManager.getInstance().getGuideUrlFromLocal(xmDevInfo.getPid());
                            if (null != gifUri) {
                                if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST",false)) {
                                    if (groupRoomDeviceAdapter != null) {
                                        groupRoomDeviceAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                    }
                                }else {
                                    if (groupRoomDeviceListAdapter != null) {
                                        groupRoomDeviceListAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                    }
                                }
                            } else {
                                if (mPresenter != null) {
                                    GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                    mPresenter.getGuideGif(deviceListResp, false);
                                }
                            }
                        }

                        @Override
                        public void onFail(int error) {
                            hideLoading();

                            String gifUri = LocalDataManager.getInstance().getGuideUrlFromLocal(xmDevInfo.getPid());
                            if (null != gifUri) {
                                if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST",false)) {
                                    if (groupRoomDeviceAdapter != null) {
                                        groupRoomDeviceAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                    }
                                }else {
                                    if (groupRoomDeviceListAdapter != null) {
                                        groupRoomDeviceListAdapter.showGifGuide(devId, gifUri, getActivity(), false, null);
                                    }
                                }
                            } else {
                                if (mPresenter != null) {
                                    GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                    mPresenter.getGuideGif(deviceListResp, false);
                                }
                            }
                        }
                    });
                } else {
                    hideLoading();
                    dealWithMonitor(xmDevInfo);
                }
                break;
            // State 10005 goes straight to the guide without asking the server.
            case 10005:
                hideLoading();
                String gifUri2 = LocalDataManager.getInstance().getGuideUrlFromLocal(xmDevInfo.getPid());
                if (null != gifUri2) {
                    if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST",false)) {
                        if (groupRoomDeviceAdapter != null) {
                            groupRoomDeviceAdapter.showGifGuide(devId, gifUri2, getActivity(), false, null);
                        }
                    }else {
                        if (groupRoomDeviceListAdapter != null) {
                            groupRoomDeviceListAdapter.showGifGuide(devId, gifUri2, getActivity(), false, null);
                        }
                    }
                } else {
                    if (mPresenter != null) {
                        GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                        mPresenter.getGuideGif(deviceListResp, false);
                    }
                }
                break;
            // State 10004 shows a "wake up later" message and posts the device id with isShare =
            // false, so subscribers know the request came from a room list and not from the shared
            // list.
            case 10004:
                hideLoading();
                showMessage(showErrorMessage(R.string.device_wake_up_later));
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putBoolean("isShare", false);
                EventBus.getDefault().post(new MessageWrap(2097156, bundle));
                break;

            default:
                hideLoading();
                dealWithMonitor(xmDevInfo);
                break;
        }
    }

    /**
     * Launches the launcher activity of a fixed external package in a new task. If that app is not
     * installed, startActivity throws ActivityNotFoundException, and a toast is shown instead.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(getContext(), R.string.family_member_check_wechat_uninstall);
        }
    }

}
