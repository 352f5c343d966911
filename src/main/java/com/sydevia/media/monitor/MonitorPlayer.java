/*
 * MonitorPlayer runs live video for one device through FunSDK. Each constructor registers the
 * player with FunSDK and fills a MonitorPlayerAttribute with the device id, channel and, when
 * known, the device name. start() either adopts a preloaded handle through preload() or opens a
 * new real-time stream. The SDK's answers then come back through OnFunSDKResult, which records the
 * connection type, the video size and the fisheye parameters, or stops and retries. Talk calls go
 * to a TalkManager that must first come from createTalk or setTalkManager, and stop, pause and
 * destroy each shut down IAManager before the base class releases playback.
 */
package com.sydevia.media.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.basic.G;
import com.blankj.utilcode.util.StringUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.ATTR_WITH_HEITH;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.device.media.TalkManager;
import com.manager.device.media.TalkManager.OnTalkListener;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.mobile.utils.XUtils;
import com.ui.media.FishEyeParams;
import com.ui.media.PlayVideoWnd;
import com.ui.media.PlayerAttribute;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.define.Log;
import com.xm.device.idr.entity.PreloadReview;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.componentview.BaseView;
import com.sydevia.devset.tour.view.DetectWatchPointView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.ia.IAManager;
import com.sydevia.media.RetryPassResult;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.widget.MyDirection;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoPlayInfoYUVListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MonitorPlayer extends XMMediaPlayer<PlayerAttribute> {
    /**
     * Default for mChnCount; every constructor overwrites it with the chnCount it is given.
     */
    private static final int CHANNEL_COUNT = 1;
    /**
     * When nonzero, start() hands playback to preload(), which adopts this handle and resets it to
     * 0, so a preloaded handle is used at most once.
     */
    private int mPreviewHandle; //预加载
    /**
     * Only a flag kept by setTalking, startTalk, stopTalk and startTalkByHalfDuplex; it is set
     * even when no TalkManager exists.
     */
    private boolean isTalking;
    private BaseView mExtendFunctionView;
    private DetectWatchPointView mExtendDetectView;
    //半双工、双向对讲工具类
    private TalkManager mTalkManager;
    /**
     * Every constructor creates it with PTZ disabled; changeVideoSize clears its state before the
     * base class resizes.
     */
    private MyDirection mDirection;
    //摄像头视频分辨率
    private ATTR_WITH_HEITH videoSize;
    //DSS获取错误
    private Boolean mDssfail = false;
    //RPS或者IP模式播放视频
    private boolean mIsRpsOrIpOpenVideo;
    /**
     * 开启播放结果中的连接类型
     */
    private int startPlayError = -1;

    /**
     * Lets the 5508 case apply the FEC parameters at most once per stream open; the 5501 result
     * resets it to 0.
     */
    private int mSetParamCount;
    private int mChnCount = CHANNEL_COUNT;
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Handles the delayed message posted by onPlayerError, whose arg1 is the window index. It
     * stops playback, destroys that window's surface, recreates the player view for it and
     * restarts, which the toast text calls a switch to software decoding.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ToastUtils.showShort(mContext, "很抱歉，您的手机不支持硬解码该分辨率视频，为您切换到软解码");
            // Stops playback first, so the window's surface is destroyed and recreated only after
            // playback has been released.
            MonitorPlayer.this.stop();
            mVideo.DestroySurfaceView(msg.arg1);

            mVideo.createPlayerView(msg.arg1, MonitorPlayer.this, 0);
            MonitorPlayer.this.restart();
        }
    };

    /**
     * Takes the device from DataCenter's current device id; no device name is filled here.
     */
    public MonitorPlayer(Context context, int chnCount, ViewGroup surface) {
        super(context, chnCount, surface);
        mChnCount = chnCount;

        createPlayer(new MonitorPlayerAttribute());
        // The id returned by RegUser is the user id passed to every MediaRealPlay call made by
        // this player.
        mPlayerAttribute._userId = FunSDK.RegUser(this);
        mPlayerAttribute.devId = DataCenter.getInstance().getCurDevId();
        videoSize = new ATTR_WITH_HEITH();
        mDirection = new MyDirection(mContext);
        mDirection.setDisablePTZ(true);
    }

    /**
     * Same as the surface constructor, except that no surface is passed to the base class.
     */
    public MonitorPlayer(Context context, int chnCount) {
        super(context, chnCount);
        mChnCount = chnCount;

        createPlayer(new MonitorPlayerAttribute());
        mPlayerAttribute._userId = FunSDK.RegUser(this);
        mPlayerAttribute.devId = DataCenter.getInstance().getCurDevId();
        videoSize = new ATTR_WITH_HEITH();
        mDirection = new MyDirection(mContext);
        mDirection.setDisablePTZ(true);
    }

    /**
     * Uses the given device id and, when the device is in DataCenter's database, takes its display
     * name from st_1_Devname after HTML conversion.
     */
    public MonitorPlayer(Context context, int chnCount, String devId, int wndIndex) {
        super(context, chnCount);
        mChnCount = chnCount;

        createPlayer(new MonitorPlayerAttribute());
        mPlayerAttribute._userId = FunSDK.RegUser(this);
        mPlayerAttribute.devId = devId;
        mDirection = new MyDirection(mContext);
        mDirection.setDisablePTZ(true);
        videoSize = new ATTR_WITH_HEITH();
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (deviceInfo != null) {
            ((MonitorPlayerAttribute) mPlayerAttribute).devName = G.ToStringByHtml(deviceInfo.st_1_Devname);
        }

    }

    //使用预加载
    public MonitorPlayer(Context context, int chnCount, String devId, int devType, int wndIndex, int playHandle) {
        // Builds the player as usual, then keeps playHandle so that the first start() goes through
        // preload() instead of opening a new stream.
        this(context, chnCount, devId, devType, wndIndex);
        mPreviewHandle = playHandle;
    }

    /**
     * Same as the devId constructor, but also records the device type in the attribute.
     */
    public MonitorPlayer(Context context, int chnCount, String devId, int devType, int wndIndex) {
        super(context, chnCount);
        mChnCount = chnCount;
        createPlayer(new MonitorPlayerAttribute());
        mPlayerAttribute._userId = FunSDK.RegUser(this);
        mPlayerAttribute.devId = devId;
        mPlayerAttribute.devType = devType;

        mDirection = new MyDirection(mContext);
        mDirection.setDisablePTZ(true);
        videoSize = new ATTR_WITH_HEITH();
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (deviceInfo != null) {
            ((MonitorPlayerAttribute) mPlayerAttribute).devName = G.ToStringByHtml(deviceInfo.st_1_Devname);
        }
    }

    /**
     * Adopts mPreviewHandle into info and attaches it to window 0's view. If attaching fails, the
     * handle is stopped and a new real-time stream is opened. Otherwise handle attributes are set
     * and, when IdrDefine reports a positive buffer end state, a 5517 result is fed to
     * OnFunSDKResult so thumbnail and size handling run at once. A fisheye frame cached by
     * IdrDefine is then restored.
     */
    private void preload(PlayerAttribute info) {
        if (info == null) {
            return;
        }
        // start() calls this while it already holds the lock on mPlayerAttribute, the same object;
        // Java monitors are reentrant, so this does not deadlock.
        synchronized (info) {
            info.lPlayHandle = mPreviewHandle;
            mPreviewHandle = 0;
            System.out.println("info.lPlayHandle:" + info.lPlayHandle);
            int iRet = FunSDK.MediaSetPlayView(info.lPlayHandle, mVideo.GetView(0), 0);
            // Both branches play stream type 0, whatever was set before.
            info.nStreamType = 0;
            Log.preloadLog(info.devId + "_PlayResult_" + iRet);
            if (iRet < 0) {
                FunSDK.MediaStop(info.lPlayHandle);
                info.lPlayHandle = FunSDK.MediaRealPlay(
                        info._userId,
                        info.devId,
                        info.nChnnel,
                        info.nStreamType,
                        mVideo.GetView(0),
                        0);
            } else {
                FunSDK.SetIntAttr(info.lPlayHandle, 10020, info._userId);
                FunSDK.SetIntAttr(info.lPlayHandle, 10015, 1);
                FunSDK.SetIntAttr(info.lPlayHandle, 10012, 100);
                FunSDK.GetIntAttr(info.lPlayHandle, 10021);
                info.nPause = 0;
                int iEndState = IdrDefine.getBufferEndState(mContext, info.devId);
                Log.preloadLog(info.devId + "_EndState_" + iEndState);
                if (iEndState > 0) {
                    // The synthetic message has ex.sender set to the adopted handle, so the 5517
                    // case takes its thumbnail from that handle.
                    Message msg = Message.obtain();
                    msg.what = 5517;
                    MsgContent ex = new MsgContent();
                    int playHandle = info.lPlayHandle;
                    ex.sender = playHandle;
                    this.OnFunSDKResult(msg, ex);
                }

                String fishFrameJson = IdrDefine.getFishFrame(mContext, info.devId);
                if (!TextUtils.isEmpty(fishFrameJson)) {
                    // The cached string holds the window index and the frame, separated by "___";
                    // "1___<frame>" gives window 1. With fewer than two parts the method returns,
                    // and if the index can't be parsed, window 0 is used.
                    String[] split = fishFrameJson.split("___");
                    if (split.length < 2) {
                        return;
                    }
                    int wndIndex = 0;
                    try {
                        wndIndex = Integer.parseInt(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handleFishFrame(PreloadReview.getFishFrame(split[1]), wndIndex);
                }
            }
        }
    }

    /**
     * Builds one event record: the key/value pair is added only when isStringNULL does not flag
     * the key, and devId only when the player has one; then it is committed.
     */
    public void addDevPlayEventLog(EventNames event, String key, String value) {
        MyEventLogBuilder builder = new MyEventLogBuilder(event);
        if (!com.lib.sdk.bean.StringUtils.isStringNULL(key)) {
            builder.add(key, value);
        }
        if (!com.lib.sdk.bean.StringUtils.isStringNULL(getDevId())) {
            builder.add("devId", getDevId());
        }
        builder.commit();
    }


    /**
     * Window click, visibility and roll callbacks do nothing here; OnWndRoll always returns 0.
     */
    @Override
    public void OnClickWnd(Object param1, boolean param2) {

    }

    @Override
    public void OnVisibility(Object param1, boolean param2) {

    }

    @Override
    public int OnWndRoll(int param1, int param2, int param3) {
        return 0;
    }

    /**
     * When the window has no attribute or isCanPlay() is false, it shows state 20 and returns.
     * With no open handle (0) it starts a new stream; otherwise the base class handles the click.
     */
    @Override
    public void onClickPlayBtn(View v, int wndIndex) {
        PlayerAttribute info = (PlayerAttribute) mVideo.GetObject(wndIndex);
        if (info == null || isCanPlay() == false) {
            updateState(20);
            return;
        }
        if (info.lPlayHandle == 0) {
            start();
        } else {
            super.onClickPlayBtn(v, wndIndex);
        }
    }

    /**
     * 播放出错，-5时延时切换到软解码
     */
    public void onPlayerError(PlayVideoWnd wnd, int error) {
        // Only error -5 is handled. The window's tag must be an Integer index, which goes in arg1
        // of a message that mHandler receives 500 ms later.
        if (error == -5) {
            int wndIndex = (Integer) wnd.getTag();
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = wndIndex;
            mHandler.sendMessageDelayed(msg, 500L);
        }
    }

    /**
     * 5501 calls the base handler first and returns 0; every other message, handled or not,
     * reaches the base handler at the end.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {

        switch (msg.what) {
            //开启播放结果
            case 5501: {
                // Per-open state is reset before any result is processed, so a failed open leaves
                // both cleared.
                mIsRpsOrIpOpenVideo = false;
                mSetParamCount = 0;
                super.OnFunSDKResult(msg, ex);
                int arg1 = msg.arg1;
                // A negative arg1 means failure: playback stops, the code is logged, a retry is
                // scheduled when isRestart accepts the code, and a MonitorActivity context
                // receives the error.
                if (arg1 < 0) {
                    stop();
                    addDevPlayEventLog(EventNames.PLAY_START_ERROR, "error_code", msg.arg1 + "");
                    if (isRestart(msg.arg1)) {
                        restart();
                    }

                    if (mContext != null && mContext instanceof MonitorActivity) {
                        ((MonitorActivity) mContext).reportError(msg.arg1);
                    }
                } else {
                    // On success ex.arg3 is stored for the selected device in DataCenter and picks
                    // the hint and event. For example, arg3 == 5 shows the RPS_Video_Hint text,
                    // sets mIsRpsOrIpOpenVideo and logs PLAY_START_BY_RPS; arg3 == 7 logs no
                    // event.
                    PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
                    if (info != null) {
                        DataCenter.getInstance().updateDeviceInfo(info.devId, ex.arg3);
                    }
                    String sInfo = "";
                    if (ex.arg3 == 3) {
                        sInfo = FunSDK.TS("DSS_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_DSS, null, null);
                    } else if (ex.arg3 == 14) {
                        sInfo = StringUtils.getString(R.string.player_gwm_open_success);
                        addDevPlayEventLog(EventNames.PLAY_START_BY_GWM, null, null);
                    } else if (ex.arg3 == 5) {
                        mIsRpsOrIpOpenVideo = true;
                        sInfo = FunSDK.TS("RPS_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_RPS, null, null);
                    } else if (ex.arg3 == 6) {
                        sInfo = FunSDK.TS("RTS_P2P_Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_BY_P2P, null, null);
                    } else if (ex.arg3 == 7) {
                        sInfo = FunSDK.TS("RTS_Proxy_Video_Hint");
                    } else if (ex.arg3 == 2) {
                        mIsRpsOrIpOpenVideo = true;
                        sInfo = FunSDK.TS("Video_Hint");
                        addDevPlayEventLog(EventNames.PLAY_START_SUCCESS, "data", ex.arg3 + "");
                    } else {
                        addDevPlayEventLog(EventNames.PLAY_START_SUCCESS, "data", ex.arg3 + "");
                        sInfo = FunSDK.TS("Video_Hint");
                    }
                    // Updated only on success, so getStartPlayError returns -1 until the first
                    // successful open and the latest success value after that.
                    startPlayError = ex.arg3;

                    mVideo.setChnBottomLeftTips(0, sInfo);
                    // In multi-channel mode the listener, when set, is told the open succeeded.
                    if (mIsMultiChanel && mOpenMultiChanelErrorLs != null) {
                        mOpenMultiChanelErrorLs.onOpenMultiChanelSuccess();
                    }
                }
                return 0;
            }
            //获取视频数据超时
            case 5518: {
                // Playback stops at once; when a context exists, a dialog offers a retry that
                // calls restart().
                stop();
                if (mContext != null) {
                    XMPromptDlg.onShow(mContext, FunSDK.TS("TR_Get_Video_Data_Timeout"), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restart();
                        }
                    }, null);
                }
                break;
            }
            //获取播放数据回调
            case 5508: {
                // These two codes stop playback and skip the rest of this case; the message still
                // reaches the base handler.
                if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                    stop();
                    break;
                }
                PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
                if (info != null) {
                    FishEyeParamsCache fishEyeParamsCache = FishEyeParamsCache.getInstance();
                    // The cache key joins the device id and the channel number as strings, for
                    // example "abc" and 0 give "abc0".
                    if (fishEyeParamsCache.getFishFrame(info.devId + info.nChnnel) != null) {
                        mVideo.setChnName(0, ((MonitorPlayerAttribute) info).devName);
                    }
                    if (mPlayInfoListener != null) {
                        mPlayInfoListener.OnPlayInfo(msg, ex);
                    }
                    int shapeType = mVideo.getVRSoftShapeType();
                    // For a portrait video (scale below 1) with shape 22 or 24, the FEC parameters
                    // are sent once per open. For example, a 1080x1920 video with shape 24 gives
                    // setFecParam(540, 960, 540, 1080, 960); with shape 22 it gives (1080, 1920,
                    // 1080, 1080, 1920). It relies on videoSize having been filled by the 5517
                    // case.
                    if ((info.videoScale < 1 && (shapeType == 24 || shapeType == 22))) {
                        if (mSetParamCount < 1) {
                            mSetParamCount++;
                            boolean is2Scrren = shapeType == 24;
                            mVideo.setFecParam(is2Scrren ? videoSize.st_0_width / 2 : videoSize.st_0_width,
                                    is2Scrren ? videoSize.st_1_height / 2 : videoSize.st_1_height,
                                    is2Scrren ? videoSize.st_0_width / 2 : videoSize.st_0_width,
                                    videoSize.st_0_width,
                                    is2Scrren ? videoSize.st_1_height / 2 : videoSize.st_1_height);
                        }
                    }
                }
                break;
            }
            //获取播放YUV数据回调
            case 5524: {
                // Each YUV frame goes to IAManager while it runs, and to the play-info listener
                // only when that listener also implements VideoPlayInfoYUVListener.
                if (IAManager.getInstance().isRunning()) {
                    IAManager.getInstance().inputData(msg.arg2, ex.arg3, ex.pData);
                }
                if (mPlayInfoListener != null) {
                    if (mPlayInfoListener instanceof VideoPlayInfoYUVListener) {
                        ((VideoPlayInfoYUVListener) mPlayInfoListener).OnResultYUVData(msg.arg2, ex.arg3, ex.pData);
                    }
                }
                break;
            }
            //获取视频宽高
            case 5517: {
                // Getting the video size counts as playback success for a MonitorActivity context,
                // even in multi-channel mode.
                if (mContext != null && mContext instanceof MonitorActivity) {
                    ((MonitorActivity) mContext).playSuccess();
                }
                PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
                //多通道同时播放时不获取截图和视频宽高
                if (info != null && !(mIsMultiChanel && mMultiChannel.length > 1)) {
                    // The thumbnail is written as PATH_PHOTO_TEMP/<devId>_<channel>.jpg, for
                    // example abc_0.jpg.
                    FunSDK.MediaGetThumbnail(ex.sender, BaseApplication.PATH_PHOTO_TEMP + File.separator + info.devId + "_" + info.nChnnel + ".jpg", -1);
                    // Attribute 10008 fills an 8-byte buffer that G.BytesToObj turns into
                    // videoSize; isUHD and the 5508 case read the same object later.
                    byte[] bWH = new byte[8];
                    FunSDK.GetAttr(info.lPlayHandle, 10008, bWH);
                    G.BytesToObj(videoSize, bWH);
                    boolean isFishEye = SPUtil.getInstance(mContext).getSettingParam("is_fish" + info.devId + info.nChnnel, false);
                    // The cast makes this float division: 1080x1920 gives 0.5625. A height of 0
                    // gives Infinity or NaN, not an exception.
                    info.videoScale = (float) videoSize.st_0_width / videoSize.st_1_height;
                    // The portrait flag goes through JLinkSPUtil when the fisheye setting is on or
                    // the frame is taller than wide, and only when the scale is below 1.
                    if ((isFishEye || videoSize.st_0_width < videoSize.st_1_height) && info.videoScale < 1) {
                        LogUtils.debugInfo("mp===", "MonitorPlayer设置竖屏预览：" +
                                "_WH.st_0_width=" + videoSize.st_0_width + ", _WH.st_1_height=" + videoSize.st_1_height);
                        JLinkSPUtil.putBoolean("is_portrait_video" + info.devId, true);
                    }
                    info.videoWidth = videoSize.st_0_width;
                    info.videoHeight = videoSize.st_1_height;

                    int shapeType = mVideo.getVRSoftShapeType();
                    // The same shape check as in the 5508 case, but here the FEC parameters are
                    // sent at once, without the count limit, and the SPUtil copy of the portrait
                    // key is set to false.
                    if (info.videoScale < 1 && (shapeType == 24 || shapeType == 22)) {
                        SPUtil.getInstance(mContext).setSettingParam("is_portrait_video" + info.devId, false);
                        boolean is2Scrren = shapeType == 24;
                        mVideo.setFecParam(is2Scrren ? videoSize.st_0_width / 2 : videoSize.st_0_width,
                                is2Scrren ? videoSize.st_1_height / 2 : videoSize.st_1_height,
                                is2Scrren ? videoSize.st_0_width / 2 : videoSize.st_0_width,
                                videoSize.st_0_width,
                                is2Scrren ? videoSize.st_1_height / 2 : videoSize.st_1_height);
                    }
                }
                break;
            }
        }

        // Every message except 5501 reaches the base handler here, including those handled above.
        return super.OnFunSDKResult(msg, ex);
    }

    @Override
    public void onSendMsg(int type) {
        // A resend request for an open result or a play-data result starts playback again and
        // posts a RetryPassResult event with the device id and true.
        switch (type) {
            case 5501:
            case 5508: {
                start();
                EventBus.getDefault().post(new RetryPassResult(getDevId(), true));
                break;
            }
        }
    }


    /**
     * The listener receives every 5508 play-info result; it also receives YUV frames when it
     * implements VideoPlayInfoYUVListener.
     */
    public void setVideoPlayInfoListener(MonitorPlayInifoListener playInfoListener) {
        mPlayInfoListener = playInfoListener;
    }

    @Override
    public void changeVideoSize(int chl, int size) {
        if (mDirection != null) {
            mDirection.clear();
        }
        super.changeVideoSize(chl, size);
    }

    /**
     * 是否开启音频
     */
    @Override
    public boolean isVoice() {
        // The sound methods lock on mVideo and act only on the attribute of the currently selected
        // window.
        synchronized (mVideo) {
            PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
            if (info == null) {
                return false;
            }
            return info.bSound;
        }
    }

    /**
     * 开启音频
     */
    public void openVoiceBySound() {
        synchronized (mVideo) {
            PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
            if (info != null) {
                info.bSound = true;
                // Volume 100 turns sound on and 0 turns it off; openVoiceBySound and
                // closeVoiceBySound change the flag and the SDK together.
                FunSDK.MediaSetSound(info.lPlayHandle, 100, 0);
            }
        }
    }

    /**
     * 关闭音频
     */
    public void closeVoiceBySound() {
        synchronized (mVideo) {
            PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
            if (info != null) {
                info.bSound = false;
                FunSDK.MediaSetSound(info.lPlayHandle, 0, 0);
            }
        }
    }

    /**
     * 设置是否开启或关闭音频
     *
     * @param isVoice true:开启 false:关闭
     */
    public void setVoice(boolean isVoice) {
        // Changes only the flag; no FunSDK call is made, so the sound being played stays as it is.
        synchronized (mVideo) {
            PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
            if (info != null) {
                info.bSound = isVoice;
            }
        }
    }

    /**
     * 双向对讲开启/关闭音频
     *
     * @param isVoice true:开启 false:关闭
     */
    public void doubleDirectionSound(boolean isVoice) {
        // Does nothing without a TalkManager; with one, it sets the flag and gives the talk volume
        // 100 or 0.
        synchronized (mVideo) {
            if (mTalkManager != null) {
                PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
                if (info != null) {
                    info.bSound = isVoice;
                }
                mTalkManager.doubleDirectionSound(isVoice ? 100 : 0);
            }
        }
    }

    /**
     * 开始半双工语音对讲
     */
    public void startTalkByHalfDuplex() {
        // The flag is set before the TalkManager check, so it becomes true even when no talk
        // exists.
        setTalking(true);
        if (mTalkManager != null) {
            mTalkManager.startTalkByHalfDuplex();
        }
    }

    /**
     * 结束半双工语音对讲
     */
    public void stopTalkByHalfDuplex() {
        // The selected window is marked as having sound again before the half-duplex talk stops.
        synchronized (mVideo) {
            PlayerAttribute info = (PlayerAttribute) mVideo.GetSelectedObject();
            if (info != null) {
                info.bSound = true;
            }
        }
        if (mTalkManager != null) {
            mTalkManager.stopTalkByHalfDuplex();
        }
    }

    /**
     * 开启双向语音对讲
     */
    public void startTalkByDoubleDirection(boolean hasAECError) {
        if (mTalkManager != null) {
            mTalkManager.startTalkByDoubleDirection(hasAECError);
        }
    }

    /**
     * 停止双向语音对讲
     */
    public void stopTalkThread() {
        if (mTalkManager != null) {
            mTalkManager.stopTalkByDoubleDirection();
        }
    }

    /**
     * 上传语音对讲数据
     */
    public void doubleDirectionUploadTalk(boolean isSend) {
        if (mTalkManager != null) {
            mTalkManager.uploadTalk(isSend);
        }
    }

    /**
     * 是否处于语音对讲状态
     */
    public boolean isTalking() {
        return isTalking;
    }

    /**
     * 设置是否在语音对讲中
     */
    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    /**
     * 当前设备视频是不是超过1080P
     */
    public boolean isUHD() {
        // The comparison is strict: 2560x1440 = 3,686,400 is more than 1920x1080 = 2,073,600, so
        // it is true; exactly 1920x1080 is false.
        if (videoSize != null) {
            return videoSize.st_0_width * videoSize.st_1_height > (1920 * 1080);
        }
        return false;
    }

    /**
     * Sets the stream type on the attribute; start() uses it only when no handle is open yet.
     */
    public void start(int streamType) {
        if(mPlayerAttribute==null)
            return;
        mPlayerAttribute.nStreamType = streamType;
        start();
    }

    @Override
    public void start() {
        if(mPlayerAttribute==null)
            return;
        // When the device's connection type is 1 and Status[0] gives a positive limit, the start
        // is refused once that many windows are open. For example, with a limit of 2 and two open
        // windows, window 0 gets state 6 and no stream opens.
        DeviceInfo deviceInfo = DataCenter.getInstance().getDevInfo();
        if (deviceInfo != null && deviceInfo.nNetConnnectType == 1) {
            if (deviceInfo.info != null && deviceInfo.info.Status != null) {
                int realLimit = deviceInfo.info.Status[0];
                if (realLimit > 0 && mVideo.getOpenWndList().size() >= realLimit) {
                    mVideo.setState(0, 6);
                    return;
                }
            }

        }
        // Only opens when no handle is set (0), so calling start() while playing does nothing;
        // restart() opens without this check.
        synchronized (mPlayerAttribute) {
            if (mPlayerAttribute.lPlayHandle == 0) {
                String mDevId = mPlayerAttribute.devId;
                if (mDevId == null) {
                    return;
                }
                FishEyeParamsCache fishEyeParamsCache = FishEyeParamsCache.getInstance();
                SDK_FishEyeFrame fishEyeJson = fishEyeParamsCache.getFishFrame(mPlayerAttribute.devId + mPlayerAttribute.nChnnel);
                // A cached fisheye frame is applied before the stream opens, and only when
                // isNeedCorrectFishEye() agrees.
                if (fishEyeJson != null && isNeedCorrectFishEye()) {
                    detectPrivateFrameData(fishEyeJson);
                }

                if (mPreviewHandle != 0) {
                    preload(mPlayerAttribute);
                } else {
                    SDBDeviceInfo localDev = null;
                    // The channel is chosen here. In multi-channel mode mMultiChannelNo wins when
                    // it is 0 or more; otherwise the database's usable channel size is used when
                    // available. In all other cases nChnnel is used. restart() repeats this
                    // choice, so the two must be changed together.
                    if (mIsMultiChanel) {
                        localDev = DataCenter.getInstance().getDBDeviceInfo(mPlayerAttribute.devId);
                    }
                    int chl = mPlayerAttribute.nChnnel;
                    if (mIsMultiChanel) {
                        if (mMultiChannelNo >= 0) {
                            chl = mMultiChannelNo;
                        } else {
                            if (localDev != null && localDev.getChannel() != null) {
                                chl = localDev.getChannel().getCanUsedChannelSize();
                            }
                        }
                    }
                    mPlayerAttribute.lPlayHandle = FunSDK.MediaRealPlay(
                            mPlayerAttribute._userId,
                            mPlayerAttribute.devId,
                            chl,
                            mPlayerAttribute.nStreamType,
                            mVideo.GetView(0),
                            0);
                    // These attributes apply only to a newly opened stream; the preload branch
                    // sets its own. Attribute 10014 is set, with the user id, only when YUV data
                    // is wanted.
                    FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10015, 1);
                    FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10012, 100);
                    if (isReceiveYUVData) {
                        FunSDK.SetIntAttr(mPlayerAttribute.lPlayHandle, 10014, mPlayerAttribute._userId);
                    }
                    mPlayerAttribute.nPause = 0;
                }
                // The base start runs only after this method has set up a handle, whether
                // preloaded or new.
                super.start();
            }
        }

    }


    @Override
    public void restart() {
        // The reopen runs 500 ms later on a Handler tied to the calling thread's looper, and only
        // while the context is the top activity. It uses window 0's attribute and skips the reopen
        // when that window has none.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XUtils.isTopActivity(mContext)) {
                    PlayerAttribute info = (PlayerAttribute) mVideo.GetObject(0);
                    if (info == null) {
                        return;
                    }
                    if (mDssfail) {
                        info.nStreamType = 1;
                        mDssfail = false;
                    }
                    SDBDeviceInfo localDev = null;
                    if (mIsMultiChanel) {
                        localDev = DataCenter.getInstance().getDBDeviceInfo(info.devId);
                    }
                    int chl = info.nChnnel;
                    if (mIsMultiChanel) {
                        if (mMultiChannelNo >= 0) {
                            chl = mMultiChannelNo;
                        } else {
                            if (localDev != null && localDev.getChannel() != null) {
                                chl = localDev.getChannel().getCanUsedChannelSize();
                            }
                        }
                    }

                    info.lPlayHandle = FunSDK.MediaRealPlay(
                            info._userId,
                            info.devId,
                            chl,
                            info.nStreamType,
                            mVideo.GetView(0),
                            0);
                    FunSDK.SetIntAttr(info.lPlayHandle, 10012, 100);
                    if (isReceiveYUVData) {
                        FunSDK.SetIntAttr(info.lPlayHandle, 10014, info._userId);
                    }
                    info.nPause = 0;
                    // MonitorPlayer.super is needed because the anonymous Runnable has no base
                    // restart of its own.
                    MonitorPlayer.super.restart();
                }
            }
        }, 500L);
    }

    @Override
    public void stop() {
        // Each stop also ends any talk; stop(boolean) ends the talk only when asked to.
        destroyTalk();
        IAManager.getInstance().unInit();
        super.stop();
    }

    /**
     * 先销毁对讲在进行页面销毁
     */
    public void stop(boolean isDestroy) {
        if (mTalkManager != null && isDestroy) {
            destroyTalk();
        }
        IAManager.getInstance().unInit();
        super.stop();
    }

    @Override
    public boolean pause() {
        IAManager.getInstance().unInit();
        return super.pause();
    }

    @Override
    public void destroy() {
        // Teardown order: talk, then the extension views, which are told the activity ended and
        // then dropped, then IAManager, then the base destroy, and finally onDestroy().
        if (null != mTalkManager) {
            destroyTalk();
        }
        if (mExtendFunctionView != null) {
            mExtendFunctionView.onActivityDestroyed(null);
            mExtendFunctionView = null;
        }
        if (mExtendDetectView != null) {
            mExtendDetectView.onActivityDestroyed(null);
            mExtendDetectView = null;
        }
        IAManager.getInstance().unInit();
        super.destroy();
        onDestroy();
    }


    /**
     * Kept by createTalk so callers can later get back the listener the TalkManager was created
     * with.
     */
    private OnTalkListener mTwoWayListener;

    /**
     * 创建talk
     */
    public void createTalk(Context context, OnTalkListener onTalkListener) {
        // No TalkManager is created unless window 0 has an attribute; the manager is built for
        // this player's device id.
        PlayerAttribute info = (PlayerAttribute) mVideo.GetObject(0);
        if (null == info) {
            return;
        }

        mTalkManager = new TalkManager(context, getDevId(), onTalkListener);
        mTwoWayListener = onTalkListener;
    }

    /**
     * The talk listener, once createTalk has set up the talk.
     */
    public OnTalkListener getTwoWayListener() {
        return mTwoWayListener;
    }

    /**
     * Press to talk: the phone's voice goes to the device of window chn.
     */
    public void startTalk(int chn) {
        // Sets the talking flag and starts uploading through the TalkManager when one exists.
        setTalking(true);
        doubleDirectionUploadTalk(true);
    }

    /**
     * Release: the upload stops; halfDuplex also gives the device its sound back, destroy ends the talk.
     */
    public void stopTalk(boolean destroy, boolean halfDuplex) {
        // The flag is cleared and the upload stopped first; the half-duplex stop then gives the
        // window its sound back, and destroyTalk runs last.
        setTalking(false);
        doubleDirectionUploadTalk(false);
        if (halfDuplex) {
            stopTalkByHalfDuplex();
        }
        if (destroy) {
            destroyTalk();
        }
    }

    /**
     * 销毁语音对讲
     */
    public void destroyTalk() {
        // Stops the talk thread, then sends the stop command; the TalkManager object itself is
        // kept.
        if (mTalkManager != null) {
            mTalkManager.stopTalkThread();
            mTalkManager.sendStopTalkCommand();
        }
    }

    public void sendStopTalkCommand() {
        if (mTalkManager != null) {
            mTalkManager.sendStopTalkCommand();
        }
    }

    /**
     * Writes the channel into the attribute, where the next start() reads it when it opens a
     * stream.
     */
    public void setChannel(int chl) {
        mPlayerAttribute.nChnnel = chl;
    }

    public void setDirectionListener(PtzControlListener listener) {
        if (mDirection != null)
            mDirection.setPtzControlListener(listener);
    }

    /**
     * Returns 0 when no stream is open, the same value start() checks for.
     */
    public int getlPlayHandle() {
        return mPlayerAttribute.lPlayHandle;
    }

    public void setTalkManager(TalkManager talkManager) {
        this.mTalkManager = talkManager;
    }

    public MyDirection getPtz() {
        return mDirection;
    }

    @Override
    public void setSurface(ViewGroup surface) {
        super.setSurface(surface);
    }

    public boolean setFishEyeParams(FishEyeParams params) {
        return mVideo != null && updateFishEyeParams(params);
    }

    public BaseView getExtendFunctionView() {
        return mExtendFunctionView;
    }

    public void setExtendFunctionView(BaseView extendFunctionView) {
        // The log line reads the argument's class, so a null view throws here; only the first
        // non-null view is kept, and later calls change nothing.
        android.util.Log.d("ext------灯泡 ：", extendFunctionView.getClass().getSimpleName());
        if (mExtendFunctionView == null) {
            mExtendFunctionView = extendFunctionView;
        }
    }

    public DetectWatchPointView getExtendDetectView() {
        return mExtendDetectView;
    }

    public boolean isRpsOrIpOpenVideo() {
        return mIsRpsOrIpOpenVideo;
    }

    /**
     * As with the function view, only the first view set is kept.
     */
    public void setExtendDetectView(DetectWatchPointView extendDetectView) {
        if (mExtendDetectView == null)
            mExtendDetectView = extendDetectView;
    }

    public TalkManager getTalkManager() {
        return mTalkManager;
    }

    /**
     * Has effect only after a TalkManager exists, so call it after createTalk or setTalkManager.
     */
    public void setAudioDecibelListener(OnAudioDecibelListener mOnAudioDecibelListener) {
        if (mTalkManager != null) {
            mTalkManager.setAudioDecibelListener(mOnAudioDecibelListener);
        }
    }

    public boolean isTalkInit() {
        return mTalkManager != null && mTalkManager.isTalkInit();
    }

    /**
     * Holds the connection value from the last successful open (ex.arg3), or -1 before any
     * success.
     */
    public int getStartPlayError() {
        return startPlayError;
    }

    public PlayerAttribute getPlayerAttribute() {
        return mPlayerAttribute;
    }
}
