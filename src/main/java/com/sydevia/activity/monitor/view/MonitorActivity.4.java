package com.sydevia.activity.monitor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.Map;

// 监控设备实时播放界面
public class MonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView  {

    private XTitleBar mXbMonitor;
    private XTitleBar mXbFullMonitor;
    private ImageView mIvShowPip;
    MonitorBottomFragment mMonitorBottomFragment;
    private ButtonCheck mBcIntercom;
    private ImageView mIvTitleFullSet;
    //播放窗口数目
    private int mWndCount = 1;

    private boolean mIsTwoLens;
    private float mWndScale; //视频窗口宽高比例
    boolean mIsFullScreen; //全屏布局布局
    RippleButton mBcIntercomScr;

    // 播放器
    MonitorPlayer[] mMonitorPlayers;

    private boolean mHasHintForbid;
    private RelativeLayout mRlSurface2;
    MultiWinLayout mSurface;
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    private RelativeLayout.LayoutParams mWndLP;
    private View.OnTouchListener onVRSoftTouchListener;

    // 处理顶部区域
    private void dealWithTitleBar(int nNodePos) {
        if (nNodePos >= mMonitorPlayers.length)
            return;
        // Any failure while reading device info is only logged, so the title bar keeps whatever
        // state it had before.
        try {
            String mDevId = mMonitorPlayers[nNodePos].getDevId();
            SDBDeviceInfo xInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
            if (xInfo != null) {
                boolean hasPermission = xInfo.hasPermissionModifyConfig();
                mXbMonitor.getRightBtn().setVisibility(hasPermission ? View.VISIBLE : View.GONE);
                mXbFullMonitor.getRightBtn().setVisibility(hasPermission ? View.VISIBLE : View.GONE);
                mIvTitleFullSet.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);

                mXbMonitor.setTitleText(xInfo.getDevName());
                mXbFullMonitor.setTitleText(xInfo.getDevName());

                // Intercom is only ever hidden here, never made visible again; dealWithVideoScale
                // is where it is shown.
                boolean hasIntercomPermission = DataCenter.getInstance().hasPermissionIntercom(xInfo.getSN());
                if (!hasIntercomPermission) {
                    mBcIntercom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the device's "xmc.service" abilities and prompts on the first blocking condition
     * found: remote video forbidden, no cellular support, expired traffic, or traffic not opened
     * or used up. Each branch returns after showing its one dialog.
     */
    private void dealWithVideoFlowState(String devId, Context context) {
        SysAbilityManager.getInstance().isSupportsRefreshFromService(context, devId, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean fromCache) {
                if (result == null) return;
                if (result.containsKey("caps.allowed")) {
                    Object o = result.get("caps.allowed");
                    // Only an explicit Boolean false blocks; a missing key or a non-Boolean value
                    // falls through to the cellular checks.
                    if (o instanceof Boolean && !(boolean) o) {
                        // This reboot prompt leaves the activity open, unlike the other reboot
                        // prompts, which finish it.
                        XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject json = new JSONObject();
                                json.put("Action", "Reboot");
                                FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                        HandleConfigData.getSendData("OPMachine",
                                                "0x01", json).getBytes(), -1, 0);
                                ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                            }
                        });
                        return;
                    }
                }
                // Unlike "caps.allowed", this value is cast to boolean without a type check, so a
                // null or non-Boolean value throws inside the callback.
                if (result.containsKey("net.cellular.support") && !(boolean) result.get("net.cellular.support")) {
                    XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject json = new JSONObject();
                            json.put("Action", "Reboot");
                            FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                    HandleConfigData.getSendData("OPMachine",
                                            "0x01", json).getBytes(), -1, 0);
                            ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                            MonitorActivity.this.finish();
                        }
                    });
                    return;
                }

                // A missing "net.cellular.enable" counts as not enabled and ends in the "not open"
                // prompt.
                String info = null;
                boolean enable = false;
                if (result.containsKey("net.cellular.enable")) {
                    enable = (boolean) result.get("net.cellular.enable");
                }

                if (enable) {
                    try {
                        // Expiration time is in seconds, so it is compared against
                        // currentTimeMillis / 1000; zero or a missing key means no expiry is
                        // checked.
                        long expirationTime = 0;
                        if (result.containsKey("net.cellular.expirationtime")) {
                            expirationTime = Long.parseLong(result.get("net.cellular.expirationtime").toString());
                        }
                        if (expirationTime > 0 && expirationTime - (System.currentTimeMillis() / 1000) <= 0) {
                            XMPromptDlg.onShow(context, getString(R.string.player_video_traffic_expired), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks the device so its flow state is re-read when the user
                                    // comes back from the purchase page.
                                    SysAbilityManager.getInstance().addNeedRefreshFlowState(devId);
                                    Intent intent;
                                    if (XUtils.isHigherVersionForH5()) {
                                        intent = new Intent(MonitorActivity.this, CloudWebActivity.class);
                                    } else {
                                        intent = new Intent(MonitorActivity.this, OldCloudWebActivity.class);
                                    }
                                    intent.putExtra("devId", devId);
                                    intent.putExtra("goodsType", "net.cellular");
                                    context.startActivity(intent);
                                }
                            }, null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject json = new JSONObject();
                                json.put("Action", "Reboot");
                                FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                        HandleConfigData.getSendData("OPMachine",
                                                "0x01", json).getBytes(), -1, 0);
                                ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                                MonitorActivity.this.finish();
                            }
                        });
                        return;
                    }
                    // Traffic counts as available only while used flow is strictly below total
                    // flow; equal values count as run out.
                    boolean hasTraffic = SysDevAbilityInfoBean.getUsedFlow(result) < SysDevAbilityInfoBean.getTotalFlow(result);
                    if (hasTraffic) {
                        // The first time traffic is available, a 30 second countdown confirm
                        // starts playback. Later calls in this activity offer a reboot instead,
                        // because mHasHintForbid stays true.
                        if (!mHasHintForbid) {
                            mHasHintForbid = true;
                            XMPromptDlg.onShowConfirmCountDown(MonitorActivity.this, FunSDK.TS("TR_Traffic_Opening"), getString(R.string.common_cancel), FunSDK.TS("confirm"), 30, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playAll();
                                }
                            });
                        } else {
                            XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("TR_Traffic_Opening"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject json = new JSONObject();
                                    json.put("Action", "Reboot");
                                    FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                            HandleConfigData.getSendData("OPMachine",
                                                    "0x01", json).getBytes(), -1, 0);
                                    ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                                    MonitorActivity.this.finish();
                                }
                            });
                        }
                        return;
                    }
                    info = FunSDK.TS("TR_Traffic_Run_Out");
                } else {
                    info = FunSDK.TS("TR_Traffic_Not_Open");
                }

                // Shared tail for the "run out" and "not open" cases: both lead to the cellular
                // package page for this device.
                XMPromptDlg.onShow(context, info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SysAbilityManager.getInstance().addNeedRefreshFlowState(devId);
                        Intent intent;
                        if (XUtils.isHigherVersionForH5()) {
                            intent = new Intent(MonitorActivity.this, CloudWebActivity.class);
                        } else {
                            intent = new Intent(MonitorActivity.this, OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", devId);
                        intent.putExtra("goodsType", "net.cellular");
                        context.startActivity(intent);
                    }
                }, null);
            }
        }, new String[]{"xmc.service"});
    }

    // 处理视频比例,单画面,4画面时不同处理
    private void dealWithVideoScale() {
        // 处理鱼眼全景，如果是单画面，且设置了全屏拉伸，则不需要按照比例设置
        String devId = mMonitorPlayers[mSurface.getSelectedId()].getDevId();
        boolean isFishVrVideo = isFishVRVideo(devId, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        // Mode 0 stretches video to fill the window; any other value, with 1 as the default, keeps
        // the stream's aspect ratio.
        int fullScreenMode = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1);
        float dwRatio = mMonitorPlayers[mSurface.getSelectedId()].getScale();
        int vrSoftShapeType = mMonitorPlayers[mSurface.getSelectedId()].getVRSoftShapeType();
        SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(devId + mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        // Two-lens mode needs a software fisheye frame with lens type 9, a width/height ratio
        // below 1, and VR shape type 24. All three must hold.
        boolean isFishVrLensType9 = frame instanceof SDK_FishEyeFrameSW && ((SDK_FishEyeFrameSW) frame).st_1_lensType == 9;
        mIsTwoLens = isFishVrLensType9 && dwRatio < 1 && vrSoftShapeType == 24;
        if (mIsTwoLens) {
            // In two-lens mode the window ratio follows the stream. Picture-in-picture and the
            // extra layout are hidden because they do not apply to this layout.
            mWndScale = dwRatio;
            if (isPipWndShow()) {
                hideP2PWnd();
                mIvShowPip.setVisibility(View.GONE);
                SetViewVisibility(R.id.fl_extra_layout, View.GONE);
                mRlSurface2.setVisibility(View.GONE);
            }
        }

        if (mIsFullScreen) {
            if (mWndCount == 1) {
                // Fisheye and two-lens video always fill the whole screen in single-window full
                // screen, whatever the stretch setting.
                if (fullScreenMode == 0 || isFishVrVideo || mIsTwoLens) {
                    mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(XUtils.getScreenWidth(this),
                            XUtils.getScreenHeight(this));
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(
                            mMonitorPlayers[mSurface.getSelectedId()].getScale(), 1,
                            XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
                }
            } else {
                if (fullScreenMode == 0 || isFishVrVideo) {
                    // In four-window layouts each window gets half the screen width and half the
                    // height.
                    for (int i = 0; i < 4; i++) {
                        mMonitorPlayers[i].changeVideoSize(XUtils.getScreenWidth(this) / 2,
                                XUtils.getScreenHeight(this) / 2);
                    }
                } else {
                    for (int i = 0; i < 4; i++) {
                        mMonitorPlayers[i].changeSurfaceViewRatio(mMonitorPlayers[i].getScale(),
                                1, XUtils.getScreenWidth(this) / 2, XUtils.getScreenHeight(this) / 2);
                    }
                }
            }
        } else {
            if (mWndCount == 1) {
                if (mIsTwoLens) {
                    // The window height comes from the width and the stream ratio, e.g. width 1080
                    // and ratio 0.5 give height 2160. mScreenHeight is overwritten with this
                    // height, and later code reads it.
                    mWndLP.height = (int) (mScreenWidth / dwRatio);
                    mWndLP.width = mScreenWidth;
                    mScreenHeight = mWndLP.height;
                    mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mScreenWidth, mScreenHeight);
                } else if (fullScreenMode == 0 || isFishVrVideo) {
                    // The single picture-in-picture flag is stored per device and channel, keyed
                    // by the id followed by the channel number.
                    boolean singlePip = SPUtil.getInstance(this).getSettingParam("is_single_pip" + devId + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
                    if (singlePip) {
                        mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mSurfaceWidth, mSurfaceHeight);
                    } else {
                        mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mScreenWidth, (int) (mScreenWidth / mWndScale));
                    }
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(
                            mMonitorPlayers[mSurface.getSelectedId()].getScale(), 1, mSurfaceWidth, mSurfaceHeight);
                }
            } else {
                for (int i = 0; i < 4; ++i) {
                    if (fullScreenMode == 0 || isFishVrVideo) {
                        // A quarter window is half the screen width, with the height taken from
                        // the window ratio, e.g. width 1080 and ratio 16/9 give 540 × 303.
                        mMonitorPlayers[i].changeVideoSize(mScreenWidth / 2, (int) (mScreenWidth / (mWndScale * 2)));
                    } else {
                        // Ratio scaling is skipped until the surface has been measured, so a size
                        // of zero is never passed in.
                        if (mSurfaceWidth != 0 && mSurfaceHeight != 0) {
                            mMonitorPlayers[i].changeSurfaceViewRatio(mMonitorPlayers[i].getScale(),
                                    4, mSurfaceWidth, mSurfaceHeight);
                        }
                    }

                }
            }
        }
        // 双目鱼眼软解显示
        if (mIsTwoLens) {
            mMonitorPlayers[mSurface.getSelectedId()].setVRSoftShapeType(24);

            // 双目鱼眼的控制信息
            int curLen = mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen();
            // Draw modes 1 and 2 are kept as they are; any other value is reset to 1.
            if (curLen != 1 && curLen != 2) {
                mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesDrawMode(1);
            }
            changePtzLayout();
            mMonitorPlayers[mSurface.getSelectedId()].setVRSoftTouchListener(onVRSoftTouchListener);

            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.resGridLayout();

                // The bottom space left under title, video and controls is turned into dp. Below
                // 140 dp the compact PTZ view is used. The controls height is 0 if the layout has
                // not been measured yet.
                int screenHeight = XUtils.getScreenHeightNoNavigationBar(this);
                int controlsHeight = findViewById(R.id.monitor_controls_layout).getHeight();
                float titleHeight = getResources().getDimension(R.dimen.title_height);
                float videoHeight = mScreenWidth / mWndScale;
                int availableHeight = (int) (screenHeight - titleHeight - videoHeight - controlsHeight);
                availableHeight = XUtils.px2dp(this, availableHeight);
                mMonitorBottomFragment.changePTZView(availableHeight < 140);
            }

            // The guide is shown only once: the flag is cleared as soon as it is shown. It needs
            // portrait mode, play state 0 and PTZ permission.
            if (!mIsFullScreen && SPUtil.getInstance(this).getSettingParam("show_two_lens_guide_view", true)
                    && mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0
                    // 不支持 PTZ 控制的双目鱼眼不显示引导框
                    && DataCenter.getInstance().hasPermissionPTZ(mMonitorPlayers[mSurface.getSelectedId()].getDevId())){
                RelativeLayout layout = findViewById(R.id.rl_two_lens_guide);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Uses the mScreenHeight set above in two-lens mode, so the guide covers half of
                // the video height.
                lp.height = mScreenHeight / 2;
                layout.setLayoutParams(lp);
                layout.setVisibility(View.VISIBLE);
                ImageView iv = findViewById(R.id.iv_two_lens_guide);
                Glide.with(getContext()).load(R.drawable.ic_two_lens_guide).into(iv);
                SPUtil.getInstance(this).setSettingParam("show_two_lens_guide_view", false);

                Handler handler = new Handler(Looper.getMainLooper());
                // The guide hides itself after 4 seconds on the main thread.
                handler.postDelayed(() -> {
                    layout.setVisibility(View.GONE);
                }, 2000 *2);
            }

        }

        // mMonitorBottomFragment is not null-checked here, although the two-lens block above
        // checks it.
        if (DataCenter.getInstance().hasPermissionIntercom(mMonitorPlayers[mSurface.getSelectedId()].getDevId())
                && mMonitorBottomFragment.isSupportIntercom()) {
            mBcIntercom.setVisibility(View.VISIBLE);
            mBcIntercomScr.setVisibility(View.VISIBLE);
        } else {
            mBcIntercom.setVisibility(View.GONE);
            mBcIntercomScr.setVisibility(View.GONE);
        }
    }

}
