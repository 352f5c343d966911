package com.sydevia.activity.monitor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.idr.IDRManager;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PtzView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.DoubleLight;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.GardenDoubleLight;
import com.sydevia.componentview.MusicLightView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.ArcProgressBar;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.HashMap;
import java.util.Map;

public class MonitorActivity extends BasePermissionActivity implements
        ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener, VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        SensorChangeContract.ISensorChangeView {

    private int mSurfaceWidth;

    private FrameLayout mWndLayout;

    private TipView mTipViewScr;

    private String mSharePath;

    private HashMap<String, String> mDevModifyPwd;


    private SwitchFishEyeView mSwitchFishEyeView;

    private AlertDialog lightSetDlg;

    private MonitorManager extraMonitorManager;


    private TextView mShowRate;

    private RelativeLayout.LayoutParams mWndLP;

    private ArcProgressBar mArcProgress;

    private ImageView mIvShowPip;

    private XMScaleSeekBar sbVideoScale;

    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private LinearLayout mFullLayoutLeft;

    private LinearLayout mFullLayoutRight;

    private CheckBox mCbLightSwitch;
    private CheckBox mCbLightSwitchScr;

    private RingProgressView mBcMontage;
    private RingProgressView mBcMontageScr;

    private boolean mIsShowRate;

    private SensorChangePresenter sensorChangePresenter;

    ScreenOrientationManager mScreenOrientationManager;

    boolean mIsFullScreen;

    private int mFlag;
    AutoHideManager mViewHideManager;
    private PtzView mBcFullPtzview;
    private LinearLayout mFullLayout;
    private IDRManager[] mIDRManager;
    MultiWinLayout mSurface;
    MonitorBottomFragment mMonitorBottomFragment;
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private TipView mTipView;
    private RelativeLayout mRlSurface2;
    MonitorPlayer[] mMonitorPlayers;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private int mWndCount = 1;
    private float mWndScale;
    private XTitleBar mXbFullMonitor;
    private XTitleBar mXbMonitor;
    private Map<String, SystemFunctionBean> mSysTemFunMaps;
    private String[] mDevIds;
    private ButtonCheck mBtnPtzFull;
    private ButtonCheck mBcRecordSrc;
    private RotationObserver mObserver;

    private void modifyPassword(final String sn, final String newPsw) {
        // The new password is recorded for this serial before the request is sent, whatever the
        // reply turns out to be.
        mDevModifyPwd.put(sn, newPsw);
        String newPswMD5 = FunSDK.DevMD5Encrypt(newPsw);
        // The old password comes from the locally stored one. Both old and new are MD5-hashed by
        // FunSDK, matching EncryptType "MD5".
        String oldPswMD5 = FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(sn));
        String userName = FunSDK.DevGetLocalUserName(sn);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EncryptType", "MD5");
            jsonObject.put("NewPassWord", newPswMD5);
            jsonObject.put("PassWord", oldPswMD5);
            jsonObject.put("SessionID", "0x1");
            // A null or empty stored user name falls back to "admin".
            if (TextUtils.isEmpty(userName)) {
                userName = "admin";
            }
            jsonObject.put("UserName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        // The 5000 is a timeout in milliseconds. The last argument is the serial's hash, so calls
        // for the same device carry the same value.
        FunSDK.DevSetConfigByJson(GetId(), sn, "ModifyPassword", jsonObject.toString(), -1, 5000, sn.hashCode());
    }

    private void montage(){
        // Every step works on the player of the currently selected window.
        if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
            // Stopping before the minimum recording time only shows a toast, and recording
            // continues.
            if(mMonitorPlayers[mSurface.getSelectedId()].isRecordOverMinTime()) {
                mSharePath = mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
                // A null path leaves the buttons and the recording flag showing an active
                // recording.
                if (mSharePath != null) {
                    // The share notice appears only for .mp4 output. The button reset still
                    // happens for any non-null path.
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    //停止闪动
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
                    // mFlag becomes 2 only after a successful stop.
                    mFlag = 2;
                    mBcRecordSrc.setBtnValue(0);
                }
            }else {
                ToastUtils.showShort(getBaseContext(),getString(R.string.player_video_snap_camera_time));
            }
        } else {
            // The recording button state changes only if startRecord reports success.
            if (mMonitorPlayers[mSurface.getSelectedId()].startRecord(BaseApplication.getPathVideo(mDevIds[mSurface.getSelectedId()]))) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(true);
                //标记正在录像
                mBcRecordSrc.setBtnValue(1);
            }
        }
    }

    private void mulFishEyeModel() {
        // Detach first, because adding a view that already has a parent throws
        // IllegalStateException. The view is then re-added or rebuilt for the selected player.
        mWndLayout.removeView(mSwitchFishEyeView);
        // If the fish-eye view belongs to another player, it is rebuilt for the selected window
        // instead of being reattached.
        if (!mSwitchFishEyeView.getPlayer().equals(mMonitorPlayers[mSurface.getSelectedId()])) {
            initFishLayout();
        } else {
            mWndLayout.addView(mSwitchFishEyeView);
        }
        // The 180/360 VR switch is shown only when the selected player's play state is 0. The 180
        // check wins over 360.
        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            } else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            }
        }
        // In landscape the switch is pinned to the bottom-start corner. quitFullScreen applies the
        // same params when returning to the window layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
            mSwitchFishEyeView.setLayoutParams(layoutParams);
        }
    }

    private void otherSourceRelease() {
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss lets the removal go through even after the state has been saved
        // during teardown.
        if(fm!=null){
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(MonitorBottomFragment.class.getName());
            if (fragment != null) {
                ft.remove(fragment).commitAllowingStateLoss();
            }
        }

        // Each player is destroyed, but the array reference is kept.
        if(mMonitorPlayers!=null){
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.destroy();
            }
        }

        if(extraMonitorManager!=null){
            extraMonitorManager.release();
        }

        if(sensorChangePresenter!=null){
            sensorChangePresenter.release();
        }
    }

    private void passError(int errorId, Message msg){
        String errString = "";
        // Only error ids 2 and 1 get a message text; any other id passes an empty string.
        if(errorId == 2){
            errString = FunSDK.TS("input_device_psd");
        }else if(errorId == 1){
            errString = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }

        Activity curActive = BaseApplication.getInstance().getCurActive();
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevIds[0]);
        XMPromptDlg.onShowPasswordErrorDialog(curActive, deviceInfo, msg.what, errString, errorId, true ,
                what -> startPlayers(-1), mWndCount == 4 ? true : false);
    }

    /**
     * The window at index exceptionId keeps playing. Passing -1 pauses every player.
     */
    private void pausePlayers(int exceptionId) {
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (exceptionId == i) {
                continue;
            }
            mMonitorPlayers[i].pause();
        }
    }

    private void playAll() {
        startPlayers(-1);

        // The rotation observer starts only after the players have been started.
        mObserver.startObserver();

        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            // An extension view is created once per player. When white light is enabled, the first
            // matching flag wins: box-camera double light, double light, music light, box-camera
            // bulb, and plain white light if none match.
            if (monitorPlayer.getExtendFunctionView() == null) {
                if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_WhiteLight", 0) == 1) {
                    if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportDoubleLightBoxCamera", 0) == 1) {
                        monitorPlayer.setExtendFunctionView(new DoubleLightBoxCameraView(this, monitorPlayer.getDevId()));
                    } else {
                        if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_support_double_light", 0) == 1) {
                            monitorPlayer.setExtendFunctionView(new DoubleLight(this, monitorPlayer.getDevId()));
                        } else {
                            if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "support_music_light", 0) == 1) {
                                monitorPlayer.setExtendFunctionView(new MusicLightView(this, monitorPlayer.getDevId()));
                            } else {
                                if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportBoxCameraBulb", 0) == 1) {
                                    monitorPlayer.setExtendFunctionView(new GardenDoubleLight(this, monitorPlayer.getDevId()));
                                } else {
                                    monitorPlayer.setExtendFunctionView(new WhileLightView(this, monitorPlayer.getDevId()));
                                }
                            }
                        }
                    }

                    // The light switch is updated for the selected window, not for the player that
                    // was just assigned.
                    dealWithSupportLightSwitch(mSurface.getSelectedId());

                } else if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_LedAbility", 0) == 1) {
                    initControlLight(monitorPlayer);
                }
            }
        }

        mViewHideManager.addView(findViewById(R.id.rl_top_function), R.anim.top_in, R.anim.top_out);
        mViewHideManager.setAutoHide(true);
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();

        // Both audio buttons start off, matching the muted voice set on the selected player below.
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);

        // Playback always begins in portrait.
        mScreenOrientationManager.portraitScreen(this, true);

        mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
        checkSupportChangeSensor();
    }

    private void quitFullScreen() {
        mIsFullScreen = false;
        if (mBcFullPtzview != null) {
            mBcFullPtzview.setVisibility(View.GONE);
        }

        if (mBtnPtzFull != null) {
            mBtnPtzFull.setBtnValue(0);
        }

        /**
         * 窗口模式取消之前的全屏模式 设置
         */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        mSwitchFishEyeView.setLayoutParams(layoutParams);

        mViewHideManager.hide();

        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.removeView(mFullLayoutRight);
        mViewHideManager.removeView(mFullLayoutLeft);
        mViewHideManager.removeView(mXbFullMonitor);
        mViewHideManager.removeView(findViewById(R.id.ll_function));
        mViewHideManager.removeView(findViewById(R.id.rl_wnd_bottom_layout));
        //无论mackHideManager隐藏了没有 这里都需要显示
        findViewById(R.id.rl_wnd_bottom_layout).setVisibility(View.VISIBLE);

        mXbMonitor.setVisibility(View.VISIBLE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        checkSupportZoom(mSysTemFunMaps.get(mDevIds[mSurface.getSelectedId()]));
        // Carry the stream and audio choices made in fullscreen back to the window-mode buttons.
        mBcChangeStream.setBtnValue(mBcChangeStreamScr.getBtnValue());
        mBcAudio.setBtnValue(mBcAudioScr.getBtnValue());

        if (mRlSurface2.getVisibility() == View.VISIBLE) {
            // With the second surface row visible, two 16:9 windows are stacked. For example, a
            // width of 720 gives (int)(720 / 1.777…) = 405, times 2 = 810.
            mWndLP.height = (int) (mSurfaceWidth / (16.0f / 9)) * 2;
        } else {
            // Otherwise the height follows the stored aspect ratio. For example, 1080 / 1.5 gives
            // 720.
            mWndLP.height = (int) (mScreenWidth / mWndScale);
        }
        mWndLP.width = mScreenWidth;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clear only the fullscreen bit and keep the other window flags as they are.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        dealWithVideoScale();

        // G-sensor control is closed only when the "gsensor_switch" setting is 1.
        if (1 == SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0)) {
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.closeGSensor();
            }
        }

        if (lightSetDlg != null) {
            lightSetDlg.dismiss();
        }

        if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId()
                + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
            mIvShowPip.setVisibility(View.VISIBLE);
            // A NaN relative X offset means no picture-in-picture position is set, so the arc and
            // draw mode stay untouched.
            if (!Float.isNaN(mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset())) {
                mArcProgress.setVisibility(View.VISIBLE);
                SetViewVisibility(R.id.iv_close_pip, View.GONE);
                mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
            }
        }

        dealWithP2PWndSize();
        mMonitorBottomFragment.adjustLayout();

        // Split-window controls are shown only in the single-row layout.
        if (mRlSurface2.getVisibility() != View.VISIBLE) {
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        }

        if (sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.VISIBLE);
            sbVideoScaleVertical.setVisibility(View.GONE);
        }

        if (mCbLightSwitchScr.getVisibility() == View.VISIBLE) {
            mCbLightSwitchScr.setVisibility(View.GONE);
            mCbLightSwitch.setVisibility(View.VISIBLE);
        }

    }

    private void reInit() {
        mWndLayout.removeView(mSwitchFishEyeView);

        // IDR managers of the first device are only cleared; managers of other devices are
        // destroyed. Every slot is set to null afterwards.
        if (mIDRManager != null) {
            for (int i = 0; i < mIDRManager.length; i++) {
                if (mIDRManager[i] != null) {
                    if (mDevIds[0].equals(mIDRManager[i].getSN())) {
                        mIDRManager[i].clear();
                    } else {
                        mIDRManager[i].onDestroy(false);
                    }
                    mIDRManager[i] = null;
                }
            }
        }

        // Players are destroyed before the window count is reset and the first player is rebuilt.
        destroyPlayers();
        if (mIsShowRate) {
            mShowRate.setVisibility(View.VISIBLE);
        }
        // The layout falls back to a single window before setViewCount and initPlayer(0) run.
        mWndCount = 1;

        mViewHideManager.setAutoHide(true);
        mViewHideManager.show();

        mSurface.setViewCount(mWndCount);
        initPlayer(0);
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            // VR double-click is turned off only in the four-window layout.
            if (mWndCount == 4) {
                monitorPlayer.setVRDoubleClickEnable(false);
            } else {
                monitorPlayer.setVRDoubleClickEnable(true);
            }
        }

        initFishLayout();

        // The stream buttons are reset to value 1 in both the window and fullscreen controls.
        mBcChangeStream.setBtnValue(1);
        mBcChangeStreamScr.setBtnValue(1);

        // A rebuild while in fullscreen reapplies the fullscreen layout; otherwise the window menu
        // follows the selected window.
        if (mIsFullScreen) {
            setFullScreen();
        } else {
            dealWithWndMenuItem(mSurface.getSelectedId());
        }

        initWndState();

        // The bottom fragment is pointed back at the first device.
        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.setCurSelDevId(mDevIds[0]);
        }
    }
}
