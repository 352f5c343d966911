/*
 * Adds to BaseCloudView a back button that first steps back through WebView history and a close
 * button that finishes at once. On a failed request it gives the error manager a listener that
 * resends the step that failed.
 */
package com.sydevia.activity.cloud.view;

import android.os.Bundle;
import android.view.View;

import com.lib.EUIMSG;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * The cloud service page for older web views: back goes back in the page before it closes, a close
 * button closes at once, and a request the device refused for its password is sent again once the
 * user has entered it.
 */
public class OldCloudWebActivity extends BaseCloudView {
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_old_cloud_web);
        XTitleBar titleBar = findViewById(R.id.xb_old_cloud_web_title);
        titleBar.setLeftClick(new OldCloudWebActivityBackLeftClickListener(this));
        findViewById(R.id.iv_old_cloud_web_close).setOnClickListener(new OldCloudWebActivityCloseClickListener(this));
        initWebView();
    }

    /**
     * The close button finishes at once, whatever the page history.
     */
    void handleCloseClick(View view) {
        finish();
    }

    void handleBackClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Each resend method starts again from its own step; the following steps then run through
     * OnFunSDKResult as usual.
     */
    void resendGetChnName(int msgId) {
        getChnName();
    }

    void resendWakeUp(int msgId) {
        wakeUpDev();
    }

    void resendGetSystemInfo(int msgId) {
        getSystemInfo();
    }

    @Override
    protected void onRequestError(int msgId, int error, String info) {
        // DEV_WAKEUP gets a wake-up resend and DEV_GET_JSON a SystemInfo resend. Any other failed
        // message, including DEV_GET_CHN_NAME, gets the channel-name resend.
        ErrorManager.Instance().ShowError(msgId, error, info, true, msgId == EUIMSG.DEV_WAKEUP
                ? new OldCloudWebActivityWakeUpRepeatSendMsgListener(this) : msgId == EUIMSG.DEV_GET_JSON
                ? new OldCloudWebActivitySystemInfoRepeatSendMsgListener(this)
                : new OldCloudWebActivityChnNameRepeatSendMsgListener(this));
    }
}
