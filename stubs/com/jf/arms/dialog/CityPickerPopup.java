package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.resp.AreaResp;
import com.lxj.xpopupext.listener.CityPickerListener;

import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the areas of the user's country to pick one from. */
public class CityPickerPopup extends MenuPopupView {
    private final List<AreaResp> mAreas;
    private String mProvince;
    private String mCity;
    private CityPickerListener mListener;

    public CityPickerPopup(Context context, List<AreaResp> areas) {
        super(context);
        mAreas = areas;
    }

    /** The address picked before: province and city are kept, the area is picked here. */
    public void setInitAddress(String province, String city, String area) {
        mProvince = province;
        mCity = city;
    }

    public void setCityPickerListener(CityPickerListener listener) {
        mListener = listener;
    }

    @Override
    protected int rowCount() {
        return mAreas.size();
    }

    @Override
    protected void buildContent() {
        for (AreaResp area : mAreas) {
            addItem(area.getName(), () -> {
                mListener.onCityChange(mProvince, mCity, area.getName());
                mListener.onCityConfirm(mProvince, mCity, area.getName(), this);
            });
        }
    }
}
