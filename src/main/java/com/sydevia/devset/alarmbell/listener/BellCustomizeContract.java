/*
 * Callbacks the custom bell presenter sends to its screen: loading state, the result of turning
 * text or a picked file into audio, preview playback progress and end, recording progress, and the
 * upload outcome.
 */
package com.sydevia.devset.alarmbell.listener;

import android.content.Context;

/**
 * 自定义报警铃声：文字转语音、录音、试听和上传到设备
 */
public interface BellCustomizeContract {
    interface IBellCustomizeView {
        Context getContext();

        void showLoading();

        void hideLoading();

        /**
         * @param recLocalVoicePathRet 0及以上成功，-2文件超过大小，其他负数为无效文件
         */
        void onTransformationResult(boolean isOk, int recLocalVoicePathRet);

        void onAudioPlay(int time);

        void onAudioPlayCompleted();

        /**
         * @param state 0开始录音，1录音中，2录音结束
         */
        void onRecordingState(int state);

        void onRecording(int times);

        void onUploadDataResult(boolean isOk);
    }
}
