/*
 * Finds the eight views of the layout camera_por_monitor_bottom_container by id and keeps them in
 * final fields, with the ConstraintLayout root returned by getRoot. The inflate overloads inflate
 * the layout and pass the root to bind, and bind can also be called on an existing tree. bind
 * checks the ids in a fixed order and throws, naming the first absent one, rather than returning a
 * partly filled holder.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.monitor.R;
import com.xm.ui.widget.RippleButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind through the private constructor, so a built object always has all
 * eight views set.
 */
public final class CameraPorMonitorBottomContainerBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout because bind casts its argument to that type. A root of another
     * class fails with ClassCastException once all lookups have succeeded.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Every field below is non-null on a built instance. The view under iv_talk_tips must be a
     * GifImageView and the one under talk_button_gif a TalkButtonTipsGifView, because bind assigns
     * each findViewById result to those types.
     */
    @NonNull public final GifImageView ivTalkTips;

    @NonNull public final RelativeLayout llTalk;

    @NonNull public final LinearLayout llTalkGif;

    @NonNull public final LinearLayout llTopRipperButtonTips;

    @NonNull public final RippleButton rbMonitorTalk;

    @NonNull public final TalkButtonTipsGifView talkButtonGif;

    @NonNull public final TextView tvMonitorTalk;

    @NonNull public final TextView tvTalkTips;

    private CameraPorMonitorBottomContainerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull GifImageView ivTalkTips,
        @NonNull RelativeLayout llTalk,
        @NonNull LinearLayout llTalkGif,
        @NonNull LinearLayout llTopRipperButtonTips,
        @NonNull RippleButton rbMonitorTalk,
        @NonNull TalkButtonTipsGifView talkButtonGif,
        @NonNull TextView tvMonitorTalk,
        @NonNull TextView tvTalkTips
    ) {
        this.rootView = rootView;
        this.ivTalkTips = ivTalkTips;
        this.llTalk = llTalk;
        this.llTalkGif = llTalkGif;
        this.llTopRipperButtonTips = llTopRipperButtonTips;
        this.rbMonitorTalk = rbMonitorTalk;
        this.talkButtonGif = talkButtonGif;
        this.tvMonitorTalk = tvMonitorTalk;
        this.tvTalkTips = tvTalkTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPorMonitorBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPorMonitorBottomContainerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates against parent only for layout parameters and never lets the inflater attach.
        // Attaching, which needs a non-null parent, happens only through the addView below.
        View root = inflater.inflate(R.layout.camera_por_monitor_bottom_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPorMonitorBottomContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each miss jumps past the return to the throw, with id still holding the failed id. If
        // ll_talk and tv_talk_tips were both missing, only ll_talk would be reported, because
        // lookups stop at the first miss.
        missingId: {
            id = R.id.iv_talk_tips;
            GifImageView ivTalkTips = rootView.findViewById(id);
            if (ivTalkTips == null) break missingId;

            id = R.id.ll_talk;
            RelativeLayout llTalk = rootView.findViewById(id);
            if (llTalk == null) break missingId;

            id = R.id.ll_talk_gif;
            LinearLayout llTalkGif = rootView.findViewById(id);
            if (llTalkGif == null) break missingId;

            id = R.id.ll_top_ripper_button_tips;
            LinearLayout llTopRipperButtonTips = rootView.findViewById(id);
            if (llTopRipperButtonTips == null) break missingId;

            id = R.id.rb_monitor_talk;
            RippleButton rbMonitorTalk = rootView.findViewById(id);
            if (rbMonitorTalk == null) break missingId;

            id = R.id.talk_button_gif;
            TalkButtonTipsGifView talkButtonGif = rootView.findViewById(id);
            if (talkButtonGif == null) break missingId;

            id = R.id.tv_monitor_talk;
            TextView tvMonitorTalk = rootView.findViewById(id);
            if (tvMonitorTalk == null) break missingId;

            id = R.id.tv_talk_tips;
            TextView tvTalkTips = rootView.findViewById(id);
            if (tvTalkTips == null) break missingId;

            return new CameraPorMonitorBottomContainerBinding(
                (ConstraintLayout) rootView, ivTalkTips, llTalk, llTalkGif, llTopRipperButtonTips,
                rbMonitorTalk, talkButtonGif, tvMonitorTalk, tvTalkTips);
        }
        // Resolves the numeric id to its resource name so the exception message names the missing
        // view. The String reuses the label's name, which Java permits because labels are a
        // separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
