package com.manager.device.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): records the phone's
 * microphone as 8 kHz mono 16-bit PCM for at most maxSeconds, reporting each elapsed second and
 * then the whole recording.
 */
public class XMRecordingManager {
    public static final int SAMPLE_RATE = 8000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    public interface OnRecordingListener {
        void onRecording(int seconds);

        void onComplete(ByteBuffer data, int size);
    }

    private final OnRecordingListener listener;
    private final int maxSeconds;
    private volatile boolean recording;

    public XMRecordingManager(OnRecordingListener listener, int maxSeconds) {
        this.listener = listener;
        this.maxSeconds = maxSeconds;
    }

    public boolean startRecording() {
        if (recording) {
            return false;
        }
        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, BYTES_PER_SECOND / 10));
            record.startRecording();
        } catch (RuntimeException e) {
            return false;
        }
        recording = true;
        new Thread(() -> {
            ByteBuffer data = ByteBuffer.allocate(BYTES_PER_SECOND * maxSeconds);
            byte[] buf = new byte[BYTES_PER_SECOND / 10];
            int second = 0;
            while (recording && data.hasRemaining()) {
                int n = record.read(buf, 0, Math.min(buf.length, data.remaining()));
                if (n <= 0) {
                    break;
                }
                data.put(buf, 0, n);
                if (data.position() / BYTES_PER_SECOND > second) {
                    second = data.position() / BYTES_PER_SECOND;
                    listener.onRecording(second);
                }
            }
            recording = false;
            record.stop();
            record.release();
            int size = data.position();
            data.flip();
            listener.onComplete(data, size);
        }).start();
        return true;
    }

    public void stopRecording() {
        recording = false;
    }
}
