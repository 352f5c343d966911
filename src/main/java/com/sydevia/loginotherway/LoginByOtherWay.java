/*
 * Starts third-party sign-in for an activity; in this class only WeChat sends a request, through a
 * WeChat API handle that the constructor creates from the app id stored under "WX_LOGIN_APP_ID"
 * and registers. Failures (WeChat missing, no handle, a non-OK result for the LINE request code)
 * show a toast and call the StateListener, so setStateListener must run before any login call,
 * since those paths call it with no null check. onDestroy releases the EventBus registration and
 * the WeChat handle and should be called once per instance.
 */
package com.sydevia.loginotherway;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sydevia.utils.MacroUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 其它方式（QQ、微信、微博等）登录
 */
public class LoginByOtherWay {

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list for Weibo authorization, joined into one string.
     */
    public static final String SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," +
            "invitation_write";
    /**
     * Shares the value 1 with LOGIN_TYPE_BY_WEIXIN, so the number alone does not tell the two
     * apart.
     */
    public static final int LOGIN_TYPE_OFFICE = 1;// =1是官方方式登录（比如：手机或邮箱）
    /**
     * =0是QQ方式登录
     */
    public static final int LOGIN_TYPE_BY_QQ = 0;
    /**
     * =1是WeChat方式登录
     */
    public static final int LOGIN_TYPE_BY_WEIXIN = 1;
    /**
     * =2是微博方式登录
     */
    public static final int LOGIN_TYPE_BY_WEIBO = 2;
    /**
     * =4是测试用
     */
    public static final int LOGIN_TYPE_BETA = 4;
    /**
     * =4是Facebook方式登录
     */
    public static final int LOGIN_TYPE_BY_FACEBOOK = 4;

    /**
     * The value 5 is also the request code that onActivityResult matches.
     */
    public static final int LOGIN_TYPE_BY_LINE = 5;

    private FragmentActivity mActivity;
    private StateListener mStateListener;

    private GoogleApiClient mGoogleApiClient;
    private IWXAPI api;

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Creates the handle with signature checking enabled, then registers the same id, so the
     * handle is ready before loginByWeChat runs.
     */
    public LoginByOtherWay(FragmentActivity activity) {
        this.mActivity = activity;
        String appid = MacroUtils.getValue(this.mActivity, "WX_LOGIN_APP_ID");
        api = WXAPIFactory.createWXAPI(this.mActivity,appid, true);
        api.registerApp(appid);
        try {
            EventBus.getDefault().register((this));
        } catch (EventBusException e) {
            // No @Subscribe method is declared here, so there is nothing to register.
        }
    }

    /**
     * Unregisters from EventBus and detaches the WeChat handle; call it when the activity is
     * destroyed, because this object holds the activity.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
    }

    /**
     * onActivityResult回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the LINE request code (5) is handled; an OK result does nothing here, and any other
        // result shows a toast and reports failure.
        if (requestCode == LOGIN_TYPE_BY_LINE) {
            if (resultCode != Activity.RESULT_OK) {
                ToastUtils.showShort(mActivity, FunSDK.TS("Initialization_Exception"));
                this.mStateListener.onFailure();
            }
        }
    }

    /**
     * 添加登录状态变化监听器（mQQAuth、Facebook、weibo等）
     *
     * @param listener 监听器
     */
    public void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    public interface StateListener {

        /**
         * type is one of the LOGIN_TYPE_* values; code and appid come from whoever reports
         * success, which no method in this class does.
         */
        void onSuccess(int type, String code, String appid);

        void onFailure();
    }

    public void loginByFaceBook() {
    }

    public void loginByLine() {
    }

    /**
     * Three outcomes: with a handle and WeChat installed, an auth request is sent and the reply
     * arrives outside this method; without WeChat, or without a handle, a toast is shown and
     * onFailure is called.
     */
    public void loginByWeChat() {
        if (api != null) {
            if (api.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for permission to read the user's profile, not just
                // an identity.
                req.scope = "snsapi_userinfo";
                req.state = "none";//自己定义，没什么具体作用
                api.sendReq(req);
            } else {
                ToastUtils.showShort(mActivity, FunSDK.TS("Install_WeChat_Application"));
                this.mStateListener.onFailure();
            }
        } else {
            ToastUtils.showShort(mActivity, FunSDK.TS("Initialization_Exception"));
            this.mStateListener.onFailure();
        }
    }

    public void logoutByFacebook() {
    }

}
