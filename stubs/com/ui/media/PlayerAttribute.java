package com.ui.media;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): what a player knows
 * of the stream it plays (device, channel, handle, stream, pause, sound, record, picture size).
 */
public class PlayerAttribute {
    public String devId;
    public int devType;
    public int nChnnel;
    public int _userId;
    public int lPlayHandle;
    public int nStreamType;
    public int nPause;
    public boolean bSound;
    public boolean bRecord;
    public String recordFileName;
    public int videoWidth;
    public int videoHeight;
    public float videoScale = 1f;
    public boolean bFishSW180;
    public boolean bFishSW360;
    public boolean bSupportVRFollow;
    private int channelState;

    public int getChannelState() {
        return channelState;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    /** What a player offers for its stream. */
    public interface IPlayerAttribute {
        String capture(String path);

        String capture(String path, boolean isPresetCapture);

        boolean startRecord(String path);

        String stopRecord();

        boolean openVoice();

        boolean closeVoice();

        void destroy();

        void changeBatteryState(boolean supportBatteryStatus, int batteryLevel, int batteryState);

        float getScale();

        void setRecordingTime(int time);

        void setRecording(boolean isRecording);

        void setShape(int shape);

        int getShape();

        void setStreamType(int channel, int type);

        int getStreamType();

        void setChnId(int chnId);

        int getChannelId();

        String getDevId();

        int getPlayState();
    }
}
