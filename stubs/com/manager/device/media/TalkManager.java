package com.manager.device.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.manager.device.media.audio.OnAudioDecibelListener;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): intercom with a device. No
 * audio is captured or played; it reports to its listener, on the main looper, the results the
 * caller waits for: talk started (0), voice operations 0 (speaking) and 1 (listening) and talk
 * stopped (0).
 */
public class TalkManager {
    public static final int OPERATE_SPEAK = 0;
    public static final int OPERATE_LISTEN = 1;

    public interface OnTalkListener {
        void onStartTalkResult(int result);

        void onStopTalkResult(int result);

        void onVoiceOperateResult(int operation, int result);

        void onTalkDisconnect();
    }

    private final OnTalkListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean talkInit = true;
    private boolean talking;

    public TalkManager(Context context, String devId, OnTalkListener listener) {
        this.listener = listener;
    }

    public boolean isTalkInit() {
        return talkInit;
    }

    public boolean isTalking() {
        return talking;
    }

    /** No microphone is recorded, so no volume is reported. */
    public void setAudioDecibelListener(OnAudioDecibelListener listener) {
    }

    /** No audio is played, so the speaker and volume change nothing. */
    public void setSpeakerType(int speakerType) {
    }

    public void doubleDirectionSound(int volume) {
    }

    private void start() {
        talkInit = true;
        if (!talking) {
            talking = true;
            handler.post(() -> {
                if (listener != null) {
                    listener.onStartTalkResult(0);
                }
            });
        }
    }

    private void voiceOperate(int operation) {
        handler.post(() -> {
            if (listener != null) {
                listener.onVoiceOperateResult(operation, 0);
            }
        });
    }

    public void startTalkByHalfDuplex() {
        start();
        voiceOperate(OPERATE_SPEAK);
    }

    public void stopTalkByHalfDuplex() {
        voiceOperate(OPERATE_LISTEN);
    }

    public void startTalkByDoubleDirection(boolean hasAECError) {
        start();
    }

    public void stopTalkByDoubleDirection() {
        stopTalkThread();
    }

    /** Starts (true) or stops (false) sending the phone's voice while talking both ways. */
    public void uploadTalk(boolean isSend) {
        voiceOperate(isSend ? OPERATE_SPEAK : OPERATE_LISTEN);
    }

    public void stopTalkThread() {
        talkInit = false;
    }

    public void sendStopTalkCommand() {
        if (talking) {
            talking = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.onStopTalkResult(0);
                }
            });
        }
    }
}
