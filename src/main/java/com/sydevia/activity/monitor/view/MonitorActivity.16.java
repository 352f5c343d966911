package com.sydevia.activity.monitor.view;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.ArcProgressBar;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import org.apache.commons.lang3.StringUtils;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    MonitorPlayer[] mMonitorPlayers; // 监控播放控件
    MultiWinLayout mSurface; // 多分屏控件
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private boolean mHasCloseExtraView;

    private View mViewSelectArea;
    private ArcProgressBar mArcProgress;
    private RelativeLayout mRlSurface2;

    private boolean mShowSelectArea;
    private int mMultiLensViewType;
    private SensorChangePresenter sensorChangePresenter;

    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorSplitSrc;
    private ButtonCheck mBcMonitorViewAuto;
    private ButtonCheck mBcMonitorViewAutoSrc;
    private ButtonCheck mBcPipSrc;
    private String[] mDevIds;
    private boolean mFirstOpen;
    private ImageView mIvCloseExtraView;
    private ImageView mIvShowPip;
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    private SwitchFishEyeView mSwitchFishEyeView;
    private RelativeLayout.LayoutParams mWndLP;
    private float mWndScale;

    boolean mIsFullScreen; //是否全屏

    /**
     * Handles per-frame fisheye data from a player and adjusts zoom, sensor, split-window and PIP
     * UI. MultiLensParam and SDK_FishEyeFrameSW are tested in that order, and every other frame
     * type falls to the final branch. Work that touches views is posted to the main looper where
     * the code does so explicitly; the rest runs on the calling thread.
     */
    @Override
    public void onFrameCallBack(com.ui.media.PlayerAttribute playerAttribute, SDK_FishEyeFrame frame) {
        //鱼眼多镜头参数
        if (frame instanceof MultiLensParam) {
            MultiLensParam temp = (MultiLensParam) frame;

            byte sensorId = 0;
            // Stream type 0 reads the main sensor id and stream type 1 reads the extra sensor id.
            // Any other stream type leaves sensorId at 0.
            if (playerAttribute.nStreamType == 0) {
                sensorId = temp.st_1_sensorMain;
            } else if (playerAttribute.nStreamType == 1) {
                sensorId = temp.st_2_sensorExtra;
            }

            // 获取变焦倍数
            float times = temp.st_4_times;
            //查找播放句柄对应的播放器
            MonitorPlayer info = null;
            // Matches the frame to a player by play handle. If no player owns the handle, the
            // frame is dropped before any state is saved or the sensor is changed.
            for (MonitorPlayer gsPlayer : mMonitorPlayers) {
                if (playerAttribute.lPlayHandle == gsPlayer.getlPlayHandle()) {
                    info = gsPlayer;
                    break;
                }
            }

            if (info == null) {
                return;
            }

            //保存最后缩放倍数
            if (temp.st_3_scaleStream == info.getStreamType()) {
                SPUtil.getInstance(this).setSettingParam("last_change_scale_times" + info.getDevId(), temp.st_4_times);
            }

            sensorChangePresenter.setCurSensorId(sensorId);

            // Max scale is only updated once the presenter has a scale list. Before that, the
            // player keeps whatever max it already had.
            if (sensorChangePresenter.getScaleList() != null) {
                if (sensorId > 0) {
                    // For a nonzero sensor, the max scale is (min scale of that sensor + 1)
                    // divided by the sensor id. For example, a min scale of 3 on sensor 2 gives (3
                    // + 1) / 2 = 2.0. Sensor 0 uses its max scale + 1 instead.
                    info.setMaxScale((sensorChangePresenter.getMinScale(sensorId) + 1f) / sensorId);
                } else {
                    info.setMaxScale(sensorChangePresenter.getMaxScale(sensorId) + 1f);
                }
            }

            boolean isSupportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + playerAttribute.devId, false);
            boolean isSupportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + playerAttribute.devId, false);
            boolean bMultiLensTwoSensor = SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + playerAttribute.devId, false);
            boolean bMultiLensThreeSensor = SPUtil.getInstance(this).getSettingParam("MultiLensThreeSensor" + playerAttribute.devId, false);

            // Without two- or three-lens scale support the method returns here. That skips the
            // sensor-change bookkeeping and the mFirstOpen reset at the end.
            if (!isSupportTwoLens && !isSupportThreeLens) {
                return;
            }

            if (isSupportTwoLens || isSupportThreeLens) {
                if (isSupportTwoLens || isSupportThreeLens) {
                    // The auto switch to dual view only applies on stream 0, in a single window,
                    // when the user has not closed the extra view and the second surface is
                    // hidden. It also needs a scale bar with at least 7 subdivisions.
                    if (temp.st_3_scaleStream == info.getStreamType() && temp.st_3_scaleStream == 0) {
                        if (!mHasCloseExtraView && mSurface.isSingleWnd() && mRlSurface2.getVisibility() != View.VISIBLE) {
                            if (sbVideoScale.getSubCount() >= 7) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // temp.st_4_times + 1 >= 5 means a zoom of 4 or more, for
                                        // example times = 4.0 gives 5. At that zoom the extra-lens
                                        // view opens on devices other than two-in-one. Dropping
                                        // below it closes the view again if the select area was
                                        // shown.
                                        if (temp.st_4_times + 1 >= 5 && !isTowInOneDev()) {
                                            // View type 2 does not open the extra view. It only
                                            // marks the extra view as closed, which stops later
                                            // frames from reopening it.
                                            if (mMultiLensViewType == 2) {
                                                mHasCloseExtraView = true;
                                            } else {
                                                // 视图切换为双通道
                                                if (GetViewVisibility(R.id.fl_extra_layout) != View.VISIBLE) {
                                                    mShowSelectArea = true;
                                                    SetViewVisibility(R.id.view_cover, View.VISIBLE);
                                                    showP2PWnd();
                                                    // The sensor switch uses the device id of the
                                                    // selected window, so mDevIds must be indexed the
                                                    // same way as the window ids.
                                                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], 0, 1, -1);
                                                    dealWithSelectAreaSize(temp.st_4_times);

                                                    mViewSelectArea.setVisibility(View.VISIBLE);
                                                    mIvCloseExtraView.setVisibility(View.VISIBLE);
                                                } else {
                                                    if (mShowSelectArea) {
                                                        dealWithSelectAreaSize(temp.st_4_times);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mShowSelectArea) {
                                                mShowSelectArea = false;
                                                hideP2PWnd();
                                                mMultiLensViewType = 0;
                                                mViewSelectArea.setVisibility(View.GONE);
                                                mIvCloseExtraView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // The scale bars follow the device zoom only for the matching stream, or on
                    // the first frame. A bar the user is dragging is not overwritten. Progress is
                    // times × small sub-count, so times 2.5 with 10 sub-steps gives 25.
                    if (mFirstOpen || (temp.st_3_scaleStream == info.getStreamType())) {
                        //保存最后缩放的值
                        sensorChangePresenter.setCurScale(times);
                        if (!sbVideoScale.isMoving()) {
                            sbVideoScale.setProgress((int) (times * sbVideoScale.getSmallSubCount()));
                        }
                        if (!sbVideoScaleVertical.isMoving()) {
                            sbVideoScaleVertical.setProgress((int) (times * sbVideoScaleVertical.getSmallSubCount()));
                        }
                        SPUtil.getInstance(this).setSettingParam("turn_around_step_length_multi" + playerAttribute.devId, times);
                    }

                    if (mFirstOpen) {
                        // On the first frame from a non-matching stream, the current bar progress
                        // is sent back to the device so both streams share one zoom. The window
                        // mode is 2 when PIP is showing and 1 otherwise.
                        if (temp.st_3_scaleStream != info.getStreamType()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    sensorChangePresenter.ctrlVideoScale(playerAttribute.devId, playerAttribute.nStreamType, sbVideoScale.getProgress(), -1, isPipWndShow() ? 2 : 1);
                                }
                            });
                        }
                    }
                }
            } else {
                if (bMultiLensTwoSensor || bMultiLensThreeSensor) {
                    info.setOffsetX(sensorChangePresenter.getOffsetX(playerAttribute.devId, sensorId));
                    info.setOffsetY(sensorChangePresenter.getOffsetY(playerAttribute.devId, sensorId));
                    info.setScaleLevel(sensorId);
                    if (!sensorChangePresenter.isScaling()) {
                        info.setScale(sensorChangePresenter.getCurScale());
                    }
                }
            }

            // -1 marks that no sensor has been recorded yet. The first frame that reaches this
            // point seeds it and refreshes the sensor UI once.
            if (sensorChangePresenter.getChangeSensorId() == -1) {
                sensorChangePresenter.setChangeSensorId(sensorId);
                updateSensorUIByScale(playerAttribute.devId);
            }

            // Only the first processed frame counts as the first open. Later frames rely on stream
            // matching alone.
            mFirstOpen = false;
            info.setStopZoom(false);
        } else if (frame instanceof SDK_FishEyeFrameSW) {
            if (mSurface.isSingleWnd()) {
                if (isFishVRVideo(playerAttribute.devId, playerAttribute.nChnnel)) {
                    mBcMonitorViewAuto.setVisibility(View.GONE);
                    mBcMonitorViewAutoSrc.setVisibility(View.GONE);
                }
            }
            if (!isSupportSplitWnd()) {
                mBcMonitorSplit.setVisibility(View.GONE);
                mBcMonitorSplitSrc.setVisibility(View.GONE);
            }

            if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_single_pip" + playerAttribute.devId + playerAttribute.nChnnel, false)
                    && mSurface.isSingleWnd()) {
                if (!mIsFullScreen) {
                    if (mSurfaceWidth != mSurfaceHeight) {
                        dealWithBottomMinHeight();
                        // The single-PIP window is made full width with height = screen width /
                        // mWndScale. For example, 1080 / 1.5 = 720. This is skipped in full screen
                        // and when the surface is already square.
                        mWndLP.height = (int) (mScreenWidth / mWndScale);
                        mWndLP.width = mScreenWidth;
                        if (mSurfaceWidth > mSurfaceHeight) {
                            mSurfaceWidth = mSurfaceHeight;
                        }
                        dealWithVideoScale();
                    }
                }
                // VR shape 22 and draw mode 3 are applied once, either on the first frame or
                // whenever the shape type has changed. Repeated frames then leave the PIP gesture
                // setup untouched.
                if (mFirstOpen || mMonitorPlayers[mSurface.getSelectedId()].getVRSoftShapeType() != 22) {
                    mFirstOpen = false;
                    mMonitorPlayers[mSurface.getSelectedId()].setVRSoftShapeType(22);
                    mIvShowPip.setVisibility(View.GONE);
                    mBcPipSrc.setVisibility(View.GONE);
                    if (mSurface.isSingleWnd()) {
                        SetViewVisibility(R.id.iv_close_pip, View.VISIBLE);
                    }
                    mArcProgress.setVisibility(View.GONE);
                    mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(3);
                    setPIPGestureListener(mMonitorPlayers[mSurface.getSelectedId()]);

                    String rx = SPUtil.getInstance(this).getSettingParam("pip_zoom_rx" + playerAttribute.devId, "");
                    String ry = SPUtil.getInstance(this).getSettingParam("pip_zoom_ry" + playerAttribute.devId, "");
                    String rz = SPUtil.getInstance(this).getSettingParam("pip_zoom_rz" + playerAttribute.devId, "");
                    String zoom = SPUtil.getInstance(this).getSettingParam("pip_zoom" + playerAttribute.devId, "");
                    // If any saved rotation or zoom value is missing, the arc only mirrors the
                    // current X offset. The offset is mapped to 0..200 with 100 as centre, so an
                    // offset of -0.25 gives 75. NaN resets the arc to 100.
                    if (StringUtils.isEmpty(rx) || StringUtils.isEmpty(ry) || StringUtils.isEmpty(rz) || StringUtils.isEmpty(zoom)) {
                        float offset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();
                        if (!Float.isNaN(offset)) {
                            int pro = (int) (offset * 100 + 100);
                            if (pro != mArcProgress.getProgress()) {
                                mArcProgress.setProgress(pro);
                            }
                        } else {
                            mArcProgress.setProgress(100);
                        }
                    }else {
                        final String frx= rx;
                        final String fry= ry;
                        final String frz= rz;
                        final String fzoom= zoom;
                        // Restoring the saved rotation and zoom is delayed by 200 ms. All-zero
                        // saved values are not applied. Double.parseDouble throws if a stored
                        // value is not numeric.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double rx_v = Double.parseDouble(frx);
                                double ry_v = Double.parseDouble(fry);
                                double rz_v = Double.parseDouble(frz);
                                double zoom_v = Double.parseDouble(fzoom);
                                if (rx_v != 0 || ry_v != 0 || rz_v != 0 || zoom_v != 0) {
                                    mMonitorPlayers[mSurface.getSelectedId()].recoverLastRotateZoom(Double.parseDouble(frx), Double.parseDouble(fry), Double.parseDouble(frz), Double.parseDouble(fzoom));
                                }

                                float offset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();

                                if (!Float.isNaN(offset)) {
                                    int pro = (int) (offset * 100 + 100);
                                    if (pro != mArcProgress.getProgress()) {
                                        mArcProgress.setProgress(pro);
                                    }
                                } else {
                                    mArcProgress.setProgress(100);
                                }
                            }
                        }, 200);
                    }
                }
            } else if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_two_lens_view" + playerAttribute.devId + playerAttribute.nChnnel, false) && mSurface.isSingleWnd()) {
                if (!mIsFullScreen) {
                    if (mSurfaceWidth != mSurfaceHeight) {
                        // In two-lens view the height uses a 1920:2160 aspect ratio, so a 1080 px
                        // wide screen gets 1080 × 2160 / 1920 = 1215 px. The multiply happens
                        // before the integer divide so precision is kept.
                        mWndLP.height = mScreenWidth * 2160 / 1920;
                        mWndLP.width = mScreenWidth;
                        dealWithVideoScale();
                    }
                }
            }
        } else {
            //其他帧类型：在主线程刷新界面
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSurface.isSingleWnd() && isFishVRVideo(mMonitorPlayers[mSurface.getSelectedId()].getDevId(), mMonitorPlayers[mSurface.getSelectedId()].getChannelId())) {
                        mBcMonitorViewAuto.setVisibility(View.GONE);
                        mBcMonitorViewAutoSrc.setVisibility(View.GONE);

                        if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
                            // The fisheye view type is initialised only once, so later frames do
                            // not reset a mode the user has picked.
                            if (!mSwitchFishEyeView.hasSetFishEyeType()) {
                                mSwitchFishEyeView.init360VR();
                            }
                        } else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
                            if (!mSwitchFishEyeView.hasSetFishEyeType()) {
                                mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
                            }
                        }
                    }
                    if (!isSupportSplitWnd()) {
                        mBcMonitorSplit.setVisibility(View.GONE);
                        mBcMonitorSplitSrc.setVisibility(View.GONE);
                    }

                    mMonitorPlayers[mSurface.getSelectedId()].setStopZoom(false);
                    dealWithVideoScale();
                }
            });
        }
    }
}
