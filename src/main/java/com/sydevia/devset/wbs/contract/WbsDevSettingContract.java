/*
 * Pairs the base station settings view with its presenter: the presenter renames and removes
 * channels, and reports each through modifyDevNameResult or removeChnResult with a success flag.
 */
package com.sydevia.devset.wbs.contract;

import android.content.Context;

/**
 * The base station settings screen and its presenter: the device name and the removal of a
 * channel.
 */
public class WbsDevSettingContract {

    public interface IWbsDevSettingView {
        Context getContext();

        void showWaiting(boolean isShow);

        void modifyDevNameResult(boolean result);

        void removeChnResult(boolean result);
    }

    public interface IWbsDevSettingPresenter {
        String getDevName();

        void modifyDevName(String devName);

        void setChnId(int chnId);

        /**
         * chnId is the channel to unpair.
         */
        void removeChn(int chnId);
    }
}
