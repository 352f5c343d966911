/*
 * Presenter for a live video preview screen. It creates a MonitorManager player inside a given
 * view group and registers itself as that player's result, state, failure and frame-info listener.
 * It forwards talk, volume, record and play events to the view. The normal path is
 * initMediaPlayer, then loginDev. For a low-power device not yet awake, loginDev first runs a
 * wake-up with retries. It then goes to checkIfNeedStartPlay and startPlay, and results come back
 * through OnFunSDKResult, onMediaPlayState and onFailed. Almost every player call is skipped while
 * monitorManager is null, so initMediaPlayer must run first. srcFile is shared between capture,
 * recording and the callbacks that report their files.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.blankj.utilcode.util.ThreadUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.mvp.BaseDevPresenter;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.FileUtils;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.LocationBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.DevStateInfo;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.fisheye.FishEyeParams;
import com.manager.device.fisheye.FishEyeVidType;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.manager.device.media.MediaManager;
import com.manager.device.media.TalkManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.manager.device.media.monitor.MonitorManager;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.view.VIotMonitorPortraitActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ActivityScope
public class MonitorVideoPresenter extends BaseDevPresenter<MonitorContract.Model, MonitorContract.View> implements
        MonitorContract.IMonitorPresenter, MediaManager.OnMediaManagerExListener, MediaManager.OnFrameInfoListener {
    /**
     * Injected collaborators. onDestroy sets all four to null, so code that reaches mApplication
     * after destruction and does not check it for null would fail.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public MonitorVideoPresenter(MonitorContract.Model model, MonitorContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager
    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Created in initMediaPlayer. Every method that starts with a null check on this field does
     * nothing until then.
     */
    private MonitorManager monitorManager;
    /**
     * Created in initMediaPlayer for the current devId and used by getSystemFunction to read the
     * "SystemFunction" config.
     */
    private DevConfigManager devConfigManager;
    /**
     * Last live-time string from onShowRateAndTime, for example "0:01:23". getLastCapturePic turns
     * it into a file name.
     */
    private String lastCapturePicTime;
    /**
     * The counter task that reports recording seconds. startRecord cancels it before replacing it,
     * and stopRecord cancels it.
     */
    private RecordTask recordTask;
    /**
     * Path of the last snapshot or recording. capture and stopRecord set it, and the record result
     * message and play states 18 and 19 read it. The consumers that report the file set it back to
     * null, so a stale path is not reported twice.
     */
    private String srcFile;


    @Override
    public void initMediaPlayer(ViewGroup surfaceRoot) {
        // The player is bound to the device id held by the base presenter. The listeners below
        // must be registered on this instance before playback starts, or early results would be
        // lost.
        monitorManager = (MonitorManager) DeviceManager.getInstance().createMonitorPlayer(surfaceRoot, getDevId());
        monitorManager.setPlayStateTipsEnable(true);
        devConfigManager = DevConfigManager.create(devId);
        monitorManager.setOnAudioDecibelListener(new OnAudioDecibelListener() {
            @Override
            public void onVolume(double volume) {
                if (mRootView != null) {
                    mRootView.onChangeVolumeGif(volume);
                }
            }
        });
        monitorManager.setTalkListener(new TalkManager.OnTalkListener() {
            @Override
            public void onStartTalkResult(int chn) {
                if (mRootView != null) {
                    mRootView.onStartTalkResult(chn);
                }
            }

            @Override
            public void onStopTalkResult(int chn) {
                if (mRootView != null) {
                    mRootView.onStopTalkResult(chn);
                }
            }

            @Override
            public void onVoiceOperateResult(int talkType, int resultCode) {
                if (mRootView != null) {
                    mRootView.onVoiceOperateResult(talkType, resultCode);
                }
            }

            @Override
            public void onTalkDisconnect() {
                if (mRootView != null) {
                    mRootView.onTalkDisconnect();
                }
            }
        });
        // This presenter handles SDK results, play-state changes, failures and rate updates
        // through OnMediaManagerExListener, and fisheye detection through OnFrameInfoListener.
        monitorManager.setOnMediaManagerListener(this);
        monitorManager.setOnFrameInfoListener(this);
        monitorManager.setIvPlayStateButtonSize(72);
        // Picks the initial stream type from the locally cached ability list for the device's pid.
        // If any step throws, for example when no device response is loaded, the exception is only
        // printed and the stream type is left as the player already had it.
        try {
            BasePageResp pageResp = LocalDataManager.getInstance().getAbilityByPidFromLocal(getDeviceResp().getPid());
            if (pageResp != null) {
                boolean isSupport = false;
                // One "extraStream" property code anywhere in the list is enough to choose stream
                // type 1. By the convention in changeVideoStream, 1 is the sub stream and 0 is the
                // main stream.
                for (Object pagItem : pageResp.data) {
                    if (StringUtils.contrast(((PropValueListResp) pagItem).getPropCode(), "extraStream")) {
                        isSupport = true;
                        break;
                    }
                }
                if (isSupport) {
                    //主子码流
                    monitorManager.setStreamType(1);
                } else {
                    //没有子码流
                    monitorManager.setStreamType(0);
                }
            } else {
                // With no cached ability list, the parent pid decides: an IOT parent gets stream
                // 0, and anything else, including a missing device response that gives "", gets
                // stream 1.
                String parentPid = deviceResp != null ? deviceResp.getParentPid() : "";
                if (LocalDataManager.getInstance().isIOTDev(parentPid)) {
                    monitorManager.setStreamType(0);
                } else {
                    monitorManager.setStreamType(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStreamType(boolean isMain) {
        if (monitorManager != null) {
            // Maps true to 0, the main stream, and false to 1, the sub stream. This is the same
            // mapping as changeVideoStream.
            monitorManager.setStreamType(isMain ? 0 : 1);
        }
    }

    @Override
    public int getStreamType() {
        if (monitorManager != null) {
            return monitorManager.getStreamType();
        }
        // Returns 0 when no player has been created yet.
        return 0;
    }

    @Override
    public void loginDev() {
        // Without a device id there is nothing to log into. The wake flag is cleared so
        // isWakeUping does not report a wake-up that never started.
        if (StringUtils.isStringNULL(getDevId())) {
            isWakeUping = false;
            return;
        }
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // Resets the wake-up retry budget. With 2, wakeupIdr can retry three more times after the
        // first failure (see onError below).
        this.retryCount = 2;
        // Low-power devices may need waking before they can stream. Other devices go straight to
        // checkIfNeedStartPlay.
        if (LocalDataManager.getInstance().isLowPowerDev(devId)) {
            XMDevInfo info = DevDataCenter.getInstance().getDevInfo(devId);
            // A cached device state of 1 skips the wake-up and goes directly to the play check.
            if (info != null && info.getDevState() == 1) {
                checkIfNeedStartPlay();
            } else {
                // A wake-up is sent only when IDRManager reports the device as neither unwakeable
                // nor already awake. In either of those two cases playback is tried directly.
                if (!IDRManager.isUnWakeUp(devId) && !IDRManager.isWake(devId)) {
                    LogUtils.debugInfo("monitormanager-", "start wakeup dir dev");
                    wakeupIdr();
                } else {
                    LogUtils.debugInfo("monitormanager-", "idr online or !is unwakeup startplay() direct");
                    checkIfNeedStartPlay();
                }
            }
        } else {//不是电池设备
            LogUtils.debugInfo("monitormanager-", "not idr start play");
            checkIfNeedStartPlay();
        }
    }


    /**
     * When the view is the portrait activity and still needs its bottom unlock, the stream is not
     * started. Instead the first successful login is recorded once: the first-login flag is
     * cleared, any stored token-abnormal keyword is removed, and the view gets
     * onLoginResult(true). isDevAlreadyLogin keeps this from repeating, and onMediaPlayState does
     * the same bookkeeping when play succeeds.
     */
    public void checkIfNeedStartPlay() {
        if (mRootView instanceof VIotMonitorPortraitActivity) {
            if (((VIotMonitorPortraitActivity) mRootView).isNeedShowBottomUnlock) {
                //代表还没解锁成功
                if (!isDevAlreadyLogin) {
                    JLinkSPUtil.putBoolean("is_first_login_dev" + getDevId(), false);
                    JLinkSPUtil.removePageKeyword("dev_login_token_abnormal_" + getDevId());
                    mRootView.onLoginResult(true, "");
                    isDevAlreadyLogin = true;
                }
            } else {
                startPlay();
            }
        } else {
            startPlay();
        }
    }

    /**
     * isWakeUping is true while a wake-up request is outstanding. viewHideLoading, and so also
     * startPlay, clears it.
     */
    private boolean isWakeUping, isAlreadyGetToken;
    private int retryCount = 2;

    /**
     * Sends a wake-up together with an ExtInfo control payload {"ExtInfo":{"Cmd":"1"}} built with
     * fastjson. On success it hides loading and continues to the play check. On error it retries
     * recursively with a fresh IDRWake until retryCount runs out.
     */
    private void wakeupIdr() {
        isWakeUping = true;
        JSONObject param = new JSONObject();
        JSONObject extinfo = new JSONObject();
        extinfo.put("Cmd", "1");
        param.put("ExtInfo", extinfo);
        IDRWake idr = new IDRWake(devId);
        idr.wakeUpAndSendCtrl(param.toJSONString(), true, new IDRManagerCallBack() {
            @Override
            public void onStartWakeUp() {
            }

            @Override
            public void onSuccess(Object msgContent) {
                LogUtils.debugInfo("monitormanager- ", "wakeup flag sucess startplay ");
                isWakeUping = false;
                viewHideLoading();
                checkIfNeedStartPlay();
            }

            @Override
            public void onError(Message msg, MsgContent msgContent) {
                // Post-decrement check: with retryCount 2 the values tested are 2, 1 and 0, which
                // give three retries, and at -1 the else branch runs. The error code of the last
                // failure is then turned into text and checked against the device's online state.
                if (retryCount-- >= 0) {
                    LogUtils.debugInfo("monitormanager- ", " onerror wakeup flag ========== " + retryCount);
                    wakeupIdr();
                } else {
                    isWakeUping = false;
                    viewHideLoading();
                    LogUtils.debugInfo("monitormanager- ", " oneror wakeup flag =retry=error======== " + retryCount);
                    String errorInfo = ErrorCodeManager.getSDKStrErrorByNO(msg.arg1);
                    checkDevIsOnLine(errorInfo);
                }
            }

            @Override
            public void onFail(int failCode) {
                // onFail does not retry, unlike onError. It only clears the wake flag and hides
                // loading.
                LogUtils.debugInfo("monitormanager- ", "wakeup onFail == " + retryCount);
                isWakeUping = false;
                viewHideLoading();
            }
        });
    }

    private void viewShowloading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void viewHideLoading() {
        // Also clears isWakeUping, so every path that hides the loading view ends the wake-up
        // state.
        isWakeUping = false;
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Set to true only when a start-play result carries arg3 of 5 or 2. Each start-play result
     * clears it first.
     */
    private boolean mIsRpsOrIpOpenVideo;// 标记是否RPS或ip打开的视频

    @Override
    public void OnFunSDKResult(PlayerAttribute attribute, Message msg, MsgContent msgContent) {
        // Handles raw SDK messages for this player. Start-play results choose the connection hint
        // and event log, record results report the finished file, and two other message ids update
        // the view or restart after a timeout dialog.
        switch (msg.what) {
            case 5501:// Start play
                mIsRpsOrIpOpenVideo = false;
                // A negative arg1 means the start failed. The error code is logged as an event and
                // the player is stopped.
                if (msg.arg1 < 0) {//视频播放失败
                    addDevPlayEventLog(EventNames.PLAY_START_ERROR, "error_code", msg.arg1 + "");
                    stopPlay();
                } else {
                    String showString = "";
                    // arg3 chooses the bottom-left hint and the event name. For example, 3 shows
                    // "DSS_Video_Hint" and logs PLAY_START_BY_DSS, and 7 shows a hint with no
                    // event. Values not listed fall to "Video_Hint" with PLAY_START_SUCCESS.
                    if (msgContent.arg3 == 3) {
                        showString = FunSDK.TS("DSS_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_DSS, null, null);
                    } else if (msgContent.arg3 == 14) {
                        if (mApplication != null) {
                            showString = mApplication.getString(R.string.player_gwm_open_success);
                        }
                        addDevPlayEventLog(EventNames.PLAY_START_BY_GWM, null, null);
                    } else if (msgContent.arg3 == 5) {
                        mIsRpsOrIpOpenVideo = true;
                        showString = FunSDK.TS("RPS_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_RPS, null, null);
                    } else if (msgContent.arg3 == 6) {
                        showString = FunSDK.TS("RTS_P2P_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_P2P, null, null);
                    } else if (msgContent.arg3 == 7) {
                        showString = FunSDK.TS("RTS_Proxy_Video_Hint");
                    } else if (msgContent.arg3 == 2) {
                        mIsRpsOrIpOpenVideo = true;
                        showString = FunSDK.TS("Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_SUCCESS, "data", msgContent.arg3 + "");
                    } else {
                        showString = FunSDK.TS("Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_SUCCESS, "data", msgContent.arg3 + "");
                    }
                    if (mRootView != null) {
                        mRootView.setBottomLeftTips(showString);
                    }
                }
                break;
            case 5527:// Record
                // Results with seq -1 are ignored. Otherwise the view gets srcFile, with
                // msgContent.str as the second path on success or null on failure, and srcFile is
                // then cleared.
                if (msgContent.seq != -1) {
                    if (msg.arg1 < 0) {
                        if (mRootView != null) {
                            mRootView.onRecordResult(0, true, srcFile, null);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.onRecordResult(0, true, srcFile, msgContent.str);
                        }
                    }
                    srcFile = null;
                }
                break;
            case 5550:
                if (mRootView != null) {
                    mRootView.onMediaNetDisconnectResult(true);
                }
                break;
            case 5518:
                // Stops playback and asks the user to confirm. Confirming calls startPlay again.
                stopPlay();
                if (mRootView != null) {
                    new DialogUtil(mRootView.getActivity(), mApplication.getString(R.string.common_dialog_title),
                            mApplication.getString(R.string.cloud_video_playback_get_timeout)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            startPlay();
                        }
                    }).show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onMediaPlayState(PlayerAttribute attribute, int state) {// Message reply media playState
        LogUtils.debugInfo("[APP_UI]->", "playState:" + state);
        if (mRootView != null) {
            // State 0 is play success (see isCanOperationVideo). It hides loading, resets the
            // token-retry counters, makes the surface visible, reports the state, and does the
            // one-time first-login bookkeeping.
            if (state == 0) {
                mRootView.hideLoading();
                reSetTokenGetTimes();
                setSurfaceViewVisibility(true);
                mRootView.onPlayState(true, "", state);
                if (!isDevAlreadyLogin) {
                    JLinkSPUtil.putBoolean("is_first_login_dev" + attribute.getDevId(), false);
                    JLinkSPUtil.removePageKeyword("dev_login_token_abnormal_" + getDevId());
                    mRootView.onLoginResult(true, "");
                    isDevAlreadyLogin = true;
                }
            } else if (state == 19) {
                // Reports the pending snapshot path to the view, then clears it so it is not
                // reported twice.
                if (srcFile != null) {
                    mRootView.onCaptureResult(srcFile);
                    srcFile = null;
                }
            } else if (state == 18) {
                // Builds a thumbnail path from the pending file name. For example,
                // ".../clip_01.mp4" becomes PATH_PHOTO_TEMP/clip_01.jpg. The name must contain a
                // dot, because lastIndexOf returns -1 otherwise and substring would throw. srcFile
                // is not cleared here.
                if (srcFile != null) {
                    File picFile = new File(srcFile.trim());
                    String picName = picFile.getName();
                    int endIndex = picName.lastIndexOf(".");
                    String tmpName = picName.substring(0, endIndex);
                    String fullPath = BaseApplication.PATH_PHOTO_TEMP + File.separator + tmpName + ".jpg";
                    FunSDK.MediaGetThumbnail(attribute.getPlayHandle(), fullPath, 0);
                }
            } else if (state == 8) {//当视频播放失败(网络断开)
                mRootView.onMediaNetDisconnectResult(false);
            } else if (state == 4) {//手动停止预览
                mRootView.onStopPlay();
            }
        }

    }

    @Override
    public void onShowRateAndTime(PlayerAttribute attribute, boolean isMinute, String liveTime, final String rate) {// Play time(h:mm:ss) / Rate time
        // Kept so getLastCapturePic can name its thumbnail after the current live time.
        this.lastCapturePicTime = liveTime;
        if (mRootView != null) {
            mRootView.onShowRate(rate);
        }
    }

    @Override
    public void onVideoBufferEnd(PlayerAttribute attribute, MsgContent msgContent) {
        if (mRootView != null) {
            // A width/height scale below 1 counts as portrait; for example 0.75 is portrait and
            // 1.33 is not. The result is stored per device under "is_portrait_video" + devId.
            boolean isPortrait = attribute.getVideoScale() < 1;
            if (isPortrait) {
                LogUtils.debugInfo("abc===", "MonitorVideoPresenter设置竖屏预览true：videoScale:" + attribute);
                JLinkSPUtil.putBoolean("is_portrait_video" + attribute.getDevId(), true);
            } else {
                LogUtils.debugInfo("abc===", "MonitorVideoPresenter设置竖屏预览false：videoScale:" + attribute);
                JLinkSPUtil.putBoolean("is_portrait_video" + attribute.getDevId(), false);
            }
            //自动横竖屏
            if (isPortrait || LocalDataManager.getInstance().isSupportPortrait(devId, getDeviceResp().getPid())) {
                mRootView.changeVideoScreenPortrait(attribute.getVideoHeight(), attribute.getVideoWidth());
            } else {
                mRootView.changeVideoScreen();
            }
            mRootView.showIntercomView();
        }
    }

    @Override
    public void changeVideoRatio(float ratio, int digitZoom) {
        if (monitorManager != null) {
            // Full screen is switched off before the new ratio and digital zoom are applied.
            monitorManager.setVideoFullScreen(false);
            //视频比例
            monitorManager.changeVideoRatio(ratio, digitZoom);
        }
    }

    @Override
    public void startSingleIntercomAndSpeak(int splitId) {
        if (monitorManager != null) {
            // Half-duplex talk: the video's own sound is muted first, then talk starts and the
            // speaker type saved by setSpeakerType is applied.
            monitorManager.closeVoiceBySound();
            LogUtils.debugInfo("APP_TALK", "单向开启对讲，关闭对讲声音");
            monitorManager.startTalkByHalfDuplex(mRootView.getActivity());
            monitorManager.getTalkManager().setSpeakerType(speakerType);
            // Set after the start call whatever the talk result is. stopSingleIntercomAndHear acts
            // only while this is true.
            isOpenSuccessfullyTalk = true;
        }
    }

    @Override
    public void stopSingleIntercomAndHear(int splitId) {
        if (monitorManager != null && isOpenSuccessfullyTalk) {
            LogUtils.debugInfo("APP_TALK", "单向停止对讲，打开对讲声音");
            monitorManager.stopTalkByHalfDuplex();
            isOpenSuccessfullyTalk = false;
        }
    }

    @Override
    public boolean isRecording() {
        return (monitorManager != null && monitorManager.isRecord());
    }


    @Override
    public void startRecord() {
        // Acts as a toggle. Recording must be allowed by isCanOperationVideo (play state 0), which
        // shows a toast if it is not. A second call while recording stops the recording.
        if (monitorManager != null && isCanOperationVideo()) {
            if (monitorManager.isRecord()) {
                stopRecord();
            } else {
                boolean isSuc = monitorManager.startRecord(BaseApplication.getPathVideo(getDevId()));
                if (!isSuc) {
                    ToastUtils.showLong(mApplication, FunSDK.TS("vedio_snapshot_error"));
                } else {
                    // Any earlier counter is cancelled before a new one starts at delay 0 and runs
                    // every 1000 ms, so the reported count goes 0, 1, 2… seconds from this start.
                    if (recordTask != null) {
                        ThreadUtils.cancel(recordTask);
                    }
                    recordTask = new RecordTask();
                    ThreadUtils.executeByCachedAtFixRate(recordTask, 0, 1000, TimeUnit.MILLISECONDS);
                    if(mRootView!=null){
                        mRootView.onRecordResult(0, false, srcFile, null);
                    }
                }
            }
        }
    }

    /**
     * Each run returns the next value of its own counter. Because startRecord makes a new task
     * each time, counting restarts at 0. onSuccess posts the value to the main looper and reports
     * it as a record progress update with no file.
     */
    private class RecordTask<T> extends ThreadUtils.Task<Integer> {
        private int count = 0;

        @Override
        public Integer doInBackground() throws Throwable {
            return count++;
        }

        @Override
        public void onSuccess(Integer result) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mRootView!=null){
                        mRootView.onRecordResult(result, false, null, null);
                    }
                }
            });
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFail(Throwable t) {

        }
    }

    @Override
    public void stopRecord() {
        if (monitorManager != null) {
            if (monitorManager.isRecord()) {
                // The path from the first stop is kept if one is already pending, so a second stop
                // does not overwrite it before the record result message reports it.
                if (srcFile == null) {
                    srcFile = monitorManager.stopRecord();
                } else {
                    monitorManager.stopRecord();
                }
            }
            if (recordTask != null) {
                ThreadUtils.cancel(recordTask);
            }
        }
    }

    @Override
    public void capture() {
        if (monitorManager != null && isCanOperationVideo()) {
            // The returned path waits in srcFile until play state 19 reports it.
            srcFile = monitorManager.capture(BaseApplication.getPathPhoto(getDevId()));
        }
    }

    @Override
    public void openVoice() {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_TALK", "打开视频伴音");
            monitorManager.openVoiceBySound();
        }
    }

    @Override
    public void closeVoice() {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_TALK", "关闭视频伴音");
            monitorManager.closeVoiceBySound();
        }
    }

    private boolean isOpenSuccessfullyTalk = false;
    private int speakerType;

    @Override
    public void startDoubleIntercom(int splitId) {
        if (monitorManager != null) {
            // Starts two-way talk for the view's activity and then applies the saved speaker type.
            // mRootView is used without a null check here.
            monitorManager.startTalkByDoubleDirection(mRootView.getActivity(), true);
            monitorManager.getTalkManager().setSpeakerType(speakerType);
        }

    }

    @Override
    public void stopIntercom(int splitId) {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_TALK", "关闭对讲");
            // Tears down whichever talk mode is active.
            monitorManager.destroyTalk();
        }
    }

    @Override
    public void continuePlay() {
        if (monitorManager != null) {
            monitorManager.rePlay();
        }
    }

    @Override
    public void pausePlay() {
        if (monitorManager != null) {
            monitorManager.pausePlay();
        }
    }

    @Override
    public void startPlay() {
        LogUtils.debugInfo("APP_MONITOR", "APP请求开始播放");
        // Starting playback also ends any wake-up state and hides loading before the monitor
        // starts, and the video surface is shown.
        viewHideLoading();
        if (monitorManager != null) {
            monitorManager.startMonitor();
        }
        if (mRootView != null) {
            mRootView.showOrHideVideoSurface(true);
        }
    }

    @Override
    public void stopPlay() {
        if (monitorManager != null) {
            // An active talk session is destroyed before the stream stops.
            if (monitorManager.isTalking()) {
                monitorManager.destroyTalk();
            }
            LogUtils.debugInfo("APP_ALARM_PIC", "停止播放");
            monitorManager.stopPlay();
        }
    }

    @Override
    public void destroyMediaPlayer() {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_ALARM_PIC", "销毁播放");
            monitorManager.destroyPlay();
        }
    }

    public void setBigBtnCfg(boolean isShowBigBtn) {
        setBigBtnCfg(isShowBigBtn, 0);
    }

    public void setBigBtnCfg(boolean isShowBigBtn, int tag) {
        if (monitorManager != null) {
            monitorManager.setBigBtnCfg(true, tag);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        if (monitorManager != null) {
            monitorManager.setVideoFullScreen(isFullScreen);
        }
    }

    /**
     * When no player exists, a fallback ratio is used: 0.75 if the device's pid supports portrait
     * preview, otherwise 16/12 ≈ 1.33.
     */
    public float getVideoScale() {
        if (monitorManager != null) {
            return monitorManager.getVideoScale();
        }
        if (deviceResp != null) {
            //判断原来有没有这个竖屏预览字段
            if (LocalDataManager.getInstance().isSupportPortrait(devId, deviceResp.pid)) {
                return 0.75f;
            }
            return 16f / 12f;
        }
        return 16f / 12f;
    }

    public void setDevId(String devId) {
        super.setDevId(devId);
    }


    /**
     * 对讲功能是否初始化
     *
     * @return true 代表已经初始化，反之
     */
    public boolean isTalkInit(int windowId) {
        // Reads monitorManager without a null check, so initMediaPlayer must have run. It returns
        // false when the player has no talk manager.
        TalkManager talkManager = monitorManager.getTalkManager();
        if (talkManager != null) {
            return talkManager.isTalkInit();
        }
        return false;
    }

    /**
     * 是否可以操作正在播放的视频
     */
    public boolean isCanOperationVideo() {
        return this.isCanOperationVideo(true);
    }

    /**
     * 是否可以操作正在播放的视频
     */
    public boolean isCanOperationVideo(boolean isPrompt) {
        // Only a successful play state (0) allows record, capture and thumbnail operations.
        // Passing false for isPrompt suppresses the toast.
        if (monitorManager != null && monitorManager.getPlayState() == 0) {// XM_STATE_PLAY_SUCCESS
            return true;
        }
        if (isPrompt) {
            ToastUtils.showLong(mApplication, R.string.player_video_operate_need_started);
        }
        return false;
    }

    /**
     * Makes fisheye detection run only on the first frame-info callback for this presenter.
     */
    private boolean isAlreadyCheckFish = false;

    /**
     * 判断是否是鱼眼设备
     */
    public boolean isFish() {
        // Reads the per-device flag that onFrameInfo writes. The default is false.
        SPUtil spUtil = SPUtil.getInstance(mApplication.getBaseContext());
        boolean isFish = spUtil.getSettingParam("is_fish" + getDevId(), false);
        return isFish;
    }

    /**
     * 读取是否是鱼眼设备
     */
    public void onFrameInfo(PlayerAttribute attribute, SDK_FishEyeFrame sdkStreamInfo) {
        // Only 180 and 360 VR frame types set the flag to true. Other types never write false, so
        // a device once marked stays marked. The check runs once per presenter even when
        // mApplication is null and nothing is stored.
        FishEyeParams fishEyeParams = new FishEyeParams(sdkStreamInfo);
        if (!isAlreadyCheckFish) {
            if (FishEyeVidType.GENERAL_180VR == fishEyeParams.getVidType()
                    || FishEyeVidType.GENERAL_360VR == fishEyeParams.getVidType()) {//目前将这类型判定为鱼眼设备
                if (mApplication != null) {
                    SPUtil spUtil = SPUtil.getInstance(mApplication.getBaseContext());
                    spUtil.setSettingParam("is_fish" + getDevId(), true);
                }
            }
            isAlreadyCheckFish = true;
        }
    }

    public String getLastCapturePic() {
        //先清空临时图片文件夹
        File checkFile = new File(BaseApplication.PATH_PHOTO_TEMP + getDevId());
        if (checkFile.exists()) {
            FileUtils.deleteFiles(checkFile, false);
        } else {
            checkFile.mkdirs();
        }
        String picPath = null;
        // Returns null when play is not at state 0, no player exists, or no live time has been
        // seen. For example, "0:01:23" gives "0_01_23.jpg".
        if (isCanOperationVideo(false) && monitorManager != null && lastCapturePicTime != null) {
            String fileName = lastCapturePicTime.replaceAll(":", "_");
            picPath = BaseApplication.PATH_PHOTO_TEMP + getDevId() + File.separator + fileName + ".jpg";
            LogUtils.debugInfo("APP_ALARM_PIC", "即将保存预览最后的图，图片地址为" + picPath);
            FunSDK.MediaGetThumbnail(monitorManager.getPlayHandle(), picPath, 0);
        }
        return picPath;
    }

    public void sendSwitchStateChange(String status) {
        // Builds {"Name":"SwitchChn","SwitchChn":[{"Chn":status}]} and sends it as an
        // IOT_SYS_CTRL_REQ command on channel -1. The result goes to the view as success or the
        // failing error id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Name", "SwitchChn");
        JSONArray jsonArray = new JSONArray();
        JSONObject param = new JSONObject();
        param.put("Chn", status);
        jsonArray.add(param);
        jsonObject.put("SwitchChn", jsonArray);
        DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String jsonName, int msgId, Object object) {
                if (mRootView != null) {
                    mRootView.onChangeSwitchStateResult(true, 0);
                }
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {

            }

            @Override
            public void onFailed(String jsonName, int msgId, String errStr, int errId) {
                if (mRootView != null) {
                    mRootView.onChangeSwitchStateResult(false, errId);
                }
            }
        });
        configInfo.setChnId(-1);
        configInfo.setJsonName("IOT_SYS_CTRL_REQ");
        configInfo.setJsonData(jsonObject.toJSONString());
        configInfo.setCmdId(1802);
        // A new DevConfigManager is created for this command instead of reusing the field.
        DevConfigManager.create(devId).setDevCmd(configInfo);
    }

    /**
     * 获取是否是局域网
     */
    public boolean isLan() {
        SDK_CONFIG_NET_COMMON_V2 net = new SDK_CONFIG_NET_COMMON_V2();
        // FunSDK fills the network config struct. A return value of 1 means the device was found
        // by the local search, and any other value gives false.
        int ret = FunSDK.DevIsSearched(devId, G.ObjToBytes(net));
        if (ret == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void changeVideoStream(boolean isMainStream) {//主子码流切换
        if (monitorManager != null) {
            if (mRootView != null) {
                mRootView.showLoading();
            }
            // Stops and restarts the monitor so the new stream type takes effect. Loading is shown
            // until the play state reports success.
            monitorManager.setStreamType(!isMainStream ? 1 : 0); //1代表次码流，0代表主码流
            monitorManager.stopPlay();
            monitorManager.startMonitor();
        }
    }

    public void setSurfaceViewVisibility(boolean isVisibility) {
        if (monitorManager != null) {
            SurfaceView surfaceView = monitorManager.getSurfaceView();
            // The surface is hidden with GONE, so it takes no layout space while invisible.
            surfaceView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isSurfaceViewVisibility() {
        if (monitorManager != null) {
            SurfaceView surfaceView = monitorManager.getSurfaceView();
            return surfaceView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public boolean isTalking(int windowIndex) {
        if (monitorManager != null && monitorManager.isTalking()) {
            return true;
        }
        return false;
    }

    /**
     * 滑动获得不同fishEyeView画面
     */
    public void offsetSwitchFishEyeView(int xMoveDis, int yMoveDis) {
        if (monitorManager != null) {
            monitorManager.offsetSwitchFishEyeView(xMoveDis, yMoveDis);
        }
    }

    public void releaseMonitor() {
        // Recording and sound are stopped and talk is destroyed before the player is destroyed, so
        // each of these runs while the player still exists.
        stopRecord();
        closeVoice();
        stopIntercom(0);
        destroyMediaPlayer();
    }


    private void addGetDevPropStatusEventLog(boolean isSuccess, String key, String value) {
        // Logs under DEV_GET_PROP_STATUS_ERROR with one key/value pair.
        MyEventLogBuilder eventLogBuilder = new MyEventLogBuilder(EventNames.DEV_GET_PROP_STATUS_ERROR);
        eventLogBuilder.add(key, value);
        eventLogBuilder.commit();
    }

    public void addDevPlayEventLog(EventNames eventName, String key, String value) {
        MyEventLogBuilder eventLogBuilder = new MyEventLogBuilder(eventName);
        // The extra pair is added only for a non-empty key. The device id is added whenever it is
        // set.
        if (!StringUtils.isStringNULL(key)) {
            eventLogBuilder.add(key, value);
        }
        if (!StringUtils.isStringNULL(devId)) {
            eventLogBuilder.add("devId", devId);
        }
        eventLogBuilder.commit();
    }

    @Override
    public void onFailed(PlayerAttribute attribute, int handle, int errorID) {
        // Device-specific handling runs first, and only for devices found in local data. User or
        // password errors handled by the base class end the method. Token errors either fetch a
        // new token or, when devTokenRetryValid returns true, log in again if a password is stored
        // and show error tips if it is not.
        GroupDeviceListResp deviceInfoById = LocalDataManager.getInstance().getDevInfo(devId);
        if (deviceInfoById != null) {
            if (dealWithDevUserPwdError(errorID, handle, deviceInfoById)) {
                return;
            }
            if (ErrorCodeManager.isDevTokenError(errorID)) {
                if (mRootView == null) {
                    return;
                }
                createGetTokenRunnable();
                boolean retry = ErrorCodeManager.devTokenRetryValid(mRootView.getActivity(), getTokenRunnable);
                if (!retry) {
                    getDeviceToken(deviceInfoById.getDeviceNo());
                } else {
                    if (!checkDevPwdIsExist(deviceInfoById)) {
                        dealWithDevErrorTips();
                    } else {
                        loginDev();
                    }
                }
                return;
            }
        }
        // -210009 is reported through changeMainStreamErrorResult, and -70165 shows the
        // device-busy text.
        if (errorID == -210009) {
            if (mRootView != null) {
                mRootView.changeMainStreamErrorResult();
            }
        } else if (errorID == -70165) {//通道资源被占用
            if (mRootView != null) {
                mRootView.onPlayState(false, mApplication.getString(R.string.device_is_busy), 0);
            }
        } else {
            String errorInfo = ErrorCodeManager.getSDKStrErrorByNO(errorID);
            // Before the first successful login the error text goes through checkDevIsOnLine.
            // After it, the error is shown as a play failure.
            if (isDevAlreadyLogin) {
                if (mRootView != null) {
                    mRootView.onPlayState(false, errorInfo, 0); // 播放失败
                }
            } else {
                checkDevIsOnLine(errorInfo);
            }
        }
    }

    private BaseAccountManager.OnDevStateListener devStateListener;

    /**
     * Reads the "SystemFunction" config on channel -1. The raw result hides loading, and on
     * success it is parsed into locationBean through configData. A negative arg1 becomes error
     * text that is checked against the device's online state.
     */
    private void getSystemFunction(String rootView) {
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String jsonName, int msgId, Object object) {

            }

            @Override
            public void onFailed(String jsonName, int msgId, String errStr, int errId) {

            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent msgContent) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
                if (msg.arg1 >= 0) {
                    if (configData.getDataObj(G.ToString(msgContent.pData), LocationBean.class)) {
                        locationBean = (LocationBean) configData.getObj();
                    }
                } else {
                    String errInfo = ErrorCodeManager.getSDKStrErrorByNO(msg.arg1);
                    checkDevIsOnLine(errInfo);
                }
            }
        });
        devConfigInfo.setChnId(-1);
        devConfigInfo.setJsonName("SystemFunction");
        if (devConfigManager != null) {
            devConfigManager.getDevConfig(devConfigInfo);
        }
    }

    public boolean isWakeUping() {
        return isWakeUping;
    }

    public void getDevPropStatus(List<String> propIds) {
        // Fetches property status on the io scheduler and handles it on the main thread. Network
        // errors are only logged as events.
        mModel.getDevicePropStatus(devId, propIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<JSONObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        addGetDevPropStatusEventLog(false, "reason", errorMsg);
                    }

                    @Override
                    public void onNext(BaseResp<JSONObject> mBaseResp) {
                        // Defaults: battery -1 and power mode null when the key is missing or
                        // null. The wifi signal is reported only when its key is present.
                        int batteryPower = -1, wifiSignal = 0, isShowWifi = 0;
                        String powerModel = null;
                        if (mRootView != null) {
                            JSONObject jsonObject = mBaseResp.getData();
                            String batteryPowerMode = DeviceConstant.DevStateConstant.DevFunStatus.BATTERY_POWER.getEventId();//电池电量
                            String powerMode = DeviceConstant.DevStateConstant.DevFunStatus.POWER_MODE.getEventId();//电源模式
                            String wifiSignalStr = DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId();//wifi信号强度
                            if (jsonObject.containsKey(batteryPowerMode)) {
                                if (jsonObject.get(batteryPowerMode) != null) {
                                    batteryPower = JsonUtils.objToInt(jsonObject.get(batteryPowerMode));
                                }
                            }
                            if (jsonObject.containsKey(powerMode)) {
                                if (jsonObject.get(powerMode) != null) {
                                    powerModel = JsonUtils.objToString(jsonObject.get(powerMode));
                                }
                            }
                            if (jsonObject.containsKey(wifiSignalStr)) {
                                isShowWifi = 1;
                                wifiSignal = JsonUtils.objToInt(jsonObject.get(wifiSignalStr));
                            }
                        }
                        if (mRootView != null) {
                            // Battery info goes to the view even when it was not in the response,
                            // so the view receives -1 and null in that case.
                            mRootView.onShowBatteryInfo(batteryPower, powerModel, 1);
                            if (isShowWifi != 0) {
                                mRootView.onShowWifiSignal(wifiSignal, 1);
                            }
                        }
                        // A response that reports no success is logged. The fields above have
                        // already been passed to the view.
                        if (!mBaseResp.isSuccess()) {//是否无权限和接口异常
                            addGetDevPropStatusEventLog(false, "error_code", mBaseResp.isSuccess() + "");
                        }
                    }
                });
    }

    /**
     * 停止对讲的播放声音
     */
    public void closeTalkVoice() {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_TALK", "关闭对讲声音");
            // Only switches the talk playback sound off; the talk session itself stays open.
            monitorManager.doubleDirectionSound(mApplication, false);
        }
    }

    /**
     * 打开对讲播放声音
     */
    public void openTalkVoice() {
        if (monitorManager != null) {
            LogUtils.debugInfo("APP_TALK", "打开对讲声音");
            monitorManager.doubleDirectionSound(mApplication, true);
        }
    }

    public void setSpeakerType(int type) {
        // Saved for talks started later, and applied at once when a talk is already running.
        this.speakerType = type;
        if (monitorManager != null && monitorManager.isTalking()) {
            monitorManager.getTalkManager().setSpeakerType(type);
        }
    }

    @Override
    public void onReStart() {
        super.onReStart();
        // While the bottom unlock panel is showing, restart does nothing.
        if (mRootView instanceof VIotMonitorPortraitActivity) {
            if (((VIotMonitorPortraitActivity) mRootView).isShowingBottomUnlock) {
                return;
            }
        }
        LogUtils.debugInfo("APP_MONITOR", "APP进行restart操作");
        reSetTokenGetTimes();
        if (devStateListener == null) {
            // Created once and reused across restarts. onDestroy unregisters it.
            devStateListener = new BaseAccountManager.OnDevStateListener() {
                @Override
                public void onUpdateDevState(String result) {
                    XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
                    if (devInfo != null) {
                        DevStateInfo devStateInfo = devInfo.getDevStateInfo();
                        // States 5 and 0, when the RPS state is missing or not online, show the
                        // abnormal-state dialog. Light and deep sleep states also log out. Any
                        // other state restarts playback.
                        if ((devInfo.getDevState() == 5
                                || devInfo.getDevState() == 0)
                                && (devStateInfo == null || !devStateInfo.isRPSOnline())) {
                            if (mRootView != null) {
                                mRootView.showDevStateAbnormalDlg(devInfo.getDevState());
                                if (devInfo.getDevState() == DeviceConstant.DevStateEnum.LIGHT_SLEEP.getDevStateType()
                                        || devInfo.getDevState() == DeviceConstant.DevStateEnum.DEEP_SLEEP.getDevStateType()) {
                                    logoutDev();
                                }
                            }
                        } else {
                            startPlay();
                        }
                    }
                }

                @Override
                public void onUpdateCompleted() {
                }
            };
        }
        XMAccountManager.getInstance().updateDevStateFromServer(devStateListener, devId);
    }

    public void onPlayStateClick(View view) {
        if (view != null) {
            startPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears injected references and unregisters the device-state listener so the account
        // manager no longer calls into this presenter.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (devStateListener != null) {
            XMAccountManager.getInstance().removeDevStateListener(devStateListener);
            devStateListener = null;
        }
    }

}
