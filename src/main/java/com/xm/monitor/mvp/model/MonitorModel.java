/*
 * Builds request parameter maps for a monitor screen and hands them to the API object from
 * RetrofitUtils, returning each call as an rx Observable without subscribing. Every request method
 * first asks RetrofitUtils.getTimeMillAndSign for an array and passes its first two elements, in
 * order, ahead of the map. The injected Gson and Application are only stored here and are cleared
 * in onDestroy.
 */
package com.xm.monitor.mvp.model;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.integration.IRepositoryManager;
import com.jf.arms.mvp.BaseModel;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.xmmanager.LocalDataManager;
import com.xm.monitor.mvp.contract.MonitorContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

@ActivityScope
public class MonitorModel extends BaseModel implements MonitorContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public MonitorModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Sends the group id under the key userGroupId as the only parameter.
     */
    @Override
    public Observable<BaseResp<String>> generateInviteCode(String userGroupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userGroupId", userGroupId);
        // A new pair is fetched on every call and never reused across requests.
        String[] arrays = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getInviteKey(arrays[0], arrays[1], map);
    }

    @Override
    public Observable<BaseResp<List<BannerInfoBean>>> getBannerAdv() {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("campaignType", 1);
        map.put("versionName", AppUtils.getAppVersionName());
        // The username key is added only when the stored account name is non-empty; for null or ""
        // the request carries just appKey, campaignType and versionName.
        String mUserNameStr = LocalDataManager.getInstance().getAccountUserNameFromLocal();
        if (!TextUtils.isEmpty(mUserNameStr)) {
            map.put("username", mUserNameStr + "");
        }
        String[] arrays = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getBannerAdv(arrays[0], arrays[1], map);
    }

    /**
     * The caller's map is forwarded unchanged, and nothing is added to it here.
     */
    @Override
    public Observable<BaseResp<JSONObject>> queryAlarmMsgNickName(Map<String, Object> map) {
        String[] arrays = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().queryAlarmMessageNickName(arrays[0], arrays[1], map);
    }

    @Override
    public Observable<BaseResp<JSONObject>> getDevicePropStatus(String deviceSn, List<String> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", deviceSn);
        // The property list goes in as a single value under props, not as separate keys.
        map.put("props", list);
        String[] arrays = RetrofitUtils.getTimeMillAndSign();
        return RetrofitUtils.getInstance().create().getDevicePropStatus(arrays[0], arrays[1], map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


}
