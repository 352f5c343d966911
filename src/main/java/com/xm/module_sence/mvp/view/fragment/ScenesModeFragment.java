/*
 * Shows the scenes of one group in a pull-to-refresh list that can be reordered by swiping, and
 * opens a chosen scene for editing. initView creates the adapter, binds the swipe helper and
 * refresh listener, and shows a skeleton placeholder. refreshData asks the presenter for page 1,
 * and the presenter answers through getSenseList, which fills the adapter, hides the skeleton and
 * starts icon downloads whose completion arrives in downloadPicFromNet. Ending a reorder sends the
 * new id order to the presenter, and onEdit queries a scene that querySceneSuccess passes to
 * SenseAddActivity. The adapter field is shared by these callbacks, so initView has to run before
 * the list callbacks arrive.
 */
package com.xm.module_sence.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.jf.arms.base.BaseFragment;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.SwipeUtils;
import com.jf.arms.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xm.module_sence.di.adapter.ScenesModeAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.FragmentScenceModeBinding;

/**
 * Acts both as the presenter's view and as the adapter's listener, so presenter results and row
 * events reach the same instance.
 */
public class ScenesModeFragment extends BaseFragment<FragmentScenceModeBinding, ScencePresenter> implements ScenceContract.View, ScenesModeAdapter.Listener {

    /**
     * Null until initView creates it; getSenseList, downloadPicFromNet and the swipe callback all
     * dereference it.
     */
    private ScenesModeAdapter scenesModeAdapter;
    /**
     * Shown once in initView and hidden when a list result arrives in getSenseList.
     */
    private RecyclerViewSkeletonScreen skeleton;

    /**
     * Passes no arguments, so the fragment carries no state in its Bundle.
     */
    public static ScenesModeFragment newInstance() {
        ScenesModeFragment fragment = new ScenesModeFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Passes this fragment to the module as the view, and inject sets mPresenter; refreshData
        // does nothing until that has happened because it checks mPresenter for null.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Needs the adapter to exist already because it hands the adapter reference to SwipeUtils,
     * which is why initView creates the adapter first.
     */
    public void initSwipeRecycleView() {

        SwipeUtils.bindRecycleViewSwipe(binding.rcyMode, scenesModeAdapter, binding.tvTips, new SwipeUtils.SwipeCompleteListener() {
            @Override
            public void onStart() {
                // 这里是滑动开始的回调
            }

            @Override
            public void onComplete() {
                // 这里是滑动结束的回调
                ArrayList<String> idList = new ArrayList<>();
                // Reads ids in the adapter's current row order, so rows A, B, C dragged into C, A,
                // B send [idC, idA, idB] as the new order.
                for (int i = 0; i < scenesModeAdapter.getData().size(); i++) {
                    idList.add(scenesModeAdapter.getData().get(i).getSceneId());
                }
                mPresenter.updateSceneOrder(idList);
            }
        });
    }

    /**
     * Treats a visible tips view as the sign that swipe mode is on; a missing tips view counts as
     * not swiping.
     */
    public boolean isSwiping() {
        return binding.tvTips != null && binding.tvTips.getVisibility() == View.VISIBLE ? true : false;
    }

    public void initView(View view) {
        scenesModeAdapter = new ScenesModeAdapter();
        scenesModeAdapter.setListener(this);
        initSwipeRecycleView();
        // Overlays placeholder rows built from the skeleton item layout until the first list
        // result calls hide().
        skeleton = Skeleton.bind(binding.rcyMode)
                .adapter(scenesModeAdapter)
                .color(R.color.bg_color)
                .load(R.layout.ry_sense_mode_skeleton_list_item_layout)
                .show();

        binding.smlModeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // Paging is off because refreshData always requests page 1 only.
        binding.smlModeList.setEnableLoadMore(false);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (mPresenter != null) {
            // Always requests the first page of the fixed group HomeConstant.GROUPID; the result
            // comes back in getSenseList.
            mPresenter.getSenseList(HomeConstant.GROUPID, 1);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void killMyself() {

    }



    @Override
    public void showMessage(String message) {
        // A null message throws here, before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void getSenseList(List<SceneResp> data) {
        // An adapter that already has rows gets its whole list replaced; an empty one gets the
        // result appended, which happens on the first load.
        if (scenesModeAdapter != null && scenesModeAdapter.getItemCount() > 0) {
            scenesModeAdapter.setList(data);
            scenesModeAdapter.notifyDataSetChanged();
        } else {
            scenesModeAdapter.addData(data);
        }
        // Runs after every result, ending both the skeleton and the refresh spinner.
        skeleton.hide();
        binding.smlModeList.finishRefresh();

        // Only scenes with both an icon id and an icon value get an icon: the presenter downloads
        // it tinted white, and the scene is pointed at <external app data>/svg/<iconId>.svg, where
        // the adapter can read it after downloadPicFromNet fires.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIconId() != null && data.get(i).getIconValue() != null) {
                mPresenter.downloadPic(data.get(i).getIconValue(), data.get(i).getIconId(), "#ffffff");
                data.get(i).setLocalPath(PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + data.get(i).getIconId() + ".svg");
            }
        }
    }

    /**
     * Callbacks this screen does not use fall through to the contract's default methods.
     */
    @Override
    public void getDeviceListByPage(BasePageResp resp) {
        ScenceContract.View.super.getDeviceListByPage(resp);
    }

    @Override
    public void getUserGroupListByPage(List resp) {
        ScenceContract.View.super.getUserGroupListByPage(resp);
    }

    @Override
    public void getIconAndColor(SenseIconResp resp) {
        ScenceContract.View.super.getIconAndColor(resp);
    }

    @Override
    public void downloadPicFromNet(String fileName, String color, String type) {
        // Recolors the downloaded SVG, then redraws every row so the icons that now exist on disk
        // are shown.
        GlideUtil.changeSvgColor(fileName, color, type);
        scenesModeAdapter.notifyDataSetChanged();

    }

    @Override
    public void findUnReadMessageResult(MessageResp result) {
        ScenceContract.View.super.findUnReadMessageResult(result);
    }

    @Override
    public void createScene() {
        ScenceContract.View.super.createScene();
    }

    @Override
    public void updateScene() {
        ScenceContract.View.super.updateScene();
    }

    /**
     * Shows the loading dialog, then asks for the scene; the answer comes back in
     * querySceneSuccess, and a failure comes back in error, which hides the dialog.
     */
    @Override
    public void onEdit(String isDefault) {
        showLoading();
        mPresenter.queryScene(isDefault);
    }

    @Override
    public void querySceneSuccess(BaseResp<SceneResp> sceneResp) {

        // Copies each field of the returned scene into a new SceneResp, then opens
        // SenseAddActivity with it and two true flags.
        if (sceneResp != null) {
            SceneResp resp = new SceneResp();
            resp.setSceneId(sceneResp.getData().getSceneId());
            resp.setColorId(sceneResp.getData().getColorId());
            resp.setColorValue(sceneResp.getData().getColorValue());
            resp.setConditionLogic(sceneResp.getData().getConditionLogic());
            resp.setCreateTime(sceneResp.getData().getCreateTime());
            resp.setCreatorId(sceneResp.getData().getCreatorId());
            resp.setDescription(sceneResp.getData().getDescription());
            resp.setGroupId(sceneResp.getData().getGroupId());
            resp.setIconId(sceneResp.getData().getIconId());
            resp.setIconValue(sceneResp.getData().getIconValue());
            resp.setIsDefault(sceneResp.getData().getIsDefault());
            resp.setIsEnable(sceneResp.getData().getIsEnable());
            resp.setSceneType(sceneResp.getData().getSceneType());
            resp.setSceneName(sceneResp.getData().getSceneName());
            resp.setUpdateTime(sceneResp.getData().getUpdateTime());
            resp.setActionList(sceneResp.getData().getActionList());
            resp.setConditionList(sceneResp.getData().getConditionList());
            SenseAddActivity.start(getContext(), resp, true, true);
        }
    }

    @Override
    public void startSceneSuccess() {
        ScenceContract.View.super.startSceneSuccess();
    }

    @Override
    public void stopSceneSuccess() {
        ScenceContract.View.super.stopSceneSuccess();
    }

    @Override
    public void startOneClickSuccess() {
        ScenceContract.View.super.startOneClickSuccess();
    }

    @Override
    public void deleteSceneSuccess() {
        ScenceContract.View.super.deleteSceneSuccess();
    }

    @Override
    public void error(String error) {
        // Also closes the loading dialog that onEdit opened.
        ToastUtils.showShort(getContext(), error);
        hideLoading();
    }

    @Override
    public void showLoading() {
        // Delegates to the base fragment's dialog; hideLoading mirrors it.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void queryPropValueListSuccess(List stringList, boolean canModify, String specs) {
        ScenceContract.View.super.queryPropValueListSuccess(stringList, canModify, specs);
    }
}
