package com.sydevia.activity.monitor.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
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

import java.util.ArrayList;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, AdapterView.OnItemSelectedListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        SensorChangeContract.ISensorChangeView {

    MonitorPlayer[] mMonitorPlayers;
    MultiWinLayout mSurface;
    private ExtraSpinner<Integer> spExtraSensorSel;
    private ImageView mIvShowPip, mIvCloseExtraView;
    private int mMultiLensViewType;
    private LinearLayout mLlSelectPipMode;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private SensorChangePresenter sensorChangePresenter;
    private ArcProgressBar mArcProgress;
    private String[] mDevIds;
    private View mViewSelectArea;

    private void initSensorView() {
        sbVideoScale = findViewById(R.id.sb_video_scale);
        sbVideoScaleVertical = findViewById(R.id.sb_video_scale_vertical);
        sbVideoScale.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int position, boolean isFromUser) {
                // Only user drags are saved and sent. Programmatic position changes would
                // otherwise write back and re-send the same scale.
                if (isFromUser) {
                    // The stored value is the scale as a fraction of sub-steps, position /
                    // smallSubCount. It is keyed per device ID so each device keeps its own last
                    // zoom.
                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("last_change_scale_times" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), position * (1f / sbVideoScale.getSmallSubCount()));
                    // The last argument is 2 while the picture-in-picture window is shown and 1
                    // otherwise.
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()], position, -1, isPipWndShow() ? 2 : 1);
                }
            }
        });
        sbVideoScaleVertical.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int position, boolean isFromUser) {
                if (isFromUser) {
                    // The vertical bar mirrors the horizontal one, so both must keep the same key
                    // and scale formula.
                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("last_change_scale_times" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), position * (1f / sbVideoScaleVertical.getSmallSubCount()));
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()], position, -1, isPipWndShow() ? 2 : 1);
                }
            }
        });
        mIvShowPip = findViewById(R.id.iv_show_pip);
        mIvShowPip.setOnClickListener(v -> {
            sensorChangePresenter.showPipWnd(mSurface.getSelectedNum(), mSurface.getSelectedId());
        });
        findViewById(R.id.iv_close_pip).setOnClickListener(v -> {
            hideP2PWnd();
        });

        spExtraSensorSel = findViewById(R.id.sp_select_extra_sensor);
        spExtraSensorSel.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String showName, Integer s) {
                // The item value -1 means "none": it closes the picture-in-picture window and
                // resets the multi-lens view type instead of switching sensor.
                if (s == -1) {
                    hideP2PWnd();
                    mMultiLensViewType = 0;
                } else {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], s, 1, -1);
                    spExtraSensorSel.setVisibility(View.GONE);
                }

            }
        });
        mViewSelectArea = findViewById(R.id.view_select_area);
        mIvCloseExtraView = findViewById(R.id.iv_close_extra_view);
        mIvCloseExtraView.setOnClickListener(v -> {
            // Hiding the extra view also resets the multi-lens view type to 0, matching the "none"
            // choice in the sensor spinner.
            mMultiLensViewType = 0;
            spExtraSensorSel.setVisibility(View.GONE);
        });
        mArcProgress = findViewById(R.id.arc_progress_bar);
        final View coverView = findViewById(R.id.view_cover);
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && DataCenter.getInstance().hasPermissionPTZ(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                    // Map the touch point to the device's PTZ coordinate range [-4096, 4096]
                    int xOffset = (int) (8192f * event.getX() / coverView.getWidth() - 4096);
                    // Screen y grows downward while the PTZ y axis grows upward, so the sign is
                    // flipped: a tap at the top edge gives +4096 and one at the bottom gives
                    // -4096.
                    int yOffset = -(int) (8192f * event.getY() / coverView.getHeight() - 4096);
                    Log.e("lmy", "View width:" + coverView.getWidth() + " height:" + coverView.getHeight() + " x:" + event.getX() + " y:" + event.getY() + " xOffset:" + xOffset + " yOffset:" + yOffset);
                    // Only taps inside the view reach the device. An ACTION_UP can land outside
                    // the view after a drag, which gives offsets beyond ±4096, and those are
                    // dropped here.
                    if ((xOffset >= -4096 && xOffset <= 4096) && (yOffset >= -4096 && yOffset <= 4096)) {
                        JSONObject j = new JSONObject();
                        j.put("Name", "OPPtzLocate");
                        JSONObject jPtz = new JSONObject();
                        jPtz.put("xoffset", xOffset);
                        jPtz.put("yoffset", yOffset);
                        // zoomScale 0 asks for a pan to the tapped point with no zoom step.
                        jPtz.put("zoomScale", 0);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(jPtz);
                        j.put("OPPtzLocate", jsonArray);
                        Log.e("lmy", "json:" + j.toString());
                        FunSDK.DevCmdGeneral(GetId(), mMonitorPlayers[mSurface.getSelectedId()].getDevId(), 3032, "OPPtzLocate", 0, 8000, j
                                .toString().getBytes(), -1, 0);
                    }
                }
                // Returning false leaves the touch unconsumed, so views beneath the cover still
                // receive the gesture.
                return false;
            }
        });

        mLlSelectPipMode = findViewById(R.id.ll_select_pip_mode);
        findViewById(R.id.iv_two_wnd).setOnClickListener(v -> {
            changePipWndShow();
            mSurface.setScreenNum(2);
            // setScreenNum(2) re-lays out the windows. Running the rest after the next layout pass
            // lets selection state and surfaces reflect the two-window layout.
            mSurface.post(() -> {
                showSensorView();
                // Every player is passed with its own array index so the presenter can map each
                // window back to its device.
                ArrayList<DevIdEntity> devIdEntities = new ArrayList<>();
                for (int i = 0; i < mMonitorPlayers.length; i++) {
                    DevIdEntity devIdEntity = new DevIdEntity();
                    devIdEntity.setDevId(mMonitorPlayers[i].getDevId());
                    devIdEntity.setIndex(i);
                    devIdEntities.add(devIdEntity);
                }
                sensorChangePresenter.initAddDevData(devIdEntities, mSurface.getSelectedNum());
            });
        });
        findViewById(R.id.iv_pip).setOnClickListener(v -> {
            changePipWndShow();
            mSurface.setScreenNum(4);
            showSensorView();
            // Unlike the two-window path, this runs synchronously right after setScreenNum(4).
            getStreamRate();
            sensorChangePresenter.hidePipWnd();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            changePipWndShow();
        });
    }
}
