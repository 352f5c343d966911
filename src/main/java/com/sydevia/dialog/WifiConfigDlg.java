/*
 * Lets the user confirm the password for a chosen phone Wi-Fi network and sends it as the
 * NetWork.Wifi config of the device with serial sn. The constructor builds the dialog at once and
 * fills in the SSID and the password EncryptionManager stored for it; show() must still be called
 * to display it. On confirm, onClick checks the scan result, saves the typed password and calls
 * startSearch, which builds the bean and sends it through FunSDK under mUserId. The result arrives
 * in OnFunSDKResult, which closes the dialog on success or shows the error.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetWorkWiFiBean;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.manager.EncryptionManager;
import com.sydevia.utils.DeviceWifiManager;

/**
 * wifi配置对话框
 *
 */
public class WifiConfigDlg extends BaseDlg {
	private Activity mActivity;
	// 手机当前wifi信息
	private WifiInfo mWifiInfo;
	private DhcpInfo mWifiDhcp;
	private String mWifiSsid;
	private String mWifiPwd;
	private int pwdType;
	private ScanResult mWifiResult;
	private NetWorkWiFiBean mWifiBean;
	// wifi管理类
	private DeviceWifiManager mWifiManager;

	private int mUserId;
	private HandleConfigData<Object> mConfigData;
	private String sn;

	/** 用于配置 */
	private BtnColorBK mBtnOk;
	private TextView mTvWifi;
	private EditText mEtPsd;
	private ButtonCheck mTcShowPsd;

	private View rootLayout;

	public WifiConfigDlg(Activity activity, DeviceWifiManager wifiManager, String wifiSsid, String sn) {
		this.mActivity = activity;
		this.mWifiManager = wifiManager;
		this.mWifiSsid = wifiSsid;
		this.sn = sn;
		initView();
	}

	private void initView() {
		mDlg = new Dialog(mActivity, R.style.SimpleDialog);

		rootLayout =LayoutInflater.from(mActivity).inflate(R.layout.dlg_wifi_config, null);
		BaseActivity.initItemLaguage(GetRootLayout(rootLayout));
		mDlg.setContentView(rootLayout);

		initStatusBar((ViewGroup) rootLayout);

		mBtnOk = rootLayout.findViewById(R.id.wifi_config);
		mTvWifi = rootLayout.findViewById(R.id.wifi);
		mEtPsd = rootLayout.findViewById(R.id.wifi_psd);
		mTcShowPsd = rootLayout.findViewById(R.id.psd_show);

		initWifi();
	}

	private void initWifi() {
		mConfigData = new HandleConfigData<Object>();
		// Registers this dialog with FunSDK; startSearch sends the config request under the id
		// returned here.
		mUserId = FunSDK.RegUser(this);

		mWifiPwd = EncryptionManager.getInstance(mActivity).getWiFiPwd(mActivity,mWifiSsid);

		mTvWifi.setText(mWifiSsid);
		mEtPsd.setText(mWifiPwd);

		mBtnOk.setOnClickListener(this);

		mTcShowPsd.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
			@Override
			public boolean onButtonClick(ButtonCheck v, boolean ischeck) {
				SetShowPsd(rootLayout ,  R.id.wifi_psd);
				return true;
			}
		});
	}

	private void startSearch() {
		// Relies on onClick having set mWifiResult to a non-null scan result before this call.
		pwdType = XUtils.getEncrypPasswordType(mWifiResult.capabilities);
		// 10位或26位的WEP十六进制密码需要转换为字符串
		if (pwdType == 3 && (mWifiPwd.length() == 10 || mWifiPwd.length() == 26)) {
			mWifiPwd = XUtils.asciiToString(mWifiPwd);
		}

		// setEncrype runs before sAuth and sEncrypType are copied into the bean below.
		setEncrype(mWifiResult.capabilities);

		mWifiBean = DataCenter.getInstance().getNetWifiInfo();
		mWifiBean.setAuth(sAuth);
		mWifiBean.setEncrypType(sEncrypType);
		// Carries the password after any conversion above, while onClick has already saved the
		// text exactly as typed for this SSID.
		mWifiBean.setKeys(mWifiPwd);
		mWifiBean.setSsid(mWifiSsid);
		mWifiBean.setKeyType(pwdType);

		showLoadingDialog();
		FunSDK.DevSetConfigByJson(mUserId, sn, "NetWork.Wifi",
				mConfigData.getSendData("NetWork.Wifi", mWifiBean), -1, 8000, 0);
	}

	public int OnFunSDKResult(Message msg, MsgContent ex) {
		switch (msg.what) {
		// 设置设备配置的结果
		case 5129:
			hideLoadingDialog();
			// A non-negative arg1 means success: the dialog closes and every activity except the
			// HomeActivity class, looked up by name through reflection, is finished.
			if (msg.arg1 >= 0) {
				ToastUtils.showShort(mActivity, FunSDK.TS("search_config_success"));
				dismiss();
				ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
			} else {
				ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, false);
			}
			break;
		}
		// Always returns 0; every message type other than 5129 is ignored.
		return 0;
	}

	public void dismiss() {
		mDlg.dismiss();
	}

	public void show() {
		mDlg.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wifi_config) {
			mWifiResult = mWifiManager.getCurScanResult(mWifiSsid);
			// The frequency check runs first, so a network between 4900 and 5900 MHz (the 5 GHz
			// band) is refused even when it is found; a missing scan result shows the open_gps
			// message instead.
			if (mWifiResult != null && mWifiResult.frequency > 4900 && mWifiResult.frequency < 5900) {
				ToastUtils.showLong(mActivity, FunSDK.TS("Frequency_support"));
			} else if (mWifiResult == null) {
				ToastUtils.showLong(mActivity, FunSDK.TS("open_gps"));
			} else {
				mWifiDhcp = mWifiManager.getDhcpInfo();
				mWifiInfo = mWifiManager.getWifiInfo();
				mWifiPwd = mEtPsd.getText().toString();
				// The password is saved for this SSID before sending, so it is filled in next time
				// even if the device rejects the config.
				EncryptionManager.getInstance(mActivity).saveWiFiPwd(mActivity, mWifiPwd,mWifiSsid);
				startSearch();
			}
		}
	}
}
