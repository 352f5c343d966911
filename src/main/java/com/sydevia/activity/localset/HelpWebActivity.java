/*
 * Shows a help web page in a WebView. MyOnCreate sets the layout, then initView sets up the title
 * bar and WebView, and initData builds the page address and loads it. The built address stays in
 * url so the back key can tell the start page from later pages, and onDestroy takes the WebView
 * apart.
 */
package com.sydevia.activity.localset;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnLeftClickListener;
import com.xm.csee.R;

import java.util.Locale;

public class HelpWebActivity extends BaseActivity {

	WebView webView;
	XTitleBar xtitle;
	/**
	 * Full start address built by initData; onBackPressed compares the current page against it.
	 */
	StringBuffer url;

	private void initData() {
		url = new StringBuffer();
		String http = WebPageHost.url("/help.html");
		url.append(http);
		String lanId = null;
		// Locale.getLanguage returns only the language part, so any Chinese locale maps to zh-CN
		// and every other language maps to en.
		String language = Locale.getDefault().getLanguage();
		if (language.compareToIgnoreCase("zh") == 0) {
			lanId = "zh-CN";
		} else {
			lanId = "en";
		}
		// Example: a Chinese device with package p yields "<help page>?lan=zh-CN&os=&appType=p",
		// where os is sent with an empty value.
		url.append("?lan=" + lanId);
		url.append("&os=");
		url.append("&appType=" + getPackageName());

		webView.loadUrl(url.toString());
	}

	private void initView() {
		xtitle = (XTitleBar) findViewById(R.id.web_title);
		webView = (WebView) findViewById(R.id.web_view);
		// Fixing text zoom at 100 keeps the system font size setting from scaling the page.
		webView.getSettings().setTextZoom(100);
		xtitle.setLeftClick(new OnLeftClickListener() {

			@Override
			public void onLeftclick() {
				finish();

			}
		});
		xtitle.setTitleText(FunSDK.TS("Help"));
		webView.getSettings().setJavaScriptEnabled(true);

		String ua = webView.getSettings().getUserAgentString();
		WebSettings webSettings = webView.getSettings();
		webSettings.setUserAgentString(ua + ";xm-android-m");
		// LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// The loading dialog is shown at each page start and hidden at each finish;
				// onDestroy hides it too, in case a load never finished.
				showLoadingDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoadingDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return super.shouldOverrideUrlLoading(view, request);
			}

			@RequiresApi(api = Build.VERSION_CODES.O)
			@Override
			public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
				return super.onRenderProcessGone(view, detail);
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}


	@Override
	public void MyOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_help_web);

		// initView must run first, because initData calls loadUrl on the webView that initView
		// assigns.
		initView();
		initData();

	}

	@Override
	public void OnClicked(int id) {
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		return 0;
	}

	@Override
	public void onBackPressed() {
		// Goes back in WebView history only when there is history and StringUtils.contrast does
		// not match the current page with the start address; otherwise back closes the activity as
		// usual.
		if (webView.canGoBack() && !StringUtils.contrast(webView.getUrl(), url.toString())) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Stops loading, clears cache and history, and destroys the WebView before it is detached
		// from its parent and the reference is dropped.
		hideLoadingDialog();
		webView.clearCache(true);
		webView.stopLoading();
		webView.getSettings().setJavaScriptEnabled(false);
		webView.clearHistory();
		webView.clearView();
		webView.removeAllViews();
		webView.destroy();
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView = null;
		super.onDestroy();
	}
}
