/*
 * Declares the loading state that the panorama display screen exposes to its presenter.
 */
package com.sydevia.devset.panoramic.listener;

/** The screen that shows the composed panorama. */
public interface ShowPanormicContract {
    interface ShowPanormicView {
        void showLoading();

        void hideLoading();
    }
}
