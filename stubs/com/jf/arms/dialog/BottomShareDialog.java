package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): how to share a family: with an account or by an invite code. */
public class BottomShareDialog extends MenuPopupView {
    private ShareClickListener mListener;

    public interface ShareClickListener {
        void onSharedByAccount();

        void onSharedByInviteCode();
    }

    public BottomShareDialog(Context context) {
        super(context);
    }

    public void setShareClickListener(ShareClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addItem(FunSDK.TS("TR_Share_By_Account"), () -> mListener.onSharedByAccount());
        addItem(FunSDK.TS("TR_Share_By_Invite_Code"), () -> mListener.onSharedByInviteCode());
    }
}
