/*
 * Shows one group's scenes in two collapsible sections, hand-mode and auto-mode, and passes row
 * actions to the presenter. refreshData asks the presenter for the list, and the answer comes back
 * through getSenseList. getSenseList splits non-default scenes by type into two adapters, starts
 * icon downloads and updates the sections through checkVisible. Row callbacks show the loading
 * dialog and call the presenter, and its success callbacks reload the list and toast.
 */
package com.xm.module_sence.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.jf.arms.base.BaseFragment;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xm.module_sence.di.adapter.ScenesIntelligenceAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.FragmentIntelligenceLayoutBinding;

public class ScenesIntelligentFragment extends BaseFragment<FragmentIntelligenceLayoutBinding, ScencePresenter>
        implements ScenceContract.View, View.OnClickListener, ScenesIntelligenceAdapter.Listener {

    /**
     * Holds scenes whose sceneType is HAND. It is created in initView, and getSenseList,
     * checkVisible and downloadPicFromNet all read it, so initView must run before any list or
     * icon callback.
     */
    private ScenesIntelligenceAdapter handModeAdapter;
    private ScenesIntelligenceAdapter autoModeAdapter;
    //  自动分组
    public static final int AUTO = 1;
    //  手动分组
    public static final int HAND = 0;

    public static ScenesIntelligentFragment newInstance() {
        ScenesIntelligentFragment fragment = new ScenesIntelligentFragment();
        return fragment;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the scene component with this fragment as the view; inject then sets mPresenter,
        // which refreshData and the row callbacks check for null before using it.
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

    @Override
    public void initView(View view) {
        handModeAdapter = new ScenesIntelligenceAdapter();
        autoModeAdapter = new ScenesIntelligenceAdapter();
        handModeAdapter.setListener(this);
        autoModeAdapter.setListener(this);
        // Only the auto list gets this pool; allowing Integer.MAX_VALUE holders of view type 0
        // means recycled holders of that type are never dropped for lack of room.
        RecyclerView.RecycledViewPool recycledViewPool=new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, Integer.MAX_VALUE);
        binding.rcyAutoScene.setRecycledViewPool(recycledViewPool);
        binding.rcyAutoScene.setAdapter(autoModeAdapter);
        binding.rcyHandScene.setAdapter(handModeAdapter);
        // A zero change duration lets the notifyDataSetChanged calls from icon downloads redraw
        // auto rows without a change animation; the check covers a list with no item animator.
        if (binding.rcyAutoScene.getItemAnimator() != null) {
            binding.rcyAutoScene.getItemAnimator().setChangeDuration(0);
        }
        binding.rcyHandScene.setNestedScrollingEnabled(false);
        binding.rcyAutoScene.setNestedScrollingEnabled(false);
        binding.rlAutoItem.setOnClickListener(this);
        binding.rlHandItem.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.smlIntelligenceList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // With no presenter, nothing is requested and no dialog is shown; every load from this
        // fragment passes 0 as the second argument.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getSenseList(HomeConstant.GROUPID, 0);

        }
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(@NonNull String message) {

        // The pull-to-refresh state is ended first, ahead of the message check, so a failed
        // request also stops the indicator.
        binding.smlIntelligenceList.finishRefresh();
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void showLoading()
    {
        showLoadingDialog();
    }

    @Override
    public void hideLoading()
    {
        hideLoadingDialog();
    }


    /**
     * count is the size of the whole server list, default scenes included, so the add prompt can
     * be hidden while both sections show empty labels: three scenes, none with isDefault 0, give
     * count 3, hide the prompt and show both empty labels because neither adapter holds a row.
     */
    public void checkVisible(int count) {
        if (count > 0) {
            binding.tvAddTitle.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.GONE);
            if (autoModeAdapter.getData().size() > 0) {
                binding.tvEmptyAutoScene.setVisibility(View.GONE);
                binding.icAutoAll.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmptyAutoScene.setVisibility(View.VISIBLE);
                binding.icAutoAll.setVisibility(View.GONE);
            }
            if (handModeAdapter.getData().size() > 0) {
                binding.tvEmptyHandScene.setVisibility(View.GONE);
                binding.icHandAll.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmptyHandScene.setVisibility(View.VISIBLE);
                binding.icHandAll.setVisibility(View.GONE);
            }
        } else {
            binding.tvAddTitle.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.tvEmptyAutoScene.setVisibility(View.VISIBLE);
            binding.icAutoAll.setVisibility(View.GONE);
            binding.tvEmptyHandScene.setVisibility(View.VISIBLE);
            binding.icHandAll.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_auto_item) {
            // A section can only be toggled when it is not empty; each click flips its list
            // between VISIBLE and GONE, and the arrow then shows ic_up for an open list and
            // ic_down for a closed one.
            if (binding.tvEmptyAutoScene.getVisibility() != View.VISIBLE) {
                binding.rcyAutoScene.setVisibility(binding.rcyAutoScene.getVisibility()==View.VISIBLE ? View.GONE:View.VISIBLE);
                binding.icAutoAll.setImageDrawable(binding.rcyAutoScene.getVisibility() == View.VISIBLE ? getResources().getDrawable(R.mipmap.ic_up) : getResources().getDrawable(R.mipmap.ic_down));
            }
        } else if (id == R.id.rl_hand_item) {
            if (binding.tvEmptyHandScene.getVisibility() != View.VISIBLE) {
                binding.rcyHandScene.setVisibility(binding.rcyHandScene.getVisibility()==View.VISIBLE ? View.GONE:View.VISIBLE);
                binding.icHandAll.setImageDrawable(binding.rcyHandScene.getVisibility() == View.VISIBLE ? getResources().getDrawable(R.mipmap.ic_up) : getResources().getDrawable(R.mipmap.ic_down));
            }
        } else if (id == R.id.iv_add) {
            navigator(SenseAddActivity.class);
        }
    }

    @Override
    public void getSenseList(List<SceneResp> senseList) {

        // The auto adapter is emptied and redrawn before the new lists are built; the hand adapter
        // is only replaced by setList below.
        autoModeAdapter.getData().clear();
        autoModeAdapter.notifyDataSetChanged();
        List<SceneResp> handModeList=new ArrayList<>();
        List<SceneResp> autoModeList=new ArrayList<>();
        for (SceneResp sceneResp : senseList) {

            // Only scenes with isDefault 0 are shown; the rest still count towards checkVisible's
            // total.
            if (sceneResp.getIsDefault() == 0) {
                // When both icon fields are set, a white icon is requested and the local path is
                // set at once to externalAppData/svg/<iconId>.svg, so a row may bind before the
                // file exists; downloadPicFromNet then rebinds both lists.
                if(sceneResp.getIconValue()!=null&&sceneResp.getIconId()!=null) {
                    if (mPresenter != null) {
                        mPresenter.downloadPic(sceneResp.getIconValue(), sceneResp.getIconId(), "#ffffff");
                    }

                    sceneResp.setLocalPath(PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + sceneResp.getIconId() + ".svg");
                }

                // HAND (0) goes to the hand list and AUTO (1) to the auto list; any other
                // sceneType leaves the scene out of both sections.
                switch (sceneResp.getSceneType())
                {
                    case HAND:

                        handModeList.add(sceneResp);
                        break;
                    case AUTO:

                        autoModeList.add(sceneResp);
                }
            }
        }
        handModeAdapter.setList(handModeList);
        autoModeAdapter.setList(autoModeList);
        // The loading dialog closes 200 ms later through a Handler on the calling thread's Looper,
        // while the refresh indicator and section visibility update at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        },200);

        binding.smlIntelligenceList.finishRefresh();
        checkVisible(senseList.size());

    }

    @Override
    public void downloadPicFromNet(String url, String dirName, String colour) {
        // Recolours the icon, then notifies both adapters in full, so each downloaded icon rebinds
        // every row of both lists.
        GlideUtil.changeSvgColor(url, dirName, colour);
        handModeAdapter.notifyDataSetChanged();
        autoModeAdapter.notifyDataSetChanged();

    }



    @Override
    public void stopSceneSuccess() {
        // Start, stop and delete all reload the list so each row shows the new state, then toast;
        // one-click success below only toasts.
        refreshData();
        ToastUtils.showShort(getContext(),getString(R.string.scene_intelligence_close_success));
    }

    @Override
    public void startSceneSuccess() {
        refreshData();
        ToastUtils.showShort(getContext(),getString(R.string.scene_intelligence_open_success));
    }

    @Override
    public void deleteSceneSuccess() {
        refreshData();
        ToastUtils.showShort(getContext(),getString(R.string.scene_edit_delete_success));
    }

    @Override
    public void deleteIntelligence(String sceneId) {
        // The dialog shown here is hidden by the reload that deleteSceneSuccess triggers, once
        // getSenseList receives the list.
        showLoading();
        if (mPresenter != null) {
            mPresenter.deleteScene(sceneId);
        }
    }

    @Override
    public void startScene(String sceneId) {
        showLoading();
        if (mPresenter != null) {
            // One-click start goes to startOneClickScene, unlike the toggle in startOrCloseScene.
            mPresenter.startOneClickScene(sceneId);
        }
    }

    @Override
    public void startOneClickSuccess() {
        ToastUtils.showShort(getContext(),getString(R.string.scene_intelligence_one_click_success));
    }

    @Override
    public void editScene(String sceneName) {
        showLoading();
        if (mPresenter != null) {
            mPresenter.queryScene(sceneName);
        }
    }

    @Override
    public void startOrCloseScene(String sceneId, boolean isOpen) {
        // isOpen picks the presenter call: true starts the scene and false stops it; the matching
        // success callback reloads the list.
        if (isOpen) {
            showLoading();
            if (mPresenter != null) {
                mPresenter.startScene(sceneId);
            }

        } else {
            showLoading();
            if (mPresenter != null) {
                mPresenter.stopScene(sceneId);
            }
        }

    }

    @Override
    public void querySceneSuccess(BaseResp<SceneResp> resp) {
        // A null response is ignored; otherwise each listed field of the returned scene is copied
        // into a new SceneResp, which SenseAddActivity.start receives with the flags true and
        // false.
        if (resp != null) {
            SceneResp resp1 = new SceneResp();
            resp1.setSceneId(resp.getData().getSceneId());
            resp1.setColorId(resp.getData().getColorId());
            resp1.setColorValue(resp.getData().getColorValue());
            resp1.setConditionLogic(resp.getData().getConditionLogic());
            resp1.setCreateTime(resp.getData().getCreateTime());
            resp1.setCreatorId(resp.getData().getCreatorId());
            resp1.setDescription(resp.getData().getDescription());
            resp1.setGroupId(resp.getData().getGroupId());
            resp1.setIconId(resp.getData().getIconId());
            resp1.setIconValue(resp.getData().getIconValue());
            resp1.setIsDefault(resp.getData().getIsDefault());
            resp1.setIsEnable(resp.getData().getIsEnable());
            resp1.setSceneType(resp.getData().getSceneType());
            resp1.setSceneName(resp.getData().getSceneName());
            resp1.setUpdateTime(resp.getData().getUpdateTime());
            resp1.setActionList(resp.getData().getActionList());
            resp1.setConditionList(resp.getData().getConditionList());
            resp1.setInvalid(resp.getData().getInvalid());
            resp1.setAutoSubType(resp.getData().getAutoSubType());
            SenseAddActivity.start(getContext(), resp1, true,false);
        }
    }
    /**
     * Delivered on the main thread, so refreshData's dialog and presenter call run there; only
     * request code 2097160 reloads, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSceneRefresh(MessageWrap messageWrapper) {
        switch (messageWrapper.requestCode) {
            case 2097160:
                refreshData();
                break;
            default:
                break;

        }
    }
}
