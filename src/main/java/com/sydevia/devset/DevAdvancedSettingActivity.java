/*
 * Drives an Android screen of advanced device settings: it reads encode, camera, fisheye,
 * detect-track and capability configs from the current device and writes each change back as soon
 * as the user makes it. Reads go two ways: direct FunSDK JSON requests answered in OnFunSDKResult,
 * and ConfigManager requests answered in onSuccess or onFailed. The encode rows depend on one
 * chain of requests: Simplify.Encode, then EncodeCapability, then SystemInfo, then
 * AVEnc.SmartH264V2, then Encode264ability. If the Encode264ability request fails, AVEnc.SmartH264
 * is read instead. Every step stores its result in a field, and getConfig then refreshes whichever
 * views already have data. A run of quick taps on the root layout reveals a block of extra rows.
 */
package com.sydevia.devset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.Encode264AbilityBean;
import com.lib.sdk.bean.EncodeCapabilityBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.NetCommon;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.entity.ResolutionInfo;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.config.MyConfig;
import com.sydevia.data.ConfigView;
import com.sydevia.devset.imagstyle.ImageStyleSettingDlg;
import com.sydevia.devset.wificonnection.WifiConfigActivity;
import com.sydevia.manager.ConfigManager;
import com.sydevia.model.DevEncodeSetModel;
import com.sydevia.utils.DeviceWifiManager;
import com.sydevia.xinterface.OnConfigViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级设置
 */

public class DevAdvancedSettingActivity extends BaseActivity implements OnConfigViewListener, ImageStyleSettingDlg.OnDismissListener {


    /**
     * The IR-cut, sunlight and image-style rows are made visible by the ten-tap sequence in
     * OnClicked, and only once their camera parameters have loaded.
     */
    private ListSelectItem mImageEnhancement, mListDetectReverse, mLsiIRCut, mLisSunLight, mLisImageStyle;

    //Camera.Param
    private CameraParamBean mCameraParamInfo;
    //Camera.ParamEx
    private CameraParamExBean mCameraParamEx;
    /**
     * Mode indices parsed from the FishEyePlatform mask, used as positions into MyConfig.Fish_Mode
     * when the fisheye spinner is built.
     */
    private ArrayList<Integer> mFishModeList;
    //AVEnc.SmartH264V2
    private JSONObject mSmarth264V2Object;
    //AVEnc.SmartH264
    private JSONObject mSmartH264Object;

    /**
     * Counts root-layout taps that land within 500 ms of preClickTime; reaching 10 reveals the
     * extra rows and resets it to 0.
     */
    private int count = 0;
    /**
     * Tap anchor time; OnClicked moves it only on taps at least 500 ms after it, so fast taps are
     * all measured against the same anchor.
     */
    private long preClickTime;
    /**
     * Created in initData and used by initConfigView and every listener, so initData has to run
     * before any of them.
     */
    private ConfigManager mConfigManager;
    private RelativeLayout mLayoutRoot;
    //最小分辨率
    private int mMinSubRes = -1;
    /**
     * Layout of hidden rows, shown only by the ten-tap sequence.
     */
    private LinearLayout mFPS;
    /**
     * Its right-image value is the detect-track enable flag, 0 or 1, and is copied into
     * DetectTrackBean by saveDetectConfig.
     */
    private ListSelectItem mListDetectTrackSwitch;

    /**
     * Its back button closes an open extra panel before it closes the screen.
     */
    private XTitleBar mTitle;
    private ListSelectItem mListSensitivity;
    /**
     * Sensitivity spinner with values 0, 1 and 2, written straight into DetectTrackBean.
     */
    private ExtraSpinner<Integer> mSpSensitivity;
    /**
     * Holds the parsed Simplify.Encode list, EncodeCapability and SystemInfo results, plus the
     * shared parser the encode chain reuses.
     */
    private DevEncodeSetModel mModel;

    //分辨率，帧率，码流制式设置
    private ListSelectItem mListAdResolution, mListAdFps, mListAdQuality, mListAd264Encode, mListWifiConnection, mLisBroadTrends;
    /**
     * The resolution spinner holds resolution indices, the quality spinner holds 1 to 6, and the
     * 264 spinner holds the mode codes 1 H264, 2 H264+ and 3 H265X.
     */
    private ExtraSpinner<Integer> mSpAdResolution, mSpAdQuality, mSpAd264Encode;
    /**
     * The seekbar progress is always the frame rate minus one, so progress 0 means 1 fps.
     */
    private SeekBar mSbAdFps;

    /**
     * Null until Encode264ability succeeds; while it is null, getConfig and saveH264EncodeConfig
     * skip every H264-mode step.
     */
    private Encode264AbilityBean encodeInfo;

    /**
     * The order of calls matters: initView finds the views that initData already touches, and
     * initConfigView needs the ConfigManager that initData creates.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.devset_advanced);
        initView();
        initData();
        initListener();
        initConfigView();
    }

    /**
     * Registers the fisheye spinner as a ConfigView bound to the Secene field of Camera.FishEye,
     * then asks for the capability and human-detection configs whose replies reach onSuccess.
     */
    private void initConfigView() {
        //鱼眼模式
        ConfigView configView_fisheye = new ConfigView(this, R.id.ad_model, "Secene", "Camera.FishEye", CameraFishEyeBean.class);
        mConfigManager.addConfigView(configView_fisheye);

        //SystemFunction 系统支持能力查询
        mConfigManager.updateConfig(this.getClass().getName(), "SystemFunction", -1, SystemFunctionBean.class, false);

        //移动侦测 人体检测 用于动子检测关联
        mConfigManager.updateConfig(this.getClass().getName(), "Detect.HumanDetection", DataCenter.getInstance().getCurChnId(), HumanDetectionBean.class, true);
    }

    /**
     * Binds every row and builds the spinners that need no device data; the resolution and
     * H264-mode spinners are filled later, once their data arrives.
     */
    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.advanced_set_title);
        mListSensitivity = (ListSelectItem) findViewById(R.id.lis_ad_detect_track_snsitivity);

        mListDetectTrackSwitch = (ListSelectItem) findViewById(R.id.ad_detect_track_switch);
        mImageEnhancement = (ListSelectItem) findViewById(R.id.image_enhancement);

        mListAdResolution = (ListSelectItem) findViewById(R.id.lis_ad_resolution);
        mListAdFps = (ListSelectItem) findViewById(R.id.lis_ad_fps);
        mListAdQuality = (ListSelectItem) findViewById(R.id.lis_ad_quality);
        mListAd264Encode = (ListSelectItem) findViewById(R.id.lis_ad_264_encode);
        mListWifiConnection = (ListSelectItem) findViewById(R.id.lis_wifi_connection);

        mLisSunLight = (ListSelectItem) findViewById(R.id.lis_sun_light);
        mLisImageStyle = (ListSelectItem) findViewById(R.id.lis_image_style);
        mLsiIRCut = (ListSelectItem) findViewById(R.id.lsi_ir_cut);

        mListDetectReverse = (ListSelectItem) findViewById(R.id.lis_detect_Reverse);
        mFPS = (LinearLayout) findViewById(R.id.hide_function);
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);

        mLisBroadTrends = (ListSelectItem) findViewById(R.id.lis_ad_broad_trends);
        // Clicks on this row, the root layout, image enhancement and Wi-Fi connection all go to
        // the activity; OnClicked has a branch for each of these ids.
        mLisBroadTrends.setOnClickListener(this);

        mLayoutRoot.setOnClickListener(this);
        mImageEnhancement.setOnClickListener(this);
        // This class sets no other visibility on this row, though getConfig still loads its state
        // from AVEnc.SmartH264 and OnClicked still saves it.
        mImageEnhancement.setVisibility(View.GONE);

        initDetectTrackSensitivity();

        initVideoQuality();
        initAdFps();
    }


    /**
     * Disables image enhancement until data arrives, creates the ConfigManager keyed by this class
     * name and the current device, and starts three independent reads under a loading dialog that
     * taps outside cannot dismiss.
     */
    private void initData() {
        mImageEnhancement.setEnabled(false);
        mConfigManager = ConfigManager.getInstance(this, this.getClass().getName(), DataCenter.getInstance().getCurDevId(), this);
        showLoadingDialog();
        setLoadingDialogCanceledOnTouchOutside(false);

        //Simplify.Encode
        mModel = new DevEncodeSetModel();
        // One parser is reused by every step of the encode chain; each step reads getObj right
        // after its own getDataObj, because the next parse replaces it.
        mModel.mConfigData = new HandleConfigData();
        // Head of the encode chain; OnFunSDKResult requests each next link only after the previous
        // one parses.
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Simplify.Encode", 1024, -1, 8000, 0);

        // 获取FishEye
        mConfigManager.sendCmd(this.getClass().getName(), "FishEyePlatform", 1360, HandleConfigData.getSendData("FishEyePlatform", "0x01", null), FishEyePlatformBean.class, false);

        //Camera.Param
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.Param", 1024, GetCurChnId(), 8000, 0);
    }

    private void initListener() {

        // Closes the first open extra panel in a fixed order (quality, H264 mode, fps, resolution,
        // sensitivity) and finishes the activity only when none is open; the title is reset in
        // either case.
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                mTitle.setTitleText(R.string.settings_advanced_set);
                if (mListAdQuality.isExtraViewShow()) {
                    mListAdQuality.toggleExtraView(true);
                } else if (mListAd264Encode.isExtraViewShow()) {
                    mListAd264Encode.toggleExtraView(true);
                } else if (mListAdFps.isExtraViewShow()) {
                    mListAdFps.toggleExtraView(true);
                } else if (mListAdResolution.isExtraViewShow()) {
                    mListAdResolution.toggleExtraView(true);
                } else if (mListSensitivity.isExtraViewShow()) {
                    mListSensitivity.toggleExtraView(true);
                } else {
                    finish();
                }
            }
        });

        mListWifiConnection.setOnClickListener(this);
        mListDetectTrackSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch first, so the checks below see the new value.
                mListDetectTrackSwitch.setRightImage(mListDetectTrackSwitch.getRightValue() == 0 ? 1 : 0);
                if (mListDetectTrackSwitch.getRightValue() == 1) {
                    HumanDetectionBean humanDetectionBean = (HumanDetectionBean) mConfigManager.getConfig("Detect.HumanDetection");
                    // When turning on with human detection enabled and the device lacks the
                    // MotionHumanDection ability, the user must confirm; cancel turns the switch
                    // back to 0, while confirm keeps it on and shows sensitivity, and both then
                    // save.
                    if (humanDetectionBean != null && humanDetectionBean.isEnable() && !isMotionHumanDection()) {
                        new DialogUtil(DevAdvancedSettingActivity.this, getString(R.string.common_dialog_title), getString(R.string.player_video_ptz_track_tip)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onCancel() {
                                mListDetectTrackSwitch.setRightImage(0);
                                saveDetectConfig();
                            }

                            @Override
                            public void onConfirm() {
                                mListSensitivity.setVisibility(View.VISIBLE);
                                dealWithHaveSettings();
                                saveDetectConfig();
                            }
                        }).show();
                        // Returns before the save at the end of the handler, so the save runs
                        // once, from the dialog answer.
                        return;
                    } else {
                        mListSensitivity.setVisibility(View.VISIBLE);
                        dealWithHaveSettings();
                    }

                } else {
                    // Turning off only hides sensitivity; the stored sensitivity value is still
                    // saved with the disabled flag.
                    mListSensitivity.setVisibility(View.GONE);
                }
                saveDetectConfig();
            }
        });

        mLsiIRCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until Camera.Param has loaded; the flipped switch state is
                // copied into IrcutSwap as 0 or 1 before the whole Camera.Param is written.
                if (mCameraParamInfo != null) {
                    int iIRCutState = mLsiIRCut.getSwitchState() == 1 ? 1 : 0;
                    mLsiIRCut.setSwitchState(iIRCutState == 0 ? 1 : 0);
                    mCameraParamInfo.IrcutSwap = mLsiIRCut.getSwitchState() == 1 ? 1 : 0;
                    saveIRCutConfig();
                }
            }
        });

        mLisSunLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraParamInfo != null) {
                    int iSunLightState = mLisSunLight.getSwitchState() == 1 ? 1 : 0;
                    mLisSunLight.setSwitchState(iSunLightState == 0 ? 1 : 0);
                    // RejectFlicker holds a hex string, which is why it is written with
                    // getHexFromInt and read back with getIntFromHex.
                    mCameraParamInfo.RejectFlicker = mLisSunLight.getSwitchState() == 1 ? G.getHexFromInt(1) : G.getHexFromInt(0);
                    // Sunlight and IR cut share one save, because both live in the same
                    // Camera.Param object.
                    saveIRCutConfig();
                }
            }
        });
        mLisImageStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog edits Camera.ParamEx, and the edited bean comes back through
                // onDismiss.
                if (mCameraParamInfo != null) {
                    ImageStyleSettingDlg imageStyleSettingDlg = new ImageStyleSettingDlg(DevAdvancedSettingActivity.this, mCameraParamEx);
                    imageStyleSettingDlg.setDismissListener(DevAdvancedSettingActivity.this);
                    imageStyleSettingDlg.show();
                }
            }
        });

        mListDetectReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent devDetectReverse = new Intent(DevAdvancedSettingActivity.this, DevDetectReverseActivity.class);
                startActivity(devDetectReverse);
            }
        });
    }

    /**
     * Shows the other-settings block along with the main scroll view.
     */
    private void dealWithHaveOtherSettings() {
        SetViewVisibility(R.id.rl_other_setting, View.VISIBLE);
        dealWithHaveSettings();
    }

    /**
     * Replaces the no-more-settings message with the scroll view; it is called whenever any
     * optional row turns out to be supported.
     */
    private void dealWithHaveSettings() {
        SetViewVisibility(R.id.sv_advanced, View.VISIBLE);
        SetViewVisibility(R.id.tv_have_no_more_settings, View.GONE);
    }

    /**
     * Routes the activity's click ids; the root-layout branch counts taps as follows.
     */
    @Override
    public void OnClicked(int viewId) {
        if (viewId == R.id.layoutRoot) {
            // For example, with an anchor at t=0, taps at 100 to 400 ms each add one; a tap at 700
            // ms keeps the count and becomes the new anchor, and only a gap of more than 2000 ms
            // from the anchor resets the count.
            if (System.currentTimeMillis() - preClickTime < 500) {
                count++;
            } else {

                if (System.currentTimeMillis() - preClickTime > 2000) {
                    count = 0;
                }
                preClickTime = System.currentTimeMillis();
            }
            // On the tenth counted tap the hidden rows appear; IR cut and sunlight need
            // Camera.Param, and image style needs Camera.ParamEx.
            if (count == 10) {

                mFPS.setVisibility(View.VISIBLE);
                if (mCameraParamInfo != null) {
                    mLsiIRCut.setVisibility(View.VISIBLE);
                    mLisSunLight.setVisibility(View.VISIBLE);
                }

                if (mCameraParamEx != null)
                    mLisImageStyle.setVisibility(View.VISIBLE);
                // Resetting the count means another ten taps are needed to run this block again.
                count = 0;
                dealWithHaveOtherSettings();
            }
        } else if (viewId == R.id.lis_wifi_connection) {
            // Opens Wi-Fi setup with the phone's current SSID, passed through XUtils.initSSID, and
            // the current device id.
            WifiConfigActivity.startActivity(this, XUtils.initSSID(DeviceWifiManager.getInstance(this).getSSID()), DataCenter.getInstance().getCurDevId());
        } else if (viewId == R.id.image_enhancement) {
            // Flips the inverted enhancement flag and saves it at once; see saveImageConfig for
            // the mapping.
            mImageEnhancement.setRightImage(mImageEnhancement.getRightValue() == 1 ? 0 : 1);
            saveImageConfig();
        } else if (viewId == R.id.lis_ad_broad_trends) {
            startActivity(new Intent(this, DevBroadTrendsSettingActivity.class));
        }
    }

    /**
     * Case 5128 handles the replies to this class's config reads, including each step of the
     * encode chain; case 5129 handles the replies to its writes.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {

            case 5128: {
                // The dialog is hidden on every read reply, so a later chain step may leave it
                // hidden before the chain finishes.
                hideLoadingDialog();
                // A negative arg1 is an error code; for every name except Camera.Param it is shown
                // through ErrorManager.
                if (msg.arg1 < 0) {

                    if (!"Camera.Param".equals(msgContent.str)) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    }
                } else if (msgContent.pData != null) {
                    if ("Simplify.Encode".equals(msgContent.str)) {
                        // A parse failure stops the chain with a toast, so the later encode steps
                        // are never requested.
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), SimplifyEncodeBean.class)) {
                            // Simplify.Encode parses into a list, and getConfig uses its first
                            // element.
                            mModel.mSimplifyEncodeBean = (List<SimplifyEncodeBean>) mModel.mConfigData.getObj();
                            // Second link of the chain, sent only after Simplify.Encode has
                            // parsed.
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "EncodeCapability", 1024, -1, 8000, 0);
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, FunSDK.TS("request_data_error"));
                        }
                    } else if ("EncodeCapability".equals(msgContent.str)) {
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), EncodeCapabilityBean.class)) {
                            mModel.mEncodeCapabilityInfo = (EncodeCapabilityBean) mModel.mConfigData.getObj();
                            // Third link of the chain, sent only after EncodeCapability has
                            // parsed.
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemInfo", 1024, -1, 8000, 0);
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, FunSDK.TS("request_data_error"));
                        }
                    } else if ("NetWork.NetCommon".equals(msgContent.str)) {
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), NetCommon.class)) {
                            mModel.mNetCommon = (NetCommon) mModel.mConfigData.getObj();
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, FunSDK.TS("request_data_error"));
                        }
                    } else if ("SystemInfo".equals(msgContent.str)) {
                        // SystemInfo ends the encode chain. Only now are Simplify.Encode and
                        // EncodeCapability both present, so the encode views can be filled in,
                        // and AVEnc.SmartH264V2 is read next.
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                            mModel.mSystemInfoBean = (SystemInfoBean) mModel.mConfigData.getObj();
                            getConfig();
                            hideLoadingDialog();
                            // The next link is requested after getConfig, so the resolution, fps
                            // and quality rows are already filled before the H264-mode data
                            // arrives.
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "AVEnc.SmartH264V2", 1024, -1, 8000, 0);
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, FunSDK.TS("request_data_error"));
                        }
                    } else if ("AVEnc.SmartH264V2".equals(msgContent.str)) {
                        try {
                            // The raw JSON is kept and edited in place later by
                            // saveH264EncodeConfig; the capability command's answer then arrives
                            // in onSuccess or onFailed.
                            mSmarth264V2Object = JSON.parseObject(G.ToString(msgContent.pData));
                            // 获取编码能力
                            mConfigManager.sendCmd(this.getClass().getName(), "Encode264ability", 1360, HandleConfigData.getSendData("Encode264ability", "0x01", null), Encode264AbilityBean.class, false);
                        } catch (Exception e) {
                            // If the JSON fails to parse, the chain stops here and the H264-mode
                            // row is never built.
                            e.printStackTrace();
                        }
                    } else if ("AVEnc.SmartH264".equals(msgContent.str)) {
                        try {
                            // Only reached through the fallback in onFailed; getConfig then sets
                            // the enhancement switch from this object.
                            mSmartH264Object = JSON.parseObject(G.ToString(msgContent.pData));
                            getConfig();
                            hideLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("Camera.Param".equals(msgContent.str)) {
                        // A separate parser is used here so this reply cannot replace the object
                        // the encode chain is reading from mModel.
                        HandleConfigData configData = new HandleConfigData();
                        if (configData.getDataObj(G.ToString(msgContent.pData), CameraParamBean.class)) {
                            // The reply can parse to a list or a single bean; for a non-empty
                            // list, its first element is used.
                            if (configData.getObj() instanceof List) {
                                List cameraParams = (List) configData.getObj();
                                if (cameraParams != null && cameraParams.size() > 0) {
                                    mCameraParamInfo = (CameraParamBean) cameraParams.get(0);
                                }
                            } else {
                                mCameraParamInfo = (CameraParamBean) configData.getObj();
                            }

                            if (mCameraParamInfo != null) {
                                mLsiIRCut.setSwitchState(mCameraParamInfo.IrcutSwap == 1 ? 1 : 0);
                                // A RejectFlicker value that decodes to 1 turns the switch on, and
                                // any other value leaves it off.
                                mLisSunLight.setSwitchState(G.getIntFromHex(mCameraParamInfo.RejectFlicker) == 1 ? 1 : 0);
                            }
                        }
                    } else if ("Camera.ParamEx".equals(msgContent.str)) {

                        if (msgContent.pData != null) {
                            HandleConfigData paramEx = new HandleConfigData();
                            if (paramEx.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class)) {
                                mCameraParamEx = (CameraParamExBean) paramEx.getObj();
                                if (mCameraParamEx != null) {
                                    // The style maps to a number appended to the label:
                                    // typedefault gives 1, type1 gives 2, type2 gives 3; any other
                                    // style leaves the text unchanged.
                                    if (StringUtils.contrast(mCameraParamEx.Style, "typedefault")) {
                                        mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 1);
                                    } else if (StringUtils.contrast(mCameraParamEx.Style, "type1")) {
                                        mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 2);
                                    } else if (StringUtils.contrast(mCameraParamEx.Style, "type2")) {
                                        mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 3);
                                    }
                                } else {
                                    // A null bean hides the image-style row.
                                    mLisImageStyle.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // A successful reply with no payload is treated as a failed read, and the
                    // screen closes.
                    ToastUtils.showLong(this, R.string.settings_get_config_failed);
                    this.finish();
                }
            }
            break;

            case 5129: {

                // This code is handled as a save that needs a device reboot: a toast is shown and
                // the screen closes.
                if (msg.arg1 == -11401) {
                    hideLoadingDialog();
                    ToastUtils.showShort(this, getString(R.string.settings_configure_success_reboot));
                    finish();
                } else if (msg.arg1 < 0) {
                    hideLoadingDialog();
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else if ("Simplify.Encode".equals(msgContent.str)
                        || "NetWork.NetCommon".equals(msgContent.str)
                        || "AVEnc.SmartH264".equals(msgContent.str)
                        || "AVEnc.SmartH264V2".equals(msgContent.str)
                        || "Camera.Param".equals(msgContent.str)) {
                    hideLoadingDialog();
                    ToastUtils.showLong(this, getString(R.string.common_save_success));
                }
            }
            break;
        }
        return 0;
    }

    /**
     * Called after SystemInfo, after AVEnc.SmartH264 and after Encode264ability; each section
     * checks its own data, so repeated calls just refresh the views, and any exception skips the
     * rest of the body.
     */
    private void getConfig() {
        try {
            // An empty list throws here, and the catch leaves every encode row disabled.
            mModel.mSimplifyInfo = mModel.mSimplifyEncodeBean.get(0);
            if (mModel.mSimplifyInfo != null) {
                initAdResolution();
                mListAd264Encode.setEnable(true);
                mListAdQuality.setEnable(true);
                mImageEnhancement.setEnabled(true);
                mSbAdFps.setEnabled(true);
                // Progress is FPS minus one; for example, 25 fps gives progress 24.
                mSbAdFps.setProgress(mModel.mSimplifyInfo.MainFormat.Video.FPS - 1);
                mListAdFps.setVisibility(View.VISIBLE);
                mListAdFps.setRightText(mModel.mSimplifyInfo.MainFormat.Video.FPS + FunSDK.TS("f"));
                mSpAdQuality.setValue(mModel.mSimplifyInfo.MainFormat.Video.Quality);
                mListAdQuality.setRightText(mSpAdQuality.getSelectedName());

                // The minimum sub-stream resolution is computed once and reused on later calls.
                if (mMinSubRes == -1) {
                    initMinSubRes();
                }
                int curRes = mSpAdResolution.getSelectedValue();
                int maxFps = mModel.getMainMaxRate(curRes);
                // For example, a maximum of 30 fps gives max 29, which allows 1 to 30 fps.
                mSbAdFps.setMax(maxFps - 1);
            }
            if (null != mSmartH264Object) {
                // The expected shape is {"Name": X, X: {"SmartH264": bool}}; true shows right
                // image 0, which is the inverted mapping saveImageConfig writes back.
                boolean smartH264 = mSmartH264Object.getJSONObject(mSmartH264Object.getString("Name")).getBoolean("SmartH264");
                mImageEnhancement.setRightImage(smartH264 ? 0 : 1);
            }
            if (null != mSmarth264V2Object && encodeInfo != null) {
                JSONObject object = mSmarth264V2Object.getJSONObject(mSmarth264V2Object.getString("Name"));
                // Only the first element of each array is read and compared, which matches what
                // saveH264EncodeConfig writes.
                int smartH264PlusMode = object.getJSONArray("Smart264PlusV2").getJSONObject(0).getIntValue("SmartH264Plus");
                boolean smartH264Main = object.getJSONArray("Smart264V2").getJSONObject(0).getBoolean("SmartH264");

                // H265X wins over H264+, and both need the matching capability; for example, a
                // Plus value of 1 without Plus support, together with SmartH264 true and main
                // support, selects 2, H264+.
                if (smartH264PlusMode > 0 && encodeInfo.getuIntel264PlusMain()) {
                    mSpAd264Encode.setValue(3);
                } else if (smartH264Main && encodeInfo.getuIntel264Main()) {
                    mSpAd264Encode.setValue(2);
                } else {
                    mSpAd264Encode.setValue(1);
                }
                mListAd264Encode.setRightText(mSpAd264Encode.getSelectedName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every main resolution the device allows, then every sub resolution allowed with it,
     * and keeps in mMinSubRes the index with the smallest GetResolutionSize; for example, sub
     * candidates 3 (size 100) and 5 (size 50) leave 5. With no set bits it stays -1, and the
     * return value is always 0.
     */
    private int initMinSubRes() {
        long lResMainMask = mModel.GetMainResMark();
        int lSubRes = 0;
        for (int i = 0; i < DevEncodeSetModel.N_RESOLUTION_COUNT; i++) {
            if (0 != ((1 << i) & lResMainMask)) {
                long lResSubMask = mModel.GetSubResMark(i);
                for (int j = 0; j < DevEncodeSetModel.N_RESOLUTION_COUNT; j++) {
                    if (0 != ((1 << j) & lResSubMask)) {
                        // A value of 0 means no candidate has been seen yet; on equal sizes the
                        // strict comparison keeps the first index found.
                        if (0 != lSubRes) {
                            if (lSubRes > mModel.GetResolutionSize(j)) {
                                lSubRes = mModel.GetResolutionSize(j);
                                mMinSubRes = j;
                            }
                        } else {
                            lSubRes = mModel.GetResolutionSize(j);
                            mMinSubRes = j;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Labels map to quality values 1 to 6, which are stored directly as Video.Quality; the row
     * stays disabled until getConfig enables it.
     */
    private void initVideoQuality() {
        mSpAdQuality = mListAdQuality.getExtraSpinner();
        String poor = getString(R.string.settings_record_poor);
        String bad = getString(R.string.settings_record_bad);
        String general = getString(R.string.settings_record_general);
        String good = getString(R.string.settings_record_good);
        String better = getString(R.string.settings_record_better);
        String best = getString(R.string.settings_record_best);

        mSpAdQuality.initData(new String[]{poor, bad, general, good, better, best}, new Integer[]{1, 2, 3, 4, 5, 6});
        mListAdQuality.setEnable(false);
        mListAdQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListAdQuality.toggleExtraView();
            }
        });
    }


    /**
     * Sensitivity labels map to 0 to 2; opening the panel changes the title, and picking an item
     * saves at once.
     */
    private void initDetectTrackSensitivity() {
        mSpSensitivity = mListSensitivity.getExtraSpinner();
        if (null != mSpSensitivity) {
            String low = getString(R.string.settings_level_low);
            String meduim = getString(R.string.settings_level_middle);
            String high = getString(R.string.settings_level_high);

            mSpSensitivity.initData(new String[]{low, meduim, high}, new Integer[]{0, 1, 2});
            mListSensitivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListSensitivity.toggleExtraView();
                    if (mListSensitivity.isExtraViewShow()) {
                        mTitle.setTitleText(R.string.settings_detect_track_snsitivity);
                    } else {
                        mTitle.setTitleText(R.string.settings_advanced_set);
                    }
                }
            });
            mListSensitivity.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
                @Override
                public void onItemClick(int position, String name, Integer value) {
                    mTitle.setTitleText(R.string.settings_advanced_set);
                    saveDetectConfig();
                }
            });
        }
    }

    /**
     * Each mask index becomes one spinner entry; an index past the end of Fish_Mode leaves that
     * slot with a null name and id 0.
     */
    private void initFishEyeLayout(FishEyePlatformBean fishEyePlatformBean) {
        if (null != fishEyePlatformBean) {
            mFishModeList = fishEyePlatformBean.getParseMask();
            String[] modeNames = new String[mFishModeList.size()];
            int id[] = new int[mFishModeList.size()];
            for (int i = 0; i < mFishModeList.size(); i++) {
                int idx = mFishModeList.get(i);
                if (MyConfig.Fish_Mode.length > idx) {
                    modeNames[i] = MyConfig.Fish_Mode[idx];
                    id[i] = idx;
                }
            }
            InitSpinnerText(R.id.ad_model, modeNames, id);

            ((Spinner) (findViewById(R.id.ad_model))).setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A false return means no save was started, so the loading dialog is hidden
                    // here.
                    if (!mConfigManager.saveConfig(this.getClass().getName(), "Camera.FishEye", -1, true)) {
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears this screen's fisheye config and its listener from the ConfigManager instance it
        // registered with, so later replies are not sent to this activity.
        this.mConfigManager.removeConfig("Camera.FishEye");
        mConfigManager.removeListener(this.getClass().getName());
        super.onDestroy();
    }

    /**
     * 查看设备是否支持侦测联动
     */
    private boolean isMotionHumanDection() {
        // A value above 0 means the device links motion detection with human detection.
        return FunSDK.GetDevAbility(GetCurDevId(), "AlarmFunction/MotionHumanDection") > 0;
    }

    /**
     * Dispatches ConfigManager results by request name; the FishEyePlatform branch starts the
     * Camera.FishEye load.
     */
    @Override
    public void onSuccess(String requestName, int result) {
        if ("FishEyePlatform".equals(requestName)) {
            initFishEyeLayout((FishEyePlatformBean) mConfigManager.getConfig(requestName));
            mConfigManager.updateConfigView(this.getClass().getName(), "Camera.FishEye", -1, CameraFishEyeBean.class, true);
        } else if ("Camera.FishEye".equals(requestName)) {
            CameraFishEyeBean cameraFishEyeBean = (CameraFishEyeBean) mConfigManager.getConfig("Camera.FishEye");
            if (null != cameraFishEyeBean) {
                // The fisheye model row appears only when the device type is not 10, the scene is
                // 10 or 12, and the saved is_fish_hw flag for this device and channel is true.
                if (DataCenter.getInstance().getCurDevType() != 10 && (cameraFishEyeBean.Secene == 10 || cameraFishEyeBean.Secene == 12)) {
                    if (SPUtil.getInstance(this).getSettingParam("is_fish_hw" + GetCurDevId() + GetCurChnId(), false)) {
                        findViewById(R.id.ll_model_style).setVisibility(View.VISIBLE);
                        dealWithHaveOtherSettings();
                    }
                }
            }
        } else if (StringUtils.contrast("SystemFunction", requestName)) {
            SystemFunctionBean systemFunctionBean = (SystemFunctionBean) mConfigManager.getConfig(requestName);
            if (systemFunctionBean != null) {
                // Unsupported detect tracking hides its whole block; supported tracking loads
                // Detect.DetectTrack, whose reply fills the switch and sensitivity rows below.
                if (systemFunctionBean.OtherFunction.SupportDetectTrack) {
                    mConfigManager.updateConfig(this.getClass().getName(), "Detect.DetectTrack", -1, DetectTrackBean.class, true);
                } else {
                    SetViewVisibility(R.id.ad_detect_track_ll, View.GONE);
                }
                if (systemFunctionBean.OtherFunction.SupportBT) {
                    dealWithHaveSettings();
                    mLisBroadTrends.setVisibility(View.VISIBLE);
                    // Camera.ParamEx is read only on BT-capable devices, so elsewhere
                    // mCameraParamEx stays null and the image-style row never appears.
                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", 1024, GetCurChnId(), 8000, 0);
                }
            }
        } else if (StringUtils.contrast("Detect.DetectTrack", requestName)) {
            // result 为 1 表示设置成功
            if (result == 1) {
                hideLoadingDialog();
                ToastUtils.showShort(this, R.string.common_save_success);
            }
            // This branch runs for both loads and saves, so the views are refreshed from the
            // stored bean each time.
            Object mDetectTrackBean = mConfigManager.getConfig(requestName);
            if (null != mDetectTrackBean && mDetectTrackBean instanceof DetectTrackBean) {
                DetectTrackBean detectTrackBean = ((DetectTrackBean) mDetectTrackBean);
                SetViewVisibility(R.id.ad_detect_track_ll, View.VISIBLE);
                mListDetectTrackSwitch.setRightImage(detectTrackBean.getEnable());
                mSpSensitivity.setValue(detectTrackBean.getSensitivity());
                mListSensitivity.setRightText(mSpSensitivity.getSelectedName());
                // The sensitivity row is shown only while tracking is enabled.
                mListSensitivity.setVisibility(detectTrackBean.getEnable() == 1 ? View.VISIBLE : View.GONE);
                dealWithHaveSettings();
            }
        } else if ("Encode264ability".equals(requestName)) {
            encodeInfo = (Encode264AbilityBean) mConfigManager.getConfig("Encode264ability");
            if (null == encodeInfo)
                return;
            // The spinner has to be built before getConfig, which sets its value.
            initAd264Encode();
            getConfig();
            hideLoadingDialog();
        }
    }


    /**
     * Only two failures are handled: a failed fisheye switch with result 1 shows a toast, and a
     * failed Encode264ability falls back to reading AVEnc.SmartH264.
     */
    @Override
    public void onFailed(String requestName, int result) {
        System.out.println("println---------->>>>onFailed 111 jsonName: " + requestName + "  configType: " + result);
        if ("Camera.FishEye".equals(requestName)) {
            if (result == 1) {
                ToastUtils.showLong(this, FunSDK.TS("Switch_Model_F"));
            }
        } else if ("Encode264ability".equals(requestName)) {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "AVEnc.SmartH264", 0x1000, 0, 8000, 0);
        }
    }

    @Override
    public void hideConfigViewLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showConfigViewLoading() {
        showLoadingDialog();
    }

    /**
     * The label follows the seekbar while it is dragged, but the config is saved only once the
     * drag ends.
     */
    private void initAdFps() {
        mSbAdFps = mListAdFps.getExtraSeekbar();
        mSbAdFps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress plus one is the frame rate; for example, progress 14 shows 15 fps.
                mListAdFps.setRightText(progress + 1 + FunSDK.TS("f"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //stop seekbar  execute save
                saveSimplifyEncodeConfig();
            }
        });
        mListAdFps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListAdFps.toggleExtraView();
            }
        });
    }

    /**
     * The spinner starts with only the current resolution; the full list is built when the row is
     * first opened. Each getConfig call rebuilds it and binds the listeners again.
     */
    private void initAdResolution() {
        String CurRes = getResFromIndex(ResolutionInfo.GetIndex(mModel.mSimplifyInfo.MainFormat.Video.Resolution));
        int CurIndex = ResolutionInfo.GetIndex(mModel.mSimplifyInfo.MainFormat.Video.Resolution);

        mSpAdResolution = mListAdResolution.getExtraSpinner();
        mSpAdResolution.initData(new String[]{CurRes}, new Integer[]{CurIndex});
        mListAdResolution.setRightText(mSpAdResolution.getSelectedName());
        mListAdResolution.setEnable(true);

        mListAdResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mListAdResolution.isExtraViewShow() && null != mModel.mEncodeCapabilityInfo) {
                    // The first channel's maximum encode power, decoded from hex, is reduced by
                    // the minimum sub resolution; GetResMark then gives the mask of main
                    // resolutions allowed at the current frame rate.
                    int iSupportPower = G.getIntFromHex(mModel.mEncodeCapabilityInfo.MaxEncodePowerPerChannel[0]);
                    iSupportPower = mModel.GetLastAbility(iSupportPower, mMinSubRes);
                    long lResMainMark = mModel.GetMainResMark();
                    // Progress is fps minus one, so one is added before the mask is computed.
                    int curFps = mSbAdFps.getProgress();
                    int lResMark = mModel.GetResMark(iSupportPower, curFps + 1, lResMainMark);
                    updateResAdResolution(lResMark);
                }
                mListAdResolution.toggleExtraView();
            }
        });
        mSpAdResolution.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int first, String sec, Integer ResIndex) {
                // The new resolution's maximum rate becomes the seekbar limit before the save, so
                // the saved FPS respects the new limit.
                int maxFps = mModel.getMainMaxRate(ResIndex);
                mSbAdFps.setMax(maxFps - 1);
                mListAdResolution.setRightText(sec);
                mListAdResolution.toggleExtraView(true);
                saveSimplifyEncodeConfig();
            }
        });
    }

    private String getResFromIndex(int index) {
        // Indices outside s_res_str_0 give an empty label instead of indexing past its end.
        if (index >= 0 && index < DevEncodeSetModel.s_res_str_0.length)
            return DevEncodeSetModel.s_res_str_0[index];
        else
            return "";
    }

    /**
     * Copies the resolution, FPS and quality from the controls into the main stream, gives the
     * extra stream the same quality, and derives the main bitrate from resolution and quality
     * before sending the whole Simplify.Encode.
     */
    private void saveSimplifyEncodeConfig() {
        if (mModel != null && mModel.mSimplifyInfo != null) {
            showLoadingDialog();
            int curResolution = mSpAdResolution.getSelectedValue();
            mModel.mSimplifyInfo.MainFormat.Video.Resolution = ResolutionInfo.GetString(curResolution);
            // For example, progress 14 stores 15 fps.
            mModel.mSimplifyInfo.MainFormat.Video.FPS = mSbAdFps.getProgress() + 1;
            mModel.mSimplifyInfo.MainFormat.Video.Quality = mSpAdQuality.getSelectedValue();
            mModel.mSimplifyInfo.ExtraFormat.Video.Quality = mModel.mSimplifyInfo.MainFormat.Video.Quality;

            //mainStream
            mModel.mSimplifyInfo.MainFormat.Video.BitRate = mModel.getNetRate(curResolution, mSpAdQuality.getSelectedValue());
            // Only slots 4 and 5, the sub resolution and sub fps, are read back after
            // checkSubResRate returns true.
            int[] options = new int[6];
            if (mModel.checkSubResRate(options, curResolution)) {
                mModel.mSimplifyInfo.ExtraFormat.Video.Resolution = ResolutionInfo.GetString(options[4]);
                mModel.mSimplifyInfo.ExtraFormat.Video.FPS = options[5];
            }

            String json = mModel.mConfigData.getSendData(getFullName("Simplify.Encode"), mModel.mSimplifyInfo);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Simplify.Encode", json, 0, 8000, 0);
        }
    }

    /**
     * The offered modes depend on the two capability flags, but the values stay fixed (1 H264, 2
     * H264+, 3 H265X), so getConfig and the save use the same codes.
     */
    private void initAd264Encode() {
        mListAd264Encode.setVisibility(View.VISIBLE);
        mSpAd264Encode = mListAd264Encode.getExtraSpinner();
        if (encodeInfo.getuIntel264Main() && encodeInfo.getuIntel264PlusMain()) {
            mSpAd264Encode.initData(new String[]{"H264", "H264+", "H265X"}, new Integer[]{1, 2, 3});
        } else if (encodeInfo.getuIntel264PlusMain()) {
            mSpAd264Encode.initData(new String[]{"H264", "H265X"}, new Integer[]{1, 3});
        } else if (encodeInfo.getuIntel264Main()) {
            mSpAd264Encode.initData(new String[]{"H264", "H264+"}, new Integer[]{1, 2});
        } else {
            mSpAd264Encode.initData(new String[]{"H264"}, new Integer[]{1});
        }
        mListAd264Encode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListAd264Encode.toggleExtraView();
            }
        });
        // Picking a mode saves at once.
        mListAd264Encode.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int first, String sec, Integer ResIndex) {
                saveH264EncodeConfig();
            }
        });

        dealWithHaveOtherSettings();
    }

    /**
     * Mode 1 clears both flags, mode 2 sets SmartH264 only, and mode 3 sets both SmartH264 and
     * SmartH264Plus; the cached object is edited in place and then sent whole.
     */
    private void saveH264EncodeConfig() {
        if (null != mSmarth264V2Object && encodeInfo != null) {
            showLoadingDialog();
            JSONObject sh = mSmarth264V2Object.getJSONObject(mSmarth264V2Object.getString("Name"));
            int selectMode = mSpAd264Encode.getSelectedValue();
            switch (selectMode) {
                case 1:
                    sh.getJSONArray("Smart264PlusV2").getJSONObject(0).put("SmartH264Plus", 0);
                    sh.getJSONArray("Smart264V2").getJSONObject(0).put("SmartH264", false);
                    break;
                case 2:
                    sh.getJSONArray("Smart264PlusV2").getJSONObject(0).put("SmartH264Plus", 0);
                    sh.getJSONArray("Smart264V2").getJSONObject(0).put("SmartH264", true);
                    break;
                case 3:
                    sh.getJSONArray("Smart264PlusV2").getJSONObject(0).put("SmartH264Plus", 1);
                    sh.getJSONArray("Smart264V2").getJSONObject(0).put("SmartH264", true);
                    break;
            }
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "AVEnc.SmartH264V2", mSmarth264V2Object.toJSONString(), 0, 8000, 0);
        }
    }

    /**
     * Runs only once Detect.DetectTrack has loaded; it copies the switch and sensitivity values
     * into the stored bean, and the result returns through onSuccess.
     */
    private void saveDetectConfig() {
        Object detectTrackBeanObject = mConfigManager.getConfig("Detect.DetectTrack");
        if (detectTrackBeanObject instanceof DetectTrackBean) {
            showLoadingDialog();
            DetectTrackBean detectTrackBean = (DetectTrackBean) detectTrackBeanObject;
            detectTrackBean.setEnable(mListDetectTrackSwitch.getRightValue());
            detectTrackBean.setSensitivity(mSpSensitivity.getSelectedValue());
            mConfigManager.saveConfig(this.getClass().getName(), "Detect.DetectTrack", -1, false);
        }
    }

    /**
     * Right value 1 writes SmartH264 false and 0 writes true, matching the inverted read in
     * getConfig.
     */
    private void saveImageConfig() {
        if (null != mSmartH264Object) {
            showLoadingDialog();
            boolean mode = mImageEnhancement.getRightValue() == 1 ? false : true;
            mSmartH264Object.getJSONObject(mSmartH264Object.getString("Name")).put("SmartH264", mode);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "AVEnc.SmartH264", mSmartH264Object.toJSONString(), 0, 8000, 0);
        }
    }

    /**
     * Sends the whole Camera.Param for the current channel, so the IR-cut and sunlight edits are
     * saved together.
     */
    private void saveIRCutConfig() {
        if (null != mCameraParamInfo) {
            showLoadingDialog();
            String json = HandleConfigData.getSendData(getFullName("Camera.Param"), "0x1", mCameraParamInfo);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Camera.Param", json, GetCurChnId(), 8000, 0);
        }
    }

    /**
     * For example, mask 0b1010 lists indices 1 and 3 in that order; the previous selection is then
     * restored by value.
     */
    private void updateResAdResolution(int lResMark) {
        int nResCount = 0;
        // Every resolution bit of the tables is checked, as in getResFromIndex. The first pass counts set
        // bits so the arrays can be sized, and the second pass fills them in bit order.
        for (int i = 0; i < DevEncodeSetModel.s_res_str_0.length; i++)
            if ((1 << i & lResMark) != 0) nResCount++;
        String s_res_str[] = new String[nResCount];
        Integer i_res_str[] = new Integer[nResCount];
        for (int i = 0, j = 0; i < DevEncodeSetModel.s_res_str_0.length; i++)
            if ((1 << i & lResMark) != 0) {
                s_res_str[j] = getResFromIndex(i);
                i_res_str[j]=i;
                j++;
            }
        int nOldRes = mSpAdResolution.getSelectedValue();
        mSpAdResolution.initData(s_res_str, i_res_str);
        mSpAdResolution.setValue(nOldRes);
        mListAdResolution.setRightText(mSpAdResolution.getSelectedName());
    }

    /**
     * Adopts the bean the dialog returns and refreshes the label with the same style-to-number
     * mapping as the Camera.ParamEx reply.
     */
    @Override
    public void onDismiss(CameraParamExBean paramExBean) {
        this.mCameraParamEx = paramExBean;
        if (StringUtils.contrast(mCameraParamEx.Style, "typedefault")) {
            mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 1);
        } else if (StringUtils.contrast(mCameraParamEx.Style, "type1")) {
            mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 2);
        } else if (StringUtils.contrast(mCameraParamEx.Style, "type2")) {
            mLisImageStyle.setRightText(getString(R.string.settings_image_style) + 3);
        }
    }

}
