/*
 * Looks up, by resource id, the twenty-four named views of the layout activity_viot_dev_home and
 * holds them in final fields on one object, so callers reach each view without their own
 * findViewById calls. Both inflate overloads inflate the layout and hand its root to bind, and
 * bind is also the entry point when the view tree already exists. bind checks every id in a fixed
 * order. It either builds the holder or throws, naming the first id it could not find. Beyond
 * these references and the root, the object keeps no state.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.jf.arms.widget.banner.XMBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.controls.BatteryView;
import com.xm.monitor.R;
import com.xm.ui.widget.XCRoundRectImageView;

/**
 * Implements ViewBinding so code written against that interface can reach the layout root through
 * getRoot. The constructor is private, so bind is the only way an instance is made, and every
 * final field is set exactly once.
 */
public final class ActivityViotDevHomeBinding implements ViewBinding {
    /**
     * Root of the bound tree, typed as LinearLayout because bind casts the view it is given to
     * that type; getRoot returns this same reference.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field from here on holds the view that bind found under the matching R.id. bind
     * throws before construction if any id is absent, so none of these fields is null on a built
     * instance.
     */
    @NonNull
    public final BatteryView batteryView;

    @NonNull
    public final ImageView bgViewMore;

    @NonNull
    public final RelativeLayout cslCoverPor;

    @NonNull
    public final FrameLayout flNoticePicVideo;

    @NonNull
    public final ImageView ivAdCancel;

    @NonNull
    public final XCRoundRectImageView ivCoverPor;

    /**
     * Declared as plain View, so the layout may use any view class under this id; the same holds
     * for ivCoverShadow.
     */
    @NonNull
    public final View ivCoverPorSlide;

    @NonNull
    public final View ivCoverShadow;

    @NonNull
    public final ImageView ivStateIcon;

    @NonNull
    public final ImageView ivWifiSignal;

    @NonNull
    public final ConstraintLayout llControl;

    @NonNull
    public final LinearLayout llLoadingMessage;

    @NonNull
    public final LinearLayout llNoticeEmpty;

    @NonNull
    public final LinearLayout llWifiSuggest;

    @NonNull
    public final RelativeLayout rlAdView;

    @NonNull
    public final ConstraintLayout rlNoticeMessage;

    @NonNull
    public final RecyclerView rvAlarmPicVideo;

    @NonNull
    public final SmartRefreshLayout smlDevice;

    @NonNull
    public final TextView tvManualUnlock;

    @NonNull
    public final TextView tvMsgTitle;

    @NonNull
    public final TextView tvTempPsd;

    @NonNull
    public final AnimationTextView tvViewMore;

    @NonNull
    public final TextView tvWifiSsid;

    @NonNull
    public final XMBannerView xbAdView;

    /**
     * Only stores the references and does no lookup or checking of its own. It is reached only
     * after bind has confirmed that all twenty-four views exist.
     */
    private ActivityViotDevHomeBinding(@NonNull LinearLayout rootView, @NonNull BatteryView batteryView,
            @NonNull ImageView bgViewMore, @NonNull RelativeLayout cslCoverPor,
            @NonNull FrameLayout flNoticePicVideo, @NonNull ImageView ivAdCancel,
            @NonNull XCRoundRectImageView ivCoverPor, @NonNull View ivCoverPorSlide,
            @NonNull View ivCoverShadow, @NonNull ImageView ivStateIcon, @NonNull ImageView ivWifiSignal,
            @NonNull ConstraintLayout llControl, @NonNull LinearLayout llLoadingMessage,
            @NonNull LinearLayout llNoticeEmpty, @NonNull LinearLayout llWifiSuggest,
            @NonNull RelativeLayout rlAdView, @NonNull ConstraintLayout rlNoticeMessage,
            @NonNull RecyclerView rvAlarmPicVideo, @NonNull SmartRefreshLayout smlDevice,
            @NonNull TextView tvManualUnlock, @NonNull TextView tvMsgTitle, @NonNull TextView tvTempPsd,
            @NonNull AnimationTextView tvViewMore, @NonNull TextView tvWifiSsid,
            @NonNull XMBannerView xbAdView) {
        this.rootView = rootView;
        this.batteryView = batteryView;
        this.bgViewMore = bgViewMore;
        this.cslCoverPor = cslCoverPor;
        this.flNoticePicVideo = flNoticePicVideo;
        this.ivAdCancel = ivAdCancel;
        this.ivCoverPor = ivCoverPor;
        this.ivCoverPorSlide = ivCoverPorSlide;
        this.ivCoverShadow = ivCoverShadow;
        this.ivStateIcon = ivStateIcon;
        this.ivWifiSignal = ivWifiSignal;
        this.llControl = llControl;
        this.llLoadingMessage = llLoadingMessage;
        this.llNoticeEmpty = llNoticeEmpty;
        this.llWifiSuggest = llWifiSuggest;
        this.rlAdView = rlAdView;
        this.rlNoticeMessage = rlNoticeMessage;
        this.rvAlarmPicVideo = rvAlarmPicVideo;
        this.smlDevice = smlDevice;
        this.tvManualUnlock = tvManualUnlock;
        this.tvMsgTitle = tvMsgTitle;
        this.tvTempPsd = tvTempPsd;
        this.tvViewMore = tvViewMore;
        this.tvWifiSsid = tvWifiSsid;
        this.xbAdView = xbAdView;
    }

    /**
     * Returns the same view that was passed to bind, not a fresh lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and the layout parameters declared on
     * the XML root are not applied; the caller adds getRoot to a hierarchy itself.
     */
    @NonNull
    public static ActivityViotDevHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViotDevHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent to the inflater so it can supply layout parameters for the root, but
        // always asks the inflater not to attach, leaving attachment to the check below.
        View root = inflater.inflate(R.layout.activity_viot_dev_home, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The root is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs against the freshly inflated root, so its lookups search this layout's own
        // tree.
        return bind(root);
    }

    /**
     * Works on any view whose tree contains all twenty-four ids. The root itself must be a
     * LinearLayout, or the cast at construction fails with a ClassCastException after every lookup
     * has passed.
     */
    @NonNull
    public static ActivityViotDevHomeBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when a lookup returns null and the block is left, id
        // still holds the id that failed.
        int id;
        // Labelled block: every failed lookup breaks out of it to the throw below, and only the
        // fully successful path returns from inside. The label shares its name with the String
        // declared after the block, which Java allows because labels live in their own namespace.
        missingId: {
            // Lookups run in this order and stop at the first miss. If both batteryView and
            // tv_wifi_ssid were absent, the exception would name only batteryView.
            id = R.id.batteryView;
            BatteryView batteryView = rootView.findViewById(id);
            if (batteryView == null) {
                break missingId;
            }
            id = R.id.bg_view_more;
            ImageView bgViewMore = rootView.findViewById(id);
            if (bgViewMore == null) {
                break missingId;
            }
            id = R.id.csl_cover_por;
            RelativeLayout cslCoverPor = rootView.findViewById(id);
            if (cslCoverPor == null) {
                break missingId;
            }
            id = R.id.fl_notice_pic_video;
            FrameLayout flNoticePicVideo = rootView.findViewById(id);
            if (flNoticePicVideo == null) {
                break missingId;
            }
            id = R.id.iv_ad_cancel;
            ImageView ivAdCancel = rootView.findViewById(id);
            if (ivAdCancel == null) {
                break missingId;
            }
            id = R.id.iv_cover_por;
            XCRoundRectImageView ivCoverPor = rootView.findViewById(id);
            if (ivCoverPor == null) {
                break missingId;
            }
            id = R.id.iv_cover_por_slide;
            View ivCoverPorSlide = rootView.findViewById(id);
            if (ivCoverPorSlide == null) {
                break missingId;
            }
            id = R.id.iv_cover_shadow;
            View ivCoverShadow = rootView.findViewById(id);
            if (ivCoverShadow == null) {
                break missingId;
            }
            id = R.id.iv_state_icon;
            ImageView ivStateIcon = rootView.findViewById(id);
            if (ivStateIcon == null) {
                break missingId;
            }
            id = R.id.iv_wifi_signal;
            ImageView ivWifiSignal = rootView.findViewById(id);
            if (ivWifiSignal == null) {
                break missingId;
            }
            id = R.id.ll_control;
            ConstraintLayout llControl = rootView.findViewById(id);
            if (llControl == null) {
                break missingId;
            }
            id = R.id.ll_loading_message;
            LinearLayout llLoadingMessage = rootView.findViewById(id);
            if (llLoadingMessage == null) {
                break missingId;
            }
            id = R.id.ll_notice_empty;
            LinearLayout llNoticeEmpty = rootView.findViewById(id);
            if (llNoticeEmpty == null) {
                break missingId;
            }
            id = R.id.ll_wifi_suggest;
            LinearLayout llWifiSuggest = rootView.findViewById(id);
            if (llWifiSuggest == null) {
                break missingId;
            }
            id = R.id.rl_ad_view;
            RelativeLayout rlAdView = rootView.findViewById(id);
            if (rlAdView == null) {
                break missingId;
            }
            id = R.id.rl_notice_message;
            ConstraintLayout rlNoticeMessage = rootView.findViewById(id);
            if (rlNoticeMessage == null) {
                break missingId;
            }
            id = R.id.rv_alarm_pic_video;
            RecyclerView rvAlarmPicVideo = rootView.findViewById(id);
            if (rvAlarmPicVideo == null) {
                break missingId;
            }
            id = R.id.sml_device;
            SmartRefreshLayout smlDevice = rootView.findViewById(id);
            if (smlDevice == null) {
                break missingId;
            }
            id = R.id.tv_manual_unlock;
            TextView tvManualUnlock = rootView.findViewById(id);
            if (tvManualUnlock == null) {
                break missingId;
            }
            id = R.id.tv_msg_title;
            TextView tvMsgTitle = rootView.findViewById(id);
            if (tvMsgTitle == null) {
                break missingId;
            }
            id = R.id.tv_temp_psd;
            TextView tvTempPsd = rootView.findViewById(id);
            if (tvTempPsd == null) {
                break missingId;
            }
            id = R.id.tv_view_more;
            AnimationTextView tvViewMore = rootView.findViewById(id);
            if (tvViewMore == null) {
                break missingId;
            }
            id = R.id.tv_wifi_ssid;
            TextView tvWifiSsid = rootView.findViewById(id);
            if (tvWifiSsid == null) {
                break missingId;
            }
            id = R.id.xb_ad_view;
            XMBannerView xbAdView = rootView.findViewById(id);
            if (xbAdView == null) {
                break missingId;
            }
            // Reached only when all twenty-four lookups returned non-null views; they are passed
            // in the constructor's parameter order.
            return new ActivityViotDevHomeBinding((LinearLayout) rootView, batteryView, bgViewMore,
                    cslCoverPor, flNoticePicVideo, ivAdCancel, ivCoverPor, ivCoverPorSlide, ivCoverShadow,
                    ivStateIcon, ivWifiSignal, llControl, llLoadingMessage, llNoticeEmpty, llWifiSuggest,
                    rlAdView, rlNoticeMessage, rvAlarmPicVideo, smlDevice, tvManualUnlock, tvMsgTitle,
                    tvTempPsd, tvViewMore, tvWifiSsid, xbAdView);
        }
        // Turns the numeric id of the first missing view into its resource name in the
        // package:type/entry form, so the message names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lost one of these ids fails here at bind time, with the name appended,
        // instead of later at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
