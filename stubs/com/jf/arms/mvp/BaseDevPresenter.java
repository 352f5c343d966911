package com.jf.arms.mvp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DefaultConfigBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.LocationBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.shadow.DevShadowManager;
import com.manager.device.config.shadow.OnDevShadowManagerListener;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.xm.csee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the presenter of one
 * device's screens. It logs in to the device (telling the view onLoginResult), keeps the device's
 * entry of the family list (deviceResp) and its config parser, saves configs, and on a wrong login
 * fetches a new token from the web service or tells the view what went wrong. The device's settings
 * screens read its system info, clock, zone, firmware upgrades and shadow-server fields through it,
 * and delete or rename it on the web service; each answer goes to the view's IDevView method.
 */
public class BaseDevPresenter<M extends IDevModel, V extends IDevView> extends BasePresenter<M, V> {
    protected String devId;
    protected GroupDeviceListResp deviceResp;
    protected HandleConfigData configData = new HandleConfigData();
    protected boolean isDevAlreadyLogin;
    protected Runnable getTokenRunnable;
    /** The device's location config (its daylight saving rule), once read. */
    protected LocationBean locationBean;
    /** The SDK user that the device's answers to this presenter come to; 0 until the first call. */
    private int sdkUserId;
    private OnDevShadowManagerListener shadowListener;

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
    @Override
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
    public void logoutDev() {
        DeviceManager.getInstance().logoutDev(devId);
        isDevAlreadyLogin = false;
    }

    /** The device type's properties from the web service, kept per pid; the view hears initDevConfigResult. */
    public void initDevConfig() {
        this.<List<PropValueListResp>>request(mModel.initDevConfig(devId), configs -> {
            BasePageResp<PropValueListResp> abilities = new BasePageResp<>();
            abilities.data = configs;
            LocalDataManager.getInstance().addAbilityByPidToLocalMap(deviceResp.getPid(), abilities);
            mRootView.initDevConfigResult(configs);
        });
    }

    /** Removes the device from the account; a device that was not reset is logged out first. */
    public void deleteDevice(boolean isReset) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        this.<String>request(mModel.deleteDevice(devId), id -> {
            if (!isReset) {
                logoutDev();
            }
            mRootView.deleteDeviceSuccess(deviceResp);
        });
    }

    /** Renames the device on the web service and notes its login; the view hears changeDevNameSuccess. */
    public void updateDevice(String devId, String devName, String devUser, String devPwd) {
        this.<String>request(mModel.updateDevice(devId, devName, devUser, devPwd), id -> {
            if (deviceResp != null) {
                deviceResp.setDeviceName(devName);
            }
            mRootView.changeDevNameSuccess(devName);
        });
    }

    /** Hands a successful answer's data on while the view is there, else tells the view what failed. */
    private <T> void request(Observable observable, Action1<T> onSuccess) {
        ((Observable<BaseResp<T>>) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<T>>() {
                    @Override
                    public void onError(String message) {
                        showError(message);
                    }

                    @Override
                    public void onNext(BaseResp<T> resp) {
                        if (!resp.isSuccess()) {
                            showError(resp.getMsg());
                        } else if (mRootView != null) {
                            onSuccess.call(resp.getData());
                        }
                    }
                });
    }

    private void showError(String message) {
        if (mRootView != null) {
            mRootView.hideLoading();
            mRootView.showMessage(message);
        }
    }

    private int sdkUserId() {
        if (sdkUserId == 0) {
            sdkUserId = FunSDK.RegUser(this::onDevResult);
        }
        return sdkUserId;
    }

    /** The view hears showSystemInfo, with the connection type the SDK gives. */
    public void getSystemInfo() {
        FunSDK.DevGetConfigByJson(sdkUserId(), devId, "SystemInfo", 4096, -1, 8000, 0);
    }

    /** Reads the location config for its daylight saving rule, which getTimeZone reports. */
    public void getGeneralLocation() {
        FunSDK.DevGetConfigByJson(sdkUserId(), devId, "General.Location", 4096, -1, 8000, 0);
    }

    /** The view hears getTimeZoneSuccess, with whether summer time is on. */
    public void getTimeZone() {
        FunSDK.DevGetConfigByJson(sdkUserId(), devId, "System.TimeZone", 4096, -1, 8000, 0);
    }

    /** The view hears queryTime with the device's clock, or the phone's when the device does not answer. */
    public void getTime() {
        FunSDK.DevCmdGeneral(sdkUserId(), devId, 1452, "OPTimeQuery", -1, 8000, null, 0, 0);
    }

    /** The view hears onGetSwitchModeResult. */
    public void getSwitchModeConfig() {
        FunSDK.DevGetConfigByJson(sdkUserId(), devId, "DiyCameraCfg", 4096, -1, 8000, 0);
    }

    /** The view hears checkUpgradeResult with the upgrade type: 0 none, 1 from the cloud. */
    public void checkDevUpdate() {
        FunSDK.DevCheckUpgradeAllNet(sdkUserId(), devId, 0);
    }

    /** Upgrades with the type checkDevUpdate gave; the view hears upGradeResult for each stage. */
    public void startUpgrade(int upgradeType) {
        FunSDK.DevStartUpgrade(sdkUserId(), devId, upgradeType, 0);
    }

    public void startUpgradeByFile(String path) {
        FunSDK.DevStartUpgradeByFile(sdkUserId(), devId, path, 0);
    }

    /** Restores the device's factory settings; the view hears deleteDeviceWithResetResult. */
    public void deleteDeviceWithReset() {
        DefaultConfigBean defaultConfig = new DefaultConfigBean();
        defaultConfig.setAllConfig(1);
        FunSDK.DevSetConfigByJson(sdkUserId(), devId, "OPDefaultConfig",
                HandleConfigData.getSendData("OPDefaultConfig", "0x1", defaultConfig), -1, 8000, 0);
    }

    /**
     * Whether the firmware is a release build comes from the firmware server's records, which the
     * stand-in does not keep: the view is told there is no status to show.
     */
    public void checkIsLatestVersion(String softWareVersion, String buildTime) {
        if (mRootView != null) {
            mRootView.showRelease(false, false);
        }
    }

    private int onDevResult(Message msg, MsgContent ex) {
        if (mRootView == null) {
            return 0;
        }
        boolean ok = msg.arg1 >= 0;
        String data = G.ToString(ex.pData);
        switch (msg.what) {
            case EUIMSG.DEV_GET_JSON:
                mRootView.hideLoading();
                if ("SystemInfo".equals(ex.str)) {
                    ok = ok && configData.getDataObj(data, SystemInfoV2Bean.class);
                    mRootView.showSystemInfo(ok, ok ? (SystemInfoV2Bean) configData.getObj() : null, msg.arg2);
                } else if ("General.Location".equals(ex.str) && ok && configData.getDataObj(data, LocationBean.class)) {
                    locationBean = (LocationBean) configData.getObj();
                } else if ("System.TimeZone".equals(ex.str) && ok && configData.getDataObj(data, TimeZoneBean.class)) {
                    mRootView.getTimeZoneSuccess(locationBean != null && "On".equals(locationBean.getdSTRule()),
                            (TimeZoneBean) configData.getObj());
                } else if ("DiyCameraCfg".equals(ex.str)) {
                    ok = ok && configData.getDataObj(data, SwitchModeBean.class);
                    mRootView.onGetSwitchModeResult(ok, ok ? (SwitchModeBean) configData.getObj() : null, msg.arg1);
                }
                break;
            case EUIMSG.DEV_CMD_EN:
                if ("OPTimeQuery".equals(ex.str)) {
                    Long time = ok ? parseDevTime(data) : null;
                    mRootView.queryTime(time != null, time != null ? time : System.currentTimeMillis());
                }
                break;
            case EUIMSG.DEV_SET_JSON:
                if ("OPDefaultConfig".equals(ex.str)) {
                    mRootView.deleteDeviceWithResetResult(ok, msg.arg1);
                }
                break;
            case EUIMSG.DEV_CHECK_UPGRADE:
                mRootView.checkUpgradeResult(ok, data, msg.arg1);
                break;
            case EUIMSG.DEV_START_UPGRADE:
                mRootView.upGradeResult(ok, ok ? 0 : msg.arg1, 0, null);
                break;
            case EUIMSG.DEV_ON_UPGRADE_PROGRESS:
                // arg1 the stage (1 download, 2 upload, 3 upgrade, 10 done), arg2 its progress or error
                mRootView.upGradeResult(true, msg.arg1, msg.arg2, data);
                break;
            default:
                break;
        }
        return 0;
    }

    /** The time of an OPTimeQuery answer ("yyyy-MM-dd HH:mm:ss"), or null. */
    private static Long parseDevTime(String data) {
        try {
            String time = JSON.parseObject(data).getString("OPTimeQuery");
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** Reads every field the shadow server keeps for the device; the view hears onShadowConfigGetResult. */
    public void getShadowConfig() {
        removeShadowManagerListener();
        shadowListener = new OnDevShadowManagerListener() {
            @Override
            public void onDevShadowConfigResult(String id, String result, int errorId) {
                if (mRootView != null) {
                    mRootView.onShadowConfigGetResult(id, result, errorId);
                }
            }

            @Override
            public void onSetDevShadowConfigResult(String id, boolean isSuccess, int errorId) {
            }

            @Override
            public void onLinkShadow(String id, int result) {
            }

            @Override
            public void onUnLinkShadow(String id, int result) {
            }

            @Override
            public void onLinkShadowDisconnect() {
            }
        };
        List<String> fields = new ArrayList<>();
        for (ShadowConfigEnum.StateEnum field : ShadowConfigEnum.StateEnum.values()) {
            fields.add(field.getFieldName());
        }
        for (ShadowConfigEnum.SysEnum field : ShadowConfigEnum.SysEnum.values()) {
            fields.add(field.getFieldName());
        }
        for (ShadowConfigEnum.FunEnum field : ShadowConfigEnum.FunEnum.values()) {
            fields.add(field.getFieldName());
        }
        DevShadowManager.getInstance().addDevShadowListener(shadowListener);
        DevShadowManager.getInstance().getDevCfgsFromShadowService(devId, fields.toArray(new String[0]));
    }

    public void removeShadowManagerListener() {
        if (shadowListener != null) {
            DevShadowManager.getInstance().removeDevShadowListener(shadowListener);
            shadowListener = null;
        }
    }

    /** Puts the device's serial number on the clipboard. */
    public void copySn(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("sn", devId));
        ToastUtils.showShort(activity, R.string.settings_about_copy_success);
    }

    @Override
    public void onDestroy() {
        removeShadowManagerListener();
        if (sdkUserId != 0) {
            FunSDK.UnRegUser(sdkUserId);
        }
        super.onDestroy();
    }
}
