/*
 * Keeps decoded bitmaps in a memory cache sized to a third of the heap, counted in kilobytes, and
 * decodes and scales image files for subclasses. Subclasses typically call dealBitmap, store the
 * result with addBitmapToMemoryCache and read it back with getBitmapFromMemCache. Every cache
 * access locks the cache object itself.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

import androidx.collection.LruCache;

import com.mobile.utils.XUtils;

public abstract class ImageBaseAdapter extends BaseAdapter {

    /**
     * Capacity is the max heap in KB divided by 3, e.g. a 256 MB heap gives 262144 / 3 = 87381 KB.
     */
    protected LruCache<Object, Bitmap> mMaps = new LruCache<Object, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory()/1024)/3) {
        protected int sizeOf(Object key, Bitmap value) {
            // Returns the entry size in KB so it is in the same unit as the capacity.
            return (value.getRowBytes() * value.getHeight()) / 1024;
        }
    };

    /**
     * Decodes the file at full size, then scales it to nW x nH, returning null if decoding fails.
     */
    protected Bitmap dealBitmap(Context mContext, String sFileName,
                                int nW, int nH) {
        Bitmap scaleBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bmp = XUtils.decodeFile(mContext, sFileName, options);

        if (bmp != null) {
            scaleBitmap = Bitmap.createScaledBitmap(bmp, nW, nH, true);

            // The source is recycled only when scaling produced a new object, since
            // createScaledBitmap can return the input itself.
            if (scaleBitmap != null && !bmp.equals(scaleBitmap)) {
                bmp.recycle();
            }
        }
        return scaleBitmap;
    }

    protected void removeBitmapAllFromMemCache() {
        synchronized (mMaps) {
            if (mMaps.size() > 0) {
                mMaps.evictAll();
            }
        }
    }

    /**
     * The bitmap is recycled before its entry is dropped, so the caller must no longer draw it.
     */
    public void removeBitmapFromMemCache(Object key) {
        synchronized (mMaps) {
            Bitmap bmp = mMaps.get(key);

            if (bmp != null) {
                bmp.recycle();
                mMaps.remove(key);
            }
        }
    }

    protected void addBitmapToMemoryCache(Object key, Bitmap bitmap) {
        synchronized (mMaps) {
            // An existing entry for the key is kept and null bitmaps are ignored; the nested lock
            // is reentrant.
            if (getBitmapFromMemCache(key) == null) {
                if (bitmap != null) {
                    mMaps.put(key, bitmap);
                }
            }
        }
    }

    protected Bitmap getBitmapFromMemCache(Object key) {
        synchronized (mMaps) {
            Bitmap bitmap = mMaps.get(key);
            return bitmap;
        }
    }
}
