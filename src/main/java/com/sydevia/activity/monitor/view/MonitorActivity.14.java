package com.sydevia.activity.monitor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.bumptech.glide.Glide;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.constant.DeviceConstant.DevPropEnum;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.ArcProgressBar;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.List;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, OnItemSelectedListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, android.widget.CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    private RelativeLayout mRlSurface2;
    private ImageView mIvCloseExtraView;
    private LinearLayout mLlSelectPipMode;
    private MultiWinLayout mSurface2;
    private ImageView mIvShowPip;
    MultiWinLayout mSurface;
    private View mViewSelectArea;
    private CheckBox mCbManualSwitch;
    private ButtonCheck mBcIntercom;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    RippleButton mBcIntercomScr;
    MonitorBottomFragment mMonitorBottomFragment;
    private ButtonCheck mBcManualSrc;
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private ArcProgressBar mArcProgress;
    private String[] mDevIds;
    private int[] mDevTypes;
    //设备配置
    private boolean isNonMic;
    private boolean isNonSpeaker;
    private boolean isDevSpeaker;
    private ManualAlarmDlg manualAlarmDlg;
    private boolean mShowSelectArea;
    private boolean mHasCloseExtraView;//界面显示，默认的外景视频关闭按钮是否被点击过
    private IDRManager[] mIDRManager;
    MonitorPlayer[] mMonitorPlayers;
    private MonitorPlayer mPipPlayer;
    private Handler mWbsHandler;
    private SensorChangePresenter sensorChangePresenter;
    ScreenOrientationManager mScreenOrientationManager;
    private int mMultiLensViewType;
    private IDRManagerCallBack mCreateCallBack;
    private int mWndCount = 1;

    public void changeDevConfig() {
        if (isNonMic) {
            mMonitorBottomFragment.setIntercomEnable(false);
            mBcIntercom.setVisibility(View.GONE);
            mBcIntercomScr.setVisibility(View.GONE);
        }
        // The audio buttons hide only when the device has no speaker and does not declare a device
        // speaker; any other combination shows them again.
        if (isNonSpeaker && !isDevSpeaker) {
            mBcAudio.setVisibility(View.GONE);
            mBcAudioScr.setVisibility(View.GONE);
        } else {
            mBcAudio.setVisibility(View.VISIBLE);
            mBcAudioScr.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean checkSDCard() {
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
            return true;
        }
        // Without a first IDR manager there is no storage status to read, so the action is
        // allowed.
        if (mIDRManager.length <= 0 || mIDRManager[0] == null) {
            return true;
        }
        // Only low-power devices with an IDR manager reach this check; states -2 and 2 mean the
        // card is still loading, 1 lets the action proceed, any other value is reported as no SD
        // card.
        switch (mIDRManager[0].getLastStorageStatus()) {
            case -2:
            case 2:
                ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
                return false;
            case 1:
                return true;
            default:
                ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
                return false;
        }
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    public Animation getAnimation(final View view) {
        // Fades from full to half opacity over 300 ms; the view is shown at start and hidden again
        // at the end.
        final AlphaAnimation anim = new AlphaAnimation(1, 0.5f);
        anim.setRepeatMode(AlphaAnimation.REVERSE);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        return anim;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MonitorPlayer getCurPlayer() {
        return mMonitorPlayers[mSurface.getSelectedId()];
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Flags are only ever set to true here, never cleared, so a later call with fewer properties
     * keeps earlier results; an empty or null list leaves the UI untouched.
     */
    public void initDevConfigResult(List<PropValueListResp> propertyConfig) {
        if (propertyConfig == null || propertyConfig.isEmpty()) {
            return;
        }
        PropValueListResp valueListResp;
        for (int i = 0; i < propertyConfig.size(); i++) {
            valueListResp = propertyConfig.get(i);
            if (StringUtils.contrast(valueListResp.getPropCode(), "nonMic")) {
                isNonMic = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), DevPropEnum.NON_SPEAKER.getProp())) {
                isNonSpeaker = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), DevPropEnum.DEV_SPEAKER.getProp())) {
                isDevSpeaker = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), "fullDuplex")) {
                // Duplex properties are written straight to the stored talk mode for the current
                // device; if both appear, the later entry in the list wins.
                IdrDefine.putTalkMode(this, this.GetCurDevId(), true);
            } else if (StringUtils.contrast(valueListResp.getPropCode(), "halfDuplex")) {
                IdrDefine.putTalkMode(this, this.GetCurDevId(), false);
            }
        }
        changeDevConfig();
    }


    @Override
    public boolean isFinishPwdErrorCancel() {
        // A password-error cancel finishes the activity only in single-window mode, so other
        // windows keep playing in multi-window view.
        return mWndCount == 1;
    }

    @Override
    public boolean isSingleWnd() {
        return mSurface != null && mSurface.isSingleWnd();
    }

    @Override
    public boolean isVideoPlaying() {
        // The bounds check guards against the selected window id outrunning the player array, e.g.
        // after the window count changes.
        return mMonitorPlayers != null &&
                mSurface.getSelectedId() < mMonitorPlayers.length &&
                mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0;
    }

    /**
     * Turns the alarm off in the checkbox, the landscape button and on the device, then drops
     * every pending callback on the handler so no queued step turns it back on.
     */
    public void onManualAlarmSwitchOff(View v) {
        mCbManualSwitch.setChecked(false);
        mBcManualSrc.setBtnValue(0);
        startManualAlarm(false);
        manualAlarmDlg.onDismiss();
        mWbsHandler.removeCallbacksAndMessages(null);
    }

    public void hideTwoLensGuide() {
        findViewById(R.id.rl_two_lens_guide).setVisibility(View.GONE);
    }


    public void onPipTouchLocate(float touchX, float touchY) {
        // Locating only runs while the pip player reports play state 0, the same value
        // isVideoPlaying treats as playing.
        if (mPipPlayer != null && mPipPlayer.getPlayState() == 0) {
            MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
            // Scale support is stored per device id; if neither two-lens nor three-lens scaling
            // was recorded as supported, a tap on the pip view does nothing.
            boolean isSupportScaleTwo = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + player.getDevId(), false);
            boolean isSupportScaleThree = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + player.getDevId(), false);

            if (!isSupportScaleTwo && !isSupportScaleThree) {
                return;
            }

            if (sensorChangePresenter != null && DataCenter.getInstance().hasPermissionPTZ(mPipPlayer.getDevId())) {
                // Map the touch point onto the PTZ locate range [-4096, 4096], y axis pointing up
                int xoffset = (int) (touchX * 8192 / mSurface2.getWidth() - 4096);
                // Same mapping as x but negated, so a tap near the top of the view gives a
                // positive offset, e.g. touchY = 0 gives +4096 and touchY = height gives -4096.
                int yoffset = -(int) (8192 * touchY / mSurface2.getHeight() - 4096);
                Log.e("PtzLocate", "width:" + mSurface.getWidth() + " height:" + mSurface.getHeight() + " xOffset:" + xoffset + " yOffset:" + yoffset + " " + "zoomScale:" + (sensorChangePresenter.getCurScale() + 1));
                // A touch outside the secondary surface maps past ±4096; such points are dropped
                // rather than clamped, so nothing is sent.
                if (xoffset >= -4096 && xoffset <= 4096 && yoffset >= -4096 && yoffset <= 4096) {
                    JSONObject ptz = new JSONObject();
                    ptz.put("Name", "OPPtzLocate");
                    JSONObject object = new JSONObject();
                    object.put("xoffset", xoffset);
                    object.put("yoffset", yoffset);
                    // zoomScale is always sent as 0 here, even though the log above prints the
                    // presenter's current scale plus one.
                    object.put("zoomScale", 0);
                    JSONArray array = new JSONArray();
                    array.add(object);
                    ptz.put("OPPtzLocate", array);
                    Log.e("PtzLocate", "json:" + ptz.toString());
                    // The locate command goes to the selected main player's device, while the
                    // permission check above used the pip player's device id; both must stay
                    // consistent if either source changes.
                    FunSDK.DevCmdGeneral(this.GetId(), player.getDevId(), 3032, "OPPtzLocate", 0, 8000, ptz.toString().getBytes(), -1, 0);
                }
            }
        }
    }

    public void hidePipGuide() {
        findViewById(R.id.rl_pip_guide).setVisibility(View.GONE);
    }

    public void showPipGuide(MsgContent msgContent) {
        // The guide is shown at most once, since the flag is cleared as soon as it appears, and
        // only to users with PTZ permission on the pip device.
        if (SPUtil.getInstance(this).getSettingParam("show_pip_guide_view", true) && DataCenter.getInstance().hasPermissionPTZ(mPipPlayer.getDevId())) {
            findViewById(R.id.rl_pip_guide).setVisibility(View.VISIBLE);
            ImageView gifImageView = (ImageView) findViewById(R.id.iv_pip_guide);
            Glide.with(getContext()).load(R.drawable.ic_pip_guide).into(gifImageView);
            SPUtil.getInstance(this).setSettingParam("show_pip_guide_view", false);

            // Posted to the main looper so the hide runs on the UI thread four seconds later; it
            // is not cancelled, so it may fire after the activity closes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidePipGuide();
                }
            }, 4 * 1000);
        }
    }

    public void onStreamTypeUnsupported(int windowId) {
        if (mSurface.getSelectedId() == windowId) {
            if (mIvShowPip.getVisibility() == View.VISIBLE) {
                mIvShowPip.setVisibility(View.GONE);
            }
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
            // Falls back to stream type 0 on the player and resets both stream buttons to match,
            // so the UI and player agree after the unsupported request.
            mMonitorPlayers[windowId].setStreamType(0, 1);
            ToastUtils.showShort(this, R.string.sdk_tps_not_sup_main);
        }
    }

    public void onSinglePipClick(View view) {
        dealWithVideoUseFlowTipReTimer();
        // Single-pip state is stored per device id plus channel id, so each channel remembers its
        // own mode.
        boolean isSinglePip = SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
        if (isSinglePip) {
            SetViewVisibility(com.xm.csee.R.id.iv_close_pip, View.VISIBLE);
            mIvShowPip.setVisibility(View.GONE);
            mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(3);
            mArcProgress.setVisibility(View.GONE);
        } else if (findViewById(R.id.rl_pip_guide).getVisibility() == View.VISIBLE) {
            return;
        } else if (mRlSurface2.getVisibility() == View.VISIBLE) {
            hideTwoWnd();
        } else if (GetViewVisibility(com.xm.csee.R.id.fl_extra_layout) == View.VISIBLE) {
            hideP2PWnd();
            mMultiLensViewType = 0;
            if (mShowSelectArea) {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                mHasCloseExtraView = true;
                mShowSelectArea = false;
            }
        } else {
            // A positive ability value means the device supports choosing a split-screen mode, so
            // the mode picker is offered instead of opening the extra window directly.
            int isSupportSelectPip = FunSDK.GetDevAbility(mMonitorPlayers[mSurface.getSelectedId()].getDevId(), "OtherFunction/SupportMultiLensLinkageSplitScreen");
            if (isSupportSelectPip > 0) {
                mIvShowPip.setVisibility(View.GONE);
                mLlSelectPipMode.setVisibility(View.VISIBLE);
            } else {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                SetViewVisibility(R.id.view_cover, View.GONE);
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], sensorChangePresenter.getCurSensorId(), 1, -1);
                showP2PWnd();
            }

        }
    }

    public void onPipShowClick(View view) {
        dealWithVideoUseFlowTipReTimer();
        mIvShowPip.setVisibility(View.VISIBLE);
        SetViewVisibility(com.xm.csee.R.id.iv_close_pip, View.GONE);
        float xOffset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();
        if (!Float.isNaN(xOffset)) {
            // The relative x offset maps onto the arc progress, e.g. an offset of -0.5 gives 50
            // and 0 gives 100; NaN means no offset is known and progress resets to 100.
            int progress = (int) (100 + xOffset * 100);
            // Setting progress only when it differs avoids redrawing the arc with the same value.
            if (progress != mArcProgress.getProgress()) {
                mArcProgress.setProgress(progress);
            }
            mArcProgress.setVisibility(View.VISIBLE);
        } else {
            mArcProgress.setProgress(100);
        }
        mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
    }

    public void onSelectAreaCloseClick(View view) {
        hideP2PWnd();
        mMultiLensViewType = 0;
        mViewSelectArea.setVisibility(View.GONE);
        mIvCloseExtraView.setVisibility(View.GONE);
        mHasCloseExtraView = true;
        mShowSelectArea = false;
    }

    public void onTwoWndClick(View view) {
        showTwoWnd();
    }

    public void onP2PClick(View view) {
        dealWithVideoUseFlowTipReTimer();
        if (GetViewVisibility(com.xm.csee.R.id.fl_extra_layout) == View.VISIBLE) {
            hideP2PWnd();
            mMultiLensViewType = 0;
        } else {
            mViewSelectArea.setVisibility(View.GONE);
            mIvCloseExtraView.setVisibility(View.GONE);
            SetViewVisibility(R.id.view_cover, View.GONE);
            sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], sensorChangePresenter.getCurSensorId(), 1, -1);
            showP2PWnd();
        }
    }

    public void onSelectPipModeClick(View view) {
        mLlSelectPipMode.setVisibility(View.GONE);

        mIvShowPip.setVisibility(View.VISIBLE);
        mIvShowPip.setImageResource(R.drawable.ic_show_pip);
    }

    public void retryCreateIdr(int i) {
        if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
            // The wait indicator appears only when the create request was actually issued; the
            // argument is not used.
            if (mIDRManager[0].onCreate(mCreateCallBack)) {
                mIDRManager[0].showWait(this);
            }
        }
    }

    @Override
    public void on180VRPTZCtrl(int arg, boolean status) {
        mMonitorPlayers[mSurface.getSelectedId()].ctrlPTZFor180VR(arg, status);
    }


    @Override
    public void onBackPressed() {
        // Orientation value 2 is landscape, where back returns to portrait instead of leaving.
        if (getResources().getConfiguration().orientation == 2) {
            mScreenOrientationManager.portraitScreen(this, true);
        } else {
            // Leaving from portrait closes every other activity except the home screen, found by
            // class name through reflection, before this one finishes.
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }
}
