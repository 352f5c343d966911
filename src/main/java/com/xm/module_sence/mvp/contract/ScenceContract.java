/*
 * Declares both sides of the scene screen. Model lists the server calls, each of which returns an
 * rx Observable of the response. View lists the callbacks a presenter can fire with the results.
 * Every View method has an empty default body, so an implementing screen overrides only the
 * callbacks it needs.
 */
package com.xm.module_sence.mvp.contract;

import com.jf.arms.mvp.IModel;
import com.jf.arms.mvp.IView;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.UserGroupResp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import rx.Observable;

public interface ScenceContract {
    interface Model extends IModel{
        /**
         * currentIndex is the page number; the model asks for up to 999 groups in that page.
         */
        Observable<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>> getUserGroupListByPage(int currentIndex);

        Observable<BaseResp<List<SceneResp>>> getSenseList(String gId,int isDefault);

        Observable<BaseResp<SceneResp>> queryScene(String sceneId);

        Observable<BaseResp<Call>> startScene(String sceneId);
        Observable<BaseResp<Call>> stopScene(String sceneId);

        Observable<BaseResp<Call>> startOneClickScene(String sceneId);
        /**
         * isCondition selects which property list is asked for. The matching View callback takes
         * the same flag plus a pid, so a caller can match results to requests.
         */
        Observable<BaseResp<BasePageResp<PropValueListResp>>> queryDeviceTypePropList(int currentIndex, String deviceTypeId, boolean isCondition);

        Observable<BaseResp<Call>> createScene(SceneResp sceneResp);
        Observable<BaseResp<Call>> updateScene(SceneResp sceneResp);
        Observable<BaseResp<String>> updateSceneOrder( ArrayList<String> list);
        Observable<BaseResp<SenseIconResp>> getIconAndColor();

        Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> getDeviceListByPage(int page, String userGroupId);

        Observable<BaseResp<Call>> deleteScene(String sceneId);

        /**
         * Returns the raw response body, not a BaseResp wrapper like the other calls.
         */
        Observable<ResponseBody> downloadPicFromNet(String url);
        Observable<BaseResp<MessageResp>> findUnReadMessage();
    }

    interface View extends IView {
        default void getUserGroupListByPage(List<UserGroupResp> list) {

        }

        default void getSenseList(List<SceneResp> data) {

        }

        /**
         * Unlike the other result callbacks, this one gets the whole BaseResp wrapper, not only
         * its data.
         */
        default void querySceneSuccess(BaseResp<SceneResp> response) {

        }

        default void startSceneSuccess() {

        }

        default void stopSceneSuccess() {

        }

        default void startOneClickSuccess() {

        }

        default void queryPropValueListSuccess(List<PropValueListResp> list, boolean isCondition, String pid) {

        }

        default void createScene() {

        }

        default void updateScene() {

        }

        default void getIconAndColor(SenseIconResp response) {

        }

        default void getDeviceListByPage(BasePageResp<GroupDeviceListResp> response) {

        }

        default void deleteSceneSuccess() {
        }

        /**
         * Takes the url with an id and a scene group string, not the downloaded body itself.
         */
        default void downloadPicFromNet(String url,String id, String sceneGroup) {

        }

        default void findUnReadMessageResult(MessageResp listBaseResp) {

        }
    }
}
