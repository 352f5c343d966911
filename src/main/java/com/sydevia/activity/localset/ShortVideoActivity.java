/*
 * Hosts a web page in the inherited mWebView with pull-to-refresh, a share action and full-screen
 * handling for page video. MyOnCreate sets the layout and runs the base setup. initLayout then
 * wires the title bar, refresh, settings and clients, and initData picks the title and URL from
 * "opentype" and loads it. When the page asks for full screen, MyWebChromeClient swaps the WebView
 * in frameLayoutSub for the page's view in frameLayoutFull, and mView marks that state until
 * onHideCustomView reverses it. RotationObserver is registered only between onResume and onPause.
 * It follows the system auto-rotate setting, so full-screen video may rotate while the normal view
 * stays portrait.
 */
package com.sydevia.activity.localset;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SquareVideo;
import com.lib.sdk.bean.SquareVideoJsonParse;
import com.mobile.base.WebBaseActivity;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnLeftClickListener;
import com.ui.controls.XTitleBar.OnRightClickListener;
import com.xm.csee.R;
import com.sydevia.utils.ShareToPlatform;

public class ShortVideoActivity extends WebBaseActivity {
    private XTitleBar mTitle;
    /**
     * Page address that pull-to-refresh reloads; for opentype 2 it is updated at every page start.
     */
    String url;
    /**
     * Read from the "opentype" extra with 2 as default; only 0, 2 and 3 change the title or URL.
     */
    int openType;
    SquareVideo mLiveVideo;
    /**
     * Video id passed to FunSDK.GetVideoInfo for opentype 0.
     */
    String current_uuid;
    private FrameLayout mFrameLayoutSub = null;
    private FrameLayout mFrameLayoutFull = null;
    /**
     * Non-null only while a page-supplied full-screen view is shown; onBackPressed and
     * onShowCustomView branch on it.
     */
    private View mView = null;
    /**
     * Saved so the page can be told when full screen ends.
     */
    private CustomViewCallback mCallBack = null;
    /**
     * Kept so onBackPressed can call onHideCustomView directly.
     */
    private WebChromeClient mChromeClient = null;
    private RotationObserver mRotationObserver = null;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_square);
        super.MyOnCreate(savedInstanceState);
        // initLayout uses the inherited mWebView and swipeRefreshLayout, so it runs after the
        // layout and base setup.
        initLayout();
        initData();
        // Only created here; onResume, which follows creation, registers it.
        mRotationObserver = new RotationObserver(new Handler());
    }

    private void initLayout() {
        mTitle = (XTitleBar) findViewById(R.id.square_title);
        mTitle.setLeftClick(new OnLeftClickListener() {

            @Override
            public void onLeftclick() {
                // The title back arrow steps back in web history first and closes only when there
                // is none; the right icon always closes.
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

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mFrameLayoutSub = (FrameLayout) findViewById(R.id.frameLayoutSub);
        mFrameLayoutFull = (FrameLayout) findViewById(R.id.frameLayoutFull);


        WebSettings webSettings;
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(PluginState.ON);
        mWebView.setWebViewClient(new MyWebviewCient());
        mChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mChromeClient);

        mWebView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back only on key down and only when the WebView has history; otherwise
                // returns false so the activity's onBackPressed can run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        setOnWebShareListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Chooses the title and URL by opentype, and the URL is loaded at the end whatever branch
        // ran.
        openType = intent.getIntExtra("opentype", 2);
        if (openType == 0) {
            mTitle.setTitleText(FunSDK.TS("Loading_Wait"));
            StringBuffer urlBuffer = new StringBuffer(intent.getStringExtra("url"));
            String[] str = urlBuffer.toString().split("/");
            if (str.length == 6) {
                int index = urlBuffer.lastIndexOf("/");
                if (str[str.length - 2].equals("")) {
                    urlBuffer.insert(index, "00");
                } else {
                    urlBuffer.replace(index - 2, urlBuffer.lastIndexOf("/"), "00");
                }
                url = urlBuffer.toString();
                current_uuid = intent.getStringExtra("uuid");
                // The reply arrives in OnFunSDKResult, which sets the title from it.
                FunSDK.GetVideoInfo(GetId(), current_uuid, 0);
            }
        } else if (openType == 2) {
            mTitle.setTitleText(FunSDK.TS("XM_Mall"));
            url = intent.getStringExtra("url");
        } else if (openType == 3) {
            mTitle.setTitleText(FunSDK.TS("XM_Web"));
            url = intent.getStringExtra("url");
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void OnClicked(int id) {
        switch (id) {
            case R.id.activity_web_share:

                ShareToPlatform.getInstance(this).shareWeb1(mWebView.getUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // 5026: reply to FunSDK.GetVideoInfo
        if (msg.what == 5026) {
            // A negative arg1 shows a failure toast; otherwise the JSON in msgContent.str is
            // parsed, and the title changes only when parsing yields a video.
            if (msg.arg1 < 0) {
                ToastUtils.showShort(this, FunSDK.TS("Getting_Video_Information_Fail"));
            } else {
                mLiveVideo = SquareVideoJsonParse.getLiveVideoInfo(msgContent.str);
                if (mLiveVideo != null) {
                    mTitle.setTitleText(mLiveVideo.getTitle());
                }
            }
        }
        return 0;
    }

    /**
     * Exposes object to the page's JavaScript under name.
     */
    public void addJavaScriptMap(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }


    @Override
    public void onBackPressed() {

        // While a full-screen view is shown, back leaves full screen instead of closing the
        // activity.
        if (mView == null) {
            super.onBackPressed();
        } else {
            if (mChromeClient != null) {
                mChromeClient.onHideCustomView();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Restores the window flags and portrait orientation before the base teardown.
        quitFullScreen();
        setOrientationPortrait();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView and stops watching the rotation setting; onResume does the reverse.
        mWebView.onPause();
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // onRestart is followed by onResume, which resumes the WebView again.
        mWebView.onResume();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        if (mRotationObserver != null) {
            mRotationObserver.startObserver();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class MyWebviewCient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only opentype 2 follows navigation in url, so its refresh reloads the current page;
            // other types reload the address set in initData.
            if (openType == 2) {
                ShortVideoActivity.this.url = url;
            }
            onWebProgressShow();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the pull-to-refresh spinner once the page has loaded.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Passes load progress to the base activity's progress display.
            setWebProgress(newProgress);
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one is active is dismissed at once through its own
            // callback.
            if (mView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Takes the WebView out of the normal container so the page's view can fill
            // frameLayoutFull.
            mFrameLayoutSub.removeView(mWebView);
            mFrameLayoutFull.addView(view);
            mView = view;
            mCallBack = callback;
            enterFullScreen();
        }

        public void onHideCustomView() {
            // Does nothing when no custom view is shown, so onBackPressed and the page can both
            // call it safely.
            if (mView == null) {
                return;
            }
            quitFullScreen();
            setOrientationPortrait();
            mFrameLayoutFull.removeView(mView);
            mView = null;
            mFrameLayoutSub.addView(mWebView);
            // The page is notified last, after the WebView is back in its container.
            mCallBack.onCustomViewHidden();
        }
    }

    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; only then is sensor rotation
        // allowed, otherwise the orientation request is left unchanged.
        if (getRotationStatus() == 1) {
            setOrientationFull();
        }
    }

    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the fullscreen bit through the attributes and also clears FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private boolean isFullScreen() {
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setOrientationFull() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    private void setOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private int getRotationStatus() {
        int status = 0;
        try {
            // If the setting cannot be read, the exception is caught and 0 is returned, which
            // callers treat as auto-rotate off.
            status = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads the stored url, whose value depends on opentype as set in MyWebviewCient.
            mWebView.loadUrl(url);
        }
    };

    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Allows sensor rotation only when in full screen with auto-rotate on; any other
            // change forces portrait. For example, turning auto-rotate off during full-screen
            // video locks the screen back to portrait.
            if (isFullScreen() && getRotationStatus() == 1) {
                setOrientationFull();
            } else {
                setOrientationPortrait();
            }
        }

        public void startObserver() {
            // Watches only the auto-rotate setting URI, without descendants.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

}
