/*
 * Gives typed access to the views of the activity_monitor_viot layout. A caller either inflates
 * the layout through inflate, which hands the new root to bind, or passes an already inflated root
 * straight to bind. bind resolves each required view by id in a fixed order and wraps the three
 * included sub-layouts in their own binding classes. Only then does it call the private
 * constructor, so an instance exists only when every view was found. If any lookup fails, no
 * instance is made and a NullPointerException naming the missing id is thrown instead.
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
import com.ui.controls.ListSelectItem;
import com.xm.monitor.R;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.widget.ListSelectItemForCloud;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree that bind received. A freshly inflated tree needs a new instance from inflate or bind.
 */
public final class ActivityMonitorViotBinding implements ViewBinding {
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
    public final ConstraintLayout clBottom;
    @NonNull
    public final ConstraintLayout clMonitorWndLayout;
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
    public final LinearLayout llBatteryLayout;
    @NonNull
    public final LinearLayout llBottomFun;
    @NonNull
    public final LinearLayout llShowNoticeMessage;
    @NonNull
    public final LinearLayout llSplitFun;
    @NonNull
    public final LinearLayout llUnavailableLayout;
    @NonNull
    public final ListSelectItem lsiCloudMsg;
    @NonNull
    public final ListSelectItemForCloud lsiCloudPlayback;
    /**
     * This and the next two fields hold included sub-layouts as their own binding objects rather
     * than as plain Views, so their children are reached through those nested bindings' fields.
     */
    @NonNull
    public final IncludeMonitorViotControlBinding monitorControlsLayout;
    @NonNull
    public final IncludeMonitorViotControlScrBinding monitorControlsLayoutScr;
    @NonNull
    public final IncludeMonitorViotFullRightBinding monitorControlsRightScr;
    @NonNull
    public final XTitleBar monitorTitleFull;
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

    private ActivityMonitorViotBinding(@NonNull LinearLayout rootView, @NonNull BatteryView batteryView, @NonNull ButtonCheck bcMonitorFull, @NonNull ButtonCheck bcMonitorSplit, @NonNull ButtonCheck bcMonitorViewAuto, @NonNull TextView bottomLeftTipsTv, @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clMonitorWndLayout, @NonNull MultiWinView flMonitorSurface, @NonNull FrameLayout flShowNoticeImg, @NonNull ImageView ivCharging, @NonNull ImageView ivShowNoticeMessage, @NonNull ImageView ivShowPlayBtn, @NonNull LinearLayout llBatteryLayout, @NonNull LinearLayout llBottomFun, @NonNull LinearLayout llShowNoticeMessage, @NonNull LinearLayout llSplitFun, @NonNull LinearLayout llUnavailableLayout, @NonNull ListSelectItem lsiCloudMsg, @NonNull ListSelectItemForCloud lsiCloudPlayback, @NonNull IncludeMonitorViotControlBinding monitorControlsLayout, @NonNull IncludeMonitorViotControlScrBinding monitorControlsLayoutScr, @NonNull IncludeMonitorViotFullRightBinding monitorControlsRightScr, @NonNull XTitleBar monitorTitleFull, @NonNull TextView tvBattery, @NonNull TextView tvRate, @NonNull TextView tvRecordTime, @NonNull TextView tvShowNoticeMessage, @NonNull TextView txtSD) {
        this.rootView = rootView;
        this.batteryView = batteryView;
        this.bcMonitorFull = bcMonitorFull;
        this.bcMonitorSplit = bcMonitorSplit;
        this.bcMonitorViewAuto = bcMonitorViewAuto;
        this.bottomLeftTipsTv = bottomLeftTipsTv;
        this.clBottom = clBottom;
        this.clMonitorWndLayout = clMonitorWndLayout;
        this.flMonitorSurface = flMonitorSurface;
        this.flShowNoticeImg = flShowNoticeImg;
        this.ivCharging = ivCharging;
        this.ivShowNoticeMessage = ivShowNoticeMessage;
        this.ivShowPlayBtn = ivShowPlayBtn;
        this.llBatteryLayout = llBatteryLayout;
        this.llBottomFun = llBottomFun;
        this.llShowNoticeMessage = llShowNoticeMessage;
        this.llSplitFun = llSplitFun;
        this.llUnavailableLayout = llUnavailableLayout;
        this.lsiCloudMsg = lsiCloudMsg;
        this.lsiCloudPlayback = lsiCloudPlayback;
        this.monitorControlsLayout = monitorControlsLayout;
        this.monitorControlsLayoutScr = monitorControlsLayoutScr;
        this.monitorControlsRightScr = monitorControlsRightScr;
        this.monitorTitleFull = monitorTitleFull;
        this.tvBattery = tvBattery;
        this.tvRate = tvRate;
        this.tvRecordTime = tvRecordTime;
        this.tvShowNoticeMessage = tvShowNoticeMessage;
        this.txtSD = txtSD;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received, which is the top of the
        // activity_monitor_viot tree, not any parent it may have been added to.
        return rootView;
    }

    @NonNull
    public static ActivityMonitorViotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's layout_* attributes have no parent to be
        // resolved against. The caller must supply layout params when it later adds the root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMonitorViotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachToParent is true, so the call
        // returns the layout's own root rather than parent; the root is added by hand below.
        // Passing parent still lets the inflater create layout params that suit that parent's
        // type.
        View root = inflater.inflate(R.layout.activity_monitor_viot, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, otherwise
            // this call throws a NullPointerException before any binding is made.
            parent.addView(root);
        }
        // When attaching, this runs after addView, so the views are already inside parent's
        // hierarchy when they are looked up; the lookup itself only searches from root downward.
        return bind(root);
    }

    @NonNull
    public static ActivityMonitorViotBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first one not found breaks out with its id.
        int id;
        // Each failed check jumps past the return at the end of this block, and the only code
        // after the block is the throw. The lookups run in the order written, so when several
        // views are absent, only the first one in this order is reported.
        missingId: {
            id = R.id.batteryView;
            // findViewById searches rootView and all its descendants, so a view counts as present
            // wherever it sits below the root, including inside an included sub-layout.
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

            id = R.id.cl_bottom;
            ConstraintLayout clBottom = rootView.findViewById(id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.cl_monitor_wnd_layout;
            ConstraintLayout clMonitorWndLayout = rootView.findViewById(id);
            if (clMonitorWndLayout == null) {
                break missingId;
            }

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

            id = R.id.ll_battery_layout;
            LinearLayout llBatteryLayout = rootView.findViewById(id);
            if (llBatteryLayout == null) {
                break missingId;
            }

            id = R.id.ll_bottom_fun;
            LinearLayout llBottomFun = rootView.findViewById(id);
            if (llBottomFun == null) {
                break missingId;
            }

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

            id = R.id.ll_unavailable_layout;
            LinearLayout llUnavailableLayout = rootView.findViewById(id);
            if (llUnavailableLayout == null) {
                break missingId;
            }

            id = R.id.lsi_cloud_msg;
            ListSelectItem lsiCloudMsg = rootView.findViewById(id);
            if (lsiCloudMsg == null) {
                break missingId;
            }

            id = R.id.lsi_cloud_playback;
            ListSelectItemForCloud lsiCloudPlayback = rootView.findViewById(id);
            if (lsiCloudPlayback == null) {
                break missingId;
            }

            id = R.id.monitor_controls_layout;
            // Taken as a plain View because only its presence is checked here; its typed children
            // are resolved by the nested binding's bind on the next step.
            View monitorControlsLayout = rootView.findViewById(id);
            if (monitorControlsLayout == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a non-null
            // root view.
            IncludeMonitorViotControlBinding binding_monitorControlsLayout = IncludeMonitorViotControlBinding.bind(monitorControlsLayout);

            id = R.id.monitor_controls_layout_scr;
            View monitorControlsLayoutScr = rootView.findViewById(id);
            if (monitorControlsLayoutScr == null) {
                break missingId;
            }
            IncludeMonitorViotControlScrBinding binding_monitorControlsLayoutScr = IncludeMonitorViotControlScrBinding.bind(monitorControlsLayoutScr);

            id = R.id.monitor_controls_right_scr;
            View monitorControlsRightScr = rootView.findViewById(id);
            if (monitorControlsRightScr == null) {
                break missingId;
            }
            IncludeMonitorViotFullRightBinding binding_monitorControlsRightScr = IncludeMonitorViotFullRightBinding.bind(monitorControlsRightScr);

            id = R.id.monitor_title_full;
            XTitleBar monitorTitleFull = rootView.findViewById(id);
            if (monitorTitleFull == null) {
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

            // Reached only when every lookup above succeeded. The cast assumes the view given to
            // bind is this layout's LinearLayout root; binding a root of another type throws
            // ClassCastException here, after all lookups have already passed.
            return new ActivityMonitorViotBinding((LinearLayout) rootView, batteryView, bcMonitorFull,
                    bcMonitorSplit, bcMonitorViewAuto, bottomLeftTipsTv, clBottom, clMonitorWndLayout,
                    flMonitorSurface, flShowNoticeImg, ivCharging, ivShowNoticeMessage, ivShowPlayBtn,
                    llBatteryLayout, llBottomFun, llShowNoticeMessage, llSplitFun, llUnavailableLayout,
                    lsiCloudMsg, lsiCloudPlayback, binding_monitorControlsLayout,
                    binding_monitorControlsLayoutScr, binding_monitorControlsRightScr, monitorTitleFull,
                    tvBattery, tvRate, tvRecordTime, tvShowNoticeMessage, txtSD);
        }
        // Reached only through a break, with id still holding the id that failed. getResourceName
        // turns that number into its full name. For example, if bc_monitor_split is absent, the
        // message reads "Missing required view with ID: <package>:id/bc_monitor_split" instead of
        // a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull return type true, so callers
        // never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
