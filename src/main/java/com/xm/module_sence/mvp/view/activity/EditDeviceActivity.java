/*
 * Shows the settable properties of one device, either as a condition or as an action, for the
 * scene kept in SenseAddActivity. onCreate first looks in SenseAddActivity.devicePropGroup for an
 * entry with the same device number and condition flag, and reuses that object. Only when there is
 * none does it ask ScencePresenter for the list, which comes back through
 * queryPropValueListSuccess. Both paths fill groupDeviceProp and a DevicePropListAdapter. Clicks
 * on the adapter return through onClick, which opens PropSettingActivity with the group and the
 * tapped index.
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

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupDevicePropResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.xm.module_sence.di.adapter.DevicePropListAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import java.util.List;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityEditDeviceBinding;

public class EditDeviceActivity extends BaseActivity<ActivityEditDeviceBinding, ScencePresenter> implements ScenceContract.View, DevicePropListAdapter.Listener {

    /**
     * editPosition is -1 when no existing entry is being edited; onClick uses that value to block
     * choosing an already chosen property again.
     */
    public static void start(Context context, GroupDeviceListResp item, boolean isCondition, int editPosition) {
        Intent intent = new Intent(context, EditDeviceActivity.class);
        intent.putExtra("deviceResp", item);
        intent.putExtra("isCondition", isCondition);
        intent.putExtra("editPosition", editPosition);
        context.startActivity(intent);
    }

    /**
     * Page number sent with the property query, starting at 1.
     */
    public int currentPage = 1;
    public DevicePropListAdapter devicePropListAdapter;
    private GroupDeviceListResp deviceResp;
    private int editPosition;//编辑位置
    /**
     * Holds the device's properties. When a matching entry exists in
     * SenseAddActivity.devicePropGroup, this is that same object, so changes made through this
     * field show up in the group.
     */
    private GroupDevicePropResp groupDeviceProp = new GroupDevicePropResp();
    boolean isCondition;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is between
     * those two calls.
     */
    public static EditDeviceActivity activity;


    @Override
    public String useTitle() {
        return getString(R.string.scene_add_function_setting);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs here, after super.onCreate, since the steps below use binding and mPresenter.
        super.onCreate(savedInstanceState);
        activity = this;
        deviceResp = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceResp");
        isCondition = getIntent().getBooleanExtra("isCondition", false);
        editPosition = getIntent().getIntExtra("editPosition", -1);
        if (deviceResp != null) {
            boolean isChange = false;
            //界面展示变更后的内容
            for (int i = 0; i < SenseAddActivity.devicePropGroup.size(); i++) {
                // A match needs both the same device number and the same condition flag, so one
                // device can hold separate condition and action entries. The first match wins.
                if (StringUtils.contrast(SenseAddActivity.devicePropGroup.get(i).getDevId(), deviceResp.getDeviceNo()) && SenseAddActivity.devicePropGroup.get(i).isCondition() == isCondition) {
                    groupDeviceProp = SenseAddActivity.devicePropGroup.get(i);
                    //初始化设置表盘
                    devicePropListAdapter = new DevicePropListAdapter(editPosition);
                    binding.ryDevicePropList.setAdapter(devicePropListAdapter);
                    binding.tvDeviceName.setText(deviceResp.getDeviceName());
                    binding.tvDeviceTips.setText(String.format(getString(R.string.scene_edit_set_device_tips), deviceResp.getDeviceName()));
                    devicePropListAdapter.addData(groupDeviceProp.getPropValueListResp());
                    devicePropListAdapter.setListener(this);
                    isChange = true;
                    break;
                }
            }
            // No stored entry was found: request page currentPage of the properties for this
            // device's pid. The result lands in queryPropValueListSuccess.
            if (!isChange) {
                //请求数据
                mPresenter.queryDeviceTypePropList(currentPage, deviceResp.getPid(), isCondition, deviceResp.getDeviceNo());
            }
        } else {
            // With no device in the extras there is nothing to show, so the screen closes after
            // the toast.
            ToastUtils.showShort(getApplicationContext(), R.string.scene_edit_device_not_in_family);
            finish();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the static field no longer holds this finished
        // activity.
        activity = null;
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
    public Activity getActivity() {
        return this;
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

    @Override
    public void onClick(int lastClickIndex) {
        // A tapped property that is already chosen is blocked only when editPosition is -1. When
        // editing, or when the property is not chosen, the setting screen opens.
        if (groupDeviceProp.getPropValueListResp().get(lastClickIndex).isChoose()) {
            if (editPosition == -1) {
                ToastUtils.showShort(getApplicationContext(), R.string.scene_condition_is_select);
            } else {
                PropSettingActivity.start(EditDeviceActivity.this, groupDeviceProp, lastClickIndex);
            }
        } else {
            PropSettingActivity.start(EditDeviceActivity.this, groupDeviceProp, lastClickIndex);
        }
    }

    @Override
    public void queryPropValueListSuccess(List<PropValueListResp> propValueListResps, boolean isCondition, String deptId) {
        if (!propValueListResps.isEmpty()) {
            {
                // Fills the group in place with the device number, the returned properties and the
                // callback's condition flag rather than the field.
                groupDeviceProp.setDevId(deviceResp.getDeviceNo());
                groupDeviceProp.setPropValueListResp(propValueListResps);
                groupDeviceProp.setCondition(isCondition);
                //建立表盘列表
                devicePropListAdapter = new DevicePropListAdapter(editPosition);
                binding.ryDevicePropList.setAdapter(devicePropListAdapter);
                binding.tvDeviceName.setText(deviceResp.getDeviceName());
                binding.tvDeviceTips.setText(String.format(getString(R.string.scene_edit_set_device_tips), deviceResp.getDeviceName()));
                devicePropListAdapter.addData(propValueListResps);
                devicePropListAdapter.setListener(this);
                // The empty views are hidden only when properties were returned.
                binding.ivEmpty.setVisibility(View.GONE);
                binding.tvEmpty.setVisibility(View.GONE);
            }
        } else {
            // No properties came back: a toast shows, the empty views are made visible, and the
            // screen closes at once.
            ToastUtils.showShort(getApplicationContext(), R.string.scene_edit_device_setting_no_prop_value);
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
            finish();
        }
    }
}
