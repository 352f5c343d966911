package com.sydevia.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.jf.arms.app.BaseApplication;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.manager.image.BaseImageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The alarm pictures of one device from the cloud (type 1 video thumbnail, 2 picture), saved
 * under the push photo folder; built on the SDK's cloud image manager. Results go to the listener
 * given with a download or else to the manager's listener.
 */
public class CloudImageManager extends com.manager.image.CloudImageManager implements BaseImageManager.OnImageManagerListener {
    private final Map<String, OnCloudImageListener> mRequestListeners = new HashMap<>();
    private final Map<String, Bitmap> mImages = new HashMap<>();
    private OnCloudImageListener mListener;

    public CloudImageManager(Context context) {
        super(BaseApplication.PATH_PUSH_DOWNLOAD_PHOTO);
        setOnImageManagerListener(this);
    }

    public void setOnCloudImageListener(OnCloudImageListener listener) {
        mListener = listener;
    }

    /** The picture if the manager has it at hand (the last one fetched for the alarm); only with isDownload is it fetched. */
    public Bitmap downloadImage(AlarmInfo info, int type, int position, int width, int height, boolean isDownload) {
        String key = devId + "_" + info.getId() + "_" + type;
        if (isDownload) {
            mImages.put(key, downloadImage(info, type, position, width, height));
        }
        return mImages.get(key);
    }

    public Bitmap downloadImage(AlarmInfo info, int type, int position, int width, int height, OnCloudImageListener listener) {
        mRequestListeners.put(type + "_" + position, listener);
        return downloadImage(info, type, position, width, height);
    }

    /** Forgets the pending listeners; with isReleaseAll also stops the downloads. */
    public void release(boolean isReleaseAll) {
        mRequestListeners.clear();
        if (isReleaseAll) {
            release();
        }
    }

    @Override
    public void onDownloadResult(boolean isSuccess, String fileName, Bitmap bitmap, int type, int position) {
        OnCloudImageListener listener = mRequestListeners.remove(type + "_" + position);
        if (listener == null) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onDownloadResult(isSuccess, fileName, bitmap, type, position);
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, int position) {
        if (mListener != null) {
            mListener.onDeleteResult(isSuccess, position);
        }
    }

    public interface OnCloudImageListener {
        void onDownloadResult(boolean isSuccess, String fileName, Bitmap bitmap, int type, int position);

        void onDeleteResult(boolean isSuccess, int position);
    }
}
