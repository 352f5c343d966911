/*
 * Implements the scene model. Each request builds a HashMap of parameters, takes the two strings
 * from RetrofitUtils.getTimeMillAndSign, and hands both to the shared service from
 * RetrofitUtils.getInstance().create(). Each method returns the Retrofit Observable as it is, so
 * no request is sent until someone subscribes. The image download is the one call that builds its
 * own Retrofit client, against a fixed base url. The injected Gson and Application are kept as
 * fields and cleared in onDestroy.
 */
package com.xm.module_sence.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.Download;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.integration.IRepositoryManager;
import com.jf.arms.mvp.BaseModel;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.UserGroupResp;
import com.xm.module_sence.mvp.contract.ScenceContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

@ActivityScope
public class ScenceModel extends BaseModel implements ScenceContract.Model {

    private Gson mGson;
    private Application mApplication;

    @Inject
    public ScenceModel(IRepositoryManager repositoryManager, Gson mGson, Application application) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = application;
    }

    @Override
    public Observable<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>> getUserGroupListByPage(int currentIndex) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("page",currentIndex);
        // A limit of 999 lets a single page carry up to 999 groups.
        map.put("limit",999);
        // This is called per request, right before the service call, so each request gets its own
        // pair of strings.
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getUserGroupListByPage(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<List<SceneResp>>> getSenseList(String gId,int isDefault) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("groupId",gId);
        // isDefault is passed on unchanged here, while createScene always sends 0.
        map.put("isDefault",isDefault);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getSenseList(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<SceneResp>> queryScene(String sceneId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneId",sceneId);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().queryScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> startScene(String sceneId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneId",sceneId);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().startScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> stopScene(String sceneId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneId",sceneId);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().stopScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> startOneClickScene(String sceneId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneId",sceneId);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().startOneClickScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<BasePageResp<PropValueListResp>>> queryDeviceTypePropList(int currentIndex, String deviceTypeId, boolean isCondition) {
        HashMap<String,Object> map = new HashMap<>();
        // The device type id travels under the key "pid".
        map.put("pid",deviceTypeId);
        map.put("isCondition",isCondition);
        map.put("page",currentIndex);
        map.put("limit",999);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().queryDeviceTypePropList(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> createScene(SceneResp sceneResp) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneName",sceneResp.getSceneName());
        map.put("sceneType",sceneResp.getSceneType());
        map.put("groupId",sceneResp.getGroupId());
        map.put("conditionLogic",sceneResp.getConditionLogic());
        map.put("isEnable",sceneResp.getIsEnable());
        // New scenes are always sent with isDefault 0, whatever the SceneResp holds.
        map.put("isDefault",0);
        map.put("iconId",sceneResp.getIconId());
        map.put("colorId",sceneResp.getColorId());
        map.put("conditionList",sceneResp.getConditionList());
        map.put("actionList",sceneResp.getActionList());
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().createScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> updateScene(SceneResp sceneResp) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneName",sceneResp.getSceneName());
        map.put("sceneType",sceneResp.getSceneType());
        // Update differs from create in three ways: it adds sceneId and creatorId, and it sends
        // the object's own isDefault.
        map.put("sceneId",sceneResp.getSceneId());
        map.put("groupId",sceneResp.getGroupId());
        map.put("conditionLogic",sceneResp.getConditionLogic());
        map.put("isEnable",sceneResp.getIsEnable());
        map.put("isDefault",sceneResp.getIsDefault());
        map.put("iconId",sceneResp.getIconId());
        map.put("colorId",sceneResp.getColorId());
        map.put("creatorId",sceneResp.getCreatorId());
        map.put("conditionList",sceneResp.getConditionList());
        map.put("actionList",sceneResp.getActionList());
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().updateScene(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<String>> updateSceneOrder(ArrayList<String> list) {

        HashMap<String,Object> map = new HashMap<>();
        // The list is put under "sceneIds" as it is, so the server gets the ids in the caller's
        // order.
        map.put("sceneIds",list);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().updateSceneOrder(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<SenseIconResp>> getIconAndColor() {
        String[] result = RetrofitUtils.getTimeMillAndSign();
        // No parameter map here; only the two strings from getTimeMillAndSign are passed.
        return RetrofitUtils.getInstance().create().getIconAndColor(result[0], result[1]);
    }

    @Override
    public Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> getDeviceListByPage(int page, String userGroupId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userGroupId",userGroupId);
        // isAdmin is fixed at 1 for every device page request.
        map.put("isAdmin",1);
        map.put("page",page);
        map.put("limit",999);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        // The request goes to the service's queryGroupDeviceById method.
        return RetrofitUtils.getInstance().create().queryGroupDeviceById(result[0], result[1],map);
    }

    @Override
    public Observable<BaseResp<Call>> deleteScene(String sceneId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("sceneId",sceneId);
        String[] result = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().deleteScene(result[0], result[1],map);

    }

    @Override
    public  Observable<ResponseBody> downloadPicFromNet(String url) {
        // A new client is built on each call instead of using RetrofitUtils, so no
        // getTimeMillAndSign strings are attached. The Gson converter and RxJava adapter are
        // registered so that Download can return an rx Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://static-files.example//")
                .build();
        return retrofit.create(Download.class).downloadPicFromNet(url);
    }

    @Override
    public Observable<BaseResp<MessageResp >> findUnReadMessage() {
        // Unlike the other service calls in this class, this one passes no map and no
        // getTimeMillAndSign strings.
        return RetrofitUtils.getInstance().create().findUnReadMessage();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are dropped so the model stops
        // holding the Application and Gson.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
