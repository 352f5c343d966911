package com.sydevia.activity.wbs.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.tour.view.DetectWatchPointView;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.media.monitor.MonitorPlayerAttribute;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {
    private static final String TAG = WbsMonitorActivity.class.getSimpleName();
    private int mSelectId = 0;
    private String mFromActivity;
    private MultiWinLayout mSurface;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcAudio;
    private ButtonCheck mBcAudioScr;
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private MonitorPlayer[] mMonitorPlayers;
    private String[] mDevIds;
    private int[] mDevTypes;
    private int mReviewHandle[];
    private WbsMonitorPresenter mMonitorPresenter;
    private WindowManager.LayoutParams mWinLayoutParams;
    //关于摄像头参数设置
    private CheckBox mCbLightSwitch;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private boolean isNeedChangeStream;
    private SensorChangePresenter sensorChangePresenter;

    //自动隐藏管理（控件）
    private AutoHideManager mViewHideManager;
    private int[] mDevChnIds;
    private Handler mIDRTalkHandler;
    private DevBatteryWiFiManager devBatteryManager;
    private DevAbilityManager devAbilityManager;
    // 单独全景显示
    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;
    private boolean mIsRestart; //Activity是否调用了onRestart，用来防止第一次调用onResume时执行dealWithActivityRestart
    private boolean mIsFirstOpen;

    // 多路监控
    private OPMultiChannelSplit mOPMultiChannelSplit; //多路分割信息
    private SplitRelativeLayout mRelativeSplit;

    private SwitchFishEyeView mSwitchFishEyeView;//切换鱼眼视图

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // Only events with ID 2 are handled here; the fish-eye frame check further limits them to
        // devices with cached fish-eye data.
        if (event.getMessageId() != 2) {
            return;
        }

        if (FishEyeParamsCache.getInstance().getFishFrame(event.getDevId()) == null) {
            return;
        }

        String woodModifyName = "";
        List<String> devIdList = DevDataCenter.getInstance().getDevList();
        // The first matching device with info supplies the name; with no match the name stays
        // empty and players are left unchanged.
        for (String devId : devIdList) {
            if (com.lib.sdk.bean.StringUtils.contrast(event.getDevId(), devId)) { //找到了该设备ID
                XMDevInfo info = DevDataCenter.getInstance().getDevInfo(devId);
                if (info != null) {
                    woodModifyName = info.getDevName();
                    break;
                }
            }
        }

        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            // Each player's attribute is read at index 0, so every player is expected to hold one
            // attribute there.
            if (((MonitorPlayerAttribute) (mMonitorPlayer.getVideo().GetObject(0))).devId.equals(event.getDevId())) {
                //设备名称不能为空
                if (woodModifyName != null && !woodModifyName.isEmpty()) {
                    ((MonitorPlayerAttribute) (mMonitorPlayer.getVideo().GetObject(0))).devName = woodModifyName;
                    mMonitorPlayer.getVideo().setChnName(0, woodModifyName);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pending talk callbacks from the previous device set are dropped so they cannot fire
        // against the new intent's devices.
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        // setIntent must come before the extras are read, because getIntent() would otherwise
        // return the old intent.
        setIntent(intent);
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");
        dealWithDevMap();
        reInit();
        // Review handles are consumed once by reInit and cleared so a later reinit does not reuse
        // stale handles.
        mReviewHandle = null;
    }

    @Override
    public void onOpenMultiChanelError() {//不支持通道分割，则关闭分割，只播放一路码流
        // Players opened for split mode are torn down first so the rebuilt layout gets fresh
        // players rather than reusing split ones.
        destroyPlayers();
        if (mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.GONE);
        }

        // Split mode failed, so the device list is rebuilt without splitting before the
        // single-stream player is created.
        tryRebuildDevice(false);

        // If the old selection index is beyond the rebuilt channel list, fall back to window 0 so
        // the player index stays in range.
        int selectId = mSelectId >= mDevChnIds.length ? 0 : mSelectId;
        initPlayer(selectId);
        // Starts every player; -1 is passed instead of a single window index.
        startPlayers(-1);
        // Clearing the first-open flag here keeps a later restart from retrying the split after
        // the device rejected it.
        mIsFirstOpen = false;
    }

    @Override
    public void onOpenMultiChanelSuccess() {
        // The split layout is applied to the selected player before the device is told about it,
        // so the view matches what the device will send.
        mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
        // The split config is always sent to the first device only; this screen assumes one video
        // source when splitting.
        FunSDK.DevCmdGeneral(GetId(),
                mDevIds[0],//这里就默认一路视频
                2142, "OPMultiChannelSplit",
                -1, 5000, HandleConfigData.getSendData("OPMultiChannelSplit",
                        "0x00000002", mOPMultiChannelSplit)
                        .getBytes(), 0, 0);
    }

    @Override
    public void onPanoramaPTZEnd() {
        mPanoramaView.hideIndicator();
    }

    @Override
    public void onPanoramaPTZMove(String panoramaThumb) {
        if (FileUtils.isFileExist(panoramaThumb)) {
            mPanoramaView.moveIndicator(panoramaThumb);
        }
    }

    @Override
    public void onPanoramaPTZStart() {
        mPanoramaView.showIndicator(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewStop();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mIsRestart = true;
        if (devBatteryManager != null) {
            devBatteryManager.startReceive(mDevIds[0]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start; the flag set in onRestart limits the restart handling
        // to returns from the background.
        if (mIsRestart) {
            dealWithActivityRestart();
            // Reset so the next resume without a restart skips the restart handling.
            mIsRestart = false;
        }
        // Only the first device's type and ID are checked; with several devices the others are not
        // marked.
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {// 低功耗设备，需要设置成不弹对话框
            IdrDefine.setNotShowCall(mDevIds[0]);
        }

        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewReStart();
        }

        mPanoramaView.setPositiveSitching(SPUtil.getInstance(this).getSettingParam("isPositiveSitching", true));

        dealWithTitleBar(mSurface.getSelectedId());
        //自动亮度调整
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            // System brightness is on a 0 to 255 scale and window brightness on 0 to 1; e.g. 204
            // gives 0.8, raised to 0.9, and 240 gives about 0.94, capped at 1.
            float sysValue = XUtils.getSystemBrightness(this) / 255f;
            mWinLayoutParams.screenBrightness = Math.min(sysValue + 0.1f, 1f);
            getWindow().setAttributes(mWinLayoutParams);
        }
        if (mMonitorBottomFragment != null) {
            // The PTZ button is reset on every resume, so the PTZ panel always comes back hidden.
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(mBcPtz.IsChecked());
        }

    }


    @Override
    public boolean onScale(int wnd, float scaleSize) {
        // Windows without a player are ignored.
        if (wnd >= mMonitorPlayers.length) return false;
        // The gesture reports 1.0 for no zoom; shifting it makes 0 the neutral value the presenter
        // expects.
        final float scale = scaleSize - 1.0f; //默认值是0
        if (sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            boolean zoomRelatedTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + mMonitorPlayers[wnd].getDevId() + mMonitorPlayers[wnd].getChannelId(), false);
            boolean zoomRelatedThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + mMonitorPlayers[wnd].getDevId() + mMonitorPlayers[wnd].getChannelId(), false);
            // When zoom is tied to two or three lenses the digital zoom is skipped and the gesture
            // is consumed.
            if (zoomRelatedTwoLens || zoomRelatedThreeLens) {
                return true;
            }

            int curDigitValue = sensorChangePresenter.ctrlVideoScale(mMonitorPlayers[wnd], scale, mMonitorPlayers[wnd].getChannelId(), 1);
            sbVideoScale.setProgress(curDigitValue);
            sbVideoScaleVertical.setProgress(curDigitValue);

            // Returning false for zoom-in lets the layout apply its own scaling as well; zoom-out
            // is consumed here.
            if (scale >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onSelectedWnd(int wnd, boolean playing) {
        dealWithVideoUseFlowTipReTimer();
        // Selection is refused for windows that are not playing or have an empty device serial, so
        // the current-device data stays unchanged.
        if (!playing) { return false;}
        if(isDevSnEmpty(wnd)){ return false;}

        // Each player's channel ID is used as the index into the device, channel and type arrays,
        // so those arrays must line up per channel.
        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[wnd].getChannelId()]);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[wnd].getChannelId()]);
        DataCenter.getInstance().setCurDevType(mDevTypes[mMonitorPlayers[wnd].getChannelId()]);
        //更新当前设备ID，本地文件存储使用
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[wnd].getChannelId()]);
        // The intercom and PTZ panels belong to the old window and are closed before switching.
        if(mMonitorBottomFragment.isIntercomLayoutVisible()){//切换窗口时关闭对讲布局
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        if(mMonitorBottomFragment.isPtzLayoutVisible()){//切换窗口时关闭云台布局
            mMonitorBottomFragment.setPtzLayoutVisible(false);
        }

        updateFunctionState();

        /****** 上一个选中的设备处理 *****/
        dealWithOldSelectedDev(mSurface.getSelectedId());

        /****** 当前选中的设备处理***********/
        dealWithCurSelectedDev(wnd);

        // 关闭所有窗口的声音
        final int channelCount = mMonitorPlayers.length;
        // Sound is muted on every window, so after a switch no window plays audio until it is
        // turned on again.
        for (int i = 0; i < channelCount; i++) {
            mMonitorPlayers[i].closeVoiceBySound();
        }

        // 关闭语音状态
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);

        return true;
    }

    @Override
    public void onSetScaleResult(String devId, float scaleSize, boolean success){
        // Only acts when a stream change was requested; the loading dialog is hidden even when the
        // zoom fails.
        if(isNeedChangeStream){
            hideLoadingDialog();
            if (success){
                changeStream();
            }
            isNeedChangeStream = false;
        }
    }

    @Override
    public void onSetSensorResult(String devId, boolean success) {
        try {
            // Unlike the zoom result, a failed sensor result leaves the flag and the loading
            // dialog as they are.
            if (success && isNeedChangeStream) {
                hideLoadingDialog();
                changeStream();
                isNeedChangeStream = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowDetectWatchPointView(ViewGroup viewGroup, boolean visible) {
        final MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        // A new detect view is built on every call, replacing any earlier one on the selected
        // player.
        mMonitorPlayers[mSurface.getSelectedId()].setExtendDetectView(new DetectWatchPointView(this, player.getDevId(), player.getChannelId(), devAbilityManager));
        if (viewGroup != null){
            mMonitorPlayers[mSurface.getSelectedId()].getExtendDetectView().showView(viewGroup, null);
        }
    }

    @Override
    public void onShowLightSetView(ViewGroup viewGroup, boolean visible) {
        // The switch follows the requested visibility even when the player has no extended view.
        mCbLightSwitch.setChecked(visible);
        if (viewGroup != null && visible) {
            if (null != mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView()) {
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(viewGroup, null, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            } else {
                Log.d(TAG, "当前设备没有拓展功能");
            }
        }
    }

    @Override
    public void onShowPanorama(boolean b, Bitmap bmp, int width, int height) {
        mShowPanorama.setVisibility(b ? View.VISIBLE : View.GONE);

        // Panorama PTZ support is stored per device, so the flag is written even when the panorama
        // is hidden.
        SPUtil.getInstance(this).setSettingParam("is_support_panoramicPTZ" + GetCurDevId(), b);
        if (b) {
            if (bmp != null) {
                // The thumbnail path uses the selected window index as the device-ID index, which
                // holds only while windows and devices line up.
                String panoramaThumb = BaseApplication.PATH_PHOTO_TEMP + File.separator + mDevIds[mSurface.getSelectedId()]
                        + "_Panoramic_" + 0 + ".jpg";
                SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), true);
                mPanoramaView.setVisibility(View.VISIBLE);
                mPanoramaView.initPanoramaView(9, width, height);
                mPanoramaView.setBitmap(bmp);
                // Showing, moving and then hiding the indicator places it at the saved thumbnail
                // position without leaving it visible.
                mPanoramaView.showIndicator(0);
                mPanoramaView.moveIndicator(panoramaThumb);
                mPanoramaView.hideIndicator();
                mPanoramaView.setShowTouchFlag(true);
            } else {
                // With panorama support but no bitmap, the page is marked as not showing the
                // panorama for this device.
                SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(),  false);
            }
        }
    }

    @Override
    public void onShowVRDetectTrack() {
        mMonitorPlayers[mSurface.getSelectedId()].setShape(0);
    }

    @Override
    public boolean onSingleTapConfirmed(int opt, View v) {

        // A single tap toggles the auto-hide controls; false leaves the tap to other handlers.
        if (mViewHideManager.isVisible()) {
            mViewHideManager.hide();
        } else {
            mViewHideManager.show();
        }
        //hide鱼眼设置控件
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public void onSingleWnd(int opt, boolean multi) {
        //视频通知流量提示
        dealWithVideoUseFlowTipReTimer();

        if (multi) {
            mViewHideManager.show();
            // Going to multi-window pauses players according to opt; going to one window just
            // shows the controls.
            pausePlayers(opt);
        } else {
            mViewHideManager.show();
        }
    }
}
