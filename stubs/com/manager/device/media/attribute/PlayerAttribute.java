package com.manager.device.media.attribute;

/** Stand-in for the camera vendor's SDK (not served by any registry): the state of one player. */
public class PlayerAttribute {
    public String devId;
    public int nChnnel;
    public int nStreamType;
    public int lPlayHandle;
    private int playState = -1;
    private int videoWidth;
    private int videoHeight;

    public String getDevId() {
        return devId;
    }

    public int getPlayHandle() {
        return lPlayHandle;
    }

    public int getStreamType() {
        return nStreamType;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Width over height; 16:9 until the stream has told its size. */
    public float getVideoScale() {
        return videoHeight == 0 ? 16f / 9f : (float) videoWidth / videoHeight;
    }
}
