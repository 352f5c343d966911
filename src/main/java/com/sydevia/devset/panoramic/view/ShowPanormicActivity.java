/*
 * Shows a stitched panorama built from the image paths passed in "imgList", lets the user flip the
 * stitching direction, and saves each composed result. The direction is stored under
 * "isPositiveSitching", defaulting to true. It is read when the screen starts and toggled on each
 * button press, so the view composes with the value that is stored. PanoramaView hands each
 * composed bitmap to onCreatePanorama, which writes it under a per-device file name and passes it
 * to MediaUtils. The preview button may open the live monitor and always closes this screen.
 */
package com.sydevia.devset.panoramic.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.PanoramaView;
import com.xm.csee.R;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.devset.panoramic.listener.ShowPanormicContract;
import com.sydevia.devset.panoramic.presenter.ShowPanoramicPresenter;
import com.sydevia.manager.TipManager;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class ShowPanormicActivity extends BaseActivity implements PanoramaView.OnPanoramaViewListener, ShowPanormicContract.ShowPanormicView{

    private PanoramaView panoramaView;
    private Button preview;
    private Button direction;

    private ShowPanoramicPresenter presenter;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_panoramic);
        panoramaView = (PanoramaView) findViewById(R.id.panoramaView);
        panoramaView.setOnPanormaViewListener(this);

        preview = (Button) findViewById(R.id.preview_btn);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCheckResult starts the monitor only when isTimeOut is true, and it finishes
                // this screen in both cases.
                TipManager.getInstance().checkAndShowFlowTip(GetCurDevId(), ShowPanormicActivity.this, new TipManager.OnCheckResultListener() {
                    @Override
                    public void onCheckResult(boolean isTimeOut, boolean isNeedShowTip) {
                        if (isTimeOut) {
                            Intent intent = new Intent(ShowPanormicActivity.this, MonitorActivity.class);
                            String[] devIds = DataCenter.getInstance().getDevIds();
                            // The shared device ids are passed only when there are exactly four of
                            // them; otherwise just the current device is sent, and device types
                            // follow the same rule.
                            if (devIds != null && devIds.length == 4) {
                                intent.putExtra("devIds", devIds);
                            } else {
                                intent.putExtra("devIds", new String[] {GetCurDevId()});
                            }

                            int[] devTypes = DataCenter.getInstance().getDevTypes();
                            if (devTypes != null && devTypes.length == 4) {
                                intent.putExtra("devTypes", devTypes);
                            } else {
                                intent.putExtra("devTypes", new int[] {DataCenter.getInstance().getDeviceType(GetCurDevId())});
                            }
                            intent.putExtra("fromActivity", ShowPanormicActivity.class.getSimpleName());
                            startActivity(intent);
                        }
                        finish();
                    }
                });
            }
        });

        direction = (Button) findViewById(R.id.direction_btn);
        direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read, the view composes with its opposite, and the opposite
                // is stored: stored true gives compose(false) and then stores false.
                boolean isPositiveSitching = (boolean) SPUtil.getInstance(ShowPanormicActivity.this).getSettingParam("isPositiveSitching", true);
                panoramaView.compose(!isPositiveSitching);
                SPUtil.getInstance(ShowPanormicActivity.this).setSettingParam("isPositiveSitching", !isPositiveSitching);
            }
        });

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Returning here skips creating the presenter, which is why the lifecycle methods below
        // check it for null.
        if (intent == null) {
            finish();
            return;
        } else {
            ArrayList<String> pathList = intent.getStringArrayListExtra("imgList");
            // If the list is missing, the view is left without images, but the presenter is still
            // created.
            if (pathList != null) {
                boolean isPositiveSitching = (boolean) SPUtil.getInstance(ShowPanormicActivity.this).getSettingParam("isPositiveSitching", true);
                panoramaView.setImagePath(pathList);
                panoramaView.compose(isPositiveSitching);
            }
        }

        presenter = new ShowPanoramicPresenter(this, this, GetCurDevId());
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void OnClicked(int nId) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onSeleted(int nSel) {

    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStopTrackingTouch() {

    }

    @Override
    public void onCreatePanorama(Bitmap bitmap) {
        // A null bitmap saves nothing.
        if (bitmap != null) {
            // The name is fixed per device, for example ABC_Panoramic.jpg in the temp photo
            // folder, and the old file is deleted first, so each compose replaces the last one.
            String path = BaseApplication.PATH_PHOTO_TEMP + File.separator + GetCurDevId() + "_Panoramic.jpg";
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteFile(path);
            }
            BitmapUtils.saveBitmapToFile(bitmap, path);

            MediaUtils.getInstance(this).saveImage(path);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is null when the screen closed for lack of an intent.
        if (presenter != null) {
            presenter.onConfigViewDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.onConfigViewStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.onConfigViewReStart();
        }
    }
}
