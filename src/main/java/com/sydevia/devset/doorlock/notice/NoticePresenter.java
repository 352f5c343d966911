/*
 * Runs the door lock notice settings screen. Loading goes system info, then an ability bean built
 * from it, then a check that WeChat alarm notify is supported, and only then the WeChat push
 * state. The callbacks share two fields. getConfigError marks a failed load so that later saves
 * are refused. countGet counts pending state queries so the loading view is dismissed when it
 * falls to zero. Saves switch alarm push or WeChat push through NoticeRepository, also enable
 * message statistics through DoorLockRepository, and report through SimpleSetCallback.
 */
package com.sydevia.devset.doorlock.notice;

import android.content.Context;
import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.entity.UserInfoEntity;
import com.mobile.main.DataCenter;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class NoticePresenter implements NoticeContract.Presenter {

    private Context context;
    private NoticeContract.View view;
    private NoticeRepository repository;
    private DoorLockRepository doorLockRepository;
    private SystemInfoBean systemInfoBean;
    private SysDevAbilityInfoBean sysDevAbilityInfoBean;
    /**
     * Set true by a failed step of the load chain and reset when a load starts; while true, both
     * save methods send nothing and report Save_Failed.
     */
    private boolean getConfigError = false;
    /**
     * Pending state queries: incremented before a query is sent and decremented when it finishes.
     * Example: 1 at send, 0 after success, so loading is dismissed.
     */
    private AtomicInteger countGet;

    /**
     * Creates its own NoticeRepository but uses the shared DoorLockRepository instance; onDestroy
     * tears down only the NoticeRepository.
     */
    public NoticePresenter(Context context, NoticeContract.View view) {
        this.context = context;
        this.view = view;
        repository = new NoticeRepository();
        doorLockRepository = DoorLockRepository.getInstance();
        countGet = new AtomicInteger();
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    /**
     * Resets the flag and counter first, so an earlier failed load does not block this one, then
     * starts the chain with the system info request.
     */
    @Override
    public void getConfig(String devId, int chnId) {
        view.showLoading(true, null);
        getConfigError = false;
        countGet.set(0);

        repository.getSystemInfo(devId, -1, new IDRCallback<SystemInfoBean>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String message) {
                // A failure here ends the chain; the flag then makes both save methods refuse.
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, message);
            }

            @Override
            public void onSuccess(SystemInfoBean systemInfoBean) {
                NoticePresenter.this.systemInfoBean = systemInfoBean;
                getSysDevAbilityConfig(devId, chnId);
            }
        });
    }

    private void getSysDevAbilityConfig(String devId, int chnId) {
        // Combines the fetched system info with the device type stored in DataCenter; the
        // repository keeps this bean to parse the capability reply.
        sysDevAbilityInfoBean = new SysDevAbilityInfoBean(systemInfoBean, devId, DataCenter.getInstance().getDeviceType(devId));
        repository.isWXAlarmNotifySupport(context, sysDevAbilityInfoBean, new IDRCallback<Boolean>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String message) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, message);
            }

            @Override
            public void onSuccess(Boolean isSupport) {
                // When unsupported, loading ends here without a WeChat state query and
                // getConfigError stays false, so saves remain allowed.
                if (isSupport) {
                    getMoreConfig(devId, chnId);
                } else {
                    view.dismissLoading();
                }
            }
        });
    }

    private void getMoreConfig(String devId, int chnId) {
        // Resets again before the WeChat query, so countGet starts from 0 when getWXAlramState
        // increments it.
        getConfigError = false;
        countGet.set(0);
        getWXAlramState(devId);
    }

    /**
     * 查询微信报警动作
     */
    private void getWXStateNeedCheck(String devId,String userName,String token) {
        // Only a bound account leads on to the push-state query. Otherwise the base onSuccess
        // counts the query down and the view gets onUpdateWXAlarm(false, false).
        repository.getUserInfo(userName, token, new SimpleGetCallback<UserInfoEntity>() {

            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                if (userInfoEntity != null && userInfoEntity.getAuthorizesEntity().isWxBind()) {
                    getWXStateNoCheck(devId); // 微信已绑定，查询微信推送开关状态
                } else {
                    super.onSuccess(userInfoEntity);
                    view.onUpdateWXAlarm(false, false);
                }
            }
        });
    }

    /**
     * 查询微信推送
     */
    private void getWXStateNoCheck(String devId) {
        repository.getWXAlarmState(devId,new SimpleGetCallback<Object>() {

            @Override
            public void onFailed(Message msg, MsgContent ex, String message) {
                // A reply with arg1 -604600 is not treated as an error: the counter is
                // decremented, the view gets onUpdateWXAlarm(true, false), and getConfigError
                // stays unset.
                if (msg != null && msg.arg1 == -604600) {
                    if (countGet.decrementAndGet() == 0) {
                        view.dismissLoading();
                    }
                    view.onUpdateWXAlarm(true, false);
                } else {
                    super.onFailed(msg, ex, message);
                }

            }

            @Override
            public void onSuccess(Object result) {
                // The base onSuccess counts down and dismisses loading at zero unless an error was
                // seen; the view then gets onUpdateWXAlarm(true, true).
                super.onSuccess(result);
                view.onUpdateWXAlarm(true, true);
            }
        });
    }

    public void getWXAlramState(String devId) {
        // Only login type 5 queries the WeChat push state, counting the query before sending it;
        // any other type ends loading and reports onUpdateWXAlarm(false, false).
        int loginStyle = DataCenter.getInstance().getLoginSType(context);
        if (loginStyle == 5) {
            countGet.incrementAndGet();
            getWXStateNoCheck(devId);
        } else {
            view.dismissLoading();
            view.onUpdateWXAlarm(false, false);
        }
    }

    @Override
    public void saveOpenAlarmConfig(String devId, boolean open) {
        // After a failed load, this returns at once with Save_Failed and never shows the saving
        // view.
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS ("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS ("Saving"));

        if (open) {//开启小钟报警推送需要绑定
            // Linking needs the device name, which is read from the device info stored in
            // DataCenter.
            String devName = G.ToString(DataCenter.getInstance().getDBDeviceInfo(devId).st_1_Devname);
            repository.openAlarm(devId, devName, new SimpleSetCallback<>());
        } else {
            repository.closeAlarm(devId, new SimpleSetCallback<>());
        }

        // Message statistics are enabled on every save, open or close. Two requests share one
        // loading view, so the first callback to finish dismisses it. A statistics failure also
        // tells the view statistics are off.
        doorLockRepository.setMsgStatisticsEnable(devId, true, new SimpleSetCallback<Object>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String message) {
                view.onUpdateMsgStatistics(false);
                super.onFailed(msg, ex, message);
            }
        });
    }

    @Override
    public void saveOpenWXAlarmConfig(String devId, boolean open) {
        // Same guard as the alarm save: a failed load blocks the WeChat push save.
        if (getConfigError) {
            view.onFailed(null, null, FunSDK.TS ("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS ("Saving"));
        if (open) {
            repository.openWXAlarm(devId, new SimpleSetCallback<>());
        } else {
            repository.closeWXAlarm(devId, new SimpleSetCallback<>());
        }

        // As in the alarm save, statistics are enabled alongside the WeChat push change.
        doorLockRepository.setMsgStatisticsEnable(devId, true, new SimpleSetCallback<Object>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String message) {
                view.onUpdateMsgStatistics(false);
                super.onFailed(msg, ex, message);
            }
        });
    }

    /**
     * Load-query handling. The first failure sets getConfigError and reports once, and later
     * failures stay silent. Each success counts countGet down, and loading is dismissed only when
     * it reaches 0 with no error seen.
     */
    abstract class SimpleGetCallback<T> implements IDRCallback<T> {

        @Override
        public void onFailed(Message msg, MsgContent ex, String message) {
            if (!getConfigError) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, message);
            }
        }

        @Override
        public void onSuccess(T t) {
            if (countGet.decrementAndGet() == 0 && !getConfigError) {
                view.dismissLoading();
            }
        }
    }

    /**
     * Save replies: each one ends loading and reports either the failure or onSaveSuccess, with no
     * counting, so both requests of a save report separately.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {

        @Override
        public void onFailed(Message msg, MsgContent ex, String message) {
            view.dismissLoading();
            view.onFailed(msg, ex, message);
        }

        @Override
        public void onSuccess(T t) {
            view.dismissLoading();
            view.onSaveSuccess();
        }
    }

}
