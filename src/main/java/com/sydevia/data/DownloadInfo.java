/*
 * Holds one download's fixed identity (the position, device and record given at construction) next
 * to mutable fields that are updated as the download runs: file names, channel, state and
 * progress. The class is Serializable, so obj must also be serializable for the whole object to
 * serialize.
 */
package com.sydevia.data;

import java.io.Serializable;

/**
 * One download task: the record it downloads (obj), where to, and its state and progress.
 * States: -1 to start, 3 done, 4 paused, 6 and 7 failed.
 */
public class DownloadInfo<T> implements Serializable {
    private final int position;
    private final String devId;
    private final T obj;
    private int chnId;
    private String fileName;
    private String tempFileName;
    /**
     * Starts at -1, the to-start state, until setDownloadState changes it.
     */
    private int downloadState = -1;
    private int progress;

    public DownloadInfo(int position, String devId, T obj) {
        this.position = position;
        this.devId = devId;
        this.obj = obj;
    }

    public String getDevId() {
        return devId;
    }

    public T getObj() {
        return obj;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
