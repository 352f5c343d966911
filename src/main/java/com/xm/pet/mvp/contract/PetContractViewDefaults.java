/*
 * Holds static no-op versions of the PetContract.View callbacks. Each takes the view as its first
 * argument and then the callback's own arguments, and discards them all. A View implementation can
 * delegate to the matching method here to leave an event unhandled. Nothing is stored and nothing
 * is returned, so delegating has no effect beyond skipping the event.
 */
package com.xm.pet.mvp.contract;

import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.lib.sdk.bean.WifiRouteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds empty bodies for every View method, so an implementation that delegates here ignores those
 * events unless it overrides them.
 */
public final class PetContractViewDefaults {
    /**
     * Like every method here, it is static, has an empty body and never touches the view.
     */
    public static void changeDevNameSuccess(PetContract.View view, String res) {
    }

    public static void deleteDeviceSuccess(PetContract.View view, GroupDeviceListResp res) {
    }

    public static void updateFeedPlanSuccess(PetContract.View view, int res) {
    }

    /**
     * Uses a raw List, so the element type is not checked here; callers pass TaskEntity lists per
     * the interface.
     */
    public static void getFeedPlanInfoSuccess(PetContract.View view, List res) {
    }

    public static void deleteFeedPlanSuccess(PetContract.View view) {
    }

    public static void addPetFeedPlanSuccess(PetContract.View view) {
    }

    public static void selectLatestTaskSuccess(PetContract.View view, TaskEntity res) {
    }

    /**
     * Discards both the parse response and the value; a view relying on this default never reacts
     * to parsed device data.
     */
    public static void dataToJsonParse(PetContract.View view, BaseResp res, int value) {
    }

    public static void getFeedPlanConfigResult(PetContract.View view, boolean b, String deviceToken) {
    }

    public static void getFeedHistoryResult(PetContract.View view, boolean b, String msg) {
    }

    /**
     * The parameters named by one or two letters are passed in and ignored.
     */
    public static void onDataSendResult(PetContract.View view, boolean b, byte[] bArr, String str, int i, boolean z) {
    }

    /**
     * The command bytes and the type are received and dropped without any check.
     */
    public static void onFeedResult(PetContract.View view, boolean b, byte[] cmdToDev, String type) {
    }

    public static void onUploadDataResult(PetContract.View view, boolean success, String userData) {
    }

    public static void onDeleteFeedPlanResult(PetContract.View view, boolean success, String sceneId) {
    }

    public static void onAddFeedPlanResult(PetContract.View view, boolean success, String devDataMsg) {
    }

    public static void onChangeFeedPlanResult(PetContract.View view, boolean success, String devDataMsg) {
    }

    /**
     * Also takes a raw List, so the element type is unchecked here.
     */
    public static void getPropStatusRecordByPageSuccess(PetContract.View view, List res) {
    }

    public static void onGetWifiRouteInfo(PetContract.View view, boolean success, WifiRouteInfo wifiRouteInfo) {
    }

    public static void onDayNightColorSetResult(PetContract.View view, boolean success, String msgId) {
    }

    public static void onReversalResult(PetContract.View view, boolean success, String msgId) {
    }

    /**
     * Raw ArrayList parameter; the declared View method expects ArrayList of Integer.
     */
    public static void onDevFeedPropBack(PetContract.View view, int grainNum, ArrayList data) {
    }

    public static void onAudioPlay(PetContract.View view, int seconds) {
    }

    public static void onRecordingState(PetContract.View view, int success) {
    }

    public static void onRecording(PetContract.View view, int seconds) {
    }

    public static void onAudioPlayCompleted(PetContract.View view) {
    }

    /**
     * Raw List; the background selection page overrides the View method with a List of BgResp.
     */
    public static void getDeviceTypePicSuccess(PetContract.View view, List res) {
    }

    public static void onDevSupportReversalShowResult(PetContract.View view, boolean supportShowReversal) {
    }

    public static void onDevSupportInfraredModeShowResult(PetContract.View view, boolean supportShowInfraredModeShow) {
    }

    public static void onDevSupportSoundRecordShowResult(PetContract.View view, boolean supportShowSoundRecordShow) {
    }

    public static void onDevGetDayNightColorStateResult(PetContract.View view, String deviceToken) {
    }
}
