/*
 * Shows a device's about details on screen: masked serial number, IP, hardware and software
 * versions, release date and status, time zone, network mode, battery and Wi-Fi signal. initData
 * takes one of two paths by device state. For states other than 0, 5 and 6 it fires several
 * presenter requests, and the presenter's callbacks below (queryTime, getTimeZoneSuccess,
 * showSystemInfo, showRelease, onShowBatteryInfo, onShowWifiSignal) fill the rows. For those three
 * states it asks for a single shadow config, and onShadowConfigGetResult parses the JSON reply
 * into the same rows. The shadow listener is removed again in onDestroy.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.databinding.ActivityDeviceAboutLayoutBinding;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.struct.CONFIG_IPAddress;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import java.util.ArrayList;
import java.util.List;

public class VIotMonitorAboutDeviceActivity extends BaseActivity<ActivityDeviceAboutLayoutBinding, MonitorPresenter> implements MonitorContract.View {
    /**
     * Taken from DataCenter in initData, and a null value closes the screen there; showSystemInfo
     * and showDevNetConnectType read it with no null check, so they rely on initData having found
     * it.
     */
    private DeviceInfo devInfo;
    private GroupDeviceListResp deviceListResp;

    @Override
    public String useTitle() {
        return getString(R.string.settings_about_device);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both lookups are keyed by the presenter's device id, so mPresenter must already be
        // injected when initData runs.
        deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
        devInfo = DataCenter.getInstance().getDevInfo();
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
        // The row shows a masked form of the serial; tapping it copies through the presenter (see
        // initView).
        binding.lsiSerialNumber.setRightText(XUtils.getSnByDesensitization(mPresenter.getDevId()));

        if (devInfo != null) {
            // In the shadow path this dialog is hidden only when a reply for this same device
            // reaches onShadowConfigGetResult.
            showLoading();
            // states 0, 5 and 6 read the cached values from the shadow service
            if (xmDevInfo.getDevState() != 0 && xmDevInfo.getDevState() != 6 && xmDevInfo.getDevState() != 5) {
                // None of these calls returns data here; each result arrives later through one of
                // the callback methods below, so rows fill in whatever order the replies come.
                mPresenter.getTime();
                mPresenter.getGeneralLocation();
                mPresenter.getTimeZone();
                mPresenter.getSystemInfo();
                getDevConfigFromServer();
            } else {
                // The device time and network mode rows are hidden because nothing in the shadow
                // reply fills them.
                mPresenter.getShadowConfig();
                binding.rlTime.setVisibility(View.GONE);
                binding.lsiDevNetMode.setVisibility(View.GONE);
            }

        } else {
            // With no DataCenter record no row can be filled, so the screen closes right after the
            // toast.
            ToastUtils.showShort(this, getString(R.string.device_add_get_devicelist_failure));
            finish();
        }
    }

    @Override
    public void initView() {
        binding.lsiSerialNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap in quick succession so the serial is not copied twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter) {
                    mPresenter.copySn(VIotMonitorAboutDeviceActivity.this);
                }
            }
        });
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Building the component with a module around this view and calling inject sets mPresenter
        // through the members injector.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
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
    public void showMessage(String message) {
        // A null message throws here instead of showing an empty toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Handles no SDK message and always returns 0.
     */
    public int OnFunSDKResult(Message msgObj, MsgContent ex) {

        return 0;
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

    /**
     * Used only in the non-shadow path; asks the presenter for the Wi-Fi signal and battery power
     * status properties by their event ids.
     */
    public void getDevConfigFromServer() {
        if (mPresenter != null) {
            List<String> list = new ArrayList<>();
            list.add(DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId());
            list.add(DeviceConstant.DevStateConstant.DevFunStatus.BATTERY_POWER.getEventId());
            mPresenter.getDevPropStatus(list);
        }
    }

    @Override
    public void onShadowConfigGetResult(String devId, String data, int msgSeq) {
        if (mPresenter != null) {
            // Replies for other devices are ignored (the ids are compared case-insensitively), and
            // in that case the loading dialog stays up.
            if (StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId())) {
                hideLoading();
                // A negative msgSeq is an SDK error code; it is turned into text for the toast and
                // the screen closes.
                if (msgSeq >= 0) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject.containsKey("data")) {
                            // The "data" value is read back as a string and parsed again, so the
                            // reply may carry it either as a nested object or as a JSON string.
                            JSONObject dataJson = JSON.parseObject(jsonObject.getString("data"));
                            if (dataJson.containsKey(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName())) {
                                // Type 2 is passed for both battery and Wi-Fi, so onShowWifiSignal
                                // shows the shadow value as is, with no dBm conversion.
                                onShowBatteryInfo(JsonUtils.objToInt(dataJson.get(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName())), null, 2);
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName())) {
                                onShowWifiSignal(JsonUtils.objToInt(dataJson.get(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName())), 2);
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.SOFTWARE_TIME.getFieldName())) {
                                binding.lsiReleaseDate.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.SOFTWARE_TIME.getFieldName())));
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.SOFTWARE_VERSION.getFieldName())) {
                                binding.lsiSoftVersion.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.SOFTWARE_VERSION.getFieldName())));
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.DEV_IP.getFieldName())) {
                                binding.lsiIp.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.DEV_IP.getFieldName())));
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.DEV_VERSION.getFieldName())) {
                                binding.lsiDeviceVersion.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.DEV_VERSION.getFieldName())));
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.RELEASE_STATUS.getFieldName())) {
                                // Release status and time zone rows become visible only when the
                                // reply has those fields; every other row keeps its old text when
                                // its field is missing.
                                binding.lsiReleaseStatus.setVisibility(View.VISIBLE);
                                binding.lsiReleaseStatus.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.RELEASE_STATUS.getFieldName())));
                            }
                            if (dataJson.containsKey(ShadowConfigEnum.SysEnum.DEV_TIME_ZONE.getFieldName())) {
                                binding.lsiDevTimeZone.setVisibility(View.VISIBLE);
                                binding.lsiDevTimeZone.setRightText(JsonUtils.objToString(dataJson.get(ShadowConfigEnum.SysEnum.DEV_TIME_ZONE.getFieldName())));
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as non-JSON data, closes the screen after a
                        // toast.
                        LogUtils.debugInfo("[APP_SDK]->", "影子服务获取结果解析异常");
                        ToastUtils.showShort(this, getString(R.string.settings_get_config_failed));
                        finish();
                    }
                } else {
                    ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(msgSeq));
                    finish();
                }
            }

        }
    }

    @Override
    public void onShowBatteryInfo(int electricity, String electricityUnit, int type) {
        // A negative level hides the row; zero still shows "0%". For example, 75 gives "75%".
        if (electricity < 0) {
            binding.lsiPower.setVisibility(View.GONE);
        } else {
            binding.lsiPower.setVisibility(View.VISIBLE);
            binding.lsiPower.setRightText(electricity + "%");
        }
    }

    public void queryTime(boolean bOK, long msgTime) {
        // The view gets the device time once and then runs its own timer from that value.
        binding.ttDeviceTime.setDevSysTime(msgTime);
        binding.ttDeviceTime.startTimer();
    }

    public void getTimeZoneSuccess(boolean isSummer, TimeZoneBean timeZoneBean) {
        // For example, with isSummer true the text is the getTimeZone result for timeMin followed
        // by the localized summer word in parentheses.
        binding.lsiDevTimeZone.setVisibility(View.VISIBLE);
        if (isSummer) {
            binding.lsiDevTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin) + "(" + getString(R.string.common_summer) + ")");
        } else {
            binding.lsiDevTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin));
        }
    }

    @Override
    public void onShowWifiSignal(int strength, int type) {
        // Only exactly zero hides the row; a negative dBm reading is still shown.
        if (strength == 0) {
            binding.lsiWifiSignal.setVisibility(View.GONE);
        } else {
            binding.lsiWifiSignal.setVisibility(View.VISIBLE);
            if (type == 1) {//说明是dbm
                int signal = IotDevUtil.convertdBm2RSSI(strength);
                binding.lsiWifiSignal.setRightText(String.valueOf(signal));
            } else {
                binding.lsiWifiSignal.setRightText(String.valueOf(strength));
            }
        }
    }

    public void showSystemInfo(boolean success, SystemInfoV2Bean systemInfoV2Bean, int msgSeq) {
        // The cached device record is updated with msgSeq and the network mode shown even when the
        // request failed; the rows below are filled only on success.
        DataCenter.getInstance().updateDeviceInfo(devInfo.devDevId, msgSeq);
        showDevNetConnectType();
        if (success) {
            if (!StringUtils.isStringNULL(systemInfoV2Bean.getDeviceIP())) {
                // Every "0x" is stripped and the hex is read as bytes in reverse order. For
                // example, "0x0100A8C0" gives bytes 01 00 A8 C0, passed as C0, A8, 00, 01, which
                // is 192.168.0.1. With fewer than 4 bytes the address is left unset and its
                // default text is shown.
                String ipAddress = systemInfoV2Bean.getDeviceIP().replaceAll("0x", "");
                byte[] ips = ConvertUtils.hexString2Bytes(ipAddress);
                CONFIG_IPAddress addresss = new CONFIG_IPAddress();
                if (ips.length >= 4) {
                    addresss.setIp(ips[3], ips[2], ips[1], ips[0]);
                }
                binding.lsiIp.setRightText(addresss.getIp());
            }

            if (!StringUtils.isStringNULL(systemInfoV2Bean.getHardWare())) {
                binding.lsiDeviceVersion.setRightText(systemInfoV2Bean.getHardWare());
            }

            if (!StringUtils.isStringNULL(systemInfoV2Bean.getSoftWareVersion())) {
                binding.lsiSoftVersion.setRightText(systemInfoV2Bean.getSoftWareVersion());
            }

            if (!StringUtils.isStringNULL(systemInfoV2Bean.getBuildTime())) {
                binding.lsiReleaseDate.setRightText(systemInfoV2Bean.getBuildTime());
            }
            //判断是否使用最新的版本
            mPresenter.checkIsLatestVersion(systemInfoV2Bean.getSoftWareVersion(), systemInfoV2Bean.getBuildTime());
        }
    }

    /**
     * 描述：显示网络连接方式
     **/
    private void showDevNetConnectType() {
        // Codes 0, 1, 5, 6 and 7 each have their own label; any other value is shown as "IP".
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

    /**
     * 描  述：是否显示 Debug  and  Release
     **/
    public void showRelease(boolean isSupport, boolean isRelease) {
        // When unsupported, the row is left as it was, so a status shown earlier from the shadow
        // reply stays.
        if (isSupport) {
            binding.lsiReleaseStatus.setVisibility(View.VISIBLE);
            binding.lsiReleaseStatus.setRightText(isRelease ? "Release" : "Debug");
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Unregistered before the base teardown so shadow replies stop reaching this activity
            // once it is destroyed.
            mPresenter.removeShadowManagerListener();
        }
        super.onDestroy();
    }
}
