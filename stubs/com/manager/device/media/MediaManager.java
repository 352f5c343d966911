package com.manager.device.media;

import android.os.Message;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.device.media.attribute.PlayerAttribute;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): a player bound to a play
 * view. It plays through FunSDK's media calls and turns their answers into play states for its
 * listener: 0 playing, 1 paused, 2 buffering, 4 stopped, 7 starting, 8 network lost, 18 record
 * saved, 19 picture saved.
 */
public abstract class MediaManager implements IFunSDKResult {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_BUFFER = 2;
    public static final int STATE_STOP = 4;
    public static final int STATE_PREPARE = 7;
    public static final int STATE_NET_DISCONNECT = 8;
    public static final int STATE_RECORD_SAVED = 18;
    public static final int STATE_CAPTURE_SAVED = 19;

    public interface OnMediaManagerListener {
        void onMediaPlayState(PlayerAttribute attribute, int state);

        void onFailed(PlayerAttribute attribute, int msgId, int errorId);

        void onShowRateAndTime(PlayerAttribute attribute, boolean isShowTime, String time, String rate);

        void onVideoBufferEnd(PlayerAttribute attribute, MsgContent ex);
    }

    public interface OnMediaManagerExListener extends OnMediaManagerListener {
        void OnFunSDKResult(PlayerAttribute attribute, Message msg, MsgContent ex);
    }

    public interface OnFrameInfoListener {
        void onFrameInfo(PlayerAttribute attribute, SDK_FishEyeFrame frame);
    }

    protected final ViewGroup playView;
    protected final PlayerAttribute attribute = new PlayerAttribute();
    protected final int userId = FunSDK.RegUser(this);
    protected OnMediaManagerListener mediaListener;

    protected MediaManager(ViewGroup playView, String devId) {
        this.playView = playView;
        attribute.devId = devId;
    }

    public void setDevId(String devId) {
        attribute.devId = devId;
    }

    public void setOnMediaManagerListener(OnMediaManagerListener listener) {
        this.mediaListener = listener;
    }

    /** The simulated cameras have no fisheye lens, so no frame info is reported. */
    public void setOnFrameInfoListener(OnFrameInfoListener listener) {
    }

    public int getPlayState() {
        return attribute.getPlayState();
    }

    public int getPlayHandle() {
        return attribute.lPlayHandle;
    }

    protected void setPlayState(int state) {
        attribute.setPlayState(state);
        if (mediaListener != null) {
            mediaListener.onMediaPlayState(attribute, state);
        }
    }

    public void pausePlay() {
        if (attribute.lPlayHandle != 0 && getPlayState() == STATE_PLAY) {
            FunSDK.MediaPause(attribute.lPlayHandle, 1, 0);
            setPlayState(STATE_PAUSE);
        }
    }

    public void rePlay() {
        if (attribute.lPlayHandle != 0 && getPlayState() == STATE_PAUSE) {
            FunSDK.MediaPause(attribute.lPlayHandle, 0, 0);
            setPlayState(STATE_PLAY);
        }
    }

    public void stopPlay() {
        if (attribute.lPlayHandle != 0) {
            FunSDK.MediaStop(attribute.lPlayHandle);
            attribute.lPlayHandle = 0;
            setPlayState(STATE_STOP);
        }
    }

    public void destroyPlay() {
        stopPlay();
        FunSDK.UnRegUser(userId);
    }

    public void openVoiceBySound() {
        FunSDK.MediaSetSound(attribute.lPlayHandle, 100, 0);
    }

    public void closeVoiceBySound() {
        FunSDK.MediaSetSound(attribute.lPlayHandle, 0, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (mediaListener instanceof OnMediaManagerExListener) {
            ((OnMediaManagerExListener) mediaListener).OnFunSDKResult(attribute, msg, ex);
        }
        if (msg.arg1 < 0) {
            if (msg.what == 5501) {
                attribute.lPlayHandle = 0;
                attribute.setPlayState(STATE_STOP);
            }
            if (mediaListener != null) {
                mediaListener.onFailed(attribute, msg.what, msg.arg1);
            }
            return 0;
        }
        switch (msg.what) {
            case 5501:
            case 5514:
            case 5525:
                setPlayState(STATE_PLAY);
                break;
            case 5516:
                setPlayState(STATE_BUFFER);
                break;
            case 5517:
                setPlayState(STATE_PLAY);
                if (mediaListener != null) {
                    mediaListener.onVideoBufferEnd(attribute, ex);
                }
                break;
            case 5509:
                stopPlay();
                break;
            case 5513:
                attribute.lPlayHandle = 0;
                setPlayState(STATE_NET_DISCONNECT);
                break;
            case 5506:
                setPlayState(STATE_RECORD_SAVED);
                break;
            case 5507:
                setPlayState(STATE_CAPTURE_SAVED);
                break;
        }
        return 0;
    }
}
