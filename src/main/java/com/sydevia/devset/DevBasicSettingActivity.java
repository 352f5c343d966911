/*
 * Shows a device's basic settings, loads the device's current values through FunSDK, shows only
 * the rows the device supports and writes changes back. Loading is a relay. Each reply that
 * reaches OnFunSDKResult stores its bean in a field and sends the next request: volume or channel
 * functions, then Camera.Param, then, for single-channel devices, languages and SystemInfo.
 * getConfig fills the rows once the camera parameters are in. A rename runs its own chain (video
 * widget, channel titles, then a rendered title bitmap), while PTZ reversal, talk mode and turn
 * speed are stored only on the phone.
 */
package com.sydevia.devset;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.google.gson.Gson;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.ChannelInfoBean;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.FbExtraStateCtrlBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_TitleDot;
import com.mobile.base.BaseConfigActivity;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BasePresenter;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.data.MessageEvent;
import com.sydevia.utils.Define;
import com.sydevia.utils.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class DevBasicSettingActivity extends BaseConfigActivity implements OnItemSelectedListener {
	private XTitleBar mTitle;
	private ListSelectItem mListName;
	private ListSelectItem mListMirror;
	private ListSelectItem mListFlip;
	private ListSelectItem mListHorn;
	private ListSelectItem mListMic;
	private ListSelectItem mListLamp;
	private ListSelectItem mListOperateSound;
	private ListSelectItem mListPtzLeft;
	private ListSelectItem mListPtzUp;
	private ListSelectItem mListDevLanguage;
	private ListSelectItem mListSpeedTurnRound;
	private ListSelectItem mListDevImageSensibility;
	private ListSelectItem mLsiTalkMode;

	private List<CameraParamBean> mCameraParamList;//多个通道的图像属性
	/**
	 * Single-channel camera parameters. When the device returned a list, getConfig replaces this
	 * with the list's first entry, so every Camera.Param save (mirror, flip, sensitivity) writes
	 * this object.
	 */
	private CameraParamBean mCameraParamInfo;
	private VideoWidgetBean mVideoWidgetBean; // 视频组件配置，用于修改通道标题名称
	/**
	 * Shared parser for most replies and builder of the JSON for most saves. Each successful
	 * getDataObj leaves its result in getObj(), so a reply must be read before the next parse
	 * overwrites it.
	 */
	private HandleConfigData<Object> mConfigData;
	/**
	 * Lamp and operate-sound state. getConfig shows those rows only after this is loaded, and
	 * saveLampAndVoiceConfig refuses to save while it is null.
	 */
	private FbExtraStateCtrlBean mFbExtraStateInfo;
	private SystemInfoBean mSystemInfoBean;
	private DevVolumeBean mDevHornVolumeBean;
	private DevVolumeBean mDevMicVolumeBean;
	/**
	 * The whole language reply, kept as parsed so that a spinner pick can overwrite one key and
	 * send the same object back.
	 */
	private JSONObject mDeviceLanguageObject;
	private boolean mIsPtzLeft = false;//电机是否需要反转
	private boolean mIsPtzUp = false;// 电机是否需要反转
	private SDK_TitleDot mTitleDot;//字体点阵像素
	/**
	 * Language codes reported by the device; the spinner values are indexes into this array.
	 */
	private String[] mDevLanguages;
	private ExtraSpinner<Integer> mExSpDevLanguage;
	private ExtraSpinner<Integer> mExSpSpeedTurnRound;

	private TextView mTvOSD;
	private SeekBar mSbSensibility;
	/**
	 * Titles of all channels, indexed by channel number. A rename replaces only the current
	 * channel's entry and sends the whole list back.
	 */
	private List<String> mChannelTitleInfo;

	/**
	 * Name confirmed in the rename dialog, set only when the video widget was loaded. It is posted
	 * in the events sent after the title bitmap is saved.
	 */
	public String deviceName;
	/**
	 * True until the first ChannelTitle reply is parsed. After that, ChannelTitle replies are
	 * treated as answers to a rename save, not as loads.
	 */
	private boolean isGetConfig = true;
	/**
	 * Output slot of getDataObj. It holds the parsed bean, list or string after a true return, and
	 * null after a negative Ret or a fastjson parse error.
	 */
	private Object obj;

	/**
	 * True for NVR device types and for any device Define reports as multi-channel. Several places
	 * use it to choose between the channel-based flow and the device-based flow.
	 */
	private boolean isNVR() {
		if (Define.isNVR(DataCenter.getInstance().getDeviceType(GetCurDevId())) || Define.isMultiChn(this, GetCurDevId())) {

			return true;
		}
		return false;
	}

	/**
	 * Reveals the settings scroll view and hides the no-more-settings text. It is called wherever
	 * a row is made visible.
	 */
	private void dealWithHaveSettings() {
		SetViewVisibility(R.id.sv_basic, View.VISIBLE);
		SetViewVisibility(R.id.tv_have_no_more_settings, View.GONE);
	}

	/**
	 * Views must be bound before initData, which touches mListName; listeners are attached after
	 * both.
	 */
	@Override
	public void MyOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.devset_basic);
		initView();
		initData();
		initListener();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	/**
	 * Starts the load chain and shows the loading dialog that a later reply hides. NVRs begin with
	 * the channel function query. Other devices begin with the volume config when the ability
	 * allows it; otherwise they start directly at FbExtraStateCtrl, skipping both volume replies.
	 */
	private void initData() {
		showLoadingDialog();
		mConfigData = new HandleConfigData<>();
		if (isNVR()) {
			// NVR先获取通道系统能力
			mListName.setTitle(getString(R.string.settings_channel_name));
			mListName.setVisibility(View.GONE);
			FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1362,
					"ChannelSystemFunction", 0, 1000*5, null, -1, 0);
		} else {
			// 分享列表中的设备不允许修改名称
			SDBDeviceInfo dbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
			// Shared devices keep the name row hidden and do not reveal the panel here; rows
			// enabled later can still reveal it.
			if (dbDeviceInfo != null && dbDeviceInfo.isSharedDev()) {
				mListName.setVisibility(View.GONE);
			}else {
				dealWithHaveSettings();
			}

			// Device volume is read on channel 0; its reply goes on to the mic volume and then to
			// FbExtraStateCtrl.
			if(FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportSetVolume")>0) {
				FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "fVideo.Volume", 1024, 0, 1000 * 8, 0);
			}else{
				FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "FbExtraStateCtrl", 1024, -1, 1000 * 8, 0);
			}
		}

		// 读取云台电机反转设置
		mIsPtzLeft = SPUtil.getInstance(getBaseContext()).getSettingParam(
				"ptz_is_control_left" + GetCurDevId(), false);
		// Both PTZ reversal flags are read now because initPtzControl applies them when the
		// SystemInfo reply arrives. The device id suffix keeps each device's settings separate.
		mIsPtzUp = SPUtil.getInstance(getBaseContext()).getSettingParam(
				"ptz_is_control_up" + GetCurDevId(), false);
	}
	
	/**
	 * Binds the rows. showIsCanFlip decides mirror and flip visibility up front, and the talk mode
	 * row is enabled only with the two-way talk ability, its state read from phone storage through
	 * IdrDefine.
	 */
	private void initView() {
		mTitle = (XTitleBar) findViewById(R.id.basic_set_title);
		mListLamp = (ListSelectItem) findViewById(R.id.set_open_lamp);
		mListName = (ListSelectItem) findViewById(R.id.set_dev_name);
		mListMirror = (ListSelectItem) findViewById(R.id.set_flip_lr);
		mListFlip = (ListSelectItem) findViewById(R.id.set_flip_ud);
		mListHorn = (ListSelectItem) findViewById(R.id.set_dev_audio_volume);
		mListMic = (ListSelectItem) findViewById(R.id.set_dev_mic_volume);
		mListDevLanguage = (ListSelectItem) findViewById(R.id.lsi_device_language);
		mTvOSD = (TextView) findViewById(R.id.osd_tv);
		mListSpeedTurnRound = (ListSelectItem) findViewById(R.id.lsi_speed_turn_round);
		mListOperateSound = (ListSelectItem) findViewById(R.id.set_open_voice);
		mListDevImageSensibility = (ListSelectItem) findViewById(R.id.lsi_dev_image_sensibility);
		mListPtzLeft = (ListSelectItem) findViewById(R.id.set_ptz_left);
		mListPtzUp = (ListSelectItem) findViewById(R.id.set_ptz_up);

		showIsCanFlip();

		mLsiTalkMode = (ListSelectItem) findViewById(R.id.basic_talk_mode);
		mLsiTalkMode.setEnabled(false);
		if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportTwoWayVoiceTalk") > 0) {
			mLsiTalkMode.setVisibility(View.VISIBLE);
			mLsiTalkMode.setEnabled(true);
			mLsiTalkMode.setRightImage(IdrDefine.getTalkMode(this, GetCurDevId()) ? 1 : 0);
			dealWithHaveSettings();
		} else {
			mLsiTalkMode.setVisibility(View.GONE);
		}
	}

	/**
	 * The title-bar back button first closes whichever expandable row is open, checked in this
	 * order, and finishes the screen only when none is open.
	 */
	private void initListener() {
		mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
			@Override
			public void onLeftclick() {
				if (mListDevLanguage.isExtraViewShow()) {
					mListDevLanguage.toggleExtraView(true);
					return ;
				}

				if (mListSpeedTurnRound.isExtraViewShow()) {
					mListSpeedTurnRound.toggleExtraView(true);
					return ;
				}

				if (mListHorn.isExtraViewShow()) {
					mListHorn.toggleExtraView(true);
					return ;
				}

				if (mListMic.isExtraViewShow()) {
					mListMic.toggleExtraView(true);
					return ;
				}

				if (mListDevImageSensibility.isExtraViewShow()) {
					mListDevImageSensibility.toggleExtraView(true);
					return ;
				}

				finish();
			}
		});

		// Clicks reach OnClicked through the base activity. The language, speed and sensitivity
		// rows get their own listeners when they are initialised.
		mListName.setOnClickListener(this);
		mListHorn.setOnClickListener(this);
		mListMic.setOnClickListener(this);
		mListMirror.setOnClickListener(this);
		mListFlip.setOnClickListener(this);
		mListLamp.setOnClickListener(this);
		mListOperateSound.setOnClickListener(this);
		mListPtzLeft.setOnClickListener(this);
		mListPtzUp.setOnClickListener(this);
		mLsiTalkMode.setOnClickListener(this);
		// Tapping the talk mode switch image acts like tapping the row, so both go through the
		// same toggle in OnClicked.
		mLsiTalkMode.setOnRightClick((itemView, rightImage) -> itemView.performClick());
	}

	/**
	 * Switch rows flip their right image between 0 and 1 first, and the matching save reads that
	 * new value back. Rapid double clicks are dropped before any branch runs.
	 */
	public void OnClicked(int id) {
		if (XUtils.isFastDoubleClick()) {
			return;
		}
		if (id == R.id.set_dev_name) {
			// The rename dialog allows 32 characters. It shows the length hint only for single
			// devices, and for NVRs it edits the channel name.
			DialogUtil dialogUtil = new DialogUtil(this,
					isNVR() ? getString(R.string.settings_modify_channel_name) : getString(R.string.device_change_name),
					mListName.getRightText(),
					isNVR() ? "" : getString(R.string.device_setting_devname_length_tips),
					32,false,false);
			dialogUtil.setDialogCallback(new DialogCallback() {
				@Override
				public void onConfirm(String devName) {
					// Blank or whitespace-only input is ignored silently. Names that fail
					// VerificationUtils get the length tip, and nothing is saved.
					if (StringUtils.isStringNULL(devName) || StringUtils.isStringNULL(devName.trim())) {
						return;
					} else if (VerificationUtils.isCorrectDevName(devName)) {
						mListName.setRightText(devName);
						// Without a loaded video widget, the new name is shown but deviceName is
						// not updated, and saveDevName then reports that the data could not be
						// loaded.
						if (mVideoWidgetBean != null) {
							mVideoWidgetBean.getChannelTitle().setName(devName);
							deviceName = devName;
						}
						// The OSD text view is updated before saving because the later
						// ChannelTitle reply renders this view's pixels into the title bitmap sent
						// to the device.
						setOSDName(devName);
						saveDevName();
					} else {
						ToastUtils.showShort(DevBasicSettingActivity.this, getString(R.string.device_setting_devname_length_tips));
					}

				}
			}).showEditDlg();


		} else if (id == R.id.set_dev_audio_volume) {
			mListHorn.toggleExtraView();
		} else if (id == R.id.set_dev_mic_volume) {
			mListMic.toggleExtraView();
		} else if (id == R.id.set_flip_lr) {
			// Mirror and flip share one Camera.Param save, so a click on either writes both
			// current values.
			mListMirror.setRightImage(mListMirror.getRightValue() == 0 ? 1 : 0);
			saveParamConfig();
		} else if (id == R.id.set_flip_ud) {
			mListFlip.setRightImage(mListFlip.getRightValue() == 0 ? 1 : 0);
			saveParamConfig();
		} else if (id == R.id.set_open_lamp) {
			// Lamp and operate sound likewise share one FbExtraStateCtrl save.
			mListLamp.setRightImage(mListLamp.getRightValue() == 0 ? 1 : 0);
			saveLampAndVoiceConfig();
		} else if (id == R.id.set_open_voice) {
			mListOperateSound.setRightImage(mListOperateSound.getRightValue() == 0 ? 1 : 0);
			saveLampAndVoiceConfig();
		} else if (id == R.id.basic_talk_mode) {
			// Talk mode is stored only on the phone; no device command is sent.
			mLsiTalkMode.setRightImage(mLsiTalkMode.getRightValue() == 0 ? 1 : 0);
			IdrDefine.putTalkMode(this, GetCurDevId(), mLsiTalkMode.getRightValue() == 1 ? true : false);
			ToastUtils.showLong(this, getString(R.string.common_save_success));
		}
			else if (id == R.id.set_ptz_up) {
			// The PTZ reversal flags are phone-side preferences, read back in initData the next
			// time the screen opens.
			mListPtzUp.setRightImage(mListPtzUp.getRightValue() == 0 ? 1 : 0);
			SPUtil
					.getInstance(getBaseContext())
					.setSettingParam("ptz_is_control_up" + GetCurDevId(), mListPtzUp.getRightValue() == 1);
			ToastUtils.showLong(this, getString(R.string.common_save_success));
		} else if (id == R.id.set_ptz_left) {
			mListPtzLeft.setRightImage(mListPtzLeft.getRightValue() == 0 ? 1 : 0);
			SPUtil
					.getInstance(getBaseContext())
					.setSettingParam("ptz_is_control_left" + GetCurDevId(), mListPtzLeft.getRightValue() == 1);
			ToastUtils.showLong(this, getString(R.string.common_save_success));

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void permissionGranted(Permission permission) {

	}

	@Override
	protected void permissionResult(boolean granted, Permission permission) {

	}

	@Override
	protected void permissionForbidden(Permission permission) {

	}

	/**
	 * Central reply handler for both the load chain and the save chains. Each branch keys on
	 * msg.what and then on the config name in msgContent.str. Any exception inside is printed, and
	 * the method still returns 0.
	 */
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		Log.d("ccy", "ex.str = " + msgContent.str + "///arg = " + msg.arg1);
		// A reply with arg1 -11401 ends the screen with the settings_configure_success_reboot
		// message, whatever its what value, before any other handling.
		if (msg.arg1 == -11401) {
			hideLoadingDialog();
			ToastUtils.showShort(this, getString(R.string.settings_configure_success_reboot));
			finish();
			return 0;
		}
		try {
			switch (msg.what) {
				// Posts MessageEvent(2, device id) on EventBus, then confirms the save.
				case 5005:
					EventBus.getDefault().post(new MessageEvent(2, GetCurDevId()));
					hideLoadingDialog();
					ToastUtils.showLong(this, getString(R.string.common_save_success));
					break;

				// Replies to the set calls; a negative arg1 shows the SDK error and stops.
				case 5129:
					hideLoadingDialog();
					if (msg.arg1 < 0) {
						ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
						return 0;
					}
					// A saved video widget is the first step of a rename. The new name replaces
					// the current channel's title, and the whole title list goes out with command
					// 1046; that reply continues in the ChannelTitle branch below. If titles were
					// never loaded or lack this channel, the rename stops with a failure toast.
					if ("AVEnc.VideoWidget".equals(msgContent.str)) {
						if (mChannelTitleInfo != null && mChannelTitleInfo.size() > GetCurChnId()) {
							mChannelTitleInfo.set(GetCurChnId(), mListName.getRightText());
							FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1046,
									"ChannelTitle", -1, 1000 * 8, mConfigData.getSendData("ChannelTitle", mChannelTitleInfo).getBytes(), -1, 0);
						} else {
							ToastUtils.showShort(DevBasicSettingActivity.this, R.string.settings_save_failed);
						}
					} else if ("General.Location.Language".equals(msgContent.str) ||
							"Camera.Param".equals(msgContent.str) ||
							"fVideo.Volume".equals(msgContent.str) ||
							"fVideo.InVolume".equals(msgContent.str) ||
							"FbExtraStateCtrl".equals(msgContent.str)) {
						// These configs only need a success toast, because the dialog was already
						// hidden above.
						ToastUtils.showShort(this, R.string.common_save_success);
					}
					break;

				// Replies that carry requested configs. Each branch parses into mConfigData and
				// usually requests the next config in the load chain.
				case 5128:
					// FbExtraStateCtrl is stored if it parses, and the chain moves on to the video
					// widget either way.
					if ("FbExtraStateCtrl".equals(msgContent.str)) {
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								FbExtraStateCtrlBean.class)) {
							if (mConfigData.getObj() instanceof FbExtraStateCtrlBean) {
								mFbExtraStateInfo = (FbExtraStateCtrlBean) mConfigData.getObj();
							}
						}
						//获取视频组件配置
						FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "AVEnc.VideoWidget", 1024, GetCurChnId(), 1000 * 8, 0);
					} else if ("Camera.Param".equals(msgContent.str)) {
						//数据解析正常
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								CameraParamBean.class)) {
							// A multi-channel reply parses into a list and a single one into a
							// bean; getConfig reconciles the two.
							if (mConfigData.getObj() instanceof List) {
								mCameraParamList = (List<CameraParamBean>) mConfigData.getObj();
							} else {
								mCameraParamInfo = (CameraParamBean) mConfigData.getObj();
							}
							// NVRs end the chain here; other devices go on to the language list.
							if (isNVR()) {
								hideLoadingDialog();
								getConfig();
							} else {
								//获取多语种
								FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1360,
										"MultiLanguage", -1, 8000, null, 0, 0);
							}
						} else {
							// 解析失败，则把镜像、翻转隐藏.
							hideLoadingDialog();
							mListMirror.setVisibility(View.GONE);
							mListFlip.setVisibility(View.GONE);
							getConfig();
						}
					} else if ("AVEnc.VideoWidget".equals(msgContent.str)) {
						// The video widget is required for renaming, so a parse failure closes the
						// screen. On success, the channel titles are requested next.
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								VideoWidgetBean.class)) {
							mVideoWidgetBean = (VideoWidgetBean) mConfigData.getObj();
							FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1048,
									"ChannelTitle", -1, 1000 * 8, null, -1, 0);
						} else {
							hideLoadingDialog();
							ToastUtils.showLong(this,
									FunSDK.TS("Analyze_Config_Failed"));
							finish();
						}
					}  else if ("General.Location.Language".equals(msgContent.str)) {
						// Selects the spinner entry whose code equals the device's current
						// language; a code not in the list leaves the spinner unchanged.
						// SystemInfo is requested before getConfig runs, so the rows are filled
						// while that reply is still pending.
						if (msgContent.pData != null && msgContent.pData.length > 0) {
							try {
								mDeviceLanguageObject = JSON.parseObject(G.ToString(msgContent.pData));
								String currentLanguage = mDeviceLanguageObject.getString("General.Location.Language");
								if (mDevLanguages != null) {
									for (int i = 0; i < mDevLanguages.length; i++) {
										if (mDevLanguages[i].equals(currentLanguage)) {
											mExSpDevLanguage.setValue(i);
											mListDevLanguage.setRightText(FunSDK.TS(currentLanguage));
											break;
										}
									}
								}

								FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(),
										"SystemInfo", 1024, -1, 1000 * 8, 0);
								getConfig();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							hideLoadingDialog();
							ToastUtils.showLong(this, FunSDK.TS("Analyze_Config_Failed"));
							finish();
						}
					} else if ("SystemInfo".equals(msgContent.str)) {
						// SystemInfo is cached in DataCenter. Then the PTZ speed and reversal rows
						// are built, but only for devices that DeviceTypeUtil reports as
						// PTZ-capable.
						hideLoadingDialog();
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								SystemInfoBean.class)) {
							mSystemInfoBean = (SystemInfoBean) mConfigData.getObj();
							if (mSystemInfoBean != null) {
								DataCenter.getInstance().addSystemInfo(GetCurDevId(), mSystemInfoBean);
								if (DeviceTypeUtil.isSupportPTZDevice(GetCurDevId(), GetCurChnId())) {
									initSpeedTurnRound();
									initPtzControl();
								}
							}
						} else {
							hideLoadingDialog();
							ToastUtils.showShort(this, getString(R.string.settings_data_parse_faild));
							finish();
						}
					} else if ("fVideo.Volume".equals(msgContent.str)) {
						// Horn volume is loaded. The mic volume is requested next only for non-NVR
						// devices, and its reply in turn requests FbExtraStateCtrl, keeping a
						// single chain.
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								DevVolumeBean.class)) {
							if (mConfigData.getObj() instanceof DevVolumeBean) {
								mDevHornVolumeBean = (DevVolumeBean) mConfigData.getObj();
								initHornVolume();
							}
						}
						//查询麦克风信息
						// NVR通道不需要查询麦克风
						if (!isNVR()) {
							FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(),
									"fVideo.InVolume", 1024, 0, 1000 * 8, 0);
						}
					}
					else if ("fVideo.InVolume".equals(msgContent.str)) {
						if (mConfigData.getDataObj(G.ToString(msgContent.pData),
								DevVolumeBean.class)) {
							if (mConfigData.getObj() instanceof DevVolumeBean) {
								mDevMicVolumeBean = (DevVolumeBean) mConfigData.getObj();
								initMicVolume();
							}
						}
						// Requested even when the mic volume failed to parse, so the load chain
						// continues.
						FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "FbExtraStateCtrl", 1024, -1, 1000 * 8, 0);
					}
					break;

				// Replies to DevCmdGeneral commands, matched by name. Names not handled here
				// return 0 without reaching the common break.
				case 5131:
					if ("ChannelTitle".equals(msgContent.str)) {
						// During loading, the titles are parsed by this class's own getDataObj,
						// which leaves the list in obj; the Camera.Param request follows.
						if (isGetConfig) {
							if (getDataObj(G.ToString(msgContent.pData), String.class)) {
								mChannelTitleInfo = (List<String>) obj;
								isGetConfig = false;
								FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(),
										"Camera.Param", 1024, GetCurChnId(), 1000 * 8, 0);
							} else {
								hideLoadingDialog();
								ToastUtils.showLong(this, FunSDK.TS("Analyze_Config_Failed"));
								finish();
							}
						} else {
							// A ChannelTitle reply after loading acknowledges a rename. Single
							// devices continue by sending the OSD view's pixels as a title bitmap
							// with command 1050. NVRs finish here by updating the cached channel
							// name.
							if (!isNVR()) {
								// If the view yields no pixels, the method returns and the rename
								// stops at this step.
								byte[] data = XUtils.getPixelsToDevice(mTvOSD);
								if (data == null) {
									return 0;
								}
								// The bitmap's width and height come from the view, whose width
								// setOSDName rounded to a multiple of 8.
								mTitleDot = new SDK_TitleDot(mTvOSD.getWidth(), mTvOSD.getHeight());
								G.SetValue(mTitleDot.st_3_pDotBuf, data);
								mTitleDot.st_0_width = (short) mTvOSD.getWidth();
								mTitleDot.st_1_height = (short) mTvOSD.getHeight();
								FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1050,
										"TitleDot", 1024, 1000 * 8, G.ObjToBytes(mTitleDot), -1, 0);
							} else {
								// For NVRs, arg1 decides success. On success, the local channel
								// info takes the new title.
								if (msg.arg1 >= 0) {
									hideLoadingDialog();
									ToastUtils.showLong(this, getString(R.string.common_save_success));
									SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
									if (sdbDeviceInfo != null) {
										ChannelInfoBean channelInfoBean = sdbDeviceInfo.getChnInfo(GetCurChnId());
										if (channelInfoBean != null) {
											channelInfoBean.setChannelName(mChannelTitleInfo.get(GetCurChnId()));
										}
									}
								} else {
									ToastUtils.showLong(this, getString(R.string.settings_save_failed));
								}
							}
						}
					} else if (msgContent.str.equals("TitleDot")) {
						// Final rename step. Both the cached device record and the local
						// device-list entry are needed; if either is missing, the dialog closes
						// without further action.
						SDBDeviceInfo mDBDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
						if (mDBDeviceInfo == null) {
							hideLoadingDialog();
							return 0;
						}
						GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
						if (deviceListResp == null) {
							hideLoadingDialog();
							return 0;
						}
						// The record's name is set and pushed through SysChangeDevInfo. Then two
						// MessageWrap events carry the new name, and a bundle with the id, name
						// and stored login, to listeners.
						G.SetValue(mDBDeviceInfo.st_1_Devname, mListName.getRightText());
						FunSDK.SysChangeDevInfo(GetId(), G.ObjToBytes(mDBDeviceInfo), "", "", 0);

						Bundle bookInfo = new Bundle();
						bookInfo.putString("devId", DataCenter.getInstance().getCurDevId());
						bookInfo.putString("devName", deviceName);
						bookInfo.putString("devUserName", deviceListResp.getDevUserName());
						bookInfo.putString("devPassword", deviceListResp.getDevPassWord());
						
						EventBus.getDefault().post(new MessageWrap(5242882, deviceName));
						EventBus.getDefault().post(new MessageWrap(2097159, bookInfo));

						hideLoadingDialog();
						ToastUtils.showLong(this, getString(R.string.common_save_success));
					} else if ("MultiLanguage".equals(msgContent.str) && msgContent.pData != null) {
						try {
							JSONArray languagesArray = (JSONArray) JSON.parseObject(G.ToString(msgContent.pData)).get("MultiLanguage");
							// An empty or missing language list hides the language row and skips
							// reading the current language.
							if (languagesArray != null && languagesArray.size() > 0) {
								// The array becomes the code list for the spinner; the language
								// lookup and later saves index into it.
								mDevLanguages = languagesArray.toArray(new String[languagesArray.size()]);
								initDevLanguageSpinner();
								mListDevLanguage.setVisibility(View.VISIBLE);
								dealWithHaveSettings();
								FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "General.Location.Language", 1024, -1, 1000 * 8, 0);
								return 0;
							} else {
								// Without languages, the chain skips straight to SystemInfo and
								// fills the rows.
								hideLoadingDialog();
								mListDevLanguage.setVisibility(View.GONE);
								FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(),
										"SystemInfo", 1024, -1, 1000 * 8, 0);
								getConfig();
								return 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}  else if ("ChannelSystemFunction".equals(msgContent.str) && msgContent.pData != null) {
						// SupportSetVolume holds one flag per channel. When the array is missing
						// or too short for the current channel, the volume step is skipped.
						ChannelSystemFunction channelSystemFunction = new ChannelSystemFunction();
						if (channelSystemFunction.parseJson(G.ToString(msgContent.pData)) && channelSystemFunction.getSupportSetVolume() != null && channelSystemFunction.getSupportSetVolume().length > GetCurChnId()) {
							int isSupportSetVolume = channelSystemFunction.getSupportSetVolume()[GetCurChnId()];
							boolean isNeedSetVolumeGetJKFirst = (isSupportSetVolume == 1);//为1时通过1042命令获取通道音量
							if (isNeedSetVolumeGetJKFirst) {
								JSONObject js = new JSONObject();
								try {
									js.put("Name", getFullName("fVideo.Volume"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Command 1042 carries a JSON body naming the config. Its result
								// is handled below in the fVideo.Volume branch for arg3 1042.
								FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042,
										"fVideo.Volume", -1, 0, js.toString().getBytes(), 0, 0);
							}
							else
							{
								hideLoadingDialog();
							}

						}
						// Camera.Param is requested whether or not the volume query was sent, so
						// the chain always continues.
						FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(),"Camera.Param", 1024, GetCurChnId(), 1000 * 8, 0);
					} else if ("fVideo.Volume".equals(msgContent.str)) {
						// arg3 tells the two NVR volume commands apart: 1042 returns the current
						// volume, and 1040 is the save sent by saveHornVolumeConfig.
						if (msgContent.arg3 == 1042) {
							hideLoadingDialog();
							byte[] data = msgContent.pData;
							if (data != null) {
								try {
									JSONArray js = JSONObject.parseObject(G.ToString(
											msgContent.pData))
											.getJSONArray(getFullName("fVideo.Volume"));
									LogUtils.debugInfo("VOLUME", "fVideo.Volume：" + G.ToString(
											msgContent.pData));
									// The first entry of the named array is read field by field.
									// If the array is missing or empty, the payload is tried as a
									// plain DevVolumeBean config instead.
									if (js != null && js.size() > 0) {
										JSONObject jsonObject = (JSONObject) js.get(0);
										mDevHornVolumeBean = new DevVolumeBean();
										mDevHornVolumeBean.setAudioMode(jsonObject.getString("AudioMode"));
										mDevHornVolumeBean.setLeftVolume(jsonObject.getIntValue("LeftVolume"));
										mDevHornVolumeBean.setRightVolume(jsonObject.getIntValue("RightVolume"));
										initHornVolume();
									} else {
										HandleConfigData<Object> volumeConfigData = new HandleConfigData<>();
										if (volumeConfigData.getDataObj(G.ToString(
												msgContent.pData),
												DevVolumeBean.class)) {
											if (volumeConfigData.getObj() instanceof DevVolumeBean) {
												mDevHornVolumeBean = (DevVolumeBean) volumeConfigData.getObj();
												initHornVolume();
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						else if(msgContent.arg3 == 1040)
						{
							hideLoadingDialog();
							ToastUtils.showLong(this, getString(R.string.common_save_success));
						}
					} else {
						return 0;
					}
					break;
				default:
					return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Fills the rows from whatever beans have loaded. It runs at the end of each load path and
	 * checks each bean for null. The device record's name is shown first, and NVRs override it
	 * with the current channel title.
	 */
	private void getConfig() {
		if (mCameraParamList != null) {
			// Later saves use this first entry, because mCameraParamInfo is replaced with it.
			mCameraParamInfo = mCameraParamList.get(0);
			if (mCameraParamInfo != null) {
				// Values above 1 are shown as off, so the switches only display 0 or 1; a
				// converted value of 2, for example, shows as 0.
				int mirror = G.getIntFromHex(mCameraParamInfo.PictureMirror);
				int flip = G.getIntFromHex(mCameraParamInfo.PictureFlip);
				mListMirror.setRightImage(mirror > 1 ? 0 : mirror);
				mListFlip.setRightImage(flip > 1 ? 0 : flip);
				initDevImageSensibility();
			}
		}else{
			if(mCameraParamInfo != null){
				int mirror = G.getIntFromHex(mCameraParamInfo.PictureMirror);
				int flip = G.getIntFromHex(mCameraParamInfo.PictureFlip);
				mListMirror.setRightImage(mirror > 1 ? 0 : mirror);
				mListFlip.setRightImage(flip > 1 ? 0 : flip);
				initDevImageSensibility();
			}
		}

		SDBDeviceInfo mDBDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
		if(mDBDeviceInfo != null) {
			mListName.setRightText(mDBDeviceInfo.getDevName());
			setOSDName(mDBDeviceInfo.getDevName());
		}
		if (isNVR()) {
			if (mChannelTitleInfo != null && mChannelTitleInfo.size() > GetCurChnId()) {
				mListName.setRightText(mChannelTitleInfo.get(GetCurChnId()));
			}
		} 
		
		// The lamp and operate-sound rows need both the loaded state and the matching ability
		// flag. Without the state, neither row's visibility is changed here.
		if(mFbExtraStateInfo != null){			
			//状态灯
			if(FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportStatusLed") > 0){
				dealWithHaveSettings();
				mListLamp.setVisibility(View.VISIBLE);
				mListLamp.setRightImage(mFbExtraStateInfo.getIson());
			}else{				
				mListLamp.setVisibility(View.GONE);
			}
			
			//操作音
			if(FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportCloseVoiceTip") > 0){
				dealWithHaveSettings();
				mListOperateSound.setVisibility(View.VISIBLE);
				mListOperateSound.setRightImage(mFbExtraStateInfo.getPlayVoiceTip());
			}else{				
				mListOperateSound.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the video widget with the renamed channel title on the current channel. This is the
	 * first step of the rename chain that OnFunSDKResult continues.
	 */
	private void saveDevName() {
		if(mVideoWidgetBean != null){
			showLoadingDialog();
			FunSDK.DevSetConfigByJson(
					GetId(),
					GetCurDevId(),
					"AVEnc.VideoWidget",
					mConfigData.getSendData(getFullName("AVEnc.VideoWidget"),
							mVideoWidgetBean), GetCurChnId(), 1000 * 8, 0);
		}else{
			ToastUtils.showShort(this,
					R.string.device_settings_getdata_failed_cantsave);
		}
	}

	/**
	 * Writes both switch values into the shared Camera.Param bean, converting 0 or 1 back to hex
	 * strings, and sends it for the current channel.
	 */
	private void saveParamConfig() {
		if(mCameraParamInfo != null){
			showLoadingDialog();
			mCameraParamInfo.PictureMirror = G.getHexFromInt(mListMirror.getRightValue());
			mCameraParamInfo.PictureFlip = G.getHexFromInt(mListFlip.getRightValue());
			FunSDK.DevSetConfigByJson(
					GetId(),
					GetCurDevId(),
					"Camera.Param",
					mConfigData.getSendData(getFullName("Camera.Param"),
							mCameraParamInfo), GetCurChnId(), 1000 * 8, 0);
		}else{
			ToastUtils.showShort(this,
					R.string.device_settings_getdata_failed_cantsave);
		}
	}

	/**
	 * Only visible rows are copied into the bean, so hidden settings keep the values the device
	 * reported.
	 */
	private void saveLampAndVoiceConfig() {
		if(mFbExtraStateInfo != null){
			if(mListLamp.getVisibility() == View.VISIBLE){
				mFbExtraStateInfo.setIson(mListLamp.getRightValue());
			}
			if(mListOperateSound.getVisibility() == View.VISIBLE){				
				mFbExtraStateInfo.setPlayVoiceTip(mListOperateSound.getRightValue());
			}
			showLoadingDialog();
			FunSDK.DevSetConfigByJson(
					GetId(),
					GetCurDevId(),
					"FbExtraStateCtrl",
					mConfigData.getSendData("FbExtraStateCtrl",
							mFbExtraStateInfo), -1, 1000 * 8, 0);
		}else{
			ToastUtils.showShort(this,
					R.string.device_settings_getdata_failed_cantsave);
		}
	}

	/**
	 * Forces AudioMode to Single before saving. NVRs wrap the bean in a one-element array under
	 * the full config name and send it with command 1040; other devices use a normal set on
	 * channel 0. Nothing is sent if no volume was loaded.
	 */
	private void saveHornVolumeConfig() {
		if (mDevHornVolumeBean != null) {
			showLoadingDialog();
			mDevHornVolumeBean.setAudioMode("Single");
			if(isNVR()) //NVR为通道配置
			{
				JSONObject object = new JSONObject();
				try {
					JSONArray channelArr = new JSONArray();
					object.put("Name", getFullName("fVideo.Volume"));
					object.put("SessionID", "0x01");
					channelArr.add(mDevHornVolumeBean);
					object.put(getFullName("fVideo.Volume"), channelArr);

				} catch (Exception e3) {
					e3.printStackTrace();
				}
				FunSDK.DevCmdGeneral(GetId(), GetCurDevId(),
						1040, "fVideo.Volume", -1, 0,
						object.toString().getBytes(), 0, 0);
			}
			else {
				FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
						"fVideo.Volume", mConfigData.getSendData(getFullName("fVideo.Volume"),
								mDevHornVolumeBean), 0, 1000 * 8, 0);
			}
		}
	}

	/**
	 * Mic counterpart of the non-NVR horn save, always on channel 0.
	 */
	private void saveMivVolumeConfig() {
		if (mDevMicVolumeBean != null) {
			showLoadingDialog();
			mDevMicVolumeBean.setAudioMode("Single");
			FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
					"fVideo.InVolume", mConfigData.getSendData(getFullName("fVideo.InVolume"),
							mDevMicVolumeBean), 0, 1000 * 8, 0);
		}
	}

	/**
	 * Shows the horn row with a slider whose maximum is 100; a progress of 0 is pushed back to 1,
	 * so saved volumes run from 1 to 100, with left and right kept equal. The listener is set
	 * before the initial setProgress. The save runs only when the user lifts the finger.
	 */
	private void initHornVolume() {
		if (mDevHornVolumeBean != null) {
			dealWithHaveSettings();
			mListHorn.setVisibility(View.VISIBLE);
			SeekBar seekBar = mListHorn.getExtraSeekbar();

			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (progress <= 0) {
						seekBar.setProgress(1);
						return;
					} else {
						mDevHornVolumeBean.setLeftVolume(progress);
						mDevHornVolumeBean.setRightVolume(progress);
						mListHorn.setRightText(progress + "");
					}


				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					saveHornVolumeConfig();
				}
			});

			seekBar.setProgress(mDevHornVolumeBean.getRightVolume());
			mListHorn.setRightText(mDevHornVolumeBean.getRightVolume() + "");
		}
	}

	/**
	 * Same slider handling as the horn row, saving through saveMivVolumeConfig.
	 */
	private void initMicVolume() {
		if (mDevMicVolumeBean != null) {
			dealWithHaveSettings();
			mListMic.setVisibility(View.VISIBLE);
			SeekBar seekBar = mListMic.getExtraSeekbar();

			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (progress <= 0) {
						seekBar.setProgress(1);
						return;
					} else {
						mDevMicVolumeBean.setLeftVolume(progress);
						mDevMicVolumeBean.setRightVolume(progress);
						mListMic.setRightText(progress + "");
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					saveMivVolumeConfig();
				}
			});

			seekBar.setProgress(mDevMicVolumeBean.getRightVolume());
			mListMic.setRightText(mDevMicVolumeBean.getRightVolume() + "");
		}
	}

	/**
	 * Spinner labels are the translated codes, and the values are their indexes. For example,
	 * codes {A, B} give values {0, 1}, and picking 1 writes code B into the stored language object
	 * and saves it.
	 */
	private void initDevLanguageSpinner() {
		String[] spLanguages = new String[mDevLanguages.length];
		Integer[] intArr = new Integer[mDevLanguages.length];
		for (int i = 0; i < mDevLanguages.length; i++) {
			intArr[i] = i;
			spLanguages[i] = FunSDK.TS(mDevLanguages[i]);
		}
		mExSpDevLanguage = mListDevLanguage.getExtraSpinner();
		mExSpDevLanguage.initData(spLanguages, intArr);

		mListDevLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListDevLanguage.toggleExtraView();
			}
		});

		mListDevLanguage.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
			@Override
			public void onItemClick(int position, String content, Integer value) {
				// A pick is ignored until the current-language reply has been parsed into
				// mDeviceLanguageObject.
				if (mDeviceLanguageObject != null) {
					if (mDevLanguages != null) {
						mDeviceLanguageObject.put("General.Location.Language", mDevLanguages[value]);
						saveDevLanguage();
					}
				}
			}
		});
	}

	/**
	 * Turn speed is a per-device preference on the phone: 0 slow, 1 normal, 2 fast, with 1 as the
	 * default. A stored value of 3 or more falls back to 0.
	 */
	private void initSpeedTurnRound() {
		dealWithHaveSettings();
		mListSpeedTurnRound.setVisibility(View.VISIBLE);
		String[] spRoundSpeed = new String[]{getString(R.string.settings_slow), getString(R.string.settings_normal), getString(R.string.settings_fast)};
		Integer[] intSpeed = new Integer[]{0, 1, 2};
		mExSpSpeedTurnRound = mListSpeedTurnRound.getExtraSpinner();
		mExSpSpeedTurnRound.initData(spRoundSpeed, intSpeed);

		int currentSpeedValue = SPUtil.getInstance(getApplicationContext()).getSettingParam("turn_around_speed" + GetCurDevId(), 1);
		if (currentSpeedValue >= intSpeed.length) {
			currentSpeedValue = 0;
		}
		mExSpSpeedTurnRound.setValue(currentSpeedValue);
		mListSpeedTurnRound.setRightText(spRoundSpeed[currentSpeedValue]);

		mListSpeedTurnRound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListSpeedTurnRound.toggleExtraView();
			}
		});

		mListSpeedTurnRound.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter
				.OnExtraSpinnerItemListener<Integer>() {
			@Override
			public void onItemClick(int position, String content, Integer value) {
				SPUtil
						.getInstance(getApplicationContext())
						.setSettingParam("turn_around_speed" + GetCurDevId(), value.intValue());
				ToastUtils.showShort(DevBasicSettingActivity.this, R.string.common_save_success);
			}
		});
	}

	/**
	 * Checks PTZ support again and shows both reversal rows with the flags read in initData.
	 */
	private void initPtzControl() {
		if (DeviceTypeUtil.isSupportPTZDevice(GetCurDevId(), GetCurChnId())) {
			mListPtzUp.setVisibility(View.VISIBLE);
			mListPtzLeft.setVisibility(View.VISIBLE);
			mListPtzUp.setRightImage(mIsPtzUp ? 1 : 0);
			mListPtzLeft.setRightImage(mIsPtzLeft ? 1 : 0);
		} else {
			mListPtzUp.setVisibility(View.GONE);
			mListPtzLeft.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps DncThr to a slider of 0 to 10 by (50 - DncThr) / 4; for example, DncThr 30 gives 5, and
	 * onStopTrackingTouch maps 5 back to 30. Integer division drops remainders, so DncThr 31 shows
	 * as 4 and saves as 34. It is called only from getConfig, with mCameraParamInfo set.
	 */
	private void initDevImageSensibility() {
		if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportDNChangeByImage") > 0) {
			dealWithHaveSettings();
			mListDevImageSensibility.setVisibility(View.VISIBLE);
			mSbSensibility = mListDevImageSensibility.getExtraSeekbar();
			// The activity itself receives this bar's events, in the SeekBar callbacks below.
			mSbSensibility.setOnSeekBarChangeListener(this);
			mSbSensibility.setMax(10);
			mSbSensibility.setProgress((50 - mCameraParamInfo.DncThr) / 4);
			mListDevImageSensibility.setRightText(mSbSensibility.getProgress() + "");
			mListDevImageSensibility.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListDevImageSensibility.toggleExtraView();
				}
			});
		} else {
			mListDevImageSensibility.setVisibility(View.GONE);
		}
	}

	/**
	 * Rounds the measured text width up to a multiple of 8 before the title bitmap is taken from
	 * this view. For example, 37.5 px gives (int)37.5 % 8 = 5, and the width becomes (int)(37.5 +
	 * 3) = 40.
	 */
	private void setOSDName(String name){
		mTvOSD.setText(name);
		float width = mTvOSD.getPaint().measureText(name);
		int widthInt = (int) width % 8;
		if (widthInt != 0){
			mTvOSD.setWidth((int) (width + 8 - widthInt));
		} else {
			mTvOSD.setWidth((int) width);
		}
		findViewById(R.id.osd_tv).requestLayout();
	}

	/**
	 * Sends the whole language object back, including the changed key.
	 */
	private void saveDevLanguage() {
		if (mDeviceLanguageObject != null) {
			showLoadingDialog();
			FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
					"General.Location.Language", mDeviceLanguageObject.toJSONString(), 0, 1000 * 8, 0);
		}
	}

	/**
	 * Only the sensitivity bar is handled here; the volume bars have their own listeners.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(seekBar == mSbSensibility){
			mListDevImageSensibility.setRightText(progress + "");
		}
	}

	/**
	 * Reverses the slider mapping: progress 0 to 10 gives DncThr 50 down to 10, saved for the
	 * current channel.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(seekBar == mSbSensibility){
			if(mCameraParamInfo != null) {
				mCameraParamInfo.DncThr = 50 - seekBar.getProgress() * 4;
				//保存
				showLoadingDialog();
				FunSDK.DevSetConfigByJson(
						GetId(),
						GetCurDevId(),
						"Camera.Param",
						mConfigData.getSendData(getFullName("Camera.Param"),
								mCameraParamInfo), GetCurChnId(), 1000 * 8, 0);
			}
		}
	}

	/**
	 * Mirror and flip are hidden for device types 10 and 17, for devices flagged is_fish_sw_360 in
	 * preferences, and when either hide ability is set. They show only when both hide abilities
	 * are 0 or less.
	 */
	private void showIsCanFlip() {
		// 部分设备类型不支持翻转，不显示
		if (DataCenter.getInstance().getDeviceType(GetCurDevId()) == 10 || DataCenter.getInstance().getDeviceType(GetCurDevId()) == 17) {
			mListMirror.setVisibility(View.GONE);
			mListFlip.setVisibility(View.GONE);
			return;
		}
		if (!SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + GetCurDevId(), false)) {
			if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportHidePictureFlip") <= 0 && FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportHidePictureMirror") <= 0) {
				mListMirror.setVisibility(View.VISIBLE);
				mListFlip.setVisibility(View.VISIBLE);
				dealWithHaveSettings();
			} else {
				mListMirror.setVisibility(View.GONE);
				mListFlip.setVisibility(View.GONE);
			}
		} else {
			mListMirror.setVisibility(View.GONE);
			mListFlip.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses a FunSDK JSON reply holding Name, SessionID, Ret and a payload under Name into obj,
	 * and reports success. A negative Ret clears obj and returns false; with no Name, the result
	 * is true only when Ret is 100. An object payload becomes tclass, a scalar becomes a String,
	 * and an array becomes a tclass list.
	 */
	public boolean getDataObj(String data, Class<?> tclass) {
		boolean bRet = false;
		// Starts negative, so a reply without a Ret field is treated as a failure.
		int ret = -1;
		HashMap<String, String> mHashMap = new HashMap<>();
		try {
			if (StringUtils.isStringNULL(data)) {
				return bRet;
			}

			JSONObject ja = JSON.parseObject(data);
			if (ja == null) {
				return false;
			}
			if (ja.containsKey("Ret")) {
				ret = ja.getIntValue("Ret");
			}
			if (ret < 0) {
				obj = null;
				return bRet;
			}
			String strName = ja.getString("Name");
			String sessionID = ja.getString("SessionID");
			if (strName == null)
				return ret == 100;
			mHashMap.put(strName, sessionID);

			Object subObj = ja.get(strName);
			if (subObj == null)
				return bRet;
			// For arrays whose text contains null, org.json rebuilds the list and skips null
			// entries through Gson. Otherwise, a nested first array such as [[a, b]] is unwrapped
			// to its inner array, and a flat one such as [a, b] is parsed directly.
			if (!subObj.getClass().getName().equals("com.alibaba.fastjson.JSONArray")) {
				if (subObj.getClass().getName().equals("com.alibaba.fastjson.JSONObject")) {
					obj = JSON.parseObject(ja.getString(strName), tclass);
				} else
					obj = ja.getString(strName);
			} else {
				if (!ja.getString(strName).contains("null")) {
					JSONArray List = JSON.parseArray(ja.getString(strName));
					if (List != null && !List.isEmpty()) {
						Object nameCode = List.get(0);
						if (nameCode == null || !nameCode.getClass().getName().equals("com.alibaba.fastjson.JSONArray")) {
							obj = JSON.parseArray(ja.getString(strName), tclass);
						} else {
							obj = JSON.parseArray(JSON.toJSONString(nameCode), tclass);
						}
					} else {
						obj = JSON.parseArray(ja.getString(strName), tclass);
					}
				} else {
					try {
						List<Object> List = new ArrayList<>();
						org.json.JSONObject json = new org.json.JSONObject(ja.toString());
						org.json.JSONArray array = json.getJSONArray(strName);
						for (int i = 0; i < array.length(); i++) {
							if (!array.isNull(i)) {
								List.add(new Gson().fromJson(array.get(i).toString(), tclass));
							}
						}
						obj = List;
					} catch (JSONException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return true;

		} catch (com.alibaba.fastjson.JSONException ex) {
			obj = null;
			ex.printStackTrace();
			return bRet;
		}
	}

	@Override
	protected boolean isNeedListenChnState() {
		return false;
	}

	/**
	 * Keep-alive applies only to NVR device types; multi-channel devices that isNVR also counts do
	 * not get it.
	 */
	@Override
	protected boolean isNeedKeepAlive() {
		return Define.isNVR(DataCenter.getInstance().getDeviceType(GetCurDevId()));
	}

	@Override
	public void onChannelState(String devId, int channel, int status, boolean guestFlag) {

	}
}
