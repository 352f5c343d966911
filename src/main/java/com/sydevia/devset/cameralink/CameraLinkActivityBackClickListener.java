/*
 * Closes the camera link screen when the title bar's left button is tapped, by calling finish on
 * the CameraLinkActivity it was given.
 */
package com.sydevia.devset.cameralink;

import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;

public final class CameraLinkActivityBackClickListener implements XTitleBar.OnLeftClickListener {
    public final CameraLinkActivity mActivity;

    public CameraLinkActivityBackClickListener(CameraLinkActivity cameraLinkActivity) {
        this.mActivity = cameraLinkActivity;
    }

    @Override
    public final void onLeftclick() {
        ((BaseActivity) this.mActivity).finish();
    }
}
