/*
 * Records audio, plays it back and uploads it to a device in chunks, reporting each step to
 * PetContract.View. XMRecordingManager and XMAudioPlayManager do the recording and playback; their
 * listener callbacks land here and store the recorded buffer and its size. recordingState moves
 * from 0 (no data) to 1 (recording, set only when startRecording succeeds) to 2 (stopped or
 * delivered). FunSDK results drive the upload: startUploadSoundDataToDev sends the file
 * description, a 5152 result sends the first chunk, and each 5153 result sends the next one until
 * the sequence comes back as -1. An upload needs recorded data, because sendAudioDataToDev locks
 * and reads audioData.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPFileBean;
import com.manager.device.media.audio.XMAudioPlayManager;
import com.manager.device.media.audio.XMAudioPlayManager.OnAudioPlayListener;
import com.manager.device.media.audio.XMRecordingManager;
import com.manager.device.media.audio.XMRecordingManager.OnRecordingListener;
import com.utils.LogUtils;
import com.xm.pet.R;
import com.xm.pet.mvp.contract.PetContract;

import java.nio.ByteBuffer;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetRecordPresenter extends PetPresenter implements OnRecordingListener, OnAudioPlayListener,
        IFunSDKResult{
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private ImageLoader mImageLoader;
    private Application mApplication;
    /**
     * SDK handle from FunSDK.GetId. It is obtained with this presenter as the result receiver and
     * is passed to every transfer call.
     */
    private int userId;
    /**
     * Buffer delivered by onComplete. Its position is the read cursor for uploads, and
     * audioDataSize bounds every read.
     */
    private ByteBuffer audioData;
    private int audioDataSize;
    /**
     * 0 means nothing recorded, 1 recording, 2 stopped or delivered. Every change here except
     * setRecordingState is pushed to the view.
     */
    private int recordingState = 0;
    private int recordingTimes;
    private XMRecordingManager recordingManager;
    private XMAudioPlayManager audioPlayManager;

    @Inject
    public PetRecordPresenter(PetContract.Model model, PetContract.View rootView,
                              RxErrorHandler handler, Application application,
                              ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView, handler, application, imageLoader, appManager);
        // userId is still 0 at this point; the returned handle replaces it, with this presenter
        // passed as the IFunSDKResult receiver.
        userId = FunSDK.GetId(userId,this);
        recordingManager = new XMRecordingManager(this, 10);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent)
    {
        // Only the two file-transfer results are handled; any other message is ignored, and 0 is
        // returned in every case.
        switch (message.what)
        {
            //上传开始回调,判断文件传输开始是开始成功，然后开启上传
            case 5152:
            {
                //文件信息发送成功，发送数据
                if(message.arg1 >= 0)
                {
                    // The first chunk starts at offset 0. startUploadSoundDataToDev has already
                    // rewound the buffer, so the buffer position and readPos agree.
                    sendAudioDataToDev(0);
                }
                else
                {
                    if (mRootView != null) {
                        ((PetContract.View)mRootView).onUploadDataResult(false, ErrorCodeManager.getSDKStrErrorByNO(message.arg1));
                    }
                }
                break;
            }
            //文件数据发送回调
            case 5153:
            {
                if(message.arg1 >= 0)
                {
                    //这包数据发送成功，继续发送下一包
                    if(msgContent.seq != -1)
                    {
                        // The seq carried back is the offset passed as the last argument of the
                        // previous DevFileDataTransfer, so it becomes the next readPos; -1 marks
                        // that the final chunk was sent.
                        sendAudioDataToDev(msgContent.seq);
                    }
                    else
                    {
                        //文件发送完毕
                        if (mRootView != null) {
                            ((PetContract.View)mRootView).onUploadDataResult(true, null);
                        }
                    }
                }
                else
                {
                    //文件发送失败
                    if (mRootView != null) {
                        ((PetContract.View)mRootView).onUploadDataResult(false, ErrorCodeManager.getSDKStrErrorByNO(message.arg1));
                    }
                }
                break;
            }
        }
        return 0;
    }

    public int getRecordingState() {
        return recordingState;
    }

    public int getRecordingTimes() {
        return recordingTimes;
    }

    /**
     * Reached through onComplete. It keeps a reference to the delivered buffer and sets state 2,
     * after which isAudioDataEffective and playAudio can use the data.
     */
    private void dealWithAudioData(ByteBuffer data, int size) {
        this.audioData = data;
        this.audioDataSize = size;
        this.recordingState = 2;

        if (mRootView != null) {
            ((PetContract.View)mRootView).onRecordingState(this.recordingState);
        }
    }

    public boolean isAudioDataEffective() {
        return audioDataSize > 0;
    }

    public boolean isPlaying() {
        return audioPlayManager != null && audioPlayManager.isPlaying();
    }

    @Override
    public void onComplete(ByteBuffer data, int size) {
        dealWithAudioData(data, size);
    }

    @Override
    public void onRecording(final int times) {
        this.recordingTimes = times;

        if (mRootView != null) {
            // View updates are posted to the main looper. mRootView is checked again inside run
            // because the view can be detached before the posted task runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRootView!=null) {
                        ((PetContract.View)mRootView).onRecording(times);
                    }
                }
            });
        }
    }

    @Override
    public void onPlayCompleted() {
        if (mRootView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRootView!=null) {
                        ((PetContract.View)mRootView).onAudioPlayCompleted();
                    }
                }
            });
        }

        // Dropping the manager makes isPlaying false and makes the next playAudio build a new
        // manager over the current buffer.
        audioPlayManager = null;
    }

    @Override
    public void onPlayTime(final int seconds) {
        if (mRootView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRootView!=null) {
                        ((PetContract.View)mRootView).onAudioPlay(seconds);
                    }
                }
            });
        }
    }

    public void playAudio() {
        if (audioData != null) {
            // A manager left in place by stopPlayAudio is reused; one cleared by onPlayCompleted
            // or by a reset is rebuilt.
            if (audioPlayManager == null) {
                audioPlayManager = new XMAudioPlayManager(audioData, audioDataSize, this);
            }

            audioPlayManager.startPlay();
        }
    }

    public void setRecordingState(int state) {
        this.recordingState = state;
    }

    /**
     * Stops playback and recording but keeps the buffer, its size and the state, unlike
     * resetRecordAudioData.
     */
    public void release() {
        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
        }

        if (recordingManager != null) {
            recordingManager.stopRecording();
        }
    }

    public void resetRecordAudioData() {
        if (recordingManager != null) {
            recordingManager.stopRecording();
        }

        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
            audioPlayManager = null;
        }

        if (audioData != null) {
            // clear only resets the position and limit; it is nulling the reference that discards
            // the data for playAudio and sendAudioDataToDev.
            audioData.clear();
            audioData = null;
        }
        audioDataSize = 0;

        this.recordingState = 0;

        if (mRootView != null) {
            ((PetContract.View)mRootView).onRecordingState(this.recordingState);
        }
    }

    public void stopPlayAudio() {
        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
        }
    }

    public void stopRecording() {
        recordingManager.stopRecording();
        // Sets state 2 at once instead of waiting for onComplete, which sets 2 again when the
        // buffer arrives.
        this.recordingState = 2;

        if (mRootView != null) {
            ((PetContract.View)mRootView).onRecordingState(this.recordingState);
        }
    }

    public void startRecording() {
        // The previous take and any playback are discarded first, so a failed start leaves state 0
        // with no data.
        resetRecordAudioData();

        if (recordingManager.startRecording()) {
            recordingState = 1;

            if (mRootView != null) {
                ((PetContract.View)mRootView).onRecordingState(this.recordingState);
            }
        }
    }

    /**
     * 开始上传声音到设备
     */
    public void startUploadSoundDataToDev() {
        // Data counts as effective when audioDataSize is above 0. A reset sets it to 0, so an
        // upload only proceeds after onComplete has stored a buffer.
        if (isAudioDataEffective()) {
            //构造上传文件信息
            OPFileBean fileBean = new OPFileBean();

            //Add为上传
            fileBean.setAction("Add");
            //上传文件类型 1为音频
            fileBean.setFileType(1);
            //文件大小
            fileBean.setFileSize(audioDataSize / 2);

            JSONObject json = new JSONObject();
            json.put("OPFile", fileBean);
            json.put("Name", "OPFile");

            // Moves the position back to 0 so chunk reads begin at the start of the buffer,
            // matching the readPos 0 used when the 5152 result succeeds.
            audioData.rewind();

            //上传文件信息
            FunSDK.DevStartFileTransfer(userId, devId, JSON.toJSONString(json), 1000 * 10, 0);
        } else {
            if (mRootView != null) {
                LogUtils.debugInfo("APP_UPLOAD_SOUND", "\u5f53\u524d\u5f55\u97f3\u6570\u636e\u4e0d\u5b58\u5728");
                ((PetContract.View)mRootView).onUploadDataResult(false, ((PetContract.View)mRootView).
                        getActivity().getString(R.string.common_record_sound_file_size_empty));
            }
        }
    }

    /**
     * 发送数据
     */
    public void sendAudioDataToDev(int readPos) {
        // Locking on the buffer keeps concurrent calls from moving the position between computing
        // readLen and reading with get.
        synchronized (audioData) {
            //每次取出128*256个字节==32768个
            int byteNum = 128 * 256;
            //这包数据长度
            int readLen = audioData.position() + byteNum <= audioDataSize ? byteNum : audioDataSize - audioData.position();

            //根据当前发送数据的长度创建一个byte数组
            byte[] data = new byte[readLen];
            //取出这段数据byte[]，readLen数据长度的字节
            audioData.get(data, 0, readLen);

            //发送数据，是否结束：0未结束，1结束；最后一包的序号为-1
            FunSDK.DevFileDataTransfer(userId, devId, data, readPos + readLen >= audioDataSize
                    ?  1 : 0, 1000 * 30,
                    readPos + readLen >= audioDataSize ? -1 : readPos + readLen);
        }
    }

    @Override
    public void setDevId(String devId) {
        // Only delegates to the superclass; devId, which the transfer calls read, is inherited.
        super.setDevId(devId);
    }
}
