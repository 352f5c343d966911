/*
 * Supplies the empty default behaviour of ScenceContract.View's callbacks as static methods that
 * take the view as _this, so a default can be reached without an instance call. None of them reads
 * _this or its arguments, keeps state or calls back. A view gets a result only by overriding the
 * callback itself.
 */
package com.xm.module_sence.mvp.contract;

import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.UserGroupResp;

import java.util.List;

/**
 * Holds static bodies for the View interface's default methods, each taking the receiving view as
 * its first argument.
 */
public final class ScenceContractViewDefaults {
    /**
     * Every method here is empty, matching the interface defaults, so calling one on a view that
     * does not override it has no effect.
     */
    public static  void getUserGroupListByPage(final ScenceContract.View _this, List<UserGroupResp> list) {
    }

    public static  void getSenseList(final ScenceContract.View _this, List<SceneResp> data) {
    }

    /**
     * The scene in the response is dropped, so a screen that shows a queried scene must override
     * querySceneSuccess.
     */
    public static  void querySceneSuccess(final ScenceContract.View _this, BaseResp<SceneResp> response) {
    }

    /**
     * The start and stop callbacks carry no data; a view that keeps these defaults gets no sign
     * that a scene began or ended.
     */
    public static  void startSceneSuccess(final ScenceContract.View _this) {
    }

    public static  void stopSceneSuccess(final ScenceContract.View _this) {
    }

    public static  void startOneClickSuccess(final ScenceContract.View _this) {
    }

    /**
     * Arguments are accepted and ignored; they exist only to keep the same signature as the
     * interface method.
     */
    public static  void queryPropValueListSuccess(final ScenceContract.View _this, List<PropValueListResp> list, boolean isCondition, String pid) {
    }

    public static  void createScene(final ScenceContract.View _this) {
    }

    public static  void updateScene(final ScenceContract.View _this) {
    }

    public static  void getIconAndColor(final ScenceContract.View _this, SenseIconResp response) {
    }

    /**
     * ConditionDeviceActivity overrides this to fill its list. A view that keeps this default
     * discards the device page.
     */
    public static  void getDeviceListByPage(final ScenceContract.View _this, BasePageResp<GroupDeviceListResp> response) {
    }

    public static  void deleteSceneSuccess(final ScenceContract.View _this) {
    }

    /**
     * Does nothing with the url, id or group; a view must override downloadPicFromNet to use the
     * downloaded picture.
     */
    public static  void downloadPicFromNet(final ScenceContract.View _this, String url, String id, String sceneGroup) {
    }

    public static  void findUnReadMessageResult(final ScenceContract.View _this, MessageResp listBaseResp) {
    }
}
