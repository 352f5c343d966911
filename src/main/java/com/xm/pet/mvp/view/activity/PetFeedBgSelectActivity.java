/*
 * Lets the user choose the pet feeder background from a grid, the photo album or the camera. The
 * grid starts with the bundled entry; the presenter then appends the device type's pictures
 * through getDeviceTypePicSuccess. Album and camera results are written to a new JPEG file in app
 * storage, and the file's path is stored. Every successful choice passes through saveBg, which
 * writes the preference under the prefix plus the device id, sets RESULT_OK with no data and
 * closes the page.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.BgResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.xm.pet.R;
import com.xm.pet.adapter.PetBgSelectAdapter;
import com.xm.pet.databinding.ActivityPetFeedSelectBgBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the background of the pet feeder home page: one of the device type's pictures, a picture
 * from the album or a new photo. The choice is kept per device under KEY_PET_FEED_BG and the page
 * finishes with RESULT_OK.
 */
public class PetFeedBgSelectActivity extends BaseActivity<ActivityPetFeedSelectBgBinding, PetPresenter> implements PetContract.View, View.OnClickListener {
    /**
     * Used both as the preference key prefix, followed by the device id, and as the start of saved
     * picture file names.
     */
    public static final String KEY_PET_FEED_BG = "PET_FEED_BG_";
    /**
     * The url that stands for the picture bundled with the app.
     */
    public static final String BUNDLED_BG = "1";
    /**
     * Request codes that tell album and camera results apart in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private PetBgSelectAdapter bgSelectAdapter;

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_select_bg);
    }

    @Override
    public void initView() {
        bgSelectAdapter = new PetBgSelectAdapter();
        // Any grid item, including the bundled entry, saves its url and closes the page.
        bgSelectAdapter.setOnItemClickListener((adapter, view, position) -> saveBg(bgSelectAdapter.getData().get(position).getUrl()));
        // Three columns per row.
        binding.ryBgList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.ryBgList.setAdapter(bgSelectAdapter);
        binding.ivAlbum.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bundled entry is added first, so it always stays at position 0 when server pictures
        // are appended.
        List<BgResp> bgList = new ArrayList<>();
        BgResp bundledBg = new BgResp();
        bundledBg.setUrl(BUNDLED_BG);
        bgList.add(bundledBg);
        bgSelectAdapter.setList(bgList);
        if (mPresenter != null) {
            // Results are appended in getDeviceTypePicSuccess.
            mPresenter.getDeviceTypePic();
        }
    }

    @Override
    public void getDeviceTypePicSuccess(List<BgResp> res) {
        // A null answer leaves only the bundled entry in the grid.
        if (res != null) {
            bgSelectAdapter.addData(res);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_album) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        } else if (v.getId() == R.id.iv_camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, and the page stays open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // The name is the prefix, the device id, "_", the current milliseconds and ".jpg", so
            // each pick writes a new file instead of overwriting an older one.
            File file = new File(getFilesDir(), KEY_PET_FEED_BG + mPresenter.getDevId() + "_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 FileOutputStream out = new FileOutputStream(file)) {
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                // The path is saved only after the full copy; on any exception a toast shows and
                // the page stays open.
                saveBg(file.getAbsolutePath());
            } catch (Exception e) {
                ToastUtils.showShort(this, R.string.common_unknown_error);
            }
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output uri the camera gives back the photo as a bitmap; it is kept in a file.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File file = new File(getFilesDir(), KEY_PET_FEED_BG + mPresenter.getDevId() + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes the bitmap as JPEG at quality 90 before saving the path.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                saveBg(file.getAbsolutePath());
            } catch (Exception e) {
                ToastUtils.showShort(this, R.string.common_unknown_error);
            }
        }
    }

    private void saveBg(String url) {
        // Replaces any earlier choice for this device; the result intent carries no data, so the
        // choice exists only in this preference.
        JLinkSPUtil.putString(KEY_PET_FEED_BG + mPresenter.getDevId(), url);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(this, message);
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a PetModule bound to this view and injects the
        // presenter.
        DaggerPetComponent.builder().appComponent(appComponent).petModule(new PetModule(this)).build().inject(this);
    }
}
