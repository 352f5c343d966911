/*
 * Shows the PTZ tour and watch-point (detect-track) settings for one device channel and passes the
 * user's choices to a TourContract presenter, which reports back through the ITourView callbacks
 * below. The host sets the device id, channel, ability manager and visibility flags. onCreate
 * builds the presenter from those values, and MyOnCreate inflates the layout, binds the views,
 * then runs initData to request the tour list. Each time the fragment is resumed or shown again,
 * the sensitivity and watch-time spinners are rebuilt and detect-track and human-detect settings
 * are re-read when the presenter supports them. A local tourData list is updated by the add,
 * delete, clear and load callbacks. The fragment registers with IAManager in initData and mirrors
 * its running state onto the smart-detect switch until onDestroy unregisters it.
 */
package com.sydevia.devset.tour.view;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.lib.sdk.bean.tour.TourBean;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.view.MonitorBottomFragment;
import com.sydevia.activity.wbs.view.WbsMonitorBottomFragment;
import com.sydevia.devset.preset.view.PresetFragment;
import com.sydevia.devset.tour.listener.TourContract;
import com.sydevia.devset.tour.presenter.TourPresenter;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.ia.IAManager;
import com.sydevia.widget.CornerPopupWindow;

/**
 * @Description 巡航配置界面Fragment
 */
public class TourFragment extends BaseFragment implements TourContract.ITourView, View.OnClickListener, View.OnLongClickListener, IAManager.OnIAManagerListener {
    public static final int[] PRESETS = new int[]{252, 253, 254};

    public static final boolean DEBUG = false;
    private LinearLayout llWatchPoint;
    //巡航
    private LinearLayout llTour;
    private BtnColorBK btnSetWatchPoint, btnCancel;
    private ListSelectItem lsiDetectTrackSwitch, lsiSensitivity, lsiWatchTime;
    private ExtraSpinner<Integer> extraSensitivity, extraWatchTime;

    /**
     * Root view inflated in MyOnCreate; every view lookup in initView goes through it, so initView
     * must not run before inflation.
     */
    private View layout_2;

    /**
     * Created in onCreate; setters such as setDevId and setDevAbilityManager check it for null
     * because the host may call them before onCreate.
     */
    private TourContract.ITourPresenter tourPresenter;
    private CornerPopupWindow tourPopup;
    /**
     * Starts as an empty bean so calculatePresetIndex and onTourAdded work before any load;
     * onLoadTours replaces it only with a non-null result, and onTourCleared replaces it with a
     * new empty bean.
     */
    private PTZTourBean tourData = new PTZTourBean();
    //是否正在巡航
    private boolean isTouring = false;
    //是否正在360巡航
    private boolean is360Touring = false;
    /**
     * Stored so initData can apply it once the button exists, because hideWatchPointBtn may be
     * called before the view is created.
     */
    private boolean hideWatchPointBtn;
    /**
     * Must be set through setDevId before onCreate, because the presenter constructor receives
     * devId at that moment.
     */
    private String devId;
    private int chnId;
    private PresetFragment presetFragment;
    private MonitorBottomFragment monitorBottomFragment;
    private WbsMonitorBottomFragment wbsMonitorBottomFragment;
    /**
     * Kept so that onCreate can pass a manager that arrived through setDevAbilityManager before
     * the presenter existed.
     */
    private DevAbilityManager devAbilityManager;
    //是否能创建巡航
    private boolean isShowTour;
    //是否显示添加巡航点按钮
    private boolean isShowWatchPoint;
    //是否显示取消按钮
    private boolean isShowCancelView;
    private ListSelectItem mSmartDetect;
    /**
     * Asked to show VR detect-tracking when the smart-detect switch is turned on; the switch does
     * nothing in that direction while this is null.
     */
    private MonitorContract.IMonitorView iMonitorView;
    //是否是180度VR
    private boolean isShow180VR;
    private boolean isFromPtz;
    private RelativeLayout mRlSmartDetect;

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        layout_2 = inflater.inflate(R.layout.fragment_tour, container, false);
        // Order matters: listeners and initData both touch views that initView has just looked up.
        initView();
        initListener();
        initData();
        updateViewState();
        return layout_2;
    }

    private void initData() {
        // Asks the presenter for the tour list; onLoadTours is the callback that replaces
        // tourData.
        tourPresenter.getTour();
        if (isShowCancelView) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        llTour.setVisibility(isShowTour ? View.VISIBLE : View.GONE);
        llWatchPoint.setVisibility(isShowWatchPoint ? View.VISIBLE : View.GONE);
        btnSetWatchPoint.setVisibility(hideWatchPointBtn ? View.GONE : View.VISIBLE);

        // initData also runs from onHiddenChanged each time the fragment becomes visible, so this
        // registration is repeated, while onDestroy removes it only once.
        IAManager.getInstance().addIAManagerListener(this);
        //支持VR跟随时，先关闭跟随功能
        if (isSupportVRFollow()) {
            IAManager.getInstance().unInit();
        }
    }

    private void initListener() {
        btnSetWatchPoint.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lsiDetectTrackSwitch.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem item, View view) {
                // A value of 1 takes the enable path; any other value sends 0 to the presenter.
                if (lsiDetectTrackSwitch.getRightValue() == 1) {
                    // If the presenter reports human detection on but the device lacks the
                    // MotionHumanDection ability, the switch is put back to 0 and a confirmation
                    // dialog appears. Only onConfirm turns it back on, sends the value and
                    // re-reads human detection; otherwise nothing is sent.
                    if (tourPresenter.isDetectHumanEnable() && !isMotionHumanDection()) {
                        lsiDetectTrackSwitch.setRightImage(0);
                        new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.player_video_ptz_track_tip)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                lsiDetectTrackSwitch.setRightImage(1);
                                tourPresenter.setDetectTrackSwitch(lsiDetectTrackSwitch.getRightValue());
                                tourPresenter.getDetectHuman();
                            }

                        }).show();
                    } else {
                        tourPresenter.setDetectTrackSwitch(1);
                    }
                } else {
                    tourPresenter.setDetectTrackSwitch(0);
                }
            }
        });
        mSmartDetect.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem item, View view) {
                // 0 stops IAManager directly; any other value hands the request to the monitor
                // view, if one was set.
                if (mSmartDetect.getRightValue() == 0) {
                    IAManager.getInstance().unInit();
                } else {
                    if (iMonitorView != null) {
                        iMonitorView.onShowVRDetectTrack();
                    }
                }
            }
        });

    }

    private void initView() {

        llTour = layout_2.findViewById(R.id.ll_tour);
        llWatchPoint = layout_2.findViewById(R.id.ll_watch_point);
        btnCancel = layout_2.findViewById(R.id.btn_cancel);
        lsiDetectTrackSwitch = layout_2.findViewById(R.id.lsi_detect_track_switch);
        btnSetWatchPoint = layout_2.findViewById(R.id.btn_watch_point);
        lsiSensitivity = layout_2.findViewById(R.id.lis_sensitivity);
        lsiWatchTime = layout_2.findViewById(R.id.lis_watch_time);
        mSmartDetect = layout_2.findViewById(R.id.lis_detect_track);
        // Both the smart-detect row and its container start hidden unless VR follow is supported;
        // setTourShow can later change the container's visibility independently.
        mSmartDetect.setVisibility(isSupportVRFollow() ? View.VISIBLE : View.GONE);
        mRlSmartDetect = layout_2.findViewById(R.id.rl_smart_detect);
        mRlSmartDetect.setVisibility(isSupportVRFollow() ? View.VISIBLE : View.GONE);
    }


    /**
     * 初始化 - 检测灵敏度
     */
    private void initDetectTrackSnitivity() {
        // Runs on every resume and every re-show, so the spinner data and listeners are rebuilt
        // each time.
        extraSensitivity = lsiSensitivity.getExtraSpinner();
        String low = getString(R.string.settings_level_low);
        String med = getString(R.string.settings_level_middle);
        String high = getString(R.string.settings_level_high);

        // The display labels map in order to the values 0, 1 and 2 that setSensitivity sends, for
        // example "middle" maps to 1.
        extraSensitivity.initData(new String[]{low, med, high}, new Integer[]{0, 1, 2});
        extraSensitivity.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String name, Integer value) {
                tourPresenter.setSensitivity(value);
                lsiSensitivity.setRightText(name);
                // Passing true is the same call btn_cancel uses to fold the options back, so the
                // list closes after a pick.
                lsiSensitivity.toggleExtraView(true, mLayout);
            }
        });

        lsiSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-argument form opens or closes the option list on each tap of the row.
                lsiSensitivity.toggleExtraView(mLayout);
            }
        });
    }

    /**
     * 初始化 - 回看时间
     */
    private void initWatchTime() {
        extraWatchTime = lsiWatchTime.getExtraSpinner();
        // Each label is a number followed by the translated unit text from FunSDK.TS.
        String s3 = 3 + FunSDK.TS("s");
        String s5 = 5 + FunSDK.TS("s");
        String s10 = 10 + FunSDK.TS("s");
        String s15 = 15 + FunSDK.TS("s");
        String s30 = 30 + FunSDK.TS("s");
        String m1 = 1 + FunSDK.TS("minute");
        String m3 = 3 + FunSDK.TS("minute");
        String m5 = 5 + FunSDK.TS("minute");
        String m10 = 10 + FunSDK.TS("minute");
        String m15 = 15 + FunSDK.TS("minute");
        String m30 = 30 + FunSDK.TS("minute");

        // Values are seconds and pair by position with the labels, for example "1 minute" maps to
        // 60 and "30 minutes" to 1800. onUpdateDetectTrack selects an entry by the device's return
        // time.
        extraWatchTime.initData(new String[]{s3, s5, s10, s15, s30, m1, m3, m5, m10, m15, m30},
                new Integer[]{3, 5, 10, 15, 30, 60, 180, 300, 600, 900, 1800});
        extraWatchTime.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String name, Integer value) {
                tourPresenter.setWatchTime(value);
                lsiWatchTime.setRightText(name);
                lsiWatchTime.toggleExtraView(true, mLayout);
            }
        });

        lsiWatchTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsiWatchTime.toggleExtraView(mLayout);
            }
        });
    }

    /**
     * Returns one past the last entry whose Id is below presetPoint. For Ids [1, 5, 9] and
     * presetPoint 6 the loop gives 2, so the new tour lands between 5 and 9; an equal Id such as 5
     * gives 1, placing it before the existing 5; an empty list gives 0.
     */
    private int calculatePresetIndex(int presetPoint) {
        int index = 0;
        for (int i = 0; i < tourData.Tour.size(); i++) {
            if (presetPoint > tourData.Tour.get(i).Id) {
                index = i + 1;
            }
        }
        return index;
    }

    private void updateViewState() {
    }

    /**
     * No arguments are set; the device id, channel and flags arrive through the public setters.
     */
    public static TourFragment newInstance() {
        TourFragment fragment = new TourFragment();
        return fragment;
    }

    /**
     * 360巡航，暂不支持
     */
    public void start360(TextView v) {
        Toast.makeText(mActivity, "暂不支持", Toast.LENGTH_SHORT).show();
    }

    public void startTour(TextView v) {
    }

    /**
     * 巡航操作弹窗
     */
    private void setupPopup() {
        // Built once and reused: the item listeners read the popup's tag at click time, so one
        // popup serves whichever tour view opened it.
        if (tourPopup == null) {
            tourPopup = new CornerPopupWindow(mActivity);
            //清除
            tourPopup.setItem1(FunSDK.TS("reset_tour"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset is refused while a tour runs; isTouring follows onTourStarted and
                    // onTourStoped.
                    if (isTouring) {
                        Toast.makeText(mActivity, FunSDK.TS("stop_tour_first"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The tag holds the view id stored by setupTours, used here as the preset
                    // point number.
                    int presetPoint = (int) tourPopup.getTag();
                    tourPresenter.resetTour(presetPoint, tourData.Id);
                }
            });
            //删除
            tourPopup.setItem2(FunSDK.TS("delete_tour"), mActivity.getResources().getColor(R.color.theme_color), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTouring) {
                        Toast.makeText(mActivity, FunSDK.TS("stop_tour_first"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int presetPoint = (int) tourPopup.getTag();
                    tourPresenter.deleteTour(presetPoint, tourData.Id);
                }
            });
            //取消
            tourPopup.setItem3(getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tourPopup != null)
                        tourPopup.dissmiss();
                }
            });
        }
    }

    /**
     * 巡航中时提示先停止巡航
     */
    public void addTours(TextView v) {
        // Same running-tour guard as the popup's reset and delete items.
        if (isTouring) {
            Toast.makeText(mActivity, FunSDK.TS("stop_tour_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        v.getId();
    }

    /**
     * Shows tour menu on the given view.
     */
    public boolean setupTours(TextView v) {
        // Only a selected view opens the menu, and true is returned either way so the long press
        // is consumed.
        if (v.isSelected()) {
            setupPopup();
            // The view id doubles as the preset point that the reset and delete listeners read
            // back.
            tourPopup.setTag(v.getId());
            tourPopup.show();
        }
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return true;
    }

    @Override
    public void setFromPtzShow(boolean isFromPtz) {
    }

    @Override
    public void setTourShow(boolean isShowTour) {
        // The flag is kept for initData; the views are null until MyOnCreate, hence the checks.
        this.isShowTour = isShowTour;
        if (llTour != null) {
            llTour.setVisibility(isShowTour ? View.VISIBLE : View.GONE);
        }
        if (mRlSmartDetect != null) {
            // The smart-detect container follows tour visibility here, overriding the VR-follow
            // choice made in initView.
            mRlSmartDetect.setVisibility(isShowTour ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setWatchPointShow(boolean isShowWatchPoint) {
        this.isShowWatchPoint = isShowWatchPoint;
        if (llWatchPoint != null) {
            llWatchPoint.setVisibility(isShowWatchPoint ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCancelView() {
        // Only ever set to true in this class, so once requested the cancel button stays visible
        // on every later initData.
        isShowCancelView = true;
        if (btnCancel != null)
            btnCancel.setVisibility(isShowCancelView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShow180VR(boolean is180VR) {
        // llTour is also driven by setTourShow, so the later of the two calls decides; initData
        // uses isShowTour, not this flag.
        isShow180VR = is180VR;
        if (llTour != null) {
            llTour.setVisibility(is180VR ? View.VISIBLE : View.GONE);
        }
    }

    public void hideWatchPointBtn(boolean isHide) {
        this.hideWatchPointBtn = isHide;
        if (btnSetWatchPoint != null)
            btnSetWatchPoint.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setMonitorBottomFragment(MonitorBottomFragment monitorBottomFragment) {
        this.monitorBottomFragment = monitorBottomFragment;
    }

    public void setWbsMonitorBottomFragment(WbsMonitorBottomFragment wbsMonitorBottomFragment) {
        this.wbsMonitorBottomFragment = wbsMonitorBottomFragment;
    }

    public void setMonitorView(MonitorContract.IMonitorView iMonitorView) {
        this.iMonitorView = iMonitorView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_watch_point:
                // A cancelable loading dialog covers the presenter's addWatchPreset call; success
                // is reported through onAddWatchPreset.
                showLoading(true, FunSDK.TS("Waiting2"));
                tourPresenter.addWatchPreset();
                break;
            case R.id.btn_cancel:
                // Before hiding, the current switch value is copied to whichever bottom fragments
                // are set, so their own detect-track switch matches; it is null only when the
                // views were never created.
                if (getDetectTrackSwitch() != null) {
                    if (null != monitorBottomFragment) {
                        monitorBottomFragment.setmLisNormalDetectTrackSwitchState(getDetectTrackSwitch());
                    }
                    if (null != wbsMonitorBottomFragment) {
                        wbsMonitorBottomFragment.setmLisNormalDetectTrackSwitchState(getDetectTrackSwitch());
                    }
                }
                // The fragment is hidden, not removed, so its state and presenter survive and
                // onHiddenChanged(false) re-runs setup on the next show.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.quick_bottom_in, R.anim.quick_bottom_out);
                ft.hide(this).commit();
                //还原收起窗口
                lsiSensitivity.toggleExtraView(true, mLayout);
                lsiWatchTime.toggleExtraView(true, mLayout);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the devId held at this point; later setDevId calls are forwarded to
        // it.
        tourPresenter = new TourPresenter(getActivity(), this, devId);
        tourPresenter.setDevId(devId, chnId);
        tourPresenter.setDevAbilityManager(devAbilityManager);
    }

    @Override
    public void setDevAbilityManager(DevAbilityManager devAbilityManager) {
        // Forwarded when the presenter exists; the field also stores the manager for onCreate in
        // case this runs earlier.
        if (tourPresenter != null) {
            tourPresenter.setDevAbilityManager(devAbilityManager);
        }
        this.devAbilityManager = devAbilityManager;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // Presenter callbacks and the IAManager listener are released before the base class is
        // torn down.
        tourPresenter.removeAllCallback();
        IAManager.getInstance().removeIAManagerListener(this);
        super.onDestroy();

    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent, String extraErrorMsg) {
        // Every failure only dismisses the loading dialog; no message is shown here.
        hideLoading();
    }

    @Override
    public void setDevId(String devId, int chnId) {
        this.devId = devId;
        this.chnId = chnId;
        if (tourPresenter != null) {
            tourPresenter.setDevId(devId, chnId);
        }
    }

    @Override
    public void onAddWatchPreset(boolean isSucc) {
        if (isSucc) {
            ToastUtils.showShort(getContext(), R.string.player_video_set_watch_success);
        }
    }


    @Override
    public void onTourAdded(int presetPoint) {

        // The new entry carries only its Id and is inserted at the position found by
        // calculatePresetIndex.
        TourBean tour = new TourBean();
        tour.Id = presetPoint;
        tourData.Tour.add(calculatePresetIndex(presetPoint), tour);

        updateViewState();

        Toast.makeText(mActivity, FunSDK.TS("tour_added"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTourDeleted(int presetPoint) {
        // Linear search for the first matching Id; if none is found the index stays -1, and the
        // list, popup and toast are all left alone.
        int index = -1;
        for (int i = 0; i < tourData.Tour.size(); i++) {
            if (tourData.Tour.get(i).Id == presetPoint) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            tourData.Tour.remove(index);
            updateViewState();

            if (tourPopup != null && tourPopup.isShowing()) {
                tourPopup.dissmiss();
            }
            Toast.makeText(mActivity, FunSDK.TS("Delete_S"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTourReseted(int presetPoint) {
        // The list is not changed on reset; only the popup is closed and a toast shown.
        updateViewState();

        if (tourPopup != null && tourPopup.isShowing()) {
            tourPopup.dissmiss();
        }
        Toast.makeText(mActivity, FunSDK.TS("Reset_S"), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onTourStarted() {
        isTouring = true;
        updateViewState();
    }

    @Override
    public void onTourStoped() {
        isTouring = false;
        updateViewState();
    }

    @Override
    public void onTour360Started() {
        is360Touring = true;
        updateViewState();
    }

    @Override
    public void onTour360Stoped() {
        is360Touring = false;
        updateViewState();
    }

    @Override
    public void onTourCleared() {
        // A new empty bean replaces the data instead of clearing the existing list in place.
        tourData = new PTZTourBean();
        updateViewState();
    }

    @Override
    public void onLoadTours(PTZTourBean tourData) {
        // A null result keeps the previous list.
        if (tourData != null) {
            this.tourData = tourData;
        }
        updateViewState();
    }


    @Override
    public void showLoading(boolean isCancel, String msg) {
        showLoadingDialogWithContent(msg);
        this.setLoadingDialogCancelable(isCancel);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is both shown and not destroyed.
        return !isHidden() && !isFragmentDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads tours through initData and repeats the detect-track setup
        // that onResume also performs, so both paths can run for one appearance.
        if (!hidden) {
            if (tourPresenter != null) {
                initData();
                if (tourPresenter.isSupportDetectTrackWatchPoint()) {
                    initDetectTrackSnitivity();
                    initWatchTime();
                    tourPresenter.getDetectTrack();
                    tourPresenter.getDetectHuman();
                } else {
                    llWatchPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tourPresenter is non-null here because onCreate always runs before onResume.
        if (tourPresenter.isSupportDetectTrackWatchPoint()) {
            initDetectTrackSnitivity();
            initWatchTime();
            tourPresenter.getDetectTrack();
            tourPresenter.getDetectHuman();
        } else {
            llWatchPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateDetectTrack(DetectTrackBean detectTrackBean) {
        if (detectTrackBean != null) {
            // The spinners are null until initDetectTrackSnitivity and initWatchTime have run; any
            // exception is printed and the remaining fields stay unchanged.
            try {
                lsiDetectTrackSwitch.setRightImage(detectTrackBean.getEnable());
                extraWatchTime.setValue(detectTrackBean.getReturnTime());
                extraSensitivity.setValue(detectTrackBean.getSensitivity());
                lsiSensitivity.setRightText(extraSensitivity.getSelectedName());
                lsiWatchTime.setRightText(extraWatchTime.getSelectedName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDetectTrackSuccess() {
        ToastUtils.showShort(getContext(), R.string.common_save_success);
    }

    public void setDetectTrackSwitch(int enable) {
        lsiDetectTrackSwitch.setRightImage(enable);
    }

    /**
     * Returns null before the views exist, which is why btn_cancel checks before copying the
     * value.
     */
    public Integer getDetectTrackSwitch() {
        if (lsiDetectTrackSwitch == null) {
            return null;
        }

        return lsiDetectTrackSwitch.getRightValue();
    }

    /**
     * 是否支持人形检测
     */
    public boolean isMotionHumanDection() {
        DevAbilityManager devAbilityManager1 = DevAbilityManager.getInstance();
        // True when either test passes: the ability manager reports MotionHumanDection support and
        // the user may modify config, or FunSDK reports that ability above 0.
        if ((devAbilityManager1 != null && devAbilityManager1.isDevAbilitySupport(devId, chnId, "AlarmFunction/MotionHumanDection")
                && DataCenter.getInstance().hasPermissionModifyConfig(devId))
                || (FunSDK.GetDevAbility(devId, "AlarmFunction/MotionHumanDection") > 0)) {
            return true;
        } else {
            return false;
        }
    }

    public void setSmartDetectTrackSwitch(int enable) {
        mSmartDetect.setRightImage(enable);
    }

    @Override
    public void onIAManagerState(IAManager.IA_MANAGER_STATE state) {
        // The state argument is ignored; the switch shows 1 while IAManager reports running,
        // otherwise 0.
        mSmartDetect.setRightImage(IAManager.getInstance().isRunning() ? 1 : 0);
    }

    //设备是否支持VR跟随
    public boolean isSupportVRFollow() {
        // Reads a per-device saved flag whose key is is_support_vr_follow followed by devId,
        // defaulting to false, and additionally requires permission to modify config.
        return Boolean.valueOf(SPUtil.getInstance(getContext()).getSettingParam("is_support_vr_follow" + devId, false))
                && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }
}
