package com.manager.device.media.monitor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.manager.device.media.MediaManager;
import com.manager.device.media.TalkManager;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.video.opengl.GLSurfaceView20;
import com.video.opengl.OnPlayViewTouchListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): live view of one device
 * channel, with record, capture and intercom. The video surface stays blank.
 */
public class MonitorManager extends MediaManager {
    private final SurfaceView surfaceView;
    private TalkManager talkManager;
    private TalkManager.OnTalkListener talkListener;
    private OnAudioDecibelListener audioDecibelListener;
    private String recordPath;
    private MotionEvent touchEvent;

    public MonitorManager(ViewGroup playView, String devId) {
        super(playView, devId);
        surfaceView = new GLSurfaceView20(playView.getContext());
        playView.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /** 0 main stream, 1 sub stream; applies from the next startMonitor. */
    public void setStreamType(int streamType) {
        attribute.nStreamType = streamType;
    }

    public int getStreamType() {
        return attribute.nStreamType;
    }

    public float getVideoScale() {
        return attribute.getVideoScale();
    }

    public void startMonitor() {
        if (attribute.devId == null || attribute.lPlayHandle != 0) {
            return;
        }
        setPlayState(STATE_PREPARE);
        attribute.lPlayHandle = FunSDK.MediaRealPlay(userId, attribute.devId, attribute.nChnnel, attribute.nStreamType, surfaceView, 0);
    }

    public boolean isRecord() {
        return recordPath != null;
    }

    /** Records into dir; false unless the video plays. */
    public boolean startRecord(String dir) {
        if (getPlayState() != STATE_PLAY || recordPath != null) {
            return false;
        }
        recordPath = newFile(dir, ".mp4");
        FunSDK.MediaStartRecord(attribute.lPlayHandle, recordPath, 0);
        return true;
    }

    /** Ends the recording and gives its file, which is saved when the state turns 18. */
    public String stopRecord() {
        String path = recordPath;
        if (path != null) {
            FunSDK.MediaStopRecord(attribute.lPlayHandle, 0);
            recordPath = null;
        }
        return path;
    }

    /** Saves a picture into dir and gives its file, which exists when the state turns 19. */
    public String capture(String dir) {
        String path = newFile(dir, ".jpg");
        FunSDK.MediaSnapImage(attribute.lPlayHandle, path, 0);
        return path;
    }

    private static String newFile(String dir, String suffix) {
        new File(dir).mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
        return new File(dir, name + suffix).getPath();
    }

    @Override
    public void stopPlay() {
        stopRecord();
        super.stopPlay();
    }

    public void setOnAudioDecibelListener(OnAudioDecibelListener listener) {
        this.audioDecibelListener = listener;
    }

    public void setTalkListener(TalkManager.OnTalkListener listener) {
        this.talkListener = listener;
    }

    public TalkManager getTalkManager() {
        return talkManager;
    }

    private void initTalk(Context context) {
        if (talkManager == null || !talkManager.isTalkInit()) {
            talkManager = new TalkManager(context, attribute.devId, talkListener);
            talkManager.setAudioDecibelListener(audioDecibelListener);
        }
    }

    public void startTalkByHalfDuplex(Context context) {
        initTalk(context);
        talkManager.startTalkByHalfDuplex();
    }

    public void stopTalkByHalfDuplex() {
        if (talkManager != null) {
            talkManager.stopTalkByHalfDuplex();
        }
    }

    public void startTalkByDoubleDirection(Context context, boolean hasAECError) {
        initTalk(context);
        talkManager.startTalkByDoubleDirection(hasAECError);
    }

    public void doubleDirectionSound(Context context, boolean isOpen) {
        if (talkManager != null) {
            talkManager.doubleDirectionSound(isOpen ? 100 : 0);
        }
    }

    public boolean isTalking() {
        return talkManager != null && talkManager.isTalking();
    }

    public void destroyTalk() {
        if (talkManager != null) {
            talkManager.stopTalkThread();
            talkManager.sendStopTalkCommand();
        }
    }

    public void release() {
        destroyTalk();
        destroyPlay();
    }

    /** The surface fills the play view, or (false) keeps the size set by changeVideoRatio. */
    public void setVideoFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            setSurfaceSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Sizes the surface to the play view's width at width/height = ratio. */
    public void changeVideoRatio(float ratio, int digitZoom) {
        int width = playView.getWidth();
        setSurfaceSize(width, ratio > 0 ? (int) (width / ratio) : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
    }

    public void setZOrderOnTop(boolean onTop) {
        surfaceView.setZOrderOnTop(onTop);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        surfaceView.setZOrderMediaOverlay(isMediaOverlay);
    }

    /** Passes pinches and drags on the surface to listener. */
    public void setOnPlayViewTouchListener(OnPlayViewTouchListener listener) {
        ScaleGestureDetector scale = new ScaleGestureDetector(surfaceView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector.getScaleFactor(), surfaceView, touchEvent);
                return true;
            }
        });
        GestureDetector drag = new GestureDetector(surfaceView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                listener.onTrans(distanceX, distanceY);
                return true;
            }
        });
        surfaceView.setOnTouchListener((v, event) -> {
            touchEvent = event;
            scale.onTouchEvent(event);
            drag.onTouchEvent(event);
            return true;
        });
    }

    /** The stand-in draws no fisheye views, play state tips or play button on the surface. */
    public void offsetSwitchFishEyeView(int xMoveDis, int yMoveDis) {
    }

    public void setPlayStateTipsEnable(boolean enable) {
    }

    public void setIvPlayStateButtonSize(int sizeDp) {
    }

    public void setBigBtnCfg(boolean isShowBigBtn, int tag) {
    }
}
