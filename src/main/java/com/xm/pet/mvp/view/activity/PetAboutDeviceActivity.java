/*
 * Shows a device's "about" screen: masked serial number, running device time, time zone, IP
 * address, hardware and software versions, build date, release mode, Wi-Fi signal and network
 * connection mode. initData reads the current device from DataCenter and then sends the presenter
 * queries. The presenter answers through the PetContract.View callbacks in this class, and each
 * callback fills one or more rows of the layout binding. A loading dialog is shown before the
 * queries and dismissed through hideLoading. If DataCenter has no current device, the screen shows
 * a toast and closes.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.constant.DeviceConstant.DevStateConstant.DevFunStatus;
import com.jf.arms.databinding.ActivityDeviceAboutLayoutBinding;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.struct.CONFIG_IPAddress;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.mobile.utils.XUtils;
import com.xm.monitor.R;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.util.ArrayList;
import java.util.List;

public class PetAboutDeviceActivity extends BaseActivity<ActivityDeviceAboutLayoutBinding, PetPresenter> implements PetContract.View {
    /**
     * Current device from DataCenter. showSystemInfo and showDevNetConnectType read its fields
     * without a null check, so they rely on initData closing the screen when this is null.
     */
    private DeviceInfo devInfo;
    private GroupDeviceListResp deviceListResp;

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 and handles no SDK messages here; device results reach this screen through the
        // presenter's view callbacks instead.
        return 0;
    }

    @Override
    public void initView() {
        // Tapping the serial-number row asks the presenter to copy the serial number; the row
        // itself only shows the masked form set in initData.
        binding.lsiSerialNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.copySn(PetAboutDeviceActivity.this);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
        devInfo = DataCenter.getInstance().getDevInfo();
        binding.lsiSerialNumber.setRightText(XUtils.getSnByDesensitization(mPresenter.getDevId()));
        // The time query is sent before the devInfo check, so it goes out even when the screen is
        // about to close.
        mPresenter.getTime();//查询设备时间
        if (devInfo != null) {
            // One dialog covers the four requests that follow; it stays up until the presenter
            // calls hideLoading.
            showLoading();
            mPresenter.getGeneralLocation();
            mPresenter.getTimeZone();
            mPresenter.getSystemInfo();//获取设备信息
            getDevConfigFromServer();//服务器接口——获取设备信息
        } else {
            ToastUtils.showShort(this, getString(com.xm.pet.R.string.device_add_get_devicelist_failure));
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 服务器接口——获取设备信息（Wi-Fi信号）
     */
    public void getDevConfigFromServer() {
        if (mPresenter != null) {
            // The request lists a single status type, the Wi-Fi signal event id.
            List<String> typeList = new ArrayList<>();
            typeList.add(DevFunStatus.WIFI_SIGNAL.getEventId());
            mPresenter.getDevPropStatus(mPresenter.getDevId(), typeList);
        }
    }

    /**
     * 显示设备时区
     *
     * @param isSummerTime 是否夏令时
     * @param timeZoneBean 时区信息
     */
    @Override
    public void getTimeZoneSuccess(boolean isSummerTime, TimeZoneBean timeZoneBean) {
        binding.lsiDevTimeZone.setVisibility(View.VISIBLE);
        if (isSummerTime) {
            binding.lsiDevTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin) + "(" + getString(com.xm.pet.R.string.common_summer) + ")");
        } else {
            binding.lsiDevTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin));
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 显示Wi-Fi信号，为0时隐藏
     */
    @Override
    public void onShowWifiSignal(int action, int success) {
        // action carries the raw dBm reading; 0 is treated as no reading and hides the row, and
        // any other value is shown after conversion by IotDevUtil.convertdBm2RSSI.
        if (action == 0) {
            binding.lsiWifiSignal.setVisibility(View.GONE);
        } else {
            binding.lsiWifiSignal.setVisibility(View.VISIBLE);
            int signalLevel = IotDevUtil.convertdBm2RSSI(action);
            binding.lsiWifiSignal.setRightText(String.valueOf(signalLevel));
        }
    }

    /**
     * 获取系统信息
     */
    @Override
    public void showSystemInfo(boolean success, SystemInfoV2Bean infoBean, int seq) {
        // The seq value is recorded and the network-mode row refreshed before success is checked,
        // so both happen on failed queries too.
        DataCenter.getInstance().updateDeviceInfo(devInfo.devDevId, seq);
        showDevNetConnectType();
        if (success) {
            if (!StringUtils.isStringNULL(infoBean.getDeviceIP())) {
                byte[] xInfo = ConvertUtils.hexString2Bytes(infoBean.getDeviceIP().replaceAll("0x", ""));
                CONFIG_IPAddress ipInfo = new CONFIG_IPAddress();
                // With fewer than 4 bytes, setIp is skipped, but the row is still set from the
                // untouched ipInfo.
                if (xInfo.length >= 4) {
                    ipInfo.setIp(xInfo[3], xInfo[2], xInfo[1], xInfo[0]);//这里是倒序
                }
                binding.lsiIp.setRightText(ipInfo.getIp());
            }
            //硬件版本
            if (!StringUtils.isStringNULL(infoBean.getHardWare())) {
                binding.lsiDeviceVersion.setRightText(infoBean.getHardWare());
            }
            //软件版本
            if (!StringUtils.isStringNULL(infoBean.getSoftWareVersion())) {
                binding.lsiSoftVersion.setRightText(infoBean.getSoftWareVersion());
            }
            //release日期
            if (!StringUtils.isStringNULL(infoBean.getBuildTime())) {
                binding.lsiReleaseDate.setRightText(infoBean.getBuildTime());
            }
            // Runs whenever success is true, even if the version or build time was empty and its
            // row was left unchanged.
            mPresenter.checkIsLatestVersion(infoBean.getSoftWareVersion(), infoBean.getBuildTime());
        }
    }

    /**
     * 设备时间查询结果
     */
    @Override
    public void queryTime(boolean success, long devTime) {
        // The timer view is seeded with the reported device time and then advances on its own.
        binding.ttDeviceTime.setDevSysTime(devTime);
        binding.ttDeviceTime.startTimer();
    }

    @Override
    public void showRelease(boolean isDevice, boolean isReleaseDate) {//发布模式查询
        // The release row appears only when isDevice is true; otherwise it keeps its layout
        // visibility.
        if (isDevice) {
            binding.lsiReleaseStatus.setVisibility(View.VISIBLE);
            binding.lsiReleaseStatus.setRightText(isReleaseDate ? "Release" : "Debug");
        }
    }

    @Override
    public String useTitle() {
        return getString(com.xm.pet.R.string.settings_about_device);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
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
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with the app component and a PetModule bound to this view; inject
        // sets mPresenter, which initData uses without a null check.
        DaggerPetComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    private void showDevNetConnectType() {
        // Maps the connection code to a label: 0 is P2P, 1 is transmit, 5 is RPS, 6 is RTS P2P and
        // 7 is RTS Proxy; every other value, including 2 to 4, shows "IP".
        if (devInfo.nNetConnnectType == 0) {
            binding.lsiDevNetMode.setRightText(getString(R.string.settings_about_p2p_mode));
        } else if (devInfo.nNetConnnectType == 1) {
            binding.lsiDevNetMode.setRightText(getString(R.string.settings_about_transmit_mode));
        } else if (devInfo.nNetConnnectType == 5) {
            binding.lsiDevNetMode.setRightText("RPS");
        } else if (devInfo.nNetConnnectType == 6) {
            binding.lsiDevNetMode.setRightText("RTS P2P");
        } else if (devInfo.nNetConnnectType == 7) {
            binding.lsiDevNetMode.setRightText("RTS Proxy");
        } else {
            binding.lsiDevNetMode.setRightText("IP");
        }
    }
}
