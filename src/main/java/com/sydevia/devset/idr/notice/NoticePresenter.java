/*
 * Drives a device's alarm-notification settings screen: it loads the device configuration through
 * a repository, pushes each value to the view, and writes single switches back when the user
 * changes them. Loading is a chain: system info first, then system function flags, which decide
 * whether doorbell ring control and forced-dismantle switches are fetched, then the WeChat or LINE
 * push state, depending on the login type. Fetch callbacks share a counter and an error flag. The
 * loading indicator closes when the counter reaches zero, and the first failure is reported once
 * and sets the flag. While that flag is set, the save methods with a body refuse to send and
 * report a save failure instead.
 */
package com.sydevia.devset.idr.notice;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.ForceDismantleSwitchBean;
import com.lib.sdk.bean.LinePushSwitchBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.idr.DevRingControlBean;
import com.lib.sdk.entity.UserInfoEntity;
import com.mobile.main.DataCenter;
import com.xm.csee.R;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.MacroUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class NoticePresenter implements NoticeContract.Presenter {

    private Context context;
    private NoticeContract.View view;
    private NoticeRepository repository;

    /**
     * Set by any load failure and never cleared in this class; the save methods check it and
     * refuse to send while it is set.
     */
    private boolean getConfigError = false;

    /**
     * Counter shared by the fetch callbacks. It is raised before a WeChat or LINE state request
     * and lowered when a get callback succeeds or when that request fails with its push-specific
     * code; loading is dismissed when a decrement lands on zero. Example: it starts at 0, the
     * WeChat path raises it to 1, a successful reply lowers it to 0, and the indicator closes.
     */
    private AtomicInteger countGet;

    // 门铃响铃控制
    private DevRingControlBean devRingControlBean;

    // 强拆报警
    private ForceDismantleSwitchBean forceDismantleSwitchBean;

    public NoticePresenter(Context context, NoticeContract.View view) {
        this.context = context;
        this.view = view;

        repository = new NoticeRepository();
        countGet = new AtomicInteger();
    }

    private void getSystemFucConfig(String devId, int channel) {
        IDRCallback<SystemFunctionBean> callback = new IDRCallback<SystemFunctionBean>() {
            @Override
            public void onSuccess(SystemFunctionBean bean) {
                if (bean != null) {
                    // Each supported feature starts its own fetch; the push check below is called
                    // right after starting them, not from their callbacks.
                    if (bean.OtherFunction.SupportDevRingControl) {
                        getDevRingControl(devId);
                    }

                    if (bean.OtherFunction.SupportForceDismantleSwitch) {
                        getForceDismantle(devId);
                    }
                }

                // Runs even when the bean is null, so a missing function list still reaches the
                // push step.
                checkOtherPushSupport(devId);
            }

            @Override
            public void onFailed(Message msg, MsgContent errContent, String errMsg) {
                // Mirrors the system-info failure: it flags the error so later saves are refused,
                // and reports it directly because no SimpleGetCallback is involved.
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, errContent, errMsg);
            }
        };
        repository.getSystemFunction(devId, callback);

    }

    private void getDevRingControl(String devId) {
        SimpleGetCallback<DevRingControlBean> callback = new SimpleGetCallback<DevRingControlBean>() {
            @Override
            public void onSuccess(DevRingControlBean bean) {
                super.onSuccess(bean);
                // Cached so saveDevRingConfig can edit and resend the whole bean rather than just
                // the flag.
                devRingControlBean = bean;
                view.onUpdateDevRingCtrl(devRingControlBean.isEnable());
            }
        };
        repository.getDevRingControl(devId, callback);
    }

    private void getForceDismantle(String devId) {
        SimpleGetCallback<ForceDismantleSwitchBean> callback = new SimpleGetCallback<ForceDismantleSwitchBean>() {
            @Override
            public void onSuccess(ForceDismantleSwitchBean bean) {
                super.onSuccess(bean);
                // Cached so saveForceDismantleConfig can edit and resend this same bean.
                forceDismantleSwitchBean = bean;
                view.onUpdateForceDismantle(forceDismantleSwitchBean.isEnable());
            }
        };
        repository.getForceDismantle(devId, callback);
    }


    private void getWXAlarmState(String devId) {
        int loginSType = DataCenter.getInstance().getLoginSType(context);
        // Re-checks the login type: only a type-5 login queries the device's WeChat alarm state,
        // and any other type reports false for both values.
        if (loginSType == 5) {
            countGet.incrementAndGet();
            getWXStateNoCheck(devId);
        } else {
            //微信未绑定，无需绑定操作
            view.dismissLoading();
            view.onUpdateWXAlarm(false, false);
        }

    }

    private void getWXStateNoCheck(String devId) {
        SimpleGetCallback<Object> callback = new SimpleGetCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                view.onUpdateWXAlarm(true, true);
            }

            @Override
            public void onFailed(Message msg, MsgContent errContent, String errMsg) {
                // This one error code is not treated as a load failure: it counts as a finished
                // fetch and reports (true, false) without setting the error flag.
                if (msg != null && msg.arg1 == -604600) {
                    if (countGet.decrementAndGet() == 0) {
                        view.dismissLoading();
                    }
                    view.onUpdateWXAlarm(true, false);
                } else {
                    // Any other error goes through the shared handler, which reports only the
                    // first failure and blocks later saves.
                    super.onFailed(msg, errContent, errMsg);
                }
            }
        };
        repository.getWXAlarmState(devId, callback);
    }

    private void getWXStateNeedCheck(String devId, String userName, String token) {
        repository.getUserInfo(userName, token, new SimpleGetCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                // When bound, the nested state query's callback does the counter decrement; this
                // branch skips super, so the counter drops only once.
                if (userInfoEntity != null && userInfoEntity.getAuthorizesEntity().isWxBind()) {//微信已绑定
                    getWXStateNoCheck(devId);
                } else {
                    super.onSuccess(userInfoEntity);
                    view.onUpdateWXAlarm(false, false);//微信未绑定
                }
            }
        });
    }

    @Override
    public void getConfig(String devId, int channel) {
        // Loading stays up until the fetch chain closes it, whether through a failure, the push
        // step, or the counter reaching zero.
        view.showLoading(true, null);

        // System info is requested first; the function flags are fetched only after it succeeds.
        repository.getSystemInfo(devId, -1, new IDRCallback<SystemInfoBean>() {
            @Override
            public void onSuccess(SystemInfoBean bean) {
                //SystemInfoBean ok
                getSystemFucConfig(devId, channel);
            }

            @Override
            public void onFailed(Message msg, MsgContent errContent, String errMsg) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, errContent, errMsg);
            }
        });

        // Independently of the load chain, the alarm push link is opened when the push manager
        // says it is needed; the null callback means its result is never shown to the view.
        if (JLinkPushManager.isPushLinkNeedOpen(context, devId, true)) {
            String devName = G.ToString(DataCenter.getInstance().getDBDeviceInfo(devId).st_1_Devname);
            repository.openAlarm(context, devId, devName, null);
        }
    }


    private void checkOtherPushSupport(String devId) {
        int loginSType = DataCenter.getInstance().getLoginSType(context);
        // Only login types 5 and 8 have a third-party push state to fetch, and only when the
        // matching build macro is on; every other path ends loading here.
        switch (loginSType) {
            case 5:
                //微信推送
                if (MacroUtils.getBoolean(context, "SUPPORT_WECHAT_PUSH")) {
                    getWXAlarmState(devId);
                } else {
                    view.dismissLoading();
                }
                break;
            case 8:
                //line推送
                if (MacroUtils.getBoolean(context, "SUPPORT_LINE_PUSH")) {
                    getLineAlarmState(devId);
                } else {
                    view.dismissLoading();
                }
                break;
            default:
                view.dismissLoading();
                break;
        }
    }

    private void getLineAlarmState(String devId) {
        int loginSType = DataCenter.getInstance().getLoginSType(context);

        if (loginSType == 8) {
            // Same counting as the WeChat path: one increment per state request.
            countGet.incrementAndGet();
            getLineStateNoCheck(devId);
        } else {
            //line未绑定，无需绑定操作
            view.dismissLoading();
            view.onUpdateLineAlarm(false, false);
        }

    }

    private void getLineStateNoCheck(String devId) {
        SimpleGetCallback<Object> callback = new SimpleGetCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                view.onUpdateLineAlarm(true, true);
            }

            @Override
            public void onFailed(Message msg, MsgContent errContent, String errMsg) {
                // As with WeChat, this code counts as a finished fetch and reports (true, false)
                // without touching the error flag.
                if (msg != null && msg.arg1 == -604602) {//line未绑定
                    if (countGet.decrementAndGet() == 0) {
                        view.dismissLoading();
                    }
                    view.onUpdateLineAlarm(true, false);
                } else {
                    super.onFailed(msg, errContent, errMsg);
                }
            }
        };
        repository.getLineAlarmState(devId, callback);
    }

    @Override
    public void saveConfig(String devId, boolean wxAlarmOpen, boolean lineAlarmOpen, boolean openAlarm, boolean linkSensorAlarm, boolean autoDuress, boolean subDeviceSensorLinkageAlarm, boolean sensorAlarm2) {
    }

    @Override
    public void saveOpenAlarmConfig(String devId, boolean openAlarm) {
        // After a failed load nothing is sent; the view gets the translated Save_Failed text
        // instead.
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        if (openAlarm) {
            // The device name from the local device record is passed when opening the alarm;
            // closing needs only the id.
            String devName = G.ToString(DataCenter.getInstance().getDBDeviceInfo(devId).st_1_Devname);
            repository.openAlarm(context, devId, devName, new NoticePresenter.SimpleSetCallback<>());
        } else {
            repository.closeAlarm(context, devId, new NoticePresenter.SimpleSetCallback<>());
        }
    }

    @Override
    public void saveOpenWXAlarmConfig(String devId, boolean openAlarm) {
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));

        if (openAlarm) {
            repository.openWXAlarm(devId, new NoticePresenter.SimpleSetCallback<>());
        } else {
            repository.closeWXAlarm(devId, new NoticePresenter.SimpleSetCallback<>());
        }
    }

    @Override
    public void saveOpenLineAlarmConfig(String devId, boolean openAlarm) {
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));

        if (openAlarm) {
            repository.openLineAlarm(devId, new NoticePresenter.SimpleSetCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The result is expected to be a JSON string whose data field holds the
                        // LINE switch. A non-string result or bad JSON throws, is caught, and
                        // falls through to the plain success path.
                        JSONObject resultJson = JSON.parseObject((String) result);
                        if (resultJson != null && resultJson.containsKey("data")) {
                            String data = resultJson.getString("data");
                            if (!StringUtils.isStringNULL(data)) {
                                LinePushSwitchBean lineBean = JSON.parseObject(data, LinePushSwitchBean.class);
                                // If the switch is on but not bound to the third platform, a
                                // prompt is shown and loading stays up until the user taps it,
                                // which then completes the save. The return skips the default
                                // success handling, so completion runs only once.
                                if (lineBean != null && lineBean.isOpen() && !lineBean.isBindThirdPlatform()) {
                                    XMPromptDlg.onShow(context, context.getString(R.string.notice_message_line_alarm_tips), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            view.dismissLoading();
                                            view.onSaveSuccess();
                                        }
                                    });

                                    return;
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onSuccess(result);

                }
            });
        } else {
            repository.closeLineAlarm(devId, new NoticePresenter.SimpleSetCallback<>());
        }
    }

    @Override
    public void saveDevRingConfig(String devId, boolean openRing) {
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        // Nothing is sent when the ring-control bean was never fetched, as happens when the device
        // does not report support for it. The cached bean is changed before the request, so it
        // keeps the new value whichever way the request ends.
        if (devRingControlBean != null) {
            devRingControlBean.setEnable(openRing);
            repository.setDevRingControl(devId, devRingControlBean, new SimpleSetCallback<>());
        }
    }

    @Override
    public void saveForceDismantleConfig(String devId, boolean openForceDismantle) {
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        // Same rule as the ring setting: sending only happens with a fetched bean, and the cached
        // bean is changed first.
        if (this.forceDismantleSwitchBean != null) {
            forceDismantleSwitchBean.setEnable(openForceDismantle);
            repository.setForceDismantle(devId, forceDismantleSwitchBean, new SimpleSetCallback<>());
        }
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    /**
     * Shared ending for the save requests: it closes loading, then reports either success or the
     * error to the view.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {

        @Override
        public void onSuccess(T param) {
            view.dismissLoading();
            view.onSaveSuccess();
        }

        @Override
        public void onFailed(Message msg, MsgContent errContent, String errMsg) {
            view.dismissLoading();
            view.onFailed(msg, errContent, errMsg);
        }
    }

    abstract class SimpleGetCallback<T> implements IDRCallback<T> {

        @Override
        public void onSuccess(T param) {
            // Loading closes only when the last counted fetch finishes, and not if an earlier
            // failure has already closed it and shown an error.
            if (countGet.decrementAndGet() == 0)  {
                if (!getConfigError) {
                    view.dismissLoading();
                }
            }
        }

        @Override
        public void onFailed(Message msg, MsgContent errContent, String errMsg) {
            // Only the first failure is shown; later failures in the same load are silent because
            // the flag is already set.
            if (!getConfigError) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, errContent, errMsg);
            }
        }
    }
}
