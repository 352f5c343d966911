/*
 * Plays video from one device channel through the native FunSDK player and shows it in window 0 of
 * a VideoWndCtrl, serving as the abstract base for the monitor and record players. A subclass
 * hands over its PlayerAttribute through createPlayer; that object then holds the shared play
 * state (play handle, pause, record and sound flags, fisheye flags), and the window control holds
 * the state shown on screen. Native results arrive through OnFunSDKResult, which turns result
 * codes into window states, password and token retries, dialogs, saved-file updates and fisheye
 * frame parsing in handleFishFrame. Fisheye findings are kept per device and channel in SPUtil
 * settings and FishEyeParamsCache, so later captures, recordings and channel-time display depend
 * on them. Most calls do nothing while no attribute is set, so createPlayer must come first.
 */
package com.sydevia.media;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector.OnGestureListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.basic.G;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.CSeeLoadingDialog;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.entity.PipHumanDetectInfo;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameCM;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.device.DeviceManager;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.ui.media.IClickVideoWindow;
import com.ui.media.PlayVideoWnd.MonitorViewState;
import com.ui.media.PlayVideoWnd.OnPlayerErrorListener;
import com.ui.media.PlayerAttribute;
import com.ui.media.PlayerAttribute.IPlayerAttribute;
import com.ui.media.VideoWndCtrl;
import com.ui.media.VideoWndCtrl.OnViewSimpleGestureListener;
import com.utils.LogUtils;
import com.vatics.dewarp.GL2JNIView;
import com.xm.csee.R;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.ia.IAManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.media.playback.RecordPlayer;
import com.sydevia.utils.Define;
import com.sydevia.utils.FileUpdate;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.SpecialFunction;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnRecordTimeListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import com.sydevia.xinterface.VideoPlayInfoListener;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * T is the attribute type a subclass passes to createPlayer; the class also registers itself as
 * the click, SDK-result, repeat-send and player-error callback for the window control it creates.
 */
public abstract class XMMediaPlayer<T extends PlayerAttribute> implements IClickVideoWindow, IFunSDKResult,
        PwdErrorManager.OnRepeatSendMsgListener, OnPlayerErrorListener, IPlayerAttribute {
    /**
     * Jitter threshold for the picture-in-picture follow box in handleFishFrame: a new box is
     * applied only when its center moves more than 150 on an axis, or its width or height changes
     * by more than 150 * 2 + 100 = 400.
     */
    public final static int PIP_MIX_CHANGE_WIDTH = 150;
    /**
     * Compared with the recording tick count in isRecordOverMinTime; the ticker first fires one
     * second after startRecord, so the count reaches 4 about four seconds in.
     */
    public final static int MONTAGE_MIN_TIME = 4;
    /**
     * One-shot permission to copy the server-side device password into local storage after a
     * password error on message 5501; it is set to false after the first attempt and no code in
     * this class sets it back to true.
     */
    private boolean isCanTryDevPwdFromServer = true;
    /**
     * While true, message 5513 is ignored entirely; setMonitor changes it.
     */
    private boolean isMonitor = true;
    public final static int MONITOR_PLAY = 0, DEV_RECORD_PLAY = 1, CLOUD_RECORD_PLAY = 2;

    // 多通道时候的一些数据
    protected boolean mIsMultiChanel;  // 是否是多通道
    /**
     * Stays -1 until setIsMultiChanel stores a channel number.
     */
    protected int mMultiChannelNo = -1;
    protected int[] mMultiChannel;
    private int mChnCount = 1;
    /**
     * Lock object for the recording timer fields and the bRecord changes made while recording
     * starts and stops; a one-byte array serves only as a monitor.
     */
    private byte[] mRecordLock = new byte[1];
    protected VideoWndCtrl mVideo;
    protected T mPlayerAttribute;
    protected Context mContext;
    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that builds the
     * player; every message, whatever its content, passes the current second count to the
     * record-time listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mRecordTimeLs != null) {
                mRecordTimeLs.onTime(mCurTimeCount);
            }
            super.handleMessage(msg);
        }
    };
    private int mCutTotalTimes = 0;
    /**
     * Seconds of the current recording, set to 0 by startRecord and raised by CutCountdown on the
     * executor thread.
     */
    private int mCurTimeCount = 0;
    /**
     * A fresh one-thread scheduled executor is made for each recording; startRecord, stopRecord
     * and stop shut it down and set it to null.
     */
    private ScheduledExecutorService mCutService;
    protected ChangeMainStreamErrorListener mChangeMainStreamErrorLs;
    protected OpenMultiChanelErrorListener mOpenMultiChanelErrorLs;
    protected OnMediaFileOperationListener mMediaSaveListener;// 截图录像回调函数
    private FileUpdate mFileUpdate;
    private CutCountdown mCutCountdown;
    protected VideoBufferEndListener mBufferEndListener;
    private OnUserFrameListener frameListener;
    private String path = "";
    // ----------------------------------------------以下是鱼眼--------------------------------------------------
    private boolean isNeedCorrectFishEye = true;
    /**
     * Set by handleFishFrame for a parsed fisheye frame (and cleared again for frame types 13 and
     * 14); isNeedShowChnTime uses it to decide whether the channel time is drawn.
     */
    private boolean isNotChnTimeInFrame;
    private boolean isNotUseVRSoft = false;
    protected OnUpdateSurfaceViewListener surfaceViewListener;
    /**
     * Limits the password error dialog from message 5501 to one showing; start and restart reset
     * it.
     */
    private boolean mHasShowErrorDialog = false;
    private boolean mIsShowChnTime = true;
    private OnPlayStateListener mPlayStateLs;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    protected VideoPlayInfoListener mPlayInfoListener;
    /**
     * Token retry task, built lazily by createGetTokenRunnable and handed to ErrorCodeManager;
     * reSetTokenGetTimes cancels it and sets it to null.
     */
    private Runnable getTokenRunnable;
    /**
     * When set, a successful snapshot (message 5507) does not notify the media-save listener; only
     * capture(path, isPresetCapture) changes it, so the value stays until that method is called
     * again.
     */
    private boolean isPresetCapture = false;
    private OnRecordTimeListener mRecordTimeLs;
    protected ReceiveYUVDataListener mReceiveYUVDataLs;
    protected boolean isReceiveYUVData = false;

    /**
     * Track the 180-degree PTZ gesture in ctrlPTZFor180VR: whether the last call was a stop, and
     * whether PTZ commands may be sent yet.
     */
    private boolean mIsPtzStop = true;
    private boolean mInitPtz = false;

    /**
     * Last applied picture-in-picture follow box; the -1 start values let a first box away from
     * the origin pass the threshold.
     */
    private int mPipLastCenterPointX = -1;
    private int mPipLastCenterPointY = -1;
    private int mPipLastWidth = -1;
    private int mPipLastHeight = -1;
    private boolean mShowPip = true;

    /**
     * Builds a one-window control that is not yet attached to any layout, so setSurface must be
     * called to show it; contentId is not read.
     */
    public XMMediaPlayer(Context context, int contentId) {
        mContext = context;
        mVideo = new VideoWndCtrl(context, 1, this, this);
        mFileUpdate = FileUpdate.getInstance();
    }

    /**
     * Same as the two-argument constructor, and also adds the video control as the first child of
     * viewGroup, filling the parent.
     */
    public XMMediaPlayer(Context context, int contentId, ViewGroup viewGroup) {
        mContext = context;
        mVideo = new VideoWndCtrl(context, 1, this, this);
        mFileUpdate = FileUpdate.getInstance();
        viewGroup.addView(mVideo, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the error pair only when errorKey is not empty, and the device id only when an
     * attribute with a non-empty id is set, then commits the log entry.
     */
    private void addDevPlayEventLog(EventNames eventNames, String errorKey, String error) {
        MyEventLogBuilder builder = new MyEventLogBuilder(eventNames);
        if (!StringUtils.isStringNULL(errorKey)) {
            builder.add(errorKey, error);
        }
        if(!StringUtils.isStringNULL(getDevId())){
            builder.add("devId", getDevId());
        }

        builder.commit();
    }

    /**
     * Logs under the login-token error event whatever the outcome, with the given key and value.
     */
    private void addGetDeviceTokenEventLog(boolean success, String errorKey, String error) {
        MyEventLogBuilder builder = new MyEventLogBuilder(EventNames.DEV_GET_LOGIN_TOKEN_ERROR);
        builder.add(errorKey, error);
        builder.commit();
    }

    /**
     * Only for devices flagged bSupportVRFollow: passes the SDK user id to the play handle as
     * integer attribute 10014 and switches the window to shape 5.
     */
    private void dealWith180VR() {
        if (mPlayerAttribute == null) {
            return;
        }
        if (mPlayerAttribute.bSupportVRFollow) {
            FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10014, mPlayerAttribute._userId);
            setShape(5);
        }
    }

    //---------------------------------------------截图 录像 播放 暂停------------------------

    @Override
    public String capture(String path) {
        // Needs a non-zero play handle and window state 0; otherwise a toast is shown and null
        // returned. The file is named devId_<millis>.jpg under the given folder, e.g. "abc" gives
        // path/abc_<millis>.jpg, and the path is returned at once while the SDK reports the result
        // later as message 5507.
        if (mPlayerAttribute == null) return null;
        // The handle is read under the attribute lock because stop clears it under the same lock.
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle == 0) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.player_video_operate_need_started));
                return null;
            }
        }

        if (mVideo.getVSState(0) != 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.player_video_operate_need_started));
            return null;
        }

        String imageName = getDevId() + "_" + System.currentTimeMillis();
        String photoPath = FileUtils.filePathFormat(path + File.separator + imageName + ".jpg");

        FunSDK.MediaSnapImage(mPlayerAttribute.lPlayHandle, photoPath, 0);
        return photoPath;
    }

    /**
     * Same checks and file naming as capture(path), with SDK-translated toast text; it also stores
     * isPresetCapture, which decides whether message 5507 notifies the media-save listener.
     */
    @Override
    public String capture(String path, boolean isPresetCapture) {
        if (mPlayerAttribute == null) return null;
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle == 0) {
                Toast.makeText(mContext, FunSDK.TS("TR_Need_Video_Play_Can_Operation"), Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        if (mVideo.getVSState(0) != 0) {
            Toast.makeText(mContext, FunSDK.TS("TR_Need_Video_Play_Can_Operation"), Toast.LENGTH_SHORT).show();
            return null;
        }
        String imageName = getDevId() + "_" + System.currentTimeMillis();
        String photoPath = FileUtils.filePathFormat(path + File.separator + imageName + ".jpg");
        this.isPresetCapture = isPresetCapture;
        FunSDK.MediaSnapImage(mPlayerAttribute.lPlayHandle, photoPath, 0);
        return photoPath;
    }

    @Override
    public boolean startRecord(String path) {
        // Returns false without an attribute or play handle. Recording begins the native MP4
        // recording and a one-second ticker that drives mCurTimeCount and the record-time
        // listener.
        if (mPlayerAttribute == null) {
            return false;
        }
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle == 0) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.player_video_operate_need_started));
                return false;
            }
        }
        // Both checks apply only when bRecord is false; when a recording is already running they
        // pass whatever the window state is, and a new file name and a new ticker replace the old
        // ones.
        if (mVideo.getVSState(0) == 1 && !mPlayerAttribute.bRecord) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.player_video_operate_need_started));
            return false;
        } else if (mVideo.getVSState(0) != 0 && !mPlayerAttribute.bRecord) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.player_video_operate_need_started));
            return false;
        }

        synchronized (mRecordLock) {
            mPlayerAttribute.bRecord = true;
            // The file name is devId_<millis> with an .mp4 extension in every branch below; the
            // fisheye cache is looked up with the device id and channel joined as a string, e.g.
            // "abc" and 1 give the key "abc1".
            String fileName = mPlayerAttribute.devId + "_" + System.currentTimeMillis();
            FishEyeParamsCache videoParams = FishEyeParamsCache.getInstance();
            SDK_FishEyeFrame mFishFrame = videoParams.getFishFrame(mPlayerAttribute.devId + mPlayerAttribute.nChnnel);
            if (mFishFrame != null) {
                FishEyeParams fishEyeParams = new FishEyeParams(mFishFrame);
                if (fishEyeParams.vidType != FishEyeVidType.GENERAL_VIDEO) {
                    mPlayerAttribute.recordFileName = path + File.separator + fileName + ".mp4";
                } else {
                    mPlayerAttribute.recordFileName = path + File.separator + fileName + ".mp4";
                }
            } else {
                mPlayerAttribute.recordFileName = path + File.separator + fileName + ".mp4";
            }
            FunSDK.MediaStartRecord(mPlayerAttribute.lPlayHandle, mPlayerAttribute.recordFileName, 0);

            // 开始倒计时定时器
            if (mCutCountdown != null && mCutService != null) {
                mCutService.shutdown();
                mCutService = null;
                mCutCountdown = null;
            }

            mCutCountdown = new CutCountdown();
            mCutService = Executors.newScheduledThreadPool(1);
            // 第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间 每秒倒计时
            mCutService.scheduleAtFixedRate(mCutCountdown,
                    1000, 1000, TimeUnit.MILLISECONDS);
            // The count starts again at 0; the first tick, one second later, makes it 1.
            mCurTimeCount = 0;
        }

        return true;
    }

    @Override
    public String stopRecord() {
        // Returns null unless a recording is running. Otherwise it stops the ticker and native
        // recording, asks for a thumbnail and returns the record file name, which stays set after
        // bRecord is cleared.
        if (mPlayerAttribute == null || !mPlayerAttribute.bRecord) {
            return null;
        }

        synchronized (mRecordLock) {
            // 停止录像定时器
            if (mCutCountdown != null && mCutService != null) {
                mCutService.shutdown();
                mCutService = null;
                mCutCountdown = null;
            }

            FunSDK.MediaStopRecord(mPlayerAttribute.lPlayHandle, 0);

            // 缩略图截图
            if (mPlayerAttribute.recordFileName != null) {
                File videoFile = new File(mPlayerAttribute.recordFileName.trim());
                String thumbFileName = videoFile.getName();
                // The thumbnail takes the video's base name, e.g. /x/abc_123.mp4 gives
                // PATH_PHOTO_TEMP/abc_123.jpg; startRecord always adds the extension this lookup
                // relies on.
                int end = thumbFileName.lastIndexOf(".");
                String fileName = thumbFileName.substring(0, end);
                String snapPath = BaseApplication.PATH_PHOTO_TEMP + File.separator + fileName + ".jpg";

                FunSDK.MediaGetThumbnail(mPlayerAttribute.lPlayHandle, snapPath, 0);
            }
            mPlayerAttribute.bRecord = false;
        }

        return mPlayerAttribute.recordFileName;
    }

    /**
     * Toggles pause: nPause 1 means paused, anything else is treated as playing. Both directions
     * also end any running recording, and it returns true only when a play handle exists.
     */
    public boolean pause() {
        if (mPlayerAttribute == null) {
            return false;
        }
        if (mPlayerAttribute.lPlayHandle != 0) {
            if (mPlayerAttribute.nPause != 1) {
                FunSDK.MediaPause(mPlayerAttribute.lPlayHandle, 1, 0);
                mPlayerAttribute.nPause = 1;
                setPlayState(1);
            } else {
                FunSDK.MediaPause(mPlayerAttribute.lPlayHandle, 0, 0);
                mPlayerAttribute.nPause = 0;
                setPlayState(0);
            }

            // 暂停的时候停止录像
            stopRecord();
            return true;
        }

        return false;
    }

    /**
     * Pauses only, never resumes; any recording is stopped even when the player was already
     * paused.
     */
    public void videoPause() {
        if (mPlayerAttribute == null) {
            return;
        }
        if (mPlayerAttribute.lPlayHandle != 0) {
            if (mPlayerAttribute.nPause != 1) {
                FunSDK.MediaPause(mPlayerAttribute.lPlayHandle, 1, 0);
                mPlayerAttribute.nPause = 1;
                setPlayState(1);
            }

            stopRecord();
        }
    }

    /**
     * Resumes whatever the current pause flag is and leaves recording untouched.
     */
    public void videoResume() {
        if (mPlayerAttribute == null) {
            return;
        }
        if (mPlayerAttribute.lPlayHandle != 0) {
            FunSDK.MediaPause(mPlayerAttribute.lPlayHandle, 0, 0);
            mPlayerAttribute.nPause = 0;
            setPlayState(0);
        }
    }

    //------------------------------------------------------------------------------------

    @Override
    public boolean openVoice() {
        // Sets the native volume to 100 and reports state 9 to the play-state listener without
        // changing the window state.
        if (mPlayerAttribute == null) {
            return false;
        }
        mPlayerAttribute.bSound = true;
        FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, 100, 0);
        updateState(9);
        return true;
    }

    @Override
    public boolean closeVoice() {
        // Sets the volume to 0 and reports state 10 to the play-state listener.
        if (mPlayerAttribute == null) {
            return false;
        }
        mPlayerAttribute.bSound = false;
        FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, 0, 0);
        updateState(10);
        return true;
    }

    @Override
    public void destroy() {

        // Without an attribute nothing is released, not even the sensor or surface.
        if (mPlayerAttribute == null) {
            return;
        }

        // Playback is stopped only while a play handle is held. The sensor listener and the
        // surface are released in every case.
        if (mPlayerAttribute.lPlayHandle != 0) {
            stop();
            FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, 0, 0);
            mPlayerAttribute.bSound = false;
        }
        closeGSensor();
        mVideo.DestroySurfaceView(0);
    }

    /**
     * Logs the bytes as two-digit hex values each followed by a space, e.g. {0x0A, 0xFF} gives "0a
     * ff ".
     */
    private void dump(byte[] bytes) {
        String dump = "";
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and not
            // as a sign-extended int.
            dump += String.format("%02x ", (0x00ff & (int) bytes[i]));
        }
        Log.d("test", "--> Frame : " + dump);
    }

    public void showWnd() {
        mVideo.showView(0);
    }

    public boolean isVoice() {
        if (mPlayerAttribute != null && mPlayerAttribute.bSound) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: after three ticks this is false, after four it is true.
     */
    public boolean isRecordOverMinTime() {
        return mCurTimeCount >= MONTAGE_MIN_TIME;
    }

    /**
     * True when no attribute is set; otherwise only channel states 0, 4 and 8 allow playing.
     */
    public boolean isCanPlay() {
        if (mPlayerAttribute != null) {
            int state = mPlayerAttribute.getChannelState();
            return state == 0
                    || state == 4
                    || state == 8;
        }
        return true;
    }

    /**
     * Gives "devId:channel", e.g. "abc:0", or an empty string without an attribute.
     */
    public String getDevIdChnId() {
        if (mPlayerAttribute != null) {
            return mPlayerAttribute.devId + ":" + mPlayerAttribute.nChnnel;
        }
        return "";
    }

    /**
     * Returns early when the window already shows this state, so listeners are told only about
     * changes.
     */
    public void setPlayState(int state) {
        if (mVideo.getState(0) == state)
            return;
        mVideo.setState(0, state);
        updateState(state);
    }

    /**
     * The listener gets a source code chosen by subclass: 7 for RecordPlayer, 6 for MonitorPlayer
     * and -1 for any other; the window itself is not changed.
     */
    protected void updateState(int state) {
        if (mPlayerAttribute == null) {
            return;
        }
        if (mPlayStateLs != null) {
            if (this instanceof RecordPlayer) {
                mPlayStateLs.onState(getDevId(), 7, mPlayerAttribute.nChnnel, state);
            } else if (this instanceof MonitorPlayer) {
                mPlayStateLs.onState(getDevId(), 6, mPlayerAttribute.nChnnel, state);
            } else {
                mPlayStateLs.onState(getDevId(), -1, mPlayerAttribute.nChnnel, state);
            }
        }
    }

    public void changeVideoSize(int width, int height) {
        mVideo.changeVideoSize(width, height);
    }

    public void setShowChnTime(boolean isShow) {
        mIsShowChnTime = isShow;
    }

    public boolean isRecord() {
        if (mPlayerAttribute != null && mPlayerAttribute.bRecord) {
            return true;
        }
        return false;
    }

    public int getChnState() {
        if (mPlayerAttribute != null) {
            return mPlayerAttribute.getChannelState();
        }
        return 0;
    }

    public void setChnState(int chnState) {
        if (mPlayerAttribute != null) {
            mPlayerAttribute.setChannelState(chnState);
        }
    }

    @Override
    public void changeBatteryState(boolean supportBatteryStatus, int batteryLevel, int batteryState) {
        // Battery state is forwarded to the window only while isCanPlay allows playing.
        if (mVideo != null && isCanPlay()) {
            mVideo.changeBatteryState(0, supportBatteryStatus, batteryLevel, batteryState);
        }
    }

    @Override
    public float getScale() {
        return mPlayerAttribute.videoScale;
    }

    @Override
    public void setRecordingTime(int time) {
        mVideo.setRecordingTime(0, time);
    }

    @Override
    public void setRecording(boolean isRecording) {
        mVideo.setRecording(0, isRecording);
    }

    @Override
    public void setShape(int shape) {
        mVideo.setShape(0, shape);
    }

    @Override
    public int getShape() {
        return mVideo.getShape(0);
    }

    @Override
    public void setStreamType(int channel, int type) {
        if (mPlayerAttribute != null) {
            mPlayerAttribute.nStreamType = type;
        }
    }

    @Override
    public int getStreamType() {
        // Returns 1 when no attribute is set.
        if (mPlayerAttribute != null) {
            return mPlayerAttribute.nStreamType;
        }
        return 1;
    }

    @Override
    public void setChnId(int chnId) {
        if (mPlayerAttribute != null) {
            mPlayerAttribute.nChnnel = chnId;
        }
    }

    @Override
    public int getChannelId() {
        return mPlayerAttribute != null ? mPlayerAttribute.nChnnel : 0;
    }

    public int getDevType() {
        return mPlayerAttribute != null ? mPlayerAttribute.devType : 0;
    }

    @Override
    public String getDevId() {
        return mPlayerAttribute != null ? mPlayerAttribute.devId : null;
    }

    @Override
    public int getPlayState() {
        // Returns 4 without an attribute or play handle; otherwise the window's video state.
        if (mPlayerAttribute == null)
            return 4;

        synchronized (mPlayerAttribute) {
            System.out.println("info.lPlayHandle:" + mPlayerAttribute.lPlayHandle);
            return mPlayerAttribute.lPlayHandle != 0 ?
                    mVideo.getVSState(0) : 4;
        }
    }
    //-------------------------------------------------------------------------------------------

    public interface ChangeMainStreamErrorListener {
        void onChangeMainStreamError();
    }

    public interface OpenMultiChanelErrorListener {
        void onOpenMultiChanelError();

        void onOpenMultiChanelSuccess();
    }

    public void showCloudEntrance(MonitorViewState viewState, OnClickListener onClickListener) {
        mVideo.getPlayVideoWnd(0).showCloudEntrance(viewState, onClickListener);
    }

    @Override
    public void OnClickWnd(Object sender, boolean isDouble) {

    }

    @Override
    public void OnVisibility(Object sender, boolean visibility) {

    }

    @Override
    public int OnWndRoll(int wndId, int direction, int speed) {
        return 0;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5501:
                // A failed start is logged and the player paused before the error code picks one
                // of the branches below.
                if (msg.arg1 < 0) {
                    addDevPlayEventLog(EventNames.PLAY_START_ERROR, "error_code", msg.arg1 + "");
                    videoPause();
                    // For these two codes a device logged in by token gets the login-error tips.
                    // Otherwise, if retries are still allowed and the server password differs from
                    // the MD5 of the local one, the server password is stored locally once and the
                    // request is sent again through onSendMsg; if not, the password dialog is
                    // shown.
                    if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                        if (LocalDataManager.getInstance().isTokenLoginDev(getDevId())) {
                            dealWithDevErrorTips();
                        } else {
                            GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(getDevId());
                            //尝试从服务器获取密码，并保存
                            if (isCanTryDevPwdFromServer && !StringUtils.contrast
                                    (devInfo.getDevPassWord(), FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(getDevId())))) {
                                if (devInfo.getDevPassWord() != null) {
                                    // An eight-character server password is stored with an "MD5_"
                                    // prefix, e.g. "abcdefgh" becomes "MD5_abcdefgh"; a password
                                    // of any other length is stored as it is.
                                    String pwd = devInfo.getDevPassWord().length() == 8 ? "MD5_" + devInfo.getDevPassWord() : devInfo.getDevPassWord();
                                    DeviceManager.getInstance().setLocalDevPwd(devInfo.getDeviceNo(), devInfo.getDevUserName(), pwd);
                                }
                                isCanTryDevPwdFromServer = false;
                                onSendMsg(msg.what);
                            } else {
                                try {
                                    // The dialog appears only once, and only when this player's
                                    // context is of the same class as the current foreground
                                    // activity; an exception while checking, such as no current
                                    // activity, is printed and the dialog skipped.
                                    if (!mHasShowErrorDialog && mContext.getClass().getName().equals(BaseApplication.getInstance().getCurActive().getClass().getName())) {
                                        mHasShowErrorDialog = true;

                                        // A monitor info listener gets the longer dialog form,
                                        // with a prompt text, mode 2 and its own cancel behaviour;
                                        // any other listener gets the short form.
                                        if (mPlayInfoListener instanceof MonitorPlayInifoListener) {
                                            XMPromptDlg.onShowPasswordErrorDialog(
                                                    BaseApplication.getInstance().getCurActive(),
                                                    DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                                    msg.what, FunSDK.TS("input_device_psd"), 2, true,
                                                    this, ((MonitorPlayInifoListener) mPlayInfoListener).isFinishPwdErrorCancel());
                                        } else {
                                            XMPromptDlg.onShowPasswordErrorDialog(
                                                    BaseApplication.getInstance().getCurActive(),
                                                    DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                                    msg.what, this, true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (msg.arg1 == -11302) {
                        // Same flow as the two codes above, except the long dialog form uses a
                        // different title text and mode 1.
                        if (LocalDataManager.getInstance().isTokenLoginDev(getDevId())) {
                            dealWithDevErrorTips();
                        } else {
                            GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(getDevId());
                            //尝试从服务器获取密码，并保存
                            if (isCanTryDevPwdFromServer && !StringUtils.contrast
                                    (devInfo.getDevPassWord(), FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(getDevId())))) {
                                if (devInfo.getDevPassWord() != null) {
                                    String pwd = devInfo.getDevPassWord().length() == 8 ? "MD5_" + devInfo.getDevPassWord() : devInfo.getDevPassWord();
                                    DeviceManager.getInstance().setLocalDevPwd(devInfo.getDeviceNo(), devInfo.getDevUserName(), pwd);
                                }
                                isCanTryDevPwdFromServer = false;
                                onSendMsg(msg.what);
                            } else {
                                try {
                                    if (!mHasShowErrorDialog && mContext.getClass().getName().equals(BaseApplication.getInstance().getCurActive().getClass().getName())) {
                                        mHasShowErrorDialog = true;

                                        if (mPlayInfoListener instanceof MonitorPlayInifoListener) {
                                            XMPromptDlg.onShowPasswordErrorDialog(
                                                    BaseApplication.getInstance().getCurActive(),
                                                    DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                                    msg.what, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true,
                                                    this, ((MonitorPlayInifoListener) mPlayInfoListener).isFinishPwdErrorCancel());
                                        } else {
                                            XMPromptDlg.onShowPasswordErrorDialog(
                                                    BaseApplication.getInstance().getCurActive(),
                                                    DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                                    msg.what, this, true);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    } else if (msg.arg1 == -70127) {
                        // These codes stop playback and move the window to a dedicated state, 14,
                        // 20 or 21; code -70121 is handled this way only for device types that
                        // Define.isWBS accepts.
                        stop();
                        setPlayState(14);
                    } else if (isRestart(msg.arg1)) {
                        // Codes accepted by isRestart only move the window to state 11, without
                        // stopping playback here.
                        setPlayState(11);
                    } else if (Define.isWBS(mPlayerAttribute.devType)
                            && msg.arg1 == -70121) {
                        System.out.println(mPlayerAttribute.nChnnel + " 前端数字通道未连接");
                        stop();
                        setPlayState(20);
                    } else if (msg.arg1 == -70128) {
                        stop();
                        setPlayState(21);
                    } else if (msg.arg1 == -215124) {
                        // Stops playback and tells the multi-channel error listener, if one is
                        // set.
                        stop();
                        if (mOpenMultiChanelErrorLs != null) {
                            mOpenMultiChanelErrorLs.onOpenMultiChanelError();
                        }
                    } else if (ErrorCodeManager.isDevTokenError(msg.arg1)) {
                        // Token errors: the retry task is built once and offered to
                        // ErrorCodeManager. When no retry is scheduled, a device with a usable
                        // password has its token cleared and the request sent again, and a device
                        // without one gets the login-error tips.
                        createGetTokenRunnable(msg.what);
                        boolean isAgainGetToken = ErrorCodeManager.devTokenRetryValid(mContext, getTokenRunnable);
                        if (!isAgainGetToken) {
                            boolean isUsePassword = checkDevPwdIsExist(LocalDataManager.getInstance().getDevInfo(getDevId()));
                            if (!isUsePassword) {
                                dealWithDevErrorTips();
                            } else {
                                onSendMsg(msg.what);
                            }
                        }
                    } else {
                        // Any other failure shows the SDK error and moves the window to state 1.
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                        setPlayState(1);
                    }
                } else {
                    // On success any pending token retry is cancelled, the success is logged with
                    // arg3, and the loading dialog is dismissed.
                    reSetTokenGetTimes();
                    addDevPlayEventLog(EventNames.PLAY_START_SUCCESS, "data", msgContent.arg3 + "");
                    CSeeLoadingDialog.getInstance(mContext).dismiss();
                }
                break;
            case 5505:
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                }
                break;
            case 5506:
                // A successful result registers the file named in msgContent.str as video (type 1)
                // with FileUpdate.
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                } else {
                    mFileUpdate.onUpdateVideoFile(1, msgContent.str);
                }
                break;
            case 5507:
                // A result with sequence -1 is dropped before any error or save handling; a
                // successful snapshot is registered as image (type 0) and passed to the media-save
                // listener unless it came from a preset capture.
                if (msgContent.seq == -1) {
                    return 0;
                } else if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                } else {
                    mFileUpdate.onUpdateImageFile(0, msgContent.str);
                    if (mMediaSaveListener != null && !isPresetCapture) {
                        mMediaSaveListener.onMediaSave(msg.arg1, msgContent.str, getPlayHandle());
                    }
                }
                break;
            case 5508:
                if (mPlayerAttribute == null) {
                    break;
                }
                // Password codes here pause and show the dialog straight away, with no
                // server-password retry and no one-time guard; any other result sets state 0 and,
                // when isNeedShowChnTime allows, shows the time parsed from the play-info string.
                if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                    videoPause();
                    if (mPlayInfoListener instanceof MonitorPlayInifoListener) {
                        XMPromptDlg.onShowPasswordErrorDialog(
                                BaseApplication.getInstance().getCurActive(),
                                DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                msg.what, FunSDK.TS("input_device_psd"), 2,
                                true, this, ((MonitorPlayInifoListener) mPlayInfoListener).isFinishPwdErrorCancel());
                    } else {
                        XMPromptDlg.onShowPasswordErrorDialog(
                                BaseApplication.getInstance().getCurActive(),
                                DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                msg.what, this, true);
                    }
                } else if (msg.arg1 == -11302) {
                    videoPause();
                    if (mPlayInfoListener instanceof MonitorPlayInifoListener) {
                        XMPromptDlg.onShowPasswordErrorDialog(
                                BaseApplication.getInstance().getCurActive(),
                                DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                msg.what, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1,
                                true, this, ((MonitorPlayInifoListener) mPlayInfoListener).isFinishPwdErrorCancel());
                    } else {
                        XMPromptDlg.onShowPasswordErrorDialog(
                                BaseApplication.getInstance().getCurActive(),
                                DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId),
                                msg.what, this, true);
                    }
                } else {
                    setPlayState(0);
                    if (isNeedShowChnTime()) {
                        mVideo.setChnTime(0, TimeUtils.getTimeFromPlayInfo(msgContent.str));
                    }
                }
                break;
            case 5509:
                stop();
                break;
            case 5513:
                // Skipped for the monitor player; otherwise playback stops, a dialog whose confirm
                // button calls restart is shown, and the window moves to state 8.
                if (isMonitor) {
                    break;
                }
                stop();
                if (mContext != null) {
                    new DialogUtil(mContext, mContext.getString(R.string.common_dialog_title),
                            mContext.getString(R.string.sdk_media_net_disconnect))
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    restart();
                                }
                            })
                            .show();
                }
                setPlayState(8);
                break;
            case 5514:
            case 5520:
            case 5525:
                setPlayState(0);
                break;
            case 5516:
                setPlayState(2);
                break;
            case 5517:
                // Returns the window to state 0 and hands the whole message content to the
                // buffer-end listener.
                setPlayState(0);

                if (mBufferEndListener != null) {
                    mBufferEndListener.videoBufferEnd(msgContent);
                }
                break;
            case 5518:
                // Reports state 16 to the listener only; the window state is not changed.
                updateState(16);
                break;
            case 5524:
                if (mReceiveYUVDataLs != null) {
                    // Copies the first arg1 bytes into a new array sized exactly to arg1, so the
                    // listener gets its own buffer; arg2 and arg3 are passed through unchanged.
                    byte[] srcData = new byte[msg.arg1];
                    System.arraycopy(msgContent.pData, 0, srcData, 0, msg.arg1);
                    mReceiveYUVDataLs.onReceiveYUVData(srcData, msg.arg2, msgContent.arg3);
                }
                break;
            case 5526:
            case 5551:
                // Both messages carry a private frame whose kind is given by arg2; handleFishFrame
                // does the parsing.
                handleFishFrame(msgContent.pData, msg.arg2);
                break;
            case 5545:
                // Stops playback, reports state 17 and shows a data-error dialog when a context
                // exists.
                stop();
                updateState(17);
                if (mContext != null) {
                    XMPromptDlg.onShow(mContext, FunSDK.TS("TR_Video_Data_Error"), null);
                }
                break;
            case 5548: {
                if (mPlayerAttribute == null) {
                    break;
                }
                MultiLensParam multiLensParam = null;
                // An 8-byte header is skipped and the rest parsed into a MultiLensParam, e.g. 40
                // bytes leave 32 to parse; 8 bytes or fewer give no callback.
                if (msgContent.pData != null && msgContent.pData.length > 8) {
                    multiLensParam = new MultiLensParam();
                    byte[] temp = new byte[msgContent.pData.length - 8];
                    System.arraycopy(msgContent.pData, 8, temp, 0, temp.length);
                    G.BytesToObj(multiLensParam, temp);
                }
                if (multiLensParam != null && mVideo != null && frameListener != null) {
                    frameListener.onFrameCallBack(mPlayerAttribute, multiLensParam);
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Runs on the executor thread; it raises the count there and posts to mHandler so the
     * record-time listener runs on the handler's looper thread.
     */
    final class CutCountdown implements Runnable {//录像计时

        @Override
        public void run() {
            mCurTimeCount++;
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Only moves the window to state 11 and lets the password dialog appear again.
     */
    public void restart() {
        setPlayState(11);
        mHasShowErrorDialog = false;
    }

    /**
     * Only moves the window to state 7 and lets the password dialog appear again.
     */
    public void start() {
        setPlayState(7);
        mHasShowErrorDialog = false;
    }

    public void stop() {
        // With a play handle, it registers an unfinished recording's file, shuts the ticker, stops
        // native playback and clears the handle and record flag; the window is set to state 4 even
        // when there was no handle.
        if (mPlayerAttribute == null) return;
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle != 0) {
                if (mPlayerAttribute.bRecord && XUtils.notEmpty(mPlayerAttribute.recordFileName)) {
                    mFileUpdate.onUpdateVideoFile(1, mPlayerAttribute.recordFileName);
                }
                // The only place both locks are held together, with the attribute lock outside the
                // record lock.
                synchronized (mRecordLock) {
                    if (mCutService != null) {
                        mCutService.shutdown();
                        mCutService = null;
                        mCutCountdown = null;
                    }
                }
                LogUtils.debugInfo("测试测试", "stop的lPlayHandle:" + mPlayerAttribute.lPlayHandle);
                FunSDK.MediaStop(mPlayerAttribute.lPlayHandle);
                mPlayerAttribute.lPlayHandle = 0;
                mPlayerAttribute.bRecord = false;
            }
        }
        setPlayState(4);
    }

    public void removeSurfaceView() {
        if (mVideo != null) {
            mVideo.removeSurfaceView();
        }
    }

    public void setSurface(ViewGroup viewGroup) {
        // Attaches the video control only to an empty group; otherwise it logs and leaves the
        // control where it is.
        if (viewGroup.getChildCount() == 0) {
            viewGroup.addView(mVideo, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            Log.e("XMMediaPlayer", "窗口已经绑定");
        }
    }

    public void reSetSurface(ViewGroup viewGroup) {
        // Detaches the control by emptying its current parent and the target, then reattaches it.
        // With an attribute set, integer attribute 10015 is set to 0, the play view is rebuilt and
        // bound to the handle, then 10015 is set back to 1, the same order updateFishEyeParams
        // uses.
        ViewGroup parent = (ViewGroup) mVideo.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        viewGroup.removeAllViews();
        setSurface(viewGroup);
        if (mPlayerAttribute != null) {
            FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10015, 0);
            mVideo.DestroySurfaceView(0);
            mVideo.getPlayVideoWnd(0).createPlayView();
            FunSDK.MediaSetPlayView(mPlayerAttribute.lPlayHandle, mVideo.GetView(0), 0);// 重新设置SurfaceView
            FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10015, 1);
        }
    }

    public void setOnZoomListener(int scene, Object listener) {
        mVideo.setOnZoomListener(scene, listener);
    }

    public int getMount() {
        return mVideo.getCameraMount(0);
    }

    public void setMount(int mount) {
        mVideo.setCameraMount(0, mount);
    }

    public void setDoorBellWallMode(boolean isDoorBellWallMode) {
        mVideo.setDoorBellWallMode(0, isDoorBellWallMode);
    }

    public void setDisableDoubleClick(boolean disableDoubleClick) {
        mVideo.setDisableDoubleClick(disableDoubleClick);
    }

    public void hideWnd() {
        mVideo.hideView(0);
    }

    public void setWndSize(int width, int height) {
        mVideo.setWndSize(width, height);
    }

    public void setWndSize(int channel, int width, int height) {
        if (mPlayerAttribute != null) {
            mVideo.setWndSize(mPlayerAttribute.lPlayHandle, width, height);
        }
    }

    public void onDestroy() {
        // Unregisters the SDK user and cancels token retries; playback is not stopped here,
        // destroy does that.
        if (mPlayerAttribute != null) {
            FunSDK.UnRegUser(mPlayerAttribute._userId);
        }
        reSetTokenGetTimes();
        mPlayStateLs = null;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    private int tag;

    public void createPlayer(T playerAttribute) {
        mPlayerAttribute = playerAttribute;
        // Starts the player as paused (nPause 1) and binds the attribute to window 0 in state 4;
        // most other methods do nothing until this has run.
        mPlayerAttribute.nPause = 1;
        mVideo.SetObject(0, mPlayerAttribute);
        mVideo.setSelect(0);
        mVideo.SetWndType(1);
        setPlayState(4);
    }

    public void changeSurfaceViewRatio(float aspectRatio) {
        mVideo.changeVideoRatio(aspectRatio);
    }

    public void changeSurfaceViewRatio(float aspectRatio, int videoWidth, int videoHeight, int channel) {
        mVideo.changeVideoRatio(aspectRatio, videoWidth, videoHeight, channel);
    }

    public void changeSurfaceViewRatio(int videoWidth, int videoHeight, int channel) {
        mVideo.changeVideoRatio(videoWidth, videoHeight, channel);
    }

    public float getMinScale() {
        if (mVideo != null) {
            return mVideo.getMinScale();
        }
        return 0;
    }

    public void setMinScale(float scale) {
        if (mVideo != null) {
            mVideo.setMinScale(scale);
        }
    }

    public float getMaxScale() {
        if (mVideo != null) {
            return mVideo.getMaxScale();
        }
        return 0;
    }

    public void setMaxScale(float scale) {
        if (mVideo != null) {
            mVideo.setMaxScale(scale);
        }
    }

    public void setScale(float scale) {
        if (mVideo != null) {
            // The window receives scale + 1, e.g. 0.5 becomes 1.5.
            mVideo.setScale(scale + 1);
        }
    }

    public void setLogicZoom(double xMin, double xMax, double yMin, double yMax) {
        if (mVideo != null) {
            mVideo.setLogicZoom(xMin, xMax, yMin, yMax);
        }
    }

    public void setOffsetX(float offsetX) {
        if (mVideo != null) {
            mVideo.setOffsetX(offsetX);
        }
    }

    public float getRelativeXOffset() {
        if (mVideo != null) {
            return mVideo.getRelativeXOffset();
        }
        return 0;
    }

    public void setOffsetY(float offsetY) {
        if (mVideo != null) {
            mVideo.setOffsetY(offsetY);
        }
    }

    public void getCurrentRotateZoom(double[] curValue) {
        if (mVideo != null) {
            mVideo.saveCurrentRotateZoom(curValue);
        }
    }

    public void recoverLastRotateZoom(double angle, double scale, double xOffset, double yOffset) {
        if (mVideo != null) {
            mVideo.recoverLastRotateZoom(angle, scale, xOffset, yOffset);
        }
    }

    public float getLogicZoom(double pinchRate, double sf) {
        if (mVideo != null) {
            return mVideo.getLogicZoom(pinchRate, sf);
        }
        return 0;
    }

    public void setStopZoom(boolean isStopZoom) {
        if (mVideo != null) {
            mVideo.setStopZoom(isStopZoom);
        }
    }

    public void setScaleLevel(int level) {
        if (mVideo != null) {
            mVideo.setScaleLevel(level);
        }
    }

    public void ctrlPTZFor180VR(int direction, boolean isPtzStop) {
        // When a gesture moves from stopped to moving, a window with a non-zero shape decides 500
        // ms later whether PTZ commands are allowed, and only if the gesture is still moving then;
        // a window already at shape 0 allows them at once. Every call resets the shape to 0, and a
        // stop always disallows them again.
        if (mIsPtzStop && !isPtzStop) {
            if (getShape() != 0) {
                // 形状切换后延时再决定是否允许云台控制
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInitPtz = !mIsPtzStop;
                    }
                }, 500);
            } else {
                mInitPtz = true;
            }
        }
        mIsPtzStop = isPtzStop;
        if (isPtzStop) {
            mInitPtz = false;
        }
        if (getShape() != 0) {
            setShape(0);
        }
        if (mInitPtz) {
            mVideo.ctrlPTZFor180VR(0, direction);
        }
    }

    public void setOnVRShapeChangeListener(final VRSoftGLView.OnShapeChangeListener onVRShapeChangeListener) {
        // Does nothing unless the device supports VR follow. The wrapper restarts IAManager on
        // channel 1 only when the new shape is 0 and PTZ is stopped, then always forwards the
        // change to the given listener.
        if (mVideo == null || !isSupportVRFollow()) {
            return;
        }

        mVideo.setOnVRShapeChangeListener(0, new VRSoftGLView.OnShapeChangeListener() {

            @Override
            public void onShapeChanged(int channel, int newShape) {
                if (channel == 1) {
                    IAManager.getInstance().unInit();
                    if (newShape == 0) {
                        if (mIsPtzStop) {
                            IAManager.getInstance().init();
                            IAManager.getInstance().start(mVideo);
                        }
                    }
                }
                if (onVRShapeChangeListener != null) {
                    onVRShapeChangeListener.onShapeChanged(channel, newShape);
                }
            }
        });
    }

    public void openGSensor() {
        // A GL2JNIView listens to the gyroscope and stops scrolling by itself. For a VRSoftGLView
        // the sensor is chosen only when the manager is first created: the accelerometer for type
        // 0 with mount 0, orientation for type 1, and otherwise mSensor is left as it was.
        SurfaceView view = mVideo.GetView(0);
        if (view instanceof GL2JNIView) {
            if (mSensorManager == null) {
                mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            ((GL2JNIView) view).setAlwaysScroll(false);
            mSensorManager.registerListener((GL2JNIView) view, mSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (view instanceof VRSoftGLView) {
            if (mSensorManager == null) {
                mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                int mode = ((VRSoftGLView) view).getType();
                int mount = ((VRSoftGLView) view).getCameraMount();
                if (mode == 0 && mount == 0) {
                    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                } else if (mode == 1) {
                    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                }
            }
            mSensorManager.registerListener((VRSoftGLView) view, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public boolean isGSensorOpened() {
        // True from openGSensor until closeGSensor clears the manager.
        return mSensorManager != null;
    }

    public void closeGSensor() {
        // Unregisters the view and clears the manager and sensor; a GL2JNIView also gets its own
        // scrolling back, and other view types are left alone.
        SurfaceView view = mVideo.GetView(0);
        if (view instanceof GL2JNIView) {
            if (mSensorManager != null) {
                ((GL2JNIView) view).setAlwaysScroll(true);
                mSensorManager.unregisterListener((GL2JNIView) view);
                mSensorManager = null;
                mSensor = null;
            }
        } else if (view instanceof VRSoftGLView) {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener((VRSoftGLView) view);
                mSensorManager = null;
                mSensor = null;
            }
        }
    }

    public void setOnViewSimpleGestureListener(OnViewSimpleGestureListener listener) {
        mVideo.setOnViewSimpleGestureListener(listener);
    }

    public void setVRSoftTouchListener(OnTouchListener listener) {
        if (mVideo != null) {
            mVideo.setVRSoftTouchListener(listener);
        }
    }

    public void setVRDoubleClickEnable(boolean layoutMirror) {
        if (mVideo != null) {
            mVideo.setVRDoubleClickEnable(0, layoutMirror, null);
        }
    }

    public void setFecParam(int anInt, int anInt1, int anInt2, int anInt3, int anInt4) {
        if (mVideo != null) {
            mVideo.setFecParam(anInt, anInt1, anInt2, anInt3, anInt4);
        }
    }

    protected void handleFishFrame(byte[] data, int arg2) {
        // arg2 picks how the bytes after an 8-byte header are parsed: 3 hardware frame, 4 and 12
        // to 14 software frame, 5 CM frame unless the device is excluded, 10 multi-lens. Type 11
        // moves the follow box and builds no frame. Data of 8 bytes or fewer, type 11 and any
        // other type leave the frame null, which clears the cached fisheye data at the end.
        if (mPlayerAttribute == null) return;

        Log.e("lmy", "XMMediaPlayer " + "ON_FRAME_DATA_SYNC_CB" + " arg2:" + arg2);
        SDK_FishEyeFrame frame = null;

        if (data != null && data.length > 8) {
            if (arg2 == 3) {
                dump(data);
                frame = new SDK_FishEyeFrameHW();
                byte[] temp = new byte[data.length - 8];
                System.arraycopy(data, 8, temp, 0, temp.length);
                G.BytesToObj(frame, temp);
            } else if (arg2 == 4 || arg2 == 12 || arg2 == 13 || arg2 == 14) {
                dump(data);
                frame = new SDK_FishEyeFrameSW();
                byte[] temp = new byte[data.length - 8];
                System.arraycopy(data, 8, temp, 0, temp.length);
                G.BytesToObj(frame, temp);
            } else if (arg2 == 5) {
                dump(data);
                if (SpecialFunction.getInstance().isDontDewarp(mPlayerAttribute.devId)) {
                    frame = null;
                } else {
                    frame = new SDK_FishEyeFrameCM();
                    byte[] temp = new byte[data.length - 8];
                    System.arraycopy(data, 8, temp, 0, temp.length);
                    G.BytesToObj(frame, temp);
                    G.BytesToObj((SDK_FishEyeFrameCM) frame, temp);
                }
            } else if (arg2 == 10) {
                frame = new MultiLensParam();
                byte[] temp = new byte[data.length - 8];
                System.arraycopy(data, 8, temp, 0, temp.length);
                G.BytesToObj(frame, temp);
            } else if (arg2 == 11) {

                // The follow box is used only when the single-pip follow setting is on for this
                // device and setShowPip has not turned it off.
                if (SPUtil.getInstance(mContext).getSettingParam("is_single_pip_follow" + mPlayerAttribute.devId, false)) {
                    if (mShowPip) {
                        PipHumanDetectInfo info = new PipHumanDetectInfo();
                        info.parseInfo(data);
                        // Two corner points and a known video width are needed; points[0] is the
                        // top-left and points[1] the bottom-right corner.
                        if (info.points != null && info.points.length > 1 && mPlayerAttribute.videoWidth > 0) {
                            int left = info.points[0].x;
                            int right = info.points[1].x;
                            int top = info.points[0].y;
                            int bottom = info.points[1].y;
                            int width = right - left;
                            int height = bottom - top;
                            int midX = (right + left) / 2;
                            int midY = (bottom + top) / 2;

                            // Example: after a box centered at (500, 300), a center at (600, 300)
                            // moves 100 and is ignored, while (700, 300) moves 200 and replaces
                            // the stored box.
                            if (Math.abs(mPipLastCenterPointX - midX) > PIP_MIX_CHANGE_WIDTH
                                    || Math.abs(mPipLastCenterPointY - midY) > PIP_MIX_CHANGE_WIDTH
                                    || Math.abs(mPipLastWidth - width) > PIP_MIX_CHANGE_WIDTH * 2 + 100
                                    || Math.abs(mPipLastHeight - height) > PIP_MIX_CHANGE_WIDTH * 2 + 100) {
                                mPipLastCenterPointX = midX;
                                mPipLastCenterPointY = midY;
                                mPipLastWidth = width;
                                mPipLastHeight = height;
                                mVideo.displayRect(0, left, top, right, bottom);
                            }
                        }
                    }
                }
            }
        }

        if (frame != null && mVideo != null) {
            if (frame instanceof MultiLensParam) {
                if (frameListener != null) {
                    frameListener.onFrameCallBack(mPlayerAttribute, frame);
                }
            } else {
                isNotChnTimeInFrame = true;
                SDBDeviceInfo dbDevice = DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId);
                // Only a stored device type of 0 is changed: frame type 4 writes 17, type 3 writes
                // 10, and the changed record is sent back to the SDK; other frame types leave it
                // at 0 and send nothing.
                if (dbDevice != null && dbDevice.st_7_nType == 0) {
                    if (arg2 == 4) {
                        dbDevice.st_7_nType = 17;
                    } else if (arg2 == 3) {
                        dbDevice.st_7_nType = 10;
                    }
                    if (dbDevice.st_7_nType != 0) {
                        FunSDK.SysChangeDevInfo(0, G.ObjToBytes(dbDevice), "", "", 0);
                    }
                }

                if (frame instanceof SDK_FishEyeFrameSW) {
                    // Type 12 sets lens type 7 unless VR soft rendering is disabled, and marks
                    // this channel as single-pip in settings.
                    if (arg2 == 12) {
                        if (!isNotUseVRSoft) {
                            ((SDK_FishEyeFrameSW) frame).st_1_lensType = 7;
                        }
                        SPUtil.getInstance(mContext).setSettingParam("is_single_pip" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);
                    } else if (arg2 == 13) {
                        isNotChnTimeInFrame = false;
                        if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 1) {
                            ((SDK_FishEyeFrameSW) frame).st_1_lensType = 8;
                        }
                    } else if (arg2 == 14) {
                        isNotChnTimeInFrame = false;
                        ((SDK_FishEyeFrameSW) frame).st_1_lensType = 9;
                        SPUtil.getInstance(mContext).setSettingParam("is_two_lens_view" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);
                    } else {
                        mPlayerAttribute.bFishSW360 = ((SDK_FishEyeFrameSW) frame).st_1_lensType == 1 ||
                                ((SDK_FishEyeFrameSW) frame).st_1_lensType == 2;
                        SPUtil.getInstance(mContext).setSettingParam("is_fish_sw_360" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, mPlayerAttribute.bFishSW360);
                        mPlayerAttribute.bFishSW180 = ((SDK_FishEyeFrameSW) frame).st_1_lensType == 3 ||
                                ((SDK_FishEyeFrameSW) frame).st_1_lensType == 6;
                        if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 6) {
                            mPlayerAttribute.bSupportVRFollow = true;
                            SPUtil.getInstance(mContext).setSettingParam("is_support_vr_follow" + mPlayerAttribute.devId, true);
                        }
                        SPUtil.getInstance(mContext).setSettingParam("is_fish_sw_180" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, mPlayerAttribute.bFishSW180);
                        SPUtil.getInstance(mContext).setSettingParam("is_fish" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);

                        dealWith180VR();
                    }
                } else if (frame instanceof SDK_FishEyeFrameHW) {
                    SPUtil.getInstance(mContext).setSettingParam("is_fish_hw" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);
                    SPUtil.getInstance(mContext).setSettingParam("is_fish" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);
                } else if (frame instanceof SDK_FishEyeFrameCM) {
                    SPUtil.getInstance(mContext).setSettingParam("is_distortion_cm" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, true);
                }

                FishEyeParamsCache fishEyeParamsCache = FishEyeParamsCache.getInstance();
                SDK_FishEyeFrame sdkFishEyeFrame = fishEyeParamsCache.getFishFrame(mPlayerAttribute.devId + mPlayerAttribute.nChnnel);
                // The cache entry keyed by device id and channel is replaced only when missing or
                // not equal to the new frame.
                if (sdkFishEyeFrame == null || !sdkFishEyeFrame.equals(frame)) {
                    fishEyeParamsCache.setFishFrame(mPlayerAttribute.devId + mPlayerAttribute.nChnnel, frame);
                }
                boolean detect = isNeedCorrectFishEye();
                // Both branches call the frame listener; with correction on, the window's fisheye
                // parameters are updated first.
                if (detect) {
                    detectPrivateFrameData(frame);
                    if (frameListener != null) {
                        frameListener.onFrameCallBack(mPlayerAttribute, frame);
                    }
                } else {
                    if (frameListener != null) {
                        frameListener.onFrameCallBack(mPlayerAttribute, frame);
                    }
                }
            }
        }
        // 没有解析出鱼眼参数时清除本地缓存的鱼眼标记
        if (frame == null) {
            // Removing the cache entry also changes what startRecord finds and makes
            // isNeedShowChnTime treat the channel as non-fisheye.
            SPUtil.getInstance(mContext).setSettingParam("is_fish_sw_360" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
            SPUtil.getInstance(mContext).setSettingParam("is_fish_sw_180" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
            SPUtil.getInstance(mContext).setSettingParam("is_fish" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
            SPUtil.getInstance(mContext).setSettingParam("is_fish_hw" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
            SPUtil.getInstance(mContext).setSettingParam("is_distortion_cm" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
            FishEyeParamsCache.getInstance().delete(mPlayerAttribute.devId + mPlayerAttribute.nChnnel);
        }
    }

    public void createGetTokenRunnable(int msgId) {
        // The task is built only once, so it keeps the first msgId until reSetTokenGetTimes clears
        // it.
        if (getTokenRunnable == null) {
            getTokenRunnable = new Runnable() {
                @Override
                public void run() {
                    getDeviceToken(getDevId(), msgId);
                }
            };
        }
    }

    public void getDeviceToken(String devId, int msgId) {

        // Requests the latest token for the device, signed with the time and signature from
        // RetrofitUtils; the call runs on the IO scheduler and its results arrive on the main
        // thread.
        HashMap<String, Object> params = new HashMap();
        params.put("deviceNo", devId);
        params.put("isLatest", true);

        String[] info = RetrofitUtils.getTimeMillAndSign();


        RetrofitUtils.getInstance().create().
                getDeviceToken(info[0], info[1], params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<DeviceTokenResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String reason) {
                        // A failed request still calls onSendMsg with the original message id
                        // after logging the reason.
                        onSendMsg(msgId);
                        addGetDeviceTokenEventLog(false, "reason", reason);
                    }

                    @Override
                    public void onNext(BaseResp<DeviceTokenResp> baseResp) {
                        // Without a context nothing is saved and onSendMsg is not called;
                        // otherwise a successful token is stored locally and onSendMsg runs on
                        // success and on failure.
                        if (mContext == null)
                            return;
                        if (baseResp.isSuccess()) {
                            DeviceTokenResp resp = baseResp.data;
                            FunSDK.DevSetLocalEncToken(devId, resp.getAdminToken());
                        } else
                            addGetDeviceTokenEventLog(false, "error_code", baseResp.getCode() + "");

                        onSendMsg(msgId);
                    }
                });
    }

    public void reSetTokenGetTimes() {

        if (getTokenRunnable != null) {
            ErrorCodeManager.cancelHandlerGetToken();
            getTokenRunnable = null;
        }
    }

    public boolean checkDevPwdIsExist(GroupDeviceListResp mResp) {
        // Local credentials take priority: a non-empty local user name with a password clears the
        // token and returns true. Failing that, server credentials clear the token and are stored
        // with an "MD5_" prefix whatever their length; with neither it returns false.
        String devPwd = FunSDK.DevGetLocalPwd(mResp.getDeviceNo());
        String loginName = FunSDK.DevGetLocalUserName(mResp.getDeviceNo());
        String muith = mResp.getDevPassWord();
        String devUsername = mResp.getDevUserName();

        if (!StringUtils.isStringNULL(loginName) && (devPwd != null)) {
            FunSDK.DevSetLocalEncToken(mResp.getDeviceNo(), null);
            return true;
        } else if (!StringUtils.isStringNULL(devUsername) && (muith) != null) {
            FunSDK.DevSetLocalEncToken(mResp.getDeviceNo(), null);
            DeviceManager.getInstance().setLocalDevPwd(mResp.getDeviceNo(), devUsername, "MD5_" + muith);
            return true;
        } else {
            return false;
        }

    }

    public void dealWithDevErrorTips() {
        // The first time for a device, the first tips text is shown and its dismissal marks the
        // device in JLinkSP; later times show the second text. Dismissing either finishes every
        // activity except the one whose class is resolved by reflection from its name.
        CSeeLoadingDialog.getInstance(mContext).dismiss();
        if (!JLinkSPUtil.getBoolean("dev_login_token_abnormal" + "_" + getDevId(), false)) {
            new DialogUtil(mContext, mContext.getString(R.string.common_dialog_title),
                    mContext.getString(R.string.device_login_error_tips1), true, true)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onDismiss() {
                            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            JLinkSPUtil.putBoolean("dev_login_token_abnormal" + "_" + getDevId(), true);
                        }
                    }).show();
        } else {
            new DialogUtil(mContext, mContext.getString(R.string.common_dialog_title),
                    mContext.getString(R.string.device_login_error_tips2), true, true)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onDismiss() {
                            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        }
                    }).show();
        }
    }

    public ImageView getWifiSignalView() {
        return mVideo.getWifiSignalView();
    }

    public void setShowWifiSignal(boolean isShow) {
        mVideo.setShowWifiSignal(isShow);
    }

    public void setWifiSignal(int level) {
        mVideo.setWiFiSignalIco(0, level);
    }

    public int getWifiSignalResId() {
        return mVideo.getWifiSignalResId();
    }

    public void setIsMultiChanel(boolean isMultiChanel, int multiChannel) {
        mIsMultiChanel = isMultiChanel;
        mMultiChannelNo = multiChannel;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    public boolean isShowError(int error) {
        // Returns true for the fifteen listed codes and false for any other.
        switch (error) {
            case -11204:
            case -215102:
            case -215103:
            case -215120:
            case -215121:
            case -215122:
            case -400009:
            case -400008:
            case -11300:
            case -11301:
            case -11303:
            case -70128:
            case -99985:
            case -201117:
            case -215130:
                return true;
            default:
                return false;
        }
    }

    public void resetViewType() {
        if (mVideo != null) {
            // Resets the window's fisheye parameters to general video, passing -1 as the channel
            // argument.
            mVideo.setFishEyeParams(-1, new FishEyeParams(FishEyeVidType.GENERAL_VIDEO));
        }
    }

    public boolean isCanOperationVideo() {
        if (mVideo != null) {
            return mVideo.getVSState(0) == 0 ? true : false;
        } else {
            return false;
        }
    }

    public void setOnGestureListener(OnGestureListener gestureListener) {
        // The listener is installed only when VR follow is supported or the channel is marked
        // single-pip in settings.
        if (gestureListener != null && mVideo != null) {
            if (!(isSupportVRFollow() || SPUtil.getInstance(mContext).getSettingParam("is_single_pip" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false))) {
                return;
            }
            mVideo.setOnGestureListener(0, gestureListener);
        }
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mPlayStateLs = listener;
    }

    protected void detectPrivateFrameData(SDK_FishEyeFrame frame) {
        // An exception while building or applying the parameters is printed and swallowed, so
        // frame handling goes on.
        try {
            FishEyeParams params = new FishEyeParams(frame);
            updateFishEyeParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean updateFishEyeParams(FishEyeParams params) {
        // When the current view does not suit the new parameters, rendering is switched off with
        // integer attribute 10015, the view is rebuilt for the parameters and bound to the handle,
        // then switched back on; otherwise only the parameters change. Returns false only without
        // an attribute.
        if (mPlayerAttribute == null)
            return false;
        if (!params.isSurfaceViewMatched(mVideo.GetView(0))) {
            FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle,
                    10015, 0);
            mVideo.DestroySurfaceView(0);
            mVideo.setFishEyeParams(-1, params);
            FunSDK.MediaSetPlayView(mPlayerAttribute.lPlayHandle,
                    mVideo.GetView(0), 0);// 重新设置SurfaceView
            FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle,
                    10015, 1);

        } else {
            mVideo.setFishEyeParams(-1, params);
        }
        if (surfaceViewListener != null) {
            surfaceViewListener.updateCallBack();
        }
        return true;
    }

    public void setChangeMainStreamErrorLs(ChangeMainStreamErrorListener listener) {
        mChangeMainStreamErrorLs = listener;
    }

    public void setMultiChannel(int[] multiChannel) {
        mMultiChannel = multiChannel;
    }

    public void setOpenMultiChanelErrorLs(OpenMultiChanelErrorListener listener) {
        mOpenMultiChanelErrorLs = listener;
    }

    public VideoWndCtrl getVideo() {
        return mVideo;
    }

    public void setMediaSaveListener(OnMediaFileOperationListener onMediaSaveListener) {
        mMediaSaveListener = onMediaSaveListener;
    }

    public void setNeedCorrectFishEye(boolean needCorrectFishEye) {
        this.isNeedCorrectFishEye = needCorrectFishEye;
    }

    public boolean isNeedCorrectFishEye() {
        return isNeedCorrectFishEye;
    }

    public void setNotUseVRSoft(boolean notUseVRSoft) {
        this.isNotUseVRSoft = notUseVRSoft;
    }

    protected boolean isRestart(int error) {
        // Only -10005 counts as a restart code.
        switch (error) {
            case -10005:
                return true;
            default:
                return false;
        }
    }

    public void setVRSoftShapeType(int type) {
        if (mVideo != null) {
            mVideo.setVRSoftShapeType(type);
        }
    }

    public void setTwoLensesScreen(int type) {
        if (mVideo != null) {
            mVideo.setTwoLensesScreen(type);
        }
    }

    public int getTwoLensesScreen() {
        return mVideo != null ? mVideo.getTwoLensesScreen() : -1;
    }

    public boolean isFishSW180() {
        if (mPlayerAttribute != null) {
            return mPlayerAttribute.bFishSW180;
        }
        return false;
    }

    public boolean isFishSW360() {
        if (mPlayerAttribute != null) {
            return mPlayerAttribute.bFishSW360;
        }
        return false;
    }

    /**
     * 畸变矫正关闭时不显示时间
     */
    public boolean isNeedShowChnTime() {
        // Example: with the display flag on, a channel holding a cached frame and the is_fish
        // setting shows the time; a channel with neither shows it only when isNotChnTimeInFrame is
        // set.
        boolean isFish = (FishEyeParamsCache.getInstance()
                .getFishFrame(mPlayerAttribute.devId + mPlayerAttribute.nChnnel) != null)
                && SPUtil.getInstance(mContext).getSettingParam("is_fish" + mPlayerAttribute.devId + mPlayerAttribute.nChnnel, false);
        return (isFish || isNotChnTimeInFrame) && mIsShowChnTime;
    }

    public boolean isShowChnTime() {
        return mIsShowChnTime;
    }

    public void setUpdateSurfaceViewListener(OnUpdateSurfaceViewListener surfaceViewListener) {
        this.surfaceViewListener = surfaceViewListener;
    }

    public OnUpdateSurfaceViewListener getUpdateSurfaceViewListener() {
        return surfaceViewListener;
    }

    public VideoWndCtrl getmVideo() {
        return mVideo;
    }

    public boolean isPlayBtnShow() {
        if (mVideo != null) {
            return mVideo.isPlayBtnShow(0);
        } else {
            return false;
        }
    }

    public ButtonCheck getPlayStateView() {
        if (mVideo != null) {
            return mVideo.getPlayStateView(0);
        } else {
            return null;
        }
    }

    public void setShowPip(boolean showPip) {
        mShowPip = showPip;
    }

    public boolean isSupportVRFollow() {
        return mPlayerAttribute != null && mPlayerAttribute.bSupportVRFollow;
    }

    public int getVRSoftShapeType() {
        return mVideo != null ? mVideo.getVRSoftShapeType() : -1;
    }

    @Override
    public void onClickPlayBtn(View view, int channelId) {
        // Disabled views are ignored; only the channel-state button toggles pause.
        if (!view.isEnabled()) return;
        int id = view.getId();
        if (id == R.id.btn_chn_state) {
            pause();
        }
    }

    public FrameLayout getLeftExtraLayout() {
        if (mVideo != null) {
            return mVideo.getLeftExtraLayout();
        } else {
            return null;
        }
    }

    public boolean isResume(int chn) {
        return mVideo.getResume(chn);
    }

    public void setResume(int chn, boolean isResume) {
        mVideo.setResume(chn, isResume);
    }

    public void setOnRecordTimeListener(OnRecordTimeListener onRecordTimeListener) {
        mRecordTimeLs = onRecordTimeListener;
    }

    public void setDrawMode(int drawMode) {
        if (mVideo != null) {
            mVideo.setDrawMode(drawMode);
        }
    }

    public void setTwoLensesDrawMode(int drawMode) {
        if (mVideo != null) {
            mVideo.setTwoLensesDrawMode(drawMode);
        }
    }


    public void setVideoBufferEndListener(VideoBufferEndListener onBufferEndListener) {
        mBufferEndListener = onBufferEndListener;
    }

    public void setFrameCallBack(OnUserFrameListener iFrameListener) {
        frameListener = iFrameListener;
    }

    public int getPlayHandle() {
        // Read under the attribute lock; 0 means no handle or no attribute.
        if (mPlayerAttribute != null) {
            synchronized (mPlayerAttribute) {
                return mPlayerAttribute.lPlayHandle;
            }
        }
        return 0;
    }

    public void setReceiveYUVDataLs(ReceiveYUVDataListener listener) {
        mReceiveYUVDataLs = listener;
    }

    public void setReceiveYUVData(boolean isReceive) {
        isReceiveYUVData = isReceive;
    }

    /**
     * Receives copied YUV buffers from message 5524 along with that message's arg2 and arg3.
     */
    public interface ReceiveYUVDataListener {
        void onReceiveYUVData(byte[] yuvData, int arg2, int streamType);
    }

}
