package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean OPFileBean (not served by any registry). */
public class OPFileBean {
    @JSONField(name = "Action")
    private String action;
    @JSONField(name = "FileType")
    private int fileType;
    @JSONField(name = "FileSize")
    private int fileSize;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
