/*
 * Callbacks for the cloud service tab. The presenter delivers the ad URL and device lists, asks
 * for the screen size and toggles the waiting state. Each turnTo and show method opens a page for
 * the given devId.
 */
package com.sydevia.activity.cloud.contract;

import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;

import java.util.List;

/** The cloud service tab: the user's devices with cloud storage or cellular data, and their pages. */
public interface LocalCloudServerContract {
    interface ILocalCloudServerView {
        void onShowAd(String url);

        void onUpdateDevListResult(List<SDBDeviceInfo> list);

        /**
         * Also carries a flag that tells the view whether to show the business icon.
         */
        void onUpdateSupportCloudDevListResult(List<SysDevAbilityInfoBean> list, boolean isShowBusinessIcon);

        void showWaiting(boolean show);

        int getScreenWidth();

        int getScreenHeight();

        void showCloudVideoCalendar(String devId);

        void turnToCloudWebview(String devId);

        void turnToCouponsWebView(String devId);

        void turnToStorageWebView(String devId);

        void turnToFlowWebView(String devId);
    }
}
