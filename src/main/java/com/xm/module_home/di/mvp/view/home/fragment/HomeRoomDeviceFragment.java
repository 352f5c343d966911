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

/**
 * @Description: 房屋
 */
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter> implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {

    public static int MONITOR_MAX = 4;//多开数量

    /**
     * Minimum interval for sending light data, compared against the two send timestamps below,
     * presumably in milliseconds.
     */
    private final int LIGHT_DATA_SEND_PERIOD = 300;

    private boolean isDefault = true;//是不是首次加载，第一次加载时需要 关闭 外面的骨架屏

    private int currentPage = 1;
    private HashMap<String, Timer> feedStateChangeTimerMap;
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    private GroupRoomResp groupRoomResp = null;

    private UserGroupResp userGroupResp = null;

    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();
    private List<GroupDeviceListResp> shareDeviceList = new ArrayList<>();

    private boolean isInit = false;

    private BaseAccountManager.OnDevStateListener h5DevStateListener;// H5设备 查询设备在线结果

    private BaseAccountManager.OnDevStateListener idrSleepDevStateListener;// 休眠设备 唤醒状态监听

    private boolean mIsExpired = false;//是否过期

    private Long lightColorSendDataTime = 0L;
    private Long lightBrightnessSendDataTime = 0L;

    private WhiteLightFunctionDlalog whiteLightFunctionDlalog;

    /**
     * 检查是否设备为空
     */
    private void checkIfDeviceEmpty() {
        boolean empty = false;
        if (mineDeviceList.isEmpty() && shareDeviceList.isEmpty()) {
            empty = true;
        }
        // The add-device panel is shown only when both the owned list and the shared list are
        // empty.
        if (empty) {
            binding.clAddDeviceAll.setVisibility(View.VISIBLE);
        } else {
            binding.clAddDeviceAll.setVisibility(View.GONE);
        }
        // The parent's skeleton screen is hidden only while isDefault is true and the parent is a
        // HomeFragment. This method does not clear isDefault.
        if (isDefault && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).hideHomeSkeleton();
        }
    }

    //检查设备登录结果
    private void checkDevLoginResult(String devID, String pid, int saveNum, int retCode) {

        FunSDK.DevGetLocalUserName(devID);
        GroupDeviceListResp groupDevInfo = LocalDataManager.getInstance().getDevInfo(devID);
        // A device with no entry in the map is treated as allowed to retry with the server
        // password, so a first login failure always gets one automatic retry.
        boolean canLocalConn = true;
        if (isCanTryDevPwdFromServerMap.containsKey(devID)) {
            canLocalConn = isCanTryDevPwdFromServerMap.get(devID);
        }

        // When the device is no longer in the local group list, a failed login does nothing here,
        // and any loading indicator shown before the click is left as it is.
        if (groupDevInfo != null) {
            XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devID);
            SDBDeviceInfo sdbDeviceInfo;
            if (xmDevInfo != null) {
                sdbDeviceInfo = xmDevInfo.getSdbDevInfo();
            } else {
                sdbDeviceInfo = new SDBDeviceInfo();
            }
            // The device name from the group list is copied into the SDK struct so the password
            // dialog shows the name the user knows.
            G.SetValue(sdbDeviceInfo.st_1_Devname, groupDevInfo.getDeviceName());
            // 注意！！！！！ 添加设备重试，然后失败的话 isCanTryDevPwdFromServerMap 中没有 devID 的数据，但实际是要重试的
            if (retCode == -11301 || retCode == -11318 || retCode == -11314) {
                if (canLocalConn) {
                    String decodePwd;
                    // A stored password of exactly 8 characters is passed with an "MD5_" prefix;
                    // any other length is passed unchanged. For example, an 8-character value
                    // "abcdefgh" becomes "MD5_abcdefgh".
                    if (groupDevInfo.getDevPassWord().length() == 8) {// 8 位密码加 MD5_ 前缀使用
                        decodePwd = "MD5_" + groupDevInfo.getDevPassWord();
                    } else {
                        decodePwd = groupDevInfo.getDevPassWord();
                    }
                    // 使用服务器保存的用户名密码重试登录，之后不再重试
                    DeviceManager.getInstance().setLocalDevPwd(groupDevInfo.getDeviceNo(), groupDevInfo.getDevUserName(),
                            decodePwd);
                    // Setting the flag to false before calling clickDevItem again means the next
                    // failure with one of these codes goes to the password dialog instead of
                    // retrying forever with the server credentials.
                    isCanTryDevPwdFromServerMap.put(groupDevInfo.getDeviceNo(), false);
                    clickDevItem(devID, pid);
                } else {
                    hideLoading();
                    XMPromptDlg.onShowPasswordErrorDialog(getActivity(), sdbDeviceInfo, saveNum,
                            FunSDK.TS("input_device_psd"), 2, true, new PwdErrorManager.OnRepeatSendMsgListener() {
                                @Override
                                public void onSendMsg(int times) {
                                    clickDevItem(devID, pid);
                                }
                            }, false);
                }

            } else if (retCode == -11302) {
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
                    // This return is redundant, since nothing follows the if/else chain; the other
                    // branches also end here.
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
                hideLoading();//隐藏等待窗口
                // This branch reads xmDevInfo without a null check, unlike the sdbDeviceInfo setup
                // above, so it depends on the device still being present in DevDataCenter.
                int devType = xmDevInfo.getDevType();
                openOldMonitor(new String[]{devID}, new int[]{devType}, xmDevInfo);
            } else {
                hideLoading();//隐藏等待窗口
                String strError = ErrorCodeManager.getSDKStrErrorByNO(retCode);
                ToastUtils.showLong(getContext(), strError);
            }
        }
    }

    private HashMap<String, Boolean> isCanTryDevPwdFromServerMap = new HashMap<>();

    //点击设备，根据设备类型进入对应页面
    private void clickDevItem(String devId, String pid) {
        new JLinkPushManager().isAlarmLinked(devId);
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
        GroupDeviceListResp groupDevInfo = LocalDataManager.getInstance().getDevInfo(devId);
        if (xmDevInfo != null) {
            if (LocalDataManager.getInstance().isDebugDev(xmDevInfo.getDevId())) {
                dealWithH5Activity(devId, pid, xmDevInfo, groupDevInfo);
            } else if (LocalDataManager.getInstance().isNewDoorLockHomeDev(groupDevInfo)) {
                // The value stays -1 when the lock is neither an IoT nor a traditional door lock.
                // It is passed to the door-lock page as "doorlockType" in every case.
                int doorLockType = -1;
                if (LocalDataManager.getInstance().isIoTDoorLock(groupDevInfo)) {
                    doorLockType = 2;
                } else if (LocalDataManager.getInstance().isTraditionalDoorLock(groupDevInfo.getParentPid())) {
                    doorLockType = 1;
                }
                // The current device and channel 0 are stored in the shared data centers before
                // navigating, so the target page can read which device it is serving.
                DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                DataCenter.getInstance().setCurChnId(0);
                LocalDataManager.getInstance().setCurrentDevId(devId);
                Bundle bundle = new Bundle();
                bundle.putString("devId", xmDevInfo.getDevId());
                bundle.putSerializable("group", userGroupResp);
                ARouter.getInstance().build("/monitor/doorlock/index").with(bundle).withInt("doorlockType", doorLockType)
                        .navigation();
            } else if (xmDevInfo.getDevState() != 0) {
                if (groupDevInfo.getUiUrl() != null && !groupDevInfo.getUiUrl().isEmpty()) {
                    // A state mask of 64 triggers a server refresh of the device state before the
                    // H5 page opens. Any other mask opens the page right away with the cached
                    // state.
                    if (xmDevInfo.getDevStateInfo().getDevStateMask() == 64) {
                        // 先从服务器更新设备状态，再打开 H5 页面
                        showLoading();
                        // The server query is skipped when the fragment is detached. In that case
                        // the loading indicator shown just above is not hidden here.
                        if (isAdded()) {
                            // The listener is built only once and then reused. It captures the
                            // devId, pid and device objects from the first click, so later clicks
                            // send their updates to a listener that still compares against that
                            // first devId.
                            if (h5DevStateListener == null) {
                                // A one-element array lets the anonymous listener change the flag.
                                // Once one update for this device has been handled, later
                                // callbacks do not open the H5 page a second time.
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
                            XMAccountManager.getInstance().updateDevStateFromServer(h5DevStateListener, devId);
                        }
                    } else {
                        dealWithH5Activity(devId, pid, xmDevInfo, groupDevInfo);
                    }
                } else if (LocalDataManager.getInstance().isBLEPetFeed(groupDevInfo)) {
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
                    if (LocalDataManager.getInstance().isSupportPortrait(devId, xmDevInfo.getPid(), pid)
                            && !LocalDataManager.getInstance().isFishEyeByDevId(getContext(), devId)) {
                        ARouter.getInstance().build("/feed/porMonitor/index").with(bundle).navigation();
                    } else {
                        ARouter.getInstance().build("/feed/monitor/index").with(bundle).navigation();
                    }
                } else if (LocalDataManager.getInstance().isDIYCamera(groupDevInfo)) {
                    DataCenter.getInstance().setCurDevId(xmDevInfo.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(xmDevInfo.getDevId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devId", devId);
                    ARouter.getInstance().build("/diy/camera/index").with(bundle).navigation();
                } else if (LocalDataManager.getInstance().isBleDoorlock(groupDevInfo)) {
                    // An expired shared BLE door lock stops here with a toast, before any global
                    // current-device state is changed.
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
                    showLoading();
                    // Low-power devices go through the sleep/wake path, while all other devices
                    // open the monitor directly. The loading indicator is shown first in both
                    // cases.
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
                if (sysDevAbilityInfo != null) {
                    // The casts assume the ability config returns Booleans for these keys. The
                    // expiration time falls back to "0" when the key is absent and is parsed as a
                    // long.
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
        try {
            // If there is no active network, the method stops with a toast. A NullPointerException
            // while getting the connectivity service is only logged, and the method then carries
            // on as if a network were available.
            if (((ConnectivityManager) mContext.getSystemService("connectivity")).getActiveNetworkInfo() == null) {
                ToastUtils.showShort(getContext(), R.string.common_jvss_error);
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Debug devices open the UI URL directly and skip the credential check below.
        if (LocalDataManager.getInstance().isDebugDev(devId)) {
            H5WebViewActivity.start(getContext(), groupDevInfo.getUiUrl(), groupDevInfo);
            return;
        }
        // The login-error dialog appears only when the admin token, user name and password are all
        // empty. Any one of them being present is enough to open the page.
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
}
