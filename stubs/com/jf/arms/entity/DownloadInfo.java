package com.jf.arms.entity;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a record file of a device queued for download, with its progress. */
public class DownloadInfo implements Serializable {
    private final int position;
    private final String devId;
    private final Object fileData;
    private String fileName;
    private int chnId;
    /** 0 waiting, 1 downloading, 2 failed, 3 done. */
    private int downloadState;
    private int progress;

    public DownloadInfo(int position, String devId, Object fileData) {
        this.position = position;
        this.devId = devId;
        this.fileData = fileData;
    }

    public String getDevId() {
        return devId;
    }

    public Object getObj() {
        return fileData;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
