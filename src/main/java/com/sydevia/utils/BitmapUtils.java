/*
 * Bitmap helpers for decoding images from files, resizing them, saving them as JPEG and showing
 * them in an ImageView through Glide. The thumbnail path chains getBitmapByPath, scaleImageSize,
 * zoomBitmap and saveImageToSD. showImage loads common image and mp4 paths directly and otherwise
 * asks FunSDK, through getFvideoThumbnail, to write a JPEG thumbnail into the media folder and
 * loads that. The class holds no state; every method is static.
 */
package com.sydevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lib.FunSDK;
import com.mobile.utils.XUtils;
import com.xm.csee.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds into the
     * app cache directory and returns a file Uri for it; any exception yields null.
     */
    public static Uri bitmap2uri(Context context, Bitmap bitmap) {
        //创建图片路径
        File file = new File(context.getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");

        try {
            OutputStream outputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param srcFile    源文件
     * @param targetFile 保存的文件
     * @param side       图片最大边
     * @param quality    图片质量 1～100
     * @throws IOException
     */
    public static void createImageThumbnail(Context context, String srcFile, String targetFile,
                                            int side, int quality) throws IOException {
        // A sample size of 1 decodes the source at full resolution before it is scaled down.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(srcFile, opts);
        // A file that cannot be opened or decoded leaves the target untouched, with no exception.
        if (bitmap == null) {
            return;
        }
        // E.g. a 4000x3000 source with side 800 gives a scale of 0.2 and a 600-pixel-high,
        // 800-pixel-wide thumbnail.
        int[] size = scaleImageSize(new int[]{bitmap.getWidth(), bitmap.getHeight()}, side);// 设置图片的width,height
        Bitmap thumbnail = zoomBitmap(bitmap, size[0], size[1]);
        // A null context means the gallery is not asked to rescan the thumbnail.
        saveImageToSD(null, targetFile, thumbnail, quality); // 保存图片
    }

    /**
     * 根据文件地址读取图片
     *
     * @param file
     * @return
     */
    public static Bitmap getBitmapByFile(File file) {
        FileInputStream fis = null;
        Bitmap bitmap = null;

        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                // If the file could not be opened, fis is still null and the resulting exception
                // is swallowed by the empty catch.
                fis.close();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    /**
     * 根据文件路径读取图片
     *
     * @param filePath
     * @return
     */
    public static Bitmap getBitmapByPath(String filePath) {
        return getBitmapByPath(filePath, null);
    }

    /**
     * 根据文件路径读取图片
     *
     * @param filePath
     * @param opts
     * @return
     */
    public static Bitmap getBitmapByPath(String filePath, BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bitmap = null;

        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    public static String getFvideoThumbnail(Context context, String path) {
        Log.d("ccy", "生成fvideo缩略图");
        File file = new File(path.trim());
        // Expects a dot in the file name; the part before the last dot names the thumbnail, e.g.
        // "/x/rec01.fvideo" gives "rec01.jpg" in the media folder.
        int end = file.getName().lastIndexOf(".");
        String name = file.getName().substring(0, end);
        String thumbnail = XUtils.getMediaPath(context) + File.separator + name + ".jpg";
        int ret = FunSDK.GetMediaThumbnail(path, thumbnail);
        // A return code of 0 from FunSDK means the thumbnail was written; any other value gives an
        // empty string.
        return ret == 0 ? thumbnail : "";
    }

    /**
     * 高斯模糊
     * <p>
     * 底层算法，render script
     *
     * @param context
     * @param src
     * @param radius
     * @return
     */
    private static Bitmap rsBlur(Context context, Bitmap src, int radius) {
        // RenderScript intrinsics need API 17, so older devices get the source back unblurred.
        if (Build.VERSION.SDK_INT < 17) {
            return src;
        }

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, src);
        /** render stript */
        // first, create allocation
        Allocation output = Allocation.createTyped(rs, input.getType());
        // second, create an intrinsic blur
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // third, assign blur radius, and input allocation
        blur.setInput(input);
        // 0 - 25
        blur.setRadius(radius);
        // forth, perform blue
        blur.forEach(output);
        // fifth, copy data into bitmap
        //把处理结果赋值给bitmap对象,完成输出
        output.copyTo(src);
        rs.destroy();
        return src;
    }

    /**
     * 将Bitmap写入文件
     *
     * @param bitmap
     * @param path
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap != null) {
            FileOutputStream fOut = null;
            File file = new File(path);
            // The path must contain a separator, otherwise the substring call throws; missing
            // parent folders are created first.
            String lastFile = path.substring(0, path.lastIndexOf(File.separator));
            File lastFolder = new File(lastFile);

            if (!lastFolder.exists()) {
                boolean is = lastFolder.mkdirs();
            }
            try {
                fOut = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                    fOut.flush();
                    fOut.close();
                }

                // Returns true once the stream opens, whatever compress reports; false for a null
                // bitmap or an I/O error.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();

                return false;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            }
        }

        return false;
    }

    /**
     * 将Bitmap写入文件
     *
     * @param bitmap
     * @param path
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        FileOutputStream fOut = null;
        File file = new File(path);

        try {
            // Passing false truncates any existing file; unlike the other overload, this one
            // creates no parent folders and expects a non-null bitmap.
            fOut = new FileOutputStream(file, false);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut)) {
                fOut.flush();
                fOut.close();
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param filePath
     * @param bitmap
     * @throws IOException
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality) throws IOException {
        if (bitmap != null) {
            // Parent folders are created as in saveBitmapToFile, so filePath needs at least one
            // separator.
            String lastFile = filePath.substring(0, filePath.lastIndexOf(File.separator));
            File lastFolder = new File(lastFile);
            if (!lastFolder.exists()) {
                boolean is = lastFolder.mkdirs();// 创建文件夹
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 把数据写入文件
            bos.flush();
            bos.close();
            // Only a non-null context triggers the media-scanner broadcast.
            if (context != null) scanPhoto(context, filePath);// 让系统相册更新
        }
    }

    /**
     * 缩放一个bitmap到 200，200的大小
     *
     * @param bitmap
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 200;
        int newHeight = 200;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so aspect ratio is not kept, e.g. 400x100 scales by 0.5
        // and 2.0.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Fits the longer side to maxSide and scales the other by the same factor, truncating; e.g.
     * 1000x500 with maxSide 200 gives 200x100.
     */
    public static int[] scaleImageSize(int[] srcSize, int maxSide) {
        int dstSize[] = new int[2];
        if (srcSize[0] > maxSide || srcSize[1] > maxSide) {
            double scale = (double) maxSide / Math.max(srcSize[0], srcSize[1]);
            dstSize[0] = (int) (srcSize[0] * scale);
            dstSize[1] = (int) (srcSize[1] * scale);
        } else {
            // When both sides already fit, the input array itself is returned, not a copy.
            dstSize = srcSize;
        }

        return dstSize;
    }

    /**
     * 让图库刷新
     *
     * @param context
     * @param filePath
     */
    private static void scanPhoto(Context context, String filePath) {
        // Broadcasting the scan intent with a file Uri lets the gallery index the new image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static void showImage(Activity activity, ImageView imageView, String srcPhoto) {
        try {
            String url;
            // Paths with these extensions are handed to Glide as they are; anything else is first
            // turned into a JPEG thumbnail, which may be an empty string if generation failed.
            if (srcPhoto.endsWith(".mp4") || srcPhoto.endsWith(".jpg") || srcPhoto.endsWith(".jpeg") || srcPhoto.endsWith(".bmp") || srcPhoto.endsWith(".png"))
                url = srcPhoto;
            else
                url = getFvideoThumbnail(imageView.getContext(), srcPhoto);

            // 默认加载图片显示
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.pic_bg)
                    .error(R.drawable.pic_bg);

            // With a null activity nothing is loaded and the view keeps its current image.
            if (activity != null) {
                // isDestroyed exists only from API 17, so older versions load without that check;
                // on newer ones a destroyed activity is skipped to avoid starting Glide on it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed())
                        Glide.with(activity).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(imageView);
                } else {
                    Glide.with(activity).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param bitmap
     * @param width
     * @param high
     * @return
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int high) {
        Bitmap resizeBmp = null;
        if (bitmap != null) {
            int bmpW = bitmap.getWidth();
            int bmpH = bitmap.getHeight();
            Matrix m = new Matrix();
            // Scales each axis independently to reach exactly width by high; a null bitmap returns
            // null.
            m.postScale(width / (float) bmpW, high / (float) bmpH);
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, m, true);
        }
        return resizeBmp;
    }
}
