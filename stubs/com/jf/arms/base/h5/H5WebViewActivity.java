package com.jf.arms.base.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jf.arms.resp.GroupDeviceListResp;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device's own web page (its UI url), shown in a web view. */
public class H5WebViewActivity extends Activity {
    public static void start(Context context, String url, GroupDeviceListResp device) {
        context.startActivity(new Intent(context, H5WebViewActivity.class).putExtra("url", url).putExtra("device", device));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
