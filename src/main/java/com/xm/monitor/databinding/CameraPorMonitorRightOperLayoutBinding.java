/*
 * Collects the ten views of the layout camera_por_monitor_right_oper_layout, one LinearLayout and
 * nine ButtonCheck views, into final fields behind a LinearLayout root. inflate creates the tree
 * and hands it to bind, and bind can equally be used on a tree inflated elsewhere. bind looks each
 * id up in the order of the fields, and the first id not found ends the search with an exception
 * naming it. As a result, no instance exists with a missing view.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.ButtonCheck;

/**
 * With a private constructor and public static factories, callers get instances only from bind or
 * inflate, and each field is assigned once.
 */
public final class CameraPorMonitorRightOperLayoutBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, because bind casts the view it receives to this type when
     * constructing, after all ten lookups have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llMonitorControlBar;

    /**
     * The nine ButtonCheck fields from here down are each resolved by id in bind. A view under one
     * of those ids that is not a ButtonCheck causes a ClassCastException at the assignment in
     * bind, not the missing-view error.
     */
    @NonNull
    public final ButtonCheck monitorCapture;

    @NonNull
    public final ButtonCheck monitorCloud;

    @NonNull
    public final ButtonCheck monitorCloudEvent;

    @NonNull
    public final ButtonCheck monitorIntercom;

    @NonNull
    public final ButtonCheck monitorMontage;

    @NonNull
    public final ButtonCheck monitorScr;

    @NonNull
    public final ButtonCheck monitorStreamType;

    @NonNull
    public final ButtonCheck monitorSwitch;

    @NonNull
    public final ButtonCheck monitorVoice;

    private CameraPorMonitorRightOperLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llMonitorControlBar, @NonNull ButtonCheck monitorCapture,
            @NonNull ButtonCheck monitorCloud, @NonNull ButtonCheck monitorCloudEvent,
            @NonNull ButtonCheck monitorIntercom, @NonNull ButtonCheck monitorMontage,
            @NonNull ButtonCheck monitorScr, @NonNull ButtonCheck monitorStreamType,
            @NonNull ButtonCheck monitorSwitch, @NonNull ButtonCheck monitorVoice) {
        this.rootView = rootView;
        this.llMonitorControlBar = llMonitorControlBar;
        this.monitorCapture = monitorCapture;
        this.monitorCloud = monitorCloud;
        this.monitorCloudEvent = monitorCloudEvent;
        this.monitorIntercom = monitorIntercom;
        this.monitorMontage = monitorMontage;
        this.monitorScr = monitorScr;
        this.monitorStreamType = monitorStreamType;
        this.monitorSwitch = monitorSwitch;
        this.monitorVoice = monitorVoice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPorMonitorRightOperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller adds getRoot to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPorMonitorRightOperLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only informs the root's layout parameters here; attaching is left
        // to the check below.
        View root = inflater.inflate(R.layout.camera_por_monitor_right_oper_layout, parent, false);
        // With attachToParent true and a null parent, the addView call fails, so pass true only
        // together with a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPorMonitorRightOperLayoutBinding bind(@NonNull View rootView) {
        // Records the id under lookup, so that when the labelled block is left early it names the
        // view that was not found.
        int id;
        // Lookups stop at the first miss. With both monitor_cloud and monitor_voice absent, the
        // message names monitor_cloud, and nothing after it is searched.
        missingId: {
            id = R.id.ll_monitor_control_bar;
            LinearLayout llMonitorControlBar = rootView.findViewById(id);
            if (llMonitorControlBar == null) {
                break missingId;
            }
            id = R.id.monitor_capture;
            ButtonCheck monitorCapture = rootView.findViewById(id);
            if (monitorCapture == null) {
                break missingId;
            }
            id = R.id.monitor_cloud;
            ButtonCheck monitorCloud = rootView.findViewById(id);
            if (monitorCloud == null) {
                break missingId;
            }
            id = R.id.monitor_cloud_event;
            ButtonCheck monitorCloudEvent = rootView.findViewById(id);
            if (monitorCloudEvent == null) {
                break missingId;
            }
            id = R.id.monitor_intercom;
            ButtonCheck monitorIntercom = rootView.findViewById(id);
            if (monitorIntercom == null) {
                break missingId;
            }
            id = R.id.monitor_montage;
            ButtonCheck monitorMontage = rootView.findViewById(id);
            if (monitorMontage == null) {
                break missingId;
            }
            id = R.id.monitor_scr;
            ButtonCheck monitorScr = rootView.findViewById(id);
            if (monitorScr == null) {
                break missingId;
            }
            id = R.id.monitor_stream_type;
            ButtonCheck monitorStreamType = rootView.findViewById(id);
            if (monitorStreamType == null) {
                break missingId;
            }
            id = R.id.monitor_switch;
            ButtonCheck monitorSwitch = rootView.findViewById(id);
            if (monitorSwitch == null) {
                break missingId;
            }
            id = R.id.monitor_voice;
            ButtonCheck monitorVoice = rootView.findViewById(id);
            if (monitorVoice == null) {
                break missingId;
            }
            // Reached only when all ten views were found.
            return new CameraPorMonitorRightOperLayoutBinding((LinearLayout) rootView,
                    llMonitorControlBar, monitorCapture, monitorCloud, monitorCloudEvent,
                    monitorIntercom, monitorMontage, monitorScr, monitorStreamType, monitorSwitch,
                    monitorVoice);
        }
        // Converts the failing id to its resource name for the message. getResourceName throws its
        // own Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
