/*
 * Drives a scene-management screen in an MVP setup: each public method asks the injected model for
 * an Rx observable, runs it off the main thread, and delivers the outcome on the Android main
 * thread to the view. Responses follow one pattern: a transport failure arrives in onError as
 * text, a response whose code is not successful is turned into a readable message, and success
 * calls a matching view callback. Most failures are also recorded as an analytics event through a
 * private helper, each tied to one operation, that stores a single key, either reason or
 * error_code. Every use of the view is guarded by a null check, so a response that arrives when
 * mRootView is null is dropped. downloadPic also saves an SVG file to app storage before it
 * notifies the view.
 */
package com.xm.module_sence.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.mvp.BasePresenter;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.xmmanager.LocalDataManager;
import com.xm.module_sence.mvp.contract.ScenceContract;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.Call;
import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import xm.com.monitor.sence.R;

/**
 * Presenter for ScenceContract; mModel and mRootView are inherited from BasePresenter and are the
 * only path to the network and to the screen used by the methods below.
 */
@ActivityScope
public class ScencePresenter extends BasePresenter<ScenceContract.Model, ScenceContract.View> {

    /**
     * Collaborators supplied by the injected constructor; onDestroy drops the references to all
     * four.
     */
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private ImageLoader mImageLoader;
    /**
     * Context handed to ErrorCodeManager.parseErrorCode whenever a response carries a failing
     * code, so the message can be resolved from string resources.
     */
    private Application mApplication;

    /**
     * Called by the injector; model and view go to BasePresenter, and the remaining dependencies
     * are stored in the fields above.
     */
    @Inject
    public ScencePresenter(ScenceContract.Model model, ScenceContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Runs the base teardown first, then clears the injected references so the presenter holds no
     * application or manager objects once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /***
     * Reports a failed scene creation (reason, error_code)
     *
     * **/
    private void addCreateSceneEventLog(boolean isSuccess, String key, String content) {
        // One event per call: the builder gets the create-failure event name, exactly one
        // key/value pair is added, and commit sends it at once.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_CREATE_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Sends a new scene through the model; the view's createScene callback fires only for a
     * successful response, while both kinds of failure hide loading and report text to the view.
     */
    public void createScene(SceneResp sceneResp) {
        // subscribeOn moves the model call onto the IO scheduler and observeOn brings every
        // callback back to the main thread, so the view methods below always run on the UI thread.
        mModel.createScene(sceneResp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        // onError ends the stream, so onCompleted will not follow; loading has to
                        // be hidden here as well or the indicator would stay up.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        // This call sits outside the view check, so a transport failure is
                        // recorded even when mRootView is null; the error text becomes the reason
                        // value.
                        addCreateSceneEventLog(false,"reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        // A failing code is logged only while the view is present, because the log
                        // call is inside this check.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.createScene();
                            } else {
                                // The code is turned into text by concatenation, so for example a
                                // code of 10003 is recorded as the string 10003 under error_code.
                                addCreateSceneEventLog(false,"error_code", resp.getCode() + "");
                                // parseErrorCode gets the code, a fallback unknown-error string
                                // resource, the server's own message and JLinkCode.class; the text
                                // it returns goes to the view's error channel rather than
                                // showMessage.
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // After a successful onNext this hides loading a second time, so
                        // hideLoading is expected to tolerate repeated calls.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene deletion (reason, error_code)
     *
     * **/
    private void addDeleteSceneEventLog(boolean isSuccess, String key, String content) {
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_START_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Deletes a scene by id with the same threading and failure handling as createScene; success
     * is reported through deleteSceneSuccess and carries no data.
     */
    public void deleteScene(String id) {
        mModel.deleteScene(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        // The failure text is recorded as reason after the view has been updated,
                        // whether or not the view was present.
                        addDeleteSceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.deleteSceneSuccess();
                            } else {
                                // Server-side rejection: the code is logged first, then the
                                // resolved message is shown through error().
                                addDeleteSceneEventLog(false,"error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene list request (reason, error_code)
     *
     * **/
    private void addGetSceneListEventLog(boolean isSuccess, String key, String content) {
        // Records a list-loading failure with a single key, reason or error_code, depending on
        // which callback called it.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_GET_SCENE_LIST_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Fetches one page of scenes filtered by key; the caller chooses the page number, and this
     * method keeps no paging state of its own.
     */
    public void getSenseList(String key, int page) {
        mModel.getSenseList(key, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<SceneResp>>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            // Here a transport failure goes through error(msg), while most other
                            // operations in this class use showMessage(msg) for the same case.
                            mRootView.error(msg);
                        }
                        addGetSceneListEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<List<SceneResp>> resp) {
                        // Unlike most handlers, onNext does not hide loading here; the indicator
                        // is cleared in onCompleted after a success, or in onError after a
                        // failure.
                        if (mRootView != null) {
                            if (resp.isSuccess()) {
                                // The list is passed to the view as received, so merging pages or
                                // replacing the list is up to the view.
                                mRootView.getSenseList(resp.getData());
                            } else {
                                addGetSceneListEventLog(false, "error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed icon and color list request (reason, error_code)
     *
     * **/
    private void addGetIconAndColorEventLog(boolean isSuccess, String key, String content) {
        // Records a failure to load the icon and colour choices under its own event name.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_GET_ICON_LIST_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Loads the icon and colour choices for scenes; both kinds of failure reach the view through
     * showMessage, so this request never calls the view's error().
     */
    public void getIconAndColor() {
        mModel.getIconAndColor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<SenseIconResp>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addGetIconAndColorEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<SenseIconResp> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                // The data object is handed over whole; the view picks icons and
                                // colours out of it.
                                mRootView.getIconAndColor(resp.getData());
                            } else {
                                addGetIconAndColorEventLog(false,"error_code", resp.getCode() + "");
                                // A failing code is resolved to text as elsewhere but shown as a
                                // plain message instead of going through error().
                                mRootView.showMessage(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene query (reason, error_code)
     *
     * **/
    private void addQuerySceneEventLog(boolean isSuccess, String key, String content) {
        // Records a failed single-scene query with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_GET_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Loads one scene by id; on success the whole response wrapper, not just its data, is passed
     * to querySceneSuccess.
     */
    public void queryScene(String senceId) {
        mModel.queryScene(senceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<SceneResp>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addQuerySceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<SceneResp> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                // The view receives resp itself, so it unwraps the scene and can
                                // read other wrapper fields.
                                mRootView.querySceneSuccess(resp);
                            } else {
                                addQuerySceneEventLog(false, "error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene stop (reason, error_code)
     *
     * **/
    private void addStopSceneEventLog(boolean isSuccess, String key, String content) {
        // Records a failed stop request with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_STOP_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Stops a running scene by id; success gives a callback with no data, and failures follow the
     * same split as the other scene operations.
     */
    public void stopScene(String senceId) {
        mModel.stopScene(senceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addStopSceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        // Loading is hidden before the outcome is checked, so the indicator clears
                        // for success and for a failing code alike.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.stopSceneSuccess();
                            } else {
                                addStopSceneEventLog(false,"error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene start (reason, error_code)
     *
     * **/
    private void addStartSceneEventLog(boolean isSuccess, String key, String content) {
        // Records a failed start request with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_START_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Starts a scene by id; the flow matches stopScene except that success calls
     * startSceneSuccess.
     */
    public void startScene(String senceId) {
        mModel.startScene(senceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addStartSceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                // Success carries no data, only the fact that the server accepted
                                // the start.
                                mRootView.startSceneSuccess();
                            } else {
                                addStartSceneEventLog(false, "error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed one-click scene trigger (reason, error_code)
     *
     * **/
    private void addStartOneClickSceneEventLog(boolean isSuccess, String key, String content) {
        // Records a failed one-click trigger with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_ONE_CLICK_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Triggers a one-click scene by id through its own model call; success is reported through
     * startOneClickSuccess.
     */
    public void startOneClickScene(String senceId) {
        mModel.startOneClickScene(senceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addStartOneClickSceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.startOneClickSuccess();
                            } else {
                                // The failing code is logged under error_code before the resolved
                                // message reaches the view.
                                addStartOneClickSceneEventLog(false,"error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene update (reason, error_code)
     *
     * **/
    private void addUpdateSceneEventLog(boolean isSuccess, String key, String content) {
        // Records a failed scene update with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_UPDATE_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Sends an edited scene object to the model; the view's updateScene callback takes no
     * arguments, so the view already holds the data it sent.
     */
    public void updateScene(SceneResp sceneResp) {
        mModel.updateScene(sceneResp).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Call>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addUpdateSceneEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<Call> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.updateScene();
                            } else {
                                addUpdateSceneEventLog(false,"error_code",  resp.getCode() + "");
                                // The resolved text goes to error(), as it does for create,
                                // delete, start and stop.
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed scene order update (reason, error_code)
     *
     * **/
    private void addUpdateSceneOrderEventLog(boolean isSuccess, String key, String content) {
        // Records a failed order change under the default-order event name.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.SCENE_SET_DEFAULT_ORDER_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Saves a new scene order given as a list of ids in display order; nothing reaches the view
     * and loading is never touched, so the outcome is visible only in the log and in analytics.
     */
    public void updateSceneOrder(ArrayList<String> ids) {
        mModel.updateSceneOrder(ids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<String>>() {
                    @Override
                    public void onError(String msg) {
                        // A transport failure is recorded as reason and the view is not told.
                        addUpdateSceneOrderEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<String> resp) {
                        // Written for every response that arrives, before its code is checked.
                        Log.e(TAG, "updateSceneOrder successful");
                        // Only a response with a failing code leads to an analytics event; a
                        // successful one ends here.
                        if(! resp.isSuccess()){
                            addUpdateSceneOrderEventLog(false, "error_code", resp.getCode() + "");
                        }
                    }

                    // Empty because this request never shows loading or touches the view.
                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /***
     * Reports a failed device list request (reason, error_code)
     *
     * **/
    private void addQueryGroupDeviceEventLog(boolean isSuccess, String key, String content) {
        // Records a failed device-list request with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.DEV_GET_DEV_LIST_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Requests devices of one group with a page size; the whole page wrapper goes to the view, so
     * the view can read paging fields as well as items.
     */
    public void getDeviceListByPage(int size, String groupId) {
        mModel.getDeviceListByPage(size, groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<GroupDeviceListResp>>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addQueryGroupDeviceEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<GroupDeviceListResp>> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                mRootView.getDeviceListByPage(resp.getData());
                            } else {
                                // The failing code is recorded before the resolved message is
                                // shown through error().
                                addQueryGroupDeviceEventLog(false, "error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /***
     * Reports a failed user group list request (reason, error_code)
     *
     * **/
    private void addGetUserGroupListEventLog(boolean isSuccess, String key, String content) {
        // Records a failed user-group list request with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.HOME_GET_USER_GROUP_LIST_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Requests the user's groups with a page size; on success the inner item data is unwrapped
     * from the page wrapper with getData().getData() before it reaches the view.
     */
    public void getUserGroupListByPage(int size) {
        mModel.getUserGroupListByPage(size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addGetUserGroupListEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>> resp) {
                        // On success this path does not hide loading: neither onNext nor the empty
                        // onCompleted calls hideLoading, and only onError does.
                        if (mRootView != null) {
                            if (resp.isSuccess()) {
                                mRootView.getUserGroupListByPage(resp.getData().getData());
                            } else {
                                addGetUserGroupListEventLog(false, "error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /***
     * Reports a failed device type property list request (reason, error_code)
     *
     * **/
    private void addQueryDeviceTypePropEventLog(boolean isSuccess, String key, String content) {
        // Records a failed property-list request for a device type with one key/value pair.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.DEV_GET_TYPE_PROP_LIST_ERROR);
        myEventLogBuilder.add(key, content);
        myEventLogBuilder.commit();
    }

    /**
     * Only size, id and isCondition go to the model; isCondition and deviceId are captured by the
     * observer and handed back with the result, so the view can tell which device it belongs to
     * and whether it was requested as a condition.
     */
    public void queryDeviceTypePropList(int size, String id, boolean isCondition, String deviceId) {
        mModel.queryDeviceTypePropList(size, id, isCondition).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<PropValueListResp>>>() {
                    @Override
                    public void onError(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(msg);
                        }
                        addQueryDeviceTypePropEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<PropValueListResp>> resp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            if (resp.isSuccess()) {
                                // The page's data field is read directly here, while
                                // getUserGroupListByPage reaches its items through a getter.
                                mRootView.queryPropValueListSuccess(resp.getData().data, isCondition, deviceId);
                            } else {
                                addQueryDeviceTypePropEventLog(false,"error_code", resp.getCode() + "");
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Skips the request when the local store already reports an unread message, so the server is
     * asked only while no unread flag is set locally.
     */
    public void findUnReadMessage() {
        boolean isHaveMsgUnRead = LocalDataManager.getInstance().isHaveMsgUnRead();
        if (isHaveMsgUnRead) {
            return;
        }
        mModel.findUnReadMessage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<MessageResp>>() {
                    // Failures are silent here: no view update, no loading change and no analytics
                    // event.
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onNext(BaseResp<MessageResp> resp) {
                        if (mRootView != null) {
                            if (resp.isSuccess()) {
                                // The view receives the message data; this presenter does not
                                // update the local unread flag itself.
                                mRootView.findUnReadMessageResult(resp.getData());
                            } else {
                                // A failing code is shown through error() but, unlike the other
                                // requests, is not recorded as an analytics event.
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Downloads an icon, writes it to a file named after iconId, then gives the view the file path
     * together with the iconId and color it was called with.
     */
    public void downloadPic(String url, final String iconId, final String color) {
        // Example: an iconId of 12 gives the path <external app data dir>/svg/12_download.svg, so
        // every download for the same iconId targets the same file.
        final String filePath = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + "_download.svg";
        // The network call runs on a new thread rather than the IO scheduler, and map and doOnNext
        // run on that thread too because they come before observeOn.
        mModel.downloadPicFromNet(url)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        // Only the body's stream is passed on; nothing is read from it at this
                        // step.
                        return responseBody.byteStream();
                    }
                })
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        // The file is written on the background thread before the result moves to
                        // the main thread, so it is in place by the time the view is notified.
                        FileIOUtils.writeFileFromIS(filePath, inputStream);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<InputStream>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the download, map or write steps ends here with a debug
                        // log only; the view is not told and no event is recorded.
                        Log.d(TAG, "onError ===== " + e.toString());
                    }

                    @Override
                    public void onNext(InputStream is) {
                        // The view gets the file path rather than the stream, which has already
                        // been read by the write in doOnNext.
                        if (mRootView != null) {
                            mRootView.downloadPicFromNet(filePath, iconId, color);
                        }
                    }
                });
    }
}
