/*
 * Displays one local image file named in the Intent and offers one of two modes: a save button
 * that copies it into a per-device photo folder, or a bottom bar with share and delete. MyOnCreate
 * runs initView, initListener and then initData, because the listeners and initData use the views
 * found in initView. initData reads the Intent, sets oldPath and newPath, sizes the view and shows
 * the image. Save and image taps arrive through OnClicked. permissionGranted adds oldPath to the
 * phone album.
 */
package com.sydevia.activity.localset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.path.PathManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.media.image.XMVrImageView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.FileUpdate;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.xinterface.PermissionResultListener;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LocalImageShowActivity extends BasePermissionActivity {

    private LinearLayout mLlBottomFunc;
    private XMVrImageView displayImageView;
    /**
     * Path of the image on screen; it is the source for share, delete, save copy and album insert.
     */
    private String oldPath;
    /**
     * Save destination, derived in initData from oldPath.
     */
    private String newPath;
    private ProgressBar loading;
    /**
     * Read from the Intent only when the save button is shown, and required in that case.
     */
    private String devId;
    private XTitleBar mTitleBar;
    private ButtonCheck mBtnShare, mBtnDelete;
    /**
     * Created on the first successful display and reused afterwards.
     */
    private PhotoViewAttacher mAttacher;

    private void initData() {
        Intent intent = getIntent();
        // A missing Intent or a nonexistent image ends the activity before any view is filled.
        if (intent == null) {
            finish();
            return;
        }
        String imagePath = intent.getStringExtra("imagePath");
        if (!FileUtils.isFileExist(imagePath)) {
            finish();
            return;
        }
        // Makes sure the PATH_PHOTO folder exists; the result of mkdirs is not checked.
        File file = new File(BaseApplication.PATH_PHOTO);
        if (!file.exists()) {
            file.mkdirs();
        }
        // isShowSave defaults to true, and in that mode a missing devId closes the activity.
        boolean isShowSave = intent.getBooleanExtra("isShowSave", true);
        if (isShowSave) {
            devId = intent.getStringExtra("devId");
            if (devId == null) {
                finish();
                return;
            }
        }

        // The two modes exclude each other: either the save button or the bottom share/delete bar
        // is visible.
        findViewById(R.id.save_btn).setVisibility(isShowSave ? View.VISIBLE : View.GONE);
        mLlBottomFunc.setVisibility(isShowSave ? View.GONE : View.VISIBLE);
        oldPath = imagePath;
        // Swaps the push-download folder prefix for the device photo folder. If imagePath does not
        // contain that prefix, newPath equals oldPath, so a later save finds the file already
        // there and shows the already-saved tip.
        newPath = imagePath.replace(BaseApplication.PATH_PUSH_DOWNLOAD_PHOTO, BaseApplication.getPathPhoto(devId));
        loading.setVisibility(View.VISIBLE);
        // Makes the view square at screen width, for example 1080 px wide gives 1080 x 1080.
        ViewGroup.LayoutParams params = displayImageView.getLayoutParams();
        params.width = XUtils.getScreenWidth(this);
        params.height = params.width;
        displayImageView.setLayoutParams(params);
        showImageView(imagePath);
    }

    private void initListener() {
        mTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Requests write-storage access with no result listener, unlike the share button
                // below.
                checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        mBtnShare.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck view, boolean isChecked) {
                checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), new PermissionResultListener() {
                    @Override
                    public void permissionResult(Permission permission) {
                        // Shares only when a permission object arrives and it is granted; null or
                        // denied does nothing.
                        if (permission == null || !permission.granted) return;
                        ShareToPlatform.getInstance(LocalImageShowActivity.this).sharePicture(oldPath);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return false;
            }
        });
        mBtnDelete.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck view, boolean isChecked) {
                XMPromptDlg.onShow(LocalImageShowActivity.this, FunSDK.TS("Be_Sure_To_Delete"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms; the result of deleteFile is not
                        // checked, and the activity closes either way.
                        FileUtils.deleteFile(oldPath);
                        finish();
                    }
                }, null);
                return false;
            }
        });
        // The activity itself is the click listener, so taps on the image and the save button
        // reach OnClicked with their view ids.
        displayImageView.setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    private void initView() {
        mLlBottomFunc = (LinearLayout) findViewById(R.id.ll_bottom);
        displayImageView = (XMVrImageView) findViewById(R.id.iv_image);
        loading = (ProgressBar) findViewById(R.id.pb_qrcode);

        mTitleBar = findViewById(R.id.local_image_title);
        mBtnShare = findViewById(R.id.btn_share);
        mBtnDelete = findViewById(R.id.btn_delete);
    }

    private boolean showImageView(String imagePath) {
        // Returns false and leaves the spinner visible when the path is empty or the file is gone.
        if (XUtils.notEmpty(imagePath) && new File(imagePath).exists()) {
            loading.setVisibility(View.GONE);
            displayImageView.setImagePath(imagePath);
            displayImageView.setHasGestureOperate(true);
            if (mAttacher == null) {
                mAttacher = new PhotoViewAttacher(displayImageView.getGeneralImageView());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void MyOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_local_image_view);
        initView();
        initListener();
        initData();
    }

    @Override
    public void OnClicked(int i) {
        if (i == R.id.save_btn) {
            // An existing destination is never overwritten; the user only gets the already-saved
            // tip.
            if (FileUtils.isFileExist(newPath)) {
                ToastUtils.showShort(this, FunSDK.TS("TR_Pic_Has_Been_Saved_Tip"));
            } else {
                if (FileUtils.copyFile(oldPath, newPath)) {
                    ToastUtils.showShort(this, getString(R.string.common_save_success));
                    // After a successful copy, FileUpdate is told about newPath, and then the
                    // viewer closes.
                    FileUpdate.getInstance().onUpdateImageFile(0 ,newPath);
                    finish();
                } else {
                    ToastUtils.showShort(this, FunSDK.TS("Save_Failed"));
                }
            }
        } else if (i == R.id.iv_image) {
            // A tap on the image calls closeFishCtrl on the image view.
            displayImageView.closeFishCtrl();
        }
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean granted, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {
        // Inserts oldPath into the system album through PathManager, and confirms only when a
        // non-empty string comes back.
        String photo = PathManager.insetImage(this, oldPath);
        if (!StringUtils.isStringNULL(photo)) {
            XMPromptDlg.onShow(this, FunSDK.TS("TR_Save_File_To_Phone_Album"), null);
        }
    }
}
