/*
 * Adapts a GifImageView to the loading-animation controller interface. createAnim stores the view
 * and loads the loading GIF into it; startAnim and stopAnim then play or stop that view's
 * GifDrawable. createAnim must come first, because the other methods read the stored view.
 */
package com.xm.ui.widget.icseelogoview.animcontroller;

import com.xm.ui.widget.dialog.IAnimController;

import demo.xm.com.libxmfunsdk.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ICSeeLogoAnimController implements IAnimController<GifImageView> {
    private GifImageView icSeeLogoView;

    @Override
    public void createAnim(GifImageView loadingView) {
        this.icSeeLogoView = loadingView;
        loadingView.setImageResource(R.drawable.gif_loading);
    }

    @Override
    public GifImageView getLoadingView() {
        return this.icSeeLogoView;
    }

    @Override
    public void startAnim() {
        GifDrawable drawable = (GifDrawable) this.icSeeLogoView.getDrawable();
        if (null != drawable) {
            // A loop count of 0 makes the GIF repeat endlessly.
            drawable.setLoopCount(0);
            drawable.start();
        }
    }

    @Override
    public void stopAnim() {
        GifDrawable drawable = (GifDrawable) this.icSeeLogoView.getDrawable();
        if (null != drawable) {
            drawable.stop();
        }
    }
}
