/*
 * Holds the view tree of the activity_pet_feed_home_layout resource and thirteen named parts of
 * it: twelve views and one nested binding for an included bottom section. Both inflate overloads
 * create the tree and pass it to bind. Bind looks up each part by id in field order and hands the
 * included section's root to IncludePetFeedBottomLayoutBinding.bind. It builds the holder only
 * when every lookup succeeded. Callers use the public final fields for single views and getRoot
 * for the whole tree.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationImageView;
import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.pet.R;
import com.xm.ui.widget.RippleButton;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityPetFeedHomeLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this field, while llTalk and llTalkGif are other LinearLayouts, each looked
     * up by its own id.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every view field here, this is required; bind throws rather than leave it null.
     */
    @NonNull
    public final AnimationImageView btnFunc;

    @NonNull
    public final AnimationImageView ivAddBg;

    @NonNull
    public final ImageView ivBg;

    /**
     * ivTalkTips is a GifImageView, while talkButtonGif further down is a separate
     * TalkButtonTipsGifView with its own id.
     */
    @NonNull
    public final GifImageView ivTalkTips;

    @NonNull
    public final LinearLayout llTalk;

    @NonNull
    public final LinearLayout llTalkGif;

    @NonNull
    public final RippleButton rbMonitorTalk;

    /**
     * Unlike the other fields, this holds a binding, not a view, so the included section's views
     * are reached through its members.
     */
    @NonNull
    public final IncludePetFeedBottomLayoutBinding rlPetFeedBottomLayout;

    @NonNull
    public final TalkButtonTipsGifView talkButtonGif;

    @NonNull
    public final TextView tvAddBg;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTalkTips;

    @NonNull
    public final TextView tvTips;

    /**
     * Only bind calls this private constructor, after every part has been found, which is why each
     * parameter can be marked non-null.
     */
    private ActivityPetFeedHomeLayoutBinding(@NonNull LinearLayout rootView,
                                             @NonNull AnimationImageView btnFunc, @NonNull AnimationImageView ivAddBg,
                                             @NonNull ImageView ivBg, @NonNull GifImageView ivTalkTips, @NonNull LinearLayout llTalk,
                                             @NonNull LinearLayout llTalkGif, @NonNull RippleButton rbMonitorTalk,
                                             @NonNull IncludePetFeedBottomLayoutBinding rlPetFeedBottomLayout,
                                             @NonNull TalkButtonTipsGifView talkButtonGif, @NonNull TextView tvAddBg,
                                             @NonNull TextView tvStatus, @NonNull TextView tvTalkTips, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnFunc = btnFunc;
        this.ivAddBg = ivAddBg;
        this.ivBg = ivBg;
        this.ivTalkTips = ivTalkTips;
        this.llTalk = llTalk;
        this.llTalkGif = llTalkGif;
        this.rbMonitorTalk = rbMonitorTalk;
        this.rlPetFeedBottomLayout = rlPetFeedBottomLayout;
        this.talkButtonGif = talkButtonGif;
        this.tvAddBg = tvAddBg;
        this.tvStatus = tvStatus;
        this.tvTalkTips = tvTalkTips;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetFeedHomeLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as passing a null parent and no attach; the caller must place getRoot() into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetFeedHomeLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here. Attaching happens just below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pet_feed_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetFeedHomeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            // Lookups follow the order below. If, say, tv_status and tv_tips are both absent, the
            // block leaves at tv_status, and that is the id reported.
            id = R.id.btn_func;
            AnimationImageView btnFunc = rootView.findViewById(id);
            if (btnFunc == null) {
                break missingId;
            }

            id = R.id.iv_add_bg;
            AnimationImageView ivAddBg = rootView.findViewById(id);
            if (ivAddBg == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_talk_tips;
            GifImageView ivTalkTips = rootView.findViewById(id);
            if (ivTalkTips == null) {
                break missingId;
            }

            id = R.id.ll_talk;
            LinearLayout llTalk = rootView.findViewById(id);
            if (llTalk == null) {
                break missingId;
            }

            id = R.id.ll_talk_gif;
            LinearLayout llTalkGif = rootView.findViewById(id);
            if (llTalkGif == null) {
                break missingId;
            }

            id = R.id.rb_monitor_talk;
            RippleButton rbMonitorTalk = rootView.findViewById(id);
            if (rbMonitorTalk == null) {
                break missingId;
            }

            id = R.id.rl_pet_feed_bottom_layout;
            // The included section is fetched as a plain View and only checked for null here. Its
            // type and contents are left to IncludePetFeedBottomLayoutBinding.bind.
            View rlPetFeedBottomLayout = rootView.findViewById(id);
            if (rlPetFeedBottomLayout == null) {
                break missingId;
            }
            // This runs before talk_button_gif is looked up, so an exception from the nested bind
            // leaves this method before the later ids are checked and reaches the caller as it is.
            IncludePetFeedBottomLayoutBinding binding_rlPetFeedBottomLayout = IncludePetFeedBottomLayoutBinding.bind(rlPetFeedBottomLayout);

            id = R.id.talk_button_gif;
            TalkButtonTipsGifView talkButtonGif = rootView.findViewById(id);
            if (talkButtonGif == null) {
                break missingId;
            }

            id = R.id.tv_add_bg;
            TextView tvAddBg = rootView.findViewById(id);
            if (tvAddBg == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_talk_tips;
            TextView tvTalkTips = rootView.findViewById(id);
            if (tvTalkTips == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw View, so rlPetFeedBottomLayout holds the
            // included section's binding. The root cast also requires a LinearLayout.
            return new ActivityPetFeedHomeLayoutBinding((LinearLayout) rootView, btnFunc, ivAddBg,
                    ivBg, ivTalkTips, llTalk, llTalkGif, rbMonitorTalk, binding_rlPetFeedBottomLayout,
                    talkButtonGif, tvAddBg, tvStatus, tvTalkTips, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is named; parts after it are never looked up, so restoring one
        // id may expose the next missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
