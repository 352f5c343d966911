/*
 * Lets the user pick other scenes to copy into a scene being edited. initView reads the existing
 * actions, the edited scene and a mode flag from the Intent, shows the loading dialog and asks
 * ScencePresenter for the scene list. The presenter answers through getSenseList, which queues
 * missing icons for download, pre-selects scenes already referenced by an action and fills
 * CopySceneAdapter. Taps toggle selection, and save() posts the selected scenes on EventBus and
 * closes the screen. Icon downloads come back through downloadPicFromNet, which redraws the list.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.constant.SceneConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.ActionResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.xm.module_sence.di.adapter.CopySceneAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityCopySceneBinding;

/**
 * Function:复制场景
 */
public class CopySceneActivity extends BaseActivity<ActivityCopySceneBinding, ScencePresenter> implements ScenceContract.View {


    /**
     * Packs the launch extras. item must be an ArrayList of ActionResp, because initView casts it
     * to that type and copies all its entries. sceneResp is the scene being edited, and it is left
     * out of the copy list.
     */
    public static void start(Context context, Serializable item, SceneResp sceneResp, boolean isMode) {
        Intent intent = new Intent(context, CopySceneActivity.class);
        intent.putExtra("serializable", item);
        intent.putExtra("sceneResp", sceneResp);
        intent.putExtra("isMode", isMode);
        context.startActivity(intent);
    }

    /**
     * Actions already in the edited scene. getSenseList pre-selects each scene whose id equals one
     * of their action ref ids.
     */
    private ArrayList<ActionResp> sceneActionResps = new ArrayList<>();
    private CopySceneAdapter copySceneAdapter;
    private SceneResp editSceneResp;
    private boolean isMode;
    @Override
    public String useTitle() {
        return getString(R.string.scene_add_copy_scene_title);
    }

    @Override
    public void initView() {
        ArrayList<ActionResp> serializable = (ArrayList<ActionResp>) getIntent().getSerializableExtra("serializable");
        sceneActionResps.addAll(serializable);
        editSceneResp = (SceneResp) getIntent().getSerializableExtra("sceneResp");
        isMode = getIntent().getBooleanExtra("isMode", false);
        showLoading();
        // The answer arrives in getSenseList, which adds the returned scenes to copySceneAdapter.
        mPresenter.getSenseList(HomeConstant.GROUPID, 0);
        copySceneAdapter = new CopySceneAdapter();
        binding.ryCopyList.setAdapter(copySceneAdapter);
        copySceneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only scenes whose invalid type is NORMAL or CONDITION_UNAVAILABLE toggle their
                // selection; taps on any other type are ignored.
                if (copySceneAdapter.getData().get(position).getInvalid() == SceneConstant.SceneUnavailableType.NORMAL.getType()
                        || copySceneAdapter.getData().get(position).getInvalid() == SceneConstant.SceneUnavailableType.CONDITION_UNAVAILABLE.getType()) {
                    copySceneAdapter.changeSelect(position);
                    // Redraws the whole list so the changed check mark shows.
                    copySceneAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void updateScene() {
        ToastUtils.showShort(CopySceneActivity.this, getString(R.string.scene_edit_update_success));
        finish();
    }

    @Override
    public void save() {
        // Collects, in adapter order, every scene whose select flag is set, including those
        // pre-selected in getSenseList. The list is posted even when it is empty.
        List<SceneResp> list = new ArrayList<>();
        for (SceneResp sceneResp : copySceneAdapter.getData()) {
            if (sceneResp.isSelect()) {
                list.add(sceneResp);
            }
        }
        // Listeners receive the list under message code 3145730, and then the screen closes.
        EventBus.getDefault().post(new MessageWrap(3145730, list));
        finish();
    }

    /**
     * 检查并下载显示图片
     */
    public void checkIfNeedDownloadToShowIcon(String value, String iconId, String iconColor) {
        // White icons are cached as iconId plus ".svg", and any other color as iconId plus
        // "ThemeColor.svg", under the svg folder of the external app data path. The color check
        // ignores case, so "#FFFFFF" also gets the plain name.
        String picPathName;//缓存路径
        File file1;
        if (StringUtils.contrastIgnoreCase(iconColor, "#ffffff")) {
            picPathName = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + ".svg";
        } else {
            picPathName = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + "ThemeColor.svg";
        }
        file1 = new File(picPathName);
        // A download is requested only when the cache file is missing and a presenter is attached.
        // Otherwise nothing is requested and no download callback follows.
        if (!file1.exists()) {
            if (mPresenter != null) {
                ((ScencePresenter) mPresenter).downloadPic(value, iconId, iconColor);
            }
        }
    }

    @Override
    public void getSenseList(List<SceneResp> list) {
        // An empty list skips icons, pre-selection and hiding the empty views, so the empty state
        // stays on screen and the adapter gets nothing.
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIconId() != null && list.get(i).getIconValue() != null) {
                    // White is always passed here, so the plain .svg path set on the next line
                    // matches the file just checked or requested. The path is set even before that
                    // file exists.
                    checkIfNeedDownloadToShowIcon(list.get(i).getIconValue(), list.get(i).getIconId(), "#ffffff");
                    list.get(i).setLocalPath(PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + list.get(i).getIconId() + ".svg");
                }
            }
            // For each action, only the first scene whose id equals its ref id is marked. For
            // example, actions referring to B and D in the list A, B, C, D select B and D.
            if (sceneActionResps.size() > 0) {
                for (int i = 0; i < sceneActionResps.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSceneId().equals(sceneActionResps.get(i).getActionRefId())) {
                            list.get(j).setSelect(true);
                            break;
                        }
                    }
                }
            }
            binding.ivEmpty.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.GONE);
        }
        for (SceneResp response : list) {
            // This reads as (edited scene matched && ...) || not NORMAL. The edited scene itself,
            // matched by id ignoring case, and every scene whose invalid type is not NORMAL are
            // left out of the adapter, even if they were marked selected above.
            if (editSceneResp != null && StringUtils.contrastIgnoreCase(editSceneResp.getSceneId(), response.getSceneId())
                    || response.getInvalid() != SceneConstant.SceneUnavailableType.NORMAL.getType()) {
                continue;
            }
            copySceneAdapter.addData(response);
        }
        // The save button shows once the adapter holds at least one scene; otherwise the base
        // class decides.
        xTitleBar.getRightBtn().setVisibility(showSave());
    }


    @Override
    public int showSave() {
        if (!copySceneAdapter.getData().isEmpty()) {
            return View.VISIBLE;
        } else
            return super.showSave();
    }

    @Override
    public void downloadPicFromNet(String value, String iconId, String iconColor) {
        // Passes the downloaded icon and its color to GlideUtil.changeSvgColor, then redraws every
        // row.
        GlideUtil.changeSvgColor(value, iconId, iconColor);
        copySceneAdapter.notifyDataSetChanged();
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // No SDK message is handled here; 0 is returned for each one.
        return 0;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the scene component with this activity as the view and injects it, which sets
        // mPresenter.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error(String errorMsg) {
        // Hides the loading dialog before showing the error, so a failed request does not leave
        // the dialog open.
        hideLoading();
        ToastUtils.showShort(this, errorMsg);
    }

    @Override
    public void confirmToFinish() {
        finish();
    }
}
