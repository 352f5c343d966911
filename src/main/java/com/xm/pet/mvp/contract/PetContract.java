/*
 * Defines the MVP contract between the pet screen's presenter, its model and its view. Model adds
 * feed-plan, manual-feed, data-conversion and device-property requests to the monitor model. Each
 * returns an rx Observable of a BaseResp, so the caller chooses threads and subscribes. View adds
 * callbacks to the monitor view, and every one has an empty default body, so an implementing
 * screen overrides only the results it handles.
 */
package com.xm.pet.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.BgResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.lib.sdk.bean.WifiRouteInfo;
import com.xm.monitor.mvp.contract.MonitorContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface PetContract {
    /**
     * PetModel implements both these pet requests and the inherited monitor requests, delegating
     * the monitor ones to static default helpers.
     */
    interface Model extends MonitorContract.Model {
        // 喂食计划->编辑
        Observable<BaseResp<BasePageResp<Object>>> editPetFeedPlan(TaskEntity entity);

        // 查询喂食计划
        Observable<BaseResp<BasePageResp<TaskEntity>>> getPetFeedPlanList(String deviceNo, String groupId);
        // 新增喂食计划
        Observable<BaseResp<BasePageResp<Object>>> addPetFeedPlan(TaskEntity entity);
        // 删除喂食计划
        Observable<BaseResp<BasePageResp<Object>>> deletePetFeedPlan(String sceneId);
        // 清空并新增喂食计划
        Observable<BaseResp<BasePageResp<Object>>> updateAllPetFeedPlan(String deviceNo, List<TaskEntity> entities);
        // 定时转物模型
        Observable<BaseResp<String>> timerToDataByUser(String type, List<TaskEntity> entities);

        /**
         * PetModel sends the type argument under the propCode key together with the device number
         * and group id, and gets a String body back.
         */
        Observable<BaseResp<String>> jsonToDevData(String deviceNo, String groupId, String type);
        // 手动投喂
        Observable<BaseResp<String>> feedByManual(String type, String num);
        // 查询最新的定时任务
        Observable<BaseResp<TaskEntity>> selectLatestTask(String deviceNo, String groupId);
        // 数据转json
        Observable<BaseResp<DataToJsonResp>> devDataToJson(String pid, String data);

        /**
         * PetModel always requests page 1 with AppConstant.SEARCH_LIMIT as the limit, so later
         * pages are never fetched through this method.
         */
        Observable<BaseResp<BasePageResp<PropStatusEntity>>> getPropStatusRecordByPage(String deviceNo, String propCode);

        /**
         * Redeclared here with a fastjson JSONObject payload. PetModel sends the first argument
         * under the key sn and the list under props.
         */
        @Override
        Observable<BaseResp<JSONObject>> getDevicePropStatus(String deviceNo, List<String> list);

        /**
         * Returns a list of background picture entries for the given pid.
         */
        Observable<BaseResp<List<BgResp>>> getDeviceTypePic(String pid);

        /**
         * PetModel requests page 1 with a limit of 999 and an isCondition entry that is always
         * empty.
         */
        Observable<BaseResp<BasePageResp<PropValueListResp>>> queryDeviceTypePropList(String pid);

    }

    /**
     * Every callback below is a default no-op, so a result the screen does not override is
     * silently dropped.
     */
    interface View extends MonitorContract.View {
        default void changeDevNameSuccess(String res) {}

        default void deleteDeviceSuccess(GroupDeviceListResp res) {}

        default void updateFeedPlanSuccess(int res) {}

        default void getFeedPlanInfoSuccess(List<TaskEntity> res) {}

        default void deleteFeedPlanSuccess() {}

        default void addPetFeedPlanSuccess() {}

        default void selectLatestTaskSuccess(TaskEntity res) {}

        default void dataToJsonParse(BaseResp<DataToJsonResp> res, int value) {}

        default void getFeedPlanConfigResult(boolean b, String deviceToken) {}

        default void getFeedHistoryResult(boolean b, String msg) {}

        default void onDataSendResult(boolean b, byte[] bArr, String str, int i, boolean z) {}

        default void onFeedResult(boolean b, byte[] cmdToDev, String type) {}

        default void onUploadDataResult(boolean success, String userData) {}

        default void onDeleteFeedPlanResult(boolean success, String sceneId) {}

        default void onAddFeedPlanResult(boolean success,String devDataMsg) {}

        default void onChangeFeedPlanResult(boolean success,String devDataMsg) {}

        default void getPropStatusRecordByPageSuccess(List<PropStatusEntity> res) {}

        /**
         * Overridden only to give the inherited monitor callback an empty default, so pet screens
         * need not implement it.
         */
        @Override
        default void onGetWifiRouteInfo(boolean success, WifiRouteInfo wifiRouteInfo) {}

        default void onDayNightColorSetResult(boolean success, String msgId) {}

        default void onReversalResult(boolean success, String msgId) {}

        default void onDevFeedPropBack(int grainNum,ArrayList<Integer> data) {}
        default void onAudioPlay(int seconds) {}
        default void onRecordingState(int success) {}
        default void onRecording(int seconds) {}
        default void onAudioPlayCompleted() {}
        default void getDeviceTypePicSuccess(List<BgResp> res) {}

        default void onDevSupportReversalShowResult(boolean supportShowReversal) {}

        default void onDevSupportInfraredModeShowResult(boolean supportShowInfraredModeShow) {}

        default void onDevSupportSoundRecordShowResult(boolean supportShowSoundRecordShow) {}

        default void onDevGetDayNightColorStateResult(String deviceToken) {}
    }
}
