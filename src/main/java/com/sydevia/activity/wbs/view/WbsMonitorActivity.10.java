package com.sydevia.activity.wbs.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.manager.db.DevDataCenter;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.adapter.WndPageAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.widget.CustomPopWindow;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener,
        SplitRelativeLayout.OnSplitSimpleGestureListener {
    private static final String TAG = WbsMonitorActivity.class.getSimpleName();

    private String[] mDevIds;               //设备Ids
    private int[] mDevChnIds;               //分屏对应的通道Id
    private int[] mDevTypes;                //分屏对应的设备类型
    private int[] mDevChnStates;            //分屏对应的设备状态
    private int mWndCount = 4;

    private MonitorPlayer mMonitorPlayers[];
    private MultiWinLayout mSurface;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private float mWndScale;                //图像控件显示比例

    /* 子控件布局 */
    private RelativeLayout mTopView;
    private FrameLayout mWndLayout;
    private LinearLayout mBottomView;
    private LinearLayout mFullLayout;
    private LinearLayout mFullLayoutLeft;
    private LinearLayout mFullLayoutRight;
    private LinearLayout mPTZZoomLl;

    private XTitleBar mXbMonitor;
    private XTitleBar mXbFullMonitor;
    // 显示通道名
    private TipView mTipView;
    // 全屏显示通道名
    private TipView mTipViewScr;
    private TextView mShowRate; //在监控中显示速率的控件
    private LinearLayout mShowNoticeMessageLl;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    private Runnable runnable;

    // fish eye
    private SwitchFishEyeView mSwitchFishEyeView;
    private WndPageAdapter mWndPageAdapter;
    private WbsMonitorBottomFragment mMonitorBottomFragment;


    private boolean[] mPageSelect;
    private int mSelectId;      // 当前选择的窗口
    private RecyclerView mRcWndPage;
    private boolean mIsFullScreen;  // 是否为全屏模式
    private Handler mIDRTalkHandler;
    public final Handler mHandler;
    private boolean mIsShowRate = false;
    private OPMultiChannelSplit mOPMultiChannelSplit;
    private CustomPopWindow mSplitWnd;
    private AlertDialog lightSetDlg;//侦测等灯光设置

    /* 按键操作 button */
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcAudio;
    private ButtonCheck mBcAudioScr;
    private RippleButton mBcIntercomScr;

    /* 灯光控制 */
    private CheckBox mCbLightSwitch;

    /* G-SENSOR */
    private ButtonCheck mGSensorSwitch;

    private AutoHideManager mViewHideManager;
    private RelativeLayout.LayoutParams mWndLP;

    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private SensorChangePresenter sensorChangePresenter;
    private ExtraSpinner<Integer> spExtraSensorSel;
    private MonitorManager extraMonitorManager;

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        mIsFullScreen = false;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mViewHideManager.hide();

        // The full-screen panels leave the auto-hide set after hide() has run.
        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.removeView(mFullLayoutRight);
        mViewHideManager.removeView(mFullLayoutLeft);
        mViewHideManager.removeView(mXbFullMonitor);

        findViewById(R.id.rl_function_parent).setVisibility(View.VISIBLE);

        mXbMonitor.setVisibility(View.VISIBLE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        mBcChangeStream.setBtnValue(mBcChangeStreamScr.getBtnValue());
        mBcAudio.setBtnValue(mBcAudioScr.getBtnValue());
        // Restores the window height from the screen width and mWndScale; a 1080 px width at a
        // scale of 1.5 gives 720 px.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears FLAG_FULLSCREEN from the attributes before clearing FLAG_LAYOUT_NO_LIMITS,
        // undoing what setFullScreen set.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        dealWithVideoScale();

        if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
            for (MonitorPlayer player : mMonitorPlayers) {
                player.closeGSensor();
            }
        }

        // An open light-setting dialog is closed on leaving full screen.
        if (lightSetDlg != null) {
            lightSetDlg.dismiss();
        }

        dealWithP2PWndSize();

        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.adjustLayout();
        }

        //全屏下，没有分屏回放功能
        SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        if (mSplitWnd != null) {
            mSplitWnd.dissmiss();
        }

        //全屏下，后置视频缩放条
        if (sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.VISIBLE);
            sbVideoScaleVertical.setVisibility(View.GONE);
        }
    }

    //从新初始化监控播放画面
    private void reInit() {
        mWndLayout.removeView(mSwitchFishEyeView);
        // 先停止停止所有预览及视频
        destroyPlayers();

        if (mIsShowRate)
            mShowRate.setVisibility(View.VISIBLE);

        // The view always resets to four windows; a selection past the channel list falls back to
        // window 0.
        mWndCount = 4;
        mViewHideManager.setAutoHide(true);
        mViewHideManager.show();
        mSurface.setViewCount(mWndCount);
        initPlayer(mSelectId >= mDevChnIds.length ? 0 : mSelectId);

        // With four windows, VR double-click is turned off on every player.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
        }
        initFishLayout();
        mBcChangeStream.setBtnValue(1);
        mBcChangeStreamScr.setBtnValue(1);

        // Rebuilds the layout for whichever mode is active, so full-screen state survives
        // reinitialising.
        if (mIsFullScreen) {
            setFullScreen();
        } else {
            dealWithWndMenuItem(mWndCount);
        }

        if (mMonitorBottomFragment != null) {
            // The bottom panel is pointed at the first device and channel after a rebuild.
            mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[0], mDevChnIds[0]);
        }
    }


    //本地如果是双向对讲
    private void refreshBottomTalkingLayout() {
        // Exceptions are caught and only printed, so a failed talk toggle leaves the UI as it was
        // at the point of failure.
        try {
            //这里判断设备是否属于低功耗设备，只在低功耗设备中进行判断
            if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) && IdrDefine.getTalkMode(this, GetCurDevId())) {
                //只在用到双向对讲的设备中才进行判断
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    Log.d(TAG, "双向对讲开启");
                    mBcAudio.setBtnValue(1);
                    mBcAudioScr.setBtnValue(1);
                    mMonitorPlayers[mSurface.getSelectedId()]
                            .startTalkByDoubleDirection(true);
                    //这条代码是用来禁用底部的长按事件，等待开启的时候不能进行抬起事件的设置
                    mMonitorBottomFragment.setIntercomUpEnable(false);
                    mBcIntercomScr.setUpGestureEnable(false);
                    //底部的对讲显示为对讲中
                    mBcIntercomScr.actionDown();
                    mMonitorBottomFragment.setIntercomActionDown();

                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
                    mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                    mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                } else {
                    // Talking: voice upload is stopped if active, else the talk thread stops;
                    // pending IDR talk callbacks are cleared.
                    if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                        mMonitorPlayers[mSurface.getSelectedId()]
                                .doubleDirectionUploadTalk(false);
                    } else {
                        mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                    }

                    mIDRTalkHandler.removeCallbacksAndMessages(null);
                    Log.d(TAG, "双向对讲关闭");
                    mMonitorBottomFragment.clearIntercomState();
                    mBcIntercomScr.clearState();
                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查各播放器的出错信息，并读取对应设备的软硬件信息
    private void reportError() {
        try {
            for (MonitorPlayer player : mMonitorPlayers) {
                int errorId = player.getStartPlayError();
                String devId = player.getDevId();
                // -1 means no start error; only failed players have their saved software and
                // hardware info read.
                if (errorId != -1) {
                    SPUtil.getInstance(this).getSettingParam("device_software" + devId, null);
                    SPUtil.getInstance(this).getSettingParam("device_hardware" + devId, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFullScreen() {
        // The normal-mode surface size is captured only on the first switch, so a repeated call
        // while already full screen keeps the pre-fullscreen size.
        if (!mIsFullScreen) {
            mSurfaceHeight = mSurface.getHeight();
            mSurfaceWidth = mSurface.getWidth();
        }
        mIsFullScreen = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.addView(mFullLayoutRight, R.anim.right_in, R.anim.right_out);
        mViewHideManager.addView(mXbFullMonitor, R.anim.top_in, R.anim.top_out);

        findViewById(R.id.rl_function_parent).setVisibility(View.GONE);

        mXbMonitor.setVisibility(View.GONE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        //计算标准控件左滑
        if (mPTZZoomLl.getVisibility() == View.VISIBLE) {
            mViewHideManager.addView(mFullLayoutLeft, R.anim.push_left_in, R.anim.push_left_out);
            mPTZZoomLl.setVisibility(View.INVISIBLE);
        }
        mViewHideManager.show();
        // The full-screen buttons take over the state of the normal-mode buttons; quitFullScreen
        // copies them back the other way.
        mBcAudioScr.setBtnValue(mBcAudio.getBtnValue());
        mBcChangeStreamScr.setBtnValue(mBcChangeStream.getBtnValue());
        mWndLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWndLP.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mGSensorSwitch.setBtnValue(SPUtil.getInstance(this).getSettingParam("gsensor_switch", 0));
        dealWithVideoScale();
        // G-sensor follows the saved setting: opened for every player here, closed again in
        // quitFullScreen.
        if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
            for (MonitorPlayer player : mMonitorPlayers) {
                player.openGSensor();
            }
        }

        dealWithP2PWndSize();
        mMonitorBottomFragment.turnToFirstPager();

        //全屏下，没有分屏回放功能
        SetViewVisibility(R.id.ll_split_fun, View.GONE);
        if (mSplitWnd != null) {
            mSplitWnd.dissmiss();
        }

        //全屏下，后置视频缩放条
        if (sbVideoScale.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.VISIBLE);
        }

    }

    //打开多画面显示
    private void setMultiPageViewVisible(int wndCount) {
        // Only 4 and 9 windows have their own menu item; any other count is shown as
        // single-window.
        if (wndCount == 4 || wndCount == 9) {
            dealWithWndMenuItem(wndCount);
        } else {
            dealWithWndMenuItem(1);
        }

        // Page count is the number of devices divided by windows, rounded up: 10 devices in 4
        // windows give 2 + 1 = 3 pages.
        int division = mDevIds.length / wndCount;
        if (mDevIds.length % wndCount == 0) {
            mPageSelect = new boolean[division];
        } else {
            mPageSelect = new boolean[division + 1];
        }

        mRcWndPage.setVisibility(View.VISIBLE);

        int sChn = mOPMultiChannelSplit.getSplitChannel()[0];
        // Page holding the first split channel; channel 5 with 4 windows falls on page 1. The
        // bounds check skips marking when the channel lies past the last page.
        int n = sChn / wndCount;

        if (n < mPageSelect.length) {
            mPageSelect[n] = true;
        }
        if (mWndPageAdapter != null) {
            // 标记选中的页
            mWndPageAdapter.setPageSelected(mPageSelect);
        }
    }

    private void setPlayers(int wndCount, int firstIndex) {
        // Talk on the selected player is torn down before destroyPlayers, while the old array is
        // still in place.
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
        destroyPlayers();
        mWndCount = wndCount;
        mShowRate.setText("0.0KB/S");
        mSurface.setViewCount(mWndCount);
        // Shows at most wndCount players, fewer on the last page: with 10 channels, 4 windows and
        // firstIndex 8, only 2 players are created.
        int showCount = Math.min(mDevChnIds.length - firstIndex, wndCount);
        mMonitorPlayers = new MonitorPlayer[showCount];
        for (int i = 0; i < showCount; i++) {
            mMonitorPlayers[i] = createOnePlayer(mDevIds[firstIndex + i], mDevTypes[firstIndex + i], i, -1);
            // Channel ids are applied only when there is one per device id, so the firstIndex + i
            // lookup stays aligned with mDevIds.
            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                int chnId = mDevChnIds[firstIndex + i];
                mMonitorPlayers[i].setChnId(chnId);
                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
            }
            // The guard tests i, not firstIndex + i, so on later pages the index read from
            // mDevChnStates can exceed the tested bound.
            if (mDevChnStates != null && i < mDevChnStates.length) {
                mMonitorPlayers[i].setChnState(mDevChnStates[firstIndex + i]);
                updateChnStateIcon(firstIndex + i, mDevChnStates[firstIndex + i]);
            }
        }
        mSurface.bindingPlayer(mMonitorPlayers);
    }


    /**
     * 显示侦测等灯光设置
     */
    private void showLightSetDlg() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(R.color.transparent);
        // When the selected player has no extend view, the dialog still opens, but empty.
        if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
            //控制侦测等灯光设置的展示
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(linearLayout, null, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        }

        lightSetDlg = new AlertDialog.Builder(this)
                .setView(linearLayout)
                .create();
        lightSetDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog's content views are removed on dismiss and the light switch is
                // unchecked, whether dismissed by tap outside or back.
                if (linearLayout.getChildCount() > 0) {
                    linearLayout.removeAllViews();
                }
                mCbLightSwitch.setChecked(false);
            }
        });
        lightSetDlg.setCancelable(true);
        lightSetDlg.setCanceledOnTouchOutside(true);
        lightSetDlg.show();
    }


    /**
     * 显示灯光开关
     */
    private void showLightSwitch() {
        // The light setting is enabled only when the user may change the selected device's config.
        if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
            }
        } else {
            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), true);
            }
        }
    }

    /**
     * 控制操作提示信息的展示
     *
     * @param b         是否显示播放按钮
     * @param imagePath 提示图片路径
     * @param text      提示文字
     */
    private void showOperateMsg(boolean b, String imagePath, String text) {
        if (imagePath != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, b ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, imagePath);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.GONE);
        }
        mNoticeMessage.setText(FunSDK.TS(text));
        mShowNoticeMessageLl.getVisibility();
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        //5秒后，消失
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 5000);
    }


    private void showP2PWnd(){
       // The extra window opens only when the device reports at least one sensor; stream switching
       // is hidden while it shows.
       if(sensorChangePresenter.getSensorCount()>0){
           SetViewVisibility(R.id.fl_extra_layout, View.VISIBLE);
           SetViewVisibility(R.id.iv_show_pip, View.GONE);
           dealWithP2PWndSize();
           mBcChangeStream.setVisibility(View.GONE);
           mBcChangeStreamScr.setVisibility(View.GONE);
           // With no current sensor (-1), the selector falls back to sensor 0.
           if (sensorChangePresenter.getCurSensorId() != -1) {
               spExtraSensorSel.setValue(sensorChangePresenter.getCurSensorId());
           } else {
               spExtraSensorSel.setValue(0);
           }
           extraMonitorManager.startMonitor();
           // The extra surface is placed on top as a media overlay so it draws above the main
           // video.
           extraMonitorManager.setZOrderOnTop(true);
           extraMonitorManager.setZOrderMediaOverlay(true);
       }

    }

}
