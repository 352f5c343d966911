/*
 * Runs the door lock home screen, which shows the cover picture, device state, battery, Wi-Fi,
 * cloud banners and the latest alarms, and starts remote unlock, the monitor page and settings.
 * initData gives the presenter the device id and asks for battery and Wi-Fi from two sources.
 * onResume calls initShowDataRefresh, which reloads the state icon, the alarms and the nicknames.
 * The presenter answers through the MonitorContract.View callbacks, which write into the binding.
 * Taps go through loginDevWithOperation, which records currentChooseOperation so onLoginResult can
 * route the answer. A remote unlock ends in endUnlockWaiting, reached from an event-bus message, a
 * failure callback or a 12 s timeout.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.manager.device.idr.IDRManager;
import com.mobile.main.DataCenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.mobile.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityViotDevHomeBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.adapters.AlarmMessageDoorAdapter;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.VIotDevPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIoT device home page (door lock home): cover of the last capture or alarm picture, battery and
 * Wi-Fi state, the latest alarm messages, remote unlock and the way into the monitor page.
 */
public class ViotDevHomeActivity extends BaseActivity<ActivityViotDevHomeBinding, VIotDevPresenter>
        implements MonitorContract.View, View.OnClickListener, AlarmMessageDoorAdapter.AlarmMessageItemClickListener {
    /**
     * Operation codes kept in currentChooseOperation; onLoginResult compares against them to
     * decide what follows a login.
     */
    private static final int GO_MONITOR = 1;
    private static final int SEND_REMOTE_UNLOCK = 2;
    private static final int GO_SETTINGS = 3;
    private AlarmMessageDoorAdapter alarmMessageDoorAdapter;
    /**
     * Replaced by the presenter's list on every search result and never left null; loadCoverPic
     * takes element 0 as the newest alarm.
     */
    private List<AlarmPicVideoInfo> alarmPicVideoInfos = new ArrayList<>();
    /**
     * Goods type of each banner slide, added in step with the drawables so a banner click index
     * maps to its goods type.
     */
    private final List<String> adverTypeList = new ArrayList<>();
    /**
     * Keyed by device id, then by user type; filled by onQueryAlarmMsgNickNameRes and read by
     * findNickName.
     */
    private final Map<String, Map<String, NickNameArrayList>> nickNameMap = new HashMap<>();
    private int currentChooseOperation;
    /**
     * The three alarm fields are sent to the monitor page; an alarm item tap or the adapter's
     * countdown alarm sets them, and otherwise they keep their last values.
     */
    private String currentJumpToMonitorAlarmId;
    private String currentJumpToMonitorAlarmPic;
    private String currentJumpToMonitorAlarmTime;
    /**
     * -1 means no shadow value has arrived; once set, property status values (type 1) are ignored.
     */
    private int shadowWifiSignal = -1;
    /**
     * -1 until a shadow (type 2) battery value arrives; after that, type 1 values are dropped.
     */
    private int shadowBattery = -1;
    /**
     * Limits the low battery toast to once per activity instance, even when both sources report.
     */
    private boolean isAlreadyShowLowPowerTips;
    /**
     * True from remoteUnlock until endUnlockWaiting; onResume uses it to show the loading dialog
     * again.
     */
    private boolean isWaitingUnlocking;
    /**
     * Bound to the main looper, so timeOutRunnable and the UI work in endUnlockWaiting run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ends the wait for the unlock result when none came within 12 s.
     */
    private final Runnable timeOutRunnable = this::endUnlockWaiting;

    @Override
    public String useTitle() {
        // Reads the id straight from the launching intent and gives an empty title when no device
        // info is cached for it.
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(getIntent().getStringExtra("devId"));
        return devInfo != null ? devInfo.getDeviceName() : "";
    }

    @Override
    public void initView() {
        binding.tvTempPsd.setVisibility(View.GONE);
        binding.tvManualUnlock.setOnClickListener(this);
        binding.tvViewMore.setOnClickListener(this);
        binding.ivCoverPor.setOnClickListener(this);
        binding.ivAdCancel.setOnClickListener(this);
        // The slide index selects from adverTypeList, which initCloudAdvLayout fills in the same
        // order as the images.
        binding.xbAdView.setOnItemClickListener(index -> {
            if (mPresenter != null) {
                turnToCloudWeb(adverTypeList.get(index));
            }
        });
        // The alarm list never scrolls by itself; rows beyond the visible area are reached through
        // the view-more link shown in onUpdateSearchResult.
        binding.rvAlarmPicVideo.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        alarmMessageDoorAdapter = new AlarmMessageDoorAdapter(this, binding.rvAlarmPicVideo);
        alarmMessageDoorAdapter.setOnAlarmMessageItemClickListener(this);
        binding.rvAlarmPicVideo.setAdapter(alarmMessageDoorAdapter);
        // The refresh indicator closes at once, and the reload runs through the same path as
        // onResume.
        binding.smlDevice.setOnRefreshListener(refreshLayout -> {
            binding.smlDevice.finishRefresh();
            initShowDataRefresh();
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a presenter no request is made, and the page keeps its initial layout.
        if (mPresenter == null) {
            return;
        }
        // The id is set first because the adapter line below reads it back from the presenter.
        mPresenter.setDevId(getIntent().getStringExtra("devId"));
        alarmMessageDoorAdapter.setDevId(mPresenter.getDevId());
        // Battery and Wi-Fi come from the shadow service (type 2) and the property status (type 1).
        List<String> fieldList = new ArrayList<>();
        fieldList.add(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName());
        fieldList.add(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName());
        mPresenter.getShadowConfig(fieldList);
        List<String> propCodeList = new ArrayList<>();
        propCodeList.add("batteryPower");
        propCodeList.add("wifiSignal");
        mPresenter.getDevPropStatus(propCodeList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading dialog again for an unlock that is still pending when the user returns
        // to the page.
        if (isWaitingUnlocking) {
            showLoading();
        }
        // Every return to the page reloads the state, the alarms and the nicknames.
        initShowDataRefresh();
    }

    public void initShowDataRefresh() {
        if (mPresenter != null) {
            // The unlock button's visibility is a stored per-device setting, read again on each
            // refresh.
            binding.tvManualUnlock.setVisibility(JLinkSPUtil.isDisplayUnlock(mPresenter.getDevId()) ? View.VISIBLE : View.GONE);
            XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (xmDevInfo != null) {
                // With no device info, the icon and unlock button keep their previous look.
                changeCoverPictureColor(xmDevInfo.getDevState());
            }
            // Alarm results arrive in onUpdateSearchResult. Nicknames are requested with refreshUI
            // false, so this load only fills nickNameMap and does not redraw the list.
            mPresenter.searchAlarmInfo();
            mPresenter.queryAlarmMsgNickName(mPresenter.getDevId(), false, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so endUnlockWaiting cannot run after the page is destroyed.
        handler.removeCallbacks(timeOutRunnable);
        if (alarmMessageDoorAdapter != null) {
            alarmMessageDoorAdapter.release();
        }
        if (mPresenter != null) {
            mPresenter.removeShadowConfigListener();
        }
        super.onDestroy();
    }

    /**
     * State 0 (offline) dims the cover and greys the unlock button, 5 and 6 (deep sleep, going to
     * sleep) grey the button, the other states keep it green.
     */
    public void changeCoverPictureColor(int devState) {
        // Example: state 6 gives canUnlock false, so the button greys while the cover shadow stays
        // hidden, because only state 0 shows it.
        boolean canUnlock = devState != 0 && devState != 5 && devState != 6;
        binding.ivStateIcon.setImageResource(devState == 0 ? R.mipmap.ic_doorlock_home_offline
                : devState == 5 ? R.mipmap.ic_doorlock_home_deep_sleep
                : devState == 6 ? R.mipmap.ic_doorlock_home_prepare_sleep : R.mipmap.ic_doorlock_home_online);
        binding.tvManualUnlock.setBackgroundResource(canUnlock ? R.drawable.bg_green_r_20 : R.drawable.bg_unable_click_r_20);
        binding.ivCoverShadow.setVisibility(devState == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateSearchResult(boolean isLoadMore) {
        alarmPicVideoInfos = mPresenter.getAlarmInfos();
        // A null list from the presenter becomes an empty list, so the size checks below always
        // have a list.
        if (alarmPicVideoInfos == null) {
            alarmPicVideoInfos = new ArrayList<>();
        }
        alarmMessageDoorAdapter.setList(alarmPicVideoInfos);
        // While the search is still running, only the list is updated; the empty state, view-more
        // link and cover wait for the final result.
        if (!mPresenter.isSearching()) {
            boolean hasAlarm = !alarmPicVideoInfos.isEmpty();
            binding.llLoadingMessage.setVisibility(View.GONE);
            binding.rlNoticeMessage.setVisibility(View.VISIBLE);
            binding.llNoticeEmpty.setVisibility(hasAlarm ? View.GONE : View.VISIBLE);
            binding.rvAlarmPicVideo.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
            // "View more" shows when the rows (65 dp each) need more than the list area.
            int alarmHeight = ArmsUtils.dip2px(this, 65);
            // Compares pixels with pixels. Example: 5 alarms need 5 × 65 dp; if flNoticePicVideo
            // is shorter, the link shows. Before layout, getHeight is 0, so any alarm shows the
            // link.
            binding.bgViewMore.setVisibility(alarmPicVideoInfos.size() * alarmHeight > binding.flNoticePicVideo.getHeight() ? View.VISIBLE : View.GONE);
            // The cover is chosen only after the search ends, so it is compared with the final
            // newest alarm.
            loadCoverPic();
        }
    }

    /**
     * The cover is the newer of the last local capture (its file name is the capture time with "_"
     * for ":") and the newest alarm picture.
     */
    public void loadCoverPic() {
        // A stored path whose file no longer exists counts as having no local picture.
        String localPicPath = JLinkSPUtil.getString("DEV_LAST_CAPTURE_PIC_" + mPresenter.getDevId());
        File localPicFile = localPicPath != null ? new File(localPicPath) : null;
        // Every underscore becomes a colon so the name matches the pattern below; parse reads from
        // the start and ignores trailing text such as the extension.
        String localPicTime = localPicFile != null && localPicFile.exists() ? localPicFile.getName().replaceAll("_", ":") : null;
        AlarmInfo alarmInfo = alarmPicVideoInfos.isEmpty() ? null : alarmPicVideoInfos.get(0).getAlarmInfo();
        boolean hasAlarmPic = alarmInfo != null && alarmInfo.getPic() != null;
        if (!hasAlarmPic && localPicTime == null) {
            binding.ivCoverPor.setImageResource(R.mipmap.bg_doorlock_home_default);
            return;
        }
        // With only one source available, that source is loaded directly without comparing times.
        boolean isLoadLocalPic = !hasAlarmPic;
        if (hasAlarmPic && localPicTime != null) {
            try {
                // Both times are parsed with one pattern and compared in milliseconds. The local
                // picture wins only when strictly newer, so equal times load the alarm picture.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                isLoadLocalPic = sdf.parse(localPicTime).getTime() > sdf.parse(alarmInfo.getStartTime()).getTime();
            } catch (Exception e) {
                // Any parse failure, such as a name that does not match the pattern, falls back to
                // the alarm picture.
                isLoadLocalPic = false;
            }
        }
        // Glide shows the default background if the chosen source fails to load.
        Glide.with(this).load(isLoadLocalPic ? localPicFile : alarmInfo.getPic())
                .error(R.mipmap.bg_doorlock_home_default)
                .into(binding.ivCoverPor);
    }

    /**
     * Type 1 is a dBm value from the property status, type 2 a level from the shadow service;
     * once a type 2 value came, type 1 is ignored.
     */
    @Override
    public void onShowWifiSignal(int wifiSignal, int type) {
        if (type == 1) {
            if (shadowWifiSignal != -1) {
                return;
            }
            // The dBm value is converted so that both sources use the same thresholds below.
            wifiSignal = IotDevUtil.convertdBm2RSSI(wifiSignal);
        } else {
            shadowWifiSignal = wifiSignal;
        }
        int wifiSignalResId;
        // Example: 65 picks the general icon, 40 the weak icon, and 4 or less the no-signal icon.
        if (wifiSignal >= 80) {
            wifiSignalResId = R.mipmap.device_wifi_strong_big_green;
        } else if (wifiSignal >= 60) {
            wifiSignalResId = R.mipmap.device_wifi_general_big_green;
        } else if (wifiSignal >= 40) {
            wifiSignalResId = R.mipmap.device_wifi_weak_big_green;
        } else if (wifiSignal >= 5) {
            wifiSignalResId = R.mipmap.device_wifi_weak_more_big_green;
        } else {
            wifiSignalResId = R.mipmap.device_wifi_none_big_green;
        }
        binding.ivWifiSignal.setVisibility(View.VISIBLE);
        binding.ivWifiSignal.setImageResource(wifiSignalResId);
    }

    @Override
    public void onShowBatteryInfo(int batteryPower, String power, int type) {
        if (type == 2) {
            shadowBattery = batteryPower;
        } else if (shadowBattery != -1) {
            return;
        }
        // Any negative percent from either source hides the battery view instead of drawing it.
        if (batteryPower < 0) {
            binding.batteryView.setVisibility(View.GONE);
            return;
        }
        binding.batteryView.setVisibility(View.VISIBLE);
        binding.batteryView.setPercent(batteryPower);
        // Example: 20 shows the toast and 21 does not; the flag keeps later reports from repeating
        // it.
        if (batteryPower <= 20 && !isAlreadyShowLowPowerTips) {
            ToastUtils.showShort(this, R.string.device_idr_low_power_tips);
            isAlreadyShowLowPowerTips = true;
        }
    }

    /**
     * Shows a banner for each cloud service (video, call) that has expired (2) or is not open (3).
     */
    @Override
    public void initCloudAdvLayout() {
        // Closing the banner stores the app version code; it stays hidden until the app changes.
        if (JLinkSPUtil.getInt("cloud_ads_is_show_app_version" + mPresenter.getDevId(), 0) == AppUtils.getAppVersionCode()) {
            binding.rlAdView.setVisibility(View.GONE);
            return;
        }
        List<Drawable> adverList = new ArrayList<>();
        // Cleared on every call so that repeated calls do not append duplicate goods types.
        adverTypeList.clear();
        // Example: a video state of 2 adds the expired picture and 3 adds the open picture; any
        // other state adds no slide.
        if (mPresenter.getCloudVideoState() == 2 || mPresenter.getCloudVideoState() == 3) {
            adverList.add(ResourceUtils.getDrawable(mPresenter.getCloudVideoState() == 2 ? R.mipmap.ic_adv_cloud_video_expire : R.mipmap.ic_adv_cloud_video_open));
            adverTypeList.add("xmc.css");
        }
        if (mPresenter.getCloudCallState() == 2 || mPresenter.getCloudCallState() == 3) {
            adverList.add(ResourceUtils.getDrawable(mPresenter.getCloudCallState() == 2 ? R.mipmap.ic_adv_cloud_call_expire : R.mipmap.ic_adv_cloud_call_open));
            adverTypeList.add("xmc.voes");
        }
        if (adverList.isEmpty()) {
            binding.rlAdView.setVisibility(View.GONE);
        } else {
            binding.rlAdView.setVisibility(View.VISIBLE);
            binding.xbAdView.loadImageDrawable(adverList);
            // Auto play starts only when at least one slide was loaded.
            binding.xbAdView.startAutoPlay();
        }
    }

    /**
     * Opens the purchase page of the cloud service; the call service also learns whether it expired.
     */
    private void turnToCloudWeb(String goodsType) {
        // XUtils.isHigherVersionForH5 picks which web page class opens.
        Intent intent = new Intent(this, XUtils.isHigherVersionForH5() ? CloudWebActivity.class : OldCloudWebActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("devId", mPresenter.getDevId());
        if ("xmc.voes".equals(goodsType)) {
            // Banners exist only for state 2 or 3, so the flag is 1 unless the state changed after
            // initCloudAdvLayout ran.
            intent.putExtra("isExpired", mPresenter.getCloudCallState() == 2 || mPresenter.getCloudCallState() == 3 ? 1 : 0);
        }
        startActivity(intent);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean success, String devId, Map<String, NickNameArrayList> nickNames, boolean refreshUI) {
        // A failed or empty answer keeps any map already cached for that device.
        if (success && nickNames != null && !nickNames.isEmpty()) {
            nickNameMap.put(devId, nickNames);
        }
        // The list is redrawn only when the caller asked; initShowDataRefresh passes false.
        if (success && refreshUI) {
            alarmMessageDoorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the nickname cached for the device, the user type and the user id; "" if none.
     */
    public String findNickName(String devId, String userType, String userId) {
        // Returns "" without a lookup when any key is empty.
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(userType) || TextUtils.isEmpty(userId)) {
            return "";
        }
        Map<String, NickNameArrayList> nickNames = nickNameMap.get(devId);
        NickNameArrayList nickNameArrayList = nickNames != null ? nickNames.get(userType) : null;
        return nickNameArrayList != null ? nickNameArrayList.fetchNickName(userId) : "";
    }

    @Override
    public void onItemAlarmPicVideoClick(View view, int viewType, int position, boolean isFinishCountDown) {
        // Ignores a position past the adapter's current data, for example after the list was
        // replaced.
        if (position >= alarmMessageDoorAdapter.getData().size()) {
            return;
        }
        AlarmInfo alarmInfo = alarmMessageDoorAdapter.getData().get(position).getAlarmInfo();
        // When the countdown has finished, the message list opens with this alarm's id; otherwise
        // the monitor page opens with the bottom unlock bar.
        if (isFinishCountDown) {
            GroupDeviceListResp devInfo = mPresenter.getDeviceResp();
            if (devInfo != null) {
                ARouter.getInstance().build("/dev/message/index")
                        .withString("groupId", devInfo.userGroupId)
                        .withBoolean("singleDev", true)
                        .withString("alarmId", alarmInfo.getId())
                        .withSerializable("device", devInfo)
                        .navigation();
            }
        } else {
            // Stored in fields because goToMonitorPage reads the alarm from them.
            currentJumpToMonitorAlarmId = alarmInfo.getId();
            currentJumpToMonitorAlarmPic = alarmInfo.getPic();
            currentJumpToMonitorAlarmTime = alarmInfo.getStartTime();
            goToMonitorPage(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops repeated or very fast clicks, and clicks made before a presenter exists.
        if (MoreClickManager.getInstance().isMoreClick(view.hashCode()) || XUtils.isFastDoubleClick() || mPresenter == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_manual_unlock) {
            // Unlock asks for confirmation first, then starts with a login through
            // loginDevWithOperation.
            if (checkDevCanWakeUp()) {
                new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.player_doorlock_onekey_unlock), false, false)
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                loginDevWithOperation(SEND_REMOTE_UNLOCK);
                            }
                        }).show();
            }
        } else if (id == R.id.tv_view_more) {
            GroupDeviceListResp devInfo = mPresenter.getDeviceResp();
            if (devInfo != null) {
                ARouter.getInstance().build("/dev/message/index")
                        .withString("groupId", devInfo.userGroupId)
                        .withBoolean("singleDev", true)
                        .withSerializable("device", devInfo)
                        .navigation();
            }
        } else if (id == R.id.iv_cover_por) {
            // The cover tap opens the monitor page without the bottom unlock bar; goToMonitorPage
            // may attach the countdown alarm.
            if (checkDevCanWakeUp()) {
                loginDevWithOperation(GO_MONITOR);
            }
        } else if (id == R.id.iv_ad_cancel) {
            // Stores the current version code, which initCloudAdvLayout compares to keep the
            // banner hidden.
            JLinkSPUtil.putInt("cloud_ads_is_show_app_version" + mPresenter.getDevId(), AppUtils.getAppVersionCode());
            binding.rlAdView.setVisibility(View.GONE);
        }
    }

    /**
     * An offline (0) or deep sleeping (5) device cannot be woken up from here.
     */
    private boolean checkDevCanWakeUp() {
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
        // Missing device info allows the action; only a known state of 0 or 5 blocks it.
        if (xmDevInfo != null && xmDevInfo.getDevState() == 0) {
            ToastUtils.showShort(this, R.string.sdk_device_notexist);
            return false;
        } else if (xmDevInfo != null && xmDevInfo.getDevState() == 5) {
            ToastUtils.showShort(this, R.string.device_sleep_deapth_cannt_wake_up);
            return false;
        }
        return true;
    }

    /**
     * The monitor page logs in by itself; unlock logs in first and settings wake the device with a
     * command. Both answer in onLoginResult.
     */
    public void loginDevWithOperation(int type) {
        // Recorded before the request so onLoginResult can route the answer.
        currentChooseOperation = type;
        if (type == GO_MONITOR) {
            goToMonitorPage(false);
        } else if (type == GO_SETTINGS) {
            mPresenter.wakeUpDevWithCmd("1", true);
        } else {
            mPresenter.loginDev();
        }
    }

    @Override
    public void onLoginResult(boolean success, String errorMsg) {
        // The dialog is hidden on every answer, whether or not one was shown.
        hideLoading();
        if (success) {
            if (currentChooseOperation == SEND_REMOTE_UNLOCK) {
                remoteUnlock();
            } else if (currentChooseOperation == GO_SETTINGS) {
                VIotMonitorSettingActivity.start(this, mPresenter.getDevId(), true);
            }
        } else if (currentChooseOperation == SEND_REMOTE_UNLOCK) {
            ToastUtils.showShort(this, R.string.player_unlock_failed);
        } else if (errorMsg != null) {
            ToastUtils.showShort(this, errorMsg);
        }
    }

    /**
     * 100 means the lock took the command; its result comes as event 5242892, waited for at most
     * 12 s.
     */
    public void remoteUnlock() {
        // Loading stays visible until endUnlockWaiting clears it.
        showLoading();
        isWaitingUnlocking = true;
        DoorLockRepository.getInstance().remoteOneKeyUnlock(mPresenter.getDevId(), new IDRCallback<Integer>() {
            @Override
            public void onFailed(Message msg, MsgContent msgContent, String errMsg) {
                // Clears a timer that may be pending, then ends the wait.
                handler.removeCallbacks(timeOutRunnable);
                endUnlockWaiting();
                ToastUtils.showShort(ViotDevHomeActivity.this, R.string.player_unlock_failed);
            }

            @Override
            public void onSuccess(Integer result) {
                // The timeout starts only here, so a rejection or failure before acceptance never
                // leaves a timer pending.
                if (result != 100) {
                    endUnlockWaiting();
                    ToastUtils.showShort(ViotDevHomeActivity.this, R.string.player_unlock_failed);
                } else {
                    // 12 × 1000 = 12000 ms.
                    handler.postDelayed(timeOutRunnable, 12 * 1000);
                }
            }
        });
    }

    /**
     * The device goes back to sleep and the alarm's unlock countdown is dropped.
     */
    private void endUnlockWaiting() {
        isWaitingUnlocking = false;
        hideLoading();
        // Runs on every ending: result event, failure, rejection or timeout.
        IDRManager.sleepNow(this, mPresenter.getDevId());
        // Removes the stored countdown for the adapter's current alarm and redraws the list.
        if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
            LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
            alarmMessageDoorAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRemoteUnlock(MessageWrap msgWrap) {
        // Acts only on this request code with a payload, which is cast to Bundle. Device ids are
        // compared without regard to case, so events for other devices are ignored.
        if (msgWrap.requestCode == 5242892 && msgWrap.message != null && mPresenter != null) {
            Bundle bundle = (Bundle) msgWrap.message;
            if (StringUtils.contrastIgnoreCase(bundle.getString("devId"), mPresenter.getDevId())) {
                handler.removeCallbacks(timeOutRunnable);
                endUnlockWaiting();
                // Shows the result dialog with the time carried in the event.
                new DialogUtil(this, bundle.getString("time")).showRemoteUnlockResult();
            }
        }
    }

    public void goToMonitorPage(boolean needShowBottomUnlock) {
        // Sets the current device and channel 0 in the shared data centers before the monitor page
        // starts.
        DataCenter.getInstance().setCurDevId(mPresenter.getDevId());
        DataCenter.getInstance().setCurChnId(0);
        LocalDataManager.getInstance().setCurrentDevId(mPresenter.getDevId());
        // For a cover tap while an alarm counts down, the countdown alarm replaces the stored one;
        // otherwise the values from the last item tap are sent, possibly null.
        if (!needShowBottomUnlock && alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
            currentJumpToMonitorAlarmId = alarmMessageDoorAdapter.getCountDownAlarmId();
            AlarmInfo alarmInfo = alarmMessageDoorAdapter.getCountDownAlarmInfo();
            if (alarmInfo != null) {
                currentJumpToMonitorAlarmTime = alarmInfo.getStartTime();
                currentJumpToMonitorAlarmPic = alarmInfo.getPic();
            }
        }
        Intent intent = new Intent(this, VIotMonitorPortraitActivity.class);
        intent.putExtra("devId", mPresenter.getDevId());
        intent.putExtra("espreusb", true);
        intent.putExtra("needShowBottomUnlock", needShowBottomUnlock);
        intent.putExtra("alarmId", currentJumpToMonitorAlarmId);
        intent.putExtra("alarmPic", currentJumpToMonitorAlarmPic);
        intent.putExtra("alarmTime", currentJumpToMonitorAlarmTime);
        startActivity(intent);
    }

    @Override
    public void save() {
        // Leads to settings through the wake command only when the device is neither offline nor
        // in deep sleep.
        if (mPresenter != null && checkDevCanWakeUp()) {
            loginDevWithOperation(GO_SETTINGS);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a MonitorModule bound to this view and injects the
        // presenter.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }
}
