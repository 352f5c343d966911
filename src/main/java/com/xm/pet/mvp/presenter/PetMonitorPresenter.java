/*
 * Drives a pet device's feeding schedule and feeding history through device config commands and
 * reports each outcome to the contract view. setDevId must run first, because it loads the stored
 * device info and creates the DevConfigManager that every request goes through. Add, modify and
 * delete each wrap one FeedBookBean in a FeedPlanBean tagged with an action and send it as
 * OPFeedBook data. The two reads send a request with no body and keep the parsed reply in fields
 * that the matching getters return. Results reach the view only through onFunSDKResult, where a
 * non-negative msg.arg1 means success and a negative one becomes an error string.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;
import android.os.Message;

import com.basic.G;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.pet.FeedBookBean;
import com.jf.arms.bean.pet.FeedHistoryAllBean;
import com.jf.arms.bean.pet.FeedHistoryBean;
import com.jf.arms.bean.pet.FeedPlanBean;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.xm.pet.mvp.contract.PetContract;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetMonitorPresenter extends PetPresenter {

    /**
     * Created for the current device in setDevId and null until then; while it is null, every
     * command method skips sending and the view gets no callback.
     */
    private DevConfigManager devConfigManager;
    /**
     * Last plan parsed by getFeedRecordConfig and read by getFeedPlanBeans; null before the first
     * successful read or after a reply that fails to parse.
     */
    private FeedPlanBean feedPlanBean;
    /**
     * Last history parsed by getFeedHistoryConfig and read by getFeedHistoryBeans; it is cleared
     * to null in the same cases as feedPlanBean.
     */
    private FeedHistoryAllBean feedHistoryAllBean;

    /**
     * Passes all dependencies to PetPresenter; device-specific state is bound later through
     * setDevId.
     */
    @Inject
    public PetMonitorPresenter(PetContract.Model model, PetContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView, handler, application, imageLoader, appManager);
    }

    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
        // Replaces the inherited deviceResp with the locally stored info for this id, so the
        // device info and the config manager refer to the same device.
        deviceResp = LocalDataManager.getInstance().getDevInfo(devId);
        // Uses getDevId() rather than the argument, so the manager follows whatever id the parent
        // stored.
        devConfigManager = DevConfigManager.create(getDevId());
    }

    @Override
    public void loginDev() {
        // With no device id there is nothing to log into, so the method returns before the loading
        // indicator is shown.
        if (StringUtils.isStringNULL(getDevId())) {
            return;
        }
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // The loading indicator is shown first, then the parent performs the actual login.
        super.loginDev();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加喂食计划
     */
    public void addFeedPlan(final FeedBookBean feedBookBean) {
        // A null bean is answered at once with a failed result and a null message; otherwise one
        // Add request is built and sent.
        if (feedBookBean != null) {
            // OriTime is copied from the time, so a new entry starts with its original time equal
            // to its current time.
            feedBookBean.setOriTime(feedBookBean.getTime());
            // This local shadows the cached feedPlanBean field, so sending an add leaves the plan
            // read by getFeedRecordConfig unchanged.
            FeedPlanBean feedPlanBean = new FeedPlanBean();
            feedPlanBean.setAction("Add");
            feedPlanBean.addFeedBook(feedBookBean);
            // Packs the plan under the OPFeedBook name; modify and delete pack their plans with
            // the same name and arguments.
            String fbJson = HandleConfigData.getSendData("OPFeedBook", "0x08", feedPlanBean);
            // Of the three callbacks, only onFunSDKResult reports to the view; onSuccess and
            // onFailed do nothing here.
            DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                @Override
                public void onSuccess(String s, int i, Object o) {

                }

                @Override
                public void onFailed(String devId, int msgId, String jsonName, int errorId) {

                }

                @Override
                public void onFunSDKResult(Message msg, MsgContent ex) {
                    // arg1 >= 0 counts as success; a value such as -1 is passed to
                    // ErrorCodeManager, and the string it returns goes to the view with the failed
                    // result.
                    if (msg.arg1 >= 0) {
                        if (mRootView != null) {
                            mRootView.onAddFeedPlanResult(true, null);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.onAddFeedPlanResult(false, ErrorCodeManager.getSDKStrErrorByNO(msg.arg1));
                        }
                    }
                }
            });
            // Command 2300 on channel -1 carries the plan JSON; modify and delete send the same
            // command and differ only in the action field.
            devConfigInfo.setCmdId(2300);
            devConfigInfo.setJsonName("OPFeedBook");
            devConfigInfo.setChnId(-1);
            devConfigInfo.setJsonData(fbJson);
            // If setDevId has not run, the manager is null and the request is dropped without any
            // view callback.
            if (devConfigManager != null) {
                devConfigManager.setDevCmd(devConfigInfo);
            }
        } else {
            if (mRootView != null) {
                mRootView.onAddFeedPlanResult(false, null);
            }
        }
    }

    /**
     * 修改喂食计划
     */
    public void changeFeedPlan(final FeedBookBean feedBookBean) {
        // Same flow as addFeedPlan but tagged Modify, and OriTime is left as the caller set it.
        if (feedBookBean != null) {
            FeedPlanBean feedPlanBean = new FeedPlanBean();
            feedPlanBean.setAction("Modify");
            feedPlanBean.addFeedBook(feedBookBean);
            String fbJson = HandleConfigData.getSendData("OPFeedBook", "0x08", feedPlanBean);
            DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                @Override
                public void onSuccess(String s, int i, Object o) {

                }

                @Override
                public void onFailed(String devId, int msgId, String jsonName, int errorId) {

                }

                @Override
                public void onFunSDKResult(Message msg, MsgContent ex) {
                    // Success is judged by the sign of arg1, as in the add flow, but the result
                    // goes to onChangeFeedPlanResult.
                    if (msg.arg1 >= 0) {
                        if (mRootView != null) {
                            mRootView.onChangeFeedPlanResult(true, null);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.onChangeFeedPlanResult(false, ErrorCodeManager.getSDKStrErrorByNO(msg.arg1));
                        }
                    }
                }
            });
            devConfigInfo.setCmdId(2300);
            devConfigInfo.setJsonName("OPFeedBook");
            devConfigInfo.setChnId(-1);
            devConfigInfo.setJsonData(fbJson);
            if (devConfigManager != null) {
                devConfigManager.setDevCmd(devConfigInfo);
            }
        } else {
            if (mRootView != null) {
                mRootView.onChangeFeedPlanResult(false, null);
            }
        }
    }

    /**
     * 删除喂食计划
     */
    public void deleteFeedPlan(final FeedBookBean feedBookBean) {
        // Same flow as the modify request but tagged Delete, with its result reported through
        // onDeleteFeedPlanResult.
        if (feedBookBean != null) {
            FeedPlanBean feedPlanBean = new FeedPlanBean();
            feedPlanBean.setAction("Delete");
            feedPlanBean.addFeedBook(feedBookBean);
            String fbJson = HandleConfigData.getSendData("OPFeedBook", "0x08", feedPlanBean);
            DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                @Override
                public void onSuccess(String s, int i, Object o) {

                }

                @Override
                public void onFailed(String devId, int msgId, String jsonName, int errorId) {

                }

                @Override
                public void onFunSDKResult(Message msg, MsgContent ex) {
                    if (msg.arg1 >= 0) {
                        if (mRootView != null) {
                            mRootView.onDeleteFeedPlanResult(true, null);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.onDeleteFeedPlanResult(false, ErrorCodeManager.getSDKStrErrorByNO(msg.arg1));
                        }
                    }
                }
            });
            devConfigInfo.setCmdId(2300);
            devConfigInfo.setJsonName("OPFeedBook");
            devConfigInfo.setChnId(-1);
            devConfigInfo.setJsonData(fbJson);
            if (devConfigManager != null) {
                devConfigManager.setDevCmd(devConfigInfo);
            }
        } else {
            if (mRootView != null) {
                mRootView.onDeleteFeedPlanResult(false, null);
            }
        }
    }

    /**
     * 获取喂食计划的数据
     */
    public ArrayList<FeedBookBean> getFeedPlanBeans() {
        // Returns null, not an empty list, when no plan has been read yet or the last reply did
        // not parse, so callers must check for null.
        ArrayList<FeedBookBean> feedBookBeans = null;
        if (feedPlanBean != null) {
            feedBookBeans = feedPlanBean.getFeedBookBeans();
        }
        return feedBookBeans;
    }

    /**
     * 获取喂食计划配置信息
     */
    public void getFeedRecordConfig() {
        // On success the payload is parsed into feedPlanBean before the view is told, so
        // getFeedPlanBeans already returns the new data when the view callback runs.
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String key, int i, Object msgObj) {

            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {

            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                if (msg.arg1 >= 0) {
                    try {
                        String jsonStr = G.ToStringJson(ex.pData);
                        HandleConfigData handleConfigData = new HandleConfigData();
                        // If the reply does not parse as a FeedPlanBean, the cache is cleared, yet
                        // the view is still told the read succeeded; getFeedPlanBeans then returns
                        // null.
                        if (handleConfigData.getDataObj(jsonStr, FeedPlanBean.class)) {
                            feedPlanBean = (FeedPlanBean) handleConfigData.getObj();
                        } else {
                            feedPlanBean = null;
                        }
                        if (mRootView != null) {
                            mRootView.getFeedPlanConfigResult(true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mRootView != null) {
                        mRootView.getFeedPlanConfigResult(false, ErrorCodeManager.getSDKStrErrorByNO(msg.arg1));
                    }
                }
            }
        });
        // The read uses command 2302 under the OPFeedBook name and sets no JSON body, unlike the
        // writes.
        devConfigInfo.setCmdId(2302);
        devConfigInfo.setJsonName("OPFeedBook");
        devConfigInfo.setChnId(-1);
        if (devConfigManager != null) {
            devConfigManager.setDevCmd(devConfigInfo);
        }
    }

    /**
     * Null when no history has been read or the last reply did not parse, in the same way as
     * getFeedPlanBeans.
     */
    public ArrayList<FeedHistoryBean> getFeedHistoryBeans() {
        ArrayList<FeedHistoryBean> feedHistoryBeans = null;
        if (feedHistoryAllBean != null) {
            feedHistoryBeans = feedHistoryAllBean.getFeedHistoryBeans();
        }
        return feedHistoryBeans;
    }

    /**
     * 获取喂食历史记录
     */
    public void getFeedHistoryConfig() {
        // Uses the same parse-then-notify order as getFeedRecordConfig, filling feedHistoryAllBean
        // before getFeedHistoryResult fires.
        DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String key, int i, Object msgObj) {

            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {

            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
                if (msg.arg1 >= 0) {
                    try {
                        String jsonStr = G.ToStringJson(ex.pData);
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if (handleConfigData.getDataObj(jsonStr, FeedHistoryAllBean.class)) {
                            feedHistoryAllBean = (FeedHistoryAllBean) handleConfigData.getObj();
                        } else {
                            feedHistoryAllBean = null;
                        }
                        if (mRootView != null) {
                            mRootView.getFeedHistoryResult(true, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mRootView != null) {
                        mRootView.getFeedHistoryResult(false, ErrorCodeManager.getSDKStrErrorByNO(msg.arg1));
                    }
                }
            }
        });
        // History is read with command 2306 under the OPFeedHistory name instead of OPFeedBook.
        devConfigInfo.setCmdId(2306);
        devConfigInfo.setJsonName("OPFeedHistory");
        devConfigInfo.setChnId(-1);
        if (devConfigManager != null) {
            devConfigManager.setDevCmd(devConfigInfo);
        }
    }
}
