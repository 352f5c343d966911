package com.mobile.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xm.csee.R;

/**
 * A screen around a web page. Subclasses set their layout, then call MyOnCreate here, which finds
 * the page's WebView, the pull-to-refresh layout and the page's progress bar (if any) in it.
 */
public abstract class WebBaseActivity extends BaseActivity {
    protected WebView mWebView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressBar mWebProgress;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        View content = findViewById(android.R.id.content);
        mWebView = find(content, WebView.class);
        swipeRefreshLayout = find(content, SwipeRefreshLayout.class);
        mWebProgress = find(content, ProgressBar.class);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page starts loading: its progress shows from 0. */
    public void onWebProgressShow() {
        setWebProgress(0);
    }

    /** Shows the page's loading progress; the bar goes once the page is loaded. */
    public void setWebProgress(int progress) {
        if (mWebProgress != null) {
            mWebProgress.setProgress(progress);
            mWebProgress.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /** The share button, when the layout has one, calls the listener. */
    public void setOnWebShareListener(View.OnClickListener listener) {
        View share = findViewById(R.id.activity_web_share);
        if (share != null) {
            share.setOnClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
