/*
 * Presents one step of adding a device, where the user picks a wired or wireless network
 * connection and then moves to the matching next screen. The static start method packs the device
 * and group records into the Intent, and initView reads them back under the same keys. initView
 * then inflates a single page holding a wired and a wireless option, each made of an image, a
 * checkbox and a container, and shows it in the ViewPager. Both checkboxes report to
 * onCheckedChanged, which makes them behave like radio buttons. The Next button reads which box is
 * checked to choose the destination.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceDistributeNetWaysLayoutBinding;

public class DeviceAddChooseConnectWayActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter>
        implements HomeContract.View,
        CompoundButton.OnCheckedChangeListener {

    private ImageView ivWired;
    private ImageView ivWireless;
    private CheckBox cbWired;
    private CheckBox cbWireless;
    private ConstraintLayout cslWired;
    private ConstraintLayout cslWireless;
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;

    /**
     * The extra keys "device" and "group" must match the ones initView reads, and both objects
     * travel as Serializable extras because initView casts getSerializableExtra results back to
     * their types.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp groupResp) {
        Intent intent = new Intent(context, DeviceAddChooseConnectWayActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", groupResp);
        context.startActivity(intent);
    }

    /**
     * Holds the pages given to the ViewPager adapter; initView adds exactly one inflated page.
     */
    private List<View> waysList;
    /**
     * The checkbox most recently turned on; onCheckedChanged uses it to refuse unchecking the
     * current choice.
     */
    private CompoundButton lastButton;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the module's Dagger component with this activity as the view bound by HomeModule,
        // then injects the presenter into this activity.
        DaggerHomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_NVR_title_2);
    }

    /**
     * The list is created here so it exists before initView adds the page to it.
     */
    public DeviceAddChooseConnectWayActivity() {
        waysList = new ArrayList<>();
    }

    @Override
    public void initView() {
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        // Without a device record the next screens cannot be started meaningfully, so a toast is
        // shown and the activity is asked to finish.
        if(deviceInfo==null){
            ToastUtils.showShort(this,getString(R.string.device_add_get_info_failed));
            finish();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_station_destribute_ways_2, null, false);
        ivWired = view.findViewById(R.id.iv_add_dev_by_station_wired);
        ivWireless = view.findViewById(R.id.iv_add_dev_by_station_wireless);
        cbWired = view.findViewById(R.id.cb_wired);
        cbWireless = view.findViewById(R.id.cb_wireless);
        cslWired = view.findViewById(R.id.csl_wired);
        cslWireless = view.findViewById(R.id.csl_wireless);
        // Tapping an image or its container only checks its box; clearing the other option is left
        // to onCheckedChanged.
        ivWireless.setOnClickListener(v -> {
            cbWireless.setChecked(true);
        });
        ivWired.setOnClickListener(v -> {
            cbWired.setChecked(true);
        });
        cslWireless.setOnClickListener(v -> {
            cbWireless.setChecked(true);
        });
        cslWired.setOnClickListener(v -> {
            cbWired.setChecked(true);
        });
        cbWired.setOnCheckedChangeListener(this);
        cbWireless.setOnCheckedChangeListener(this);
        ivWired.setSelected(true);
        // Checking the wired box fires onCheckedChanged with true, which assigns lastButton before
        // any later callback dereferences it, so wired is the default choice.
        cbWired.setChecked(true);
        waysList.add(view);
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the next screen is not launched twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                //有线连接
                if (cbWired.isChecked()) {
                    DeviceAddWiredTipsActivity.start(DeviceAddChooseConnectWayActivity.this, deviceInfo, groupResp);
                } else if (cbWireless.isChecked()) {
                                    //无线连接
                                    new DialogUtil(DeviceAddChooseConnectWayActivity.this, getString(R.string.common_dialog_title), getString(R.string.device_add_station_wireless_tips)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            DeviceAddRouteSettingActivity.start(DeviceAddChooseConnectWayActivity.this, deviceInfo, groupResp,false);

                                        }
                                    }).show();

                }
        }});
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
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
    public void killMyself() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.cb_wired) {
            if (b) {
                ivWired.setSelected(true);
                lastButton = compoundButton;

                ivWireless.setSelected(false);
                // Unchecking the wireless box re-enters this method with b false; lastButton is
                // already wired here, so that nested call changes nothing.
                cbWireless.setChecked(false);
            }
            if (lastButton.getId() == R.id.cb_wired) {
                cbWired.setChecked(true);
            }
        } else if (compoundButton.getId() == R.id.cb_wireless) {
            if (b) {
                ivWireless.setSelected(true);
                lastButton = compoundButton;
                // Mirrors the wired branch, and lastButton is already updated so the nested
                // callback for wired leaves it unchecked.
                cbWired.setChecked(false);
                ivWired.setSelected(false);
            }
            if (lastButton.getId() == R.id.cb_wireless) {
                cbWireless.setChecked(true);
            }
        }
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
}
