package com.manager.device.media.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): plays a recording made by
 * {@link XMRecordingManager} on the phone's speaker, reporting each elapsed second and the end.
 */
public class XMAudioPlayManager {
    private static final int BYTES_PER_SECOND = XMRecordingManager.SAMPLE_RATE * 2;

    public interface OnAudioPlayListener {
        void onPlayTime(int seconds);

        void onPlayCompleted();
    }

    private final ByteBuffer data;
    private final int size;
    private final OnAudioPlayListener listener;
    private volatile boolean playing;

    public XMAudioPlayManager(ByteBuffer data, int size, OnAudioPlayListener listener) {
        this.data = data;
        this.size = size;
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        if (playing) {
            return;
        }
        playing = true;
        new Thread(() -> {
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, XMRecordingManager.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, BYTES_PER_SECOND, AudioTrack.MODE_STREAM);
            track.play();
            byte[] buf = new byte[BYTES_PER_SECOND];
            for (int pos = 0, second = 0; playing && pos < size; second++) {
                int n = Math.min(buf.length, size - pos);
                ByteBuffer part = data.duplicate();
                part.position(pos);
                part.get(buf, 0, n);
                track.write(buf, 0, n);
                pos += n;
                listener.onPlayTime(second + 1);
            }
            track.stop();
            track.release();
            playing = false;
            listener.onPlayCompleted();
        }).start();
    }

    public void stopPlay() {
        playing = false;
    }
}
