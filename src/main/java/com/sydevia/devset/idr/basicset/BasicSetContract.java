/*
 * Defines the pair of interfaces for a device's basic-settings screen. The Presenter loads the
 * screen's configuration for a device id and channel, and saves each settings group back. The View
 * receives the loaded values so it can fill its controls, and is told when a save succeeds. View
 * extends the shared base view typed on this Presenter, so every implementation is bound to this
 * presenter type.
 */
package com.sydevia.devset.idr.basicset;

import android.content.Context;

import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.struct.SDK_TitleDot;
import com.sydevia.devset.idr.IDRBaseContract;

public class BasicSetContract {
    /**
     * Most save methods take only the device id and channel, so the values they write must already
     * be held by the implementing presenter rather than passed in.
     */
    public static interface Presenter extends IDRBaseContract.BasePresenter{
        // 获取基本设置UI配置信息
        void getConfig(String devId,int channelNumber);

        // 保存通道名
        void saveDevNameConfig(String devId,int channelNumber, String name);

        // 保存喇叭音量
        void saveHornVolumeConfig(String devId);

        // 保存麦克风音量
        void saveMicVolumeConfig(String devId);

        // 保存摄像机参数
        void saveCameraParamConfig(String devId,int channelNumber,int disposable);

        // 保存休眠时长,唤醒灵敏度,唤醒后无动作时长
        void saveManageShutDownConfig(String devId,int channelNumber);

        // 保存背景灯状态 (开始时间, 结束时间)
        void saveFbExtraStateCtrlConfig(String devId,int channelNumber);

        // 保存语言
        void saveDeviceLanuageConfig(String devId,int channelNumber);

        // 保存4G LED灯参数配置 (状态,配置)
        void save4GLedParameterConfig(String devId,int channelNumber);

        // 保存点是否显示
        void saveTitleDotConfig(String devId,SDK_TitleDot dotBean);
    }

    /**
     * Callbacks the presenter makes once device data arrives or a save completes; the init methods
     * receive parsed device beans, and the update methods receive single values or list positions.
     */
    public static interface View extends IDRBaseContract.BaseView<Presenter> {
        /**
         * 成功
         *
         */
        void onSaveSuccess();

        // 初始化设备语言可选择项
        void onUpdateLanagueInit(String names[],int values[]);
        // 更新设备语言可选择项
        void onUpdateLanague(int position);

        // 显示时事更新
        void onUpdateLampSwitch(int value);

        // 休眠时间更新
        void onUpdateSleepTime(int value);

        // 4G灯光更新
        void onUpdate4gLedParameter(int position);

        // 喇叭音量
        void initHornVolume(DevVolumeBean bean);

        // 麦克风音量
        void initMicVolume(DevVolumeBean bean);

        // 摄像机参数
        void initCameraParam(CameraParamBean bean);

        // 云台控制
        void initPtzControl();

        // 初始化转速设置
        void initSpeedTurnRound();



        @Override
        Context getContext();

        // 设备名信息更新
        void onUpdateName(String devName);
    }
}
