/*
 * Shows one device picture, passed in as the "fileData" extra, and lets the user save it to the
 * photo folder. Both paths use the same name: oldPath in the temporary capture folder and newPath
 * in the photo folder. If neither file exists, the picture is downloaded to oldPath and the save
 * button stays disabled. OnFunSDKResult then shows it once the download finishes. Saving writes a
 * resized copy or a plain copy to newPath, notifies FileUpdate and closes the screen.
 */
package com.sydevia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.media.image.XMVrImageView;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.FileUpdate;
import com.sydevia.utils.FileUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DeviceMediaViewActivity extends BaseActivity {

    private XMVrImageView image;
    private XTitleBar mTitleBar;
    private TextView mPhotoDescribe;
    private H264_DVR_FILE_DATA mInfo;
    private ProgressBar loading;
    private PhotoViewAttacher mAttacher;
    /**
     * oldPath is the download target in the temporary capture folder; newPath is the saved copy in
     * the photo folder.
     */
    private String oldPath, newPath;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_media_view);
        mInfo = (H264_DVR_FILE_DATA) getIntent().getSerializableExtra("fileData");
        // Without a file record there is nothing to show or download, so the screen closes before
        // any view is set up.
        if (mInfo == null) {
            finish();
            return;
        }
        image = (XMVrImageView) findViewById(R.id.iv_qrcode);
        loading = (ProgressBar) findViewById(R.id.pb_qrcode);
        mTitleBar = findViewById(R.id.device_media_title);
        mTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mPhotoDescribe = (TextView) findViewById(R.id.photo_describe);

        // The photo folder is created up front so the later copy or bitmap write to newPath has a
        // directory to go into.
        File file = new File(BaseApplication.PATH_PHOTO);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = DataUtils.getDownloadFileNameByData(mInfo, 1, false);
        mPhotoDescribe.setText(name + FunSDK.TS("Size") + mInfo.st_1_size + FunSDK.TS("KB"));
        oldPath = BaseApplication.PATH_CAPTURE_TEMP + File.separator + name;
        newPath = BaseApplication.PATH_PHOTO + File.separator + name;
        loading.setVisibility(View.VISIBLE);
        // The temporary copy is tried before the saved copy. Only if both are missing is the
        // download started, and saving is disabled until it completes.
        if (!onShowImageView(oldPath) && !onShowImageView(newPath)) {
            FunSDK.DevDowonLoadByFile(GetId(), GetCurDevId(), G.ObjToBytes(mInfo), oldPath, 0);
            findViewById(R.id.save_btn).setEnabled(false);
        } else {
            findViewById(R.id.save_btn).setEnabled(true);
        }
        image.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        // The image view is made square, as wide and as tall as the screen.
        LayoutParams params = image.getLayoutParams();
        params.width = XUtils.getScreenWidth(this);
        params.height = params.width;
        image.setLayoutParams(params);
    }

    /**
     * Returns true only if the file at path exists. It then hides the spinner, loads the image
     * with gestures enabled and creates the zoom attacher once.
     */
    private boolean onShowImageView(String path){
        if (XUtils.notEmpty(path) && new File(path).exists()) {
            loading.setVisibility(View.GONE);
            image.setImagePath(path);
            image.setHasGestureOperate(true);
            if (mAttacher == null) {
                mAttacher = new PhotoViewAttacher(image.getGeneralImageView());
            }
            return true;
        }
        return false;
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.save_btn) {
            // For devices that DataCenter marks for resizing, the downloaded file is decoded to
            // fit 2880 by 1616 before saving; otherwise it is copied byte for byte.
            if(DataCenter.getInstance().needChangeImageSize(this, GetCurDevId())){
                Bitmap bitmap = XUtils.dealBitmapAdaptationSize(oldPath, 2880, 1616);
                // If decoding gives no bitmap, no message is shown and the screen stays open.
                if (bitmap != null) {
                    if (BitmapUtils.saveBitmapToFile(bitmap, newPath)) {
                        ToastUtils.showShort(this, getString(R.string.common_save_success));
                        FileUpdate.getInstance().onUpdateImageFile(0, newPath);
                        finish();
                    } else {
                        ToastUtils.showShort(this, R.string.settings_save_failed);
                    }
                }
            }else{
                if (FileUtils.copyFile(oldPath, newPath)) {
                    ToastUtils.showShort(this, getString(R.string.common_save_success));
                    FileUpdate.getInstance().onUpdateImageFile(0, newPath);
                    finish();
                } else {
                    ToastUtils.showShort(this, R.string.settings_save_failed);
                }
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent eventContent) {
        // Any negative result shows the error and disables saving, since no usable file can be
        // assumed.
        if (message.arg1 < 0) {
            ErrorManager.Instance().ShowError(message.what, message.arg1, eventContent.str, true);
            findViewById(R.id.save_btn).setEnabled(false);
            return 0;
        }
        switch (message.what) {
            case 5116: { // download in progress
                loading.setVisibility(View.VISIBLE);
                break;
            }
            case 5117: { // download finished
                // Finishing the download without a readable file at oldPath deletes whatever is
                // there and closes the screen.
                if (onShowImageView(oldPath)) {
                    findViewById(R.id.save_btn).setEnabled(true);
                } else {
                    FileUtils.deleteFile(oldPath);
                    ToastUtils.showShort(this, FunSDK.TS("download_failure"));
                    finish();
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }
}
