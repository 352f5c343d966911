/*
 * Finds devices on the LAN that the account does not hold yet and starts adding the one tapped.
 * initView reads the family from a nested bundle, searches once through DeviceManager and lists
 * only devices that LocalDataManager does not know. A tap builds a new GroupDeviceListResp from
 * the found device and asks the presenter for its setup account. The result is posted to a
 * main-looper Handler and leads to DevSetPwdActivity on success, or to ResultCallback's
 * default-account path on failure.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityLanDeviceLayoutBinding;
import xm.com.monitor.home.databinding.ItemDeviceFindBinding;

/**
 * The devices on the phone's LAN that the account does not hold yet. Tapping one logs in to it with
 * its setup account and goes on to its password; a device that refuses is offered with the default
 * account, straight to its name.
 */
public class LanDeviceActivity extends BaseActivity<ActivityLanDeviceLayoutBinding, HomePresenter> implements HomeContract.View {
    private static final int ADD_MODE_LAN = 5;
    /**
     * Holds the "bundle" extra from start, the wrapper around the family.
     */
    public Bundle bundle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResultCallback resultCallback = new ResultCallback();
    private UserGroupResp groupResp;
    private GroupDeviceListResp deviceInfo;
    /**
     * Set in onGetRandomUserResult before its task is posted, and read when that task runs.
     */
    private boolean isGetUserSuccess;
    private final BaseQuickAdapter<XMDevInfo, BaseViewHolder> deviceAdapter =
            new BaseQuickAdapter<XMDevInfo, BaseViewHolder>(R.layout.item_device_find) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, XMDevInfo item) {
                    ItemDeviceFindBinding.bind(holder.itemView).tvDeviceName.setText(item.getDevName());
                }
            };

    /** The device refused its setup account: it is added with the default one. */
    public class ResultCallback {
        public void onFailedTask() {
            hideLoading();
            // Fills in the user name "admin" and the DevMD5Encrypt form of the password before
            // naming. The device list stays open beneath.
            deviceInfo.setDevUserName("admin");
            deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(""));
            DevSetNameActivity.start(LanDeviceActivity.this, deviceInfo, groupResp, false, true, ADD_MODE_LAN);
        }
    }

    /**
     * The family travels inside a Bundle under "group", which is itself the "bundle" extra;
     * initView unwraps both levels.
     */
    public static void start(Context context, UserGroupResp groupResp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", groupResp);
        context.startActivity(new Intent(context, LanDeviceActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_lan_title);
    }

    @Override
    public void initView() {
        bundle = getIntent().getParcelableExtra("bundle");
        groupResp = (UserGroupResp) bundle.getSerializable("group");
        binding.ryDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.ryDeviceList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            XMDevInfo found = deviceAdapter.getItem(position);
            // A fresh object for each tap, so values from a device tapped earlier do not carry
            // over.
            deviceInfo = new GroupDeviceListResp();
            deviceInfo.setDeviceNo(found.getDevId());
            deviceInfo.setDeviceName(found.getDevName());
            deviceInfo.setPid(found.getPid());
            deviceInfo.setMac(found.getMac());
            deviceInfo.setUserGroupId(groupResp.getId());
            showLoading();
            mPresenter.getRandomUser(deviceInfo.getDeviceNo());
        });
        showLoading();
        // Found devices are appended with addData, and the empty text shows only when none passed
        // the filter.
        DeviceManager.getInstance().searchLanDevice(devList -> {
            hideLoading();
            for (XMDevInfo found : devList) {
                // Devices the account already holds, matched by device id, are left out.
                if (!LocalDataManager.getInstance().isDevExist(found.getDevId())) {
                    deviceAdapter.addData(found);
                }
            }
            binding.tvEmpty.setVisibility(deviceAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onGetRandomUserResult(boolean isSuccess, int errorCode) {
        isGetUserSuccess = isSuccess;
        if (isSuccess) {
            handler.post(new LanDeviceActivityGetUserRunnable(this));
        } else {
            // The toast shows the error code after the failure prefix; the default-account path
            // then runs on the main thread.
            ToastUtils.showShort(this, getString(R.string.device_add_failed_pre) + errorCode);
            handler.post(new LanDeviceActivity4FailedRunnable(resultCallback));
        }
    }

    public void onGetRandomUserResultTask() {
        hideLoading();
        if (isGetUserSuccess) {
            // This screen is not finished, so Back from the password screen returns here to pick
            // another device.
            DevSetPwdActivity.start(this, deviceInfo, groupResp, true, false, true, ADD_MODE_LAN);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued tasks, so none opens a screen after this one is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
