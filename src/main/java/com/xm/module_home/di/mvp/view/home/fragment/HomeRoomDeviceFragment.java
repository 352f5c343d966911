package com.xm.module_home.di.mvp.view.home.fragment;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.basic.G;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.base.h5.H5WebViewActivity;
import com.jf.arms.dialog.WhiteLightFunctionDlalog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.utils.LogUtils;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.JLinkSPUtil;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.device.config.DevConfigManager;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.xm.MoreClickManager;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.mvp.view.home.activity.HomeAddDeviceActivity;
import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import com.blankj.utilcode.util.ViewUtils;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.utils.JsonUtils;
import com.mobile.utils.XUtils;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.manager.device.DevChannelManager;
import java.util.Arrays;
import java.util.Iterator;
import com.blankj.utilcode.util.ClipboardUtils;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.DeviceTokenResp;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.jf.arms.mvp.IDevViewDefaults;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.xm.module_home.di.mvp.contract.home.HomeContractViewDefaults;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import java.util.Calendar;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.SystemClock;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.DevCloudServerMenuDialog;
import com.jf.arms.resp.PeripheralResp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import android.content.ClipboardManager;
import android.content.Context;
import com.jf.arms.dialog.DevMenuDialog;
import com.jf.arms.utils.BlePermissionUtils;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jf.arms.base.CommonShareByAccountActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BottomShareDialog;
import com.jf.arms.resp.BasePageResp;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.manager.device.idr.IDRStateResult;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;



/**
 * @Description: 房屋
 */
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {

    /**
     * Slot count for the device and type arrays built in dealWithMonitor; openOldMonitor replaces
     * those arrays with larger ones when a multi-channel device or NVR has a different cached
     * channel count. The field is public, static and not final, so any code can change it, and
     * every later monitor launch uses the new size.
     */
    public static int MONITOR_MAX = 4;//多开数量

    /**
     * 300 ms, the same window that the white-light slider callbacks in onItemFunctionListener
     * write as a literal when they throttle commands.
     */
    private final int LIGHT_DATA_SEND_PERIOD = 300;

    /**
     * Read from the "isDefault" argument in init. When true the page covers the whole group:
     * queryRoomDevList also loads shared devices, queryGroupDeviceById forwards results to the
     * parent HomeFragment, and checkIfDeviceEmpty hides the parent's skeleton. Nothing in this
     * class sets it back to false, so the skeleton call repeats on every check.
     */
    private boolean isDefault = true;//是不是首次加载，第一次加载时需要 关闭 外面的骨架屏

    /**
     * Page index passed to the re-queries made from the EventBus handlers. It stays 1 because
     * nothing in this class changes it, and queryRoomDevList passes a literal 1.
     */
    private int currentPage = 1;
    /**
     * Device id to its pending feeding-timeout Timer. A null value and a missing key both mean no
     * timer is running, and every check here tests for null, so entries are reset with put(devId,
     * null) rather than removed. Created in onCreate, before any event handler can read it.
     */
    private HashMap<String, Timer> feedStateChangeTimerMap;
    /**
     * Adapters for the user's own devices: the grid adapter backs ryDeviceList and the list
     * adapter backs ryDeviceListBigPicture. Both receive the same mineDeviceList, and most state
     * updates go to both, so switching layout needs no reload.
     */
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    /**
     * Shared-device adapters, built with the last constructor flag set to true; they get data only
     * on whole-group pages, from getShareDevListResult or the delayed local reload.
     */
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    /**
     * Room or group descriptor from the "key" argument. userGroupId names the group; an empty id
     * means the page shows the whole group and a non-empty id means one room. queryRoomDevList and
     * the event handlers read its fields, so the argument must be set before initView.
     */
    private GroupRoomResp groupRoomResp = null;

    /**
     * Group from the "userGroup" argument. It is used for door lock navigation, the add-device
     * button, the share prompt and invite codes; the add and share paths show a toast when it is
     * null.
     */
    private UserGroupResp userGroupResp = null;

    /**
     * Current own-device rows. queryRoomDevList and the delayed reload sometimes replace the
     * reference with a list from LocalDataManager and sometimes clear and refill it, so each
     * change is followed by setList on both own adapters to keep them pointing at the current
     * object.
     */
    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();
    /**
     * Shared-device rows, cleared and refilled from LocalDataManager.getShareDevList; whether it
     * is empty also decides the visibility of the tvShareDev header.
     */
    private List<GroupDeviceListResp> shareDeviceList = new ArrayList<>();

    private boolean isInit = false;

    /**
     * Only one H5 listener is registered at a time: clickDevItem removes the previous one before
     * building a new one, and onDestroy removes the last.
     */
    private BaseAccountManager.OnDevStateListener h5DevStateListener;// H5设备 查询设备在线结果

    /**
     * Built once, on first use in receiverIDRSleep, and reused for every later server query;
     * onDestroy unregisters it.
     */
    private BaseAccountManager.OnDevStateListener idrSleepDevStateListener;// 休眠设备 唤醒状态监听

    /**
     * Set from the cloud service menu for the xmc.voes entry, true when the service is unsupported
     * or expired. It is sent as the int extra "isExpired" when onDevLoginForCloudServerResult
     * opens that service page.
     */
    private boolean mIsExpired = false;//是否过期

    /**
     * Millisecond timestamps of the last colour-temperature and brightness commands. Slider moves
     * send only when 300 ms have passed since the stored time; press and release events send at
     * once and reset it.
     */
    private Long lightColorSendDataTime = 0L;
    private Long lightBrightnessSendDataTime = 0L;

    /**
     * The most recent white-light dialog, kept so onEventBusDevFunctionDataChange can push fresh
     * device data into it when the same device's properties change.
     */
    private WhiteLightFunctionDlalog whiteLightFunctionDlalog;

    /**
     * 检查是否设备为空
     */
    private void checkIfDeviceEmpty() {
        // Shows the add-device panel only when both the own and shared lists are empty; one shared
        // device is enough to hide it. Called after every list change so the panel and the
        // parent's skeleton follow the data.
        boolean empty = false;
        if (mineDeviceList.isEmpty() && shareDeviceList.isEmpty()) {
            empty = true;
        }
        if (empty) {
            binding.clAddDeviceAll.setVisibility(View.VISIBLE);
        } else {
            binding.clAddDeviceAll.setVisibility(View.GONE);
        }
        // While isDefault holds, each call asks the parent HomeFragment to hide its skeleton; a
        // child fragment hosted by any other parent skips this.
        if (isDefault && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).hideHomeSkeleton();
        }
    }

    //检查设备登录结果
    private void checkDevLoginResult(String devID, String pid, int saveNum, int retCode) {

        // Handles a failed device login for the click flows. Without a cached group entry it does
        // nothing. The codes that lead to a password dialog first retry once with the
        // server-stored user name and password through setLocalDevPwd and clickDevItem; after that
        // the dialog appears, and its resend callback calls clickDevItem again. A fixed set of
        // other codes opens the old monitor directly, and any remaining code shows the SDK error
        // text.
        FunSDK.DevGetLocalUserName(devID);
        GroupDeviceListResp groupDevInfo = LocalDataManager.getInstance().getDevInfo(devID);
        boolean canLocalConn = true;
        // A device missing from the map counts as retryable. queryGroupDeviceById seeds every
        // listed device with true and never overwrites an entry, and a retry stores false, so each
        // device gets at most one stored-credential retry for the fragment's life.
        if (isCanTryDevPwdFromServerMap.containsKey(devID)) {
            canLocalConn = isCanTryDevPwdFromServerMap.get(devID);
        }

        if (groupDevInfo != null) {
            XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devID);
            SDBDeviceInfo sdbDeviceInfo;
            // Without a device-center entry a blank SDBDeviceInfo is used, so the password dialog
            // still gets an object that carries the group's device name.
            if (xmDevInfo != null) {
                sdbDeviceInfo = xmDevInfo.getSdbDevInfo();
            } else {
                sdbDeviceInfo = new SDBDeviceInfo();
            }
            G.SetValue(sdbDeviceInfo.st_1_Devname, groupDevInfo.getDeviceName());
            // 注意！！！！！ 添加设备重试，然后失败的话 isCanTryDevPwdFromServerMap 中没有 devID 的数据，但实际是要重试的
            if (retCode == -11301 || retCode == -11318 || retCode == -11314) {
                if (canLocalConn) {
                    String decodePwd;
                    // An 8-character stored password is sent with the MD5_ prefix: a stored
                    // "abcdefgh" becomes "MD5_abcdefgh", 12 characters long. A password of any
                    // other length is sent as stored.
                    if (groupDevInfo.getDevPassWord().length() == 8) {// 8 位密码加 MD5_ 前缀使用
                        decodePwd = "MD5_" + groupDevInfo.getDevPassWord();
                    } else {
                        decodePwd = groupDevInfo.getDevPassWord();
                    }
                    // 使用服务器保存的用户名密码重试登录，之后不再重试
                    DeviceManager.getInstance().setLocalDevPwd(groupDevInfo.getDeviceNo(), groupDevInfo.getDevUserName(),
                            decodePwd);
                    // The flag is cleared before the retry, so if the stored credentials fail as
                    // well, the next pass through here takes the dialog branch instead of retrying
                    // again and again.
                    isCanTryDevPwdFromServerMap.put(groupDevInfo.getDeviceNo(), false);
                    clickDevItem(devID, pid);
                } else {
                    hideLoading();
                    // Mode 2 with the input_device_psd title. Each resend from the dialog restarts
                    // the whole click flow through clickDevItem, so a correct password reaches the
                    // same routing as a normal tap.
                    XMPromptDlg.onShowPasswordErrorDialog(getActivity(), sdbDeviceInfo, saveNum,
                            FunSDK.TS("input_device_psd"), 2, true, new PwdErrorManager.OnRepeatSendMsgListener() {
                                @Override
                                public void onSendMsg(int times) {
                                    clickDevItem(devID, pid);
                                }
                            }, false);
                }

            } else if (retCode == -11302) {
                // Same single retry as above; only the dialog differs, using mode 1 with the
                // TR_Dlg_User_Exit_Title text.
                if (canLocalConn) {
                    String decodePwd;
                    if (groupDevInfo.getDevPassWord().length() == 8) {// 8 位密码加 MD5_ 前缀使用
                        decodePwd = "MD5_" + groupDevInfo.getDevPassWord();
                    } else {
                        decodePwd = groupDevInfo.getDevPassWord();
                    }
                    // 使用服务器保存的用户名密码重试登录，之后不再重试
                    DeviceManager.getInstance().setLocalDevPwd(groupDevInfo.getDeviceNo(), groupDevInfo.getDevUserName(),
                            decodePwd);
                    isCanTryDevPwdFromServerMap.put(groupDevInfo.getDeviceNo(), false);
                    clickDevItem(devID, pid);
                    return;
                } else {
                    hideLoading();
                    //修改设备密码
                    XMPromptDlg.onShowPasswordErrorDialog(getActivity(), sdbDeviceInfo, saveNum,
                            FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true, new PwdErrorManager.OnRepeatSendMsgListener() {
                                @Override
                                public void onSendMsg(int times) {
                                    clickDevItem(devID, pid);
                                }
                            }, false);
                }

            } else if (retCode == -11406 || retCode == -11405 || retCode == -11404 || retCode == -11403 || retCode == -400009) {
                // These codes skip further login handling and open the old monitor with this
                // single device and its type.
                hideLoading();//隐藏等待窗口
                int devType = xmDevInfo.getDevType();
                openOldMonitor(new String[]{devID}, new int[]{devType}, xmDevInfo);
            } else {
                // Any other code ends with a long toast of the SDK's text for that number.
                hideLoading();//隐藏等待窗口
                String strError = ErrorCodeManager.getSDKStrErrorByNO(retCode);
                ToastUtils.showLong(getContext(), strError);
            }
        }
    }

    /**
     * Device id to whether a login may still retry with the server-stored credentials;
     * checkDevLoginResult moves a flag from true to false, and queryGroupDeviceById adds new
     * devices as true.
     */
    private HashMap<String, Boolean> isCanTryDevPwdFromServerMap = new HashMap<>();

    //点击设备，根据设备类型进入对应页面
    private void clickDevItem(String devId, String pid) {
        // Routes a tapped device to its page. The checks run in a fixed order: debug devices,
        // new-style door locks, then, for a state other than 0, the H5 page, BLE feeder, video
        // feeder, DIY camera, BLE door lock or monitor path, and finally the offline handling.
        // Reordering them changes the page for a device that matches two checks. Nothing happens
        // if DevDataCenter has no entry for devId.
        new JLinkPushManager().isAlarmLinked(devId);
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
        GroupDeviceListResp groupDevInfo = LocalDataManager.getInstance().getDevInfo(devId);
        if (xmDevInfo != null) {
            if (LocalDataManager.getInstance().isDebugDev(xmDevInfo.getDevId())) {
                dealWithH5Activity(devId, pid, xmDevInfo, groupDevInfo);
            } else if (LocalDataManager.getInstance().isNewDoorLockHomeDev(groupDevInfo)) {
                // Defaults to -1 and becomes 2 for an IoT door lock or 1 for a traditional one by
                // parent pid; the value travels as the "doorlockType" extra.
                int doorLockType = -1;
                if (LocalDataManager.getInstance().isIoTDoorLock(groupDevInfo)) {
                    doorLockType = 2;
                } else if (LocalDataManager.getInstance().isTraditionalDoorLock(groupDevInfo.getParentPid())) {
                    doorLockType = 1;
                }
                // Each branch here that opens a device page first sets the current device and
                // channel 0 in DataCenter and in LocalDataManager.
                DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devId);
                Bundle bundle = new Bundle();
                bundle.putString("devId", xmDevInfo.getDevId());
                bundle.putSerializable("group", userGroupResp);
                ARouter.getInstance().build("/monitor/doorlock/index").with(bundle).withInt("doorlockType", doorLockType)
                        .navigation();
            } else if (xmDevInfo.getDevState() != 0) {
                // A device with a non-empty UI URL is opened as an H5 page instead of a native
                // one.
                if (groupDevInfo.getUiUrl() != null && !groupDevInfo.getUiUrl().isEmpty()) {
                    // With state mask 64 the device state is refreshed from the server before the
                    // page opens; any other mask opens it at once.
                    if (xmDevInfo.getDevStateInfo().getDevStateMask() == 64) {
                        // 先从服务器更新设备状态，再打开 H5 页面
                        showLoading();
                        if (isAdded()) {
                            // A new listener is built for every click so that it compares
                            // against the devId, pid and device objects of this click. The
                            // previous one is unregistered first.
                            if (h5DevStateListener != null) {
                                XMAccountManager.getInstance().removeDevStateListener(h5DevStateListener);
                            }
                            {
                                // A one-element array serves as a mutable flag that the anonymous
                                // listener can change. Updates for other devices are ignored, and
                                // after the first matching update later callbacks return at once,
                                // so one click opens the H5 page at most once.
                                final boolean[] isDealt = new boolean[]{false};
                                h5DevStateListener = new BaseAccountManager.OnDevStateListener() {
                                    @Override
                                    public void onUpdateDevState(String updateDevId) {
                                        if (isDealt[0] || !devId.equals(updateDevId)) {
                                            return;
                                        }
                                        isDealt[0] = true;
                                        hideLoading();
                                        dealWithH5Activity(devId, pid, xmDevInfo, groupDevInfo);
                                    }

                                    @Override
                                    public void onUpdateCompleted() {
                                    }
                                };
                            }
                            // The H5 page opens from onUpdateDevState when the server answers for
                            // this device; the loading dialog stays until then.
                            XMAccountManager.getInstance().updateDevStateFromServer(h5DevStateListener, devId);
                        }
                    } else {
                        dealWithH5Activity(devId, pid, xmDevInfo, groupDevInfo);
                    }
                } else if (LocalDataManager.getInstance().isBLEPetFeed(groupDevInfo)) {
                    // BLE feeders open the feeder page with the device id; no device login is
                    // attempted on this path.
                    DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", devId);
                    ARouter.getInstance().build("/pet/feed/index").with(bundle).navigation();
                } else if (LocalDataManager.getInstance().isVideoPetFeed(groupDevInfo)) {
                    DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", devId);
                    // The portrait feeder monitor is used only when the device supports portrait
                    // and is not fisheye; otherwise the landscape feeder monitor opens.
                    if (LocalDataManager.getInstance().isSupportPortrait(devId, xmDevInfo.getPid(), pid)
                            && !LocalDataManager.getInstance().isFishEyeByDevId(getContext(), devId)) {
                        ARouter.getInstance().build("/feed/porMonitor/index").with(bundle).navigation();
                    } else {
                        ARouter.getInstance().build("/feed/monitor/index").with(bundle).navigation();
                    }
                } else if (LocalDataManager.getInstance().isDIYCamera(groupDevInfo)) {
                    // DIY cameras open their own route with the device id.
                    DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", devId);
                    ARouter.getInstance().build("/diy/camera/index").with(bundle).navigation();
                } else if (LocalDataManager.getInstance().isBleDoorlock(groupDevInfo)) {
                    // A shared BLE door lock whose share has expired gets a toast instead of its
                    // page.
                    if (groupDevInfo.isSharedDevice() && groupDevInfo.isExpired()) {
                        ToastUtils.showShort(getContext(), R.string.common_dev_share_expired);
                        return;
                    }
                    DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", devId);
                    ARouter.getInstance().build("/doorlock/index").with(bundle).navigation();
                } else {
                    // Loading is shown here and dismissed by the hideLoading calls inside
                    // dealWithIdrDev and openOldMonitor or in the callbacks those start.
                    showLoading();
                    if (LocalDataManager.getInstance().isLowPowerDev(xmDevInfo.getDevId())) {
                        dealWithIdrDev(xmDevInfo);
                    } else {
                        dealWithMonitor(xmDevInfo);
                    }
                }
            } else {
                // 设备离线：支持云视频时检查云回放，否则提示离线
                SysDevAbilityInfoBean sysDevAbilityInfo = SysAbilityManager.getInstance()
                        .getSysDevAbilityFromLocal(devId);
                // Offline devices use the locally cached abilities. With cloud video supported,
                // checkCloudPlayBackEnable receives the enable flag and an expiry in seconds
                // parsed from the string value, which is "0" when the key is absent. Without the
                // ability or without a cache entry, a toast says the device is offline.
                if (sysDevAbilityInfo != null) {
                    if ((Boolean) sysDevAbilityInfo.getConfig("xmc.css.vid.support")) {
                        checkCloudPlayBackEnable(groupDevInfo,
                                (Boolean) sysDevAbilityInfo.getConfig("xmc.css.vid.enable"),
                                Long.parseLong(sysDevAbilityInfo.getConfig("xmc.css.vid.expirationtime", "0")
                                        .toString()));
                    } else {
                        ToastUtils.showLong(getContext(), R.string.device_state_offline_tips);
                    }
                } else {
                    ToastUtils.showLong(getContext(), R.string.device_state_offline_tips);
                }
            }
        }
    }

    //打开 H5 设备页面
    final void dealWithH5Activity(String devId, String pid, XMDevInfo xmDevInfo, GroupDeviceListResp groupDevInfo) {
        // Without an active network a toast ends the call. A NullPointerException from the lookup
        // is printed, and the method then carries on as if a network were present.
        try {
            if (((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
                ToastUtils.showShort(getContext(), R.string.common_jvss_error);
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Debug devices open their UI URL without the credential check below.
        if (LocalDataManager.getInstance().isDebugDev(devId)) {
            H5WebViewActivity.start(getContext(), groupDevInfo.getUiUrl(), groupDevInfo);
            return;
        }
        // A device with no admin token, no user name and no password gets a login-error dialog.
        // Any one of the three is enough to open the page with its UI URL after marking the device
        // as current.
        if (StringUtils.isStringNULL(groupDevInfo.getAdminToken()) && StringUtils.isStringNULL(groupDevInfo.getDevUserName())
                && StringUtils.isStringNULL(groupDevInfo.getDevPassWord())) {
            new DialogUtil(getContext(), getString(R.string.common_dialog_title),
                    getString(R.string.device_login_error_tips1), true, true).show();
        } else {
            LocalDataManager.getInstance().setCurrentDevId(groupDevInfo.getDeviceNo());
            String uiUrl = groupDevInfo.getUiUrl();
            LogUtils.debugInfo("tmpurl uiUrl===222>> ", "uiUrl-->>  " + uiUrl);
            H5WebViewActivity.start(getContext(), uiUrl, groupDevInfo);
        }
    }




    public static HomeRoomDeviceFragment newInstance() {
        // Returns a fragment with no arguments. The caller must set "isDefault", "key" and
        // "userGroup" before the view is created, because init configures nothing when
        // getArguments returns null.
        HomeRoomDeviceFragment fragment = new HomeRoomDeviceFragment();
        return fragment;
    }


    private void init() {
        // isInit is set even when there are no arguments.
        isInit = true;
        Bundle args = getArguments();
        if (null != args) {
            isDefault = getArguments().getBoolean("isDefault");
            groupRoomResp = (GroupRoomResp) args.getSerializable("key");
            userGroupResp= (UserGroupResp) args.getSerializable("userGroup");


            // The four adapters are built only when the presenter is already injected; they share
            // its IDR list presenter, and the last constructor flag marks the two shared-device
            // adapters.
            if (mPresenter != null) {
                groupRoomDeviceAdapter = new GroupRoomDeviceAdapter(getActivity(), binding.ryDeviceList, mPresenter.getIdrDevListPresenter(), false);
                groupRoomDeviceListAdapter = new GroupRoomDeviceListAdapter(getActivity(), binding.ryDeviceListBigPicture, mPresenter.getIdrDevListPresenter(), false);
                
                groupShareDeviceAdapter = new GroupRoomDeviceAdapter(getActivity(), binding.ryShareDeviceList, mPresenter.getIdrDevListPresenter(), true);
                groupShareDeviceListAdapter = new GroupRoomDeviceListAdapter(getActivity(), binding.ryShareDeviceListBigPicture, mPresenter.getIdrDevListPresenter(), true);
            }
            // Pull-to-refresh is on and load-more is off, so the list is loaded as one page.
            binding.smlDevice.setEnableRefresh(true);
            binding.smlDevice.setEnableLoadMore(false);
            groupRoomDeviceAdapter.setItemClickListener(this);
            groupRoomDeviceListAdapter.setItemClickListener(this);
            groupShareDeviceAdapter.setItemClickListener(this);
            groupShareDeviceListAdapter.setItemClickListener(this);
            binding.ryDeviceList.setAdapter(groupRoomDeviceAdapter);
            binding.ryDeviceListBigPicture.setAdapter(groupRoomDeviceListAdapter);
            binding.ryShareDeviceList.setAdapter(groupShareDeviceAdapter);
            binding.ryShareDeviceListBigPicture.setAdapter(groupShareDeviceListAdapter);
            binding.ryShareDeviceList.setNestedScrollingEnabled(false);
            binding.ryShareDeviceListBigPicture.setNestedScrollingEnabled(false);
            binding.ryDeviceList.setNestedScrollingEnabled(false);
            binding.ryDeviceListBigPicture.setNestedScrollingEnabled(false);
            binding.ivHomeAddDeviceAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MoreClickManager filters repeated taps keyed on the view's hash code, so a
                    // quick double tap starts the add-device page once.
                    if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        return;
                    }
                    if (userGroupResp==null){
                        ToastUtils.showShort(getContext(), R.string.family_room_choose);
                        return;
                    }
                    // The group is flagged with setGroupAdd(true) before it is handed to the
                    // add-device page.
                    userGroupResp.setGroupAdd(true);
                    HomeAddDeviceActivity.start(requireContext(),userGroupResp);
                }
            });
            
            // The layout springs back over 300 ms after a pull.
            binding.smlDevice.setReboundDuration(300);
            binding.smlDevice.setOnMultiListener(new OnMultiListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                    // Releasing the header posts event 2097163 with false; onRefresh posts the
                    // same code with true.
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
                    // The spinner is closed at once; the reload itself is requested through event
                    // 2097154 below, so the layout never waits on the network.
                    binding.smlDevice.finishRefresh();
                    EventBus.getDefault().post(new MessageWrap(2097163, true));
                    if (getParentFragment() instanceof HomeFragment) {
                        // Pulls within 3000 ms of the parent's last pull time are refused with a
                        // toast: a pull 2000 ms after the last one stops here, one 3500 ms after
                        // goes on. The check applies only when the parent is a HomeFragment.
                        if (System.currentTimeMillis() - ((HomeFragment) getParentFragment()).getPullRefreshTime() < 3000) {
                            showMessage(showErrorMessage(R.string.common_pull_refresh_frequently));
                            return;
                        }
                    }

                    // The group id travels in a Bundle under "groupId" with event 2097154; the
                    // reload is done by whichever subscriber handles that code.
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

    private void dealWithMonitor(XMDevInfo xmDevInfo) {
        // Returns early when the device-center entry or the cached group entry is missing.
        if (xmDevInfo == null) {
            return;
        }

        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(xmDevInfo.getDevId());
        if (groupDeviceListResp == null) {
            return;
        }

        // IoT doorbells go straight to the new monitor route, portrait when supported, without the
        // channel-count step below.
        if (LocalDataManager.getInstance().isIOTDoorBell(groupDeviceListResp)) {
            DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
            DataCenter.getInstance().setCurChnId(0);
            LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());



            Bundle bundle = new Bundle();
            bundle.putSerializable("devId", xmDevInfo.getDevId());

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
            // Arrays sized MONITOR_MAX with only slot 0 filled; the other slots stay null and 0
            // unless openOldMonitor rebuilds them for a multi-channel device.
            int[] devTypes=new int[MONITOR_MAX];
            devIds[0] = xmDevInfo.getDevId();
            devTypes[0] = xmDevInfo.getDevType();


            // Channel count cached per device under "device_chn_count_" plus the device id; 0
            // means it is not known yet.
            int currChnCount = JLinkSPUtil.getInt("device_chn_count_" + devIds[0],0);

            // A low-power device with no cached count is taken as single-channel and the 1 is
            // stored, so the channel query below is skipped for it now and on later taps.
            if (currChnCount<=0) {
                if (LocalDataManager.getInstance().isLowPowerDev(xmDevInfo.getDevId())) {
                    currChnCount=1;
                    JLinkSPUtil.putInt("device_chn_count_"+devIds[0],currChnCount);
                }
            }

            // With a known count the monitor opens at once; otherwise the channel configuration is
            // fetched first. Example: nothing cached and the device reports nChnCount 4, so 4 is
            // stored and openOldMonitor then reads it back from the preference.
            if (currChnCount > 0) {
                openOldMonitor(devIds, devTypes, xmDevInfo);
            } else {
                showLoading();
                DeviceManager.getInstance().getChannelInfo(xmDevInfo.getDevId(), new DevConfigManager.OnDevConfigResultListener() {
                    @Override
                    public void onFunSDKResult(Message msg, MsgContent msgContent) {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String devId, int errorId, String jsonName, int msgId) {
                        // A configuration failure goes through checkDevLoginResult, with errorId
                        // passed as the save-number argument and msgId as the return code.
                        checkDevLoginResult(devId, xmDevInfo.getPid(), errorId,msgId);
                    }

                    @Override
                    public void onSuccess(String devId, int msgId, Object object) {
                        // The reply is cast to SDK_ChannelNameConfigAll. Its count is cached
                        // before openOldMonitor runs because openOldMonitor reads the count from
                        // the preference, not from this object.
                        SDK_ChannelNameConfigAll channelNameConfigAll = (SDK_ChannelNameConfigAll) object;
                        JLinkSPUtil.putInt("device_chn_count_" + xmDevInfo.getDevId(), channelNameConfigAll.nChnCount);

                        openOldMonitor(devIds, devTypes, xmDevInfo);
                    }

                });
            }
        }
    }

    private void dealWithIdrDev(XMDevInfo xmDevInfo) {
        // Chooses by the IDR state held in the list presenter: 10002 wakes the device, 10003 may
        // ask the server first, 10005 shows the guide animation, 10004 shows the
        // device_wake_up_later message, and any other value opens the monitor as for a normal
        // device. Returns early without a device entry or list presenter.
        if (xmDevInfo ==null) {
            return;
        }
        IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
        if (idrDevListPresenter == null) {
            return;
        }
        String devId = xmDevInfo.getDevId();
        int state = idrDevListPresenter.getIDRState(devId);

        switch (state) {
            // 10002: loading is hidden and the device is woken; weakUp opens the monitor when
            // waking succeeds.
            case 10002:
                hideLoading();
                weakUp(xmDevInfo);
                break;
            case 10003:
                // The server is asked for the current state only when IDRManager.isUnWakeUp
                // returns true; otherwise the monitor opens directly.
                if (IDRManager.isUnWakeUp(devId)) {
                    idrDevListPresenter.getDevStateFromServer(devId, new IDRManagerCallBack() {
                        @Override
                        public void onStartWakeUp() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            hideLoading();
                            // An Integer state of 0, 1 or 2 opens the monitor after both own
                            // adapters redraw the row; any other value shows the guide animation
                            // instead.
                            if (object instanceof Integer) {
                                Integer intObject = (Integer) object;
                                groupRoomDeviceAdapter.updateDevState(xmDevInfo.getDevId());
                                groupRoomDeviceListAdapter.updateDevState(xmDevInfo.getDevId());
                                if (intObject == 1 || intObject == 2 || intObject == 0) {
                                    dealWithMonitor(xmDevInfo);
                                }else {
                                    // Guide animation lookup, repeated in each fallback below: a
                                    // URL cached for the pid is shown by the grid adapter or, when
                                    // IS_CURRENT_MODE_LIST is true, by the list adapter. With
                                    // nothing cached the presenter fetches it, and
                                    // getGuideGifResult stores and shows it.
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
                            }else {
                                // A result that is not an Integer also falls back to the guide
                                // animation.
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

                        @Override
                        public void onError(Message msg, MsgContent msgContent) {
                            hideLoading();

                            // An SDK error from the server query takes the same guide fallback.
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

                            // A generic failure takes the same guide fallback.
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
            // 10005 sends no query and shows the guide animation directly.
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
            // 10004: after the toast, event 2097156 with isShare false makes
            // onEventBusDevStateNeedRefresh redraw this device's own rows.
            case 10004:
                hideLoading();
                showMessage(showErrorMessage(R.string.device_wake_up_later));
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putBoolean("isShare", false);
                EventBus.getDefault().post(new MessageWrap(2097156, bundle));
                break;

            // Any other state opens the monitor like a normal device.
            default:
                hideLoading();
                dealWithMonitor(xmDevInfo);
                break;
        }
    }

    private void getWechatApi() {
        // Starts the launcher activity of the external app named in the ComponentName, in a new
        // task. If that app is not installed, ActivityNotFoundException is caught and a toast is
        // shown instead.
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





    private void weakUp(XMDevInfo xmDevInfo) {
        // Asks the list presenter to wake the device. On success the monitor opens before the base
        // callback runs; on error the login handling runs first, with msg.what passed as the
        // save-number argument and msg.arg1 as the return code.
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
                checkDevLoginResult(devId, pid, msg.what, msg.arg1);
                super.onError(msg, msgContent);
            }
        });
    }

    private String showErrorMessage(int errorId) {
        // Returns null while the fragment has no context, so getString is not called on a detached
        // fragment.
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
        // Whole-group pages start from the cached group and shared lists and ask the presenter for
        // both the shared list and the group's devices. Room pages start from the cached room list
        // and query that room only. Without a presenter nothing is queried, but the delayed reload
        // below still runs.
        if (mPresenter != null) {
            if (isDefault) {
                // addAll on shareDeviceList relies on it being empty at this first load; later
                // refills clear it first.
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
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, such as the main thread in initView. The runOnUiThread hop
                // then puts the adapter work on the UI thread.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reload replaces whatever a server reply may already have placed in
                        // mineDeviceList, so after 800 ms the cached data is what the lists show.
                        if (!mineDeviceList.isEmpty()) {
                            mineDeviceList.clear();
                        }
                        LogUtils.debugInfo("[APP_HTTP]->","800ms\u5ef6\u65f6\u5df2\u5230\uff0c\u91c7\u7528\u672c\u5730\u6570\u636e\u8986\u76d6\uff1a" + mineDeviceList.size());
                        // This branch depends on groupRoomResp.id, not on isDefault: a non-empty
                        // id reloads only that room, and an empty id reloads the group together
                        // with the shared list.
                        if (!StringUtils.isStringNULL(groupRoomResp.id)) {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromRoom(groupRoomResp.userGroupId, groupRoomResp.id));
                            groupRoomDeviceAdapter.setList(mineDeviceList);
                            groupRoomDeviceListAdapter.setList(mineDeviceList);
                        } else {
                            if (!shareDeviceList.isEmpty()) {
                                shareDeviceList.clear();
                            }
                            // The reference is replaced here, so the setList calls below must
                            // follow to hand the new object to both own adapters.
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
                        // Runs after every reload so the empty panel and the skeleton match the
                        // cached data.
                        checkIfDeviceEmpty();
                    }
                });
            }
        },800);
    }

    private void openOldMonitor(String[] devIds, int[] types, XMDevInfo xmDevInfo) {
        // Opens the native monitor for a device whose channel count is cached. Multi-channel
        // devices and NVRs get one array slot per channel, each holding the same device id with
        // its channel index and channel state.
        if (getContext() == null) return;
        int devChnCount = JLinkSPUtil.getInt("device_chn_count_" + devIds[0], 0);
        int[] chnIds = new int[devIds.length];
        int[] dssStates = new int[devIds.length];
        GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(xmDevInfo.getDevId());
        if (AppConstant.isMultiChn(getContext(), devIds[0]) || AppConstant.isNVR(types[0])) {
            // If the cached count differs from the array length, the arrays are rebuilt at that
            // length and the method calls itself once; the second pass sees equal lengths.
            // Example: MONITOR_MAX 4 and a cached count of 8 give two 8-slot arrays filled with
            // slot 0's id and type, then channels 0 to 7.
            if (devChnCount > 0 && devIds.length != devChnCount) {
                String[] tempDevs = new String[devChnCount];
                int[] tempTypes = new int[devChnCount];
                Arrays.fill(tempDevs, devIds[0]);
                Arrays.fill(tempTypes, types[0]);
                openOldMonitor(tempDevs, tempTypes, xmDevInfo);
                return;
            }
            for (int i = 0; i < devIds.length; i++) {
                devIds[i] = xmDevInfo.getDevId();
                chnIds[i] = i;
                // A channel state of 0 falls back to the DSS state for the same channel.
                dssStates[i] = DevChannelManager.getInstance().getChnState(xmDevInfo.getDevId(), i);
                if (dssStates[i] == 0) {
                    dssStates[i] = DevChannelManager.getInstance().getChnDssStateToInt(devIds[i], i);
                }
            }
        }
        // Loading is hidden before any page opens; if the cached group entry is missing, nothing
        // opens after this.
        hideLoading();
        DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
        DataCenter.getInstance().setCurChnId(0);
        LocalDataManager.getInstance().setCurrentDevId(devIds[0]);
        if (info != null) {
            // Door locks: IoT ones open the portrait monitor route with "espreusb" true; the
            // others open the door lock monitor activity, portrait when supported, with the device
            // and type arrays.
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
                // More than one cached channel opens WbsMonitorActivity with per-channel ids and
                // states, starting at channel 0; a count of 0 or 1 opens MonitorActivity with just
                // the device and type arrays.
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
        // Playback is allowed when the device reports it enabled and the expiry, in seconds, is 0
        // or still ahead. A past expiry shows the expired dialog, and disabled playback falls back
        // to the offline toast.
        if (canPlayBack) {
            if (cloudExpiredTime > 0) {
                // Seconds left: an expiry of 1000 with the clock at 1500 s gives -500, so the
                // expired dialog opens; an expiry of 2000 gives 500 and playback starts.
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
        // A null goods type asks the presenter for a cloud-server login whose success opens cloud
        // playback in onDevLoginForCloudServerResult.
        if (info == null) return;
        if (mPresenter!=null){
            mPresenter.checkDevLoginForCloudServer(getActivity(),info,null);
        }
    }

    public void changeShowDevMode(boolean isBigPictureMode) {
        // true shows the two big-picture lists and hides the grids; false does the reverse. The
        // views are skipped when binding is null, but refreshData still runs.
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

    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only message 5071 is handled: its arg1 becomes the device's state in DevDataCenter and
        // the own rows for msgContent.str redraw. It is skipped unless both own adapters exist,
        // and every message returns 0.
        switch (msg.what) {
            case 5071:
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
        // Reads the device's cached work-mode property; when it is empty nothing is sent.
        String workMode = JsonUtils.objToString(LocalDataManager.getInstance().getPropValue(deviceResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.WORK_MODE.getEventId()));
        if (!StringUtils.isStringNULL(workMode)) {
            // In White mode the command goes out directly. Otherwise the presenter first switches
            // the device to White, and only its success callback sends the original command, so a
            // light in another mode receives two commands in that order.
            if (StringUtils.contrastIgnoreCase(workMode, "White")) {
                if (mPresenter != null) {
                    mPresenter.jsonToDataWithTransType(deviceResp.getDeviceNo(), eventToken, deviceResp, propValue, null, isTrue);
                }
            } else if (mPresenter != null) {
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

    public void changedPowerSwitchState(GroupDeviceListResp deviceResp, HashMap<Integer, String> stateMap) {
        // The device counts as on when any channel in stateMap is "ON", case ignored: {1:"OFF",
        // 2:"ON"} gives true, and an empty map gives false. Only the own adapters are updated.
        boolean isOpened = false;
        Iterator<Integer> iterator = stateMap.keySet().iterator();
        while (iterator.hasNext()) {
            // Keys go through JsonUtils.objToInt and are autoboxed again for the map lookup.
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
        // Shorthand that passes -1 as the extra parameter.
        turnToCloudWeb(deviceResp, type, -1);
    }

    private void turnToCloudWeb(GroupDeviceListResp deviceResp, String type,int param) {
        // Nothing happens without a device-center entry for the device.
        if (deviceResp == null) return;
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(deviceResp.getDeviceNo());
        if (xmDevInfo == null) {
            return;
        }
        LocalDataManager.getInstance().setCurrentDevId(deviceResp.getDeviceNo());
        // Cellular service opens the cloud web page directly, choosing CloudWebActivity or
        // OldCloudWebActivity by XUtils.isHigherVersionForH5. Every other type first checks the
        // device login through the presenter, which reports back to onDevLoginForCloudServerResult
        // with the same type.
        if (StringUtils.contrastIgnoreCase("net.cellular", type)) {
            Intent webIntent;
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
            // Without a presenter nothing opens.
            if (mPresenter != null){
                mPresenter.checkDevLoginForCloudServer(getActivity(), deviceResp, type);
            }
        }
    }







    @Override
    public void error(String message) {
        // Loading is hidden for any error.
        hideLoading();
        // The error text itself is compared with the not-in-group message. A match shows a dialog
        // whose confirm opens the family list; any other message becomes a short toast.
        if (StringUtils.contrast(message, getString(R.string.common_error_not_exist_in_user_group))) {
            DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title),
                    getString(R.string.common_error_not_exist_in_user_group), true, false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {

                    // 点击确定后跳转到家庭列表页面
                    ARouter.getInstance().build("/family/index")
                            .withTransition(xm.com.monitor.home.R.transition.activity_explode, xm.com.monitor.home.R.transition.activity_explode)
                            .navigation();
                    // After navigating, event 2097158 is posted with no payload.
                    EventBus.getDefault().post(new MessageWrap(2097158, null));

                }
            });
            dialogUtil.show();
        } else {
            ToastUtils.showShort(getContext(), message);
        }
    }

    public void initData(Bundle bundle) {

    }

    public void generateInviteCode(boolean success, String inviteCode) {
        // On success the group id is stored in HomeConstant.INVITE_GROUP_ID and a dialog offers
        // the code; a failure only hides loading.
        hideLoading();
        // 分享邀请码
        if (success) {
            HomeConstant.INVITE_GROUP_ID = userGroupResp.getId();
            new DialogUtil(this.getContext(), getString(R.string.common_dialog_title), getString(R.string.family_invite_code_copy_success)).setDialogCallback(
                    new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            // Cancel also copies the code, so closing the dialog still leaves it
                            // on the clipboard.
                            ClipboardUtils.copyText(inviteCode);
                        }

                        @Override
                        public void onConfirm() {
                            // Confirm copies the code and opens the system share chooser with it
                            // as plain text.
                            ClipboardUtils.copyText(inviteCode);

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, inviteCode);
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.family_share_invite_code)));
                        }

                    }).show();
        }
    }

    public void deleteDeviceSuccess(GroupDeviceListResp groupDeviceListResp) {
        // The device is removed by equals from the list and from both own adapters, then the empty
        // check runs; the shared adapters are left unchanged.
        if (!mineDeviceList.isEmpty()) {
            mineDeviceList.remove(groupDeviceListResp);
        }

        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.remove(groupDeviceListResp);
            groupRoomDeviceAdapter.notifyDataSetChanged();
        }

        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.remove(groupDeviceListResp);
            groupRoomDeviceListAdapter.notifyDataSetChanged();
        }

        checkIfDeviceEmpty();
        // 删除设备成功
        ToastUtils.showShort(getContext(), R.string.family_manage_member_delete_success);
    }

    public void getDeviceTokenFromSever(boolean isSucess, DeviceTokenResp resp) {

    }

    public void getShareDevListResult(boolean isSuccess) {
        // The success flag is not checked: the shared list is rebuilt from the local cache every
        // time, and the header is shown only when it has entries.
        if (!shareDeviceList.isEmpty()) {
            shareDeviceList.clear();
        }
        shareDeviceList.addAll(LocalDataManager.getInstance().getShareDevList());
        if (!shareDeviceList.isEmpty()) {
            // 有共享设备
            binding.tvShareDev.setVisibility(View.VISIBLE);
        } else {
            binding.tvShareDev.setVisibility(View.GONE);
        }
        groupShareDeviceListAdapter.setList(shareDeviceList);
        groupShareDeviceAdapter.setList(shareDeviceList);

        checkIfDeviceEmpty();
    }

    public void deviceAbnormalRespond(GroupDeviceListResp deviceListResp) {
        // Confirming the dialog deletes the device through the presenter with loading shown; the
        // result comes back in deleteDeviceSuccess.
        new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_device_unbind), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.deleteDevice(deviceListResp, true);
                }
            }
        }).show();
    }

    @Override
    public void hideLoading() {
        // Skipped once the fragment is detached, as showLoading is.
        if (getContext() != null) {
            hideLoadingDialog();
        }
    }

    public void getGuideGifResult(GroupDeviceListResp resp,Object result, boolean isNeedSetImageVisivility) {
        // With no URL, callers that passed isNeedSetImageVisivility true get nothing, and the rest
        // get the deep-sleep toast.
        if (result == null){
            if (isNeedSetImageVisivility){
                return;
            }
            showMessage(showErrorMessage(R.string.device_sleep_deapth_cannt_wake_up));
            return;
        }

        // A URL is stored under the device's pid, so the next getGuideUrlFromLocal lookup finds it
        // without a request; it is then shown by the adapter that matches IS_CURRENT_MODE_LIST.
        String gifUrl = JsonUtils.objToString(result);
        if (gifUrl != null){
            LocalDataManager.getInstance().setGuideGifUrlToLocal(resp.getPid(),gifUrl);
            if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST", false)) {
                if (groupRoomDeviceAdapter != null){
                    groupRoomDeviceAdapter.showGifGuide(resp.getDeviceNo(),gifUrl,getActivity(),isNeedSetImageVisivility,null);
                }
            }else {
                if (groupRoomDeviceListAdapter != null){
                    groupRoomDeviceListAdapter.showGifGuide(resp.getDeviceNo(),gifUrl,getActivity(),isNeedSetImageVisivility,null);
                }
            }
        }
    }

    /**
     * 处理密码错误的场景
     */
    public void dealWithLoginErrorWithPwdInput(String devId, int loginErrorCode, String extra, final String jsonName) {
        // Shows the password dialog for the login codes listed below; other codes do nothing. The
        // dialog's resend repeats only a manual feed (jsonName "OPFeedManual"), marking the feeder
        // as feeding and redrawing its image first; a resend after any other command does nothing.
        switch (loginErrorCode) {
            case -11302:
                XMPromptDlg.onShowPasswordErrorDialog(getActivity(), DataCenter.getInstance().getDBDeviceInfo(devId), loginErrorCode, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true, new PwdErrorManager.OnRepeatSendMsgListener() {

                    @Override
                    public void onSendMsg(int type) {
                        if (StringUtils.contrastIgnoreCase(jsonName, "OPFeedManual")) {
                            if (mPresenter != null) {
                                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                    // The feeding state is set only when both own adapters exist;
                                    // the feed command is sent either way.
                                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.FEEDING.getType());
                                    groupRoomDeviceAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                }
                                mPresenter.feedByManual(groupDeviceListResp);
                            }
                        }
                    }
                }, false);
                break;
            // These three codes share the input_device_psd dialog in mode 2, the same grouping
            // checkDevLoginResult uses.
            case -11314:
            case -11318:
            case -11301:
                XMPromptDlg.onShowPasswordErrorDialog(getActivity(), DataCenter.getInstance().getDBDeviceInfo(devId), loginErrorCode, FunSDK.TS("input_device_psd"), 2, true, new PwdErrorManager.OnRepeatSendMsgListener() {

                    @Override
                    public void onSendMsg(int type) {
                        if (StringUtils.contrastIgnoreCase(jsonName, "OPFeedManual")) {
                            if (mPresenter != null) {
                                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.FEEDING.getType());
                                    groupRoomDeviceAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                }
                                mPresenter.feedByManual(groupDeviceListResp);
                            }
                        }
                    }
                }, false);
                break;
        }
    }

    public void dealWithLoginErrorTips(String devId) {
        // The first time for a device, the tips1 dialog is shown and dismissing it stores the
        // per-device flag; later times show tips2. A successful command in jsonToDataSendResult
        // clears the flag, so the first-time text returns after the device has worked again.
        if (!JLinkSPUtil.getBoolean("dev_login_token_abnormal_" + devId, false)) {
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(com.jf.arms.R.string.common_dialog_title), getString(com.jf.arms.R.string.device_login_error_tips1), true, true);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                    JLinkSPUtil.putBoolean("dev_login_token_abnormal_" + devId, true);
                }
            });
            dialogUtil.show();
        } else {
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(com.jf.arms.R.string.common_dialog_title), getString(com.jf.arms.R.string.device_login_error_tips2), true, true);
            dialogUtil.show();
        }
    }

    public void dealWithCloudPlayNotOpened(GroupDeviceListResp deviceListResp) {
        // Confirm opens the purchase page for "xmc.css"; cancel does nothing. Skipped without an
        // activity.
        if (getActivity() != null){
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.cloud_storage_not_open), getString(R.string.common_cancel),getString(R.string.common_title_buy), false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    turnToCloudWeb(deviceListResp, "xmc.css");
                }

            });
            dialogUtil.show();
        }
    }

    public void dealWithCloudPlayExpired(GroupDeviceListResp deviceListResp) {
        if (getActivity() != null){
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.cloud_storage_expired), getString(R.string.common_cancel),getString(R.string.common_title_buy), false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onCancel() {
                    // Cancel on the expired dialog still opens cloud playback; confirm opens the
                    // purchase page.
                    turnToCloudPlayBack(deviceListResp);
                }

                @Override
                public void onConfirm() {
                    turnToCloudWeb(deviceListResp, "xmc.css");
                }
            });
            dialogUtil.show();
        }
    }




    //我的房间设备列表
    //云服务是否过期

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer map is created here, before any view or event callback can use it.
        feedStateChangeTimerMap = new HashMap<>();
    }

    @Override
    public void initView(View view) {
        // init must run before queryRoomDevList: it builds the adapters that the delayed reload
        // and changeShowDevMode's refresh use.
        LogUtils.debugInfo("[APP_H5]->", "初始化房间设备子页面");
        //初始化配置
        init();
        //查询房间设备
        queryRoomDevList();
        // The layout follows the stored IS_CURRENT_MODE_LIST preference, read here with the
        // one-argument getBoolean.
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
        // Both server-state listeners are removed and cleared so XMAccountManager no longer calls
        // back into this fragment.
        super.onDestroy();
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
        // Starts the intent through ArmsUtils after a null check.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    public void initDevConfigResult(List list) {
        // This method and the four after it pass straight to the default implementations in
        // IDevViewDefaults and HomeContractViewDefaults.
        IDevViewDefaults.initDevConfigResult(this, list);
    }

    public void loadHomeSkeleton() {
        HomeContractViewDefaults.loadHomeSkeleton(this);
    }

    public void moveDeviceToRoom(boolean success, String devId) {
        HomeContractViewDefaults.moveDeviceToRoom(this, success, devId);
    }

    public void onChangeRandomUserResult(boolean success, int errorCode, String devId, String userName) {
        HomeContractViewDefaults.onChangeRandomUserResult(this, success, errorCode, devId, userName);
    }

    @Override
    public void onChangeSwitchStateResult(boolean success, int state) {
        IDevViewDefaults.onChangeSwitchStateResult(this, success, state);
    }

    public void onDevSleepStateChange(String devId) {
        HomeContractViewDefaults.onDevSleepStateChange(this, devId);
    }

    /**
     * 云服务登录设备结果，成功后跳转云服务页面或云回放页面
     */
    public void onDevLoginForCloudServerResult(boolean success, GroupDeviceListResp devInfo, String goodsType, int errorCode) {
        // Cloud-server login result. A failure shows a dialog for -1 or -2 and nothing more for
        // other codes. A success with a goods type opens the cloud web page; without one it opens
        // cloud playback for today.
        hideLoading();
        if (!success) {
            if (errorCode == -1) {
                new DialogUtil(getActivity(), getString(R.string.common_dialog_title),
                        getString(R.string.device_alarm_first_login_device_tips), true, true).show();
            } else if (errorCode == -2) {
                new DialogUtil(getActivity(), getString(R.string.common_dialog_title),
                        getString(R.string.device_alarm_dev_not_online_tips), true, true).show();
            }
        } else {
            Intent intent;
            if (goodsType != null) {
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(getActivity(), CloudWebActivity.class);
                } else {
                    intent = new Intent(getActivity(), OldCloudWebActivity.class);
                }
                intent.putExtra("is_activity_destroy_sleep_dev", true);
                intent.putExtra("goodsType", goodsType);
                // Only xmc.voes carries isExpired, as 1 or 0 from mIsExpired.
                if (TextUtils.equals(goodsType, "xmc.voes")) {
                    intent.putExtra("isExpired", mIsExpired ? 1 : 0);
                }
            } else {
                // The current device is set in both stores before the playback page opens.
                DataCenter.getInstance().setCurDevId(devInfo.getDeviceNo());
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devInfo.getDeviceNo());
                Calendar calendar = Calendar.getInstance();
                // Portrait playback needs portrait support and a parent pid that is not a two-lens
                // view.
                if (LocalDataManager.getInstance().isSupportPortrait(devInfo.getDeviceNo(), devInfo.getPid())
                        && !LocalDataManager.getInstance().isTwoLensViewByPid(devInfo.getParentPid())) {
                    intent = new Intent(getContext(), CloudPlayBackPortraitActivity.class);
                } else {
                    intent = new Intent(getContext(), CloudPlayBackActivity.class);
                }
                // Today's date from the phone's clock; Calendar.MONTH is zero-based, so a day in
                // March is sent with month 2.
                intent.putExtra("year", calendar.get(Calendar.YEAR));
                intent.putExtra("month", calendar.get(Calendar.MONTH));
                intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
            }
            intent.putExtra("devId", devInfo.getDeviceNo());
            startActivity(intent);
        }
    }

    @Override
    public void jsonToDataSendResult(String devId, boolean success, String eventName, Object data, int errorCode, String keyTag, int netType) {
        // Failed sends with netType 1 are dropped without any message or row rollback.
        if (!success) {
            if (netType == 1) {
                return;
            }
            // User or password errors: token-login devices get the login tips dialog, and the
            // others get the password dialog that can resend a manual feed. Other negative codes
            // toast a fixed feed-failed text for video feeders or the SDK text otherwise.
            if (ErrorCodeManager.isDevUserAndPwdError(errorCode)) {
                boolean isTokenLoginDev = LocalDataManager.getInstance().isTokenLoginDev(devId);
                if (isTokenLoginDev) {
                    dealWithLoginErrorTips(devId);
                } else {
                    dealWithLoginErrorWithPwdInput(devId, errorCode, eventName, keyTag);
                }
            } else {
                if (errorCode < 0) {
                    GroupDeviceListResp curDev = LocalDataManager.getInstance().getDevInfo(devId);
                    if (curDev != null) {
                        if (LocalDataManager.getInstance().isVideoPetFeed(curDev)) {
                            ToastUtils.showShort(getContext(), R.string.device_feed_send_failed);
                        } else {
                            ToastUtils.showShort(getContext(), ErrorCodeManager.getSDKStrErrorByNO(errorCode));
                        }
                    }
                }
            }


            // After the message, rows are rolled back by event name, undoing the change drawn when
            // the row was tapped.
            if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId())) {
                GroupDeviceListResp curDev = LocalDataManager.getInstance().getDevInfo(devId);
                if (curDev != null) {
                    // Sockets and panels redraw their channels from the locally cached maps on the
                    // big-picture adapters and recompute the device switch; with both list
                    // adapters present, changedPowerSwitchState runs twice with the same map.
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
                            // Single switches show the opposite of the sent value: a failed "ON"
                            // shows off and a failed "OFF" shows on, in all four adapters.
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

            } else if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant.DevStateConstant.DevFunStatus.MANUAL_FEED.getEventId())) {
                //变更喂食设备的喂食状态
                if (groupRoomDeviceListAdapter != null && groupRoomDeviceAdapter != null && groupShareDeviceListAdapter != null && groupShareDeviceAdapter != null) {
                    // A failed manual feed returns the feeder to ONLINE and redraws its image in
                    // all four adapters, provided all four exist.
                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.ONLINE.getType());
                    groupRoomDeviceAdapter.changeFeedingImage(devId,null);
                    groupRoomDeviceListAdapter.changeFeedingImage(devId,null);
                    groupShareDeviceAdapter.changeFeedingImage(devId,null);
                    groupShareDeviceListAdapter.changeFeedingImage(devId,null);
                }
            }  else if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant.DevStateConstant.DevFunStatus.COLD_AND_WARM.getEventId()) || StringUtils.contrastIgnoreCase(eventName, DeviceConstant.DevStateConstant.DevFunStatus.WHITE_BRIGHTNESS.getEventId())) {
                // A failed colour-temperature or brightness change redraws the row's function data
                // from the cache, on the UI thread.
                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null&& groupShareDeviceListAdapter != null&& groupShareDeviceAdapter != null) {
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
            if (StringUtils.contrastIgnoreCase(eventName, DeviceConstant.DevStateConstant.DevFunStatus.MANUAL_FEED.getEventId())) {
                //手动喂食
                if (groupRoomDeviceListAdapter != null && groupRoomDeviceAdapter != null && groupShareDeviceListAdapter != null && groupShareDeviceAdapter != null) {
                    // A manual feed with a key tag counts as finished at once: success toast and
                    // ONLINE state. Without a tag the feeder stays in feeding state and a timeout
                    // starts if none is pending.
                    if (keyTag != null) {
                        ToastUtils.showShort(getContext(), R.string.pet_feed_success);
                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.ONLINE.getType());
                        groupRoomDeviceAdapter.changeFeedingImage(devId,null);
                        groupRoomDeviceListAdapter.changeFeedingImage(devId,null);
                        groupShareDeviceAdapter.changeFeedingImage(devId,null);
                        groupShareDeviceListAdapter.changeFeedingImage(devId,null);
                    } else {
                        // One pending timer per device: a new successful feed while one is running
                        // leaves it in place.
                        Timer changeFeedStateTimer = feedStateChangeTimerMap.get(devId);
                        if (changeFeedStateTimer == null) {
                            //喂食超时后恢复在线状态
                            Timer timer = new Timer();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's own thread. The state is reset to ONLINE
                                    // only if it is still FEEDING, and the adapters are updated
                                    // through runOnUiThread.
                                    int devFeedingStateFromLocal = LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId);
                                    if (devFeedingStateFromLocal == PetConstant.FeedStatusEnum.FEEDING.getType()) {
                                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.ONLINE.getType());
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
                                        // The map entry is nulled so a later feed can start a new
                                        // timer.
                                        if (feedStateChangeTimerMap.get(devId) != null) {
                                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已到时");
                                            feedStateChangeTimerMap.put(devId, null);
                                        }
                                    }
                                }
                            };
                            int feedInterval = 3;
                            int sharedPreferenceByKeyForInt = JLinkSPUtil.getInt("PET_FEED_" + devId, feedInterval);
                            // The timeout is (interval * 4 + 10) seconds, with the interval read
                            // from "PET_FEED_" plus the device id and 3 by default: 3 gives 22000
                            // ms and 5 gives 30000 ms.
                            timer.schedule(timerTask, (sharedPreferenceByKeyForInt * 4 + 10) * 1000);
                            feedStateChangeTimerMap.put(devId, timer);
                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器开始：" + (sharedPreferenceByKeyForInt * 4 + 10) * 1000);
                        }
                    }
                }

            }

            // Every successful send clears the token-error flag, so dealWithLoginErrorTips shows
            // its first-time text again on the next failure.
            JLinkSPUtil.putBoolean("dev_login_token_abnormal_" + devId, false);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap message) {
        switch (message.requestCode) {
            case 5242881:
                Bundle bundle = (Bundle) message.message;
                // Event 5242881 with a non-null Bundle re-queries the room list and, while the
                // fragment is visible, the whole group as well; the Bundle's contents are not
                // read.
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
                    // The own list is rebuilt from the cache for the group (whole-group page or
                    // empty room id) or for the room, then both own adapters reload and redraw the
                    // removed device's row.
                    if (groupRoomResp != null) {
                        if (!mineDeviceList.isEmpty()) {
                            mineDeviceList.clear();
                        }

                        if (isDefault || StringUtils.isStringNULL(groupRoomResp.getId())) {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromGroup(groupRoomResp.getUserGroupId()));
                        } else {
                            mineDeviceList.addAll(LocalDataManager.getInstance().getDevListFromRoom(groupRoomResp.getUserGroupId(), groupRoomResp.getId()));
                        }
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
        // 2097166 carries a device id and stops its guide animation on the own adapters; 2097168
        // carries a boolean that chooses whether the own pair or the shared pair re-sorts.
        if (message.requestCode == 2097166) {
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

    
    
    /*分享群组适配器*/
    
    
    
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible the layout preference is applied again; changeShowDevMode already
        // refreshes, so the adapters are notified twice.
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            boolean isListShow = JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST");
            changeShowDevMode(isListShow);
            refreshData();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevErrorTips(MessageWrap msg) {
        // Handled only while the fragment is visible, and only for the FEEDING_ERROR id.
        if (msg.requestCode == 5242887) {
            if (!isHidden()) {
                Bundle bundle = (Bundle) msg.message;
                String devId = bundle.getString("devId");
                String errorId = bundle.getString("errorId");
                Object errorMsg = bundle.getSerializable("errorMsg");
                if (StringUtils.contrastIgnoreCase(errorId, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_ERROR.getEventId())) {
                    // Only a JSONArray payload is scanned; any other shape only cancels the timer
                    // below.
                    if (errorMsg instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) errorMsg;
                        String findString = "";
                        // Collects each element's alarmMsg followed by a newline:
                        // [{alarmMsg:"A"},{x:1}] gives "A\n". Elements are cast to JSONObject
                        // without a check.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject subObj = (JSONObject) jsonArray.get(i);
                            if (subObj.containsKey("alarmMsg")) {
                                findString = findString + subObj.get("alarmMsg") + "\n";
                            }
                        }
                        
                        // Any alarm text sets the feeding state to -1, which
                        // onItemFeedClickListener turns into opening the feeder page instead of
                        // feeding.
                        if (!StringUtils.isStringNULL(findString)) {
                            LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, -1);
                            if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                
                                ViewUtils.runOnUiThread(() -> {
                                    groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                                });
                            }
                        }
                    }
                    // Any pending timeout for the device is cancelled, whether or not alarm text
                    // was found.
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
        // Handled only while visible. The property is cached only for known devices, then handling
        // splits by function id into power switch, feeding status, or any other property.
        if (msg.requestCode == 5242886) {
            if (!isHidden()) {
                Bundle bundle = (Bundle) msg.message;
                String devId = bundle.getString("devId");
                String funId = bundle.getString("funId");
                Object funValue = bundle.getSerializable("funValue");
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                if (groupDeviceListResp != null) {
                    LocalDataManager.getInstance().setPropValue(devId, funId, funValue);
                }
                if (StringUtils.contrastIgnoreCase(funId, DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId())) {//转换开关状态
                    parsePowerSwitchData(devId, funValue);
                } else if (StringUtils.contrastIgnoreCase(funId, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_STATUS.getEventId())) {
                    // The stored state is read back right away, so the comparisons below use the
                    // integer form of funValue.
                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId,
                            JsonUtils.objToInt(funValue)
                    );
                    // ONLINE cancels the pending timeout. FEEDING starts a 20000 ms timeout only
                    // when none is pending, so repeated FEEDING reports do not push it back; when
                    // it fires while the feeder is still feeding, the state is reset to ONLINE.
                    if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.ONLINE.getType()) {
                        if (feedStateChangeTimerMap.get(devId) != null) {
                            feedStateChangeTimerMap.get(devId).cancel();
                            feedStateChangeTimerMap.put(devId, null);
                        }
                        LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已被取消");
                        
                    } else if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) {
                        if (feedStateChangeTimerMap.get(devId) == null) {
                            Timer feedStateChangeTimer = new Timer();
                            feedStateChangeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) {
                                        LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.ONLINE.getType());
                                        if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                            ViewUtils.runOnUiThread(() -> {
                                                groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                                                groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                                            });
                                        }
                                        if (feedStateChangeTimerMap.get(devId) != null) {
                                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器已到时");
                                            feedStateChangeTimerMap.put(devId, null);
                                        }
                                    }
                                }
                            }, 20000);
                            feedStateChangeTimerMap.put(devId, feedStateChangeTimer);
                            LogUtils.debugInfo("[APP_UI]->", "喂食器" + devId + "的超时定时器开始");
                        }
                        
                    }
                    
                    // The own rows redraw their feeding image for every feeding-status value,
                    // including ones other than ONLINE and FEEDING.
                    if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                        ViewUtils.runOnUiThread(() -> {
                            groupRoomDeviceAdapter.changeFeedingImage(devId, null);
                            groupRoomDeviceListAdapter.changeFeedingImage(devId, null);
                        });
                    }
                } else {
                    // Other properties redraw just this device's function data on the own
                    // adapters.
                    if (groupRoomDeviceAdapter != null) {
                        groupRoomDeviceAdapter.updateDevFunctionData(devId);/*当设备功能属性变化时需局部刷新*/
                        
                    }
                    if (groupRoomDeviceListAdapter != null) {
                        groupRoomDeviceListAdapter.updateDevFunctionData(devId);/*当设备功能属性变化时需局部刷新*/
                    }
                    // An open white-light dialog for the same device receives the fresh group
                    // entry.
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
                // The "isShare" flag chooses between the own and shared adapters; a missing flag
                // reads as false.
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
                // An empty room id re-queries the whole group and the shared list; otherwise only
                // the room is queried.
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
                // Any pending add-device timer for the device is cancelled and its map entry
                // nulled.
                Timer timer = LocalDataManager.getInstance().isInAddDeviceDefaultTime(devId);
                if (timer != null) {
                    timer.cancel();
                    LocalDataManager.getInstance().getAddDeviceDefaultMap().put(devId, null);
                }
                // Only devices found in the own grid adapter's data are updated; shared devices
                // are skipped.
                if (groupRoomDeviceAdapter == null || groupRoomDeviceListAdapter == null || groupRoomDeviceAdapter.getData().isEmpty()) {
                    return;
                }
                
                for (GroupDeviceListResp deviceListResp : groupRoomDeviceAdapter.getData()) {
                    if (StringUtils.contrast(deviceListResp.getDeviceNo(), devId)) {
                        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
                        // The state string is matched against DevStateEnum to get its type, which
                        // sets the device-center state and, through the list presenter, the IDR
                        // state: 4 gives 10000, 2 or 7 gives 10003, 5 gives 10005, 6 gives 10004,
                        // and other types leave the IDR state as it was.
                        for (DeviceConstant.DevStateEnum devState : DeviceConstant.DevStateEnum.values()) {
                            if (StringUtils.contrast(devState.getDevState(), devStateStr)) {
                                int devState2 = devState.getDevStateType();
                                if (xmDevInfo != null) {
                                    xmDevInfo.setDevState(devState2);
                                }
                                if (mPresenter != null) {
                                    IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
                                    if (idrDevListPresenter != null) {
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
        // Repeated taps on the same item in quick succession are dropped by hash code; the parent
        // pid is passed as the pid for routing.
        if (!MoreClickManager.getInstance().isMoreClick(item.hashCode())) {
            clickDevItem(item.getDeviceNo(), item.getParentPid());
        }
    }
    
    @Override
    public void onItemCloudClickListener(GroupDeviceListResp item) {
        // The menu is built for the device number and reports the chosen service key with its
        // support and expiry flags.
        DevCloudServerMenuDialog devCloudServerMenuDialog = new DevCloudServerMenuDialog(getActivity(), item.getDeviceNo());
        devCloudServerMenuDialog.setDevCloudServerMenuListener(new DevCloudServerMenuDialog.DevCloudServerMenuListener() {
            @Override
            public void onClickCloudServer(String cloudType, String cloudKey, boolean isSupport, boolean isExpired) {
                // Cloud video opens playback when supported and not expired, otherwise the
                // purchase page; each of the other keys opens its web page by goods type.
                if (StringUtils.contrastIgnoreCase(cloudKey, "xmc.css.vid.support")) {//云存储-视频
                    if (isSupport && !isExpired) {/*支持并且没有过期，直接跳转到云播放*/
                        turnToCloudPlayBack(item);
                    } else {/*其他情况都跳转到购买界面*/
                        turnToCloudWeb(item, "xmc.css");
                    }
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "net.cellular.support")) {
                    turnToCloudWeb(item, "net.cellular");
                } else if (StringUtils.contrastIgnoreCase(cloudKey, "xmc.voes.support")) {
                    // For xmc.voes, mIsExpired becomes true when unsupported or expired and is
                    // read later, when the page actually opens after the login check.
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
        // Opens the device message page with the group id and the whole device entry.
        ARouter.getInstance().build("/dev/message/index")
                .withString("groupId", item.getUserGroupId())
                .withSerializable("device", item)
                .navigation();
    }
    
    
    /*============================================================开关========================================================================*/
    @Override
    public void onItemChildPowerSwitchClick(GroupDeviceListResp item, int channel, boolean isChecked) {
        // Only sockets and panels handle a child switch. The command is {"powerSwitch":"ON" or
        // "OFF", "channel":n}, and nothing is sent unless the device's peripheral configuration,
        // deep-cloned before use, has a child power map.
        if (LocalDataManager.getInstance().isMultiSocket(item.getParentPid()) || LocalDataManager.getInstance().isPanel(item.getParentPid())) {
            LogUtils.debugInfo("power status--> ", "sn: " + item.getDeviceNo() + " click timestamp: " + SystemClock.currentThreadTimeMillis());
            if (mPresenter != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("powerSwitch", isChecked ? "ON" : "OFF");
                jsonObject.put("channel", channel);
                PeripheralResp peripheraDeviceVo = (PeripheralResp) ArmsUtils.deepClone(LocalDataManager.getInstance().getDevPeripherals(item.getPid()));
                if (peripheraDeviceVo != null && peripheraDeviceVo.getChildPowerMap() != null) {
                    HashMap<Integer, String> childPowerMap;
                    //只有相应的通道被修改的需要更新
                    if (item.childPowerMap == null) {
                        // The item's own channel map is reused and changed in place when present;
                        // otherwise a clone of the cached map is used.
                        childPowerMap = (HashMap<Integer, String>) LocalDataManager.getInstance().getDevChildPowerStatusMapFromLocal(item.getDeviceNo()).clone();
                    } else {
                        childPowerMap = item.childPowerMap;
                    }
                    HashMap<Integer, String> childChannelMap = LocalDataManager.getInstance().getDevChildChannelNameMapFromLocal(item.getDeviceNo());
                    // Example: {0:"OFF", 1:"OFF"} with channel 1 switched on becomes {0:"OFF",
                    // 1:"ON"}, so the device row shows on.
                    childPowerMap.put(channel, isChecked ? "ON" : "OFF");/*更新通道列表*/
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



    @Override
    public void onItemCloudPlayBackClickListener(final GroupDeviceListResp groupDeviceListResp, final boolean isOpen, final boolean isExpired) {
        // The guide animation is stopped first. Then opened cloud storage goes to playback or the
        // expired dialog, and storage that is not opened goes to the not-opened dialog.
        if(groupDeviceListResp != null) {
            if(groupRoomDeviceAdapter != null) {
                groupRoomDeviceAdapter.cancelGifGuide(groupDeviceListResp.getDeviceNo(),null);
            }

            if(groupRoomDeviceListAdapter != null) {
                groupRoomDeviceListAdapter.cancelGifGuide(groupDeviceListResp.getDeviceNo(),null);
            }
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
        // Deletion asks for confirmation first.
        DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title) , getString(R.string.dev_list_delete_dev_tips));
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // BLE door locks need the Bluetooth permission and Bluetooth switched on, and the
                // presenter restores the lock; with Bluetooth off, loading is hidden and a toast
                // explains. Other devices are deleted through the presenter.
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
            // A feeder already in feeding state ignores taps, so one press sends one command.
            if(LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == PetConstant.FeedStatusEnum.FEEDING.getType()) return;

            // State -1, set when a feeding alarm arrives, opens the feeder page instead of
            // feeding.
            if(LocalDataManager.getInstance().getDevFeedingStateFromLocal(devId) == -1) {
                DataCenter.getInstance().setCurDevId(devId);
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("devId",devId);
                ARouter.getInstance().build("/pet/feed/index").with(bundle).navigation();
                return;
            }
            // The FEEDING state is stored only when the grid adapter exists; both images redraw
            // and the feed is sent. jsonToDataSendResult later ends the state or starts its
            // timeout.
            if(mPresenter != null) {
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
        // Logs the tap, then builds a white-light dialog whose slider callbacks send light
        // commands through checkLightWorkMode.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您点击了设备");
        stringBuilder.append(groupDeviceListResp.getDeviceNo());
        stringBuilder.append("的功能菜单！");
        LogUtils.debugInfo("[APP_UI]->",stringBuilder.toString());
        // A new dialog replaces the stored one each time, so the function-data handler updates
        // only the most recent dialog.
        whiteLightFunctionDlalog = new WhiteLightFunctionDlalog(getActivity());
        whiteLightFunctionDlalog.setFunctionDataListener(new WhiteLightFunctionDlalog.FunctionDataListener() {
            @Override
            public void onMoveBrightnessThumb(GroupDeviceListResp groupDeviceListResp, int progress) {
                long nowTime = System.currentTimeMillis();
                // Slider moves send at most once per 300 ms: moves at 0, 120 and 310 ms send at 0
                // and 310. Each sent move carries a SLIDE_CONTROL payload with the new brightness
                // and the cached colour temperature.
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
                    jsonObject1.put("colorTemperature", LocalDataManager.getInstance().getPropValue(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.COLD_AND_WARM.getEventId()));
                    checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.SLIDE_CONTROL.getEventId(),jsonObject1,false);
                    lightBrightnessSendDataTime = nowTime;
                }
            }

            @Override
            public void onBrightNessKeyDownOrKeyUp(GroupDeviceListResp lightResp, int progress) {//白光亮度按下抬起都需要发一次
                long nowTime = System.currentTimeMillis();
                // Press and release send WHITE_BRIGHTNESS at once and restart the 300 ms window,
                // so a move right afterwards waits a full window.
                lightBrightnessSendDataTime = nowTime;
                checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.WHITE_BRIGHTNESS.getEventId(),progress,true);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("点击亮度进度松开发送:");
                stringBuilder.append(progress);
                LogUtils.debugInfo("[APP_HTTP]->",stringBuilder.toString());
            }

            @Override
            public void onMoveColorThumb(GroupDeviceListResp groupDeviceListResp, int progress) {
                long nowTime = System.currentTimeMillis();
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
                    // Colour moves use the same throttle, pairing the new colour temperature with
                    // the cached brightness.
                    jsonObject1.put("brightness", LocalDataManager.getInstance().getPropValue(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.WHITE_BRIGHTNESS.getEventId()));
                    jsonObject1.put("colorTemperature", progress);
                    checkLightWorkMode(groupDeviceListResp,DeviceConstant.DevStateConstant.DevFunStatus.SLIDE_CONTROL.getEventId(),jsonObject1,false);
                    lightColorSendDataTime = nowTime;
                }
            }

            @Override
            public void onColorKeyDownOrKeyUp(GroupDeviceListResp lightResp, int progress) {//白光色温按下抬起都需要发一次
                long nowTime = System.currentTimeMillis();
                // Press and release on the colour slider send COLD_AND_WARM at once and restart
                // its window.
                lightColorSendDataTime = nowTime;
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
        // The device is set after the listener, then the dialog is shown from the bottom with
        // XPopup.
        whiteLightFunctionDlalog.setGroupDeviceListResp(groupDeviceListResp);

        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(whiteLightFunctionDlalog)
                .show();
    }

    @Override
    public void onItemLongClickListener(int position, final GroupDeviceListResp groupDeviceListResp) {
        // A long press opens a bottom menu for share, delete, move, copy id and cancel.
        final DevMenuDialog devMenuDialog = new DevMenuDialog(getActivity(), groupDeviceListResp.getDeviceNo());

        devMenuDialog.setDevMenuListener(new DevMenuDialog.DevMenuListener() {
            @Override
            public void onCancel() {
                devMenuDialog.dismiss();
            }

            @Override
            public void onShareDev() {
                // The prompt needs a context; it names the current group, and confirm opens
                // shareFamilyGroup.
                if(getContext() != null) {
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
                            // Same delete flow as onItemDeleteListener.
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
                // Opens the room picker for this device.
                RoomSelectorActivity.start(getContext(), groupDeviceListResp);
            }

            @Override
            public void onCopyDevId() {
                // Copies the device number through the system clipboard service and confirms with
                // a toast.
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

    @Override
    public void onItemMoveListener(int position, GroupDeviceListResp deviceListResp) {
        // Same room picker as the long-press menu.
        RoomSelectorActivity.start(getContext(), deviceListResp);
    }

    @Override
    public void onItemPowerSwitchClickListener(GroupDeviceListResp groupDeviceListResp, boolean isChecked) {
        // Sockets and panels send "SWITCH" and draw every child channel as ON, while the device
        // row shows isChecked. Single switches send "ON" or "OFF", and jsonToDataSendResult
        // reverses the row if the send fails.
        if(LocalDataManager.getInstance().isMultiSocket(groupDeviceListResp.getParentPid()) || LocalDataManager.getInstance().isPanel(groupDeviceListResp.getParentPid())){
            if(mPresenter != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("powerSwitch","SWITCH");
                HashMap<Integer, String> devChildPowerStatusMap = LocalDataManager.getInstance().getDevChildPowerStatusMapFromLocal(groupDeviceListResp.getDeviceNo());
                //所有子通道显示为打开
                HashMap<Integer, String> devChildPowerStatusMapNew = (HashMap<Integer, String>)devChildPowerStatusMap.clone();
                HashMap<Integer, String> devChildChannelNameMap = LocalDataManager.getInstance().getDevChildChannelNameMapFromLocal(groupDeviceListResp.getDeviceNo());

                // Every channel key is set to ON in the clone, leaving the map returned from the
                // cache unchanged.
                for (Object o : devChildPowerStatusMapNew.keySet()) {
                    int index = JsonUtils.objToInt(o);
                    devChildPowerStatusMapNew.put(index, "ON");
                }
                mPresenter.jsonToDataWithTransType(groupDeviceListResp.getDeviceNo(), DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId(), groupDeviceListResp, jsonObject,null,false);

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


    //本地布局模式

    //列表布局模式





    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger injects mPresenter here; init builds its adapters only when mPresenter is
        // non-null, so injection must come first.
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
        // When shown in a pager, applies the layout preference again and refreshes, as
        // onHiddenChanged does.
        super.setUserVisibleHint(isVisibleToUser);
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
        // Handled only while the fragment is visible to the user and the device is in
        // DevDataCenter.
        if (!getUserVisibleHint()) {
            return;
        }
        String devSN = IDRState.getSN();
        XMDevInfo xmInfo = DevDataCenter.getInstance().getDevInfo(devSN);
        if (xmInfo == null)
            return;

        LogUtils.debugInfo("zyhdevstate", "devState recieveridrSleep  Idr State " + IDRState.getState()
                + " xmInfoState " + xmInfo.getDevState() + "   devid " + devSN);
        // The IDR list presenter may be null; the state changes below are still applied to the
        // event and device objects.
        IDRDevListPresenter presenter = mPresenter.getIdrDevListPresenter();
        //需要延迟刷新设备状态时，先根据本地设备状态更新IDR状态
        if (IDRState.getState() == 10004 && IDRState.getDelayUpdateDevStateTimes() != 0) {
            // For 10004 with a delay, the local state decides: 5 moves to 10005, 2, 7 or 0 move to
            // 10003.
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
                // Any other state sets the device state to 6, which the server listener below maps
                // to 10004.
                xmInfo.setDevState(6);
            }
        }

        // The own rows redraw before the server query, so the adjusted state shows at once.
        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.updateDevState(devSN);
        }

        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.updateDevState(devSN);
        }

        // After getDelayUpdateDevStateTimes milliseconds (0 posts without delay) the device state
        // is requested from the server.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is built on first use and reused afterwards. It maps the server
                // state to the IDR state: 4 or 1 to 10000, 2, 7, 0 or 3 to 10003, 5 to 10005, 6 to
                // 10004.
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
                                // Event 2097156 with isShare false redraws the device on the own
                                // adapters through onEventBusDevStateNeedRefresh.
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
                // Each event sends the query again with the same listener.
                XMAccountManager.getInstance().updateDevStateFromServer(idrSleepDevStateListener, devSN);
            }
        }, IDRState.getDelayUpdateDevStateTimes());//idr第一次收到添加延迟刷新设备状态


    }

    @Override
    public boolean showDevStateAbnormalDlg(int xmInfoState) {
        // Passes to the HomeContract.View default, as the other one-line overrides in this class
        // do.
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
        // Notifies all four adapters so every row redraws from current data.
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
        // A whole-group search result is ignored by room pages.
        if (!isDefault && StringUtils.isStringNULL(roomId) && isFromSearch)
            return;
        // Whole-group pages also forward the result to the parent HomeFragment.
        if (isDefault && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).queryGroupDeviceById(deviceListResp, roomId, userRole, isFromSearch);
        }
        if (!mineDeviceList.isEmpty()) {
            mineDeviceList.clear();
        }

        // The own list is refilled from the reply's data and handed to both own adapters.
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
                    // New devices start as retryable; existing entries keep their value, so a
                    // spent retry stays spent across reloads.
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
        // Without a group, a toast explains and nothing opens.
        if (userGroupResp == null) {
            ToastUtils.showShort(getContext(), getString(R.string.family_no_group_info));
            return;
        }
        BottomShareDialog bottomShareDialog = new BottomShareDialog(getActivity());
        bottomShareDialog.setShareClickListener(new BottomShareDialog.ShareClickListener() {
            @Override
            public void onSharedByAccount() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：APP账号");
                // Account sharing opens the share page with request code 1376257.
                CommonShareByAccountActivity.start(getActivity(), userGroupResp.getId(), 1376257);
            }

            @Override
            public void onSharedByInviteCode() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：邀请口令");
                // Invite-code sharing asks the presenter; loading stays visible until
                // generateInviteCode hides it.
                if (mPresenter != null) {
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
        // Empty text shows nothing.
        if (!StringUtils.isStringNULL(message))
            ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void showLoading() {
        // Skipped once detached.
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
        // The child layout page is reset to 0 before the big-picture adapter redraws the channels.
        if (groupRoomDeviceListAdapter != null) {
            LocalDataManager.getInstance().setDevChildLayoutPage(devId, 0);
            groupRoomDeviceListAdapter.updateChildPowerStateAndChannelName(devId, null, null,
                    childPowerStatusMap, childChannelNameMap);
        }
    }

    public void onUpdateFunctionResult(String devId) {
        refreshData();
    }

    public void onUpdatePowerStateResult(String devId, boolean isPowerOn) {
        // Updates the power state on both own adapters.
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
        // A String value describes the whole device: any text containing "ON" in any case shows
        // on. A JSONArray describes channels.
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
            // Channels not in the cached map are skipped. The device shows on when any listed
            // channel's action is "ON": [{channel:0,action:"OFF"},{channel:1,action:"ON"}] with
            // cached channels 0 and 1 gives on.
            if (LocalDataManager.getInstance().getDevInfo(devId) != null && channelArray.size() > 0) {
                HashMap childPowerStatusMap = LocalDataManager.getInstance()
                        .getDevChildPowerStatusMapFromLocal(devId);
                if (childPowerStatusMap != null) {
                    for (int i = 0; i < channelArray.size(); i++) {
                        JSONObject channelObj = (JSONObject) channelArray.get(i);
                        if (channelObj != null && channelObj.containsKey("channel")) {
                            int channel = JsonUtils.objToInt(channelObj.get("channel"));
                            if (childPowerStatusMap.containsKey(channel)) {
                                String action = JsonUtils.objToString(channelObj.get("action"));
                                //任一通道开启即视为设备开启
                                if (StringUtils.contrastIgnoreCase(action, "ON")) {
                                    isPowerOn = true;
                                }
                                // The action is written into the map returned by
                                // getDevChildPowerStatusMapFromLocal before that map is drawn.
                                childPowerStatusMap.put(channel, action);
                            }
                        }
                    }
                    // Both own adapters get the combined state, then the big-picture adapter
                    // redraws the channels with their names.
                    if (groupRoomDeviceAdapter != null) {
                        groupRoomDeviceAdapter.updatePowerState(devId, isPowerOn);
                        groupRoomDeviceListAdapter.updatePowerState(devId, isPowerOn);
                    }
                    if (groupRoomDeviceListAdapter != null) {
                        HashMap childChannelNameMap = LocalDataManager.getInstance()
                                .getDevChildChannelNameMapFromLocal(devId);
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
        // Same removal as deleteDeviceSuccess, without the toast.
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
        // Redraws every list.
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
