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
    public static void $default$changeDevNameSuccess(PetContract.View view, String res) {
    }

    public static void $default$deleteDeviceSuccess(PetContract.View view, GroupDeviceListResp res) {
    }

    public static void $default$updateFeedPlanSuccess(PetContract.View view, int res) {
    }

    /**
     * Uses a raw List, so the element type is not checked here; callers pass TaskEntity lists per
     * the interface.
     */
    public static void $default$getFeedPlanInfoSuccess(PetContract.View view, List res) {
    }

    public static void $default$deleteFeedPlanSuccess(PetContract.View view) {
    }

    public static void $default$addPetFeedPlanSuccess(PetContract.View view) {
    }

    public static void $default$selectLatestTaskSuccess(PetContract.View view, TaskEntity res) {
    }

    /**
     * Discards both the parse response and the value; a view relying on this default never reacts
     * to parsed device data.
     */
    public static void $default$dataToJsonParse(PetContract.View view, BaseResp res, int value) {
    }

    public static void $default$getFeedPlanConfigResult(PetContract.View view, boolean b, String deviceToken) {
    }

    public static void $default$getFeedHistoryResult(PetContract.View view, boolean b, String msg) {
    }

    public static void $default$onDataSendResult(PetContract.View view, boolean b, byte[] bArr, String str, int i, boolean z) {
    }

    public static void $default$onFeedResult(PetContract.View view, boolean b, byte[] cmdToDev, String type) {
    }

    public static void $default$onUploadDataResult(PetContract.View view, boolean success, String userData) {
    }

    public static void $default$onDeleteFeedPlanResult(PetContract.View view, boolean success, String sceneId) {
    }

    public static void $default$onAddFeedPlanResult(PetContract.View view, boolean success, String devDataMsg) {
    }

    public static void $default$onChangeFeedPlanResult(PetContract.View view, boolean success, String devDataMsg) {
    }

    public static void $default$getPropStatusRecordByPageSuccess(PetContract.View view, List res) {
    }

    public static void $default$onGetWifiRouteInfo(PetContract.View view, boolean success, WifiRouteInfo wifiRouteInfo) {
    }

    public static void $default$onDayNightColorSetResult(PetContract.View view, boolean success, String msgId) {
    }

    public static void $default$onReversalResult(PetContract.View view, boolean success, String msgId) {
    }

    /**
     * Raw ArrayList parameter; the declared View method expects ArrayList of Integer.
     */
    public static void $default$onDevFeedPropBack(PetContract.View view, int grainNum, ArrayList data) {
    }

    public static void $default$onAudioPlay(PetContract.View view, int seconds) {
    }

    public static void $default$onRecordingState(PetContract.View view, int success) {
    }

    public static void $default$onRecording(PetContract.View view, int seconds) {
    }

    public static void $default$onAudioPlayCompleted(PetContract.View view) {
    }

    public static void $default$getDeviceTypePicSuccess(PetContract.View view, List res) {
    }

    public static void $default$onDevSupportReversalShowResult(PetContract.View view, boolean supportShowReversal) {
    }

    public static void $default$onDevSupportInfraredModeShowResult(PetContract.View view, boolean supportShowInfraredModeShow) {
    }

    public static void $default$onDevSupportSoundRecordShowResult(PetContract.View view, boolean supportShowSoundRecordShow) {
    }

    public static void $default$onDevGetDayNightColorStateResult(PetContract.View view, String deviceToken) {
    }
}
