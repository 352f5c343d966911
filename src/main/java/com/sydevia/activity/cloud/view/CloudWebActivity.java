/*
 * Sets the layout, makes the title bar's back button finish the activity, then starts the request
 * chain. initWebView must come after setContentView because it looks up the views.
 */
package com.sydevia.activity.cloud.view;

import android.os.Bundle;

import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/** The cloud service page for phones whose web view is new enough (XUtils.isHigherVersion). */
public class CloudWebActivity extends BaseCloudView {
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_web);
        XTitleBar titleBar = findViewById(R.id.xb_cloud_web_title);
        titleBar.setLeftClick(this::finish);
        initWebView();
    }
}
