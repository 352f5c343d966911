/*
 * Shows a web page inside a dialog fragment and exposes two methods to the page's JavaScript under
 * the name XmAppJsSDK. A loading indicator is posted to the main thread in onCreate and is hidden
 * when the page finishes loading. onCreateView inflates the layout, then initView wires the title
 * bar and WebView before initData loads the url, so those two calls must keep their order.
 * getDeviceBySn returns the device's local user name and password only after isTrustedPage matches
 * the current page URL, captured in onPageStarted, against the configured url.
 */
package com.sydevia.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.mobile.base.BaseDialogFragment;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class WebViewDlg extends BaseDialogFragment {


    private String url;
    private XTitleBar xTitleBar;
    private WebView webView;
    private String title;
    private volatile String pageUrl;

    public WebViewDlg(String url){
        this.url = url;
    }

    /**
     * An empty or null title leaves the layout's own title text in place, because initData only
     * sets the title when it is non-empty.
     */
    public WebViewDlg(String url,String title){
        this.url = url;
        this.title = title;
    }
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE,R.style.DialogFragment_style);
        // Posting delays the loading dialog until after onCreate returns; onPageFinished hides it
        // with the same kind of post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootLayout is the inherited field that initView and initData search, so it must be set
        // before either of them runs.
        rootLayout = inflater.inflate(R.layout.dlg_webview, container, false);
        initView();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        // url is read only once, here; a later setUrl does not reload the page, but it does change
        // what isTrustedPage compares against.
        webView.loadUrl(url);
        if(!TextUtils.isEmpty(title)){
            xTitleBar.setTitleText(title);
        }


    }

    private void initView() {
        xTitleBar = rootLayout.findViewById(R.id.xb_web_view);

        webView = rootLayout.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "XmAppJsSDK");
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is recorded when each page starts, so a script on the new page is
                // checked against its own address and not the previous one.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                    }
                });

                super.onPageFinished(view, url);
            }
        });
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @JavascriptInterface
    public String getDeviceBySn(String sn){
        JSONObject deviceInfoJson = new JSONObject();
        // When the check fails, the page gets an empty JSON object, "{}", and no error.
        if (!isTrustedPage()) {
            return deviceInfoJson.toString();
        }
        deviceInfoJson.put("u",FunSDK.DevGetLocalUserName(sn));
        deviceInfoJson.put("p",FunSDK.DevGetLocalPwd(sn));
        return deviceInfoJson.toString();
    }

    private boolean isTrustedPage() {
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri trusted = Uri.parse(url);
        Uri page = Uri.parse(current);
        return trusted.getHost() != null
                && trusted.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(trusted.getScheme(), page.getScheme())
                && trusted.getPort() == page.getPort();
    }

    @JavascriptInterface
    public void closeWindow(){
        dismiss();
    }
    public void setUrl(String url){
        this.url = url;
    }
}
