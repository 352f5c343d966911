package com.lxj.xpopupext.listener;

import android.view.View;

/** Stand-in for the XPopupExt library (not served by Maven Central): answers of a city picker. */
public interface CityPickerListener {
    void onCityConfirm(String province, String city, String area, View v);

    void onCityChange(String province, String city, String area);
}
