/*
 * Shows and edits a PTZ channel's detect-track watch-point settings: an on/off switch, a
 * sensitivity choice and a return time. The layout is inflated and the switch listener attached
 * when the view is constructed. showView then binds a new presenter to the device and channel, and
 * if the presenter reports support, it fills both spinners and requests the current config. The
 * presenter answers through onUpdateDetectTrack, and through setDetectTrackSuccess after a save.
 * User edits go straight to presenter setters, and most tour and preset callbacks of the contract
 * are empty here.
 */
package com.sydevia.devset.tour.view;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.componentview.BaseView;
import com.sydevia.devset.tour.listener.TourContract;
import com.sydevia.devset.tour.presenter.DetectWatchPointViewPresenter;
import com.sydevia.manager.device.DevAbilityManager;

/**
 * Implements the tour view contract, but only the detect-track callbacks, resetView and
 * setDevAbilityManager do any work.
 */
public class DetectWatchPointView extends BaseView implements TourContract.ITourView {

    private ListSelectItem lsiDetectTrackSwitch, lsiSensitivity, lsiWatchTime;
    /**
     * Both spinners stay null until initDetectTrackSnitivity and initWatchTime run, and those run
     * only when the presenter reports watch-point support.
     */
    private ExtraSpinner<Integer> extraSensitivity, extraWatchTime;
    private DetectWatchPointViewPresenter presenter;
    /**
     * Optional ability manager, handed to each presenter that showView creates.
     */
    private DevAbilityManager devAbilityManager;
    private int chnId;

    public DetectWatchPointView(Context context, String devId, int chnId) {
        onAttach(context);
        this.mContext = context;
        this.devId = devId;
        this.chnId = chnId;
        // The presenter made here is replaced in showView, so setDevId and the ability manager
        // only reach the one created there.
        presenter = new DetectWatchPointViewPresenter(context, this, devId);
        // The layout is inflated at construction, so the child items and the switch listener exist
        // before showView runs.
        onCreateView((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE), null);
    }

    public DetectWatchPointView(Context context, String devId, int chnId, DevAbilityManager devAbilityManager) {
        onAttach(context);
        this.mContext = context;
        this.devId = devId;
        this.chnId = chnId;
        this.devAbilityManager = devAbilityManager;
        presenter = new DetectWatchPointViewPresenter(context, this, devId);
        onCreateView((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE), null);
    }


    /**
     * Each call builds a fresh presenter bound to devId and chnId, forwards the ability manager if
     * one was given, and loads the data before attaching the view to the parent.
     */
    @Override
    public void showView(ViewGroup viewGroup, ViewGroup.LayoutParams params) {
        presenter = new DetectWatchPointViewPresenter(mContext, this, devId);
        presenter.setDevId(devId, chnId);
        if (devAbilityManager != null) {
            presenter.setDevAbilityManager(devAbilityManager);
        }
        initData();
        super.showView(viewGroup, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup listview) {
        // Inflated with a null root, so the caller's params passed to showView decide the layout.
        mView = inflater.inflate(R.layout.layout_detect_watchpoint, null);
        lsiDetectTrackSwitch = (ListSelectItem) mView.findViewById(R.id.lsi_detect_track_switch);
        lsiSensitivity = (ListSelectItem) mView.findViewById(R.id.lis_sensitivity);
        lsiWatchTime = (ListSelectItem) mView.findViewById(R.id.lis_watch_time);
        initListener();
        // Applies the app's language strings to the inflated items.
        BaseActivity.initItemLaguage((ViewGroup) mView);
        return  mView;
    }

    /**
     * Does nothing when the device lacks support, so the sensitivity and watch-time items then get
     * no spinner data and no click listeners.
     */
    private void initData() {
        if (presenter.isSupportDetectTrackWatchPoint()) {
            initDetectTrackSnitivity();
            initWatchTime();
            // Results arrive later through onUpdateDetectTrack.
            presenter.getDetectTrack();
            presenter.getDetectHuman();
        }
    }

    private void initDetectTrackSnitivity() {
        extraSensitivity = lsiSensitivity.getExtraSpinner();

        String low = mContext.getString(R.string.settings_level_low);
        String middle = mContext.getString(R.string.settings_level_middle);
        String high = mContext.getString(R.string.settings_level_high);
        // Labels pair with values by index, so choosing the middle label sends 1 to the presenter,
        // and a stored sensitivity of 1 selects it again in onUpdateDetectTrack.
        extraSensitivity.initData(new String[]{low, middle, high}, new Integer[]{0, 1, 2});

        extraSensitivity.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.
                OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String enText, Integer value) {
                // The chosen value goes to the presenter first, then the label updates, and the
                // drop-down is toggled with the same forced flag that resetView uses.
                presenter.setSensitivity(value);
                lsiSensitivity.setRightText(enText);
                lsiSensitivity.toggleExtraView(true ,mView);
            }
        });

        lsiSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens or closes the spinner below it.
                lsiSensitivity.toggleExtraView(mView);
            }
        });
    }

    private void initListener() {
        lsiDetectTrackSwitch.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem listSelectItem, View view) {
                // The right value is read after the tap has flipped it, so 1 means the user just
                // turned tracking on.
                if (lsiDetectTrackSwitch.getRightValue() == 1) {
                    // If human detection is enabled but the device lacks the MotionHumanDection
                    // ability, the switch is put back to off, and only confirming the dialog turns
                    // it on and sends it.
                    if (presenter.isDetectHumanEnable() && !isMotionHumanDection()) {
                        lsiDetectTrackSwitch.setRightImage(0);
                        //判断是否开启了人形检测
                        new DialogUtil(mContext, mContext.getString(R.string.common_dialog_title),
                                mContext.getString(R.string.player_video_ptz_track_tip))
                                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        lsiDetectTrackSwitch.setRightImage(1);
                                        // Reads 1 here because the line above has just set it.
                                        presenter.setDetectTrackSwitch(lsiDetectTrackSwitch.getRightValue());
                                        presenter.getDetectHuman();
                                        // Human detection is fetched again before the watch point
                                        // starts, so the presenter holds the current state.
                                        presenter.startWatchPoint();
                                    }
                                })
                                .show();
                    } else {
                        presenter.setDetectTrackSwitch(1);
                        presenter.startWatchPoint();
                    }
                } else {
                    // Turning tracking off sends 0 without any call to start or stop the watch
                    // point.
                    presenter.setDetectTrackSwitch(0);
                }
            }
        });
    }

    /**
     * Values are in seconds: the label built from 3 and the minute unit maps to 180, and 30
     * minutes maps to 1800.
     */
    private void initWatchTime() {
        extraWatchTime = lsiWatchTime.getExtraSpinner();

        // Each label is the number followed by the translated unit, so its wording depends on the
        // SDK's translation of that unit string.
        String watchTime3s = 3 + FunSDK.TS("s");
        String watchTime5s = 5 + FunSDK.TS("s");
        String watchTime10s = 10 + FunSDK.TS("s");
        String watchTime15s = 15 + FunSDK.TS("s");
        String watchTime30s = 30 + FunSDK.TS("s");
        String watchTime1m = 1 + FunSDK.TS("minute");
        String watchTime3m = 3 + FunSDK.TS("minute");
        String watchTime5m = 5 + FunSDK.TS("minute");
        String watchTime10m = 10 + FunSDK.TS("minute");
        String watchTime15m = 15 + FunSDK.TS("minute");
        String watchTime30m = 30 + FunSDK.TS("minute");

        // The eleven labels and eleven values line up by position, and setValue in
        // onUpdateDetectTrack looks the label up from the seconds value.
        extraWatchTime.initData(new String[] {
                watchTime3s,
                watchTime5s,
                watchTime10s,
                watchTime15s,
                watchTime30s,
                watchTime1m,
                watchTime3m,
                watchTime5m,
                watchTime10m,
                watchTime15m,
                watchTime30m,
        }, new Integer[]{3, 5, 10, 15, 30, 60, 180, 300, 600, 900, 1800});
        extraWatchTime.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String enText, Integer value) {
                // Sends the selected number of seconds to the presenter.
                presenter.setWatchTime(value);
                lsiWatchTime.setRightText(enText);
                lsiWatchTime.toggleExtraView(true, mView);
            }
        });

        lsiWatchTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsiWatchTime.toggleExtraView(mView);
            }
        });
    }

    @Override
    public void setDarkMode(boolean isNightMode) {
        super.setDarkMode(isNightMode);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(boolean isForever, String message) {

    }

    @Override
    public void onAddWatchPreset(boolean success) {

    }

    @Override
    public void onTourAdded(int presetId) {

    }

    @Override
    public void onTourDeleted(int presetId) {

    }

    @Override
    public void onTourReseted(int tourId) {

    }

    @Override
    public void onTourCleared() {

    }

    @Override
    public void onLoadTours(PTZTourBean tourGroup) {

    }

    @Override
    public void onTourStarted() {

    }

    @Override
    public void onTourStoped() {

    }

    @Override
    public void onTour360Started() {

    }

    @Override
    public void onTour360Stoped() {

    }

    @Override
    public void showCancelView() {

    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent, String errStr) {

    }

    @Override
    public int getDeviceType() {
        // Returns a fixed type of 0 whatever device is bound.
        return 0;
    }

    @Override
    public boolean isActive() {
        // Reports the view as active on every call.
        return true;
    }

    @Override
    public void setDetectTrackSuccess() {
        // Called by the presenter after a detect-track save and confirmed with a short toast.
        ToastUtils.showShort(mContext, R.string.common_save_success);
    }

    @Override
    public void onUpdateDetectTrack(DetectTrackBean bean) {
        // Any exception is printed and dropped, so a failure partway leaves the controls partly
        // updated.
        try {
            if (bean != null) {
                // The switch image follows the device's enable flag, and the spinners select the
                // entries matching its return time and sensitivity.
                lsiDetectTrackSwitch.setRightImage(bean.getEnable());
                extraWatchTime.setValue(bean.getReturnTime());
                extraSensitivity.setValue(bean.getSensitivity());


                // The row texts are read back from the spinners after setValue, so they show the
                // label of the value actually selected.
                lsiSensitivity.setRightText(extraSensitivity.getSelectedName());
                lsiWatchTime.setRightText(extraWatchTime.getSelectedName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the DevAbilityManager singleton rather than the field.
     */
    private boolean isMotionHumanDection() {
        DevAbilityManager devAbilityManager = DevAbilityManager.getInstance();
        boolean flag = false;
        // If the singleton is missing, reports no channel support, or the user lacks permission to
        // modify the config, the answer falls back to the SDK ability value.
        if (devAbilityManager == null ||
                !devAbilityManager.isDevAbilitySupport(devId, chnId, "AlarmFunction/MotionHumanDection") ||
                !DataCenter.getInstance().hasPermissionModifyConfig(devId)) {
            // A positive ability value counts as support.
            if (FunSDK.GetDevAbility(devId, "AlarmFunction/MotionHumanDection") > 0) {
                flag = true;
            }
        } else {
            // Support through the ability manager together with config permission is enough.
            flag = true;
        }
        return flag;
    }

    @Override
    public void resetView() {
        // Rebinds this view to the presenter so its callbacks come back here.
        presenter.setView(this);
        // Both drop-downs are toggled with the forced flag before the support check, so this runs
        // even when the device has no watch-point support.
        lsiWatchTime.toggleExtraView(true);
        lsiSensitivity.toggleExtraView(true);
        if (presenter.isSupportDetectTrackWatchPoint()) {
            // Rebuilds both spinners and their listeners and then reloads the config, as initData
            // does.
            initDetectTrackSnitivity();
            initWatchTime();
            presenter.getDetectTrack();
            presenter.getDetectHuman();
        }
    }

    @Override
    public void setShow180VR(boolean is180VR) {

    }

    @Override
    public void setTourShow(boolean isTour) {

    }

    @Override
    public void setWatchPointShow(boolean isWatchpoint) {

    }

    @Override
    public boolean setTime(int hour, int min, boolean isFullDay) {
        return false;
    }

    @Override
    public void setFromPtzShow(boolean isFromPtz) {

    }

    @Override
    public void setDevId(String sn, int channelNum) {

    }

    /**
     * Updates the current presenter if there is one and keeps the manager, so presenters made
     * later in showView receive it too.
     */
    @Override
    public void setDevAbilityManager(DevAbilityManager devAbilityManager) {
        if (presenter != null) {
            presenter.setDevAbilityManager(devAbilityManager);
        }
        this.devAbilityManager = devAbilityManager;
    }
}
