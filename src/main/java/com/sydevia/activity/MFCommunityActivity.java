/*
 * Shows the community web page in a WebView with JavaScript, zoom, pull-to-refresh, load progress
 * and sharing. MyOnCreate sets the layout and runs the base setup. It then wires the title bar and
 * the WebView clients before loading the page from WebPageHost. Back navigation first walks the
 * WebView history and only then closes the activity, from both the title bar and the hardware back
 * key. Resume and pause are forwarded to the WebView.
 */
package com.sydevia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.MsgContent;
import com.mobile.base.WebBaseActivity;
import com.sydevia.activity.localset.WebPageHost;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnLeftClickListener;
import com.ui.controls.XTitleBar.OnRightClickListener;
import com.xm.csee.R;
import com.sydevia.utils.ShareToPlatform;

public class MFCommunityActivity extends WebBaseActivity {

    private XTitleBar mTitle;   //标题栏

    /**
     * 初始化View
     */
    private void findViewById() {
        mTitle = (XTitleBar) findViewById(R.id.mf_community_title);
        mTitle.setLeftClick(new OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // The left title button steps back through page history while there is any and
                // otherwise closes; the right icon closes at once.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mTitle.setRightIvClick(new OnRightClickListener() {
            @Override
            public void onRightClick() {
                finish();
            }
        });
        // swipeRefreshLayout is inherited and may be absent, in which case the refresh wiring is
        // skipped.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(17170454);
            swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        }
    }

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the current page; onPageFinished stops the spinner.
            mWebView.reload();
        }

    };

    /**
     * 初始化View
     */
    private void initLayout() {
        WebSettings webSettings = mWebView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is cleared only after a load completes, including the reload started
                // by pull-to-refresh.
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onWebProgressShow();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // Load progress from 0 to 100 is passed on to the base class progress display.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setWebProgress(newProgress);
            }

        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one press steps back one page; returning
                // false when there is no history lets the activity handle back and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        // Registers this activity for the base class share action, which arrives in OnClicked.
        setOnWebShareListener(this);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mf_community);
        // The layout is set before the base setup, and findViewById and initLayout run after it
        // because they use the inherited mWebView and swipeRefreshLayout.
        super.MyOnCreate(savedInstanceState);
        findViewById();   //初始化标题栏
        initLayout();   //初始化view
        mWebView.loadUrl(WebPageHost.url("/community.html"));
        mWebView.onResume();
    }

    @Override
    public void OnClicked(int id) {
        // Shares the URL currently shown, which may differ from the start page after navigation.
        if (id == R.id.activity_web_share) {
            ShareToPlatform
                    .getInstance(MFCommunityActivity.this)
                    .shareWeb1(mWebView.getUrl());
        }
    }

    @Override
	public void onResume() {
		// Forwarding resume and pause lets the WebView resume and pause its own processing along
		// with the activity.
		mWebView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mWebView.onPause();
		super.onPause();
	}
}
