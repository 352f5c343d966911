package com.sydevia.activity.monitor.view;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.SensorInfoBean;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.devset.tour.view.DetectWatchPointView;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.media.monitor.MonitorPlayerAttribute;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorActivity extends BasePermissionActivity implements
        ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener,
        AdapterView.OnItemSelectedListener,
        VideoBufferEndListener,
        PtzControlListener,
        MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener,
        StateChangeListener,
        TimeSettingListener,
        OnUserFrameListener,
        OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener,
        MonitorContract.IMonitorView,
        View.OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener,
        SensorChangeContract.ISensorChangeView {

    static final String TAG = MonitorActivity.class.getSimpleName();

    MonitorPlayer[] mMonitorPlayers;// 监控播放器列表
    private IDRManager[] mIDRManager;

    private boolean mFirstOpen;

    MultiWinLayout mSurface;

    ButtonCheck mBcAudioScr; // 音频

    private CheckBox mCbLightSwitchScr; // 灯光开关

    private boolean mIsRestart;// 是否执行过onRestart方法
    private boolean mIsFirstSelect;

    private Spinner mBcSplit; // 分屏

    private ButtonCheck mBcMonitorViewAuto;// 监控的全屏适应屏幕的显示模式 0:全屏填满播放窗格 1:等比显示

    private TextView mTvTitleFullScale; // 全屏拉伸和等比拉伸

    ButtonCheck mBcAudio;

    private CheckBox mCbLightSwitch;

    private ButtonCheck mBcPtz;// 云台控制(图标按钮)

    private ButtonCheck mBcMonitorViewAutoSrc;// 全屏按钮 (选择是全屏拉伸还是等比拉伸)

    MonitorBottomFragment mMonitorBottomFragment;// 设备操作菜单

    private MonitorPresenter mMonitorPresenter;

    private int[] mReviewHandle;// 回放播放控制句柄

    private WindowManager.LayoutParams mWinLayoutParams;

    private boolean mSpinnerIsTouched;

    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;

    private Map<String, Integer> mDevIdMaps;
    private String[] mDevIds;
    private int[] mDevTypes;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private SensorChangePresenter sensorChangePresenter;

    private String mFromActivity;

    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private int mFlag;
    private String mSharePath;
    private Handler mIDRTalkHandler;// IDR对讲的Handler

    private boolean mLowPowPrompted;// 低功耗设备是否弹出过提示
    private boolean isNeedChangeStream;

    @Override
    public boolean onScale(int id, float scale) {
        // Ids at or past the player count are not handled and return false without touching any
        // seek bar.
        if (id >= mMonitorPlayers.length) {
            return false;
        }

        // The gesture reports an absolute factor, so 1.0 is taken as no zoom. For example, a scale
        // of 1.5 gives 0.5 and a scale of 0.8 gives -0.2.
        float tmp = scale - 1.0f;
        // Only when a zoom seek bar is on screen is the gesture turned into a device zoom request.
        // Otherwise it returns true.
        if (sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            boolean supportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + mMonitorPlayers[id].getDevId(), false);
            boolean supportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + mMonitorPlayers[id].getDevId(), false);
            // Devices that zoom by lens groups consume the gesture here and send no scale request
            // from this method.
            if (supportTwoLens || supportThreeLens) {
                return true;
            }

            // The last argument is 2 while the picture-in-picture window is shown and 1 otherwise.
            // Both seek bars take the same returned progress so they stay in step.
            int progress = sensorChangePresenter.ctrlVideoScale(mMonitorPlayers[id], tmp, -1, isPipWndShow() ? 2 : 1);
            sbVideoScale.setProgress(progress);
            sbVideoScaleVertical.setProgress(progress);

            // After a zoom-in or neutral request the gesture returns false. Only a zoom-out
            // returns true.
            if (tmp >= 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onSelectedWnd(int id, boolean bSel) {
        // Deselection events are ignored. Only a newly selected window updates the current device.
        if (!bSel) {
            return false;
        }

        // A window with no device serial cannot become the current one.
        if (isDevSnEmpty(id)) {
            return false;
        }

        // The alarm info belongs to the previously selected window. It is kept when the same
        // window is reselected.
        if (id != mSurface.getSelectedId()) {
            // 切换窗口后清空报警信息
            mIntelliAlertAlarmBean = null;
        }

        DataCenter.getInstance().setCurDevId(mDevIds[id]);
        DataCenter.getInstance().setCurDevType(mDevTypes[id]);
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[id]);

        // This must run before the new window is handled, because it still reads the old selected
        // id from the layout.
        dealWithOldSelectedDev(mSurface.getSelectedId());
        dealWithCurSelectedDev(id);


        // 关闭全部声音, 然后设置CheckButton的状态
        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            // Audio is muted on every window and both audio buttons are reset. Sound never carries
            // over to the newly selected window.
            mMonitorPlayer.closeVoiceBySound();
        }
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        return true;
    }

    /** 分屏下拉框选中回调*/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made in code (including setSelection below) are dropped. Only a touch on the
        // spinner is acted on, and the touch flag is cleared at the end.
        if (!mSpinnerIsTouched) {
            return;
        }
        if (parent.getId() == R.id.monitor_split) {
            // On the first touched selection the position is replaced. Fisheye devices always
            // start at item 0, and other devices use their saved item.
            if (mIsFirstSelect) {
                mIsFirstSelect = false;
                // 鱼眼选第一项，其他的获取保存的位置
                if (isFishVRVideo(mDevIds[mSurface.getSelectedId()], 0)) {
                    position = 0;
                } else {
                    position = getWndMenuItemPos(mDevIds[mSurface.getSelectedId()]);
                }
                mBcSplit.setSelection(position, true);
            }

            // Items 0 and 1 store the per-device "video_scale" flag as true or false. Item 2
            // switches the split layout instead.
            switch (position) {
                case 0:
                    SPUtil.getInstance(this).setSettingParam("video_scale" + mDevIds[mSurface.getSelectedId()], true);
                    dealWithVideoScale();
                    break;
                case 1:
                    SPUtil.getInstance(this).setSettingParam("video_scale" + mDevIds[mSurface.getSelectedId()], false);
                    dealWithVideoScale();
                    break;
                case 2:
                    splitWnd();
            }
        }
        mSpinnerIsTouched = false;
    }

    @Override
    public void onGetSensorResult(String devId, int channel, SensorInfoBean sensorInfoBean){
        if (sensorInfoBean == null){
            return;
        }

        //更新刻度条
        if (sensorInfoBean.getMaxTimes() > 0){
            // The bar counts gaps between major marks, so a maximum of N times needs N-1 marks.
            // For example, 8 times gives 7.
            if ( sbVideoScale.getSubCount() != sensorInfoBean.getMaxTimes() - 1 ){
                sbVideoScale.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }

            if ( sbVideoScaleVertical.getSubCount() != sensorInfoBean.getMaxTimes() - 1 ){
                sbVideoScaleVertical.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }

        } else if (sensorChangePresenter.getSensorCount() == 2){  //2个sensor
            if ( sbVideoScale.getSubCount() != 7 ){
                sbVideoScale.setSubCount(7);  //7个大刻度
            }

            if ( sbVideoScaleVertical.getSubCount() != 7 ){
                sbVideoScaleVertical.setSubCount(7);  //7个大刻度
            }
        } else if (sensorChangePresenter.getSensorCount() == 3){  //3个sensor
            if ( sbVideoScale.getSubCount() != 19 ){
                sbVideoScale.setSubCount(19);  //19个大刻度
            }

            if ( sbVideoScaleVertical.getSubCount() != 19 ){
                sbVideoScaleVertical.setSubCount(19);  //19个大刻度
            }
        }

        //小刻度
        if ( sbVideoScale.getSubCount() < 7 ) {
            sbVideoScale.setSmallSubCount(10);
            sensorChangePresenter.setSmallSubCount(10);

        }else{
            sbVideoScale.setSmallSubCount(5);
            sensorChangePresenter.setSmallSubCount(5);
        }

        if ( sbVideoScaleVertical.getSubCount() < 7 ) {
            sbVideoScaleVertical.setSmallSubCount(10);

        }else{
            sbVideoScaleVertical.setSmallSubCount(5);
        }

        // Adding 1 back stores the maximum times rather than the mark count. For example, 7 marks
        // are saved as 8.
        SPUtil.getInstance(this).setSettingParam("sensor_max_time"+devId, sbVideoScale.getSubCount() + 1); //保存到本地

        // A device id missing from the map falls back to index 0.
        int index = 0;
        if ( mDevIdMaps.get(devId) != null )
            index = mDevIdMaps.get(devId);
        else
            index = 0;

        // Only indexes from 1 to the player count minus 1 update the sensor, so index 0 skips this
        // block.
        if ( index > 0 && index < mMonitorPlayers.length) {
            // 只有支持镜头族缩放的设备才更新当前sensor
            boolean supportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId, false);
            boolean supportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId, false);
            if (supportTwoLens || supportThreeLens) {
                int sensorID = 0;
                // Stream type 0 takes the main-stream sensor and 1 takes the extra-stream sensor.
                // Any other type sends sensor 0.
                if (mMonitorPlayers[index].getStreamType() == 0) {
                    sensorID = sensorInfoBean.getSensorMain();

                }else if (mMonitorPlayers[index].getStreamType() == 1) {
                    sensorID = sensorInfoBean.getSensorExtra();
                }

                sensorChangePresenter.setCurSensorId(sensorID);

                //如果当前码流和支持放大的码流不一致，则首次进入时更新放大控制的码流
                if (mFirstOpen && mMonitorPlayers[index].getStreamType() != sensorInfoBean.getScaleStream()) {
                    sensorChangePresenter.ctrlVideoScale(devId, mMonitorPlayers[index].getStreamType(),
                            sensorChangePresenter.getProgress(), -1, 2);
                    mFirstOpen = false;
                }
            }
        }
        updateSensorUIByScale(devId);
    }

    @Override
    public void onSetScaleResult(String devId, float fScale, boolean bResult) {
        // The stream change waits for the scale reply. The dialog is closed and the flag cleared
        // whether or not the reply succeeded, but the stream changes only on success.
        if (isNeedChangeStream) {
            hideLoadingDialog();
            if (bResult) {
                changeStream();
            }
            isNeedChangeStream = false;
        }
    }

    @Override
    public void onSetSensorResult(String devId, boolean bResult) {
        // A failed sensor reply leaves isNeedChangeStream and the loading dialog as they are.
        if (bResult) {
            try {
                Integer index = mDevIdMaps.get(devId);
                if (index < mMonitorPlayers.length) {
                    System.out.println("playHandle:" + mMonitorPlayers[index].getlPlayHandle());
                }

                if (isNeedChangeStream) {
                    hideLoadingDialog();// 关闭dialog
                    changeStream();
                    isNeedChangeStream = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShowDetectWatchPointView(ViewGroup group, boolean show) {
        mMonitorPlayers[mSurface.getSelectedId()].setExtendDetectView(
                new DetectWatchPointView(this, getCurPlayer().getDevId(), getCurPlayer().getChannelId()));
        if (group != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendDetectView().showView(group, null);
        }
    }

    @Override
    public void onShowLightSetView(ViewGroup group, boolean show) {
        mCbLightSwitch.setChecked(show);
        mCbLightSwitchScr.setChecked(show);
        if (group != null && show) {
            if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(group, null);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setDarkMode(false);
            } else {
                Log.d(TAG, "\u5f53\u524d\u8bbe\u5907\u6ca1\u6709\u62d3\u5c55\u529f\u80fd");
            }
            return;
        }
        if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().resetView();
        }
    }

    @Override
    public void onInitSensor(String devId, ArrayList<Float> arrayList) {
        updateSensorUIByScale(devId);
    }

    @Override
    public void onMediaSave(int arg1, String path, final int handle) {
        MonitorPlayer monitorPlayer = null;
        // No break is used, so if several players share the handle, the last one in the array is
        // used.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (player.getlPlayHandle() == handle) {
                monitorPlayer = player;
            }
        }

        if (monitorPlayer != null) {
            // Only main-stream snapshots are resized, and only for devices that need it. The file
            // is rewritten in place at 2880x1616.
            if (monitorPlayer.getStreamType() == 0 && DataCenter.getInstance().needChangeImageSize(this, monitorPlayer.
                    getDevId())) { // 调整抓图大小
                Bitmap bitmap = XUtils.dealBitmapAdaptationSize(path, 2880, 1616);
                if (bitmap != null) {
                    BitmapUtils.saveBitmapToFile(bitmap, path);
                }
            }
            dismissDialog();
            mSharePath = path;
            // The share prompt and mFlag = 1 are set only for a non-empty path and a non-negative
            // result. The dialog is dismissed in every case.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(mSharePath) && arg1 >= 0) {
                showOperateMsg(false, mSharePath, "snapshot_notice");// 弹出分享提示
                mFlag = 1;
            }
        } else {
            dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) return;
        switch (event.getMessageId()) {
            case 2: // 设备改名通过eventbus,然后顺便修改一下当前窗口通道名称
                // The fisheye cache key is the device id followed by "0".
                if (FishEyeParamsCache.getInstance().getFishFrame(event.getDevId() + 0) == null) return;
                String newNickName = "";
                List<String> devList = DevDataCenter.getInstance().getDevList();
                for (String s : devList) {
                    // The device list entry is matched as a substring of the event id. The first
                    // entry with device info supplies the name.
                    if (org.apache.commons.lang3.StringUtils.contains(event.getDevId(), s)) {
                        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(s);
                        if (xmDevInfo != null) {
                            newNickName = xmDevInfo.getDevName();
                            break;
                        }
                    }
                }

                for (MonitorPlayer player : mMonitorPlayers) {
                    // Only channel 0 of each player is compared and renamed, and only when a
                    // non-empty name was found.
                    if (((MonitorPlayerAttribute) player.getVideo().GetObject(0)).devId.equals(event.getDevId())) {
                        if (newNickName != null && newNickName != "") {
                            ((MonitorPlayerAttribute) player.getVideo().GetObject(0)).devName = newNickName;
                            player.getVideo().setChnName(0, newNickName);
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Callbacks pending for the previous devices are dropped before the new intent replaces
        // the device arrays.
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        setIntent(intent);
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");

        dealWithDevMap();
        // Stream types are set up for the first device and channel 0 before reInit rebuilds the
        // players.
        dealWithStreamTypes(mDevIds[0], 0);
        reInit();
        // Review handles from the intent are consumed once by reInit, then cleared so later
        // restarts do not reuse them.
        mReviewHandle = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPanoramaPTZEnd() {
        mPanoramaView.hideIndicator();
    }

    @Override
    public void onPanoramaPTZMove(String path) {
        if (FileUtils.isFileExist(path)) {
            mPanoramaView.moveIndicator(path);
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
        // The restart work is deferred to onResume, which clears this flag after running it.
        mIsRestart = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIDRManager != null) {
            for (IDRManager idrManager : mIDRManager) {
                if (idrManager != null) {
                    idrManager.onResume();
                }
            }
        }

        if (mIsRestart) {
            dealWithActivityRestart();
            mIsRestart = false;
        }
        // For a low power first device, IdrDefine.setNotShowCall is called with its id on every
        // resume.
        if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
            IdrDefine.setNotShowCall(mDevIds[0]);
        }
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewReStart();
        }
        mPanoramaView.setPositiveSitching(SPUtil.getInstance(this).getSettingParam("isPositiveSitching", true));
        dealWithTitleBar(mSurface.getSelectedId());

        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            float curBrightnessValue = XUtils.getSystemBrightness(this);
            // System brightness is in 0 to 255. It is raised by 0.1 and capped at 1.0. For
            // example, 204 gives 0.8, which becomes 0.9.
            float fBright = curBrightnessValue / 255.0f;
            mWinLayoutParams.screenBrightness = Math.min(fBright + 0.1f, 1.0f);
            this.getWindow().setAttributes(mWinLayoutParams);
        }

        //设备监控画面的显示方式，全屏拉伸跟等比拉伸。
        int type = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1); // 0为全屏填满1为等比
        if (type == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display")); // 全屏填满
            mBcMonitorViewAuto.setBtnValue(0);
            mBcMonitorViewAutoSrc.setBtnValue(0);
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display")); // 等比缩放
            mBcMonitorViewAuto.setBtnValue(1);
            mBcMonitorViewAutoSrc.setBtnValue(1);
        }

        if (mMonitorBottomFragment != null) {
            // PTZ control is switched off on every resume and the layout follows the button state.
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(mBcPtz.IsChecked());
        }
        // This is reset on every resume, so the low power prompt can show again.
        mLowPowPrompted = false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mShowPanorama) {
            Intent intent = new Intent(this, PanoramicPTZActivity.class);
            this.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onLongPress(View view, MotionEvent event) {

    }


}
