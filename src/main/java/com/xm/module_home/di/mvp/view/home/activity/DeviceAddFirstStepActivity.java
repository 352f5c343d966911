/*
 * Runs the first step of adding a device. It reads a device description and a target group from
 * the launching intent and shows a single introduction page in a pager. When the user taps "next",
 * it opens a follow-up screen chosen from the device's connect-type string. `start` and `initView`
 * must use the same extra keys, "device" and "group". Dagger supplies the presenter, and the
 * remaining view-contract methods finish the screen, show toasts or start activities, with the
 * loading hooks left empty.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.TextUtil;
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

public class DeviceAddFirstStepActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter> implements HomeContract.View {

    private List<View> waysList;
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;

    /**
     * Both objects travel as Serializable extras under the keys `initView` reads back, so renaming
     * a key here without renaming it there leaves the device null and closes the screen.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp userGroupResp) {
        Intent intent = new Intent(context, DeviceAddFirstStepActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", userGroupResp);
        context.startActivity(intent);
    }

    /**
     * The list is created here so that `initView` can append pages before handing it to the pager
     * adapter.
     */
    public DeviceAddFirstStepActivity() {
        waysList = new ArrayList<>();
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_IPC_title_1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // A missing extra comes back as null; only a missing device is treated as fatal, while a
        // null group is passed on to the next screen unchecked.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");

        if (null == deviceInfo) {
            ToastUtils.showShort(this, getString(R.string.device_add_get_info_failed));
            finish();
            // `finish` does not stop this method, so the return keeps the null device from being
            // dereferenced below.
            return;
        }

        View wayItem1 = LayoutInflater.from(this).inflate(R.layout.layout_device_destribute_ways_item_1, null, false);

        TextView tvIntroduce = wayItem1.findViewById(R.id.tv_introduce);
        // The format string takes two arguments, and both are filled with the device type name.
        tvIntroduce.setText(String.format(getString(R.string.device_add_tips_1),
                deviceInfo.getDeviceTypeName(), deviceInfo.getDeviceTypeName()));
        TextUtil.changeStartTextColor(tvIntroduce);

        waysList.add(wayItem1);
        // The pager currently holds exactly one page.
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));


        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring rapid repeat taps keeps the next screen from being launched twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // The connect type is matched by substring and the branch order decides ties. Any
                // "4" wins first, "0,6" reaches the mixed screen, "1,6" falls to WiFi because the
                // mixed test needs "0", "6" alone means wired, and a string matching none does
                // nothing.
                if (deviceInfo.getConnectType().contains("4")) {
                    //4G
                    DeviceAdd4GTipsActivity.start(DeviceAddFirstStepActivity.this, deviceInfo, groupResp);
                } else if (deviceInfo.getConnectType().contains("0")&&deviceInfo.getConnectType().contains("6")){
                    //混合
                    DeviceAddChooseConnectWayActivity.start(DeviceAddFirstStepActivity.this, deviceInfo, groupResp);
                } else if (deviceInfo.getConnectType().contains("0") || deviceInfo.getConnectType().contains("1")) {
                    // WiFi设备
                    if(deviceInfo.getProps().contains("devSpeaker")){
                        // WiFi devices whose props mention "devSpeaker" get the WiFi tips screen;
                        // all other WiFi devices go straight to route settings.
                        DeviceAddWifiTipsActivity.start(DeviceAddFirstStepActivity.this, deviceInfo, groupResp);
                    }else {
                        DeviceAddRouteSettingActivity.start(DeviceAddFirstStepActivity.this, deviceInfo, groupResp, false);
                    }
                } else if (deviceInfo.getConnectType().contains("6")) {
                    //有线设备
                    DeviceAddWiredTipsActivity.start(DeviceAddFirstStepActivity.this, deviceInfo, groupResp);
                }

            }
        });
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the home component with this activity as the view, then injects this activity's
        // dependencies.
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of showing an empty toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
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
}
