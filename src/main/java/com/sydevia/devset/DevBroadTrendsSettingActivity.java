/*
 * Shows a live preview of the current device channel next to one switch that turns the device's
 * broad-trends auto gain on or off. On create, the views are bound and the preview sized, the
 * listeners are attached, and then the "Camera.ParamEx" config is requested and the player is
 * built. The fetch reply in OnFunSDKResult fills cameraParamExBean, which the switch click edits
 * and sends back. The player starts in onResume, stops in onStop and is released in onDestroy. The
 * frame callback and videoBufferEnd both apply the same two-lens draw-mode rule to software
 * fisheye frames.
 */
package com.sydevia.devset;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.basic.G;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.ui.media.PlayerAttribute;
import com.xm.csee.R;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class DevBroadTrendsSettingActivity extends BaseActivity implements VideoBufferEndListener, OnPlayStateListener {
    private XTitleBar mTitle;
    private ListSelectItem mLisBroadThrend;
    private ButtonCheck mStateTips;
    private MonitorPlayer monitorPlayer;
    private RelativeLayout previewLayout;
    private RelativeLayout RlCoverView;

    /**
     * Parser for the fetch reply; after a successful parse it holds the object read back into
     * cameraParamExBean.
     */
    private HandleConfigData<Object> mConfigData;
    /**
     * Null until the first fetch reply parses; the switch handler writes AutoGain into it before
     * each save.
     */
    private CameraParamExBean cameraParamExBean;
    @Override
    public void MyOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_broad_thrend_setting);
        // initView must run first because the listeners attach to the views it binds and the
        // player draws into the video_view it sizes.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTitle = findViewById(R.id.advanced_set_title);
        mLisBroadThrend = findViewById(R.id.lis_ad_broad_trends);
        mStateTips = findViewById(R.id.btn_borad_thrends_state);
        previewLayout = findViewById(R.id.video_view);
        RlCoverView = findViewById(R.id.video_cover_view);

        // The preview fills the screen width less a 44 dp margin.
        int width = XUtils.getScreenWidth(this) - XUtils.dp2px(this, 44);
        int height;
        // A stored 360 or 180 software-fisheye flag for this device and channel gives a square
        // preview; otherwise the height is width / 1.7777777778, a 16:9 box, so a width of 992 px
        // gives (int) 558.0 = 558.
        boolean isVRFish = isFishVRVideo(GetCurDevId(), GetCurChnId());
        if (isVRFish) {
            height = width;
        } else {
            height = (int) (width / 1.7777777778f);
        }
        // The same params go to the preview and the cover so the cover lies exactly over the
        // video.
        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        previewLayout.setLayoutParams(params);
        RlCoverView.setLayoutParams(params);
    }


    private void initData() {
        // The loading dialog stays up until the 5128 reply for "Camera.ParamEx" hides it.
        showLoadingDialog();
        mConfigData = new HandleConfigData<>();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", 1024, 0, 8000, 0);

        // Draws into the same video_view that initView sized.
        monitorPlayer = new MonitorPlayer(this, 1, findViewById(R.id.video_view));
        monitorPlayer.setStreamType(0,0);
        monitorPlayer.setChnId(DataCenter.getInstance().getCurChnId());
        monitorPlayer.setNeedCorrectFishEye(true);
        monitorPlayer.setNotUseVRSoft(true);

        monitorPlayer.setShowPip(false);
        monitorPlayer.setShowChnTime(false);
        monitorPlayer.setVideoBufferEndListener(this);
        monitorPlayer.setOnPlayStateListener(this);
        // Runs for every decoded frame: when a software fisheye frame reports lens type 9, the
        // player's scale is below 1.0 and its VR shape type is 24, the two-lens draw mode is set
        // to 3; other frames leave the mode alone.
        monitorPlayer.setFrameCallBack((attribute, frame) -> {
            if (frame instanceof SDK_FishEyeFrameSW) {
                int mode = ((SDK_FishEyeFrameSW) frame).st_1_lensType;
                if(mode == 9  && monitorPlayer.getScale() < 1.0f && monitorPlayer.getVRSoftShapeType() == 24) {
                    monitorPlayer.setTwoLensesDrawMode(3);
                }

            }
        });

    }

    @Override
    public void OnClicked(int nId) {

    }

    private void initListener() {
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mLisBroadThrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // The switch flips first and its new state, 0 or 1, becomes AutoGain, so the
                // screen shows the change before the device answers.
                mLisBroadThrend.setSwitchState(mLisBroadThrend.getSwitchState() == 1 ? 0 : 1);
                cameraParamExBean.BroadTrends.AutoGain = mLisBroadThrend.getSwitchState();
                // Like the fetch, the save goes to channel 0. Its
                // reply comes back as 5129.
                FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", HandleConfigData.getSendData(
                        HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01", cameraParamExBean
                ), 0, 8000, 1010);
            }
        });
    }

    private boolean isFishVRVideo(String devId, int channel) {
        // Each key is the flag name followed directly by device id and channel, so device "abc" on
        // channel 0 reads "is_fish_sw_360abc0"; a key never stored reads as false.
        return SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + devId + channel, false) || SPUtil.getInstance(this).getSettingParam("is_fish_sw_180" + devId + channel, false);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // config fetched from the device
            case 5128:
                // Replies for other config names fall through to break untouched.
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    hideLoadingDialog();
                    // A null payload, a failed parse and a thrown exception all end the same way,
                    // with a toast and finish(), since the switch has no bean to edit.
                    if (msgContent.pData != null) {
                        try {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class)) {
                                cameraParamExBean = (CameraParamExBean) mConfigData.getObj();
                                updateLisView();
                            } else {
                                ToastUtils.showShort(this, R.string.settings_get_config_failed);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(this, R.string.settings_get_config_failed);
                            finish();
                        }
                    } else {
                        ToastUtils.showShort(this, R.string.settings_get_config_failed);
                        finish();
                    }
                }
                break;
            // config saved to the device
            case 5129:
                // The dialog is hidden for every 5129 reply, before the config name is checked.
                hideLoadingDialog();
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    // A positive arg1 counts as saved; zero or negative only shows the failure
                    // toast.
                    if (msg.arg1 > 0) {
                        ToastUtils.showShort(this, R.string.common_save_success);
                        if (cameraParamExBean != null) {
                            updateLisView();
                        }
                    } else {
                        ToastUtils.showShort(this, R.string.settings_save_failed);
                    }
                }

                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * AutoGain drives both the switch and the status button: 1 shows the already-open text, any
     * other value the not-open text.
     */
    private void updateLisView() {
        if (cameraParamExBean != null) {
            mLisBroadThrend.setSwitchState(cameraParamExBean.BroadTrends.AutoGain);
            if (cameraParamExBean.BroadTrends.AutoGain == 1) {
                mStateTips.setBtnValue(1);
                mStateTips.setRightText(R.string.settings_alarm_already_open);
            } else {
                mStateTips.setBtnValue(0);
                mStateTips.setRightText(R.string.settings_alarm_not_open);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (monitorPlayer != null) {
            monitorPlayer.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (monitorPlayer != null) {
            // Starting on each resume and stopping on each stop keeps the preview running only
            // while the screen is visible.
            monitorPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (monitorPlayer != null) {
            monitorPlayer.stop();
        }
    }

    @Override
    public void onState(String devId, int channelID, int streamId, int state) {
        switch (state) {
            // playback failed
            case 14:
                // Any other state is ignored; the dialog names the device by looking up devId in
                // the local device list.
                new DialogUtil(this, getString(R.string.common_dialog_title),
                        String.format(getString(R.string.settings_none_preview_tips), LocalDataManager.getInstance().getDevInfo(devId).getDeviceName()), true, false)
                        .show();
                break;
        }
    }

    /**
     * 视频缓冲完成
     */
    @Override
    public void videoBufferEnd(MsgContent msgContent) {
        // The cached frame is keyed by device id and channel id joined as strings, and the same
        // lens, scale and shape check as the frame callback decides whether draw mode 3 is set.
        SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(monitorPlayer.getDevId() + monitorPlayer.getChannelId());
        if (frame instanceof SDK_FishEyeFrameSW) {
            int mode = ((SDK_FishEyeFrameSW) frame).st_1_lensType;
            if(mode == 9  && (monitorPlayer.getScale() < 1.0f) && monitorPlayer.getVRSoftShapeType() == 24) {
                monitorPlayer.setTwoLensesDrawMode(3);
            }
        }
    }
}
