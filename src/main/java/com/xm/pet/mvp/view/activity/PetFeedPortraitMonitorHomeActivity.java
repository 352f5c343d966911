/*
 * Runs the portrait live view of a pet feeder: it plays the device video, sends manual feeds with
 * a stored serving count, handles full- or half-duplex intercom, capture and recording, and opens
 * the cloud, plan, history and settings screens. initData reads cached device info and abilities,
 * sets the stream icons, starts the player and opens the feeder serial ports. onResume then asks
 * the presenter for the next feed plan, and selectLatestTaskSuccess keeps a 12-second background
 * poll running. Presenter callbacks and device state notifications drive the one-key feed button,
 * and three Timers reset it if no confirmation arrives. onPause, onStop and onDestroy take this
 * down in stages.
 */
package com.xm.pet.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.huawei.hms.common.util.Base64Utils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.PetFeedAddServingsChooseDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.PropValueResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.jf.arms.xmmanager.TransComManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.StatusBarUtils;
import com.utils.TimeUtils;
import com.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.pet.R;
import com.xm.pet.databinding.ActivityPetFeedPorMonitorHomeLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter;
import com.xm.ui.manager.AutoHideManager;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.FeederAnimationView;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.ShareToPlatform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 竖屏预览
 */
public class PetFeedPortraitMonitorHomeActivity extends BaseActivity<ActivityPetFeedPorMonitorHomeLayoutBinding, PetMonitorVideoPresenter>
        implements PetContract.View, ButtonCheck.OnButtonClickListener, DevStateNotifyManager.OnDevStateNotifyListener, CloudCalendarContract.ICloudCalendarView {

    /**
     * Set when the cloud web page is opened in onTurnToCloudWeb; onResume clears it and calls
     * updateCloudData again, so the cloud button's icon and visibility are re-queried after
     * returning from that page.
     */
    private boolean isBackFromCloudView = false;




    /**
     * The repeating poll for the next feed plan. Null means no poll is running.
     * selectLatestTaskSuccess creates it only when it is null, so repeated results never stack
     * polls; onPause, onDestroy and a null plan result cancel it and set it back to null.
     */
    private SearchResultTask searchResultTask;
    /**
     * Time of the next planned feed in epoch milliseconds, taken from the last TaskEntity. The
     * poll compares it with System.currentTimeMillis and re-queries only once that time has
     * passed. It is assigned before the poll is started, so the poll never reads it unset.
     */
    private Long nearestTime;

    /**
     * Started when the device reports the FEEDING status and cancelled by any other status report.
     * If 20 s pass without another report, it puts the one-key feed button back to its idle look.
     */
    private Timer timeOutSocketTimer; //socket连接超时

    /**
     * Each tick runs on ThreadUtils' cached pool. It asks the presenter for the latest plan only
     * when the current time has reached nearestTime, so between feeds the ticks do nothing. The
     * answer comes back through selectLatestTaskSuccess, which updates nearestTime for the next
     * round; the success, cancel and fail callbacks are deliberately empty.
     */
    private class SearchResultTask<T> extends ThreadUtils.Task<T> {

        @Override
        public T doInBackground() throws Throwable {
            if (System.currentTimeMillis() >= nearestTime && mPresenter != null) {
                mPresenter.selectLatestTask();
            }
            return null;
        }

        @Override
        public void onSuccess(T result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFail(Throwable t) {

        }
    }

    /**
     * 启动定时查询最近喂食计划
     */
    public void startSearchLatest() {
        // No initial delay, then one tick every PERIOD_TIME seconds. Example: if nearestTime is
        // 10:00:05 and the poll starts at 10:00:00, the first tick skips the query and the tick at
        // 10:00:12 sends it.
        searchResultTask = new SearchResultTask();
        ThreadUtils.executeByCachedAtFixRate(searchResultTask, 0, PERIOD_TIME, TimeUnit.SECONDS);
    }


    /**
     * Handles the next feed plan. With a nearest time, it stores that time, starts the poll if
     * none is running, and shows the time plus the serving count of the first action. If that
     * count is missing or zero, it shows a server-error toast and the "no plan" text. A null plan
     * shows "no plan" and stops polling, since there is nothing to wait for. The tip is made
     * visible at the end in every case, undoing the INVISIBLE set in onResume.
     */
    @Override
    public void selectLatestTaskSuccess(TaskEntity data) {
        if (data != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            if (data.getNearestTime() != null) {
                String nearestTimeStr = sdf.format(data.getNearestTime());
                nearestTime = data.getNearestTime();
                if(searchResultTask == null){
                    startSearchLatest();
                }
                // usedValue is parsed as a double and truncated to int. Example: "3.0" gives 3
                // servings and "2.7" shows 2, while "0.5" truncates to 0 and is treated like a
                // missing plan.
                if(data.getActionList() != null && !data.getActionList().isEmpty() &&((int)Double.parseDouble(data.getActionList().get(0).getUsedValue().toString())) != 0){
                    int goodsNum = (int)Double.parseDouble(data.getActionList().get(0).getUsedValue().toString());
                    binding.tvTips.setText(String.format(getString(R.string.pet_feed_nearest_plan),nearestTimeStr,goodsNum));
                }else{
                    ToastUtils.showShort(this,getString(R.string.common_server_error_tips));
                    binding.tvTips.setText(R.string.pet_no_latest_plan);
                }
            } else {
                ToastUtils.showShort(this,getString(R.string.common_server_error_tips));
                binding.tvTips.setText(R.string.pet_no_latest_plan);
            }
        } else {
            binding.tvTips.setText(R.string.pet_no_latest_plan);
            if (searchResultTask != null) {
                ThreadUtils.cancel(searchResultTask); //暂停轮询查询任务
                searchResultTask = null;
            }
        }
        binding.tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * 当前流类型
     */
    private int streamType = -1;

    /**
     * 是否全双工<br/>
     * True:是 <br/>
     * false: 否
     */
    private boolean isFullDuplex = true;

    /**
     * Touch handling for the talk button. On DOWN it rejects rapid repeat presses in full-duplex
     * mode, checks the record-audio permission, and wakes a sleeping low-power device before
     * calling intercomTouchDown. UP and CANCEL matter only in half-duplex mode, where releasing
     * the button ends speaking.
     */
    private View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, final MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // MoreClickManager rate-limits presses, keyed on this view's hash. When a
                    // press is rejected, the button's pressed look is set to match whether a talk
                    // session is actually running, so the UI does not drift from the presenter's
                    // state.
                    if (isFullDuplex && MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        if (mPresenter.isTalking(0)) {
                            binding.cslTalk.rbMonitorTalk.actionDown();
                        } else {
                            binding.cslTalk.rbMonitorTalk.actionCancel();
                        }
                        new DialogUtil(PetFeedPortraitMonitorHomeActivity.this,
                                getString(R.string.common_dialog_title),
                                getString(R.string.common_device_opration_frenquently_tips),
                                true, true).show();
                    } else {
                        // Without microphone permission, the button is reset and permission is
                        // requested. Returning false ends this gesture, and onGranted does
                        // nothing, so after granting the user must press again to start talking.
                        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            binding.cslTalk.rbMonitorTalk.actionCancel();
                            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    new DialogUtil(PetFeedPortraitMonitorHomeActivity.this,
                                            getString(R.string.common_dialog_title),
                                            getString(R.string.common_record_audio_permission_denied),
                                            getString(R.string.common_cancel),
                                            getString(R.string.common_go_setting),
                                            false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            MobileInfoUtils.jumpToSettingsPermission(PetFeedPortraitMonitorHomeActivity.this); //跳转至APP应用设置界面
                                        }
                                    }).show();
                                }
                            }).request();
                            return false;
                        }
                        if (mPresenter != null) {
                            // When video cannot be operated yet and the device is low-power, it
                            // may be asleep. intercomTouchDown then runs only from the wake-up
                            // onSuccess callback. A wake error puts the button and voice icons
                            // back to their idle, non-talking look.
                            if (!mPresenter.isCanOperationVideo(false) && DevDataCenter.getInstance().isLowPowerDev(mPresenter.getDevId())) {
                                // 设备低功耗会休眠，需要发送唤醒指令
                                IDRWake idrWake = new IDRWake(mPresenter.getDevId());
                                idrWake.wakeUp(new IDRManagerCallBack() {
                                    @Override
                                    public void onStartWakeUp() {

                                    }

                                    @Override
                                    public void onSuccess(Object value) {
                                        LogUtils.debugInfo("APP_TALK", "唤醒设备成功");
                                        intercomTouchDown();
                                    }

                                    @Override
                                    public void onFail(int code) {

                                    }

                                    @Override
                                    public void onError(Message msg, MsgContent errMsg) {
                                        LogUtils.debugInfo("APP_TALK", "唤醒设备失败");
                                        binding.cslTalk.rbMonitorTalk.actionCancel();

                                        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
                                        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
                                        ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, com.xm.monitor.R.string.common_error_wake_up_failed);
                                    }
                                });
                            } else {
                                intercomTouchDown();
                            }
                        }
                    }
                    return true;
                // Release handling. Full duplex toggles on press only, so releasing does nothing.
                // In half duplex, releasing switches from speaking back to listening, but only
                // when the talk session is both running and initialised.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isFullDuplex) {
                        return true;
                    }
                    if (mPresenter.isTalking(0) && mPresenter.isTalkInit(0)) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                    // Removing message 0 cancels a delayed half-duplex start if the button is
                    // released within 200 ms of pressing. Removing message 1 cancels the pending
                    // "talking too long" tip.
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    binding.cslTalk.rbMonitorTalk.actionUp();
                    break;
                default:
                    break;
            }
            return true;
        }
    };


    /**
     * 1 after a capture and 2 after a completed recording. It decides whether tapping the notice
     * shares sharePath as a picture or as a video; at 0 the tap does nothing.
     */
    private int flag = 0;

    /**
     * 是否支持云存储
     */
    private boolean isSupportCloud = false;


    /**
     * 是否全屏显示视频源<br/>
     * TRUE:是<br/>
     * False: 否<br/>
     */
    private boolean isVideoFullDisplay = true;

    /**
     * 是否支持翻转
     */
    private boolean isSupportReversal = false;

    /**
     * 设备是否无扬声器
     */
    private boolean isNonSpeaker = false;

    /**
     * Works together with isNonSpeaker: the voice button is hidden only when the nonSpeaker
     * ability is present and the devSpeaker ability is not.
     */
    private boolean isDevSpeaker = false;

    /**
     * 设备是否无麦克风
     */
    private boolean isNonMic = false;

    /**
     * 是否有SD卡
     */
    private boolean isShowSDcard = true;

    /**
     * 分享文件路径
     */
    private String sharePath;

    private GroupDeviceListResp deviceListResp;
    /**
     * Quality icons indexed by stream-ability bit position 0 to 7, as chosen in
     * dealWithStreamTypes. Positions 0 and 1 both show SD, and 3 and 4 both show FHD. The array
     * must keep eight entries because the bit scan starts at bit 7.
     */
    private int[] VIDEO_QUALITY = new int[]{R.drawable.sd, R.drawable.sd, R.drawable.hd, R.drawable.fhd, R.drawable.fhd, R.drawable.video_2k, R.drawable.video_3k, R.drawable.video_4k};

    /**
     * 当前录像时间
     */
    private int currentRecordTime;

    /**
     * Used in onResume to force portrait orientation every time the screen returns to the
     * foreground.
     */
    private ScreenOrientationManager screenOrientationManager;
    private boolean isScreenLandscape;

    /**
     * PERIOD_TIME is used in three places: as the poll period, as the 12-second manual-feed send
     * timeout (times 1000 for milliseconds), and as the base of the feed-result timeout in
     * onFeedResult.
     */
    private static final long PERIOD_TIME = 12; // 自动查询任务间隔，单位为秒


    /**
     * Setup order matters here. First the status bar and the transparent title bar with its
     * settings button are set up. Then cached device info provides the title, stream icons, player
     * and cloud state. Abilities come from the local cache by pid, or from the presenter when
     * nothing is cached. If no cached device info exists, video and ability setup are skipped, but
     * the serial ports are still opened. The serving count shown defaults to 3, read from
     * preferences under "PET_FEED_" plus the device id.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initStatusBar();
        // Reset here and set to true only by a successful onLoginResult. onDestroy reads it to
        // decide whether to log out of the device.
        isAlreadyLogin = false;
        xTitleBar.setVisibility(View.GONE);
        screenOrientationManager = ScreenOrientationManager.getInstance();
        binding.xbTitleBarTran.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
        binding.xbTitleBarTran.setRightBtnResource(R.drawable.ic_common_settings_white, R.drawable.ic_common_settings_white);
        binding.xbTitleBarTran.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                navigator(PetFeedSettingActivity.class, false, mPresenter.getDevId());
            }
        });
        binding.xbTitleBarTran.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        if (mPresenter != null) {
            deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
            if (deviceListResp != null) {
                setTitle(deviceListResp.getDeviceName());
                dealWithStreamTypes(deviceListResp.getDeviceNo());
                initMonitorData();
                BasePageResp resp = LocalDataManager.getInstance().getAbilityByPidFromLocal(deviceListResp.getPid());
                if (resp != null) {
                    initDevConfigResult(resp.data);
                } else {
                    if (mPresenter != null) {
                        mPresenter.initDevConfig();
                    }
                }
            }
            if (mPresenter != null) {
                // Opens the feeder serial ports; onDestroy closes them with closeSerialPorts.
                mPresenter.openSerialPorts();
            }
            //设置喂食默认份数
            binding.incRightOpr.monitorPeceies.setText(JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(),3) + "");

        }

    }

    /**
     * On Android M and later, it makes the status bar transparent and turns the light-status flag
     * off. On older versions it paints the status bar black. Any exception is printed and
     * swallowed, so a status bar failure does not stop initData.
     */
    private void initStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(this, false);
                StatusBarUtils.transparentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColor(this, com.jf.arms.R.color.black);
            }
            StatusBarUtils.setRootView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载播放视频
     */
    private void initMonitorData() {
        // The talk animation shows the device's own picture, so it needs deviceListResp.
        if(deviceListResp != null){
            binding.cslTalk.talkButtonGif.setIvDevBody(deviceListResp.getDevicePic());
            binding.cslTalk.talkButtonGif.requestLayout();

            binding.cslTalk.talkButtonGif.setGifBackGround(R.mipmap.ic_talk_receiver);
        }

        if (mPresenter != null) {
            // The player renders into flMonitorSurface. updateCloudData dereferences mPresenter
            // without a check, so this method relies on being called, as in initData, only while
            // the presenter exists.
            mPresenter.initMediaPlayer(binding.flMonitorSurface);
        }
        updateCloudData();
        changeVideoScreen();

    }

    /**
     * 根据设备码流能力设置码流按钮图标
     * 选中图标取最高画质，普通图标取次高画质
     */
    private void dealWithStreamTypes(String devId) {
        // Reads the device's stream-ability bitmask for channel 0 and scans from bit 7 down. The
        // first set bit becomes the selected icon and the second becomes the normal icon. Example:
        // 0b00001100 (bits 3 and 2) gives FHD selected and HD normal. With a single bit set, the
        // normal icon stays at index 0 (SD). With no bits set, both icons are SD. An empty or null
        // id leaves the icons unchanged.
        if (devId == null || devId.length() == 0) {
            return;
        }
        int ability = FunSDK.GetDSSAbility(devId, 0);
        int highQuality = 0;
        int lowQuality = 0;
        for (int i = 7; i >= 0; i--) {
            if ((ability & (1 << i)) == 0) {
                continue;
            }
            if (highQuality == 0) {
                highQuality = i;
            } else {
                lowQuality = i;
                break;
            }
        }
        binding.incRightOpr.monitorStreamType.setNormalBg(VIDEO_QUALITY[lowQuality]);
        binding.incRightOpr.monitorStreamType.setSelectedBg(VIDEO_QUALITY[highQuality]);
        binding.incRightOpr.monitorStreamType.invalidate();
    }

    /**
     * 喂食动画
     * @param servings
     */
    private void setPetAnimationServings(int servings){
        List<Integer> list = new ArrayList<>();
        int i = 0;
        while (i < servings ){
            int res = 0;
            if(i % 2 != 0){
                res = R.drawable.ic_feed_ani_fish;
            }else {
                res = R.drawable.ic_feed_ani_bone;
            }

            list.add(res);
            i++;
        }
        binding.faFeedAni.setAnimationPositionAndResource(
                binding.incRightOpr.flMonitorPeceies,
                binding.ivPetFeedOneKey,
                list);
    }

    /**
     * 修改屏幕比例
     */
    public void changeVideoScreen() {
        // The window is set to the screen width, the surface fills that window, and the presenter
        // is switched to full-screen rendering.
        if (mPresenter != null) {
            binding.clMonitorWndLayout.getLayoutParams().width = mScreenWidth;
            ViewGroup.LayoutParams layoutParams = binding.flMonitorSurface.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mPresenter != null) {
                mPresenter.setFullScreen(true);
            }
            binding.flMonitorSurface.requestLayout();
        }
        binding.clMonitorWndLayout.requestLayout();
    }

    /**
     * 根据设备能力更新界面
     */
    public void changeDevConfig() {
        // Applies the parsed abilities. The stream button is always hidden. When both streams
        // exist (streamType 2), the button is set to 0 and the presenter is switched away from
        // stream type 0. With only one stream, the button is set to 1 and the presenter is
        // switched away from stream type 1. The method then requests the feeding status, feeding
        // error and Wi-Fi signal, and shows or hides the reversal, intercom and voice buttons.
        binding.incRightOpr.monitorStreamType.setVisibility(View.GONE);
        if (streamType != -1) {
            if (streamType == 2) {
                binding.incRightOpr.monitorStreamType.setBtnValue(0);
                if (mPresenter != null && mPresenter.getStreamType() == 0) {
                    mPresenter.changeVideoStream(false);
                }
            } else {
                binding.incRightOpr.monitorStreamType.setBtnValue(1);
                if (mPresenter != null && mPresenter.getStreamType() == 1) {
                    mPresenter.changeVideoStream(true);
                }
            }
        }
        //请求设备状态
        if (mPresenter != null) {
            List<String> codeList = new ArrayList<>();
            codeList.add(DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_STATUS.getEventId()); //喂食状态
            codeList.add(DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_ERROR.getEventId()); //喂食故障
            codeList.add(DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId()); //wifi信号
            if (isSupportReversal) {
                binding.incRightOpr.monitorReversal.setVisibility(View.VISIBLE);
            } else {
                binding.incRightOpr.monitorReversal.setVisibility(View.GONE);
            }
            mPresenter.getDevPropStatus(mPresenter.getDevId(), codeList); //接口获取设备状态
        }

        // 设备不支持对讲，隐藏对讲按钮
        binding.incRightOpr.monitorIntercom.setVisibility(isNonMic ? View.GONE : View.VISIBLE);
        if (isNonSpeaker && !isDevSpeaker) {
            binding.incRightOpr.monitorVoice.setVisibility(View.GONE);
        } else {
            binding.incRightOpr.monitorVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解析设备能力列表
     */
    public void initDevConfigResult(List<PropValueListResp> list) {
        // Stream type is built up across entries. Starting from -1, "mainStream" gives 0 and
        // "extraStream" gives 1; when the other one also appears, the value becomes 2, and repeats
        // of the same entry change nothing. The value and the boolean flags are never reset, so
        // repeated calls only add abilities. Between fullDuplex and halfDuplex, the last one in
        // the list wins. A null or empty list changes nothing and skips changeDevConfig.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PropValueListResp resp = list.get(i);
                if (StringUtils.contrast(resp.getPropCode(), "mainStream")) {
                    if (streamType == 1) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 0;
                    }
                } else if (StringUtils.contrast(resp.getPropCode(), "extraStream")) {
                    if (streamType == 0) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 1;
                    }
                } else if (StringUtils.contrast(resp.getPropCode(), "fullDuplex")) {
                    isFullDuplex = true;
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_start_duplex_intercom));
                } else if (StringUtils.contrast(resp.getPropCode(), "halfDuplex")) {
                    isFullDuplex = false;
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
                } else if (StringUtils.contrast(resp.getPropCode(), "sdCard")) {
                    isShowSDcard = true;
                } else if (StringUtils.contrast(resp.getPropCode(), DeviceConstant.DevPropEnum.FEED_MOTOR_CONTROL.getProp())) {
                    isSupportReversal = true;
                } else if (StringUtils.contrast(resp.getPropCode(), "nonMic")) {
                    isNonMic = true;
                } else if (StringUtils.contrast(resp.getPropCode(), DeviceConstant.DevPropEnum.NON_SPEAKER.getProp())) {
                    isNonSpeaker = true;
                } else if (StringUtils.contrast(resp.getPropCode(), DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp())) {
                    isDevSpeaker = true;
                }
            }
            changeDevConfig();
        }
    }



    /**
     * 是否关闭回调超时定时器
     */
    public void closeResultTimeOutTimer() {
        if (resultTimeOutTimer != null) {
            resultTimeOutTimer.cancel();
            LogUtils.debugInfo("[APP_PET_GIF]->", "回调超时定时器关闭");
            resultTimeOutTimer = null;
        }
    }

    /**
     * 回调超时定时器，到时自动关闭动画效果
     */
    private Timer resultTimeOutTimer;

    /**
     * 改变喂食按钮动画
     *
     * @param result
     */
    public void changeFeedButtonAnimation(boolean result) {
        // True only swaps the image and text to the "sent" look. False restores the idle look and
        // also cancels resultTimeOutTimer. It touches views, so the timer callbacks reach it
        // through runOnUiThread.
        if (result) {
            //正在喂食
            binding.ivPetFeedOneKey.setImageResource(R.mipmap.ic_manual_feeding);
            binding.tvPetFeedOneKey.setText(R.string.device_feed_send_successful);

        } else {
            //回复原样
            binding.ivPetFeedOneKey.setImageResource(R.drawable.ic_pet_one_key_feed);
            binding.tvPetFeedOneKey.setText(R.string.device_pet_feed_one_key);
            //关闭定时器
            closeResultTimeOutTimer();
        }
    }

    /**
     * 连接人工喂食超时定时器
     */
    private Timer manualFeedTimer;

    public void closeFeedTimeOutTimer() {
        if (manualFeedTimer != null) {
            manualFeedTimer.cancel();
            manualFeedTimer = null;
        }
    }

    /**
     * Dispatches by button id and does nothing when the presenter is null. Capture, record and
     * plain voice return false early if video cannot be operated yet. Only the stream-type branch
     * returns true; every other path returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean uiCheckValue) {
        if (mPresenter != null) {
            if (buttonCheck.getId() == R.id.bc_feed_plan) {
                navigator(PetFeedPlanActivity.class, false, mPresenter.getDevId());
            } else if (buttonCheck.getId() == R.id.bc_feed_record) {
                navigator(PetFeedHistoryActivity.class, false, mPresenter.getDevId());
            } else if (buttonCheck.getId() == R.id.monitor_capture || buttonCheck.getId() == R.id.monitor_snapshot_scr || buttonCheck.getId() == R.id.monitor_capture_expand) {
                //抓拍
                if (!mPresenter.isCanOperationVideo()) {
                    return false;
                }
                if (mPresenter != null) {
                    mPresenter.capture();
                }
            } else if (buttonCheck.getId() == R.id.monitor_montage || buttonCheck.getId() == R.id.monitor_record_scr || buttonCheck.getId() == R.id.monitor_montage_expand) {
                //录制视频
                if (!mPresenter.isCanOperationVideo()) {
                    return false;
                }
                if (mPresenter != null) {
                    if (!mPresenter.isRecording()) {
                        mPresenter.startRecord();
                        binding.incRightOpr.monitorMontage.setBtnValue(1);
                    } else {
                        //录像时长不少于4s才能结束
                        if (currentRecordTime >= 4) {
                            mPresenter.stopRecord();
                            binding.incRightOpr.monitorMontage.setBtnValue(0);
                        } else {
                            ToastUtils.showShort(this, com.xm.monitor.R.string.player_video_snap_camera_time);
                        }
                    }
                }
            } else if (buttonCheck.getId() == R.id.monitor_voice || buttonCheck.getId() == R.id.monitor_voice_scr) {
                //声音开关
                if (mPresenter != null) {
                    // While talking in full duplex, the button mutes or unmutes the talk audio. In
                    // half duplex, turning it off asks through a dialog to end the intercom, and
                    // turning it on only shows an "unsupported" toast. When not talking, it simply
                    // toggles the device audio.
                    if (mPresenter.isTalking(0)) {
                        //正在对讲
                        if (uiCheckValue) {
                            if (isFullDuplex) {
                                //全双工
                                mPresenter.closeTalkVoice();
                                buttonCheck.setBtnValue(0);
                            } else {
                                //半双工
                                new DialogUtil(this, getString(com.xm.monitor.R.string.common_dialog_title),
                                        getString(com.xm.monitor.R.string.device_close_talk_tips), false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        stopInterCom();
                                    }
                                }).show();
                            }
                        } else {
                            if (isFullDuplex) {
                                mPresenter.openTalkVoice();
                                buttonCheck.setBtnValue(1);
                            } else {
                                ToastUtils.showShort(this, com.xm.monitor.R.string.player_video_mute_not_support_model);
                            }
                        }
                    } else {
                        //设备没有对讲
                        if (!mPresenter.isCanOperationVideo()) {
                            return false;
                        }
                        if (uiCheckValue) {
                            mPresenter.closeVoice();
                            buttonCheck.setBtnValue(0);
                        } else {
                            mPresenter.openVoice();
                            buttonCheck.setBtnValue(1);
                        }
                    }
                }
            } else if (buttonCheck.getId() == R.id.monitor_stream_type || buttonCheck.getId() == R.id.monitor_type_scr) {
                // Any recording is stopped and its timer label cleared first. The stream is then
                // switched to the opposite of the button's current checked value.
                if (mPresenter.isRecording()) {
                    mPresenter.stopRecord();
                    binding.incRightOpr.monitorMontage.setBtnValue(0);
                    binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                    binding.tvRecordTime.setVisibility(View.GONE);

                }
                mPresenter.changeVideoStream(!uiCheckValue);
                return true;
            } else if (buttonCheck.getId() == R.id.monitor_cloud_event || buttonCheck.getId() == R.id.monitor_cloud_event_expand) {
                //查看警报消息
                if (mPresenter != null) {
                    GroupDeviceListResp currentDev = mPresenter.getDeviceResp();
                    if (currentDev != null) {
                        // Opens the device message screen for this single device, passing its
                        // group id and the whole device object.
                        ARouter.getInstance().build("/dev/message/index")
                                .withString("groupId", currentDev.userGroupId)
                                .withBoolean("singleDev", true)
                                .withSerializable("device", currentDev)
                                .navigation();
                    }
                }
            } else if (buttonCheck.getId() == R.id.monitor_expand || buttonCheck.getId() == R.id.monitor_cancel_expand) {
                // Uses the panel's visibility as the current state: a visible expanded panel is
                // folded, and a hidden one is expanded.
                boolean isExpanded = binding.incRightOpr.llMonitorExpanded.getVisibility() == View.VISIBLE;
                expandOrFoldFunctionList(isExpanded);
            } else if (buttonCheck.getId() == R.id.monitor_reversal) {
                mPresenter.sendReversalCommand();
            } else if (buttonCheck.getId() == R.id.monitor_cloud) {
                if (mPresenter != null && mPresenter.getDevId() != null) {
                    // Asks whether cloud storage is supported for this device; the arguments 1 and
                    // -1 are passed as given. The outcome is delivered back to this activity
                    // through its cloud view callbacks.
                    cloudCalendarPresenter.checkSupportCloud(this, mPresenter.getDevId(), 1, -1);
                }
            }
        }
        return false;
    }


    /**
     * True only after a successful device login; onDestroy logs out only in that case.
     */
    private boolean isAlreadyLogin = false;

    /**
     * On failure it shows the reason, finishes every activity except the home activity class found
     * by name through reflection, and then finishes itself. On success it records the login for
     * logout in onDestroy.
     */
    @Override
    public void onLoginResult(boolean isLoginSuccess, String info) {
        hideLoading();
        if (!isLoginSuccess) {
            ToastUtils.showShort(this, info);
            //关闭除首页外的其他界面
            Class<? extends Activity> targetClz = (Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
            ActivityUtils.finishOtherActivities(targetClz);
            finish();
        } else {
            isAlreadyLogin = true;
        }
    }

    /**
     * Chooses the level icon: 30 or below shows no voice, up to 40 shows low, up to 50 shows
     * middle, and above 50 shows high. Example: 45 shows the middle icon. The view update is
     * posted to the UI thread.
     */
    @Override
    public void onChangeVolumeGif(double volume) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (volume <= 30) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                } else if (volume <= 40) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice);
                } else if (volume <= 50) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice);
                } else {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "当前分贝为：" + volume);
    }

    private Timer autoCloseExpandTimer;

    /**
     * Only failures are handled: the loading dialog is closed, the info is shown in a dialog, and
     * the recording time label is reset and hidden.
     */
    @Override
    public void onPlayState(boolean state, String info, int errno) {
        if (!state) {
            hideLoading();
            new DialogUtil(this, getString(com.xm.monitor.R.string.common_dialog_title), info, true, false).show();
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
        }
    }

    @Override
    public void onShowRate(String sRate) {
        binding.tvRate.setText(sRate);
    }


    /**
     * Returns all talk UI to idle whatever errorCode is: the button, the voice icons and value,
     * and the hidden level animation and tips.
     */
    @Override
    public void onStopTalkResult(int errorCode) {
        binding.cslTalk.rbMonitorTalk.actionCancel();
        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
        binding.incRightOpr.monitorVoice.setBtnValue(0);

        binding.cslTalk.llTalkGif.setVisibility(View.INVISIBLE);
        binding.cslTalk.tvTalkTips.setVisibility(View.INVISIBLE);
        binding.cslTalk.ivTalkTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_talk_no_voice));
    }

    @Override
    public void onReversalResult(boolean isSuccess, String errorId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, getString(R.string.pet_reversal_success));
                } else {
                    ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, errorId);
                }
            }
        });
    }

    @Override
    public void onTalkDisconnect() {
        ToastUtils.showLong(this, R.string.sdk_mnetsdk_talk_disconnect);
        stopInterCom();
        binding.cslTalk.rbMonitorTalk.actionCancel();
        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
    }

    /**
     * In half-duplex mode, only type 1 is handled. A result of 0 or above switches the UI to
     * "listening to the device" with the device picture; a negative result stops the intercom and
     * shows the code. In full duplex, talk audio is muted if the voice button is off, device audio
     * is closed, and the voice button switches to its talking icons.
     */
    @Override
    public void onVoiceOperateResult(int type, int result) {
        if (!isFullDuplex) {
            if (type == 1) {
                if (result >= 0) {
                    LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                    if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                        binding.cslTalk.talkButtonGif.setIvDevBody(mPresenter.getDeviceResp().getDevicePic());
                        binding.cslTalk.talkButtonGif.requestLayout();

                    }
                    binding.cslTalk.ivTalkTips.setVisibility(View.GONE);
                    binding.cslTalk.talkButtonGif.setVisibility(View.VISIBLE);
                    showTalkTips(getString(R.string.device_receive_voice_from_device));
                    binding.incRightOpr.monitorVoice.setBtnValue(1);
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
                } else {
                    stopInterCom();
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:" + result, true, true).show();
                }
            }
        } else if (mPresenter != null) {
            boolean isVoiceClosed = binding.incRightOpr.monitorVoice.getBtnValue() == 0;
            if (isVoiceClosed) {
                mPresenter.closeTalkVoice();
            }
            mPresenter.closeVoice();
            binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
            binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);
        }
    }

    /**
     * Shows the message and finishes the activity when the dialog is dismissed. The feed button is
     * reset on the UI thread so it does not stay in the "sent" state.
     */
    @Override
    public void error(String message) {
        hideLoading();
        new DialogUtil(getActivity(), getString(com.xm.monitor.R.string.common_dialog_title), message, true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                PetFeedPortraitMonitorHomeActivity.this.finish();
            }
        }).show();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeFeedButtonAnimation(false);
            }
        });
    }

    private AutoHideManager autoHideManager;


    /**
     * The window flags turn the screen on, dismiss the keyguard, show over the lock screen and
     * keep the screen on while monitoring. The intercom and dog-pot buttons switch between the
     * talk panel and the feed panel, and most buttons go through onButtonClick. The state listener
     * registered here is removed in onDestroy.
     */
    @Override
    public void initView() {
        autoHideManager = new AutoHideManager();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding.incRightOpr.monitorIntercom.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean uiCheckValue) {
                showFunBarTalkLayout(true);
                return false;
            }
        });

        binding.incRightOpr.monitorPeceies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPetPeceiesChosseDialog();
            }
        });

        showFunBarTalkLayout(false);
        binding.incRightOpr.monitorDogPot.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean uiCheckValue) {
                showFunBarTalkLayout(false);
                return false;
            }
        });

        binding.bcFeedRecord.setOnButtonClick(this);
        binding.bcFeedPlan.setOnButtonClick(this);
        binding.incRightOpr.monitorStreamType.setOnButtonClick(this);
        binding.incRightOpr.monitorCloud.setOnButtonClick(this);
        binding.incRightOpr.monitorCloudEvent.setOnButtonClick(this);
        binding.incRightOpr.monitorCloudEventExpand.setOnButtonClick(this);
        // One-key feed. Fast double taps are ignored. The button switches to "sent" before the
        // command goes out, the fly animation plays only while the feed panel is visible, and the
        // stored serving count (default 3) is sent. Results arrive in onFeedResult and
        // onDevFunState.
        binding.bcOneKeyFeed.setOnClickListener(new View.OnClickListener() {
            //喂食监听
            @Override
            public void onClick(View view) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (mPresenter != null) {
                    changeFeedButtonAnimation(true);
                    if (binding.clFeedControl.getVisibility() == View.VISIBLE) {
                        binding.faFeedAni.animate(new FeederAnimationView.FeederAnimationListener() {
                            @Override
                            public void onAnimatorEnd() {
                                LogUtils.debugInfo("tag_pet","结束喂食动画");
                            }
                            @Override
                            public void onAnimatorStart() {
                                LogUtils.debugInfo("tag_pet","开始喂食动画");
                            }
                        });
                    }
                    mPresenter.feedByManual(String.valueOf(JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(),3)));
                }
            }
        });
        // Talk presses go through mIntercomTouchLs, which handles permission, wake-up and duplex
        // mode.
        binding.cslTalk.rbMonitorTalk.setOnTouchListener(mIntercomTouchLs);
        binding.incRightOpr.monitorCapture.setOnButtonClick(this);
        binding.incRightOpr.monitorCaptureExpand.setOnButtonClick(this);
        binding.incRightOpr.monitorMontage.setOnButtonClick(this);
        binding.incRightOpr.monitorMontageExpand.setOnButtonClick(this);
        binding.incRightOpr.monitorVoice.setOnButtonClick(this);
        binding.incRightOpr.monitorReversal.setOnButtonClick(this);
        binding.incRightOpr.monitorCancelExpand.setOnButtonClick(this);
        binding.incRightOpr.monitorExpand.setOnButtonClick(this);

        //截图分享点击事件
        binding.llShowNoticeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag set by onCaptureResult or onRecordResult picks whether to share a
                // picture or a video; with no path, a toast says there is nothing to share.
                if (flag == 1) {
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(PetFeedPortraitMonitorHomeActivity.this).sharePicture(sharePath);
                    } else {
                        ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, com.xm.monitor.R.string.device_share_picture_empty);
                    }
                }

                if (flag == 2) {
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(PetFeedPortraitMonitorHomeActivity.this).shareVideo(sharePath);
                    } else {
                        ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, R.string.device_share_video_empty);
                    }
                }
            }
        });

        // Upward swipes on the talk button are turned off, so only press and release reach
        // mIntercomTouchLs.
        binding.cslTalk.rbMonitorTalk.setUpGestureEnable(false); //设置禁止上滑事件

        // 视频区域不处理手势事件
        binding.flMonitorSurface.setOnViewSimpleGestureListener(new MultiWinView.OnViewSimpleGestureListener() {
            @Override
            public boolean onTouchEvent(View v, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(View v, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(View v, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onScroll(View v, MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onFling(View v, MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(View v, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(View v, MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(View v, MotionEvent event) {

            }

            @Override
            public boolean isNeedInterceptTouchEvent(View v) {
                return false;
            }
        });

        // The listener feeds onDevFunState and onDevErrorState; it must be removed in onDestroy,
        // as done there.
        DevStateNotifyManager.getInstance(getApplication()).addNotifyListener(this);

    }


    /**
     * The first error code gets its own "talk not started" dialog, and any other negative code
     * shows a generic error with the code. Both reset the talk UI and stop the intercom. On
     * success in half duplex, if the button is no longer pressed and the screen is portrait, the
     * device goes straight back to listening. Otherwise device audio is muted while speaking and a
     * tip is scheduled for 5 s later. Full-duplex success needs no action here.
     */
    @Override
    public void onStartTalkResult(int errorCode) {
        if (errorCode == -400012) {
            new DialogUtil(this, getString(R.string.common_dialog_title),
                    getString(R.string.sdk_mnetsdk_talk_not_start), true, false).show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();

        } else if (errorCode < 0) {
            new DialogUtil(this, getString(com.xm.monitor.R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + errorCode, true, false).show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();
        } else if (!isFullDuplex) {
            if (!binding.cslTalk.rbMonitorTalk.isPressed() && !isScreenLandscape) {
                if (mPresenter != null) {
                    mPresenter.stopSingleIntercomAndHear(0);
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.closeVoice();
                }
                showTalkTips(getString(R.string.device_talk_start_tips));
                //当设备长时间对讲时，提示关闭声音
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 5 * 1000);

            }
        }

    }

    @Override
    public void showIntercomView() {

    }

    @Override
    public void onShowWifiSignal(int signalDbm, int signalIcon) {
        LogUtils.debugInfo("tag_wifi", "onshowWifiSignal:   wifiSignal: " + signalDbm);
        // The dBm value is converted to the RSSI scale that setWifiSignal's thresholds use.
        int signal = IotDevUtil.convertdBm2RSSI(signalDbm);
        setWifiSignal(signal);
    }

    /**
     * 根据信号强度显示wifi图标
     */
    private void setWifiSignal(int signal) {
        // Thresholds: 80 or more is strong, 60 to 79 is general, 40 to 59 is weak, 5 to 39 is
        // weaker, and 1 to 4 is none. Example: 65 shows the general icon. A value of 0 or below
        // leaves the icon as it was, including hidden.
        if (signal > 0) {
            if (binding.ivWifiSignal.getVisibility() == View.GONE) {
                binding.ivWifiSignal.setVisibility(View.VISIBLE);
            }
            int res;
            if (signal >= 80) {
                res = R.drawable.device_wifi_strong;
            } else if (signal >= 60) {
                res = R.drawable.device_wifi_general;
            } else if (signal >= 40) {
                res = R.drawable.device_wifi_weak;
            } else if (signal >= 5) {
                res = R.drawable.device_wifi_weak_more;
            } else {
                res = R.drawable.device_wifi_none;
            }
            binding.ivWifiSignal.setImageResource(res);
        }
    }

    /**
     * Runs on the main looper. Message 0 is the delayed half-duplex start sent by
     * intercomTouchDown. Message 1 is the "talking for a while" tip, sent 5 s after speaking
     * starts. Releasing the button removes both messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If the talk session is not initialised yet, this starts speaking and shows
                    // the initialising UI. If it is already talking, it starts speaking again,
                    // shows the level icon and schedules message 1. In either case the label then
                    // changes to the stop text.
                    if (!isFullDuplex) {
                        if (!mPresenter.isTalkInit(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.incRightOpr.monitorVoice.setBtnValue(0);
                            binding.cslTalk.llTalkGif.setVisibility(View.VISIBLE);
                            showTalkTips(getString(R.string.device_talk_init_tips));
                            binding.cslTalk.tvTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                            binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);

                        } else if (mPresenter.isTalking(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.incRightOpr.monitorVoice.setBtnValue(0);
                            binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                            binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                            showTalkTips(getString(R.string.device_talk_start_tips));
                            Message tipsMessage = new Message();
                            tipsMessage.what = 1;
                            handler.sendMessageDelayed(tipsMessage, 5 * 1000);

                        }
                    }
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom_stop));
                    break;
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(getString(R.string.device_monitor_intercom_stop_tips));
                        }
                    });

                    break;
            }

        }
    };

    /**
     * 启动对讲
     */
    private void intercomTouchDown() {
        // Full duplex toggles: if already talking it stops, otherwise it starts two-way talk and
        // shows the stop label. Half duplex switches the voice icons to their talking versions and
        // posts message 0 after 200 ms. A release within that window removes the message, so a
        // brief tap never opens a talk session.
        if (mPresenter != null) {
            //全双工直接开启双向对讲，半双工延时开启单向对讲
            if (isFullDuplex) {
                if (mPresenter.isTalking(0)) {
                    stopInterCom();
                    binding.incRightOpr.monitorVoice.setBtnValue(0);
                } else {
                    binding.cslTalk.rbMonitorTalk.actionDown();
                    mPresenter.startDoubleIntercom(0);
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_stop_duplex_intercom));
                }
            } else {
                //半双工延时发送对讲消息
                binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
                binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);
                Message message = new Message();
                message.what = 0;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * 展开或者收起功能列表
     *
     * @param isExpandedOrFold
     */
    public void expandOrFoldFunctionList(boolean isExpandedOrFold) {
        // The argument is the current state: true means the panel is expanded and must be folded,
        // which also cancels the pending auto-fold. Expanding starts a single 2-second timer. Its
        // callback sets the field to null before folding, so the fold does not try to cancel the
        // timer that is already running, and a later expand can schedule a new one.
        if (isExpandedOrFold) {
            binding.incRightOpr.monitorExpand.setVisibility(View.VISIBLE);
            binding.incRightOpr.llMonitorExpanded.setVisibility(View.GONE);
            if (autoCloseExpandTimer != null) {
                autoCloseExpandTimer.cancel();
                autoCloseExpandTimer = null;
            }
        } else {
            binding.incRightOpr.monitorExpand.setVisibility(View.GONE);
            binding.incRightOpr.llMonitorExpanded.setVisibility(View.VISIBLE);
            //点击展开，2S后自动收起
            if (autoCloseExpandTimer == null) {
                autoCloseExpandTimer = new Timer();
                autoCloseExpandTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.incRightOpr.llMonitorExpanded.getVisibility() == View.VISIBLE) {
                                    autoCloseExpandTimer = null;
                                    expandOrFoldFunctionList(true);
                                }
                            }
                        });
                    }
                }, 2 * 1000);
            }
        }
    }


    /**
     * 停止对讲
     */
    private void stopInterCom() {
        // The label text goes back to match the duplex mode. Only a running session has its talk
        // audio closed and the intercom stopped; otherwise just the voice button value is cleared.
        if (mPresenter != null) {
            if (isFullDuplex) {
                binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_start_duplex_intercom));
            } else {
                binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
            }
            if (mPresenter.isTalking(0)) {
                mPresenter.closeTalkVoice();
                mPresenter.stopIntercom(0);
                binding.cslTalk.rbMonitorTalk.actionCancel();
            } else {
                binding.incRightOpr.monitorVoice.setBtnValue(0);
            }
        }
    }

    /**
     * 截图成功提示
     */
    @Override
    public void onCaptureResult(String filePath) {
        // Remembers the picture for sharing and sets flag to 1, so tapping the notice shares a
        // picture.
        sharePath = filePath;
        flag = 1;
        showOperateMsg(false, filePath, getString(com.xm.monitor.R.string.player_video_snap_picture_notice));
    }


    @Override
    public void onShowCloudCalendar(String devId, int channelId, boolean isVRDevice) {
        // Opens cloud playback on today's date. Calendar.MONTH is zero-based, so March is passed
        // as 2.
        Calendar c = Calendar.getInstance();
        Intent intent = new Intent(this, CloudPlayBackPortraitActivity.class);
        intent.putExtra("year", c.get(Calendar.YEAR));
        intent.putExtra("month", c.get(Calendar.MONTH));
        intent.putExtra("day", c.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("devId", devId);
        startActivity(intent);
    }

    /**
     * Progress ticks: time 0 shows the timer label, and later ticks update the text and
     * currentRecordTime, which the 4-second stop rule reads. On completion the share path is kept
     * when given, the label is hidden, and flag becomes 2. If the record button is already off,
     * the user stopped it and the notice is shown; otherwise the recording ended another way and
     * the button is just reset.
     */
    @Override
    public void onRecordResult(int time, boolean isComplete, String sharePath, String filePath) {

        if (isComplete) {
            if (sharePath != null) {
                this.sharePath = sharePath;    //记录视频文件路径
            }
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(time));
            flag = 2;
            if (binding.incRightOpr.monitorMontage.getBtnValue() == 0) {
                showOperateMsg(true, filePath, getString(R.string.player_video_snap_video_notice));
            } else {
                binding.incRightOpr.monitorMontage.setBtnValue(0);
            }
            currentRecordTime = time;
        } else {
            if (time == 0) {
                binding.tvRecordTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecordTime.setText(TimeUtils.formatTimes(time));
                currentRecordTime = time;
            }
        }
    }

    /**
     * 显示截取的图片
     *
     * @param option   是否需要显示播放按钮
     * @param filePath 截图路径
     */
    private void showOperateMsg(boolean option, String filePath, String notice) {
        // With a file, the thumbnail is loaded and the play icon is shown only for videos. With no
        // file, the image frame is shown without loading anything. The notice hides after 5 s; a
        // second call within that time still has the first hide pending, so the second notice can
        // disappear early.
        if (filePath != null) {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
            binding.ivShowPlayBtn.setVisibility(option ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, binding.ivShowNoticeMessage, filePath);
        } else {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
        }
        binding.tvShowNoticeMessage.setText(notice);
        LinearLayout llShowNoticeMessage = binding.llShowNoticeMessage;
        int visibility = binding.llShowNoticeMessage.getVisibility();
        visibility = View.VISIBLE;
        llShowNoticeMessage.setVisibility(visibility);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llShowNoticeMessage.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * After a media network drop, the intercom is stopped and any recording is ended, with its
     * timer label reset. The toast is shown only when isShow is true.
     */
    @Override
    public void onMediaNetDisconnectResult(boolean isShow) {
        stopInterCom();
        if (isShow) {
            ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, com.xm.monitor.R.string.sdk_media_net_disconnect);
        }
        if (mPresenter != null && mPresenter.isRecording()) {
            mPresenter.stopRecord();
            binding.incRightOpr.monitorMontage.setBtnValue(0);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            binding.tvRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int showSave() {
        return View.VISIBLE;
    }

    @Override
    public void save() {
        super.save();
        if (mPresenter != null) {
            // Fast double taps are ignored so the settings screen is not opened twice.
            if (XUtils.isFastDoubleClick()) {
                return;
            }
            navigator(DevSettingActivity.class, false, mPresenter.getDevId());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The text slides in, then hides after 3 s with the slide-out animation. The hide is posted to
     * the calling thread's looper, so the method is meant to be called on a looper thread;
     * anything thrown is printed and swallowed.
     */
    @Override
    public void setBottomLeftTips(String tips) {
        binding.bottomLeftTipsTv.setText(tips); // 给控件设置默认字符串
        try {
            binding.bottomLeftTipsTv.setVisibility(View.VISIBLE);
            binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.quick_bottom_in));
            binding.bottomLeftTipsTv.setText(tips);

            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bottomLeftTipsTv.setVisibility(View.GONE);
                    binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(PetFeedPortraitMonitorHomeActivity.this, R.anim.quick_bottom_out));
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait is forced each time. Cloud state is refreshed only when returning from the cloud
     * web page. The plan tip is hidden until the presenter's answer arrives in
     * selectLatestTaskSuccess, which also restarts the poll that onPause cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (screenOrientationManager != null) {
            screenOrientationManager.portraitScreen(this, true);
        }
        if (isBackFromCloudView) {
            isBackFromCloudView = false;
            updateCloudData();
        }
        if (mPresenter != null) {
            binding.tvTips.setVisibility(View.INVISIBLE);
            mPresenter.selectLatestTask();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both focus gain and loss, once the anchor views have positions. It always uses 3
        // servings for the animation icons, not the stored count.
        setPetAnimationServings(3);
    }

    /**
     * 切换按钮
     */
    private void showFunBarTalkLayout(boolean isTalk) {
        // Talk mode hides the intercom and serving-count buttons and shows the dog-pot button and
        // talk panel. Feed mode does the reverse. The serving button is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (isTalk) {
            binding.incRightOpr.monitorIntercom.setVisibility(View.GONE);
            binding.incRightOpr.flMonitorPeceies.setVisibility(View.INVISIBLE);
            binding.incRightOpr.monitorDogPot.setVisibility(View.VISIBLE);

            binding.cslTalk.llTalk.setVisibility(View.VISIBLE);
            binding.clFeedControl.setVisibility(View.GONE);
        } else {
            binding.incRightOpr.monitorIntercom.setVisibility(View.VISIBLE);
            binding.incRightOpr.flMonitorPeceies.setVisibility(View.VISIBLE);
            binding.incRightOpr.monitorDogPot.setVisibility(View.GONE);

            binding.cslTalk.llTalk.setVisibility(View.GONE);
            binding.clFeedControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹窗选择每次投喂份数
     */
    private void showPetPeceiesChosseDialog(){
        // The dialog starts from the number currently shown on the serving button. On confirm, the
        // new count is written to both the label and the per-device preference that the one-key
        // feed reads.
        PetFeedAddServingsChooseDialog petFeedAddServingsChooseDialog = new PetFeedAddServingsChooseDialog(this, Integer.parseInt(
                binding.incRightOpr.monitorPeceies.getText().toString()
        ));
        petFeedAddServingsChooseDialog.setPetFeedServingsListener(new PetFeedAddServingsChooseDialog.PetFeedServingsListener() {
            @Override
            public void onConfirm(int count) {
                binding.incRightOpr.monitorPeceies.setText(String.valueOf(count));
                JLinkSPUtil.putInt("PET_FEED_" + mPresenter.getDevId(),count);
            }
        });
        new XPopup.Builder(PetFeedPortraitMonitorHomeActivity.this)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(petFeedAddServingsChooseDialog)
                .show();
    }

    @Override
    protected void onStop() {
        // Any talk session and recording are ended before playback stops, so nothing keeps running
        // while the screen is hidden.
        super.onStop();
        stopInterCom();
        if (mPresenter != null) {
            if (mPresenter.isRecording()) {
                mPresenter.stopRecord();
                binding.incRightOpr.monitorMontage.setBtnValue(0);
                binding.tvRecordTime.setVisibility(View.GONE);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            }
            mPresenter.stopPlay();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the plan poll while in the background; onResume asks again and the answer restarts
        // it.
        if (searchResultTask != null) {
            ThreadUtils.cancel(searchResultTask); //暂停轮询查询任务
            searchResultTask = null;
        }
    }

    public void startTimeOutSocketTimer() {
        // At most one socket timer exists at a time. A FEEDING report that arrives while one is
        // running does not restart the 20-second countdown.
        if (timeOutSocketTimer == null) {
            timeOutSocketTimer = new Timer();
            timeOutSocketTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeFeedButtonAnimation(false);
                        }
                    });
                }
            }, 20 * 1000);
        }
    }

    public void closeTimeOutSocketTimer() {
        if (timeOutSocketTimer != null) {
            timeOutSocketTimer.cancel();
            timeOutSocketTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Serial ports, the transfer manager and the monitor are released before super.onDestroy. The
     * event posted with the device number carries a fixed request code. The feed timers, state
     * listener and plan poll are then cleared, and the device is logged out only if login
     * succeeded.
     */
    @Override
    protected void onDestroy() {
        // 停止视频
        if (mPresenter != null) {
            mPresenter.closeSerialPorts(); //销毁喂食串口服务
            TransComManager.getInstance().release();
            mPresenter.releaseMonitor();
        }
        if (deviceListResp != null) {
            EventBus.getDefault().post(new MessageWrap(5242888, deviceListResp.getDeviceNo()));
        }
        closeResultTimeOutTimer();
        closeTimeOutSocketTimer();
        DevStateNotifyManager.getInstance(getApplication()).removeNotifyListener(this);
        if (searchResultTask != null) {
            ThreadUtils.cancel(searchResultTask); //暂停轮询查询任务
            searchResultTask = null;
        }
        if (isAlreadyLogin) {
            mPresenter.logoutDev();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cloud presenter is created here; the cloud button uses it through checkSupportCloud.
        cloudCalendarPresenter = new CloudCalendarPresenter(this);
    }


    /**
     * Delivered on the main thread. Only events with this request code are handled: the message is
     * read as a new device name and applied as the title, and a null name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap messageWrap) {
        if (messageWrap.requestCode == 5242882) {
            String devName = (String) messageWrap.message;
            if (devName != null) {
                setTitle(devName);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Mirrors the title into the transparent title bar, since the base title bar is hidden in
        // initData.
        super.setTitle(title);
        if (title != null) {
            binding.xbTitleBarTran.setTitleText(title.toString());
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Every request is replaced with portrait, so this screen cannot be rotated through this
        // method.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_title);
    }

    @Override
    public boolean isNeedLoginDev() {
        return true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    /**
     * 显示对讲提示
     *
     * @param info
     */
    public void showTalkTips(String info) {
        binding.cslTalk.tvTalkTips.setText(info);
    }

    /**
     * Main stream is not supported: the button and the presenter are both put back to the other
     * stream before the toast.
     */
    @Override
    public void changeMainStreamErrorResult() {
        binding.incRightOpr.monitorStreamType.setBtnValue(0);
        mPresenter.setStreamType(false);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }


    private int cloudState;

    private CloudCalendarPresenter cloudCalendarPresenter;

    private void updateCloudData() {
        // Queries the "xmc.service" abilities. Cloud support needs both the video-support flag and
        // permission to view cloud video, and it is also cleared when there is no cloud web
        // permission and the state is not 1. Example: support true, video permission true, no web
        // permission and state 2 give false. The cloud button is hidden only when the state is 0.
        SysAbilityManager.getInstance().isSupports(this, mPresenter.getDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> resultData, boolean isSupport) {
                if (resultData != null) {
                    cloudState = 0;
                    boolean isSupportCloudWeb = DataCenter.getInstance().hasPermissionViewCloudWeb(mPresenter.getDevId());
                    boolean isSupportCloudVideo = DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId());
                    boolean isSupportCloud = false;
                    if (resultData.containsKey("xmc.css.vid.support")) {
                        isSupportCloud = (boolean) resultData.get("xmc.css.vid.support");
                    }
                    cloudState = SysAbilityManager.getInstance().getDevCloudStorageState(resultData);
                    PetFeedPortraitMonitorHomeActivity.this.isSupportCloud = isSupportCloud && isSupportCloudVideo;
                    if (!isSupportCloudWeb && cloudState != 1) {
                        PetFeedPortraitMonitorHomeActivity.this.isSupportCloud = false;
                    }
                    binding.incRightOpr.monitorCloud.setVisibility(cloudState == 0 ?
                            View.GONE : View.VISIBLE);
                    updateCloudState(cloudState);
                }
            }
        }, new String[]{"xmc.service"});

    }

    public void updateCloudState(int cloudState) {
        // Picks the cloud button icon: 0 hides it, 2 shows expired, 3 shows not purchased, and any
        // other value shows opened.
        switch (cloudState) {
            case 0:
                //未支持
                binding.incRightOpr.monitorCloud.setVisibility(View.GONE);
                break;
            case 2:
                //失效
                binding.incRightOpr.monitorCloud.setNormalBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_expired_portrait);
                binding.incRightOpr.monitorCloud.setSelectedBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_expired_portrait);
                break;
            case 3:
                //未购买
                binding.incRightOpr.monitorCloud.setNormalBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_unopen_portrait);
                binding.incRightOpr.monitorCloud.setSelectedBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_unopen_portrait);
                break;
            default:
                //正常
                binding.incRightOpr.monitorCloud.setNormalBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_opened_portrait);
                binding.incRightOpr.monitorCloud.setSelectedBg(com.xm.monitor.R.mipmap.ic_jlink_cloud_opened_portrait);
                break;
        }
    }


    @Override
    public void onTurnToCloudWeb(String payInfo, boolean isError) {
        // Chooses the newer or older cloud web page by the H5 version check. payInfo and isError
        // are not used. The flag makes onResume refresh cloud state afterwards.
        if (com.mobile.utils.XUtils.isHigherVersionForH5()) {
            startActivity(new Intent(this, CloudWebActivity.class));
        } else {
            startActivity(new Intent(this, OldCloudWebActivity.class));
        }
        isBackFromCloudView = true;

    }


    /**
     * 喂食设备状态变化
     *
     * @param deviceKey
     * @param eventCode
     * @param value
     * @param jsonObject
     */
    @Override
    public void onDevFunState(String deviceKey, String eventCode, Object value, JSONObject jsonObject) {
        // Only reports for this device's id are handled, and only the feeding status with an
        // Integer value. FEEDING starts the 20-second socket timer, and any other status cancels
        // it; the button is then updated from the value.
        if (mPresenter != null && StringUtils.contrast(deviceKey, mPresenter.getDevId())) {
            if (StringUtils.contrast(eventCode, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_STATUS.getEventId())) {
                //喂食状态
                if (value instanceof Integer) {
                    if (((int) value == PetConstant.FeedStatusEnum.FEEDING.getType())) {
                        //正在喂食，启动定时器,后续上报如果又状态更改即关闭定时器
                        startTimeOutSocketTimer();
                    } else {
                        //不在喂食状态，关闭定时器
                        closeTimeOutSocketTimer();
                    }
                    //喂食状态
                    changePetFeedingState((int) value);
                }
            }
        }
    }

    /**
     * 喂食状态变化，控制喂食动画
     *
     * @param value
     */
    private void changePetFeedingState(int value) {
        // ONLINE and FEEDING_COMPLETE put the button back to idle, which also cancels
        // resultTimeOutTimer. Any other status shows the "sent" look and starts a 60-second
        // fallback reset if none is running. It also cancels the manual-feed send timeout, because
        // the device has answered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value == PetConstant.FeedStatusEnum.ONLINE.getType() || value == PetConstant.FeedStatusEnum.FEEDING_COMPLETE.getType()) {
                    changeFeedButtonAnimation(false); //改变按钮动画
                } else {
                    changeFeedButtonAnimation(true); //改变按钮动画

                    //设定定时器，60S之后关闭该动画
                    if (resultTimeOutTimer == null) {
                        resultTimeOutTimer = new Timer();
                        resultTimeOutTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeFeedButtonAnimation(false);
                                    }
                                });
                            }
                        }, 60 * 1000);
                    }
                    closeFeedTimeOutTimer(); //关闭定时器
                }
            }
        });
    }

    /**
     * 设备错误状态通知
     *
     * @param deviceKey
     * @param code
     * @param msgJSON
     * @param jsonObject
     */
    @Override
    public void onDevErrorState(String deviceKey, String code, Object msgJSON, JSONObject jsonObject) {
        // Reports for other devices, or with a null key, are ignored. A feeding error first ends
        // the feeding state, then joins every alarmMsg with newlines. Example:
        // [{alarmMsg:"A"},{x:1},{alarmMsg:"B"}] gives "A\nB". The text goes into the shared
        // dialog, reusing it when one exists. Confirming clears the field, so the next error
        // builds a new dialog.
        if (mPresenter != null && deviceKey != null && StringUtils.contrast(deviceKey, mPresenter.getDevId())) {
            if (StringUtils.contrast(code, DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_ERROR.getEventId())) {
                if (msgJSON instanceof JSONArray) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMsg = "";
                            JSONArray msg = (JSONArray) msgJSON;
                            changePetFeedingState(PetConstant.FeedStatusEnum.FEEDING_COMPLETE.getType());
                            for (int i = 0; i < msg.size(); i++) {
                                JSONObject alarmItem = (JSONObject) msg.get(i);
                                if (alarmItem.containsKey("alarmMsg")) {
                                    errorMsg = errorMsg + alarmItem.get("alarmMsg") + "\n";
                                }
                            }
                            if (!StringUtils.isStringNULL(errorMsg)) {
                                if (dialogUtil != null) {
                                    dialogUtil.setContent(errorMsg.trim());
                                    if (!dialogUtil.isDialogShow()) {
                                        dialogUtil.show();
                                    }
                                } else {
                                    dialogUtil = new DialogUtil(getActivity(), getString(R.string.commom_exception_prompt), errorMsg.trim(), true, true);
                                    dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            dialogUtil = null;
                                        }
                                    });
                                    dialogUtil.show();
                                }
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * The single feeding-error dialog shared by onDevErrorState and dataToJsonParse, so a new
     * error updates the open dialog instead of stacking a second one.
     */
    private DialogUtil dialogUtil;

    @Override
    public void dataToJsonParse(BaseResp<DataToJsonResp> baseResp, int errno) {
        // Handled only with errno 0 and the "feedingError" property. Each used value is an index
        // into valueNames. Example: usedValues [0, 2] with names ["a", "b", "c"] gives "a\nc". The
        // text then goes into the shared error dialog.
        if (errno == 0) {
            if (baseResp != null && StringUtils.contrast(baseResp.getData().getPropCode(), "feedingError")) {
                PropValueResp propValue = (PropValueResp) baseResp.getData().getPropValue();
                if (propValue != null && propValue.getUsedValues().size() > 0) {
                    String error = "";
                    for (int i = 0; i < propValue.getUsedValues().size(); i++) {
                        error = error + propValue.getValueNames()[propValue.getUsedValues().get(i)] + "\n";
                    }
                    if (dialogUtil != null) {
                        dialogUtil.setContent(error.trim());
                        if (!dialogUtil.isDialogShow()) {
                            dialogUtil.show();
                        }
                    } else {
                        dialogUtil = new DialogUtil(this, getString(R.string.commom_exception_prompt), error.trim(), true, true);
                        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                dialogUtil = null;
                            }
                        });
                        dialogUtil.show();
                    }
                }
            }
        }

    }

    /**
     * 喂食回调
     *
     * @param isSuccess
     * @param errorCode
     */
    @Override
    public void onFeedResult(boolean isSuccess, byte[] errorCode, String message) {
        // A success with a payload confirms a manual feed made by this user. It closes the loading
        // dialog, clears the manual flag, and schedules the button reset after PERIOD_TIME + 4 s
        // per serving: 3 servings give 12 + 12 = 24 s, and 5 give 32 s. It also cancels the send
        // timeout. The payload is always sent as Base64 for parsing, which answers in
        // dataToJsonParse.
        if (isSuccess) {
            if (errorCode != null) {
                //成功
                if (mPresenter != null) {
                    if (mPresenter.getCurrentUserManualFeed()) {
                        hideLoading();
                        mPresenter.setCurrentUserManualFeed(false);
                        if (resultTimeOutTimer == null) {
                            resultTimeOutTimer = new Timer();
                            int servings = JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(),3);
                            resultTimeOutTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            changeFeedButtonAnimation(false);
                                        }
                                    });
                                }
                            }, (PERIOD_TIME + servings * 4) * 1000);
                        }
                        closeFeedTimeOutTimer(); //关闭人工喂食超时定时器
                    }
                    // Newlines are stripped from the Base64 text before sending. This path relies
                    // on deviceListResp having been loaded in initData, because its pid is read
                    // here.
                    String data = Base64Utils.encode(errorCode).replace("\n", "");
                    mPresenter.dataToJson(deviceListResp.getPid(), data,0);
                }

            } else {
                // Success without a payload means the command went out but is not yet confirmed. A
                // single 12-second timer then resets the button and shows a timeout toast, unless
                // a payload or status report cancels it first.
                if (manualFeedTimer == null) {
                    //用户手动人工喂食指令下发超时任务
                    manualFeedTimer = new Timer();
                    manualFeedTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hideLoading(); //关闭加载框
                            if (mPresenter != null) {
                                mPresenter.setCurrentUserManualFeed(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeFeedButtonAnimation(false);
                                    ToastUtils.showShort(PetFeedPortraitMonitorHomeActivity.this, R.string.device_feed_send_timeout);
                                }
                            });
                            closeFeedTimeOutTimer();
                        }
                    }, PERIOD_TIME * 1000); //发送指令12s未得到回调则视为超时
                }
            }
        } else {
            //失败
            hideLoading();
            // Failures are shown only for a manual feed started by this user; the button, flag and
            // send timeout are then reset together.
            if (mPresenter != null && mPresenter.getCurrentUserManualFeed()) {
                ToastUtils.showShort(this, getString(R.string.device_feed_send_failed) + message);
                changeFeedButtonAnimation(false);
                mPresenter.setCurrentUserManualFeed(false);
                closeFeedTimeOutTimer();
            }
        }
    }

    @Override
    public void onDevSupportReversalShowResult(boolean isSupport) {
        if (isSupport) {
            binding.incRightOpr.monitorReversal.setVisibility(View.VISIBLE);
        } else {
            binding.incRightOpr.monitorReversal.setVisibility(View.GONE);

        }
    }

    @Override
    public void restartWeakResult(boolean isSuccess) {
        hideLoading();
        // After a successful restart the stream is started again; a failure only closes the
        // loading dialog.
        if (isSuccess){
            mPresenter.startPlay();
        }
    }

    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        // Posted to the UI thread, so the timer threads in onFeedResult can close the loading
        // dialog safely.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 提示信息
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        // checkNotNull runs before the toast, so a null message fails right here and not inside
        // the toast code.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
