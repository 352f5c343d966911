package com.jf.arms.mvp;

import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the presenter of one
 * device's screens. It logs in to the device (telling the view onLoginResult), keeps the device's
 * entry of the family list (deviceResp) and its config parser, saves configs, and on a wrong login
 * fetches a new token from the web service or tells the view what went wrong.
 */
public class BaseDevPresenter<M extends IDevModel, V extends IDevView> extends BasePresenter<M, V> {
    protected String devId;
    protected GroupDeviceListResp deviceResp;
    protected HandleConfigData configData = new HandleConfigData();
    protected boolean isDevAlreadyLogin;
    protected Runnable getTokenRunnable;

    public BaseDevPresenter(M model, V rootView) {
        super(model, rootView);
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
        this.deviceResp = LocalDataManager.getInstance().getDevInfo(devId);
        isDevAlreadyLogin = false;
    }

    public GroupDeviceListResp getDeviceResp() {
        return deviceResp;
    }

    /** Logs in to the device; the view hears onLoginResult. */
    public void loginDev() {
        DeviceManager.getInstance().loginDev(devId, new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String id, int operationType, Object result) {
                isDevAlreadyLogin = true;
                reSetTokenGetTimes();
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.onLoginResult(true, id);
                }
            }

            @Override
            public void onFailed(String id, int msgId, String jsonName, int errorId) {
                if (mRootView == null) {
                    return;
                }
                mRootView.hideLoading();
                if (deviceResp != null && dealWithDevUserPwdError(errorId, msgId, deviceResp)) {
                    return;
                }
                mRootView.onLoginResult(false, id);
                checkDevIsOnLine(ErrorCodeManager.getSDKStrErrorByNO(errorId));
            }
        });
    }

    /** Called when the screen comes back: the device may have slept meanwhile. */
    public void onReStart() {
        isDevAlreadyLogin = false;
    }

    /** Allows one more token retry after a token error. */
    protected void reSetTokenGetTimes() {
        ErrorCodeManager.cancelHandlerGetToken();
    }

    protected void createGetTokenRunnable() {
        if (getTokenRunnable == null) {
            getTokenRunnable = () -> getDeviceToken(devId);
        }
    }

    /** Asks the web service for the device's token, keeps it with the SDK, and logs in again. */
    protected void getDeviceToken(String devId) {
        mModel.getDeviceToken(devId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DeviceTokenResp>>() {
                    @Override
                    public void onError(String message) {
                        dealWithDevErrorTips();
                    }

                    @Override
                    public void onNext(BaseResp<DeviceTokenResp> resp) {
                        if (resp.isSuccess() && resp.getData() != null && resp.getData().getAdminToken() != null) {
                            FunSDK.DevSetLocalEncToken(devId, resp.getData().getAdminToken());
                            if (deviceResp != null) {
                                deviceResp.setAdminToken(resp.getData().getAdminToken());
                            }
                            loginDev();
                        } else {
                            dealWithDevErrorTips();
                        }
                    }
                });
    }

    /** Whether the app holds a login password for the device. */
    protected boolean checkDevPwdIsExist(GroupDeviceListResp dev) {
        return dev.getDevPassWord() != null && !dev.getDevPassWord().isEmpty();
    }

    /**
     * A wrong user or password: the view is told the login failed. @return whether it was one
     */
    protected boolean dealWithDevUserPwdError(int errorId, int msgId, GroupDeviceListResp dev) {
        if (!ErrorCodeManager.isDevUserAndPwdError(errorId)) {
            return false;
        }
        if (mRootView != null) {
            mRootView.hideLoading();
            mRootView.onLoginResult(false, dev.getDeviceNo());
            mRootView.showMessage(ErrorCodeManager.getSDKStrErrorByNO(errorId));
        }
        return true;
    }

    /** The device could not be reached with the credentials the app holds. */
    protected void dealWithDevErrorTips() {
        if (mRootView != null) {
            mRootView.hideLoading();
            mRootView.showMessage(FunSDK.TS("TR_Dev_Login_Token_Abnormal"));
        }
    }

    /** Shows the error, or that the device is offline when the SDK says so. */
    protected void checkDevIsOnLine(String errorInfo) {
        if (mRootView != null) {
            boolean online = FunSDK.GetDevState(devId, 0) > 0;
            mRootView.showMessage(online ? errorInfo : FunSDK.TS("TR_Offline"));
        }
    }

    /** Saves each config of the map on the device; the view hears onShadowConfigSetResult. */
    protected void setShadowConfig(HashMap<String, Object> configs) {
        for (Map.Entry<String, Object> config : configs.entrySet()) {
            String name = config.getKey();
            DevConfigInfo info = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
                @Override
                public void onSuccess(String id, int operationType, Object result) {
                    if (mRootView != null) {
                        mRootView.onShadowConfigSetResult(name, true, operationType);
                    }
                }

                @Override
                public void onFailed(String id, int msgId, String jsonName, int errorId) {
                    if (mRootView != null) {
                        mRootView.onShadowConfigSetResult(name, false, msgId);
                    }
                }
            }, name);
            info.setJsonData(HandleConfigData.getSendData(name, config.getValue()));
            DeviceManager.getInstance().getDevConfigManager(devId).setDevConfig(info);
        }
    }
}
