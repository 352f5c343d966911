/*
 * Shows one instruction step in the device-adding flow and passes its context on to the next step.
 * The start method packs a device, a group and a QR-code bundle into intent extras, and initView
 * reads them back, inflates a single instruction page into the ViewPager and wires the Next
 * button. Next forwards the same three values to DeviceAddQRCodeWithWifiActivity and closes this
 * screen. Dagger injects the HomePresenter through setupActivityComponent, while several
 * HomeContract callbacks are left empty.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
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

public class DeviceAddOpenQRCodeActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding,HomePresenter> implements HomeContract.View {

    private List<View> waysList = new ArrayList<>();

    private GroupDeviceListResp deviceInfo;
    private UserGroupResp groupResp;
    private Bundle qrCodeInfo;


    /**
     * The extra keys "device", "group" and "qrCodeInfo" must match the keys initView reads, so
     * renaming one side breaks the handoff between screens.
     */
    public static void start(Context mContext , GroupDeviceListResp deviceInfo, UserGroupResp groupResp , Bundle qrCodeInfo){
        Intent intent = new Intent(mContext ,DeviceAddOpenQRCodeActivity.class );
        intent.putExtra("device" ,deviceInfo );
        intent.putExtra("group" ,groupResp );
        intent.putExtra("qrCodeInfo" ,qrCodeInfo );
        mContext.startActivity(intent );
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_IPC_title_4 );
    }

    @Override
    public void initView() {
        // The device and group come back through getSerializableExtra and are cast, so callers of
        // start must pass these types.
        qrCodeInfo = getIntent().getBundleExtra("qrCodeInfo" );
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device" );
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group" );
        // With no device there is nothing to add, so the user gets a short toast and the screen is
        // closed.
        if (deviceInfo == null){
            ToastUtils.showShort( this , getString( R.string.device_add_get_info_failed ) );
            finish();
        }
        // Only one page is inflated, and the list exists because the pager adapter is built from a
        // list of views.
        View viewStartAp = LayoutInflater.from(this ).inflate( R.layout.layout_device_destribute_ways_item_4 , null , false );
        waysList.add(viewStartAp );

        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter( waysList );
        binding.vpWays.setAdapter(mAdapter );
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early on a rapid second tap keeps one press from opening the next
                // screen twice.
                if (XUtils.isFastDoubleClick()){
                    return;
                }
                DeviceAddQRCodeWithWifiActivity.start( DeviceAddOpenQRCodeActivity.this, deviceInfo , groupResp , qrCodeInfo );
                // Closing this screen means pressing back from the next step skips over this
                // instruction page.
                finish();
            }
        } );
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component gets this activity through HomeModule as the contract view, which lets the
        // presenter be injected here.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this );
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(DeviceAddOpenQRCodeActivity.this , message );
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Returning 0 means SDK results are not handled on this screen.
        return 0;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent );
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return DeviceAddOpenQRCodeActivity.this;
    }
}
