/*
 * Hosts a web feedback page in a WebView and bridges it to the app. The page calls the methods
 * exposed as "XmAppJsSDK" to read app, user and device details as JSON, to send or zip-and-upload
 * logs, and to close the screen. A file input on the page first passes a storage permission check,
 * then opens the system content picker, and the picked Uri goes back to whichever WebView callback
 * is pending. A global-layout listener shrinks the WebView while the soft keyboard is up and
 * restores its height when the keyboard goes. Fullscreen video from the page is shown in a black
 * overlay on the decor view.
 */
package com.sydevia.activity.localset;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.entity.FeedBackDataBean;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.utils.LogUtils;
import com.xm.base.OkHttpManager;
import com.xm.csee.R;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.manager.log.LogManager;
import com.sydevia.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FeedbackWebViewActivity extends BasePermissionActivity implements LogManager.OnLogManagerListener {
    /**
     * Base page address; isFeedbackPageLoaded compares the scheme and authority of the current
     * page against it.
     */
    private static final String URL = WebPageHost.url("/feedback/index.html#/");
    private GifImageView ivloading;
    private WebView mWebView;
    private XTitleBar loadingTitle;

    private View rootLayout;
    private String mPathName;
    private volatile String mCurrentPageUrl;
    /**
     * Set by the legacy openFileChooser overloads, while onShowFileChooser sets
     * mUploadCallbackAboveL; each is cleared after it receives a value.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Matched in onActivityResult to recognise the picker result started by takePhoto.
     */
    private int REQUEST_CODE = 1234;
    private Uri imageUri;
    /**
     * Last keyboard state acted on, so the delayed check only resizes on a real up/down transition
     * and ignores repeated layout passes.
     */
    private boolean curKeyBoardUpStatus = false;
    /**
     * WebView height saved just before shrinking it, and restored when the keyboard hides.
     */
    private int originalWebViewHeight;
    /**
     * Visible-frame bottom captured at the end of initWebView, before any keyboard is shown, and
     * used as the reference for the keyboard's height.
     */
    private int windowVisibleBottomWithoutKeyboard;
    private FrameLayout fullscreenContainer;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // onGlobalLayout fires on every layout pass; the 200 ms delay lets the visible frame
            // settle before it is measured.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isKeyBoardUp = isKeyboardShowing(rootLayout);
                    if (curKeyBoardUpStatus == isKeyBoardUp) {
                        return;
                    }
                    curKeyBoardUpStatus = isKeyBoardUp;

                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                    if (curKeyBoardUpStatus) {
                        int beforeHeight = windowVisibleBottomWithoutKeyboard;
                        int afterHeight = r.bottom;
                        int diff = beforeHeight - afterHeight;
                        int navigationBarHeight = XUtils.getNavigationBarHeight(FeedbackWebViewActivity.this);
                        originalWebViewHeight = mWebView.getHeight();
                        // Example: reference bottom 2000 and current bottom 1200 give diff 800;
                        // with a 100 px navigation bar the WebView height becomes mScreenHeight
                        // minus 900.
                        layoutParams.height = mScreenHeight - (diff + navigationBarHeight);
                    } else {
                        layoutParams.height = originalWebViewHeight;
                    }
                    mWebView.requestLayout();
                }
            }, 200);
        }
    };

    /**
     * 监听键盘显示状态
     */
    private void addKeyboardShowingListener(boolean isAddListener) {
        if (isAddListener) {
            // The same listener instance is used for add and remove, so removal detaches exactly
            // what was added.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        } else {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 一个判断键盘是否弹出的方法
     */
    private boolean isKeyboardShowing(View mRootView) {
        // Threshold in dp, scaled by density; at density 3 it is 300 px, so root height 2000 with
        // visible bottom 1100 (gap 900) counts as keyboard up.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);//获取屏幕的可视区域
        DisplayMetrics dm = mRootView.getResources().getDisplayMetrics();
        int heightDiff = mRootView.getHeight() - r.bottom;//获取屏幕的高度和可视区域的高度差
        if (heightDiff > softKeyboardHeight * dm.density) {
            return true;
        }
        return false;
    }

    /**
     * A pending callback must receive a value, with null meaning cancelled, before the page can
     * start another file choice; only one of the two is expected to be set.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(null);
            mUploadCallbackBelow = null;
        }
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_web_view);
        ivloading = findViewById(R.id.iv_h5_loding_feedback);
        loadingTitle = findViewById(R.id.xb_translucent_title_feedback);
        loadingTitle.setVisibility(View.VISIBLE);

        ivloading.setVisibility(View.VISIBLE);
        mPathName = getIntent().getStringExtra("feedback_jump_path_name");
        initWebView();
        // Registered after initWebView because rootLayout is assigned there.
        addKeyboardShowingListener(true);
        loadingTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
    }

    /**
     * 初始化WebView设置
     */
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT >= 21) {

            // Mixed-content modes exist only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        rootLayout = findViewById(R.id.layoutRoot_feedback);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);                //支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);                      //支持缩放
        settings.setBuiltInZoomControls(true);              //显示内建缩放工具
        settings.setUseWideViewPort(true);                  //将网页图片调整合适屏幕大小
        settings.setLoadWithOverviewMode(true);             //缩放至屏幕大小
        settings.setAppCacheEnabled(true);                  //H5的缓存打开
        settings.setDomStorageEnabled(true);                //打开本地缓存提供JS调用
        settings.setLoadsImagesAutomatically(true);         //设置自动加载图片
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under that name; it
        // is added before loadUrl so the first page load already sees it.
        mWebView.addJavascriptInterface(FeedbackWebViewActivity.this, "XmAppJsSDK");
        // Query string passes the app language, a theme colour and the start path to the page.
        mWebView.loadUrl(URL + "?lang=" + XUtils.getLanguage() + "&color=#13b5b1&pathName=home");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded on every navigation, so uploadLogFile checks whichever page is current,
                // not just the first one.
                mCurrentPageUrl = url;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the translucent title and loading animation once a page finishes.
                loadingTitle.setVisibility(View.GONE);
                ivloading.setVisibility(View.GONE);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Older WebViews call these overloads by name rather than as overrides; all of them
            // store the callback and request storage permission, and a grant leads to takePhoto.
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadCallbackBelow = uploadMsg;
                checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning true tells the WebView that the app will deliver the result through
                // filePathCallback.
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                FeedbackWebViewActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                FeedbackWebViewActivity.this.hideCustomView();
            }
        });
        // Measured here, before the keyboard can appear, to give
        // windowVisibleBottomWithoutKeyboard its keyboard-free value.
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        windowVisibleBottomWithoutKeyboard = r.bottom;
    }

    @Override
    protected void permissionResult(boolean isAllGranted, Permission permission) {
        if (permission != null) {
            // A denied permission must still release the pending callback, or the page's file
            // input stays blocked.
            if (!permission.granted) {
                cancelFilePathCallback();
                return;
            }
        }
    }

    @Override
    protected void permissionForbidden(Permission permission) {
        cancelFilePathCallback();
    }

    @Override
    protected void permissionGranted(Permission permission) {
        // Storage access was granted, so open the picker for the stored callback.
        takePhoto();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void OnClicked(int id) {

    }


    /**
     * 通知媒体库扫描图片
     */
    private void updatePhotos() {
        // update gallery
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * 选择图片
     */
    private void takePhoto() {
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream, and the
        // chooser lets the user pick the source app.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The legacy callback is checked first; if neither callback is pending there is nothing to
        // deliver to, so only an error toast is shown.
        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                ToastUtils.showShort(this, FunSDK.TS("TR_Read_File_Error"));
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen video if it is showing, otherwise it closes the screen;
        // returning true consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    finish();
                }

                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * onShowFileChooser 的选择结果回调
     */
    private void chooseAbove(int resultCode, Intent data) {
        // OK with a data Uri delivers that Uri; OK with no Intent falls back to imageUri; OK
        // without a Uri, or any other result, delivers null.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later chooser request can register a fresh callback.
        mUploadCallbackAboveL = null;

    }

    /**
     * openFileChooser 的选择结果回调
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The mask limits the change to FLAG_FULLSCREEN: it is set when hiding the status bar and
        // cleared when showing it.
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black overlay for fullscreen video that consumes every touch, so input never reaches the
     * WebView beneath it.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view at a time; a second request is dismissed immediately.
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is cast to FrameLayout so the overlay can be laid over the whole window,
        // including the title bar.
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told the custom view is gone only after the overlay is removed and the
        // status bar is restored.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    @JavascriptInterface
    public void back() {
        finish();
    }

    @JavascriptInterface
    public String getAppDeviceData() {
        // Returns JSON with the app name, the version as "name(code)" such as "1.2.3(45)", the
        // package, the user id (null when there is no user) and the device list.
        FeedBackDataBean dataBean = new FeedBackDataBean();
        dataBean.appName = XUtils.getAppName(FeedbackWebViewActivity.this);
        dataBean.appversion = XUtils.getVersion(FeedbackWebViewActivity.this) + "(" + XUtils.getVersionCode(FeedbackWebViewActivity.this) + ")";
        dataBean.packageName = XUtils.getPackageName(FeedbackWebViewActivity.this);
        UserResp userInfo = LocalDataManager.getInstance().getUserInfo();
        dataBean.userId = (null == userInfo) ? null : userInfo.getUserId();
        List<FeedBackDataBean.DevBean> devBeans = new ArrayList<>();
        // A null stored group id makes getDeviceList return null, so devList is sent as an empty
        // list.
        List<GroupDeviceListResp> deviceList = getDeviceList(JLinkSPUtil.getString("GROUP_ID"));
        if (null != deviceList) {
            for (GroupDeviceListResp deviceListResp : deviceList) {
                XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(deviceListResp.getDeviceNo());
                // Devices that have no XMDevInfo are skipped, so the JSON lists only devices with
                // a known name and type.
                if (null != devInfo) {
                    FeedBackDataBean.DevBean devBean = new FeedBackDataBean.DevBean();
                    devBean.devId = deviceListResp.getDeviceNo();
                    devBean.devName = devInfo.getDevName();
                    devBean.devType = devInfo.getDevType();
                    devBean.oemId = DataCenter.getInstance().getMfrsOemIdMaps(deviceListResp.getDeviceNo());
                    devBeans.add(devBean);
                }
            }
        }

        dataBean.devList = devBeans;
        Gson json = new GsonBuilder().create();
        return json.toJson(dataBean);
    }

    @JavascriptInterface
    public void upLoadLog() {
        UserResp user = LocalDataManager.getInstance().getUserInfo();
        String nickName = null;
        if (user != null) {
            // Prefers the nickname and falls back to a masked form of the username; with no
            // logged-in user the name stays null.
            nickName = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : com.utils.XUtils.getDevUserNameByDesensitization(user.getUsername());//反馈带出用户名，如果取不到就带出地区对应的脱敏账号
        }
        // Passing this as the listener routes the outcome to onSendLogResult.
        LogManager.sendFeedBack(this, nickName, "", true, this);
    }

    @JavascriptInterface
    public void setShowStatusUPLogDialog(int showStatus) {
        LocalDataManager.getInstance().setShowStatusUPLogDialog(showStatus);
    }

    @JavascriptInterface
    public int getShowStatusUPLogDialog() {
        return LocalDataManager.getInstance().getShowStatusUPLogDialog();
    }

    @JavascriptInterface
    public void uploadLogFile(String uploadUrl) {
        // Uploads only while the current page has the feedback page's scheme and host, so a page
        // from another origin cannot direct the log upload.
        if (!isFeedbackPageLoaded()) {
            return;
        }
        try {
            File file = LogManager.getLogFileByZip();
            // No zip produced means nothing is uploaded and no toast is shown.
            if (file == null) {
                return;
            }
            LogManager.uploadLogFile(uploadUrl, file, new OkHttpManager.OnOkHttpListener() {

                @Override
                public void onSuccess(String url, Object obj) {
                    // The zip is removed after the upload whether it succeeds or fails; only a
                    // failure shows a toast.
                    FileUtils.deleteFile(BaseApplication.PATH_LOG + File.separator + "log.zip");
                }

                @Override
                public void onFailed(int code, String message) {
                    LogUtils.debugInfo("[APP_HTTP]->", "Send log failed: " + message);

                    FileUtils.deleteFile(BaseApplication.PATH_LOG + File.separator + "log.zip");
                    FeedbackWebViewActivity.this.onSendLogResult(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFeedbackPageLoaded() {
        // Copied once so both checks use the same value even if a navigation changes the field
        // meanwhile.
        String pageUrl = mCurrentPageUrl;
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri home = Uri.parse(URL);
        return TextUtils.equals(page.getScheme(), home.getScheme())
                && TextUtils.equals(page.getAuthority(), home.getAuthority());
    }

    /**
     * Returns the group's devices in group order after sorting, then any other known device not
     * already listed; it returns null, not an empty list, when groupId is null.
     */
    public List<GroupDeviceListResp> getDeviceList(String groupId) {

        List<GroupDeviceListResp> deviceList = new ArrayList<>();
        if (null == groupId) {
            return null;
        }

        //添加排序
        LocalDataManager.getInstance().sortDevGroupInfoMap(groupId);

        List<String> stringList = LocalDataManager.getInstance().getDevIdListByGroup(groupId);
        if (null != stringList && !stringList.isEmpty()) {
            for (String devId : stringList) {
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                if (null != groupDeviceListResp) {
                    deviceList.add(groupDeviceListResp);
                }
            }
        }

        for (int i = 0; i < LocalDataManager.getInstance().getDevIdList().size(); i++) {
            String devId = LocalDataManager.getInstance().getDevIdList().get(i);
            if (null != devId) {
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                // Duplicate checking relies on GroupDeviceListResp.equals, so a device already
                // added from the group is not added again.
                if (null != groupDeviceListResp && !deviceList.contains(groupDeviceListResp)) {
                    deviceList.add(groupDeviceListResp);
                }
            }
        }
        return deviceList;
    }

    @Override
    public void onSendLogResult(boolean success) {
        // One toast shows either the success or the failure string.
        ToastUtils.showLong(this, getString(success ? R.string.log_send_s : R.string.log_send_f));
    }
}
