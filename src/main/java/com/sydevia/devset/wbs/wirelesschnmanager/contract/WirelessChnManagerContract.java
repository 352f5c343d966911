/*
 * Splits the base station's wireless screen into a view that gets load and save results, and a
 * presenter that exposes the area, auto channel and channel as picker names with matching values.
 */
package com.sydevia.devset.wbs.wirelesschnmanager.contract;

/**
 * The base station's wireless settings: country area, automatic channel and the wireless channel.
 */
public class WirelessChnManagerContract {

    public interface IWirelessChnManagerView {
        void onGetConfigResult(boolean isSuccess);

        void onSaveConfigResult(boolean isSuccess);
    }

    public interface IWirelessChnManagerPresenter {
        void getConfig();

        void saveConfig();

        /**
         * An index into the area lists, with the same numbering as getAreaSupportValue.
         */
        int getArea();

        void setArea(int area);

        String[] getAreaSupportName();

        /**
         * Each value sits at the same index as its name in getAreaSupportName.
         */
        Integer[] getAreaSupportValue();

        boolean isAutoChnEnable();

        void setAutoChnEnable(boolean enable);

        /**
         * The channel number, starting at 1.
         */
        int getCurSelWirelessChn();

        void setCurSelWirelessChn(int chn);

        String[] getWirelessChnSupportName();

        /**
         * Each value sits at the same index as its name in getWirelessChnSupportName.
         */
        Integer[] getWirelessChnSupportValue();
    }
}
