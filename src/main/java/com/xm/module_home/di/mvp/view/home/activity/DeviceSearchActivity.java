/*
 * Shows a device-type search screen that filters, locally and as the user types, a list of addable
 * device types handed in with a user group. start() packs both into the launching intent.
 * initData() reads them back. initView() wires the search box, result list and click handlers.
 * findDev() reads allGroupDevTypeList, so initData() has to run before any text change reaches it.
 * Tapping a result passes that item and the same group to the first add-device step.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.xm.module_home.di.adapter.HomeRightListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceSearchLayoutBinding;

/**
 * 设备搜索界面
 */
public class DeviceSearchActivity extends BaseActivity<ActivityDeviceSearchLayoutBinding, HomePresenter> implements HomeContract.View, View.OnClickListener {

    /**
     * Shared by the text watcher, which refills it with matches, and the item click handler, which
     * reads the tapped entry back by position.
     */
    private HomeRightListAdapter deviceListAdapter;
    private List<GroupDeviceListResp> allGroupDevTypeList; //可添加的设备列表
    private UserGroupResp userGroupResp;

    /**
     * 本地查找输入框内容相关的设备
     */
    private List<GroupDeviceListResp> findDev(String keyword) {

        // Results keep the order of the source list; an empty keyword match simply yields an empty
        // list.
        List<GroupDeviceListResp> search = new ArrayList<>();

        for (GroupDeviceListResp groupDevice : allGroupDevTypeList) {

            // Null entries and entries without a type name can never match, so they are skipped
            // rather than passed to the comparison.
            if (groupDevice == null || StringUtils.isStringNULL(groupDevice.getDeviceTypeName())) {
                continue;
            }
            // With keyword "cam", an entry named "IP Camera" passes this check while one named
            // "Doorbell" is skipped.
            if (!StringUtils.containsIgnoreCase(groupDevice.getDeviceTypeName(), keyword)) {
                continue;
            }

            // Drops repeats by equals(), so a device type listed twice in the source appears once
            // in the results.
            if (!search.contains(groupDevice)) {
                search.add(groupDevice);
            }
        }

        return search;
    }


    public static void start(Context context, List<GroupDeviceListResp> allGroupDevType, UserGroupResp userGroupResp) {

        Intent intent = new Intent(context, DeviceSearchActivity.class);
        // The list is sent as a Serializable extra, so its runtime class and elements must be
        // serializable; the keys here must match those read in initData().
        intent.putExtra("groupDevTypeList", (Serializable) allGroupDevType);
        intent.putExtra("group", userGroupResp);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this activity as the view through HomeModule, which
        // supplies the presenter before it is used.
        DaggerHomeComponent //如找不到该类,请注意编译下项目
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // This screen handles no SDK results and just returns 0.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // Both extras come from the keys set in start().
        userGroupResp = (UserGroupResp) intent.getSerializableExtra("group");
        allGroupDevTypeList = (List<GroupDeviceListResp>) intent.getSerializableExtra("groupDevTypeList");
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {

        binding.ivBack.setOnClickListener(this);

        KeyboardUtils.showSoftInput(binding.etSearch);
        deviceListAdapter = new HomeRightListAdapter();
        binding.ryDevTypeList.setAdapter(deviceListAdapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The backing list is emptied directly on each change; the else branch then calls
                // notifyDataSetChanged so an empty query shows an empty list instead of stale
                // rows.
                deviceListAdapter.getData().clear();
                if (!StringUtils.isStringNULL(s.toString())) {
                    List<GroupDeviceListResp> findDeviceList = findDev(s.toString());
                    deviceListAdapter.addData(findDeviceList);
                } else {
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });


        deviceListAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Position indexes the filtered results currently in the adapter, not the full source
            // list.
            GroupDeviceListResp item = deviceListAdapter.getItem(position);
            DeviceAddFirstStepActivity.start(this, item, userGroupResp);

        });


        // Puts the cursor in the inner edit view so typing starts at once alongside the soft
        // keyboard shown above.
        binding.etSearch.getEditView().requestFocus();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // System back ends via finishAfterTransition so any exit transition can play, while the
        // toolbar back icon in onClick calls finish() directly.
        ActivityCompat.finishAfterTransition(this);
    }
}
