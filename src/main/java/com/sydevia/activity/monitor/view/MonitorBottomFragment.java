/*
 * Drives the bottom control panel of a live-view screen for the selected device. It covers
 * talkback, snapshot and file buttons, a PTZ pad with zoom, the preset and tour sub-screens, the
 * flip/mirror popup, light-alarm and detect-track switches, and entry points to local and cloud
 * playback. MyOnCreate builds everything in a fixed order, and bindDeviceId then routes the device
 * id through setCurSelDevId. From there updateData and updateCloudData show or hide each control
 * by the presenter's ability checks. User actions go to the hosting activity through
 * MonitorContract.IMonitorView, or to the MonitorBottomPresenter, CloudCalendarPresenter and the
 * shared PtzControlCmdManager singleton. Several fields are shared state read by many callbacks:
 * the device id held by the presenter, the cached UART PTZ config, the drag offset and the cloud
 * state.
 */
package com.sydevia.activity.monitor.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ViewUtils;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.UartPTZControlCmd;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.DeviceMediaActivity;
import com.sydevia.activity.alarm.MessageNotificationActivity;
import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.listener.MonitorBottomContract;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.monitor.presenter.MonitorBottomPresenter;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.adapter.PtzCtrAdapter;
import com.sydevia.devset.bluebutton.AddBlueAlarmButtonActivity;
import com.sydevia.devset.preset.listener.PresetContract;
import com.sydevia.devset.preset.view.PresetFragment;
import com.sydevia.devset.tour.view.TourFragment;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.manager.LayoutMoveOutManager;
import com.sydevia.manager.PtzControlCmdManager;
import com.sydevia.manager.device.DevSystemInfoManager;
import com.sydevia.manager.ia.IAManager;
import com.sydevia.popup.FragmentLightAlarmPopup;
import com.sydevia.popup.FragmentMediaFileChoicePopup;
import com.sydevia.widget.IndicatorView;
import com.sydevia.widget.ListSelectItemForCloud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class MonitorBottomFragment extends BaseFragment implements MonitorBottomContract.IMonitorBottomView, View.OnClickListener, ButtonCheck.OnButtonClickListener, CloudCalendarContract.ICloudCalendarView, PtzView.OnPtzViewListener, ViewPager.OnPageChangeListener, LayoutMoveOutManager.OnLayoutMoveOutListener, IAManager.OnIAManagerListener {
    /**
     * Log tag for the lifecycle and layout height messages written by this fragment.
     */
    private static final String TAG = "MonitorBottomFragment";
    /**
     * Holds the currently selected device id and answers every "isSupportX" check, so it must
     * exist before any view method runs; preInit creates it first.
     */
    private MonitorBottomPresenter presenter;
    private CloudCalendarPresenter cloudCalendarPresenter;
    private PresetContract.IPresetPresenter presetPresenter;
    /**
     * The hosting activity, cast only when it implements the monitor view contract; otherwise it
     * stays null, and most click and touch handlers dereference it without checking.
     */
    private MonitorContract.IMonitorView iMonitorView;

    private SimpleViewPagerAdapter pagerAdapter;
    private IndicatorView indicatorView;
    private ViewPager viewPager;
    private RecyclerView rlGridRecycle;

    private FrameLayout flBottomContent;
    private View intercomLayout;
    private View ptzLayout;
    private ViewGroup lightLayout;
    private View cloudLayout;
    private RelativeLayout llBottomBg;
    private RelativeLayout llFunctionView;
    private LinearLayout llFunctionView2;
    private ListSelectItemForCloud lsiCloudPlayback;
    private ListSelectItem lsiLocalPlayback;
    private ListSelectItem lsiCloudMsg;
    private ListSelectItem lsiLightAlarm;
    private ListSelectItem mLisNormalDetectTrack;
    private ListSelectItem mLsiDetectTrack;
    private ListSelectItem mLisOnKeyMask;
    private ListSelectItem mLisBleAlarmButton;
    private FragmentMediaFileChoicePopup fragmentSportsFilChoicePopup;
    private FragmentLightAlarmPopup fragmentLightAlarmPopup;
    private LinearLayout mPtzRootLayout;
    private LinearLayout mPtzCtrlLayout;
    private LinearLayout mPtzCtrlLayoutVertical;
    private TextView mNormalTv;
    private TextView mNormalTvVertical;
    private TextView mPtzTv;
    private TextView mPtzTvVertical;

    private RippleButton btnIntercom;
    private TextView tvTalkTips;
    private TalkButtonTipsGifView talkButtonGif;
    private GifImageView ivTalkTips;
    private ButtonCheck btnFile;
    private ButtonCheck btnCapture;
    private ImageView btnZoomIn;
    private ImageView btnZoomOut;
    private ButtonCheck btnCloudVideo;
    private ButtonCheck btnCloudPic;
    /**
     * Kept so a talk listener handed over before the views exist can still be attached when
     * initIntercomLayout or initListener runs.
     */
    private View.OnTouchListener intercomTouchListener;

    /**
     * Tag text of the light page; turnToLightPager and onPageSelected compare page tags against it
     * to recognise that page.
     */
    private String lightLayoutTitle;
    private PtzView ptzView;

    /**
     * Created lazily the first time grid item 3 is chosen and then reused; onConfigurationChanged
     * dismisses it.
     */
    private PtzBottomPopWindow mPtzBottomPopWindow;

    private boolean isStopScroll;
    private LinearLayout mLlLightAlarm;
    /**
     * lastY is the Y position of the last ACTION_DOWN on the function panel, and moveY is the
     * current drag offset from it. moveY is negative while the panel is pulled up, and
     * hideAnimation starts from it.
     */
    private float lastY;
    private float moveY = 0;

    /**
     * Page index turnToFirstPager jumps to; updateData resets it to 0 on every refresh.
     */
    private int showPtzViewPosition;
    /**
     * Set only by the cloud ability callback in updateCloudData; updateData reads it to show or
     * hide the cloud playback row.
     */
    private boolean isSupportCloud;
    /**
     * Cloud storage state from SysAbilityManager, reset to 0 before each ability query; it is
     * passed to PlayBackActivity and to the cloud row.
     */
    private int cloudState;

    private LayoutMoveOutManager layoutMoveOutManager;

    private PtzControlCmdManager mPtzControlCmdManager;
    /**
     * Last flip/mirror config for channel 0 of the current device, filled by onGetResult or
     * created on demand by onFlipChanged and onMirrorChanged.
     */
    private UartPTZControlCmd mUartPTZControlCmd;

    /**
     * Set when grid item 3 asks for the config, so the next successful onGetResult opens the
     * flip/mirror popup once and then clears the flag.
     */
    private boolean mIsNeedShowPtzPopWnd;

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: preInit creates the presenter and PTZ listener, initView finds the
        // views, initListener needs those views, initData needs the presenter, and the device id
        // is bound last because setCurSelDevId refreshes the views.
        mLayout = inflater.inflate(R.layout.fragment_monitor_bottom, null);
        if (getActivity() != null && getActivity() instanceof MonitorContract.IMonitorView) {
            iMonitorView = (MonitorContract.IMonitorView) getActivity();
        }
        preInit();
        initView();
        initListener();
        initData();
        bindDeviceId();
        return mLayout;
    }

    /**
     * Reads "deviceId" from the fragment arguments; a missing bundle, a null id or an empty id
     * leaves the presenter's device unchanged.
     */
    private void bindDeviceId() {
        Bundle arg = getArguments();
        if (arg != null) {
            String deviceId = arg.getString("deviceId");
            if (!android.text.TextUtils.isEmpty(deviceId)) {
                setCurSelDevId(deviceId);
            }
        }
    }

    /**
     * Creates the presenter, then registers a callback on the shared PtzControlCmdManager. The
     * callback reports the flip/mirror config loaded from the device, and the outcome of saving
     * it.
     */
    private void preInit() {
        presenter = new MonitorBottomPresenter(this);

        mPtzControlCmdManager = PtzControlCmdManager.getInstance();
        mPtzControlCmdManager.setOnPTZCmdListener(new PtzControlCmdManager.OnPTZCmdListener() {

            @Override
            public void onGetResult(String devId, UartPTZControlCmd uartPTZControlCmd, int ret) {
                // The manager keys results as device id plus "_" plus channel, so only replies for
                // channel 0 of the selected device are handled; for example device "abc" matches
                // "abc_0".
                if (StringUtils.contrast(devId, presenter.getCurSelDevId() + "_" + 0)) {
                    // The loading dialog is hidden before the error check, so a failed request
                    // still removes the spinner shown in setButtonCheckListener.
                    hideLoadingDialog();
                    // Any negative result ends handling here, except the two listed codes, which
                    // fall through and are treated like a missing config.
                    if (ret < 0 && ret != -11406 && ret != -400009) {
                        return;
                    }
                    // With no config from the device, a default is built whose mirror flag follows
                    // isConsumerDev, and it is stored back through the manager for this device and
                    // channel 0.
                    if (uartPTZControlCmd == null) {
                        mUartPTZControlCmd = new UartPTZControlCmd();
                        boolean isConsumerDev = mPtzControlCmdManager.isConsumerDev(presenter.getCurSelDevId());
                        mUartPTZControlCmd.setMirrorOperation(isConsumerDev);
                        mPtzControlCmdManager.setPtzCmdConfig(presenter.getCurSelDevId(), 0, mUartPTZControlCmd);
                    } else {
                        mUartPTZControlCmd = uartPTZControlCmd;
                        if (!mUartPTZControlCmd.isModifyCfg()) {
                            // Config never changed by the user: apply the default flip/mirror values
                            mUartPTZControlCmd.setFlipOperation(false);
                            mUartPTZControlCmd.setMirrorOperation(mPtzControlCmdManager.isConsumerDev(presenter.getCurSelDevId()));
                            mPtzControlCmdManager.setPtzCmdConfig(presenter.getCurSelDevId(), 0, mUartPTZControlCmd);
                        }
                    }
                    // The popup is refreshed only if it was already created by grid item 3. It is
                    // shown only when mIsNeedShowPtzPopWnd was set, so the silent load from
                    // updateData never opens it.
                    if (mPtzBottomPopWindow != null) {
                        mPtzBottomPopWindow.updateView(mUartPTZControlCmd.isFlipOperation(), mUartPTZControlCmd.isMirrorOperation());

                        if (mIsNeedShowPtzPopWnd) {
                            mIsNeedShowPtzPopWnd = false;
                            mPtzBottomPopWindow.show();
                        }

                    }
                }
            }

            @Override
            public void onSetResult(boolean isSuccess) {
                // The fragment may have been detached while the save was running; without this
                // check the toast would have no context.
                if (getContext() == null) return;
                hideLoading();
                if (isSuccess) {
                    ToastUtils.showShort(getContext(), R.string.common_save_success);
                }
            }
        });
    }

    /**
     * Wires every click, touch and button-check callback onto the views found in initView, so it
     * must run after initView. The popups' buttons also route to onClick and onButtonClick here.
     */
    private void initListener() {
        lsiCloudPlayback.setOnClickListener(this);
        lsiLocalPlayback.setOnClickListener(this);
        lsiCloudMsg.setOnClickListener(this);
        lsiLightAlarm.setOnClickListener(this);
        mLisOnKeyMask.setOnClickListener(this);
        mLisBleAlarmButton.setOnClickListener(this);
        btnFile.setOnButtonClick(this);
        btnCapture.setOnButtonClick(this);
        btnCloudVideo.setOnButtonClick(this);
        btnCloudPic.setOnButtonClick(this);
        mNormalTv.setOnClickListener(this);
        mPtzTv.setOnClickListener(this);
        mNormalTvVertical.setOnClickListener(this);
        mPtzTvVertical.setOnClickListener(this);
        fragmentSportsFilChoicePopup.setOnClickListener(this);
        fragmentSportsFilChoicePopup.setOnButtonClick(this);
        fragmentLightAlarmPopup.setOnClickListener(this);
        fragmentLightAlarmPopup.setPopupDismissListener(new FragmentLightAlarmPopup.OnPopupDismissListener() {
            @Override
            public void onPopupDismiss() {
                // Dismissing the light popup by any means also tells the activity to take the
                // light-set view away.
                iMonitorView.onShowLightSetView(mLlLightAlarm, false);
            }
        });
        ptzView.setOnPtzViewListener(this);
        // A talk listener may have arrived before this point; it is attached again here in case
        // initIntercomLayout ran before it was set.
        if(intercomTouchListener != null) {
            btnIntercom.setOnTouchListener(intercomTouchListener);
        }
        // Press-and-hold zoom: ACTION_DOWN sends zoom command 9 with stop false, and UP or CANCEL
        // sends the same command with stop true. CANCEL is included so a drag off the button still
        // stops the zoom. Returning false lets the view's own touch handling run too.
        btnZoomIn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iMonitorView.onZoomCtrl(9, false);
                        btnZoomIn.setImageResource(R.drawable.ic_zoom_in_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iMonitorView.onZoomCtrl(9, true);
                        btnZoomIn.setImageResource(R.drawable.ic_zoom_in_nor);
                        break;
                }
                return false;
            }
        });
        // Same press-and-hold pattern as zoom in, using zoom command 8 and the zoom-out icons.
        btnZoomOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iMonitorView.onZoomCtrl(8, false);
                        btnZoomOut.setImageResource(R.drawable.ic_zoom_out_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iMonitorView.onZoomCtrl(8, true);
                        btnZoomOut.setImageResource(R.drawable.ic_zoom_out_nor);
                        break;
                }
                return false;
            }
        });
        // Lets the user drag the function panel upward to dismiss it. Each MOVE computes moveY
        // from the ACTION_DOWN position, and only upward drags (moveY < 0) translate the panel,
        // with fillAfter keeping it where the finger left it. On UP after an upward drag,
        // hideAnimation slides it out from that offset. Returning true consumes all events so the
        // drag keeps arriving here.
        llFunctionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float y = event.getY();
                    moveY = y - lastY;
                    if(moveY < 0) {
                        TranslateAnimation animation = new TranslateAnimation(0, 0, moveY, moveY);
                        animation.setFillAfter(true);
                        llFunctionView.startAnimation(animation);
                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    // Example: a finger down at y=300 and up at y=180 leaves moveY at -120, so the
                    // panel finishes sliding out from -120 instead of jumping back to 0.
                    if(moveY < 0) {
                        hideAnimation();
                    }
                }
                return true;
            }
        });
        // Tapping the dimmed background closes the panel on finger up; other actions pass through
        // unconsumed.
        llBottomBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    hideAnimation();
                    return true;
                }
                return false;
            }
        });
        mLsiDetectTrack.setOnClickListener(v -> {
            // Toggles the switch between 0 and 1, then stores the new state as a boolean under
            // "is_single_pip_follow" plus the device id; updateData reads the same key back.
            mLsiDetectTrack.setSwitchState(mLsiDetectTrack.getSwitchState() == 1 ? 0 : 1);
            SPUtil.getInstance(mActivity).setSettingParam("is_single_pip_follow" + presenter.getCurSelDevId(),
                    mLsiDetectTrack.getSwitchState() == 1);
        });
        mLisNormalDetectTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watch-point view only opens while video is playing; otherwise a translated
                // toast explains why.
                if (iMonitorView.isVideoPlaying()) {
                    iMonitorView.onShowDetectWatchPointView(mLlLightAlarm, true);
                    fragmentLightAlarmPopup.onShowPopup();
                } else {
                    ToastUtils.showShort(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"));
                }
            }
        });
        adjustLayout();
    }

    /**
     * Installs a one-shot layout listener on the indicator. The first time its top edge moves,
     * onEndMove runs 200 ms later on the main thread to cap the button heights, and the listener
     * removes itself.
     */
    @Override
    public void adjustLayout() {
        if (indicatorView != null) {
            indicatorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (top != oldTop) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onEndMove(true);
                            }
                        }, 200);
                        indicatorView.removeOnLayoutChangeListener(this);
                    }
                }
            });
        }
    }

    /**
     * Tags each panel with a translated title, used as the page title by SimpleViewPagerAdapter,
     * and translates the panels' child texts. It then creates the cloud presenter and the drag
     * manager and registers the page and IA listeners before the first data refresh. The IA
     * listener is removed again in onDestroy.
     */
    private void initData() {
        intercomLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Intercom"));
        ptzLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Ptz"));
        lightLayout.setTag(FunSDK.TS("TR_Monitor_Fun_Light"));
        cloudLayout.setTag(FunSDK.TS("TR_Monitor_Cloud_Storage"));
        // Cached from the tag just set, so the light page can be found later even if setLightTitle
        // changes it.
        lightLayoutTitle = (String) lightLayout.getTag();
        BaseActivity.initItemLaguage((ViewGroup) cloudLayout);
        BaseActivity.initItemLaguage((ViewGroup) intercomLayout);
        BaseActivity.initItemLaguage((ViewGroup) ptzLayout);

        cloudCalendarPresenter = new CloudCalendarPresenter(this);

        layoutMoveOutManager = new LayoutMoveOutManager(rlGridRecycle);
        layoutMoveOutManager.setOnLayoutMoveOutListener(this);
        viewPager.addOnPageChangeListener(this);
        IAManager.getInstance().addIAManagerListener(this);
        updateData();
        updateCloudData();
    }

    /**
     * Looks up all views from the inflated layout and builds the two popups with the activity as
     * context. The light-alarm view is taken from its popup, so the activity can host it.
     */
    private void initView() {
        viewPager = mLayout.findViewById(R.id.media_view_pager);
        indicatorView = mLayout.findViewById(R.id.indicator_view);
        rlGridRecycle = mLayout.findViewById(R.id.rl_top_layout);
        flBottomContent = (FrameLayout) mLayout.findViewById(R.id.fragment_container);

        intercomLayout = mLayout.findViewById(R.id.fragment_monitor_intercom);
        ptzLayout = mLayout.findViewById(R.id.fragment_monitor_ptz);
        lightLayout = mLayout.findViewById(R.id.fragment_monitor_light);
        cloudLayout = mLayout.findViewById(R.id.fragment_monitor_cloud);
        lsiCloudPlayback = mLayout.findViewById(R.id.lsi_cloud_playback);
        lsiLocalPlayback = mLayout.findViewById(R.id.lsi_local_playback);
        lsiCloudMsg = mLayout.findViewById(R.id.lsi_cloud_msg);
        lsiLightAlarm = mLayout.findViewById(R.id.lsi_light_alarm);
        llBottomBg = mLayout.findViewById(R.id.ll_bottom_bg);
        llFunctionView = mLayout.findViewById(R.id.ll_function_view);
        llFunctionView2 = mLayout.findViewById(R.id.ll_function_view2);
        mLsiDetectTrack = mLayout.findViewById(R.id.lsi_detect_track);
        mLisNormalDetectTrack = mLayout.findViewById(R.id.lis_normal_detect_track);
        mLisOnKeyMask = mLayout.findViewById(R.id.lsi_one_key_mask);
        mLisBleAlarmButton = mLayout.findViewById(R.id.lis_blue_alarm_button);
        fragmentSportsFilChoicePopup = new FragmentMediaFileChoicePopup(getActivity());
        fragmentLightAlarmPopup = new FragmentLightAlarmPopup(getActivity());
        mLlLightAlarm = fragmentLightAlarmPopup.getLightAlarmView();
        mNormalTv = mLayout.findViewById(R.id.normal_tv);
        mPtzTv = mLayout.findViewById(R.id.ptz_tv);
        mPtzRootLayout = mLayout.findViewById(R.id.ll_ptz);
        mPtzCtrlLayout = mLayout.findViewById(R.id.ll_ctr);

        mNormalTvVertical = mLayout.findViewById(R.id.normal_tv_vertical);
        mPtzTvVertical = mLayout.findViewById(R.id.ptz_tv_vertical);
        mPtzCtrlLayoutVertical = mLayout.findViewById(R.id.ll_ctr_vertical);
        initIntercomLayout();

        initPtzLayout();
        initCloudLayout();
    }

    /**
     * Fills the three-column grid with the given item ids. The adapter and its spacing decoration
     * are created only once; later calls only swap the data, so the decoration is not added a
     * second time. The layout manager is replaced on every call.
     */
    private void resGridLayout(List<Integer> showList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rlGridRecycle.setLayoutManager(gridLayoutManager);
        if (adapter != null) {
            adapter.setData(showList);
        } else {
            adapter = new PtzCtrAdapter(getContext(), showList);
            adapter.setListener(new PtzCtrAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    setButtonCheckListener(position);
                }
            });
            rlGridRecycle.setAdapter(adapter);
            rlGridRecycle.addItemDecoration(new PtzCtrAdapter.SpaceItemDecoration(20, getContext()), 0);
        }
        Log.d("dzc=====>", "resGridLayout: " + rlGridRecycle.getItemDecorationCount());
    }

    private PtzCtrAdapter adapter;

    /**
     * Handles a grid item click. Each value opens a different sub-screen: 0 opens the tour
     * fragment in watch-point mode, 1 the preset fragment, 2 the preset fragment with tour tips, 3
     * the flip/mirror popup and 4 the tour fragment in tour mode. Items 0, 2 and 4 require playing
     * video.
     */
    private void setButtonCheckListener(int position) {
        switch (position) {
            case 0:
                if (iMonitorView.isVideoPlaying()) {
                    toggleTourFragment(false, true);
                } else {
                    ToastUtils.showShort(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"));
                }
                break;
            case 1:
                toPresetFragment(false);
                break;
            case 2:
                if (iMonitorView.isVideoPlaying()) {
                    toPresetFragment(true);
                } else {
                    ToastUtils.showShort(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"));
                }
                break;
            case 3:
                if (mPtzBottomPopWindow == null) {

                    // The popup's flip and mirror toggles call back into onFlipChanged and
                    // onMirrorChanged, which save the new values right away.
                    mPtzBottomPopWindow = new PtzBottomPopWindow(getContext());
                    mPtzBottomPopWindow.setOnFlipClick(this::onFlipChanged);
                    mPtzBottomPopWindow.setOnMirrorClick(this::onMirrorChanged);

                }
                // The popup is reset to off/off and opened only after the device reply arrives in
                // onGetResult. Clearing mUartPTZControlCmd and setting the show flag ensures the
                // popup displays fresh values, and errors are shown for this request.
                mPtzBottomPopWindow.updateView(false, false);
                if (mPtzControlCmdManager != null) {
                    showLoadingDialog();
                    mUartPTZControlCmd = null;
                    mIsNeedShowPtzPopWnd = true;
                    mPtzControlCmdManager.setIsNeedShowError(true);
                    mPtzControlCmdManager.getPtzCmdConfig(presenter.getCurSelDevId(), 0, false, true);
                }
                break;
            case 4:
                if (iMonitorView.isVideoPlaying()) {
                    toggleTourFragment(true, true);
                } else {
                    ToastUtils.showShort(getContext(), FunSDK.TS("TR_Need_Video_Play_Can_Operation"));
                }
        }
    }

    /**
     * Finds the PTZ pad and zoom buttons and labels the zoom rows with the zoom string plus "+" or
     * "-".
     */
    private void initPtzLayout() {
        ptzView = ptzLayout.findViewById(R.id.btn_ptz);
        btnZoomIn = ptzLayout.findViewById(R.id.btn_zoom_in);
        btnZoomOut = ptzLayout.findViewById(R.id.btn_zoom_out);
        TextView tv_zoom_in = ptzLayout.findViewById(R.id.tv_zoom_in);
        tv_zoom_in.setText(getString(R.string.device_ptz_zoom) + "+");
        TextView tv_zoom_out = ptzLayout.findViewById(R.id.tv_zoom_out);
        tv_zoom_out.setText(getString(R.string.device_ptz_zoom) + "-");
    }

    private void initCloudLayout() {
        if (cloudLayout == null) {
            return;
        }
        btnCloudVideo = cloudLayout.findViewById(R.id.monitor_cloud_video);
        btnCloudPic = cloudLayout.findViewById(R.id.monitor_cloud_pic);
    }

    /**
     * Finds the talk, file and snapshot controls and the talk tip views. If the device currently
     * tracked by LocalDataManager is known, its picture is handed to the talk animation.
     */
    private void initIntercomLayout() {
        btnIntercom = intercomLayout.findViewById(R.id.monitor_talk);
        btnFile = intercomLayout.findViewById(R.id.monitor_view);
        btnCapture = intercomLayout.findViewById(R.id.monitor_snapshot);
        tvTalkTips = intercomLayout.findViewById(R.id.tv_talk_tips);
        ivTalkTips = intercomLayout.findViewById(R.id.iv_talk_tips);
        talkButtonGif = intercomLayout.findViewById(R.id.talk_button_gif);
        if(intercomTouchListener != null) {
            btnIntercom.setOnTouchListener(intercomTouchListener);
        }
        GroupDeviceListResp groupDevice = LocalDataManager.getInstance().getDevInfo(LocalDataManager.getInstance().getCurrentDevId());
        if (null != groupDevice) {
            talkButtonGif.setIvDevBody(groupDevice.getDevicePic());
            talkButtonGif.requestLayout();
        }
    }

    public boolean isSupportIntercom() {
        return presenter != null && presenter.isSupportIntercom();
    }

    /**
     * View holder for a numeric keypad that enters a preset number from 1 to 255 and then either
     * moves the camera to that preset or stores it, through presetPresenter.
     */
    public class PresetViewHolder {
        View presetLayout;
        EditText etInput;
        BtnColorBK btnCancel;
        /**
         * Index i holds the button for digit i; initView also stores i as the tag, and the click
         * handler inserts it.
         */
        BtnColorBK btnNumbers[] = new BtnColorBK[10];
        BtnColorBK btnCtrlPreset;
        BtnColorBK btnAddPreset;
        ImageView ivBack;
        ImageView ivClear;
        Dialog showPresetDlg;

        /**
         * Binds the keypad views and their listeners to an already inflated preset layout; it must
         * be called once before any button is used.
         */
        void initView(View presetLayout) {
            this.presetLayout = presetLayout;
            BaseActivity.initItemLaguage((ViewGroup) this.presetLayout);
            btnNumbers[0] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_0);
            btnNumbers[1] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_1);
            btnNumbers[2] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_2);
            btnNumbers[3] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_3);
            btnNumbers[4] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_4);
            btnNumbers[5] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_5);
            btnNumbers[6] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_6);
            btnNumbers[7] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_7);
            btnNumbers[8] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_8);
            btnNumbers[9] = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_keypad_9);
            for (int i = 0; i < btnNumbers.length; i++) {
                btnNumbers[i].setOnClickListener(numberClickLs);
                btnNumbers[i].setTag(i);
            }
            btnAddPreset = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_add_preset);
            btnCtrlPreset = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_ctrl_preset);

            ivBack = (ImageView) this.presetLayout.findViewById(R.id.iv_back);
            ivClear = (ImageView) this.presetLayout.findViewById(R.id.iv_clear);
            btnCancel = (BtnColorBK) this.presetLayout.findViewById(R.id.btn_cancel);
            etInput = (EditText) this.presetLayout.findViewById(R.id.et_preset_input);

            // TYPE_NULL keeps the soft keyboard from editing the field, so text only changes
            // through the keypad buttons, back and clear.
            etInput.setInputType(InputType.TYPE_NULL);
            etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Clearing the field yields an empty string, which is ignored here rather than
                    // parsed.
                    if (s == null || StringUtils.isStringNULL(s.toString())) {
                        return;
                    }

                    String inputText = s.toString();
                    int inputNum = Integer.parseInt(inputText);
                    int cursorPos = etInput.getSelectionEnd();
                    // Preset numbers must be within 1..255
                    if (inputNum == 0 || inputNum > 255) {
                        // Removes the character just inserted at the cursor. Example: "25"
                        // followed by "6" gives 256, which is over 255, so the "6" is deleted and
                        // "25" remains; a leading "0" is deleted the same way.
                        etInput.getEditableText().delete(cursorPos - 1, cursorPos);
                        ToastUtils.showShort(getContext(), R.string.player_video_ptz_range_tip);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back deletes the character before the cursor, and does nothing at the start
                    // of the field or when it is empty.
                    int cursorPos = etInput.getSelectionEnd();
                    Editable editable = etInput.getEditableText();
                    if (editable.length() > 0 && cursorPos > 0) {
                        etInput.getEditableText().delete(cursorPos - 1, cursorPos);
                    }
                }
            });
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etInput.setText("");
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showPresetDlg != null) {
                        showPresetDlg.dismiss();
                    }
                }
            });
            btnCtrlPreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the typed number and asks the presenter to move to that preset; an
                    // empty field only shows the input prompt.
                    String number = etInput.getText().toString();
                    if (!StringUtils.isStringNULL(number)) {
                        presetPresenter.turnPreset(Integer.parseInt(number));
                    } else {
                        ToastUtils.showShort(getContext(), getContext().getString(R.string.player_video_ptz_input_tip));
                    }
                }
            });

            // Stores the typed number as a preset from a touch callback and returns false, so the
            // button's normal touch handling still runs.
            btnAddPreset.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    String number = etInput.getText().toString();
                    if (!StringUtils.isStringNULL(number)) {
                        presetPresenter.addPreset(Integer.parseInt(number));
                    } else {
                        ToastUtils.showShort(getContext(), getContext().getString(R.string.player_video_ptz_input_tip));
                    }
                    return false;
                }
            });
        }

        /**
         * Initialised when the holder is constructed, so it already exists when initView assigns
         * it to the digit buttons. Inserting at the cursor lets digits go in mid-number.
         */
        View.OnClickListener numberClickLs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cursorPos = etInput.getSelectionEnd();
                Editable editable = etInput.getEditableText();
                editable.insert(cursorPos, v.getTag() + "");
            }
        };

    }

    /**
     * Built by initPresetLayout only when the device supports tours.
     */
    private PresetViewHolder presetViewHolder;
    private PresetFragment presetFragment;
    private TourFragment tourFragment;
    private CalendarDlg calendarDlg;

    /**
     * Shows the preset fragment with slide-in animations inside fragment_container, or hides it if
     * it is already showing, so repeated calls toggle it. The same instance is reused. isPreset
     * chooses three numbered tour tips and the start-tour UI, while false gives two tips without
     * it.
     */
    private void toPresetFragment(boolean isPreset) {
        if (null == presetFragment) {
            presetFragment = PresetFragment.newInstance();
        }
        presetFragment.setSmartType(1);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        // The fragment manager is searched by class-name tag: the first call adds the fragment,
        // and later calls only show or hide it.
        if (fragmentManager.findFragmentByTag(PresetFragment.class.getName()) == null) {
            transaction.add(R.id.fragment_container, presetFragment, PresetFragment.class.getName()).commit();
        } else {
            if (presetFragment.isHidden()) {
                transaction.show(presetFragment).commit();
            } else {
                transaction.hide(presetFragment).commit();
            }
        }
        if (isPreset) {
            presetFragment.setTips("1." + getString(R.string.preset_operation_tour_tips1) + "\n" +
                    2 + "." + getString(R.string.preset_operation_tour_tips2) + "\n" +
                    3 + "." + getString(R.string.preset_operation_tour_tips3));
            presetFragment.showStartTourUI(true);
        } else {
            presetFragment.setTips("1." + getString(R.string.preset_operation_tips_text1) + "\n" +
                    2 + "." + getString(R.string.preset_operation_tour_tips2));
            presetFragment.showStartTourUI(false);
        }
    }

    /**
     * Hides the preset fragment only when it exists, is visible and the fragment is still attached
     * to an activity.
     */
    private void hidePresetFragment() {
        if (presetFragment != null && !presetFragment.isHidden() && getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
            transaction.hide(presetFragment).commit();
        }
    }

    /**
     * Hides the preset fragment and the tour fragment. The tour fragment's detect-track switch is
     * copied into the normal detect-track row, so the two stay in step after the tour screen
     * closes.
     */
    public void hideTourFragment() {
        hidePresetFragment();
        if (tourFragment != null && !tourFragment.isHidden()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
            transaction.hide(tourFragment).commit();
            mLisNormalDetectTrack.setSwitchState(tourFragment.getDetectTrackSwitch());
        }
    }

    private void setTourFragmentDetectTrackState(int isCheck) {
        if (tourFragment != null) {
            tourFragment.setDetectTrackSwitch(isCheck);
        }
    }

    /**
     * Creates the tour fragment once, wiring it to the activity and to this fragment, then sets
     * its mode and current device (channel 0) on each call. isTour true shows the tour part; false
     * shows the watch-point part instead. Like toPresetFragment, it adds, shows or hides the
     * fragment depending on its current state.
     */
    private void toggleTourFragment(boolean isTour, boolean isFromPtz) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);

        if (tourFragment == null) {
            tourFragment = TourFragment.newInstance();
            tourFragment.setMonitorView(iMonitorView);
            tourFragment.setMonitorBottomFragment(this);
            tourFragment.showCancelView();
        }
        tourFragment.setFromPtzShow(isFromPtz);

        if (isTour) {
            tourFragment.setTourShow(true);
            tourFragment.setWatchPointShow(false);
        } else {
            tourFragment.setTourShow(false);
            tourFragment.setWatchPointShow(true);
        }

        tourFragment.setDevId(presenter.getCurSelDevId(), 0);
        if (fragmentManager.findFragmentByTag(TourFragment.class.getName()) == null) {
            transaction.add(R.id.fragment_container, tourFragment, TourFragment.class.getName()).commit();
        } else {
            if (tourFragment.isHidden()) {
                transaction.show(tourFragment).commit();
            } else {
                transaction.hide(tourFragment).commit();
            }
        }
    }

    /**
     * Refreshes every control's visibility and state for the selected device. It also starts the
     * background loads: system info if not cached, the PTZ config without error toasts, the mask
     * or sleep state, and detect-track data. Any exception is caught and only printed, so a later
     * step is skipped if an earlier one throws. updateCloudData calls it again once cloud support
     * is known.
     */
    private void updateData() {
        try {
            if (activityIsDestroy()) {
                return;
            }
            showPtzViewPosition = 0;

            if (isSupportCloud) {
                lsiCloudPlayback.setVisibility(View.VISIBLE);
            } else {
                lsiCloudPlayback.setVisibility(View.GONE);
            }
            if (DataCenter.getInstance().hasPermissionLocalStorage(presenter.getCurSelDevId())) {
                lsiLocalPlayback.setVisibility(View.VISIBLE);
            } else {
                lsiLocalPlayback.setVisibility(View.GONE);
            }
            if (presenter.isSupportPtz()) {
                // Request the system info from the device if it is not cached yet
                if (DevSystemInfoManager.getInstance().getSystemInfo(presenter.getCurSelDevId(), 0, null) == null) {
                    DevSystemInfoManager.getInstance().getSystemInfo(presenter.getCurSelDevId(), 0, MonitorBottomFragment::onSystemInfo);
                }
                // Loads the flip/mirror config quietly so getPTZUp and getPTZLeft can apply it to
                // pad directions; the popup flag is not set, so onGetResult only caches the
                // result.
                mPtzControlCmdManager.setIsNeedShowError(false);
                mPtzControlCmdManager.getPtzCmdConfig(presenter.getCurSelDevId(), 0, false, false);
                checkPTZAbility();
                iMonitorView.updateSupportPtz(true);
            } else {
                iMonitorView.updateSupportPtz(false);
            }
            if (presenter.isSupportLight()) {
                lsiLightAlarm.setVisibility(View.VISIBLE);
            } else {
                lsiLightAlarm.setVisibility(View.GONE);
            }

            // Mask and timing sleep share one row and one fetch; mask video wins when both are
            // supported, and the row is hidden when neither is.
            if (presenter.isSupportOneKeyMaskVideo()) {
                setOneKeyMaskViewTitle(R.string.settings_one_key_mask_video);
                setOneKeyMaskViewTip(R.string.settings_open_shelter_tips);
                setOneKeyMaskLeftImg(R.drawable.monitor_one_key_mask);
                presenter.getOnKeyMaskAndSleep();
            } else if (presenter.isSupportTimingSleep()) {
                setOneKeyMaskViewTitle(R.string.settings_open_timing_sleep);
                setOneKeyMaskViewTip(R.string.settings_open_shelter_tips);
                setOneKeyMaskLeftImg(R.drawable.ic_set_dev_sleep);
                presenter.getOnKeyMaskAndSleep();
            } else {
                setOneKeyMaskView(View.GONE);
            }
            changeIntercomState();

            if (presenter.isSupportDetectTrackWatchPoint()) {
                presenter.getDetectTrack();
                presenter.getDetectHuman();
            } else {
                mLisNormalDetectTrack.setVisibility(View.GONE);
            }

            // The drag manager gets the grid size only after the grid has been laid out; a 0 width
            // or height means it has not been measured yet.
            if(rlGridRecycle.getWidth() != 0 && rlGridRecycle.getHeight() != 0)
                layoutMoveOutManager.setViewWidthHeight(rlGridRecycle.getWidth(), rlGridRecycle.getHeight());

            if (presenter.isSupportPIPDetectTrack()) {
                mLsiDetectTrack.setVisibility(View.VISIBLE);
                mLsiDetectTrack.setSwitchState(SPUtil.getInstance(mActivity)
                        .getSettingParam("is_single_pip_follow" + presenter.getCurSelDevId(), false) ? 1 : 0);
            } else {
                mLsiDetectTrack.setVisibility(View.GONE);
            }
            initPresetLayout();
            boolean supportBallTelescopic = presenter.isSupportBallTelescopic();
            // Both zoom rows are shown only for devices with ball telescopic support.
            ptzLayout.findViewById(R.id.ll_zoom_out).setVisibility(supportBallTelescopic ? View.VISIBLE : View.GONE);
            ptzLayout.findViewById(R.id.ll_zoom_in).setVisibility(supportBallTelescopic ? View.VISIBLE : View.GONE);


            setPTZLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list of grid item ids from the device abilities. Example: watch point and tour
     * supported without presets gives [0, 1, 2]; presets only gives [1]. Whenever tours are
     * supported, both 1 and 2 end up in the list.
     */
    private void setGridLayoutData() {
        if (null != presenter) {
            List<Integer> showList = new ArrayList<>();
            if (presenter.isSupportDetectTrackWatchPoint()) {
                showList.add(0);
            }
            if (presenter.isSupportPreset()) {
                showList.add(1);
            }
            if (presenter.isSupportTour()) {
                if (presenter.isSupportPreset()) {
                    showList.add(2);
                } else {
                    showList.add(1);
                    showList.add(2);
                }
            }
            resGridLayout(showList);
        }
    }

    /**
     * Builds a fresh preset keypad holder on each call when tours are supported, then rebuilds the
     * grid. It returns early if the activity is destroyed.
     */
    private void initPresetLayout() {
        if (activityIsDestroy()) return;
        if (presenter != null && presenter.isSupportTour() && getContext() != null) {
            presetViewHolder = new PresetViewHolder();
            View presetLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_preset_layout, null);
            presetViewHolder.initView(presetLayout);
        }

        setGridLayoutData();
    }

    static void onSystemInfo(int seq, SystemInfoBean bean) {
    }

    /**
     * Switches the PTZ control to horizontal-only or vertical-only mode if the device supports just one axis.
     */
    private void checkPTZAbility() {
        // Both single-axis flags are cleared first, so a device without either ability gets the
        // full pad back after another device used one of the modes. Horizontal is checked first
        // and returns, so it wins if a device reports both.
        ptzView.setOnlySupportHorizontal(false);
        ptzView.setOnlySupportVertical(false);
        if (FunSDK.GetDevAbility(presenter.getCurSelDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl") == 1) {
            ptzView.setOnlySupportHorizontal(true);
            ptzView.setNormalBgSrcId(R.drawable.ic_ptz_ctrl_horizontal_nor);
            ptzView.setSelectedLeftBgSrcId(R.drawable.ic_ptz_ctrl_horizontal_left);
            ptzView.setSelectedRightBgSrcId(R.drawable.ic_ptz_ctrl_horizontal_right);
            ptzView.setSelectedUpBgSrcId(R.drawable.ic_ptz_ctrl_horizontal_left);
            ptzView.setSelectedDownBgSrcId(R.drawable.ic_ptz_ctrl_horizontal_right);
            ptzView.setImageResource(R.drawable.ic_ptz_ctrl_horizontal_nor);
            return;
        }
        if (FunSDK.GetDevAbility(presenter.getCurSelDevId(), "OtherFunction/SupportPTZDirectionVerticalControl") == 1) {
            ptzView.setOnlySupportVertical(true);
            ptzView.setNormalBgSrcId(R.drawable.ic_ptz_ctrl_vertical_nor);
            ptzView.setSelectedLeftBgSrcId(R.drawable.ic_ptz_ctrl_vertical_up);
            ptzView.setSelectedRightBgSrcId(R.drawable.ic_ptz_ctrl_vertical_down);
            ptzView.setSelectedUpBgSrcId(R.drawable.ic_ptz_ctrl_vertical_up);
            ptzView.setSelectedDownBgSrcId(R.drawable.ic_ptz_ctrl_vertical_down);
            ptzView.setImageResource(R.drawable.ic_ptz_ctrl_vertical_nor);
            return;
        }
    }

    /**
     * Handles a press or release on the pad. For VR-follow devices it stops the IA manager, turns
     * the tour fragment's smart tracking off and sends a VR PTZ command. Otherwise it shows the
     * on-screen arrow and may reverse the axis before calling presenter.ptzCtrl.
     */
    @Override
    public void onPtzDirection(int direction, boolean isStop) {
        if (presenter.isSupportVRFollow()) {
            IAManager.getInstance().unInit();
            if (tourFragment != null) {
                tourFragment.setSmartDetectTrackSwitch(0);
            }
            iMonitorView.on180VRPTZCtrl(direction, isStop);
        } else {
            int newDirection = direction;
            // Example: direction 1 shows arrow 0 and is sent as 0 when getPTZUp is true, else as
            // 1; direction 2 is sent as 3 when getPTZLeft is true.
            if (direction == 1) {
                iMonitorView.showDirectionArrow(0, isStop);
                newDirection = getPTZUp(presenter.getCurSelDevId()) ? 0 : 1;
            } else if (direction == 0) {
                iMonitorView.showDirectionArrow(2, isStop);
                newDirection = getPTZUp(presenter.getCurSelDevId()) ? 1 : 0;
            } else if (direction == 2) {
                iMonitorView.showDirectionArrow(3, isStop);
                newDirection = getPTZLeft(presenter.getCurSelDevId()) ? 3 : 2;
            } else if ((direction == 3)) {
                iMonitorView.showDirectionArrow(1, isStop);
                newDirection = getPTZLeft(presenter.getCurSelDevId()) ? 2 : 3;
            }
            presenter.ptzCtrl(newDirection, isStop);
        }
    }

    /**
     * Combines the device's flip flag for channel 0 with the per-device "ptz_is_control_up"
     * setting. The result is true when exactly one of them is on, so turning both on cancels out.
     */
    private boolean getPTZUp(String devId) {
        boolean isFlipOperation = mPtzControlCmdManager.isFlipOperation(devId, 0);
        boolean flip = SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_up" + devId, false);
        // Invert only when exactly one of device flip and user setting is enabled
        if (isFlipOperation && flip) {
            return false;
        } else if (!isFlipOperation && !flip) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule as getPTZUp for the horizontal axis, using the mirror flag and the
     * "ptz_is_control_left" setting.
     */
    private boolean getPTZLeft(String devId) {
        boolean isMirrorOperation = mPtzControlCmdManager.isMirrorOperation(devId, 0, false);
        boolean isLeft = SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_left" + devId, false);
        // Invert only when exactly one of device mirror and user setting is enabled
        if (isMirrorOperation && isLeft) {
            return false;
        } else if (!isMirrorOperation && !isLeft) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Switches the panel to another device. The presenter is updated even before the fragment is
     * attached. Once attached, the PTZ panel and tour/preset screens are closed so they don't act
     * on the old device, and then both refreshes run.
     */
    @Override
    public void setCurSelDevId(String devId) {
        if (presenter != null)
            presenter.setCurSelDevId(devId);
        if (isAdded()) {
            if (ptzLayout.getVisibility() == View.VISIBLE) {
                setPtzLayoutVisible(false);
            }
            hideTourFragment();
            updateData();
            updateCloudData();
        }
    }

    /**
     * Asks the system ability service for the device's cloud features asynchronously. A null
     * result hides cloud in the file popup. Otherwise cloud playback is enabled only if the device
     * supports the "xmc.css.vid.support" feature and the user may view cloud video. It also needs
     * cloud web permission or a cloud state of 1. Example: support true, video permission true, no
     * web permission, state 1: still supported, so updateData reruns to show the row.
     */
    private void updateCloudData() {
        if (getContext() == null) return;
        if (presenter == null) return;
        SysAbilityManager.getInstance().isSupports(getContext(), presenter.getCurSelDevId(),
                false, new OnSysAbilityResultListener<Map<String, Object>>() {
                    @Override
                    public void onSupportResult(Map<String, Object> resultEntity, boolean isSupport) {

                        cloudState = 0;
                        if (resultEntity == null) {
                            fragmentSportsFilChoicePopup.setPopupCloudVisiable(false);
                        } else {
                            boolean isSupportWebCloud = DataCenter.getInstance().hasPermissionViewCloudWeb(presenter.getCurSelDevId());
                            boolean isSupportVideoCloud = DataCenter.getInstance().hasPermissionViewCloudVideo(presenter.getCurSelDevId());
                            boolean aiPlay = false;
                            if (resultEntity.containsKey("xmc.css.vid.support")) {
                                aiPlay = (Boolean) resultEntity.get("xmc.css.vid.support");
                            }
                            cloudState = SysAbilityManager.getInstance().getDevCloudStorageState(resultEntity);
                            isSupportCloud = aiPlay && isSupportVideoCloud;
                            if (!isSupportWebCloud && cloudState != 1) {
                                isSupportCloud = false;
                            }
                            lsiCloudPlayback.setCloudState(cloudState);
                            if (isSupportCloud) {
                                // updateData never calls back into updateCloudData, so this
                                // refresh does not loop.
                                updateData();
                            } else {
                                lsiCloudPlayback.setVisibility(View.GONE);
                            }
                        }

                    }
                }, "xmc.service");
    }

    /**
     * isTop selects the vertical tab strip and hides the horizontal one (false does the opposite).
     * It also hides the background and reapplies the function panel height.
     */
    public void changePTZView(boolean isTop) {
        if (activityIsDestroy()) {
            return;
        }
        mPtzCtrlLayout.setVisibility(isTop ? View.GONE : View.VISIBLE);
        mPtzCtrlLayoutVertical.setVisibility(isTop ? View.VISIBLE : View.GONE);
        llBottomBg.setVisibility(View.GONE);
        setPTZLayout();
    }

    /**
     * Showing hides every bottom panel and opens the light popup through the activity; hiding
     * dismisses the popup. Both paths end with updateFunctionState, so the activity can refresh
     * its buttons.
     */
    public void setLightLayoutVisible(boolean isVisible) {
        if (null == llFunctionView) return;
        if (isVisible) {
            llFunctionView.setVisibility(View.GONE);
            intercomLayout.setVisibility(View.GONE);
            ptzLayout.setVisibility(View.GONE);
            cloudLayout.setVisibility(View.GONE);

            iMonitorView.onShowLightSetView(mLlLightAlarm, true);
            fragmentLightAlarmPopup.onShowPopup();
        } else {
            llFunctionView.setVisibility(View.GONE);
            iMonitorView.onShowLightSetView(mLlLightAlarm, false);
            fragmentLightAlarmPopup.onDismiss();
        }
        iMonitorView.updateFunctionState();
    }

    public boolean isLightLayoutVisible() {
        return fragmentLightAlarmPopup != null && fragmentLightAlarmPopup.isShowing();
    }

    public boolean isPtzLayoutVisible() {
        return ptzLayout != null && ptzLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isIntercomLayoutVisible() {
        return intercomLayout != null && intercomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the function panel out, removes the light-set view and updates the activity's
     * buttons; it does nothing when there is no hosting monitor view.
     */
    public void hideFunctionView() {
        if (iMonitorView == null) return;
        hideAnimation();
        iMonitorView.onShowLightSetView(mLlLightAlarm, false);
        iMonitorView.updateFunctionState();
    }

    /**
     * Emptying the light container whenever the fragment is hidden means getLightLayout callers
     * always refill it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            lightLayout.removeAllViews();
    }

    private boolean isShowButtonCheck(int type) {
        boolean isShow = false;
        switch (type) {
            case 0:
                isShow = presenter.isSupportDetectTrackWatchPoint();
                break;
            case 1:
            case 2:
                isShow = presenter.isSupportTour();
                break;
            case 3:
                isShow = true;
                break;

            case 4:
                isShow = presenter.isSupportVRFollow();
                break;
        }
        return isShow;
    }

    @Override
    public boolean isLightSetEnable() {
        return presenter.isSupportLight();
    }

    /**
     * Acts only when the light support flag actually changes, then refreshes so the light row
     * appears or disappears.
     */
    @Override
    public void setLightSetEnable(boolean isShow) {
        if (presenter != null && isShow != presenter.isSupportLight()) {
            presenter.setSupportLight(isShow);
            if (lightLayout != null) {
                updateData();
            }
        }
    }

    /**
     * Returns the light container emptied first, so the caller can add its own view without
     * leftovers.
     */
    @Override
    public ViewGroup getLightLayout() {
        if (lightLayout != null && lightLayout.getChildCount() > 0) {
            lightLayout.removeAllViews();
        }
        return lightLayout;
    }

    public void setLightTitle(String title) {
        lightLayout.setTag(title);
        lightLayoutTitle = title;
    }

    /**
     * Finds the page whose title tag equals lightLayoutTitle and selects it; nothing happens
     * without a pager adapter or a match.
     */
    @Override
    public void turnToLightPager() {
        if (pagerAdapter == null) return;
        Object tag;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tag = pagerAdapter.getPageTitle(i);
            if (StringUtils.contrast(tag.toString(), lightLayoutTitle)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void updatePtzSupport() {
        if (ptzLayout != null) {
            updateData();
        }
    }

    /**
     * Central click router for the panel rows, the tab strips and the popup buttons wired in
     * initListener. Entries that leave the screen also dismiss the file-choice popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bottom_bg) {
            hideFunctionView();
        } else if (id == R.id.lsi_light_alarm) {
            setLightLayoutVisible(true);
        } else if (id == R.id.lsi_local_playback) {
            // Local playback receives the device id, device type and current cloud state, and is
            // told not to sleep the device when it closes.
            Intent local = new Intent(getContext(), PlayBackActivity.class);
            local.putExtra("devId", presenter.getCurSelDevId());
            local.putExtra("devType", presenter.getCurSelDevType());
            local.putExtra("cloudState", cloudState);
            local.putExtra("is_activity_destroy_sleep_dev", false);
            startActivity(local);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.lsi_cloud_playback) {
            // Cloud playback first checks cloud support through the calendar presenter; its result
            // comes back in onShowCloudCalendar, turnToCloudPic or onTurnToCloudWeb.
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, -1);
            fragmentSportsFilChoicePopup.onDissmiss();

        } else if (id == R.id.popup_record) {
            Intent local = new Intent(getContext(), PlayBackActivity.class);
            local.putExtra("devId", presenter.getCurSelDevId());
            local.putExtra("devType", presenter.getCurSelDevType());
            local.putExtra("cloudState", cloudState);
            local.putExtra("is_activity_destroy_sleep_dev", false);
            startActivity(local);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_cloud) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, -1);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_album) {
            // The album opens only after the activity confirms storage access through checkSDCard.
            if (!iMonitorView.checkSDCard()) {
                return;
            }
            startActivity(new Intent(getContext(), DeviceMediaActivity.class));
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_cancel) {
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.btn_add_preset) {
            toPresetFragment(false);
        } else if (id == R.id.popup_light_alarm_cancel
        ) {
            fragmentLightAlarmPopup.onDismiss();

        } else if (id == R.id.lsi_one_key_mask) {
            // The switch flips only when the presenter accepts the save request, and the loading
            // dialog is shown while it runs.
            if (mLisOnKeyMask.getSwitchState() == 0) {
                if (presenter.saveOnKeyMaskOrSleepConfig(true)) {
                    mLisOnKeyMask.setSwitchState(1);
                    showLoading();
                }
            } else {
                if (presenter.saveOnKeyMaskOrSleepConfig(false)) {
                    mLisOnKeyMask.setSwitchState(0);
                    showLoading();
                }
            }

        } else if (id == R.id.lis_blue_alarm_button) {
            startActivity(new Intent(getContext(), AddBlueAlarmButtonActivity.class));
        } else if (id == R.id.normal_tv || id == R.id.normal_tv_vertical) {
            afterNormalClick();
        } else if (id == R.id.ptz_tv || id == R.id.ptz_tv_vertical) {
            afterPtzClick();
        } else if (id == R.id.lsi_cloud_msg) {

            GroupDeviceListResp groupDevice = null;
            if (presenter != null) {
                // Opens the device message screen through ARouter only when local data knows the
                // device, passing its group id and the device object.
                groupDevice = LocalDataManager.getInstance().getDevInfo(presenter.getCurSelDevId());
            }
            if (groupDevice != null) {
                ARouter.getInstance().build("/dev/message/index")
                        .withString("groupId", groupDevice.userGroupId)
                        .withBoolean("singleDev", true)
                        .withSerializable("device", groupDevice).navigation();
            }
        }
    }

    /**
     * Shows the grid and hides the PTZ pad, marking the normal tab as selected in both the
     * horizontal and vertical tab strips. Because both strips are updated, the selection survives
     * an orientation switch.
     */
    private void afterNormalClick() {
        if (activityIsDestroy()) {
            return;
        }

        rlGridRecycle.setVisibility(View.VISIBLE);
        mPtzRootLayout.setVisibility(View.GONE);

        mLayout.findViewById(R.id.iv_ptz).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_normal).setVisibility(View.VISIBLE);
        ((TextView) mLayout.findViewById(R.id.normal_tv)).setTextColor(getResources().getColor(R.color.deep_theme_color));
        ((TextView) mLayout.findViewById(R.id.ptz_tv)).setTextColor(Color.GRAY);

        mLayout.findViewById(R.id.iv_ptz_vertical).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_normal_vertical).setVisibility(View.VISIBLE);
        ((TextView) mLayout.findViewById(R.id.normal_tv_vertical)).setTextColor(getResources().getColor(R.color.deep_theme_color));
        ((TextView) mLayout.findViewById(R.id.ptz_tv_vertical)).setTextColor(Color.GRAY);

        Log.d(TAG, "setPtzLayoutVisible: rl height " + rlGridRecycle.getHeight());

    }

    /**
     * Mirror of afterNormalClick: shows the PTZ pad, hides the grid and marks the PTZ tab in both
     * strips.
     */
    private void afterPtzClick() {
        rlGridRecycle.setVisibility(View.GONE);
        mPtzRootLayout.setVisibility(View.VISIBLE);

        mLayout.findViewById(R.id.iv_normal).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_ptz).setVisibility(View.VISIBLE);
        ((TextView) mLayout.findViewById(R.id.ptz_tv)).setTextColor(getResources().getColor(R.color.deep_theme_color));
        ((TextView) mLayout.findViewById(R.id.normal_tv)).setTextColor(Color.GRAY);


        mLayout.findViewById(R.id.iv_normal_vertical).setVisibility(View.INVISIBLE);
        mLayout.findViewById(R.id.iv_ptz_vertical).setVisibility(View.VISIBLE);
        ((TextView) mLayout.findViewById(R.id.ptz_tv_vertical)).setTextColor(getResources().getColor(R.color.deep_theme_color));
        ((TextView) mLayout.findViewById(R.id.normal_tv_vertical)).setTextColor(Color.GRAY);

        int height = mLayout.findViewById(R.id.rl_parent).getHeight();
        Log.d(TAG, "setPtzLayoutVisible: root height " + height);
    }

    /**
     * Closes tour/preset screens first, then slides the function panel in with only the intercom
     * panel shown; false slides it out.
     */
    public void setIntercomVisible(boolean isShow) {
        if (this.llFunctionView == null) return;
        hideTourFragment();
        if (isShow) {
            if (llFunctionView == null) {
                return;
            }
            this.llFunctionView.setVisibility(View.VISIBLE);
            intercomLayout.setVisibility(View.VISIBLE);
            ptzLayout.setVisibility(View.GONE);
            cloudLayout.setVisibility(View.GONE);
            startShowAnimation(llFunctionView);
        } else {
            hideAnimation();
        }
    }

    /**
     * Shows only the cloud panel in the function view, or slides the view out.
     */
    public void setCloudLayoutVisible(boolean isShow) {
        if (isShow) {
            llFunctionView.setVisibility(View.VISIBLE);
            intercomLayout.setVisibility(View.GONE);
            ptzLayout.setVisibility(View.GONE);
            cloudLayout.setVisibility(View.VISIBLE);
            startShowAnimation(llFunctionView);
        } else {
            hideAnimation();
        }
    }

    @Override
    public boolean isActive() {
        return isAdded() && !isFragmentDestroy();
    }

    @Override
    public boolean isSingleWnd() {
        return iMonitorView != null && iMonitorView.isSingleWnd();
    }

    /**
     * Shows only the PTZ panel with the PTZ tab selected, or slides the view out. Tour and preset
     * screens are closed in both cases.
     */
    public void setPtzLayoutVisible(boolean isShow) {
        if (null == llFunctionView) return;
        hideTourFragment();
        if (isShow) {
            llFunctionView.setVisibility(View.VISIBLE);
            intercomLayout.setVisibility(View.GONE);
            ptzLayout.setVisibility(View.VISIBLE);
            cloudLayout.setVisibility(View.GONE);
            afterPtzClick();
            startShowAnimation(llFunctionView);
        } else {
            hideAnimation();
        }

        ViewGroup.LayoutParams layoutParams = mLayout.findViewById(R.id.rl_parent).getLayoutParams();
        Log.d(TAG, "setPtzLayoutVisible: root height " + layoutParams.height);
    }

    /**
     * Slides the view in from one full panel height above over 500 ms. moveY is reset so a later
     * hide starts from the resting position.
     */
    public void startShowAnimation(View view) {
        moveY = 0;
        TranslateAnimation animation = new TranslateAnimation(0, 0, -mLayout.getHeight(), 0);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Slides the function panel up and out from the current drag offset. Once the animation ends,
     * all panels are set to GONE and the activity refreshes its buttons.
     */
    public void hideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0 , moveY, -(mLayout.getHeight()));
        // Scale the duration by the remaining distance to slide out
        animation.setDuration((long) (500f * Math.abs(mLayout.getHeight() + moveY) / (mLayout.getHeight())));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llFunctionView.setVisibility(View.GONE);
                intercomLayout.setVisibility(View.GONE);
                ptzLayout.setVisibility(View.GONE);
                cloudLayout.setVisibility(View.GONE);
                iMonitorView.updateFunctionState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llFunctionView.startAnimation(animation);
    }

    /**
     * A null listener keeps the previously stored one; the stored listener is reattached whenever
     * the button exists.
     */
    @Override
    public void setIntercomTouchListener(View.OnTouchListener listener) {
        if(listener != null) {
            this.intercomTouchListener = listener;
        }
        if(btnIntercom != null) {
            btnIntercom.setOnTouchListener(this.intercomTouchListener);
        }
    }

    @Override
    public void setIntercomUpEnable(boolean isAnim) {
        if (btnIntercom != null) {
            btnIntercom.setUpGestureEnable(isAnim);
        }
    }

    @Override
    public void setIntercomActionDown() {
        if (btnIntercom != null) {
            btnIntercom.actionDown();
        }
    }

    public void setIntercomActionCancel() {
        if (btnIntercom != null) {
            btnIntercom.actionCancel();
        }
    }

    /**
     * Picks the talk label from the per-device talk mode (duplex or push-to-talk) and hides the
     * button with INVISIBLE, keeping its space, when intercom is unsupported.
     */
    public void changeIntercomState() {
        if (null == btnIntercom) return;
        if (IdrDefine.getTalkMode(getContext(), presenter.getCurSelDevId())) {
            btnIntercom.setTabText(R.string.device_start_duplex_intercom);
        } else {
            btnIntercom.setTabText(R.string.device_monitor_intercom);
        }
        btnIntercom.setVisibility(presenter.isSupportIntercom() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty text restores the default label from changeIntercomState; any other text replaces
     * the label.
     */
    public void changeIntercomText(String text) {
        if (null == btnIntercom) return;
        if (StringUtils.isStringNULL(text)) {
            changeIntercomState();
        } else {
            btnIntercom.setTabText(text);
        }
    }

    /**
     * Returns early when the support flag is unchanged; otherwise it stores the flag and shows the
     * button or removes it with GONE.
     */
    @Override
    public void setIntercomEnable(boolean isEnable) {
        if (isEnable == presenter.isSupportIntercom()) {
            return;
        }
        presenter.setSupportIntercom(isEnable);
        if (btnIntercom != null) {
            btnIntercom.setVisibility(((isEnable && presenter.isSupportIntercom()) ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public void setNormalDetectTrackState(int visible) {
        mLisNormalDetectTrack.setVisibility(visible);
    }

    public void setmLisNormalDetectTrackSwitchState(int state) {
        mLisNormalDetectTrack.setSwitchState(state);
    }

    @Override
    public void setOneKeyMaskView(int visible) {
        mLisOnKeyMask.setVisibility(visible);
    }

    /**
     * Any reported mask or sleep state makes the row visible before its switch is set.
     */
    @Override
    public void onUpdateOnKeyMaskView(boolean isOn) {
        setOneKeyMaskView(View.VISIBLE);
        mLisOnKeyMask.setSwitchState(isOn ? 1 : 0);
    }

    @Override
    public void onUpdateDetectTrack(DetectTrackBean bean) {
        // The switch is on only when the device reports enable == 1; errors from the bean are
        // caught and printed.
        if (bean != null) {
            try {
                mLisNormalDetectTrack.setSwitchState(bean.getEnable() == 1 ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOneKeyMaskViewTitle(int resId) {
        mLisOnKeyMask.setTitle(resId);
    }

    @Override
    public void setOneKeyMaskViewTitle(String title) {
        mLisOnKeyMask.setTitle(title);
    }

    @Override
    public void setOneKeyMaskViewTip(int resId) {
        mLisOnKeyMask.setTip(resId);
    }

    @Override
    public void setOneKeyMaskViewTip(String tip) {
        mLisOnKeyMask.setTip(tip);
    }

    @Override
    public void setOneKeyMaskLeftImg(int resId) {
        mLisOnKeyMask.setLeftImageResource(resId);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isIntercomChecked() {
        if (null != btnIntercom) {
            return btnIntercom.getButtonValue() == 1 ? true : false;
        }
        return false;
    }

    @Override
    public void clearIntercomState() {
        if (null != btnIntercom) {
            btnIntercom.clearState();
        }
    }

    /**
     * Volume updates may arrive off the main thread, so the icon change is posted to the UI
     * thread. Levels up to 30 show no voice, up to 40 low, up to 50 middle, and above 50 high; for
     * example 45 gives the middle icon.
     */
    @Override
    public void onChangeVolumeGif(double maxSpeakVolume) {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pick the volume icon by decibel level
                if (maxSpeakVolume <= 30) {
                    ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice_portrait);
                } else if (maxSpeakVolume <= 40) {
                    ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice_portrait);
                } else if (maxSpeakVolume <= 50) {
                    ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice_portrait);
                } else {
                    ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice_portrait);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "\u5f53\u524d\u5206\u8d1d\u4e3a\uff1a" + maxSpeakVolume);
    }

    /**
     * Handles the checkable buttons. Snapshot asks the activity to capture. File opens the choice
     * popup only with local storage permission and a device id. Cloud video and cloud picture
     * check cloud support with type 1 or 2. The method returns false in every branch.
     */
    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isCheck) {
        int id = buttonCheck.getId();
        if (id == R.id.monitor_snapshot) {
            iMonitorView.captureVideo();
        } else if (id == R.id.monitor_view) {
            if (!DataCenter.getInstance().hasPermissionLocalStorage(presenter.getCurSelDevId())) {
                Toast.makeText(getContext(), FunSDK.TS("TR_No_Local_Storage_Permission_tip"), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (StringUtils.isStringNULL(presenter.getCurSelDevId())) {
                return false;
            }
            fragmentSportsFilChoicePopup.setIsPopupCloud(true);
            fragmentSportsFilChoicePopup.onShowPopup();

        } else if (id == R.id.monitor_cloud_video || id == R.id.popup_cloud_video) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 1, -1);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.monitor_cloud_pic || id == R.id.popup_cloud_pic) {
            cloudCalendarPresenter.checkSupportCloud(getContext(), presenter.getCurSelDevId(), 2, -1);
            fragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.btn_zoom_in) {
            iMonitorView.onPanoramaPTZEnd();
        } else if (id == R.id.btn_zoom_out) {

        }
        return false;
    }

    /**
     * Open popups are dismissed on rotation or other configuration changes, since they were laid
     * out for the old configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPtzBottomPopWindow != null && mPtzBottomPopWindow.isShowing()) {
            mPtzBottomPopWindow.dismiss();
        }
        if (fragmentLightAlarmPopup != null && fragmentLightAlarmPopup.isShowing()) {
            fragmentLightAlarmPopup.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("show", "onResume: " + mPtzRootLayout.getVisibility());
    }

    /**
     * Clears any talk press state before the fragment stops.
     */
    @Override
    public void onStop() {
        btnIntercom.clearState();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the IA listener registered in initData so the singleton no longer calls this
        // fragment.
        super.onDestroy();
        IAManager.getInstance().removeIAManagerListener(this);
    }

    /**
     * Opens cloud playback on today's date. Calendar.MONTH is zero-based, so January is sent as 0.
     */
    @Override
    public void onShowCloudCalendar(String devId, int dateType, boolean isSupportCloud) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(getContext(), CloudPlayBackActivity.class);
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(Calendar.MONTH));
        intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("devId", devId);
        startActivity(intent);
    }

    /**
     * A null time means no alarm was found and a toast is shown. Otherwise isNotification picks
     * the message list or the alarm picture screen, each given the time and device id.
     */
    @Override
    public void turnToCloudPic(String time, boolean isNotification) {
        hideLoading();
        if (time != null) {
            if (isNotification) {
                Intent intent = new Intent(getContext(), MessageNotificationActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("devId", presenter.getCurSelDevId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), AlarmPicShowActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("devId", presenter.getCurSelDevId());
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort(getContext(), FunSDK.TS("EE_NOT_FOUND_ALARM_INFO"));
        }
    }

    /**
     * Picks the newer or older cloud web activity according to XUtils.isHigherVersion.
     */
    @Override
    public void onTurnToCloudWeb(String cloudTime, boolean isNotification) {

        Intent intent;
        if (XUtils.isHigherVersion()) {
            intent = new Intent(getActivity(), CloudWebActivity.class);
        } else {
            intent = new Intent(getActivity(), OldCloudWebActivity.class);
        }
        startActivity(intent);

    }


    /**
     * Caps the talk, capture and file buttons to the intercom panel height so none is taller than
     * its panel. It skips the check while the panel has not been measured (height 0).
     */
    @Override
    public void onEndMove(boolean isStop) {
        if (intercomLayout.getHeight() == 0) return;

        if (btnIntercom.getHeight() >= intercomLayout.getHeight()) {
            btnIntercom.setMaxHeight(intercomLayout.getHeight());
        }
        if (btnCapture.getHeight() >= intercomLayout.getHeight()) {
            btnCapture.setMaxHeight(intercomLayout.getHeight());
        }
        if (btnFile.getHeight() >= intercomLayout.getHeight()) {
            btnFile.setMaxHeight(intercomLayout.getHeight());
        }
    }

    /**
     * An empty text hides the tip text, the animation and the icon. Otherwise portrait shows the
     * animated body and landscape shows the static icon, reset to the no-voice level.
     */
    @Override
    public void changeTalkStateText(String text, boolean isPortrait) {
        if (tvTalkTips != null) {
            tvTalkTips.setVisibility(StringUtils.isStringNULL(text) ? View.INVISIBLE : View.VISIBLE);
            tvTalkTips.setText(text);
        }
        if (StringUtils.isStringNULL(text)) {
            talkButtonGif.setVisibility(View.INVISIBLE);
            ivTalkTips.setVisibility(View.INVISIBLE);
        } else {
            talkButtonGif.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            ivTalkTips.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            ivTalkTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_talk_no_voice));
        }
    }

    /**
     * Stores the new flip value and sends it together with the popup's current mirror value, since
     * the save command carries both.
     */
    public void onFlipChanged(boolean isFlipOpen) {
        if (mUartPTZControlCmd == null) {
            mUartPTZControlCmd = new UartPTZControlCmd();
        }
        mUartPTZControlCmd.setFlipOperation(isFlipOpen);
        showLoadingDialog();
        mPtzControlCmdManager.setUartPTZControlCmd(presenter.getCurSelDevId(), 0, isFlipOpen, mPtzBottomPopWindow.isMirrorOpen(), false);
    }

    /**
     * Stores the new mirror value and sends it with the popup's current flip value.
     */
    public void onMirrorChanged(boolean isMirrorOpen) {
        if (mUartPTZControlCmd == null) {
            mUartPTZControlCmd = new UartPTZControlCmd();
        }
        mUartPTZControlCmd.setMirrorOperation(isMirrorOpen);
        showLoadingDialog();
        mPtzControlCmdManager.setUartPTZControlCmd(presenter.getCurSelDevId(), 0, mPtzBottomPopWindow.isFlipOpen(), isMirrorOpen, false);
    }

    public void resGridLayout() {
        setGridLayoutData();
    }

    /**
     * Adds a global layout listener that, on each layout pass with a measured root height above 0,
     * sets both function views to that height so they can cover the whole panel.
     */
    public void setPTZLayout() {
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (0 < mLayout.getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams1 = llFunctionView.getLayoutParams();
                    layoutParams1.height = mLayout.getMeasuredHeight();
                    llFunctionView.setLayoutParams(layoutParams1);

                    ViewGroup.LayoutParams layoutParams2 = llFunctionView2.getLayoutParams();
                    layoutParams2.height = mLayout.getMeasuredHeight();
                    llFunctionView2.setLayoutParams(layoutParams2);


                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selecting the light page asks the activity to show its light settings; any other page asks
     * it to hide them. The page is identified by its tag, compared to lightLayoutTitle.
     */
    @Override
    public void onPageSelected(int position) {
        View view = pagerAdapter.getView(position);

        if (view != null) {

            if (StringUtils.contrast((String) view.getTag(), lightLayoutTitle)) {
                iMonitorView.onShowLightSetView((ViewGroup) view, true);
            } else {
                iMonitorView.onShowLightSetView((ViewGroup) view, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The calendar dialog is dismissed before pausing so it does not outlive the visible screen.
     */
    @Override
    public void onPause() {
        if (calendarDlg != null && calendarDlg.isShowing()) {
            calendarDlg.onDismiss();
        }
        super.onPause();
    }

    /**
     * Goes to showPtzViewPosition when it is inside the page range, otherwise to page 0.
     */
    @Override
    public void turnToFirstPager() {

        if (pagerAdapter == null) return;
        if (showPtzViewPosition < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(showPtzViewPosition, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }

    }

    /**
     * Forwards to the activity only while this fragment is visible.
     */
    @Override
    public void turnToNotPreViewActivity() {
        if (isVisible()) {
            iMonitorView.turnToNotPreViewActivity(presenter.getCurSelDevId());
        }
    }

    @Override
    public void onIAManagerState(IAManager.IA_MANAGER_STATE state) {

    }

    /**
     * Pager adapter over a fixed list of prebuilt views. The view itself is the page key, matched
     * by identity in isViewFromObject, and each page's title is the tag set in initData.
     */
    public class SimpleViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public SimpleViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) views.get(position).getTag();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * Returns null for an out-of-range position, so onPageSelected can skip it.
         */
        public View getView(int position) {
            if (views != null && position < views.size()) {
                return views.get(position);
            } else {
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view to the pager and returns it as the page key; destroyItem
            // removes the same view.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

    }
}
