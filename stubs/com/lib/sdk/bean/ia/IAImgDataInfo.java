package com.lib.sdk.bean.ia;

/** Stand-in for the camera vendor's SDK bean IAImgDataInfo (not served by any registry). */
public class IAImgDataInfo {
    private int imgWidth;
    private int imgHeight;
    private byte[] i420Data;

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public byte[] getI420Data() {
        return i420Data;
    }

    public void setI420Data(byte[] i420Data) {
        this.i420Data = i420Data;
    }
}
