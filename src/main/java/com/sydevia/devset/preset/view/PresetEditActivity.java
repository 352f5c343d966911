/*
 * Lets the user edit one preset: it reads a PresetBean, a smart type and a name-support flag from
 * the launching Intent, then shows the preset's name, a thumbnail and, when the smart type is not
 * negative, a list of sensors it can link to. The presenter that handles saving and deleting is
 * chosen from the smart type. Name, image and sensor-link edits change the bean in place, and
 * nothing reaches the presenter until the title bar's right action calls updatePreset or the
 * delete dialog is confirmed. The presenter answers through onUpdatePreset, onDeletedPreset and
 * onLoadSensors, and the first two send the outcome back to the caller as an activity result and
 * finish.
 */
package com.sydevia.devset.preset.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.mobile.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.preset.Adapter.SensorRecycAdapter;
import com.sydevia.devset.preset.listener.PresetEditContract;
import com.sydevia.devset.preset.presenter.DoorlockPresenterAdapter;
import com.sydevia.devset.preset.presenter.PresetEditPresenter;
import com.sydevia.dialog.ModifyNameDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.LocalAlbumHelper;
import com.sydevia.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PresetEditActivity extends BaseActivity implements PresetEditContract.IPresetEditView {

    /**
     * Request code that actionStart uses, so the caller can match this screen's result in its own
     * onActivityResult.
     */
    public final static int ACT_REQUEST = 240;

    /**
     * The caller gets 241 with the removed id under DELETE_PRESET_ID, or 242 with the edited bean
     * under UPDATE_PRESET_BEAN; leaving by the back arrow sets neither.
     */
    public static final int RESULT_DELETE_PRESET = 241;
    public static final int RESULT_UPDATE_PRESET = 242;
    public static final String DELETE_PRESET_ID = "DELETE_PRESET_ID";
    public static final String UPDATE_PRESET_BEAN = "UPDATE_PRESET_BEAN";

    private static final String PRESET_BEAN = "PRESET_BEAN";
    private static final String SUPPORT_SET_NAME = "SUPPORT_SET_NAME";
    private PresetEditContract.IPresetEditPresenter mPresenter;
    /**
     * Working copy of the preset; the dialogs, the image picker and the sensor list all write into
     * it directly before it is saved.
     */
    private PresetBean presetBean;
    private int smartType;

    private boolean supportSetName;
    private DisplayImageOptions options;
    private String newImgPath;
    private ModifyNameDlg modifyNameDlg;
    /**
     * Request code for the album picker; onActivityResult acts only on this code with RESULT_OK.
     */
    private final static int CHOOSE_PHOTO = 244;
    private final static int PERMISSION_MODIFY_IMG = 243;

    XTitleBar xTitle;
    ListSelectItem presetName, presetImg, presetLink;
    RecyclerView sensorRecyc;
    Button delete;
    /**
     * True only between onResume and onPause, and reported to the presenter through isActive().
     */
    private boolean isActive;

    /**
     * The smart type travels under the literal key "SMART_TYPE", which MyOnCreate reads back with
     * a default of -1.
     */
    public static void actionStart(Activity activity, PresetBean bean, int smartType, boolean supportSetName) {
        Intent intent = new Intent(activity, PresetEditActivity.class);
        intent.putExtra(PRESET_BEAN, bean);
        intent.putExtra("SMART_TYPE", smartType);
        intent.putExtra(SUPPORT_SET_NAME, supportSetName);
        activity.startActivityForResult(intent, ACT_REQUEST);
    }

    /**
     * An empty entry keeps the current name, and longer names are cut to 16 characters, so a
     * 20-character entry keeps its first 16.
     */
    private String checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = presetBean.name;
        }
        if (name.length() > 16) {
            name = name.substring(0, 16);
        }
        return name;
    }

    /**
     * Builds the file name from a 14-digit yyyyMMddHHmmss stamp followed by the current epoch
     * milliseconds, giving a .jpg path inside the device temp folder.
     */
    private String generateImgPathName() {
        String folder = BaseApplication.PATH_DEVICE_TEMP;
        String timeStampFormat = "yyyyMMddHHmmss";
        String timeStamp = new SimpleDateFormat(timeStampFormat).format(new Date());
        String filename = timeStamp + System.currentTimeMillis();
        return folder + File.separator + filename + ".jpg";
    }


    /**
     * Both image loads share these options, so a missing or unreadable image shows the monitor_bg
     * drawable.
     */
    private void initImageLoader() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.monitor_bg)
                .showImageOnFail(R.drawable.monitor_bg)
                .build();

    }

    private void initView() {
        xTitle = findViewById(R.id.xtb_edit_preset);
        presetName = findViewById(R.id.lsi_preset_name);
        presetImg = findViewById(R.id.lsi_preset_img);
        presetLink = findViewById(R.id.lsi_preset_link);
        sensorRecyc = findViewById(R.id.rv_sensors);
        delete = findViewById(R.id.delete_preset);

        // The row clicks are routed to OnClicked, which compares the view id.
        presetName.setOnClickListener(this);
        presetImg.setOnClickListener(this);
        presetLink.setOnClickListener(this);
        delete.setOnClickListener(this);

        xTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });


        xTitle.setRightTvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Saving hands the edited bean to the presenter; the activity only finishes once
                // the presenter calls onUpdatePreset back with a non-null bean.
                mPresenter.updatePreset(presetBean, supportSetName);
            }
        });

        // The name row appears only when the launcher passes supportSetName; otherwise it keeps
        // whatever visibility the layout gives it.
        if (supportSetName) {
            presetName.setVisibility(View.VISIBLE);
        }

        xTitle.setTitleText(presetBean.name);
        presetName.setRightText(presetBean.name);

        presetImg.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem v, View view) {
                modifyPresetImg();
            }
        });


        presetLink.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem v, View view) {
                toggleSensorList();
            }
        });

        setThumbnail(presetBean.imgPath);


    }

    private void openLocalAlbum() {
        LocalAlbumHelper.openLocalAlbum(this, CHOOSE_PHOTO);
    }

    /**
     * Any file already at the path is deleted first, then the bitmap is written as a JPEG at
     * quality 60. IO errors are only printed, and setThumbnail checks that the file exists before
     * it uses it.
     */
    private void saveBitmap(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the new path at once, but the scaled copy is written only when the asynchronous load
     * completes, so the file may not exist yet when the caller receives the path.
     */
    private String saveImagePathToXMCSee(String imagePath) {
        String newImgPath = generateImgPathName();

        // Decodes the picked image at a 160x90 dp target, a 16:9 size, before saving it as the
        // preset image.
        ImageLoader.getInstance().loadImage(ImageDownloader.Scheme.FILE.wrap(imagePath),
                new ImageSize(ViewUtils.dp2px(this, 160),
                        ViewUtils.dp2px(this, 90)), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        saveBitmap(loadedImage, newImgPath);
                        setThumbnail(newImgPath);
                        // The bean points to the new file only after it has been written, so
                        // saving before the load finishes keeps the old image path.
                        presetBean.imgPath = newImgPath;
                    }
                });

        return newImgPath;
    }

    private void setThumbnail(String filePath) {
        String uri;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            uri = ImageDownloader.Scheme.FILE.wrap(filePath);
        } else {
            uri = "drawable://" + R.drawable.monitor_bg;
        }
        // Loaded at 48x27 dp, the same 16:9 ratio as the saved copy.
        ImageLoader.getInstance().loadImage(uri,
                new ImageSize(ViewUtils.dp2px(this, 48),
                        ViewUtils.dp2px(this, 27)), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null) {
                            presetImg.setRightImage(loadedImage);
                        }
                    }
                });
    }

    /**
     * smartType picks the presenter: 1 uses DoorlockPresenterAdapter and any other value uses
     * PresetEditPresenter. The default is -1 when the extra is missing.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_preset);
        presetBean = (PresetBean) getIntent().getSerializableExtra(PRESET_BEAN);
        smartType = getIntent().getIntExtra("SMART_TYPE", -1);
        supportSetName = getIntent().getBooleanExtra(SUPPORT_SET_NAME, false);

        // Every value sets mPresenter, because the title-bar save, delete, lifecycle and
        // onDestroy calls all dereference it.
        if (smartType == 1){
            mPresenter = new DoorlockPresenterAdapter(this, this, GetCurDevId());
        }else {
            mPresenter = new PresetEditPresenter(this, this, GetCurDevId());
        }
        // The options must exist before initView, because initView ends by calling setThumbnail,
        // which uses them.
        initImageLoader();
        initView();

        // Both smart types 0 and 1 show the link row and load sensors; the default of -1 leaves
        // them in their layout state and skips the load.
        if (smartType >= 0) {
            presetLink.setVisibility(View.VISIBLE);
            sensorRecyc.setVisibility(View.VISIBLE);
            mPresenter.loadSensorDev();
        }

    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.lsi_preset_name) {
            editName();
        } else if (id == R.id.lsi_preset_img) {
            modifyPresetImg();
        } else if (id == R.id.lsi_preset_link) {
            toggleSensorList();
        } else if (id == R.id.delete_preset) {
            deletePreset();
        }
    }



    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * The presenter is asked to remove the preset only when the confirm button of the prompt is
     * pressed.
     */
    public void deletePreset() {
        XMPromptDlg.onShow(PresetEditActivity.this, FunSDK.TS("make_sure_delet_preset"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removePreset(presetBean.presetId);
            }
        }, null);
    }

    public void editName() {
        String oldName = presetBean.name;
        // The dialog title joins two translated strings, the word for modify and the word for
        // preset name.
        modifyNameDlg = new ModifyNameDlg(this, oldName, "" + FunSDK.TS("general_modify") + FunSDK.TS("preset_name"));
        modifyNameDlg.setDevNameListener(new ModifyNameDlg.OnSetDevNameListener() {
            @Override
            public void onSetDevName(String newDevName) {
                // The name is checked before it changes the bean, title and row, so an empty
                // result falls back to the existing name.
                String checkName = checkName(newDevName);
                presetBean.name = checkName;
                xTitle.setTitleText(presetBean.name);
                presetName.setRightText(presetBean.name);
            }
        });
        modifyNameDlg.show();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    public void modifyPresetImg() {
        openLocalAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            String imgPath = LocalAlbumHelper.handleImage(this, data);
            if (imgPath != null) {
                newImgPath = saveImagePathToXMCSee(imgPath);
            }
        }
    }

    @Override
    public boolean onDeletedPreset(int presetId) {
        if (presetId <= 0) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(DELETE_PRESET_ID, presetId);
        setResult(RESULT_DELETE_PRESET, intent);
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFailed() {
        ToastUtils.showLong(this, FunSDK.TS("operator_failed"));
    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent, String failMessage) {

    }

    /**
     * Sensors come back from the presenter; a null list leaves the view unchanged but still
     * returns true.
     */
    @Override
    public boolean onLoadSensors(List<SensorDevCfgList> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Only the first row of each sensor's PtzLink is checked: its first cell must be
                // "Preset" and its second must equal this preset's id. If several sensors match,
                // the last one in the list becomes the linked sensor.
                Object[][] PtzLink = data.get(i).ConsSensorAlarm.EventHandler.PtzLink;
                if (PtzLink[0][0].equals("Preset") && PtzLink[0][1].equals(presetBean.presetId)) {
                    presetBean.linkedSensor = data.get(i).DevID;
                }
            }

            SensorRecycAdapter apt = new SensorRecycAdapter(this, presetBean, data);
            apt.setOnSensorClickListener(new SensorRecycAdapter.OnSensorClickListener() {
                @Override
                public void onClick(int position, SensorDevCfgList sensor) {
                    // Tapping the linked sensor clears the link to an empty string, and tapping
                    // any other sensor moves the link to it, so at most one sensor is linked at a
                    // time.
                    if (presetBean.linkedSensor.equals(sensor.DevID)) {
                        presetBean.linkedSensor = "";
                    } else {
                        presetBean.linkedSensor = sensor.DevID;
                    }
                    // The whole list is redrawn because the adapter shares presetBean and reads
                    // the link from it.
                    apt.notifyDataSetChanged();
                }
            });
            sensorRecyc.setLayoutManager(new LinearLayoutManager(this));
            sensorRecyc.setAdapter(apt);
        }
        return true;
    }

    @Override
    public void onLoadTours(PTZTourBean tourBean) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.onResume(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        mPresenter.onResume(this);
    }

    @Override
    public void onTourDeleted(int tourId) {

    }

    @Override
    public boolean onUpdatePreset(PresetBean updateBean) {
        if (updateBean == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(UPDATE_PRESET_BEAN, updateBean);
        setResult(RESULT_UPDATE_PRESET, intent);
        finish();
        return true;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showLoading(boolean isCanceled, String msg) {
        showLoadingDialogWithContent(msg);
        setLoadingDialogCancelable(isCanceled);
    }

    /**
     * Does nothing when smartType is negative, because the link row and the list are not used
     * then.
     */
    public void toggleSensorList() {
        if (smartType >= 0) {
            // right image state: 1 = collapsed, 0 = expanded
            if (sensorRecyc.getVisibility() == View.VISIBLE) {
                sensorRecyc.setVisibility(View.GONE);
                presetLink.setRightImage(1);
            } else {
                sensorRecyc.setVisibility(View.VISIBLE);
                presetLink.setRightImage(0);
            }
        }
    }
}
