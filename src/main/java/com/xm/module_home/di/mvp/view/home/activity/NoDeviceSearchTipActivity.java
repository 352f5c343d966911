/*
 * Shows help text for when no device was found in a search, then lets the user continue adding a
 * device by Wi-Fi or by QR code. The user group arrives through the intent built by start. Each
 * option stamps a connect type on one shared device object, opens DeviceAddRouteSettingActivity
 * with it and the user group, and closes this screen. Dagger injects a HomePresenter that uses
 * this activity as its view; the loading callbacks do nothing here.
 */
package com.xm.module_home.di.mvp.view.home.activity;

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
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.utils.LogUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityNoDeviceSearchTipLayoutBinding;

public class NoDeviceSearchTipActivity extends BaseActivity<ActivityNoDeviceSearchTipLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * The group is stored under the key "userGroup", which initView reads back, so the two keys
     * must stay identical.
     */
    public static void start(Context context, UserGroupResp userGroupResp) {
        Intent intent = new Intent(context, NoDeviceSearchTipActivity.class);
        intent.putExtra("userGroup",userGroupResp);
        context.startActivity(intent);
    }
    private UserGroupResp userGroupResp;
    /**
     * This empty device object is built once with the activity; both click handlers reuse it and
     * overwrite only its connect type before passing it on.
     */
    private GroupDeviceListResp deviceListResp=new GroupDeviceListResp();
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passing this into HomeModule is what gives the injected presenter this activity as its
        // HomeContract.View.
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Every one of the five tips, including the last, is followed by a blank line, so the text
        // ends with two newlines.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.device_add_not_searched_tip)).append("\n\n");
        sb.append(getString(R.string.device_add_not_searched_tip1)).append("\n\n");
        sb.append(getString(R.string.device_add_not_searched_tip2)).append("\n\n");
        sb.append(getString(R.string.device_add_not_searched_tip3)).append("\n\n");
        sb.append(getString(R.string.device_add_not_searched_tip4)).append("\n\n");
        binding.tvTipsContent.setText(sb.toString());
    }

    @Override
    public void initView() {
        // If the screen was opened without the extra, this is null and is forwarded as null by
        // both handlers.
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("userGroup");
        binding.lsiWifiConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            LogUtils.debugInfo("APP_ADD_CHOOSE_WAY", "WIFI配网");
            // The Wi-Fi option sends an empty connect type, while the QR option below sends "2".
            deviceListResp.setConnectType("");
            DeviceAddRouteSettingActivity.start(getActivity(), deviceListResp, userGroupResp,false);
            // Finishing removes this screen from the back stack, so going back from route setting
            // skips it.
            finish();
            }
        });
        binding.lsiQrcodeConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debugInfo("APP_ADD_CHOOSE_WAY", "二维码配网");
                deviceListResp.setConnectType("2");
                DeviceAddRouteSettingActivity.start(getActivity(), deviceListResp, userGroupResp,false);
                finish();
            }
        });
    }

        @Override
        protected void onResume() {
            super.onResume();
        }

        // SDK callbacks are not handled on this screen.
        public int OnFunSDKResult(Message message, MsgContent content) {
            return 0;
        }

        @Override
        public Activity getActivity() {
            return this;
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showMessage(@NonNull String message) {
            // A null message throws here before any toast is shown.
            Preconditions.checkNotNull(message);
            ToastUtils.showLong(getActivity(),message);
        }

        public void launchActivity(@NonNull Intent intent) {
            Preconditions.checkNotNull(intent);
            ArmsUtils.startActivity(intent);
        }

        @Override
        public void killMyself() {
            // The presenter can close this screen through this call.
            finish();
        }

        @Override
        public String useTitle() {
            return getString(R.string.device_no_search_tips);
        }
    }
