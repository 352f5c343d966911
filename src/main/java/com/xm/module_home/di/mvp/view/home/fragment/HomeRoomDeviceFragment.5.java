package com.xm.module_home.di.mvp.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.blankj.utilcode.util.ViewUtils;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.constant.DeviceConstant$DevStateConstant$DevFunStatus;
import com.jf.arms.constant.PetConstant$FeedStatusEnum;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.mvp.IDevView$_CC;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lib.sdk.bean.StringUtils;
import com.manager.account.BaseAccountManager$OnDevStateListener;
import com.manager.account.XMAccountManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter$BaseItemClickListener;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract$View;
import com.xm.module_home.di.mvp.contract.home.HomeContract$View$_CC;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.home.R$string;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

//房间分组
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract$View,
        IFunSDKResult, BaseDeviceListAdapter$BaseItemClickListener {

    private HashMap<String, Timer> feedStateChangeTimerMap;
    private GroupRoomResp groupRoomResp;
    private int currentPage;
    private boolean isDefault = true;
    //我的房间设备列表
    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    //云服务是否过期
    private boolean mIsExpired;
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    private BaseAccountManager$OnDevStateListener h5DevStateListener;
    private BaseAccountManager$OnDevStateListener idrSleepDevStateListener;

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field so it exists before any send result arrives.
        // Pending timers are not cancelled on destroy.
        feedStateChangeTimerMap = new HashMap<>();
    }

    @Override
    public void initView(View view) {
        LogUtils.debugInfo("[APP_H5]->", "初始化房间设备子页面");
        //初始化配置
        init();
        //查询房间设备
        queryRoomDevList();
        // The grid or list mode is restored from preferences after the room devices are queried.
        changeShowDevMode(JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are unregistered from the account manager singleton so it does not keep
        // this fragment alive; setting them to null makes a second call do nothing.
        if (idrSleepDevStateListener != null) {
            XMAccountManager.getInstance().removeDevStateListener(idrSleepDevStateListener);
            idrSleepDevStateListener = null;
        }
        if (h5DevStateListener != null) {
            XMAccountManager.getInstance().removeDevStateListener(h5DevStateListener);
            h5DevStateListener = null;
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    public void initDevConfigResult(List list) {
        IDevView$_CC.$default$initDevConfigResult(this, list);
    }

    public void loadHomeSkeleton() {
        HomeContract$View$_CC.$default$loadHomeSkeleton(this);
    }

    public void moveDeviceToRoom(boolean success, String devId) {
        HomeContract$View$_CC.$default$moveDeviceToRoom(this, success, devId);
    }

    public void onChangeRandomUserResult(boolean success, int errorCode, String devId, String userName) {
        HomeContract$View$_CC.$default$onChangeRandomUserResult(this, success, errorCode, devId, userName);
    }

    @Override
    public void onChangeSwitchStateResult(boolean success, int state) {
        IDevView$_CC.$default$onChangeSwitchStateResult(this, success, state);
    }

    public void onDevSleepStateChange(String devId) {
        HomeContract$View$_CC.$default$onDevSleepStateChange(this, devId);
    }

    /**
     * 云服务登录设备结果，成功后跳转云服务页面或云回放页面
     */
    public void onDevLoginForCloudServerResult(boolean success, GroupDeviceListResp devInfo, String goodsType, int errorCode) {
        hideLoading();
        if (!success) {
            // -1 means the device has never been logged in and -2 means it is offline; other
            // failure codes show nothing beyond hiding the loading indicator.
            if (errorCode == -1) {
                new DialogUtil(getActivity(), getString(R$string.common_dialog_title),
                        getString(R$string.device_alarm_first_login_device_tips), true, true).show();
            } else if (errorCode == -2) {
                new DialogUtil(getActivity(), getString(R$string.common_dialog_title),
                        getString(R$string.device_alarm_dev_not_online_tips), true, true).show();
            }
        } else {
            Intent intent;
            // A non-null goodsType opens the cloud service web page, with the page class chosen by
            // the H5 version. A null goodsType opens cloud playback for today on channel 0.
            if (goodsType != null) {
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(getActivity(), CloudWebActivity.class);
                } else {
                    intent = new Intent(getActivity(), OldCloudWebActivity.class);
                }
                intent.putExtra("is_activity_destroy_sleep_dev", true);
                intent.putExtra("goodsType", goodsType);
                // The expiry flag is sent only for this goods type, as 1 or 0.
                if (TextUtils.equals(goodsType, "xmc.voes")) {
                    intent.putExtra("isExpired", mIsExpired ? 1 : 0);
                }
            } else {
                DataCenter.getInstance().setCurDevId(devInfo.getDeviceNo());
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devInfo.getDeviceNo());
                Calendar calendar = Calendar.getInstance();
                // The portrait player is used only when the device supports portrait and its
                // parent pid is not a two-lens view.
                if (LocalDataManager.getInstance().isSupportPortrait(devInfo.getDeviceNo(), devInfo.getPid())
                        && !LocalDataManager.getInstance().isTwoLensViewByPid(devInfo.getParentPid())) {
                    intent = new Intent(getContext(), CloudPlayBackPortraitActivity.class);
                } else {
                    intent = new Intent(getContext(), CloudPlayBackActivity.class);
                }
                intent.putExtra("year", calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so January is passed as 0.
                intent.putExtra("month", calendar.get(Calendar.MONTH));
                intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
            }
            intent.putExtra("devId", devInfo.getDeviceNo());
            startActivity(intent);
        }
    }

    @Override
    public void jsonToDataSendResult(String devId, boolean success, String eventName, Object data, int errorCode, String keyTag, int netType) {
        if (!success) {
            // Failures with net type 1 are dropped with no toast and no adapter update.
            if (netType == 1) {
                return;
            }
            // Credential errors branch by login kind: token-login devices get a tips dialog, while
            // the others get a password prompt that receives the event name and key tag.
            if (ErrorCodeManager.isDevUserAndPwdError(errorCode)) {
                boolean isTokenLoginDev = LocalDataManager.getInstance().isTokenLoginDev(devId);
                if (isTokenLoginDev) {
                    dealWithLoginErrorTips(devId);
                } else {
                    dealWithLoginErrorWithPwdInput(devId, errorCode, eventName, keyTag);
                }
            } else {
                // Only negative codes are shown; other failures still reach the per-event rollback
                // below.
                if (errorCode < 0) {
                    GroupDeviceListResp curDev = LocalDataManager.getInstance().getDevInfo(devId);
                    if (curDev != null) {
                        if (LocalDataManager.getInstance().isVideoPetFeed(curDev)) {
                            ToastUtils.showShort(getContext(), R$string.device_feed_send_failed);
                        } else {
                            ToastUtils.showShort(getContext(), ErrorCodeManager.getSDKStrErrorByNO(errorCode));
                        }
                    }
                }
            }


            // After a failed send, the UI is rolled back to the last known state: multi-socket and
            // panel devices reload child power states and names from local storage, while single
            // switches use the inverse of the value that was sent.
            if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant$DevStateConstant$DevFunStatus.POWER_SWITCH.getEventId())) {
                GroupDeviceListResp curDev = LocalDataManager.getInstance().getDevInfo(devId);
                if (curDev != null) {
                    if (LocalDataManager.getInstance().isMultiSocket(curDev.getParentPid()) || LocalDataManager.getInstance().isPanel(curDev.getParentPid())) {
                        //智能插线板/面板
                        HashMap<Integer, String> childPowerStatusMapFromLocal = LocalDataManager.getInstance().getDevChildPowerStatusMapFromLocal(devId);
                        HashMap<Integer, String> childChannelNameMapFromLocal = LocalDataManager.getInstance().getDevChildChannelNameMapFromLocal(devId);
                        if (groupRoomDeviceListAdapter != null) {
                            groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(devId, null,null, childPowerStatusMapFromLocal, childChannelNameMapFromLocal);
                            changedPowerSwitchState(curDev, childPowerStatusMapFromLocal);
                        }
                        if (groupShareDeviceListAdapter != null) {
                            groupShareDeviceListAdapter.updateChildPowerStateAndChannelName(devId, null,null, childPowerStatusMapFromLocal, childChannelNameMapFromLocal);
                            changedPowerSwitchState(curDev, childPowerStatusMapFromLocal);
                        }

                    } else {
                        //智能开关
                        if (groupRoomDeviceAdapter != null) {
                            // The failed command's value is inverted, so a failed "ON" shows the
                            // switch as off again.
                            groupRoomDeviceAdapter.updatePowerState(devId, !StringUtils.contrast(JsonUtils.objToString(data), "ON"));
                        }
                        if (groupRoomDeviceListAdapter != null) {
                            groupRoomDeviceListAdapter.updatePowerState(devId, !StringUtils.contrast(JsonUtils.objToString(data), "ON"));
                        }
                        if (groupShareDeviceAdapter != null) {
                            groupShareDeviceAdapter.updatePowerState(devId, !StringUtils.contrast(JsonUtils.objToString(data), "ON"));
                        }
                        if (groupShareDeviceListAdapter != null) {
                            groupShareDeviceListAdapter.updatePowerState(devId, !StringUtils.contrast(JsonUtils.objToString(data), "ON"));
                        }
                    }
                }

            } else if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant$DevStateConstant$DevFunStatus.MANUAL_FEED.getEventId())) {
                //变更喂食设备的喂食状态
                if (groupRoomDeviceListAdapter != null && groupRoomDeviceAdapter != null && groupShareDeviceListAdapter != null && groupShareDeviceAdapter != null) {
                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant$FeedStatusEnum.ONLINE.getType());
                    groupRoomDeviceAdapter.changeFeedingImage(devId,null);
                    groupRoomDeviceListAdapter.changeFeedingImage(devId,null);
                    groupShareDeviceAdapter.changeFeedingImage(devId,null);
                    groupShareDeviceListAdapter.changeFeedingImage(devId,null);
                }
            }  else if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant$DevStateConstant$DevFunStatus.COLD_AND_WARM.getEventId()) || StringUtils.contrastIgnoreCase(eventName, DeviceConstant$DevStateConstant$DevFunStatus.WHITE_BRIGHTNESS.getEventId())) {
                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null&& groupShareDeviceListAdapter != null&& groupShareDeviceAdapter != null) {
                    // This callback may arrive off the main thread, so adapter refreshes are
                    // posted to the UI thread.
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            groupRoomDeviceAdapter.updateDevFunctionData(devId);
                            groupRoomDeviceListAdapter.updateDevFunctionData(devId);
                            groupShareDeviceAdapter.updateDevFunctionData(devId);
                            groupShareDeviceListAdapter.updateDevFunctionData(devId);
                        }
                    });

                }
            }
        } else {
            if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant$DevStateConstant$DevFunStatus.MANUAL_FEED.getEventId())) {
                //手动喂食
                if (groupRoomDeviceListAdapter != null && groupRoomDeviceAdapter != null && groupShareDeviceListAdapter != null && groupShareDeviceAdapter != null) {
                    // A non-null key tag means the feed is reported done and the feeder goes back
                    // to online at once; with no key tag, the online state is restored only when
                    // the timeout timer fires.
                    if (keyTag != null) {
                        ToastUtils.showShort(getContext(), R$string.pet_feed_success);
                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant$FeedStatusEnum.ONLINE.getType());
                        groupRoomDeviceAdapter.changeFeedingImage(devId,null);
                        groupRoomDeviceListAdapter.changeFeedingImage(devId,null);
                        groupShareDeviceAdapter.changeFeedingImage(devId,null);
                        groupShareDeviceListAdapter.changeFeedingImage(devId,null);
                    } else {
                        // Only one timeout timer runs per device: a second success without a key
                        // tag while a timer is pending starts nothing new. The map entry is
                        // cleared to null when the timer fires, so the next feed can start a new
                        // one.
                        Timer changeFeedStateTimer = feedStateChangeTimerMap.get(devId);
                        if (changeFeedStateTimer == null) {
                            //喂食超时后恢复在线状态
                            Timer timer = new Timer();
                            // Runs on the Timer's own thread, not the UI thread. It only resets
                            // the state if the device is still FEEDING, so a state already changed
                            // elsewhere is left alone; the adapter updates are posted to the UI
                            // thread.
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    int devFeedingStateFromLocal = LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId);
                                    if (devFeedingStateFromLocal == PetConstant$FeedStatusEnum.FEEDING.getType()) {
                                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant$FeedStatusEnum.ONLINE.getType());
                                        // Only the two room adapters are checked here, yet all
                                        // four are used inside the posted runnable.
                                        if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                            ViewUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    groupRoomDeviceAdapter.changeFeedingImage(devId,null);
                                                    groupRoomDeviceListAdapter.changeFeedingImage(devId,null);
                                                    groupShareDeviceAdapter.changeFeedingImage(devId,null);
                                                    groupShareDeviceListAdapter.changeFeedingImage(devId,null);
                                                }
                                            });
                                        }
                                        if (feedStateChangeTimerMap.get(devId) != null) {
                                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已到时");
                                            // Puts null instead of removing the key, which the
                                            // null check above still treats as no pending timer.
                                            feedStateChangeTimerMap.put(devId, null);
                                        }
                                    }
                                }
                            };
                            int feedInterval = 3;
                            int sharedPreferenceByKeyForInt = JLinkSPUtil.getInt("PET_FEED_" + devId, feedInterval);
                            // Fires once after the stored interval times 4 plus 10 seconds; with
                            // the default interval of 3 that is (3*4+10)*1000 = 22000 ms. The
                            // interval is read per device under the key "PET_FEED_" + devId.
                            timer.schedule(timerTask, (sharedPreferenceByKeyForInt * 4 + 10) * 1000);
                            feedStateChangeTimerMap.put(devId, timer);
                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器开始：" + (sharedPreferenceByKeyForInt * 4 + 10) * 1000);
                        }
                    }
                }

            }

            // Any successful send clears the abnormal token-login flag for this device.
            JLinkSPUtil.putBoolean("dev_login_token_abnormal_" + devId, false);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap message) {
        switch (message.requestCode) {
            case 5242881:
                Bundle bundle = (Bundle) message.message;
                if (bundle != null && mPresenter!=null) {
                    ((HomePresenter)mPresenter).queryGroupDeviceById(groupRoomResp.getUserGroupId(), groupRoomResp.getId(), currentPage, true, false);
                    if (!isHidden()) {
                        ((HomePresenter)mPresenter).queryGroupDeviceById(groupRoomResp.getUserGroupId(), "", currentPage, true, true);
                    }
                }
                break;
        }
    }

    /**
     * 云存从服务器端删除设备后，刷新本地数据和界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevDelFromServer(MessageWrap message) {
        switch (message.requestCode) {
            case 2097165:
                if (message.message instanceof String) {
                    String devId = (String) message.message;
                    if (mPresenter != null) {
                        ((HomePresenter)mPresenter).clearDataAfterDevDel(devId);

                    }
                    if (groupRoomResp != null) {
                        if (!mineDeviceList.isEmpty()) {
                            mineDeviceList.clear();
                        }

                        // The default page, or a room with no id, lists the whole group's devices;
                        // otherwise only this room's devices are listed. The list is rebuilt from
                        // local data after the presenter has cleared the deleted device.
                        if (isDefault || StringUtils.isStringNULL(groupRoomResp.getId())) {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromGroup(groupRoomResp.getUserGroupId()));
                        } else {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromRoom(groupRoomResp.getUserGroupId(), groupRoomResp.getId()));
                        }
                        // The room adapters are not null-checked here, so this relies on init()
                        // having created them.
                        groupRoomDeviceAdapter.setList(mineDeviceList);
                        groupRoomDeviceListAdapter.setList(mineDeviceList);
                        groupRoomDeviceAdapter.updateDevState(devId);
                        groupRoomDeviceListAdapter.updateDevState(devId);
                        checkIfDeviceEmpty();
                    }
                }

                break;
        }
    }

    /**
     * 取消深睡眠 / 深睡眠状态变化后刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevDeepSleepCancel(MessageWrap message) {
        if (message.requestCode == 2097166) {
            // For 2097166 the payload is a device id; for 2097168 it is a Boolean, cast here
            // without a check, that picks the shared or the own-room adapters.
            String devId = (String) message.message;
            if (groupRoomDeviceAdapter != null) {
                groupRoomDeviceAdapter.cancelGifGuide(devId, null);
            }
            if (groupRoomDeviceListAdapter != null) {
                groupRoomDeviceListAdapter.cancelGifGuide(devId, null);
            }

        } else if (message.requestCode == 2097168) {
            boolean isGroupShareDevice = (boolean) message.message;
            if (!isGroupShareDevice) {
                if (groupRoomDeviceAdapter != null) {
                    groupRoomDeviceAdapter.updateDevListAndSort();
                }
                if (groupRoomDeviceListAdapter != null) {
                    groupRoomDeviceListAdapter.updateDevListAndSort();

                }
            } else {
                if (groupShareDeviceAdapter != null) {
                    groupShareDeviceAdapter.updateDevListAndSort();
                }
                if (groupShareDeviceListAdapter != null) {
                    groupShareDeviceListAdapter.updateDevListAndSort();

                }
            }
        }
    }
}
