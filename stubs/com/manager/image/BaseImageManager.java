package com.manager.image;

import android.graphics.Bitmap;

/** Stand-in for the camera vendor's SDK (not served by any registry): the base of the image managers, saving pictures under savePath. */
public class BaseImageManager {

    public interface OnImageManagerListener {
        void onDownloadResult(boolean isSuccess, String filePath, Bitmap bitmap, int imgType, int position);

        void onDeleteResult(boolean isSuccess, int occurId);
    }

    protected final String savePath;
    protected String devId;
    protected OnImageManagerListener listener;

    public BaseImageManager(String savePath) {
        this.savePath = savePath;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setOnImageManagerListener(OnImageManagerListener listener) {
        this.listener = listener;
    }
}
