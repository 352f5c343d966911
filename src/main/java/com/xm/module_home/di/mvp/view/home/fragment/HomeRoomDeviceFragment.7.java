package com.xm.module_home.di.mvp.view.home.fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.DevMenuDialog;
import com.jf.arms.dialog.WhiteLightFunctionDlalog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.BlePermissionUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.IFunSDKResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.mobile.main.DataCenter;
import com.utils.LogUtils;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;
import java.util.HashMap;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

/**
 * @Description: 设备分组
 */
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View,IFunSDKResult,
        BaseDeviceListAdapter.BaseItemClickListener {

    private WhiteLightFunctionDlalog whiteLightFunctionDlalog;
    private Long lightBrightnessSendDataTime;
    private Long lightColorSendDataTime;
    private UserGroupResp userGroupResp;
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;//九宫格和列表
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;

    @Override
    public void onItemCloudPlayBackClickListener(final GroupDeviceListResp groupDeviceListResp, final boolean isOpen, final boolean isExpired) {
        // Any GIF guide shown for this device is cancelled in both layouts before the
        // cloud-storage branch runs, whichever layout is active.
        if(groupDeviceListResp != null) {
            if(groupRoomDeviceAdapter != null) {
                groupRoomDeviceAdapter.cancelGifGuide(groupDeviceListResp.getDeviceNo(),null);
            }

            if(groupRoomDeviceListAdapter != null) {
                groupRoomDeviceListAdapter.cancelGifGuide(groupDeviceListResp.getDeviceNo(),null);
            }
            // Three outcomes: cloud storage open and current plays back, open but expired goes to
            // the expiry handling, and not open goes to the not-opened handling.
            if(isOpen) {
                //开通云存储了
                if(isExpired) {
                    dealWithCloudPlayExpired(groupDeviceListResp);
                }else {
                    turnToCloudPlayBack(groupDeviceListResp);
                }
            }else{
                //没有开通云存储
                dealWithCloudPlayNotOpened(groupDeviceListResp);
            }
        }
    }


    @Override
    public void onItemDeleteListener(final int position, final GroupDeviceListResp groupDeviceListResp) {
        DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title) , getString(R.string.dev_list_delete_dev_tips));
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // A Bluetooth door lock must be restored over BLE instead of deleted through the
                // server. The permission check runs first, then the adapter must be switched on.
                // When it is off, the loading indicator is hidden again and a toast is shown.
                if(LocalDataManager.getInstance().isBleDoorlock(groupDeviceListResp)){
                    BlePermissionUtils.checkBlePermissionOpen(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                            if(BlePermissionUtils.checkBleToothOpen())
                            {
                                if(mPresenter != null) {
                                    mPresenter.restoreBleDoorLock(getContext(), groupDeviceListResp);
                                }
                            }else{
                                hideLoading();
                                ToastUtils.showShort(getContext(),R.string.ble_doorlock_open_blue_tooth_failed);
                            }
                        }
                    });
                }else{
                    // The loading indicator is shown before the presenter check, so a null
                    // presenter leaves it showing.
                    showLoading();
                    if(mPresenter != null) {
                        mPresenter.deleteDevice(groupDeviceListResp,true);
                    }
                }
            }
        });
        dialogUtil.show();
    }

    @Override
    public void onItemFeedClickListener(GroupDeviceListResp groupDeviceListResp) {//手动喂食
        if(groupDeviceListResp != null){
            String devId = groupDeviceListResp.getDeviceNo();
            // A tap is ignored while a feed is already in progress, so taps repeated during
            // feeding send no second command.
            if(LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) return;

            // A state of -1 is handled apart from the other states: the current device and channel
            // 0 are set in both DataCenter and LocalDataManager, and the feed page opens instead
            // of feeding at once. The route reads the id from the "devId" key.
            if(LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == -1) {
                DataCenter.getInstance().setCurDevId(devId);
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("devId",devId);
                ARouter.getInstance().build("/pet/feed/index").with(bundle).navigation();
                return;
            }
            // The FEEDING state is stored locally before the manual feed request, so a second tap
            // is caught by the check above. Nothing here changes anything when mPresenter is null.
            if(mPresenter != null) {
                // The stored feeding state is set only when the grid adapter exists, but the list
                // adapter's image is changed either way.
                if(groupRoomDeviceAdapter != null) {
                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId,PetConstant.FeedStatusEnum.FEEDING.getType());
                    groupRoomDeviceAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(),null);
                }
                if(groupRoomDeviceListAdapter != null) {
                    groupRoomDeviceListAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(),null);
                }
                mPresenter.feedByManual(groupDeviceListResp);
            }
        }
    }

    @Override
    public void onItemFunctionListener(final GroupDeviceListResp groupDeviceListResp) {//点击功能菜单
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您点击了设备");
        stringBuilder.append(groupDeviceListResp.getDeviceNo());
        stringBuilder.append("的功能菜单！");
        LogUtils.debugInfo("[APP_UI]->",stringBuilder.toString());
        // A new dialog is made on every menu tap and kept in the field, so the field always refers
        // to the most recently opened dialog.
        whiteLightFunctionDlalog = new WhiteLightFunctionDlalog(getActivity());
        whiteLightFunctionDlalog.setFunctionDataListener(new WhiteLightFunctionDlalog.FunctionDataListener() {
            @Override
            public void onMoveBrightnessThumb(GroupDeviceListResp groupDeviceListResp, int progress) {
                long nowTime = System.currentTimeMillis();
                // Moves on the brightness slider are throttled: a command is sent only when 300 ms
                // or more have passed since the last send, e.g. moves at 0, 120 and 310 ms send
                // only at 0 and 310. The timestamp is a Long and is unboxed here, so it must be
                // set before the first move or this comparison throws.
                if(nowTime - lightBrightnessSendDataTime >= 300) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("间隔300ms发送了滑动亮度:");
                    stringBuilder.append(progress);
                    LogUtils.debugInfo("[APP_HTTP]->",stringBuilder.toString());

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("changeMode", 1);
                    jsonObject1.put("r", 0);
                    jsonObject1.put("g", 0);
                    jsonObject1.put("b", 0);
                    jsonObject1.put("brightness", progress);
                    // The slide command carries both values; color temperature is read from the
                    // locally cached COLD_AND_WARM property so that only brightness changes. r, g
                    // and b are sent as 0 with changeMode 1.
                    jsonObject1.put("colorTemperature", LocalDataManager.getInstance().getPropValue(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.COLD_AND_WARM.getEventId()));
                    checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.SLIDE_CONTROL.getEventId(),jsonObject1,false);
                    lightBrightnessSendDataTime = nowTime;
                }
            }

            @Override
            public void onBrightNessKeyDownOrKeyUp(GroupDeviceListResp lightResp, int progress) {//白光亮度按下抬起都需要发一次
                long nowTime = System.currentTimeMillis();
                // Pressing or releasing the thumb resets the throttle clock, so a drag that starts
                // right after the press waits 300 ms before its first throttled send.
                lightBrightnessSendDataTime = nowTime;
                // This uses the outer groupDeviceListResp from onItemFunctionListener, not the
                // lightResp argument, so the command always targets the device whose menu was
                // opened.
                checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.WHITE_BRIGHTNESS.getEventId(),progress,true);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("点击亮度进度松开发送:");
                stringBuilder.append(progress);
                LogUtils.debugInfo("[APP_HTTP]->",stringBuilder.toString());
            }

            @Override
            public void onMoveColorThumb(GroupDeviceListResp groupDeviceListResp, int progress) {
                long nowTime = System.currentTimeMillis();
                // Same 300 ms throttle as brightness, but with its own timestamp, so brightness
                // and color sends do not hold each other back.
                if(nowTime - lightColorSendDataTime >= 300) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("间隔300ms发送了滑动色温:");
                    stringBuilder.append(progress);
                    LogUtils.debugInfo("[APP_HTTP]->",stringBuilder.toString());

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("changeMode", 1);
                    jsonObject1.put("r", 0);
                    jsonObject1.put("g", 0);
                    jsonObject1.put("b", 0);
                    // The mirror of the brightness case: brightness comes from the cached
                    // WHITE_BRIGHTNESS property and only the color temperature takes the slider
                    // value.
                    jsonObject1.put("brightness", LocalDataManager.getInstance().getPropValue(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.WHITE_BRIGHTNESS.getEventId()));
                    jsonObject1.put("colorTemperature", progress);
                    checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.SLIDE_CONTROL.getEventId(),jsonObject1,false);
                    lightColorSendDataTime = nowTime;
                }
            }

            @Override
            public void onColorKeyDownOrKeyUp(GroupDeviceListResp lightResp, int progress) {//白光色温按下抬起都需要发一次
                long nowTime = System.currentTimeMillis();
                lightColorSendDataTime = nowTime;
                // The outer device is used here as well, not lightResp; the final value goes out
                // as a plain int under COLD_AND_WARM rather than as a slide JSON.
                checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.COLD_AND_WARM.getEventId(),progress,true);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("点击色温进度松开发送:");
                stringBuilder.append(progress);
                LogUtils.debugInfo("[APP_HTTP]->",stringBuilder.toString());
            }

            @Override
            public void onSave(GroupDeviceListResp groupDeviceListResp) {

            }
        });
        // The device is attached after the listener is set and before the popup is shown.
        whiteLightFunctionDlalog.setGroupDeviceListResp(groupDeviceListResp);

        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(whiteLightFunctionDlalog)
                .show();
    }

    @Override
    public void onItemLongClickListener(int position, final GroupDeviceListResp groupDeviceListResp) {
        // The dialog is declared final so that onCancel can dismiss it from inside its own
        // listener.
        final DevMenuDialog devMenuDialog = new DevMenuDialog(getActivity(), groupDeviceListResp.getDeviceNo());

        devMenuDialog.setDevMenuListener(new DevMenuDialog.DevMenuListener() {
            @Override
            public void onCancel() {
                devMenuDialog.dismiss();
            }

            @Override
            public void onShareDev() {
                if(getContext() != null) {
                    // The share prompt is built from userGroupResp's group name; the field must be
                    // set before this menu item is used.
                    String format = String.format(getString(R.string.common_share_device_tip_android),userGroupResp.getGroupName());
                    DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title), format, getString(R.string.cancel), getString(R.string.common_invite));
                    dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            shareFamilyGroup();
                        }
                    });
                    dialogUtil.show();
                }
            }

            @Override
            public void onDelDev() {
                if(getContext() != null) {
                    DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.dev_list_delete_dev_tips));
                    dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Same confirm flow as onItemDeleteListener: a BLE door lock is
                            // restored, any other device is deleted with the flag true.
                            if(LocalDataManager.getInstance().isBleDoorlock(groupDeviceListResp)){
                                BlePermissionUtils.checkBlePermissionOpen(getActivity(), new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading();
                                        if(BlePermissionUtils.checkBleToothOpen())
                                        {
                                            if(mPresenter != null) {
                                                mPresenter.restoreBleDoorLock(getContext(),groupDeviceListResp);
                                            }
                                        }else{
                                            hideLoading();
                                            ToastUtils.showShort(getContext(),R.string.ble_doorlock_open_blue_tooth_failed);
                                        }
                                    }
                                });
                            }else{
                                showLoading();
                                if(mPresenter != null) {
                                    mPresenter.deleteDevice(groupDeviceListResp,true);
                                }
                            }
                        }
                    });
                    dialogUtil.show();
                }
            }

            @Override
            public void onMoveDevToRoom() {
                RoomSelectorActivity.start(getContext(), groupDeviceListResp);
            }

            @Override
            public void onCopyDevId() {
                // getActivity() is called without a null check, unlike the getContext() guards in
                // the other menu actions.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if(cm!=null){
                    cm.setText(groupDeviceListResp.getDeviceNo());
                    ToastUtils.showShort(getContext(),getString(R.string.settings_about_copy_success));
                }
            }

        });
        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(devMenuDialog)
                .show();
    }

    /**
     * A move request goes to the same room selector used by the long-press menu.
     */
    @Override
    public void onItemMoveListener(int position, GroupDeviceListResp deviceListResp) {
        RoomSelectorActivity.start(getContext(), deviceListResp);
    }

    @Override
    public void onItemPowerSwitchClickListener(GroupDeviceListResp groupDeviceListResp, boolean isChecked) {
        // Multi-sockets and panels get a single "SWITCH" toggle command for the whole device, and
        // every child channel is then shown as on. All other devices get an explicit "ON" or "OFF"
        // that matches isChecked.
        if(LocalDataManager.getInstance().isMultiSocket(groupDeviceListResp.getParentPid()) || LocalDataManager.getInstance().isPanel(groupDeviceListResp.getParentPid())){
            if(mPresenter != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("powerSwitch","SWITCH");
                HashMap<Integer, String> devChildPowerStatusMap = LocalDataManager.getInstance().getDevChildPowerStatusMapFromLocal(groupDeviceListResp.getDeviceNo());
                //所有子通道显示为打开
                HashMap<Integer, String> devChildPowerStatusMapNew = (HashMap<Integer, String>)devChildPowerStatusMap.clone();
                HashMap<Integer, String> devChildChannelNameMap = LocalDataManager.getInstance().getDevChildChannelNameMapFromLocal(groupDeviceListResp.getDeviceNo());

                // The keys are read back through objToInt and stored again with the same key, so
                // putting into the map while iterating only replaces values and adds no entries.
                for (Object o : devChildPowerStatusMapNew.keySet()) {
                    int index = JsonUtils.objToInt(o);
                    devChildPowerStatusMapNew.put(index, "ON");
                }
                mPresenter.jsonToDataWithTransType(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId(), groupDeviceListResp, jsonObject,null,false);

                // The grid and list adapters are both updated optimistically, before any reply
                // from the device. Only the list adapter shows child-channel state.
                if(groupRoomDeviceAdapter != null) {
                    groupRoomDeviceAdapter.updatePowerState(groupDeviceListResp.getDeviceNo(), isChecked);
                }

                if(groupRoomDeviceListAdapter != null) {
                    groupRoomDeviceListAdapter.updatePowerState(groupDeviceListResp.getDeviceNo(), isChecked);
                    groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(groupDeviceListResp.getDeviceNo(), null,null, devChildPowerStatusMapNew,devChildChannelNameMap);
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onItemPowerSwitchClickListener: 设备");
                stringBuilder.append(groupDeviceListResp.getDeviceNo());
                stringBuilder.append("的开关被点击了！");
                LogUtils.debugInfo("[APP_UI]->",stringBuilder.toString());
            }
        }else{
            if(mPresenter != null) {
                mPresenter.jsonToDataWithTransType(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId(), groupDeviceListResp, isChecked?"ON":"OFF",null,false);
                if(groupRoomDeviceAdapter != null) {
                    groupRoomDeviceAdapter.updatePowerState(groupDeviceListResp.getDeviceNo(), isChecked);
                }
                if(groupRoomDeviceListAdapter != null) {
                    groupRoomDeviceListAdapter.updatePowerState(groupDeviceListResp.getDeviceNo(),isChecked);
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onItemPowerSwitchClickListener: 设备");
                stringBuilder.append(groupDeviceListResp.getDeviceNo());
                stringBuilder.append("的开关被点击了！");
                LogUtils.debugInfo("[APP_UI]->",stringBuilder.toString());
            }
        }
    }
}
