/*
 * Shows four switches for what a reservation does: ring the bell, capture, record and push a
 * message. The host sets the starting state through updateCallMode or the update...Switch methods,
 * which only store booleans. MyOnCreate copies those booleans onto the switches through
 * updateModes, so they must be set before the view is created. Each switch tap reports all four
 * current switch values to the host activity if it implements OnCallReservationListener; otherwise
 * a tap changes only the switch.
 */
package com.sydevia.devset.idr.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseFragment;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class CallModeFragment extends BaseFragment {

    private ListSelectItem lsiBell;
    private ListSelectItem lsiCapture;
    private ListSelectItem lsiRecord;
    private ListSelectItem lsiPushMsg;
    private String titleName;
    private View root;

    /**
     * Starting switch states; only updateModes reads them, and taps never change them.
     */
    private boolean isBellOpen, isCaptureOpen, isRecordOpen, isPushMsgOpen;

    public static CallModeFragment newInstance() {
        return new CallModeFragment();
    }

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.idr_call_mode_set_fra, container, false);
        initView();
        updateModes();
        return root;
    }

    private void initView() {
        XTitleBar xTitleBar = root.findViewById(R.id.dev_set_title);
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {

            @Override
            public void onLeftclick() {
                getFragmentManager().popBackStack();
            }
        });
        // Applies a title that was set before the view existed; setTitleName covers the later
        // case.
        if (!StringUtils.isStringNULL(titleName)) {
            xTitleBar.setTitleText(titleName);
        }
        lsiBell = root.findViewById(R.id.call_mode_bell);
        lsiCapture = root.findViewById(R.id.call_mode_capture);
        lsiRecord = root.findViewById(R.id.call_mode_record);
        lsiPushMsg = root.findViewById(R.id.call_mode_msg_push);
        lsiBell.setOnRightClick(this::onBellClick);
        lsiCapture.setOnRightClick(this::onCaptureClick);
        lsiRecord.setOnRightClick(this::onRecordClick);
        lsiPushMsg.setOnRightClick(this::onPushMsgClick);
    }

    public void onBellClick(ListSelectItem item, View rightImageView) {
        saveConfig();
    }

    public void onCaptureClick(ListSelectItem item, View rightImageView) {
        saveConfig();
    }

    public void onRecordClick(ListSelectItem item, View rightImageView) {
        saveConfig();
    }

    public void onPushMsgClick(ListSelectItem item, View rightImageView) {
        saveConfig();
    }

    /**
     * Stores the title and, if the view already exists, shows it at once.
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
        if (root != null) {
            XTitleBar xTitleBar = root.findViewById(R.id.dev_set_title);
            if (xTitleBar != null) {
                xTitleBar.setTitleText(titleName);
            }
        }
    }

    /**
     * Only stores the value; a switch already on screen is not refreshed.
     */
    public void updateBellSwitch(boolean isBellOpen) {
        this.isBellOpen = isBellOpen;
    }

    public void updateCaptureSwitch(boolean isCaptureOpen) {
        this.isCaptureOpen = isCaptureOpen;
    }

    public void updateRecordSwitch(boolean isRecordOpen) {
        this.isRecordOpen = isRecordOpen;
    }

    public void updatePushMsgSwitch(boolean isPushMsgOpen) {
        this.isPushMsgOpen = isPushMsgOpen;
    }

    private void updateModes() {
        // setRightImage uses 1 for on and 0 for off, the same values saveConfig reads back through
        // getRightValue.
        lsiBell.setRightImage(isBellOpen ? 1 : 0);
        lsiCapture.setRightImage(isCaptureOpen ? 1 : 0);
        lsiPushMsg.setRightImage(isPushMsgOpen ? 1 : 0);
        lsiRecord.setRightImage(isRecordOpen ? 1 : 0);
    }

    /**
     * The arguments go in the order bell, capture, push message, record, which is not the lookup
     * order used in initView.
     */
    private void saveConfig() {
        if (mActivity instanceof OnCallReservationListener) {
            OnCallReservationListener listener = (OnCallReservationListener) mActivity;
            listener.onUpdateModes(
                    lsiBell.getRightValue() == 1,
                    lsiCapture.getRightValue() == 1,
                    lsiPushMsg.getRightValue() == 1,
                    lsiRecord.getRightValue() == 1
            );
        }
    }

    /**
     * Parses the text built by CallListAdapter by looking for each translated label, so a string
     * containing Bell and Records turns those two on and the others off. Text that isStringNULL
     * flags leaves all four off.
     */
    public void updateCallMode(String modeStr) {
        isBellOpen = false;
        isCaptureOpen = false;
        isRecordOpen = false;
        isPushMsgOpen = false;
        if (!StringUtils.isStringNULL(modeStr)) {
            if (modeStr.contains(FunSDK.TS("Bell"))) {
                isBellOpen = true;
            }
            if (modeStr.contains(FunSDK.TS("Capture"))) {
                isCaptureOpen = true;
            }
            if (modeStr.contains(FunSDK.TS("Alarm_message_push"))) {
                isPushMsgOpen = true;
            }
            if (modeStr.contains(FunSDK.TS("Records"))) {
                isRecordOpen = true;
            }
        }
    }
}
