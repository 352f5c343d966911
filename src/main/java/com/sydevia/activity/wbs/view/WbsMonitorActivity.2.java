package com.sydevia.activity.wbs.view;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.lib.FunSDK;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.manager.db.DevDataCenter;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {
    private static final String TAG = WbsMonitorActivity.class.getSimpleName();

    private boolean mIsFullScreen = false;                   // 是否全屏显示

    private ButtonCheck mBcAudio;                            // 声音控制按钮（竖屏状态）
    private ButtonCheck mBcAudioScr;                         // 声音控制按钮（横屏状态）
    private RippleButton mBcIntercomScr;                     // 对讲控制按钮（横屏状态）

    private int mFlag = 0;

    private float mWndScale = 16.0F / 9.0F;                  // 视频窗口大小比例，默认16/9
    private int mWndCount = 4;                               // 监视窗口个数，默认4
    private MultiWinLayout mSurface;                         // 视频播放窗口

    private AutoHideManager mViewHideManager;                // 自动隐藏管理类
    private ScreenOrientationManager mScreenOrientationManager; // 屏幕方向管理类
    private WbsMonitorBottomFragment mMonitorBottomFragment; // 竖屏底部控制参数Fragment
    public final Handler mHandler = new Handler();           // UI更新操作

    private MonitorPlayer[] mMonitorPlayers;                 // 视频播放流程管理类
    private boolean mIsMultiChanel;                          // 是否多通道


    private Handler mWbsHandler = new Handler(Looper.myLooper());
    private boolean mIsShowRate = false;                    // 显示网速标志，true:显示；false:隐藏

    private TextView mShowRate;                              // 显示网速控件

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    private String[] mDevIds;
    private int[] mDevTypes;
    private int[] mDevChnIds;                                // 设备本身的通道号
    private int[] mDevChnStates;                             // 记录各通道状态

    private String mFromActivity = null;

    private DevChannelManager.OnChannelListener onChannelListener = new DevChannelManager.OnChannelListener() {

        @Override
        public void onChannelState(String devId, int channelId, int state, boolean isOnline) {
            System.out.println("onChannelState:" + devId + ":" + channelId + " " + state + " "
                    + (channelId < mIsNotFirstChnSleeps.length ? mIsNotFirstChnSleeps[channelId] : "\u8d85\u51fa\u6570\u7ec4\u957f\u5ea6"));

            // Only callbacks for the first device are handled, matched by substring, and only
            // while online; every other device's state is ignored here.
            if (isOnline && StringUtils.contains(mDevIds[0], devId)) {
                // This compares the channel number with the number of keys already in the map, not
                // with the channel count, so a channel above that size skips the ability fetch.
                if (channelId < mHasGetChnAbility.size()) {
                    // Ability is fetched once per device and channel key, only while the channel
                    // is not in state 8, and only for channels inside the range of players now
                    // shown.
                    if (!mHasGetChnAbility.get(devId + channelId) && state != 8 && (channelId >= mMonitorPlayers[0].getChannelId() && channelId <= mMonitorPlayers[mMonitorPlayers.length - 1].getChannelId())) {
                        mHasGetChnAbility.put(devId + channelId, true);
                        devAbilityManager.updateDevAbilitySupport(devId, channelId, "ChannelSystemFunction", true, true);
                    }
                }

                // 首次收到休眠状态时按4处理
                if (state == 8 && !mIsNotFirstChnSleeps[channelId]) {
                    // A channel's first reported state 8 is shown as state 4 instead, so a channel
                    // that is already asleep when the page opens is not treated as newly gone to
                    // sleep; only later 8 reports stop its player.
                    state = 4;
                }
                // This must be set after the check above, so the substitution applies only to the
                // very first callback for each channel.
                mIsNotFirstChnSleeps[channelId] = true;

                // The state array may be absent or shorter than the channel number, so the write
                // is guarded here, unlike the sleep flag array above.
                if (mDevChnStates != null && channelId < mDevChnStates.length) {
                    mDevChnStates[channelId] = state;
                }
                MonitorPlayer temPlayer = null;
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (player != null && channelId == player.getChannelId()) {
                        temPlayer = player;
                        break;
                    }
                }

                if (temPlayer != null) {
                    temPlayer.setChnState(state);
                    // When the shown channel goes to sleep its stream is stopped and the rate
                    // label is reset, because no more rate updates will come for it.
                    if (state == 8) {
                        stopPlayer(temPlayer);
                        mShowRate.setText("0.0KB/S");
                    }
                    updateChnStateIcon(channelId, state);
                }
            }

        }
    };
    private Map<String, DoorLockAdded> mDoorLockAddedMaps = new HashMap<>();
    private Handler mIDRTalkHandler = new Handler(Looper.myLooper());
    private int currentNetWorkType = -1;

    private DevAbilityManager devAbilityManager;

    private int[] DEV_4G_SIGNAL_SRC = {R.drawable.ic_monitor_4g_signal_0, R.drawable.ic_monitor_4g_signal_1,
            R.drawable.ic_monitor_4g_signal_2, R.drawable.ic_monitor_4g_signal_3, R.drawable.ic_monitor_4g_signal_4};
    private int[] DEV_WIFI_SIGNAL_SRC = {R.drawable.device_wifi_none, R.drawable.device_wifi_weak_more,
            R.drawable.device_wifi_weak, R.drawable.device_wifi_general, R.drawable.device_wifi_strong};
    private int[] VIDEO_QUALITY = {R.drawable.sd, R.drawable.sd, R.drawable.fhd, R.drawable.fhd, R.drawable.super_d,
            R.drawable.video_2k, R.drawable.video_3k, R.drawable.video_4k};

    /**
     * @description：各通道是否已收到过状态回调
     */
    private boolean[] mIsNotFirstChnSleeps;

    private HashMap<String, Boolean> mHasGetChnAbility = new HashMap<>();//是否已获取通道能力
    private HashMap<String, String> mDevModifyPwd = new HashMap<>();

    private boolean mFirstOpen = true;

    private int mMultiChannelNo = -1;//多通道

    private OPMultiChannelSplit mOPMultiChannelSplit;

    private boolean mIsFirstOpen = true;

    private List<Integer> mMultiLastSelectChn = new ArrayList<>();

    private DevBatteryWiFiManager.OnBatteryWiFiLevelListener mOnBatteryWiFiLevelListener = new DevBatteryWiFiManager.OnBatteryWiFiLevelListener() {
        @Override
        public void onBatteryLevel(int channelId, int status, int power, int val) {
            // A status of 3 or higher carries no usable battery data and is dropped.
            if (status >= 3) {
                return;
            }
            MonitorPlayer player = null;
            for (MonitorPlayer temPlayer : mMonitorPlayers) {
                // The last matching player wins; players of other devices are skipped even when
                // their channel number is equal.
                if (temPlayer.getChannelId() == channelId && temPlayer.getDevId().equals(mDevIds[0])) {
                    player = temPlayer;
                }
            }
            if (player != null) {

                // The live value is passed only in states 8 and 4; in any other state -1 is sent
                // instead.
                if (mDevChnStates[channelId] == 8 || mDevChnStates[channelId] == 4) {
                    player.changeBatteryState(status == 1, power, val);
                } else {
                    player.changeBatteryState(status == 1, power, -1);
                }
            }
        }

        @Override
        public void onWiFiLevel(int channelId, int signal, int val) {
            MonitorPlayer player = null;
            for (MonitorPlayer temPlayer : mMonitorPlayers) {
                if (temPlayer.getChannelId() == channelId && temPlayer.getDevId().equals(mDevIds[0])) {
                    player = temPlayer;
                }
            }
            if (player != null) {
                // The signal is shown only in states 8 and 4; in any other state it is forced to
                // level 0.
                if (mDevChnStates[channelId] == 8 || mDevChnStates[channelId] == 4) {
                    dealWithDevWiFiSignal(signal, player);
                } else {
                    player.setWifiSignal(0);
                }
            }
        }
    };

    public View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 单屏模式下防止通道未开视频也能对讲
            if (isSingleWnd() && mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
                ToastUtils.showShort(WbsMonitorActivity.this, getString(R.string.player_video_operate_need_started));
                mMonitorBottomFragment.clearIntercomState();
                mBcIntercomScr.clearState();
                mBcAudio.setNormalBg(R.drawable.aud_silent);
                mBcAudio.setSelectedBg(R.drawable.aud_nor);
                mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                return false;
            }

            // 检查是否有打开录音的权限
            if (!checkPermission(FunSDK.TS("No_Permission_RECORD_AUDIO"),
                    new String[]{Manifest.permission.RECORD_AUDIO})) {
                mMonitorBottomFragment.clearIntercomState();
                mBcIntercomScr.clearState();
                mBcAudio.setNormalBg(R.drawable.aud_silent);
                mBcAudio.setSelectedBg(R.drawable.aud_nor);
                mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                return false;
            }

            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mViewHideManager.setAutoHide(false);
                    // 对讲
                    if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) && IdrDefine.getTalkMode(WbsMonitorActivity.this, GetCurDevId())) {
                        if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                            Log.d(TAG, "双向对讲开启");
                            mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(true);
                            mMonitorBottomFragment.setIntercomUpEnable(false);
                            mBcIntercomScr.setUpGestureEnable(false);
                            mBcIntercomScr.actionDown();
                            mMonitorBottomFragment.setIntercomActionDown();
                            mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
                            mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                            mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                            mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                            mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                        } else {
                            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionUploadTalk(false);
                            } else {
                                mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                            }
                            // Pending talk callbacks are cleared so none run after talk has been
                            // turned off.
                            mIDRTalkHandler.removeCallbacksAndMessages(null);
                            Log.d(TAG, "双向对讲关闭");
                            mMonitorBottomFragment.clearIntercomState();
                            mBcIntercomScr.clearState();
                            mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                            mBcAudio.setNormalBg(R.drawable.aud_silent);
                            mBcAudio.setSelectedBg(R.drawable.aud_nor);
                            mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                            mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        }
                    } else {
                        Log.d(TAG, "单向对讲开启");

                        // One-way talk mutes the playback audio while held, which avoids echo; it
                        // is turned back on when the finger is lifted.
                        mBcAudio.setBtnValue(0);
                        mBcAudioScr.setBtnValue(0);
                    }
                    // Orientation is locked while talking so a rotation does not restart the
                    // activity in the middle of a talk; it is released to the sensor on up or
                    // cancel.
                    if (!mIsFullScreen) {
                        mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                    } else {
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            mScreenOrientationManager.landscapeScreen(WbsMonitorActivity.this, true);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // This mirrors the press branch: only push-to-talk stops on release.
                    if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) || !IdrDefine.getTalkMode(WbsMonitorActivity.this, GetCurDevId())) {
                        Log.d(TAG, "单向对讲关闭");
                        mViewHideManager.setAutoHide(true);
                        mMonitorPlayers[mSurface.getSelectedId()].sendStopTalkCommand();
                        mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                        //强制打开声音
                        mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        mBcAudio.setBtnValue(1);
                        mBcAudioScr.setBtnValue(1);
                    }
                    mScreenOrientationManager.sensorScreen(WbsMonitorActivity.this);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Returning true keeps the following move, up and cancel events coming to this
            // listener.
            return true;
        }
    };

    private boolean isFirstPlaySuccess = true;
    private LinearLayout mShowNoticeMessageLl;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mShowNoticeMessageLl.setVisibility(View.GONE);
        }
    };
    private View.OnTouchListener onVRSoftTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch is passed to the surface's scale at 1.0 on both axes; false lets the
            // view handle the event as well.
            mSurface.onScale(1.0F, 1.0F, v, event);
            return false;
        }
    };

    private MultiWinLayout.OnLoadNextGroupListener onLoadNextGroup = new MultiWinLayout.OnLoadNextGroupListener() {
        @Override
        public void onLoadNextGroup(XMMediaPlayer player, int direction, int count) {
            // Here the channel id serves as an index into the device arrays, so channels and
            // devices are laid out in the same order.
            int channelId = player.getChannelId();
            int length = mDevIds.length;
            int min;
            int offset;                                      // 新一组第一个窗口对应的设备下标
            // Direction 0 loads the previous group and 1 the next one; any other value is ignored.
            if (direction == 0) {
                // Multi-channel split views page through the split handler instead of rebuilding
                // players.
                if (mIsMultiChanel && mOPMultiChannelSplit != null) {
                    onSplitFling(0, mOPMultiChannelSplit.getSplitChannel()[0]);
                    return;
                }
                if (channelId <= 0) {
                    return;
                }
                min = Math.min(length, count);
                // Example: count 4, channel 5, 10 devices gives min 4 and offset 1, so devices 1
                // to 4 are loaded. Any channel below count goes back to offset 0.
                offset = channelId + 1 <= count ? 0 : channelId - min;
            } else if (direction == 1) {
                if (mIsMultiChanel && mOPMultiChannelSplit != null) {
                    onSplitFling(1, mOPMultiChannelSplit.getSplitChannel()[0]);
                    return;
                }
                if (channelId >= length - 1) {
                    return;
                }
                // Example: count 4, channel 7, 10 devices gives min 2 and offset 8, so the last
                // group may hold fewer players than windows.
                min = Math.min(length - (channelId + 1), count);
                offset = channelId + 1;
            } else {
                return;
            }
            // The old players are released before new ones are created on the same windows.
            destroyPlayers();
            mShowRate.setText("0.0KB/S");
            mSurface.setViewCount(mWndCount);
            mMonitorPlayers = new MonitorPlayer[min];
            for (int i = 0; i < min; i++) {
                mMonitorPlayers[i] = createOnePlayer(mDevIds[offset + i], mDevTypes[offset + i], i, -1);
                // Channel ids are applied only when they match the device list one to one, and
                // each window starts with the sleep icon until a state arrives.
                if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                    mMonitorPlayers[i].setChnId(mDevChnIds[offset + i]);
                    mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                    mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                }
                // This check bounds i, yet the index read is offset plus i, so the read can be
                // beyond the length checked here.
                if (mDevChnStates != null && i < mDevChnStates.length) {
                    mMonitorPlayers[i].setChnState(mDevChnStates[offset + i]);
                    updateChnStateIcon(offset + i, mDevChnStates[offset + i]);
                }
            }
            mSurface.bindingPlayer(mMonitorPlayers);
            mSurface.setSelected(0);
            // Binding and selecting window 0 must come before the players start, so the first
            // window of the new group is the one selected.
            startPlayers(-1);
            dealWithPageSelectedChange();
        }
    };
}
