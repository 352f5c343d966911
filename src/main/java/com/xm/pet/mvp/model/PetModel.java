/*
 * Issues the pet screen's network requests. Each request method builds a parameter map, takes the
 * pair from RetrofitUtils.getTimeMillAndSign, and passes its first two entries plus the map to the
 * matching call on the Retrofit service. The result is returned as an unsubscribed Observable.
 * Device and monitor requests shared with other screens are delegated to static default helpers,
 * with this model passed in as the context.
 */
package com.xm.pet.mvp.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.integration.IRepositoryManager;
import com.jf.arms.mvp.BaseModel;
import com.jf.arms.mvp.IDevModelDefaults;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.BgResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.EntityUtils;
import com.lib.sdk.bean.StringUtils;
import com.xm.monitor.mvp.contract.MonitorContractModelDefaults;
import com.xm.pet.mvp.contract.PetContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

@ActivityScope
public class PetModel extends BaseModel implements PetContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public PetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The Gson and Application references are dropped after the base cleanup, so the scoped model
     * holds neither once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * These four untyped methods forward to the shared device-model helpers, passing this model so
     * the helpers can make requests through it.
     */
    public Observable deleteDevice(String devId) {
        return IDevModelDefaults.deleteDevice(this, devId);
    }

    public Observable getDeviceToken(String devId) {
        return IDevModelDefaults.getDeviceToken(this, devId);
    }

    public Observable initDevConfig(String devId) {
        return IDevModelDefaults.initDevConfig(this, devId);
    }

    public Observable updateDevice(String first, String second, String third, String fourth) {
        return IDevModelDefaults.updateDevice(this, first, second, third, fourth);
    }

    /**
     * Monitor contract requests are served by the monitor's static defaults, with this instance as
     * the context.
     */
    @Override
    public Observable generateInviteCode(String devId) {
        return MonitorContractModelDefaults.generateInviteCode(this, devId);
    }

    @Override
    public Observable getBannerAdv() {
        return MonitorContractModelDefaults.getBannerAdv(this);
    }

    @Override
    public Observable queryAlarmMsgNickName(Map params) {
        return MonitorContractModelDefaults.queryAlarmMsgNickName(this, params);
    }

    @Override
    public Observable<BaseResp<BasePageResp<Object>>> editPetFeedPlan(TaskEntity entity) {
        // Every request in this class passes entries 0 and 1 of this pair, in that order, as the
        // first two service arguments.
        String sign[] = RetrofitUtils.getTimeMillAndSign();
        // The task entity is converted to a map by EntityUtils and sent as the parameters, with
        // nothing added here.
        Map<String, Object> params = EntityUtils.entityToMap(entity);
        return RetrofitUtils.getInstance().create().editTimerTask(sign[0], sign[1], params);
    }

    @Override
    public Observable<BaseResp<BasePageResp<TaskEntity>>> getPetFeedPlanList(String deviceNo, String groupId) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceNo", deviceNo);
        param.put("groupId", groupId);
        // Only page 1 is requested, with a limit of 999, so a single call returns at most 999
        // plans if the server honours the limit.
        param.put("page", 1);
        param.put("limit", 999);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getTimerTaskList(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<BasePageResp<Object>>> addPetFeedPlan(TaskEntity entity) {
        String sign[] = RetrofitUtils.getTimeMillAndSign();
        Map<String, Object> params = EntityUtils.entityToMap(entity);
        // Uses the same parameter path as editPetFeedPlan, sent to the add endpoint instead.
        return RetrofitUtils.getInstance().create().addTimerTask(sign[0], sign[1], params);

    }

    @Override
    public Observable<BaseResp<BasePageResp<Object>>> deletePetFeedPlan(String sceneId) {
        Map<String, Object> param = new HashMap<>();
        // The plan is identified by its scene id alone.
        param.put("sceneId", sceneId);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().deleteTimerTask(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<BasePageResp<Object>>> updateAllPetFeedPlan(String deviceNo, List<TaskEntity> entities) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceNo", deviceNo);
        // The entity list goes into the map as-is under deviceTimerVos, so converting it to the
        // request format is left to the service call.
        param.put("deviceTimerVos", entities);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().updateAllTimer(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<String>> timerToDataByUser(String type, List<TaskEntity> entities) {
        Map<String, Object> param = new HashMap<>();
        // Here the type argument is sent under pid, whereas jsonToDevData sends it under propCode.
        param.put("pid", type);
        param.put("deviceTimerVos", entities);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().timerParseToDevDataByUser(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<String>> jsonToDevData(String deviceNo, String groupId, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("propCode", type);
        param.put("groupId", groupId);
        param.put("deviceNo", deviceNo);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().timerParseToDevData(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<String>> feedByManual(String type, String num) {
        Map<String, Object> param = new HashMap<>();
        // The property code is fixed to feed and num is sent unchanged as usedValue. For example,
        // type null and num 2 give pid "", usedValue 2 and propCode feed.
        param.put("propCode", "feed");
        param.put("usedValue", num);
        param.put("pid", StringUtils.isStringNULL(type) ? "" : type);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().jsonParseFromServer(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<TaskEntity>> selectLatestTask(String deviceNo, String groupId) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceNo", deviceNo);
        param.put("groupId", groupId);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().selectLatestTask(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<DataToJsonResp>> devDataToJson(String pid, String data) {
        Map<String, Object> param = new HashMap<>();
        // The cset entry declares the data as Base64, so callers pass the device bytes already
        // encoded.
        param.put("cset", "Base64");
        param.put("data", data);
        param.put("pid", pid);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().dataParseToJson(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<BasePageResp<PropStatusEntity>>> getPropStatusRecordByPage(String deviceNo, String propCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceNo", deviceNo);
        param.put("propCode", propCode);
        param.put("page", 1);
        // The page is fixed at 1 and the limit at AppConstant.SEARCH_LIMIT, so records beyond that
        // first page are not returned.
        param.put("limit", AppConstant.SEARCH_LIMIT);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getPropStatusRecordByPage(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<JSONObject>> getDevicePropStatus(String sn, List<String> list) {
        Map<String, Object> param = new HashMap<>();
        // The device identifier goes under sn and the requested property codes under props,
        // matching the contract's deviceNo and list arguments by position.
        param.put("sn", sn);
        param.put("props", list);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getDevicePropStatus(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<List<BgResp>>> getDeviceTypePic(String pid) {
        Map<String, Object> param = new HashMap<>();
        param.put("pid", pid);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getDevicePic(strings[0], strings[1], param);
    }

    @Override
    public Observable<BaseResp<BasePageResp<PropValueListResp>>> queryDeviceTypePropList(String pid) {
        Map<String, Object> param = new HashMap<>();
        param.put("pid", pid);
        // isCondition is always included with an empty value, alongside page 1 and a 999 limit.
        param.put("isCondition", "");
        param.put("page", 1);
        param.put("limit", 999);
        String[] strings = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().queryDeviceTypePropList(strings[0], strings[1], param);

    }
}
