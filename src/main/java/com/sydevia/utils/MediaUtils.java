/*
 * Copies an image file into MediaStore and requests a media scan of its path, using one lazily
 * created instance holding the first Context given.
 */
package com.sydevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaUtils {
    private static MediaUtils mInstance;
    private Context mContext;

    private MediaUtils(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized; contexts passed on later calls are ignored.
     */
    public static MediaUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MediaUtils(context);
        }
        return mInstance;
    }

    public String saveImage(String path) {
        String url = path;
        File file = new File(path);
        try {
            // On FileNotFoundException url keeps the input path.
            url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Sent for the original path whether or not the insert succeeded.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

        return url;
    }
}
