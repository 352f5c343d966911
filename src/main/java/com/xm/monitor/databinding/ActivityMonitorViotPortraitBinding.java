/*
 * Gives typed access to the views of the activity_monitor_viot_portrait layout. inflate creates
 * the tree and hands its root to bind, or a caller passes an existing root to bind directly. bind
 * resolves each required view by id in a fixed order and wraps the four included sub-layouts
 * (cslAlarmAccept, cslTalk, cslUnlock, llControlPortrait) in their own binding classes. Only then
 * does it call the private constructor, so any instance holds a non-null reference for every
 * field. The first id that cannot be found stops the binding with a NullPointerException naming
 * that id.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.BatteryView;
import com.xm.monitor.R;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;

/**
 * Immutable: all fields are final and assigned once, so an instance describes exactly one inflated
 * portrait tree; rebinding a new inflation needs a new instance.
 */
public final class ActivityMonitorViotPortraitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BatteryView batteryView;
    @NonNull
    public final ButtonCheck bcMonitorFull;
    @NonNull
    public final ButtonCheck bcMonitorSplit;
    @NonNull
    public final ButtonCheck bcMonitorViewAuto;
    @NonNull
    public final TextView bottomLeftTipsTv;
    @NonNull
    public final ConstraintLayout clMonitorWndLayout;
    /**
     * This and the next two fields are included sub-layouts held as nested binding objects, so
     * their inner views are read through those bindings rather than through this class.
     */
    @NonNull
    public final IncludeMonitorViotAlarmAcceptPortraitLayoutBinding cslAlarmAccept;
    @NonNull
    public final IncludeMonitorViotTalkPortraitLayoutBinding cslTalk;
    @NonNull
    public final IncludeMonitorViotUnlockPortraitLayoutBinding cslUnlock;
    @NonNull
    public final MultiWinView flMonitorSurface;
    @NonNull
    public final FrameLayout flShowNoticeImg;
    @NonNull
    public final ImageView ivCharging;
    @NonNull
    public final ImageView ivShowNoticeMessage;
    @NonNull
    public final ImageView ivShowPlayBtn;
    @NonNull
    public final ImageView ivWifiSignal;
    @NonNull
    public final LinearLayout llBatteryLayout;
    @NonNull
    public final LinearLayout llBottomFunction;
    /**
     * Held as a nested binding like the three csl fields, not as a LinearLayout, even though it
     * sits among the LinearLayout fields.
     */
    @NonNull
    public final IncludeMonitorViotControlPortrait2Binding llControlPortrait;
    @NonNull
    public final LinearLayout llShowNoticeMessage;
    @NonNull
    public final LinearLayout llSplitFun;
    @NonNull
    public final LinearLayout llWifi;
    @NonNull
    public final TextView tvBattery;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvRecordTime;
    @NonNull
    public final TextView tvShowNoticeMessage;
    @NonNull
    public final TextView txtSD;
    @NonNull
    public final XTitleBar xbTitleBarTran;

    /**
     * Only bind calls this constructor, and it has already null-checked every argument. Parameter
     * order matches the field order, so adding a view means editing the fields, this signature,
     * the assignments and the call in bind together.
     */
    private ActivityMonitorViotPortraitBinding(@NonNull LinearLayout rootView, @NonNull BatteryView batteryView, @NonNull ButtonCheck bcMonitorFull, @NonNull ButtonCheck bcMonitorSplit, @NonNull ButtonCheck bcMonitorViewAuto, @NonNull TextView bottomLeftTipsTv, @NonNull ConstraintLayout clMonitorWndLayout, @NonNull IncludeMonitorViotAlarmAcceptPortraitLayoutBinding cslAlarmAccept, @NonNull IncludeMonitorViotTalkPortraitLayoutBinding cslTalk, @NonNull IncludeMonitorViotUnlockPortraitLayoutBinding cslUnlock, @NonNull MultiWinView flMonitorSurface, @NonNull FrameLayout flShowNoticeImg, @NonNull ImageView ivCharging, @NonNull ImageView ivShowNoticeMessage, @NonNull ImageView ivShowPlayBtn, @NonNull ImageView ivWifiSignal, @NonNull LinearLayout llBatteryLayout, @NonNull LinearLayout llBottomFunction, @NonNull IncludeMonitorViotControlPortrait2Binding llControlPortrait, @NonNull LinearLayout llShowNoticeMessage, @NonNull LinearLayout llSplitFun, @NonNull LinearLayout llWifi, @NonNull TextView tvBattery, @NonNull TextView tvRate, @NonNull TextView tvRecordTime, @NonNull TextView tvShowNoticeMessage, @NonNull TextView txtSD, @NonNull XTitleBar xbTitleBarTran) {
        this.rootView = rootView;
        this.batteryView = batteryView;
        this.bcMonitorFull = bcMonitorFull;
        this.bcMonitorSplit = bcMonitorSplit;
        this.bcMonitorViewAuto = bcMonitorViewAuto;
        this.bottomLeftTipsTv = bottomLeftTipsTv;
        this.clMonitorWndLayout = clMonitorWndLayout;
        this.cslAlarmAccept = cslAlarmAccept;
        this.cslTalk = cslTalk;
        this.cslUnlock = cslUnlock;
        this.flMonitorSurface = flMonitorSurface;
        this.flShowNoticeImg = flShowNoticeImg;
        this.ivCharging = ivCharging;
        this.ivShowNoticeMessage = ivShowNoticeMessage;
        this.ivShowPlayBtn = ivShowPlayBtn;
        this.ivWifiSignal = ivWifiSignal;
        this.llBatteryLayout = llBatteryLayout;
        this.llBottomFunction = llBottomFunction;
        this.llControlPortrait = llControlPortrait;
        this.llShowNoticeMessage = llShowNoticeMessage;
        this.llSplitFun = llSplitFun;
        this.llWifi = llWifi;
        this.tvBattery = tvBattery;
        this.tvRate = tvRate;
        this.tvRecordTime = tvRecordTime;
        this.tvShowNoticeMessage = tvShowNoticeMessage;
        this.txtSD = txtSD;
        this.xbTitleBarTran = xbTitleBarTran;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the portrait layout's own root LinearLayout, never the parent passed to inflate.
        return rootView;
    }

    @NonNull
    public static ActivityMonitorViotPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not resolved against any
        // container; whoever adds the root somewhere must supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMonitorViotPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself;
        // attachment, if wanted, happens by hand on the next lines while parent still guides the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_monitor_viot_portrait, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent makes this
            // call throw a NullPointerException before bind runs.
            parent.addView(root);
        }
        // The returned binding wraps root, whether or not root was added to parent above.
        return bind(root);
    }

    @NonNull
    public static ActivityMonitorViotPortraitBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first one not found breaks out with its id.
        int id;
        // A break from any null check skips the return at the end of this block and lands on the
        // throw after it. Because checks run in the order written, a tree missing both csl_talk
        // and tv_rate reports only csl_talk.
        missingId: {
            id = R.id.batteryView;
            BatteryView batteryView = rootView.findViewById(id);
            if (batteryView == null) {
                break missingId;
            }

            id = R.id.bc_monitor_full;
            ButtonCheck bcMonitorFull = rootView.findViewById(id);
            if (bcMonitorFull == null) {
                break missingId;
            }

            id = R.id.bc_monitor_split;
            ButtonCheck bcMonitorSplit = rootView.findViewById(id);
            if (bcMonitorSplit == null) {
                break missingId;
            }

            id = R.id.bc_monitor_view_auto;
            ButtonCheck bcMonitorViewAuto = rootView.findViewById(id);
            if (bcMonitorViewAuto == null) {
                break missingId;
            }

            id = R.id.bottom_left_tips_tv;
            TextView bottomLeftTipsTv = rootView.findViewById(id);
            if (bottomLeftTipsTv == null) {
                break missingId;
            }

            id = R.id.cl_monitor_wnd_layout;
            ConstraintLayout clMonitorWndLayout = rootView.findViewById(id);
            if (clMonitorWndLayout == null) {
                break missingId;
            }

            id = R.id.csl_alarm_accept;
            // Taken as a plain View since only its presence matters at this point; the nested
            // binding below resolves the views inside it.
            View cslAlarmAccept = rootView.findViewById(id);
            if (cslAlarmAccept == null) {
                break missingId;
            }
            // Called only after the null check above, so the nested bind is never handed a null
            // root.
            IncludeMonitorViotAlarmAcceptPortraitLayoutBinding binding_cslAlarmAccept = IncludeMonitorViotAlarmAcceptPortraitLayoutBinding.bind(cslAlarmAccept);

            id = R.id.csl_talk;
            View cslTalk = rootView.findViewById(id);
            if (cslTalk == null) {
                break missingId;
            }
            IncludeMonitorViotTalkPortraitLayoutBinding binding_cslTalk = IncludeMonitorViotTalkPortraitLayoutBinding.bind(cslTalk);

            id = R.id.csl_unlock;
            View cslUnlock = rootView.findViewById(id);
            if (cslUnlock == null) {
                break missingId;
            }
            IncludeMonitorViotUnlockPortraitLayoutBinding binding_cslUnlock = IncludeMonitorViotUnlockPortraitLayoutBinding.bind(cslUnlock);

            id = R.id.fl_monitor_surface;
            MultiWinView flMonitorSurface = rootView.findViewById(id);
            if (flMonitorSurface == null) {
                break missingId;
            }

            id = R.id.fl_show_notice_img;
            FrameLayout flShowNoticeImg = rootView.findViewById(id);
            if (flShowNoticeImg == null) {
                break missingId;
            }

            id = R.id.iv_charging;
            ImageView ivCharging = rootView.findViewById(id);
            if (ivCharging == null) {
                break missingId;
            }

            id = R.id.iv_show_notice_message;
            ImageView ivShowNoticeMessage = rootView.findViewById(id);
            if (ivShowNoticeMessage == null) {
                break missingId;
            }

            id = R.id.iv_show_play_btn;
            ImageView ivShowPlayBtn = rootView.findViewById(id);
            if (ivShowPlayBtn == null) {
                break missingId;
            }

            id = R.id.iv_wifiSignal;
            ImageView ivWifiSignal = rootView.findViewById(id);
            if (ivWifiSignal == null) {
                break missingId;
            }

            id = R.id.ll_battery_layout;
            LinearLayout llBatteryLayout = rootView.findViewById(id);
            if (llBatteryLayout == null) {
                break missingId;
            }

            id = R.id.ll_bottom_function;
            LinearLayout llBottomFunction = rootView.findViewById(id);
            if (llBottomFunction == null) {
                break missingId;
            }

            id = R.id.ll_control_portrait;
            // Checked as a plain View and not as a LinearLayout, because the next step wraps it in
            // its own binding rather than storing it directly.
            View llControlPortrait = rootView.findViewById(id);
            if (llControlPortrait == null) {
                break missingId;
            }
            IncludeMonitorViotControlPortrait2Binding binding_llControlPortrait = IncludeMonitorViotControlPortrait2Binding.bind(llControlPortrait);

            id = R.id.ll_show_notice_message;
            LinearLayout llShowNoticeMessage = rootView.findViewById(id);
            if (llShowNoticeMessage == null) {
                break missingId;
            }

            id = R.id.ll_split_fun;
            LinearLayout llSplitFun = rootView.findViewById(id);
            if (llSplitFun == null) {
                break missingId;
            }

            id = R.id.ll_wifi;
            LinearLayout llWifi = rootView.findViewById(id);
            if (llWifi == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            TextView tvBattery = rootView.findViewById(id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tv_rate;
            TextView tvRate = rootView.findViewById(id);
            if (tvRate == null) {
                break missingId;
            }

            id = R.id.tv_record_time;
            TextView tvRecordTime = rootView.findViewById(id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = R.id.tv_show_notice_message;
            TextView tvShowNoticeMessage = rootView.findViewById(id);
            if (tvShowNoticeMessage == null) {
                break missingId;
            }

            id = R.id.txtSD;
            TextView txtSD = rootView.findViewById(id);
            if (txtSD == null) {
                break missingId;
            }

            id = R.id.xb_title_bar_tran;
            XTitleBar xbTitleBarTran = rootView.findViewById(id);
            if (xbTitleBarTran == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded. The cast requires the view passed to
            // bind to be this layout's LinearLayout root; any other root type fails here with
            // ClassCastException even though all views were found.
            return new ActivityMonitorViotPortraitBinding((LinearLayout) rootView, batteryView, bcMonitorFull,
                    bcMonitorSplit, bcMonitorViewAuto, bottomLeftTipsTv, clMonitorWndLayout,
                    binding_cslAlarmAccept, binding_cslTalk, binding_cslUnlock, flMonitorSurface,
                    flShowNoticeImg, ivCharging, ivShowNoticeMessage, ivShowPlayBtn, ivWifiSignal,
                    llBatteryLayout, llBottomFunction, binding_llControlPortrait, llShowNoticeMessage,
                    llSplitFun, llWifi, tvBattery, tvRate, tvRecordTime, tvShowNoticeMessage, txtSD,
                    xbTitleBarTran);
        }
        // Only a break reaches this point, with id holding the lookup that returned null.
        // getResourceName expands it to its full resource name, so a missing xb_title_bar_tran is
        // reported as "<package>:id/xb_title_bar_tran".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull promise of bind: no caller ever gets null or a binding with
        // an unfilled field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
