/*
 * Shows the device's infrared night-vision modes as a selectable list and keeps the selection in
 * step with the device through the presenter. initView fills the adapter with every
 * DevInfraredModeEnum value in declaration order. initData asks the presenter for the
 * DAY_NIGHT_COLOR property, whose answer arrives in onDevGetDayNightColorStateResult and marks the
 * matching row. Tapping another row selects it at once and sends the new mode, and
 * onDayNightColorSetResult either confirms it or returns the adapter to its earlier selection.
 * Each request shows the loading dialog, and each result or error hides it.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basic.G;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.StringUtils;
import com.xm.pet.R;
import com.xm.pet.adapter.InfraredModeAdapter;
import com.xm.pet.databinding.ActivityInfraredModeLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.util.ArrayList;
import java.util.List;

public class InfraredModeActivity extends BaseActivity<ActivityInfraredModeLayoutBinding, PetPresenter> implements PetContract.View, View.OnClickListener {

    /**
     * Holds the modes in the same order as the adapter rows, so a row position indexes straight
     * into this list.
     */
    private List<DeviceConstant.DevInfraredModeEnum> stateList = new ArrayList<>();
    private InfraredModeAdapter infraredModeAdapter;

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    public String useTitle() {
        return getString(R.string.player_general_night_vision);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        infraredModeAdapter = new InfraredModeAdapter();
        binding.ryModeList.setAdapter(infraredModeAdapter);
        for (DeviceConstant.DevInfraredModeEnum stateEnum : DeviceConstant.DevInfraredModeEnum.values()) {
            stateList.add(stateEnum);
        }
        infraredModeAdapter.setList(stateList);
        infraredModeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the row that is already selected sends nothing, so no request or loading
                // dialog starts for it.
                if (position == infraredModeAdapter.getSelectIndex()) {
                    return;
                }
                DeviceConstant.DevInfraredModeEnum devInfraredModeEnum = stateList.get(position);
                // The row is selected before the device answers; backToLastSelect in
                // onDayNightColorSetResult undoes this if the set fails.
                infraredModeAdapter.setSelectIndex(position);
                // Without a presenter the highlighted row still changes, but no mode is sent to
                // the device.
                if (mPresenter != null) {
                    CameraParamBean cameraParamBean = new CameraParamBean();
                    // The enum's integer type is converted by G.getHexFromInt into the string form
                    // that DayNightColor carries.
                    cameraParamBean.DayNightColor = G.getHexFromInt(devInfraredModeEnum.getType());
                    showLoading();
                    mPresenter.sendDayNightColorState(cameraParamBean);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The query is made only when the presenter holds device information; otherwise no loading
        // dialog opens and the list keeps the adapter's initial selection.
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            List<String> propList = new ArrayList<>();
            propList.add(DeviceConstant.DevPropEnum.DAY_NIGHT_COLOR.getProp());
            showLoading();
            mPresenter.getDevPropStatus(mPresenter.getDevId(), propList);
        }
    }

    @Override
    public void onDevGetDayNightColorStateResult(String state) {
        hideLoading();
        // Falls back to the first mode when the reported state matches none
        int selectIndex = 0;
        for (int i = 0; i < stateList.size(); i++) {
            // Each mode's getJvssString value is compared with the reported state, ignoring case,
            // and the first match wins.
            if (StringUtils.contrastIgnoreCase(state, stateList.get(i).getJvssString())) {
                selectIndex = i;
                break;
            }
        }
        infraredModeAdapter.setSelectIndex(selectIndex);
    }

    @Override
    public void onDayNightColorSetResult(boolean success, String errorId) {
        hideLoading();
        if (success) {
            ToastUtils.showShort(this, R.string.common_save_success);
        } else {
            // The errorId string is shown as the toast text as it is.
            ToastUtils.showShort(this, errorId);
            infraredModeAdapter.backToLastSelect();
        }
    }

    @Override
    public void error(String err) {
        hideLoading();
        ToastUtils.showShort(this, err);
        // Any presenter error closes the screen once its message has been shown.
        finish();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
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
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the pet component with this activity passed to PetModule as the view, then
        // injects the presenter into this activity.
        DaggerPetComponent.builder().appComponent(appComponent).petModule(new PetModule(this)).build().inject(this);
    }

}
