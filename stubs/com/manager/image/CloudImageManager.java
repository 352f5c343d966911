package com.manager.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lib.sdk.bean.alarm.AlarmInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): alarm pictures from the
 * cloud. A picture already saved under savePath is read from there; the stand-in cloud keeps a
 * small picture for each alarm that names one ("Pic"), saved there when downloaded; any other
 * download reports failure.
 */
public class CloudImageManager extends BaseImageManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CloudImageManager(String savePath) {
        super(savePath);
    }

    /** imgType 1 video thumbnail, 2 picture; width and height above 0 scale the bitmap. */
    public Bitmap downloadImage(AlarmInfo info, int imgType, int position, int width, int height) {
        String path = new File(savePath, devId + "_" + info.getId() + "_" + imgType + ".jpg").getPath();
        if (!new File(path).isFile() && info.isHavePic()) {
            save(path);
        }
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        Bitmap result = bitmap;
        handler.post(() -> {
            if (listener != null) {
                listener.onDownloadResult(result != null, path, result, imgType, position);
            }
        });
        return result;
    }

    private static void save(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            new File(path).delete();
        }
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
