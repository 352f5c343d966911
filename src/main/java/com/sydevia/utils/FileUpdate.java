/*
 * Forwards notices that an image or video file was updated to at most one listener of each kind,
 * through a single shared instance. Callers register listeners with the setters; producers call
 * onUpdateImageFile or onUpdateVideoFile. With no listener set, the notice is dropped.
 */
package com.sydevia.utils;

public class FileUpdate {
    private static FileUpdate instance = null;
    private OnImageUpdateListener mImageUpdateLs;
    private OnVideoUpdateListener mVideoUpdateLs;

    public interface OnImageUpdateListener {
        void onImageUpdate(int i, String str);
    }

    public interface OnVideoUpdateListener {
        void onVideoUpdate(int i, String str);
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still share one
     * object.
     */
    public static FileUpdate getInstance() {
        FileUpdate fileUpdate;
        synchronized (FileUpdate.class) {
            if (instance == null) {
                instance = new FileUpdate();
            }
            fileUpdate = instance;
        }
        return fileUpdate;
    }

    private FileUpdate() {
    }

    public void onUpdateImageFile(int id, String file) {
        if (this.mImageUpdateLs != null) {
            this.mImageUpdateLs.onImageUpdate(id, file);
        }
    }

    public void onUpdateVideoFile(int id, String file) {
        // Video notices are passed on only for a non-null, non-empty file name. Image notices are
        // passed on regardless of the name.
        if (this.mVideoUpdateLs != null && file != null && !file.isEmpty()) {
            this.mVideoUpdateLs.onVideoUpdate(id, file);
        }
    }

    /**
     * Replaces any previous listener, and passing null stops image notices.
     */
    public void setOnImageUpdateListener(OnImageUpdateListener imageLs) {
        this.mImageUpdateLs = imageLs;
    }

    public void setOnVideoUpdateListener(OnVideoUpdateListener videoLs) {
        this.mVideoUpdateLs = videoLs;
    }
}
