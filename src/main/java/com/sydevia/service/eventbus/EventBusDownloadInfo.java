/*
 * An immutable event carrying one download's file name, state code and progress. The download
 * service creates one for each state change and posts it, and subscribers read it through the
 * getters.
 */
package com.sydevia.service.eventbus;

/** Posted by the download service on each change of a download: file, state and progress. */
public class EventBusDownloadInfo {
    private final String fileName;
    private final int downloadState;
    private final int downloadProgress;

    public EventBusDownloadInfo(String fileName, int downloadState, int downloadProgress) {
        this.fileName = fileName;
        this.downloadState = downloadState;
        this.downloadProgress = downloadProgress;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }
}
