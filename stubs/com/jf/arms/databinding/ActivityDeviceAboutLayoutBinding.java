package com.jf.arms.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.TimeTextView;
import com.xm.ui.widget.ListSelectItem;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the view binding of
 * the framework's "about device" screen, a scrolling column of info rows and the device's clock.
 */
public final class ActivityDeviceAboutLayoutBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ListSelectItem lsiSerialNumber;
    @NonNull
    public final ListSelectItem lsiDevNetMode;
    @NonNull
    public final ListSelectItem lsiIp;
    @NonNull
    public final ListSelectItem lsiWifiSignal;
    @NonNull
    public final ListSelectItem lsiPower;
    @NonNull
    public final ListSelectItem lsiDeviceVersion;
    @NonNull
    public final ListSelectItem lsiSoftVersion;
    @NonNull
    public final ListSelectItem lsiReleaseDate;
    @NonNull
    public final ListSelectItem lsiReleaseStatus;
    @NonNull
    public final ListSelectItem lsiDevTimeZone;
    @NonNull
    public final RelativeLayout rlTime;
    @NonNull
    public final TimeTextView ttDeviceTime;

    /**
     * Builds the screen's views in code with no attributes, whereas a generated view binding
     * inflates its layout resource and finds each view by id. So these rows get no ids, text or
     * styling from a layout, and there is no static bind(View) to wrap a view inflated elsewhere.
     */
    private ActivityDeviceAboutLayoutBinding(Context context) {
        rootView = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(column);
        lsiSerialNumber = row(context, column);
        lsiDevNetMode = row(context, column);
        lsiIp = row(context, column);
        lsiWifiSignal = row(context, column);
        lsiPower = row(context, column);
        lsiDeviceVersion = row(context, column);
        lsiSoftVersion = row(context, column);
        lsiReleaseDate = row(context, column);
        lsiReleaseStatus = row(context, column);
        lsiDevTimeZone = row(context, column);
        rlTime = new RelativeLayout(context);
        ttDeviceTime = new TimeTextView(context);
        rlTime.addView(ttDeviceTime);
        column.addView(rlTime);
    }

    private static ListSelectItem row(Context context, LinearLayout column) {
        ListSelectItem item = new ListSelectItem(context, null);
        column.addView(item);
        return item;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceAboutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        ActivityDeviceAboutLayoutBinding binding = new ActivityDeviceAboutLayoutBinding(inflater.getContext());
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }
}
