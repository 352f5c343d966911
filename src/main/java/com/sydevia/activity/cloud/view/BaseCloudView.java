/*
 * Builds a device's cloud service page as local HTML and shows it in a WebView. initWebView reads
 * the device, goods type and channel from the intent, and wakeUpDev starts a chain of SDK requests
 * whose answers come back through OnFunSDKResult: wake-up, then SystemInfo, then the channel names
 * for an NVR channel, then loadCloudPage. Any failed step stops the chain and shows the error
 * view, and clicking that view starts again from wake-up. A device not in DataCenter skips the
 * chain and renders at once. Subclasses set the layout and may replace onRequestError.
 */
package com.sydevia.activity.cloud.view;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.xm.csee.R;

/**
 * The cloud service page of a device (goodsType xmc.css storage, net.cellular data, xmc.voes calls).
 * The cloud server is a stand-in: the page is made on the phone from what the device and the
 * capability server tell, and sells nothing. The device is woken and asked for its system info
 * (and, for an NVR channel, the channel names) first.
 */
public abstract class BaseCloudView extends BaseActivity {
    /**
     * Protected so subclasses can move through its history.
     */
    protected WebView mWebView;
    private View mErrorView;
    private String mDevId;
    private String mGoodsType;
    /**
     * -1 when the caller did not mark the device as an NVR. Any value of 0 or more adds the
     * channel-name request and a channel line on the page.
     */
    private int mChnId;
    /**
     * Null until the SystemInfo answer, and still null if that answer has no SystemInfo object;
     * the page then leaves out the version line.
     */
    private String mSoftWareVersion;

    protected void initWebView() {
        // Callers that name nothing (live view's cloud video) mean the current device's cloud storage.
        mDevId = getIntent().hasExtra("devId") ? getIntent().getStringExtra("devId") : GetCurDevId();
        mGoodsType = getIntent().hasExtra("goodsType") ? getIntent().getStringExtra("goodsType") : "xmc.css";
        // chnId counts only when isNvr is true. For example, isNvr true without a chnId extra
        // gives channel 0, and a chnId without isNvr gives -1.
        mChnId = getIntent().getBooleanExtra("isNvr", false) ? getIntent().getIntExtra("chnId", 0) : -1;
        mWebView = findViewById(R.id.wv_cloud_web);
        mErrorView = findViewById(R.id.layout_cloud_web_error);
        // A click restarts the whole request chain from wake-up.
        mErrorView.setOnClickListener(new BaseCloudViewErrorClickListener(this));
        wakeUpDev();
    }

    void handleErrorViewClick(View view) {
        wakeUpDev();
    }

    protected void wakeUpDev() {
        // A device unknown to DataCenter cannot be woken or asked anything, so the page is built
        // from the goods type and the cached ability alone.
        if (DataCenter.getInstance().getDBDeviceInfo(mDevId) == null) {
            loadCloudPage();
            return;
        }
        showLoadingDialog();
        // The DEV_WAKEUP answer in OnFunSDKResult continues the chain with getSystemInfo.
        FunSDK.DevWakeUp(GetId(), mDevId, 0);
    }

    protected void getSystemInfo() {
        FunSDK.DevGetConfigByJson(GetId(), mDevId, "SystemInfo", 4096, -1, 10000, 0);
    }

    protected void getChnName() {
        FunSDK.DevGetChnName(GetId(), mDevId, "", "", 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // A negative arg1 means any step failed. The loading dialog is hidden, the error view
        // shown and the subclass told which message failed. Nothing more is sent until the user
        // clicks the error view.
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            mErrorView.setVisibility(View.VISIBLE);
            onRequestError(msg.what, msg.arg1, ex.str);
            return 0;
        }
        switch (msg.what) {
            case EUIMSG.DEV_WAKEUP:
                getSystemInfo();
                break;
            case EUIMSG.DEV_GET_JSON:
                // A reply without a SystemInfo object leaves the version null instead of throwing.
                JSONObject systemInfo = JSON.parseObject(G.ToString(ex.pData)).getJSONObject("SystemInfo");
                mSoftWareVersion = systemInfo == null ? null : systemInfo.getString("SoftWareVersion");
                if (mChnId >= 0) {
                    getChnName();
                } else {
                    loadCloudPage();
                }
                break;
            case EUIMSG.DEV_GET_CHN_NAME:
                SDK_ChannelNameConfigAll channels = new SDK_ChannelNameConfigAll();
                G.BytesToObj(channels, ex.pData);
                // The channel count is taken from ex.arg3, replacing whatever BytesToObj put in
                // nChnCount.
                channels.nChnCount = ex.arg3;
                // Stores the names on the cached device so that getChnName(mChnId) in
                // loadCloudPage finds them. This step is reached only after wakeUpDev found the
                // device in DataCenter.
                DataCenter.getInstance().getDBDeviceInfo(mDevId).setChannel(channels);
                loadCloudPage();
                break;
            default:
                break;
        }
        return 0;
    }

    /** Tells the user why the device did not answer; the error view offers to try again. */
    protected void onRequestError(int msgId, int error, String info) {
        ErrorManager.Instance().ShowError(msgId, error, info, true);
    }

    private void loadCloudPage() {
        hideLoadingDialog();
        mErrorView.setVisibility(View.GONE);
        // xmc.css gives the video_cloud text and net.cellular gives TR_Traffic_Data. Any other
        // goods type, such as xmc.voes, is shown as is, and a null one becomes the text "null".
        String title = "xmc.css".equals(mGoodsType) ? FunSDK.TS("video_cloud")
                : "net.cellular".equals(mGoodsType) ? FunSDK.TS("TR_Traffic_Data") : String.valueOf(mGoodsType);
        // The title, device name, channel name and version pass through htmlEncode before they go
        // into the markup.
        StringBuilder page = new StringBuilder("<html><body><h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (devInfo != null) {
            page.append("<p>").append(TextUtils.htmlEncode(devInfo.getDevName())).append(" (").append(mDevId).append(")</p>");
            if (mChnId >= 0) {
                page.append("<p>").append(TextUtils.htmlEncode(devInfo.getChnName(mChnId))).append("</p>");
            }
        }
        if (mSoftWareVersion != null) {
            page.append("<p>").append(TextUtils.htmlEncode(mSoftWareVersion)).append("</p>");
        }
        SysDevAbilityInfoBean ability = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(mDevId);
        if (ability != null && "xmc.css".equals(mGoodsType)) {
            // The status line appears only for xmc.css: state 1 shows in_normal_use, 2 shows the
            // expiry tip, and anything else shows the not-open tip.
            int state = SysAbilityManager.getInstance().getDevCloudStorageState(ability.getConfigSupports());
            page.append("<p>").append(FunSDK.TS(state == 1 ? "in_normal_use" : state == 2
                    ? "TR_Cloud_Storage_Exprie_Tips" : "TR_Cloud_Storage_Not_Open_Tips")).append("</p>");
        }
        page.append("<p>").append(FunSDK.TS("TR_Cloud_Service_Not_Sold_Here")).append("</p></body></html>");
        // The page comes entirely from the built string, with a null base URL.
        mWebView.loadDataWithBaseURL(null, page.toString(), "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        // A sleeping device woken for this page may sleep again once the page logs out of it.
        if (getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false) && mDevId != null) {
            FunSDK.DevLogout(GetId(), mDevId, 0);
        }
        super.onDestroy();
    }
}
