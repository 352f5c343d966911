/*
 * Declares what the panorama capture screen must offer its presenter: loading state, per-picture
 * progress and results, and the final list of picture paths once the set is complete.
 */
package com.sydevia.devset.panoramic.listener;

import java.util.ArrayList;

/** Taking the nine pictures of a panorama across the PTZ's horizontal range. */
public interface PanoramicPTZContract {
    interface IPanoramicPTZView {
        void showLoading();

        void hideLoading();

        /** Picture index is being taken. */
        void loadingImage(int index);

        /** Picture index is taken; imgPath is null when it failed. */
        void updateImage(int index, String imgPath);

        void showPanormicPic(ArrayList<String> pathList);
    }
}
