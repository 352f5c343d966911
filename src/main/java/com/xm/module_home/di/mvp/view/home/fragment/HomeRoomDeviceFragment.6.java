package com.xm.module_home.di.mvp.view.home.fragment;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ViewUtils;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.dialog.DevCloudServerMenuDialog;
import com.jf.arms.dialog.WhiteLightFunctionDlalog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.PeripheralResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.utils.LogUtils;
import com.xm.MoreClickManager;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

/**
 * 群组房间列表
 */
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {
    
    private GroupRoomResp groupRoomResp;
    
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    /*分享群组适配器*/
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    private WhiteLightFunctionDlalog whiteLightFunctionDlalog;
    
    private int currentPage;
    
    private HashMap<String, Timer> feedStateChangeTimerMap;
    
    private boolean mIsExpired;
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            // The grid or list mode is read again on each show, so a mode change made while this
            // fragment was hidden takes effect.
            boolean isListShow = JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST");
            changeShowDevMode(isListShow);
            refreshData();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevErrorTips(MessageWrap msg) {
        if (msg.requestCode == 5242887) {
            if (!isHidden()) {
                Bundle bundle = (Bundle) msg.message;
                String devId = bundle.getString("devId");
                String errorId = bundle.getString("errorId");
                Object errorMsg = bundle.getSerializable("errorMsg");
                // Only feeding errors are handled; other error ids pass through this handler with
                // no effect.
                if (StringUtils.contrastIgnoreCase(errorId, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_ERROR.getEventId())) {
                    if (errorMsg instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) errorMsg;
                        String findString = "";
                        // Each element is cast straight to JSONObject, and only entries with an
                        // "alarmMsg" key add a line to the text; an empty array leaves the text
                        // empty.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject subObj = (JSONObject) jsonArray.get(i);
                            if (subObj.containsKey("alarmMsg")) {
                                findString = findString + subObj.get("alarmMsg") + "\n";
                            }
                        }
                        
                        if (!StringUtils.isStringNULL(findString)) {
                            // Any non-empty alarm text marks the feeder's local feeding state as
                            // -1, and the icons are redrawn from that state.
                            LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, -1);
                            if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                
                                ViewUtils.runOnUiThread(() -> {
                                    groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                                });
                            }
                        }
                    }
                    // A feeding error ends the feed, so the pending timeout is cancelled and its
                    // slot cleared; the map keeps the key with a null value, and null is treated
                    // as no timer.
                    if (feedStateChangeTimerMap.get(devId) != null) {
                        LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已被取消");
                        feedStateChangeTimerMap.get(devId).cancel();
                        feedStateChangeTimerMap.put(devId, null);
                    }
                }
                
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevFunctionDataChange(MessageWrap msg) {
        if (msg.requestCode == 5242886) {
            if (!isHidden()) {
                Bundle bundle = (Bundle) msg.message;
                String devId = bundle.getString("devId");
                String funId = bundle.getString("funId");
                Object funValue = bundle.getSerializable("funValue");
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                if (groupDeviceListResp != null) {
                    // The new value is stored only for devices already known locally; the branches
                    // below still run for unknown ids.
                    LocalDataManager.getInstance().setPropValue(devId, funId, funValue);
                }
                if (StringUtils.contrastIgnoreCase(funId, DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId())) {//转换开关状态
                    parsePowerSwitchData(devId, funValue);
                } else if (StringUtils.contrastIgnoreCase(funId, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_STATUS.getEventId())) {
                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId,
                            JsonUtils.objToInt(funValue)
                    );
                    // ONLINE means feeding has finished, so any pending timeout for this device is
                    // dropped.
                    if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.ONLINE.getType()) {
                        if (feedStateChangeTimerMap.get(devId) != null) {
                            feedStateChangeTimerMap.get(devId).cancel();
                            feedStateChangeTimerMap.put(devId, null);
                        }
                        LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已被取消");
                        
                    } else if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) {
                        // At most one timeout timer runs per device: a second FEEDING report while
                        // a timer is pending starts no new one, so the 20 s window counts from the
                        // first report.
                        if (feedStateChangeTimerMap.get(devId) == null) {
                            Timer feedStateChangeTimer = new Timer();
                            feedStateChangeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The check is repeated here because a status report may have
                                    // moved the device out of FEEDING during the 20 s wait; only a
                                    // still-feeding device is reset to ONLINE.
                                    if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) {
                                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.ONLINE.getType());
                                        if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                            // run() executes on the Timer's background thread, so
                                            // the adapter refresh is posted back to the UI thread.
                                            ViewUtils.runOnUiThread(() -> {
                                                groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                                                groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                                            });
                                        }
                                        if (feedStateChangeTimerMap.get(devId) != null) {
                                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已到时");
                                            // The timer's own entry is cleared after it fires so
                                            // that the next FEEDING report can schedule a fresh
                                            // timer.
                                            feedStateChangeTimerMap.put(devId, null);
                                        }
                                    }
                                }
                            }, 20000);
                            feedStateChangeTimerMap.put(devId, feedStateChangeTimer);
                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器开始");
                        }
                        
                    }
                    
                    // The feeding icon is refreshed for every status value, including ones that
                    // neither cancel nor start a timer.
                    if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                        ViewUtils.runOnUiThread(() -> {
                            groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                            groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                        });
                    }
                } else {
                    if (groupRoomDeviceAdapter != null) {
                        groupRoomDeviceAdapter.updateDevFunctionData(devId);/*当设备功能属性变化时需局部刷新*/
                        
                    }
                    if (groupRoomDeviceListAdapter != null) {
                        groupRoomDeviceListAdapter.updateDevFunctionData(devId);/*当设备功能属性变化时需局部刷新*/
                    }
                    // The open white-light dialog is updated only when it belongs to the device
                    // that changed.
                    if (whiteLightFunctionDlalog != null && StringUtils.contrastIgnoreCase(devId, whiteLightFunctionDlalog.getGroupDeviceListResp().getDeviceNo())) {
                        whiteLightFunctionDlalog.setGroupDeviceListResp(groupDeviceListResp);/*白光功能*/
                    }
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevStateNeedRefresh(MessageWrap msg) {
        if (msg.requestCode == 2097156) {
            Bundle bundle = (Bundle) msg.message;
            if (bundle != null) {
                String devId = bundle.getString("devId");
                boolean isShareDev = bundle.getBoolean("isShare");
                // Shared devices live in separate adapters, so the isShare flag picks which pair
                // of adapters gets refreshed.
                if (!isShareDev) {/*不是分享的刷新列表*/
                    if (groupRoomDeviceAdapter != null) {
                        groupRoomDeviceAdapter.updateDevState(devId);
                    }
                    if (groupRoomDeviceListAdapter != null) {
                        groupRoomDeviceListAdapter.updateDevState(devId);
                    }
                } else {
                    if (groupShareDeviceAdapter != null) {
                        groupShareDeviceAdapter.updateDevState(devId);
                    }
                    if (groupShareDeviceListAdapter != null) {
                        groupShareDeviceListAdapter.updateDevState(devId);
                    }
                }
            }
            
            
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevListNeedRefresh(MessageWrap msg) {
        if (msg.requestCode == 2097155) {
            if (mPresenter != null) {
                // An empty room id queries the whole group with no room filter, and the shared
                // device list is reloaded as well.
                if (StringUtils.isStringNULL(groupRoomResp.getId())) {
                    mPresenter.queryGroupDeviceById(groupRoomResp.getUserGroupId(), "", currentPage, true, false);
                    mPresenter.getShareDevList(false);
                } else {
                    mPresenter.queryGroupDeviceById(groupRoomResp.getUserGroupId(), groupRoomResp.getId(), currentPage, true, false);
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevSleepStateChange(MessageWrap msg) {
        if (msg.requestCode == 5242884) {
            if (!isHidden()) {
                Bundle bundle = (Bundle) msg.message;
                String devId = bundle.getString("devId");
                String devStateStr = bundle.getString("deviceState");
                LogUtils.debugInfo("zyhdevstate", "devState onEventState Change:: " + devStateStr + " devStateStr " + devStateStr + "   devid " + devId);
                // A state report ends the add-device default period for this device: its pending
                // timer is cancelled and its map entry set to null.
                Timer timer = LocalDataManager.getInstance().isInAddDeviceDefaultTime(devId);
                if (timer != null) {
                    timer.cancel();
                    LocalDataManager.getInstance().getAddDeviceDefaultMap().put(devId, null);
                }
                // The lookup below scans only the grid adapter's data, so nothing is updated when
                // either adapter is missing or the list is empty.
                if (groupRoomDeviceAdapter == null || groupRoomDeviceListAdapter == null || groupRoomDeviceAdapter.getData().isEmpty()) {
                    return;
                }
                
                for (GroupDeviceListResp deviceListResp : groupRoomDeviceAdapter.getData()) {
                    if (StringUtils.contrast(deviceListResp.getDeviceNo(), devId)) {
                        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
                        // The state string is matched against each enum entry; a string with no
                        // match leaves the stored state and the IDR state unchanged, but the rows
                        // are still redrawn.
                        for (DeviceConstant.DevStateEnum devState : DeviceConstant.DevStateEnum.values()) {
                            if (StringUtils.contrast(devState.getDevState(), devStateStr)) {
                                int devState2 = devState.getDevStateType();
                                if (xmDevInfo != null) {
                                    xmDevInfo.setDevState(devState2);
                                }
                                if (mPresenter != null) {
                                    IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
                                    if (idrDevListPresenter != null) {
                                        // Device state types 4, 2/7, 5 and 6 are mapped to the IDR
                                        // codes 10000, 10003, 10005 and 10004; other types leave
                                        // the IDR state unchanged.
                                        if (devState2 == 4) {
                                            idrDevListPresenter.setIDRState(devId, 10000);
                                        } else if (devState2 == 2 || devState2 == 7) {
                                            idrDevListPresenter.setIDRState(devId, 10003);
                                        } else if (devState2 == 5) {
                                            idrDevListPresenter.setIDRState(devId, 10005);
                                        } else if (devState2 == 6) {
                                            idrDevListPresenter.setIDRState(devId, 10004);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        groupRoomDeviceAdapter.updateDevState(devId);
                        groupRoomDeviceListAdapter.updateDevState(devId);
                        
                        break;
                    }
                }
            }
        }
    }
    
    
    @Override
    public void onItemClickListener(int position, GroupDeviceListResp item, boolean isShardDev) {
        // Clicks that MoreClickManager reports as repeated for the same item are ignored, which
        // keeps one device from being opened twice.
        if (!MoreClickManager.getInstance().isMoreClick(item.hashCode())) {
            clickDevItem(item.getDeviceNo(), item.getParentPid());
        }
    }
    
    @Override
    public void onItemCloudClickListener(GroupDeviceListResp item) {
        DevCloudServerMenuDialog devCloudServerMenuDialog = new DevCloudServerMenuDialog(getActivity(), item.getDeviceNo());
        devCloudServerMenuDialog.setDevCloudServerMenuListener(new DevCloudServerMenuDialog.DevCloudServerMenuListener() {
            @Override
            public void onClickCloudServer(String cloudType, String cloudKey, boolean isSupport, boolean isExpired) {
                if (StringUtils.contrastIgnoreCase(cloudKey, "xmc.css.vid.support")) {//云存储-视频
                    // Video cloud storage opens playback only when it is supported and not
                    // expired; every other case goes to the purchase page.
                    if (isSupport && !isExpired) {/*支持并且没有过期，直接跳转到云播放*/
                        turnToCloudPlayBack(item);
                    } else {/*其他情况都跳转到购买界面*/
                        turnToCloudWeb(item, "xmc.css");
                    }
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "net.cellular.support")) {
                    turnToCloudWeb(item, "net.cellular");
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "xmc.voes.support")) {
                    // mIsExpired is true when the service is unsupported or expired, but only
                    // isExpired is sent as the 1/0 flag to the page.
                    mIsExpired = (!isSupport || isExpired) ? true : false;
                    turnToCloudWeb(item, "xmc.voes", isExpired ? 1 : 0);
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "pms.voes.support")) {
                    turnToCloudWeb(item, "pms.voes");
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "pms.sms.support")) {
                    turnToCloudWeb(item, "pms.sms");
                }
                
            }
        });
        
        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(devCloudServerMenuDialog)
                .show();
    }
    
    @Override
    public void onItemCloudMessageClickListener(GroupDeviceListResp item) {
        ARouter.getInstance().build("/dev/message/index")
                .withString("groupId", item.getUserGroupId())
                .withSerializable("device", item)
                .navigation();
    }
    
    
    /*============================================================开关========================================================================*/
    @Override
    public void onItemChildPowerSwitchClick(GroupDeviceListResp item, int channel, boolean isChecked) {
        // Only multi-socket and panel products have per-channel switches; clicks from other
        // products are ignored.
        if (LocalDataManager.getInstance().isMultiSocket(item.getParentPid()) || LocalDataManager.getInstance().isPanel(item.getParentPid())) {
            LogUtils.debugInfo("power status--> ", "sn: " + item.getDeviceNo() + " click timestamp: " + SystemClock.currentThreadTimeMillis());
            if (mPresenter != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("powerSwitch", isChecked ? "ON" : "OFF");
                jsonObject.put("channel", channel);
                // The peripherals are deep-cloned, so this read does not change the shared cached
                // object; it is used only to check that a child power map exists.
                PeripheralResp peripheraDeviceVo = (PeripheralResp) ArmsUtils.deepClone(LocalDataManager.getInstance().getDevPeripherals(item.getPid()));
                if (peripheraDeviceVo != null && peripheraDeviceVo.getChildPowerMap() != null) {
                    HashMap<Integer, String> childPowerMap;
                    //只有相应的通道被修改的需要更新
                    if (item.childPowerMap == null) {
                        // When the item has no channel map yet, a copy of the locally stored map
                        // is edited so the stored map itself stays unchanged.
                        childPowerMap = (HashMap<Integer, String>) LocalDataManager.getInstance().getDevChildPowerStatusMapFromLocal(item.getDeviceNo()).clone();
                    } else {
                        // Here the item's own map is changed in place, so the new channel state is
                        // also visible through the item.
                        childPowerMap = item.childPowerMap;
                    }
                    HashMap<Integer, String> childChannelMap = LocalDataManager.getInstance().getDevChildChannelNameMapFromLocal(item.getDeviceNo());
                    childPowerMap.put(channel, isChecked ? "ON" : "OFF");/*更新通道列表*/
                    // The command is sent before the list is updated, so the switch changes on
                    // screen without waiting for the device to confirm.
                    mPresenter.jsonToDataWithTransType(item.getDeviceNo(),
                            DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId(),
                            item,
                            jsonObject,
                            null,false);
                    if (groupRoomDeviceListAdapter != null) {
                        groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(item.getDeviceNo(), null, null, childPowerMap, childChannelMap);
                    }
                    changedPowerSwitchState(item, childPowerMap);
                }
            }
        }
    }
    


/*============================================================开关========================================================================*/
}
