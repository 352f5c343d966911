/*
 * Keeps two PCM buffers indexed by tag. The recorder fills one through onComplete; text-to-speech
 * (through a cached wav file) and picked wav files fill them through loadWav. Playback and upload
 * read duplicates of a buffer, so the stored buffer's position never moves. Upload is a chain
 * inside OnFunSDKResult: the file-info reply starts it, and each data reply triggers the next
 * packet until the end marker returns. Recording, playback and speech callbacks reach the view
 * through handler on the main looper, while onComplete and the SDK results call the view directly.
 */
package com.sydevia.devset.alarmbell.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPFileBean;
import com.manager.device.media.audio.XMAudioPlayManager;
import com.manager.device.media.audio.XMRecordingManager;
import com.sydevia.devset.alarmbell.listener.BellCustomizeContract;
import com.sydevia.manager.tts.TTSManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * 自定义报警铃声：每个页面(0文字转语音，1录音)各自保存一段8kHz单声道16位PCM音频，可试听并分包上传到设备
 */
public class BellCustomizePresenter implements IFunSDKResult, XMRecordingManager.OnRecordingListener,
        XMAudioPlayManager.OnAudioPlayListener {
    private static final int TAG_TEXT = 0;
    private static final int TAG_RECORD = 1;
    private static final int MAX_SECONDS = 10;
    /**
     * Byte limit for one buffer: 16-bit samples at SAMPLE_RATE for MAX_SECONDS. At 8000 Hz that is
     * 8000 × 2 × 10 = 160000 bytes.
     */
    private static final int MAX_SIZE = XMRecordingManager.SAMPLE_RATE * 2 * MAX_SECONDS;
    private static final int PACKET_SIZE = 128 * 256;

    private BellCustomizeContract.IBellCustomizeView view;
    private String devId;
    private int chnId;
    private int fileNumber;
    private int userId;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Indexed by TAG_TEXT and TAG_RECORD. audioSize holds the valid byte count of each, and a size
     * of 0 means that page has no audio.
     */
    private ByteBuffer[] audioData = new ByteBuffer[2];
    private int[] audioSize = new int[2];
    private int recordingState;
    private int recordingTimes;
    private XMRecordingManager recordingManager;
    private XMAudioPlayManager audioPlayManager;
    private int playingTag = -1;
    /**
     * The upload reads from a duplicate of the chosen buffer, so a preview of the same page keeps
     * its own position.
     */
    private ByteBuffer uploadData;
    private int uploadSize;
    private TextToSpeech textToSpeech;

    public BellCustomizePresenter(String devId, int chnId, BellCustomizeContract.IBellCustomizeView view) {
        this.devId = devId;
        this.chnId = chnId;
        this.view = view;
        userId = FunSDK.GetId(userId, this);
        recordingManager = new XMRecordingManager(this, MAX_SECONDS);
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getRecordingState() {
        return recordingState;
    }

    public int getRecordingTimes() {
        return recordingTimes;
    }

    public boolean isRecording() {
        return recordingState == 1;
    }

    public boolean isAudioDataEffective(int tag) {
        return audioSize[tag] > 0;
    }

    public boolean isPlaying(int tag) {
        return audioPlayManager != null && playingTag == tag && audioPlayManager.isPlaying();
    }

    /**
     * Stops a preview of the record page and clears its old audio before starting, so a failed
     * start leaves the page empty. recordingState becomes 1 only if the recorder actually started.
     */
    public void startRecording() {
        stopPlayAudio(TAG_RECORD);
        audioData[TAG_RECORD] = null;
        audioSize[TAG_RECORD] = 0;
        recordingTimes = 0;
        if (recordingManager.startRecording()) {
            recordingState = 1;
            view.onRecordingState(0);
        }
    }

    public void stopRecording() {
        recordingManager.stopRecording();
    }

    @Override
    public void onRecording(int times) {
        recordingTimes = times;
        handler.post(() -> view.onRecording(times));
    }

    @Override
    public void onComplete(ByteBuffer data, int size) {
        audioData[TAG_RECORD] = data;
        audioSize[TAG_RECORD] = size;
        recordingState = 2;
        view.onRecordingState(recordingState);
    }

    public void playAudio(int tag) {
        // Nothing happens for an empty page or one already playing. Any other page's playback is
        // stopped first, so only one plays at a time.
        if (!isAudioDataEffective(tag) || isPlaying(tag)) {
            return;
        }
        stopPlayAudio(playingTag);
        playingTag = tag;
        // The duplicate shares the bytes but has its own position, so playing never moves the
        // stored buffer.
        audioPlayManager = new XMAudioPlayManager(audioData[tag].duplicate(), audioSize[tag], this);
        audioPlayManager.startPlay();
    }

    public void stopPlayAudio(int tag) {
        if (isPlaying(tag)) {
            audioPlayManager.stopPlay();
        }
    }

    @Override
    public void onPlayTime(int seconds) {
        handler.post(() -> view.onAudioPlay(seconds));
    }

    @Override
    public void onPlayCompleted() {
        handler.post(() -> view.onAudioPlayCompleted());
    }

    /**
     * 文字转语音，男声音调低、女声音调高，结果保存为文字页的音频
     */
    public void textToAudio(String text, TTSManager.VOICE_TYPE voiceType) {
        File file = new File(view.getContext().getCacheDir(), "bell_tts.wav");
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(view.getContext(), status -> {
            if (status != TextToSpeech.SUCCESS) {
                view.onTransformationResult(false, -1);
                return;
            }
            textToSpeech.setPitch(voiceType == TTSManager.VOICE_TYPE.Male ? 0.7f : 1.3f);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // The synthesised file is parsed like any picked wav, into the text page. The
                    // result is posted to the main looper through handler.
                    int ret = loadWav(file, TAG_TEXT);
                    handler.post(() -> view.onTransformationResult(ret >= 0, ret));
                }

                @Override
                public void onError(String utteranceId) {
                    handler.post(() -> view.onTransformationResult(false, -1));
                }
            });
            textToSpeech.synthesizeToFile(text, null, file, "bell");
        });
    }

    /**
     * 选择的本地wav文件作为录音页的音频
     */
    public void setLocalAudio(String path) {
        int ret = path == null ? -1 : loadWav(new File(path), TAG_RECORD);
        view.onTransformationResult(ret >= 0, ret);
    }

    /**
     * 读取PCM wav文件并转为8kHz单声道16位，返回0成功，-2超过最大时长，-1无效文件
     */
    private int loadWav(File file, int tag) {
        ByteBuffer wav;
        try {
            wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException e) {
            return -1;
        }
        // A file too short for a header, or whose two ids at offsets 0 and 8 do not match, gives
        // -1.
        if (wav.remaining() < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            return -1;
        }
        int format = 0;
        int channels = 0;
        int sampleRate = 0;
        int bits = 0;
        // Walks the chunks from offset 12; each starts with an id and a length in 8 bytes. The
        // first id matched below supplies format, channel count, sample rate and bits from fixed
        // offsets, and the second holds the samples. A sample chunk that comes before the format
        // chunk fails, since those fields are still 0.
        for (int pos = 12; pos + 8 <= wav.limit(); ) {
            int id = wav.getInt(pos);
            int len = wav.getInt(pos + 4);
            if (id == 0x20746d66) {
                format = wav.getShort(pos + 8);
                channels = wav.getShort(pos + 10);
                sampleRate = wav.getInt(pos + 12);
                bits = wav.getShort(pos + 22);
            } else if (id == 0x61746164) {
                // Only format 1 with 16-bit samples and a positive channel count and rate is
                // accepted.
                if (format != 1 || bits != 16 || channels <= 0 || sampleRate <= 0) {
                    return -1;
                }
                // A length claiming more than the file holds is cut to the bytes actually present.
                len = Math.min(len, wav.limit() - pos - 8);
                int frames = len / (2 * channels);
                // Example: 2 s of 16000 Hz stereo is 128000 bytes, or 32000 frames. With
                // SAMPLE_RATE at 8000, outFrames = 32000 × 8000 / 16000 = 16000, and its 32000
                // bytes fit under MAX_SIZE.
                long outFrames = (long) frames * XMRecordingManager.SAMPLE_RATE / sampleRate;
                // Over the limit returns -2, which the view contract treats as a file that is too
                // large.
                if (outFrames * 2 > MAX_SIZE) {
                    return -2;
                }
                ByteBuffer pcm = ByteBuffer.allocate((int) outFrames * 2).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < outFrames; i++) {
                    // Picks the nearest earlier source frame: output i reads frame i × rate /
                    // SAMPLE_RATE, so at 16000 Hz output 3 reads frame 6. Only the first channel
                    // of that frame is kept.
                    int frame = (int) ((long) i * sampleRate / XMRecordingManager.SAMPLE_RATE);
                    pcm.putShort(wav.getShort(pos + 8 + frame * 2 * channels));
                }
                pcm.flip();
                audioData[tag] = pcm;
                audioSize[tag] = pcm.limit();
                return audioSize[tag] > 0 ? 0 : -1;
            }
            // Chunks are padded to an even length, so an odd length skips one extra byte: len 5
            // moves pos by 14.
            pos += 8 + len + (len & 1);
        }
        return -1;
    }

    /**
     * 上传音频到设备：先发文件信息(5152)，成功后每包32768字节发送数据(5153)，最后一包序号为-1
     */
    public void uploadDataToDevice(int tag) {
        if (!isAudioDataEffective(tag)) {
            view.onUploadDataResult(false);
            return;
        }
        uploadData = audioData[tag].duplicate();
        uploadData.rewind();
        uploadSize = audioSize[tag];
        OPFileBean fileBean = new OPFileBean();
        fileBean.setAction("Add");
        fileBean.setFileType(1);
        // FileSize is sent as half the byte count, so 32000 bytes give 16000.
        fileBean.setFileSize(uploadSize / 2);
        JSONObject opFile = (JSONObject) JSON.toJSON(fileBean);
        opFile.put("FileNumber", fileNumber);
        opFile.put("Channel", chnId);
        JSONObject json = new JSONObject();
        json.put("Name", "OPFile");
        json.put("OPFile", opFile);
        // Only starts the transfer. The data goes out from OnFunSDKResult once the 5152 reply
        // succeeds.
        FunSDK.DevStartFileTransfer(userId, devId, json.toJSONString(), 10 * 1000, 0);
    }

    private void sendAudioDataToDev(int readPos) {
        // The last packet may be short and is sent with end flag 1 and seq -1. Every other packet
        // carries the offset of the next one, e.g. 32768 after the first.
        int readLen = Math.min(PACKET_SIZE, uploadSize - readPos);
        byte[] data = new byte[readLen];
        uploadData.position(readPos);
        uploadData.get(data, 0, readLen);
        boolean isEnd = readPos + readLen >= uploadSize;
        FunSDK.DevFileDataTransfer(userId, devId, data, isEnd ? 1 : 0, 30 * 1000, isEnd ? -1 : readPos + readLen);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        switch (message.what) {
            case 5152:
                if (message.arg1 >= 0) {
                    sendAudioDataToDev(0);
                } else {
                    view.onUploadDataResult(false);
                }
                break;
            case 5153:
                if (message.arg1 < 0) {
                    view.onUploadDataResult(false);
                } else if (msgContent.seq != -1) {
                    sendAudioDataToDev(msgContent.seq);
                } else {
                    view.onUploadDataResult(true);
                }
                break;
        }
        return 0;
    }

    public void release() {
        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
        }
        recordingManager.stopRecording();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        FunSDK.UnRegUser(userId);
    }
}
