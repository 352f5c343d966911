/*
 * Opens the system share chooser for a picture, several pictures, a video or plain text, using one
 * Context held by a lazily created singleton. Each file-sharing method turns paths into URIs
 * suited to the running Android version. On API 24 and above it first registers the file in
 * MediaStore and falls back to a FileProvider URI; below that it uses a plain file URI. Every
 * method wraps its intent in a chooser titled through FunSDK.TS and starts it with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.sydevia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.manager.path.PathManager;
import com.mobile.utils.XUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShareToPlatform {

    private static ShareToPlatform mInstance;
    private Context mContext;
    private String filepath;

    private ShareToPlatform(Context ctx){
        this.mContext = ctx;
    }

    /**
     * The Context from the first call is kept for the life of the process; later calls return the
     * same instance and ignore their argument, so passing the application context avoids holding
     * an Activity.
     */
    public static ShareToPlatform getInstance(Context ctx){
        if(mInstance == null){
            mInstance = new ShareToPlatform(ctx);
        }
        return mInstance;
    }

    public void sharePicture(String filepath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if(filepath != null){
            try {
                File file = new File(filepath);
                // A path that does not name an existing regular file leaves the intent without a
                // type or stream, so only the subject is shared.
                if(file.exists() && file.isFile()){
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            // insertImage adds the image to MediaStore and returns its content URI
                            // string, or null on failure, which is turned into the FileProvider
                            // fallback below.
                            String inserted = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            if (inserted == null) {
                                throw new FileNotFoundException(file.getAbsolutePath());
                            }
                            uri = Uri.parse(inserted);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // The fallback authority is the package name plus ".fileProvider",
                            // which must match the FileProvider declared for this app.
                            uri =  FileProvider.getUriForFile(mContext, XUtils.getPackageName(mContext) + ".fileProvider", file);
                        }

                    } else {
                        uri = Uri.fromFile(file);
                    }
                    shareIntent.setType("image/*");//设置分享内容的类型
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            shareIntent.setType("text/plain");
        }
        //创建分享的Dialog
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share_soft");
        // NEW_TASK is needed because mContext may be a non-Activity context such as the
        // application context.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent = Intent.createChooser(shareIntent, FunSDK.TS("choose_share_type"));
        mContext.startActivity(shareIntent);
    }

    public void sharePictures(List<String> filePathNames) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // A null list shares plain text; otherwise each existing file contributes one URI and
        // missing paths are skipped, so the stream list may be empty.
        if(filePathNames != null){
            shareIntent.setType("image/*");
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            for (String filePathName : filePathNames) {
                File file = new File(filePathName);
                Uri uri = null;
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            String inserted = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            if (inserted == null) {
                                throw new FileNotFoundException(file.getAbsolutePath());
                            }
                            uri = Uri.parse(inserted);
                        }  catch (FileNotFoundException e) {
                            e.printStackTrace();
                            uri = FileProvider.getUriForFile(mContext, XUtils.getPackageName(mContext) + ".fileProvider", file);
                            // The read-grant flag is added only on the FileProvider fallback; URIs
                            // returned by insertImage don't get it.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //设置共享文件读权限
                        }

                    } else {
                        uri = Uri.fromFile(file);
                    }
                    uris.add(uri);
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }else{
            shareIntent.setType("text/plain");
        }
        //创建分享的Dialog
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, FunSDK.TS("share_soft"));
        // addFlags, not setFlags, keeps the read-grant flag that the loop may have added.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent = Intent.createChooser(shareIntent, FunSDK.TS("choose_share_type"));
        mContext.startActivity(shareIntent);
    }

    //分享视频
    public void shareVideo(String videofile){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if(videofile != null){
            // Files ending in ".fvideo" are refused with a toast and no chooser is shown.
            if(videofile.endsWith(".fvideo")){
                ToastUtils.showLong(mContext, FunSDK.TS("type_not_support_share"));
                return;
            }
            // Exceptions inside are printed and the chooser still opens, without a stream if the
            // URI step failed.
            try {
                Uri uri = null;
                File file = new File(videofile);
                if(file.exists() && file.isFile()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues values = new ContentValues();
                        // Below Android 10 a MediaStore video row pointing at the file's absolute
                        // path is inserted; from 10 on, PathManager.insetVideo supplies the URI
                        // string instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Android 10 以下使用绝对路径的方式
                            values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
                            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/*");
                            uri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            // 当前 Android 版本大于等于 Q
                            // 对于 Android 10 及以上的版本
                            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                            uri = Uri.parse(PathManager.insetVideo(mContext, videofile));
                        }
                        // A null insert result falls back to the FileProvider URI.
                        if (uri == null) {
                            uri = FileProvider.getUriForFile(mContext, XUtils.getPackageName(mContext) + ".fileProvider", file);
                        }
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    shareIntent.setType("video/*");//设置分享内容的类型
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            shareIntent.setType("text/plain");
        }
        //创建分享的Dialog
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, FunSDK.TS("share_soft"));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent = Intent.createChooser(shareIntent, FunSDK.TS("choose_share_type"));
        mContext.startActivity(shareIntent);
    }

    /**
     * Shares msg as plain text with the localized subject; no file is involved.
     */
    public void shareWeb1(String msg) {
        String shareSoft = FunSDK.TS("share_soft");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSoft);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent = Intent.createChooser(intent, FunSDK.TS("choose_share_type"));
        this.mContext.startActivity(intent);
    }
}
