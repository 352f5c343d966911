/*
 * Loads the first page of devices for HomeConstant.GROUPID, the family id HomeFragment publishes,
 * into a list with an empty-state image and text. A tap hands the device and isCondition to
 * EditDeviceActivity, so a subclass changes the flow by overriding isCondition. The static
 * activity field points at the newest picker from its initView until its own onDestroy.
 */
package com.xm.module_sence.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ToastUtils;
import com.xm.module_sence.di.adapter.ConditionDeviceAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityConditionDeviceBinding;

/**
 * Lists the current family's devices; the one tapped opens EditDeviceActivity to pick the property
 * that triggers the scene. PropSettingActivity closes this screen through the static handle.
 */
public class ConditionDeviceActivity extends BaseActivity<ActivityConditionDeviceBinding, ScencePresenter> implements ScenceContract.View {

    /**
     * Cleared in onDestroy only while it still points at this instance, so a picker destroyed late
     * leaves a newer picker's handle in place.
     */
    public static ConditionDeviceActivity activity;
    private ConditionDeviceAdapter conditionDeviceAdapter;

    /** Whether the picked device's property is a condition (true) or an action (false). */
    protected boolean isCondition() {
        return true;
    }

    @Override
    public String useTitle() {
        return getString(R.string.scene_add_choose_device);
    }

    @Override
    public void initView() {
        activity = this;
        conditionDeviceAdapter = new ConditionDeviceAdapter();
        binding.ryDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.ryDeviceList.setAdapter(conditionDeviceAdapter);
        // isCondition is called at tap time, so a subclass override such as ActiveDeviceActivity's
        // decides the flag.
        conditionDeviceAdapter.setOnItemClickListener((adapter, view, position) ->
                EditDeviceActivity.start(this, conditionDeviceAdapter.getData().get(position), isCondition(), -1));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        // Only page 1 is requested here; no later page is fetched.
        mPresenter.getDeviceListByPage(1, HomeConstant.GROUPID);
    }

    @Override
    public void getDeviceListByPage(BasePageResp<GroupDeviceListResp> response) {
        conditionDeviceAdapter.setList(response.getData());
        // The check reads the adapter after setList. An empty response shows both the image and
        // the text, and a non-empty one hides both.
        boolean empty = conditionDeviceAdapter.getData().isEmpty();
        binding.ivEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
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
        ToastUtils.showLong(this, message);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy tears down the activity.
        hideLoadingDialog();
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }
}
