/*
 * Defines the two interfaces of a view–presenter pair for the advanced settings. The presenter
 * loads every setting through getConfig(devId, channel). It then writes each change through its
 * own save method. The view gets one update call per setting to redraw it, plus onSaveSuccess once
 * a save completes. The contract sets no call order: it only fixes which values cross between the
 * two sides and which settings need a channel.
 */
package com.sydevia.devset.idr.advanced;

import com.sydevia.devset.idr.IDRBaseContract;

/**
 * Only a namespace for View and Presenter; it declares no fields or methods of its own.
 */
public class AdvancedContract {

    /**
     * View binds BaseView to the Presenter declared below, which links the two halves. Boolean
     * callbacks carry on/off state. Int callbacks carry lengths or codes whose meaning the
     * implementer decides.
     */
    public interface View extends IDRBaseContract.BaseView<Presenter> {
        /**
         * 更新存储介质显示
         */
        void onUpdateStorage(int type);

        /**
         * 显示录像类型
         */
        void onUpdateRecordType(int type);

        /**
         * 显示录像存储位置
         */
        void onUpdateRecordLocalSave(boolean localSave);

        /**
         * 显示视频录制长度
         */
        void onUpdateRecordLength(int length);

        /**
         * 显示录像质量
         */
        void onUpdateRecordQuality(int quality);

        /**
         * 显示抓拍优先
         */
        void onUpdateCapturePriority(int srcShow);

        /**
         * 显示抓拍质量
         */
        void onUpdateCaptureQuality(int quality);

        /**
         * 显示抓拍保存位置
         */
        void onUpdateCaptureLocalSave(boolean localSave);

        /**
         * 显示外部供电
         */
        void onUpdateExternalPower(int srcShow);

        /**
         * 显示低电推送
         */
        void onUpdateBatteryPush(boolean push);

        /**
         * 更新推送间隔
         */
        void onUpdatePushIntervals(int srcShow);

        /**
         * 显示唤醒开关
         */
        void onUpdateWifiWake(int srcShow);

        /**
         * 显示关机模式
         */
        void onUpdateShutDownMode(int srcShow);

        /**
         * 显示充电不关机开关
         */
        void onUpdateChargeNoShutDown(boolean open);

        /**
         * 显示通知灯开关
         */
        void onUpdateNotifyLight(boolean open);

        /**
         * 显示pir录像长度
         * @param length
         */
        void onUpdatePIRRecordLength(int length);


        /**
         * 保存成功回调
         */
        void onSaveSuccess();
    }

    /**
     * Record quality, PIR record length, snap quality and snap local save take a channel, so they
     * apply per channel. The other save methods take only the device id and are device-wide.
     * getConfig takes both values.
     */
    public interface Presenter extends IDRBaseContract.BasePresenter {

        /**
         * 获取高级设置
         */
        void getConfig(String devId, int channel);


        /****************************录像设置************************************/
        /**
         * 录像保存在本地
         * @param isLocal
         */
        void saveRecordLocalSave(String devId, boolean isLocal);

        /**
         * 音视频录制时长
         * @param len
         */
        void saveRecordQuality(String devId, int channel, int len);

        /**
         * pir报警录像时长
         * @param len
         */
        void savePIRRecordLength(String devId, int channel, int len);

        /****************************抓拍设置************************************/

        /**
         * 设置抓拍优先
         * @param priority
         */
        void saveSnapPriority(String devId, int priority);

        /**
         * 设置抓拍质量
         * @param channel
         * @param quality
         */
        void saveSnapQuality(String devId, int channel, int quality);

        /**
         * 设置抓拍就保存在本地
         * @param isLocal
         */
        void saveSnapLocalSave(String devId, int channel, boolean isLocal);


        /****************************其他设置************************************/

        /**
         * 设置关机模式
         * @param intervals
         */
        void saveShutDownMode(String devId, int intervals);

        /**
         * 设置推送间隔
         * @param intervals
         */
        void savePushInterval(String devId, int intervals);

        /**
         * 充电不自动关机设置
         * @param open
         */
        void saveEnableChargeNoShutDown(String devId, boolean open);

        /**
         * 通知灯设置
         * @param open
         */
        void saveEnableNotifyLight(String devId, boolean open);

        /**
         * 低电量推送设置
         * @param open
         */
        void saveEnableLowBatteryPush(String devId, boolean open);

        /**
         * 唤醒方式设置
         * @param wake
         */
        void saveWifiWake(String devId, int wake);

    }

}
