package com.ui.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the camera vendor's UI library (not served by any registry): image list helpers. */
public class XImages {
    public static class XImagesListAdapter {
        /**
         * Thumbnail of the picture at path, width x height, kept as a file of the same name in
         * thumbnailDir and read from there next time; null when the picture cannot be read.
         */
        public static Bitmap getImageThumbnail(String thumbnailDir, String path, int width, int height) {
            File thumb = new File(thumbnailDir, new File(path).getName());
            if (thumb.exists()) {
                return BitmapFactory.decodeFile(thumb.getPath());
            }
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return null;
            }
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(source, width, height);
            thumb.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
