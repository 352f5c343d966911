/*
 * Drives the editing of camera preset points: renaming them, deleting one or a batch, relinking
 * sensor alarms to a preset, and removing presets from a PTZ tour. Device commands go out through
 * ConfigManager, and their results come back through onSuccess and onFailed, keyed by command name
 * and seq. dealwithOnSuccess turns each reply into the next step, for example ClearPreset then
 * SetConsSensorAlarm then the next batch deletion. Fields such as currentPresetId, currentType,
 * updatePresetBean and sensorAlarmBean carry context from a command to its reply, so a second
 * command sent before the first reply overwrites that context. Sensor steps run only after
 * loadSensorDev has filled sensorAlarmBean.
 */
package com.sydevia.devset.preset.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.ConsumerSensorAlarm;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPPTZControlBean;
import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.smartdevice.OPConsumerProCmdBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.lib.sdk.bean.tour.TourBean;
import com.mobile.main.DataCenter;
import com.sydevia.devset.preset.listener.PresetDataSource;
import com.sydevia.devset.preset.listener.PresetEditContract;
import com.sydevia.devset.preset.model.LocalDataSouce;
import com.sydevia.devset.tour.listener.TourDataSource;
import com.sydevia.devset.tour.model.TourRepository;
import com.sydevia.manager.ConfigManager;
import com.sydevia.xinterface.OnConfigViewListener;

import java.util.ArrayList;
import java.util.List;

public class PresetEditPresenter implements PresetEditContract.IPresetEditPresenter, OnConfigViewListener {
    PresetEditContract.IPresetEditView presetEditView;

    //设置名称，不包括关联的传感器
    static final int TYPE_UPDATE = 0;
    //只跟新传感器（删除）
    static final int TYPE_DELETE = 1;
    /**
     * Holds TYPE_UPDATE or TYPE_DELETE, set by setPtzLink; when SetConsSensorAlarm succeeds it
     * decides whether the view hears of an update or a deletion.
     */
    int currentType;
    /**
     * The preset of the last ClearPreset or SetPresetName sent, read on success to find linked
     * sensors, drop its thumbnail and notify the view.
     */
    int currentPresetId;
    PresetDataSource dataSource;
    Context ctx;
    int chnId;
    String devId;
    ConfigManager mConfigManager;
    /**
     * Stays null until Consumer.SensorAlarm loads; setPtzLink edits its entries in place, so later
     * scans see the new links.
     */
    ConsumerSensorAlarm sensorAlarmBean;
    PresetBean updatePresetBean;
    TourDataSource tourDataSource;
    /**
     * Batch deletion queue, taken from the end; deleteIndex points at the element being deleted.
     */
    private List<PresetBean> deleteList = new ArrayList<>();
    private int deleteIndex = 0;
    /**
     * The first tour from getTour, cached only when it has at most three entries; removePreset
     * checks it to drop deleted presets from the tour.
     */
    private PTZTourBean ptzTourData;

    public PresetEditPresenter(Context ctx, PresetEditContract.IPresetEditView presetEditView, String devId) {
        this.ctx = ctx;
        this.presetEditView = presetEditView;
        // The local data source and ConfigManager use the devId argument, while the devId field
        // used for tour requests comes from DataCenter.
        dataSource = new LocalDataSouce(ctx, devId, 0);
        // The presenter registers under its simple class name; onDestroy removes the same key.
        mConfigManager = ConfigManager.getInstance(ctx, getClass().getSimpleName(), devId, this);
        tourDataSource = new TourRepository();
        this.devId = DataCenter.getInstance().getCurDevId();
        chnId = DataCenter.getInstance().getCurChnId();
    }

    @Override
    public void updatePreset(PresetBean bean, boolean isUpdateName) {
        updatePresetBean = bean;
        if (isUpdateName)
            updatePresetName(bean);
        else {
            updatePresetLinkedSensor(bean);
        }
        updatePresetImg(bean);
    }

    @Override//删除预置点
    public void removePreset(int presetId) {
        presetEditView.showLoading(true, FunSDK.TS("Waiting2"));
        OPPTZControlBean pannelBean = new OPPTZControlBean();
        pannelBean.Command = "ClearPreset";
        pannelBean.Parameter.Channel = 0;
        currentPresetId = pannelBean.Parameter.Preset = presetId;
        // The last flag is true only when deleteIndex is 0. In a batch of three it is false,
        // false, then true; a single delete passes true.
        mConfigManager.sendCmd(getClass().getSimpleName(), pannelBean.Command, 1400, HandleConfigData.getSendData("OPPTZControl", "0x08", pannelBean), null, deleteIndex==0);

        // DeleteTour is sent without waiting for ClearPreset's reply, once for each tour entry
        // that holds this preset.
        if (ptzTourData != null) {
            for (int i = 0; i < ptzTourData.Tour.size(); i++) {
                if (presetId == ((TourBean) ptzTourData.Tour.get(i)).Id) {
                    removeTour(presetId, ptzTourData.Id);
                }
            }
        }
    }

    @Override
    public void loadSensorDev() {
        // The reply arrives with seq 0 and is handled in dealwithOnSuccess, which passes the
        // sensor list to the view.
        mConfigManager.updateConfig(getClass().getSimpleName(), "Consumer.SensorAlarm", -1, ConsumerSensorAlarm.class, true);
    }

    @Override
    public void onDestroy() {
        mConfigManager.removeListener(getClass().getSimpleName());
    }

    @Override
    public void showConfigViewLoading() {
        presetEditView.showLoading();
    }

    @Override
    public void hideConfigViewLoading() {
        presetEditView.hideLoading();
    }

    @Override
    public void onResume(Context ctx) {
        mConfigManager.setContext(ctx);
    }

    @Override
    public void onSuccess(String jsonName, int seq) {
        dealwithOnSuccess(jsonName, seq);
    }

    @Override
    public void onFailed(String jsonName, int seq) {
        // Only these three commands reset the UI on failure; a failed sensor config load leaves
        // the view as it is.
        if (!presetEditView.isActive()) {
            return;
        }
        if ("ClearPreset".equals(jsonName) || "SetPresetName".equals(jsonName) || "SetConsSensorAlarm".equals(jsonName)) {
            presetEditView.hideLoading();
            presetEditView.onFailed();
        }
    }

    private void dealwithOnSuccess(String jsonName, int seq) {
        if (presetEditView == null) {
            return;
        }
        if (!presetEditView.isActive()) {
            return;
        }
        // Seq 0 carries config loads, and seq 2 carries replies to sent commands.
        switch (seq) {
            case 0:
                switch (jsonName) {
                    case "Consumer.SensorAlarm":
                        sensorAlarmBean = (ConsumerSensorAlarm) mConfigManager.getConfig("Consumer.SensorAlarm");
                        if (sensorAlarmBean != null && sensorAlarmBean.SensorDevCfgList != null) {
                            List<SensorDevCfgList> data = sensorAlarmBean.SensorDevCfgList;
                            presetEditView.onLoadSensors(data);
                        }
                        break;
                }
                break;
            case 2:
                switch (jsonName) {
                    case "SetConsSensorAlarm":
                        switch (currentType) {
                            case TYPE_UPDATE:
                                presetEditView.onUpdatePreset(updatePresetBean);
                                break;
                            // Reached after ClearPreset found a sensor linked to the deleted
                            // preset; the deletion is reported only once that link is cleared.
                            case TYPE_DELETE:
                                dataSource.deletePresetImg(currentPresetId);
                                presetEditView.onDeletedPreset(currentPresetId);
                                break;

                        }
                        break;

                    case "ClearPreset"://删除预置点
                        if (sensorAlarmBean != null && sensorAlarmBean.SensorDevCfgList != null) {
                            for (int i = 0; i < sensorAlarmBean.SensorDevCfgList.size(); i++) {
                                // Only the first PtzLink row of each sensor is checked. The first
                                // sensor found pointing at the preset is reset to None, and the
                                // return leaves the reporting to the SetConsSensorAlarm reply.
                                Object[][] objs = ((SensorDevCfgList) sensorAlarmBean.SensorDevCfgList.get(i)).ConsSensorAlarm.EventHandler.PtzLink;
                                if (objs[0][0].equals("Preset") && objs[0][1].equals(currentPresetId)) {
                                    setPtzLink(i, 0,new Object[]{"None",0}, TYPE_DELETE);
                                    return;
                                }
                            }
                        }
                        dataSource.deletePresetImg(currentPresetId);
                        presetEditView.onDeletedPreset(currentPresetId);
                        deleteNextInList();
                        break;
                    case "SetPresetName":

                        // After a rename, links are rewritten only when sensor config has loaded;
                        // otherwise the update is reported at once.
                        if (sensorAlarmBean != null && sensorAlarmBean.SensorDevCfgList != null) {
                            updatePresetLinkedSensor(updatePresetBean);
                        } else {
                            presetEditView.onUpdatePreset(updatePresetBean);
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Drops the preset just deleted and starts on the new last element. With a single delete,
     * deleteList is still the initial empty list, so nothing follows.
     */
    private void deleteNextInList() {
        if (deleteList != null && deleteIndex < deleteList.size()) {
            deleteList.remove(deleteIndex);
            if (deleteList.size() > 0) {
                deleteIndex = deleteList.size() - 1;
                removePreset(deleteList.get(deleteIndex).presetId);
            }
        }
    }

    //关联传感器
    private void linkWithSensor(int index, int presetId) {
        // Writes slot 0 of the sensor's PtzLink as {"Preset", presetId}.
        setPtzLink(index, 0,new Object[]{"Preset", presetId}, TYPE_UPDATE);
    }

    @Override
    public void getTour() {
        presetEditView.showLoading(true, FunSDK.TS("request_data"));
        tourDataSource.getTour(devId, chnId, new SimpleTourCallback<List<PTZTourBean>>() {
            @Override
            public void onSuccess(List<PTZTourBean> data) {
                if (!presetEditView.isActive())
                    return;
                // Only the first tour is used. More than three entries goes to clearTour rather
                // than being delivered; otherwise loading is hidden and the tour is cached and
                // shown.
                if (data != null && data.get(0).Tour.size() > 3) {
                    clearTour(data.get(0).Id);
                } else {
                    presetEditView.hideLoading();
                    if (data != null)
                        ptzTourData = data.get(0);
                    presetEditView.onLoadTours(data == null ? null : data.get(0));
                }
            }
        });
    }

    @Override
    public void clearTour(int tourId) {
    }

    /**
     * The list must be non-empty, since get on an empty list throws. The caller's list object is
     * kept and shrinks as each deletion succeeds.
     */
    public void setDeleteList(List<PresetBean> list) {
        deleteList = list;
        deleteIndex = deleteList.size() - 1;
        removePreset(deleteList.get(deleteIndex).presetId);
    }

    //移除tour中的这一项（预置点）
    @Override
    public void removeTour(int presetId, int ptzId) {
        // The view hears of the removal only on success; errors go through SimpleTourCallback to
        // the shared error handler.
        tourDataSource.controlTour(devId, chnId, "DeleteTour", presetId, ptzId, new SimpleTourCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!presetEditView.isActive())
                    return;
                presetEditView.onTourDeleted(presetId);
            }
        });
    }

    //跟新传感器里联动预置点
    private void updatePresetLinkedSensor(PresetBean bean) {
        // Links the chosen sensor, then unlinks every other sensor whose first link points at this
        // preset. Each SetConsSensorAlarm success reports the update, so choosing sensor 1 while
        // sensor 3 held the preset sends two commands and gives two reports. With no link change
        // the view is told at once. If sensor config has not loaded, the view gets nothing.
        if (sensorAlarmBean != null && sensorAlarmBean.SensorDevCfgList != null) {
            boolean isMatch = false;
            int index = findSensorInList(bean.linkedSensor);
            if (index != -1) {
                linkWithSensor(index, bean.presetId);
                isMatch = true;
            }
            for (int i = 0; i < sensorAlarmBean.SensorDevCfgList.size(); i++) {
                if (i == index) continue;
                Object[][] objects = ((SensorDevCfgList) sensorAlarmBean.SensorDevCfgList.get(i)).ConsSensorAlarm.EventHandler.PtzLink;
                if (objects[0][0].equals("Preset") && objects[0][1].equals(bean.presetId)) {
                    isMatch = true;
                    setPtzLink(i,0, new Object[]{"None",0}, TYPE_UPDATE);
                }
            }
            if (!isMatch)
                presetEditView.onUpdatePreset(bean);
        }
    }

    private int findSensorInList(String linkedSensor) {
        // A null or empty id means no sensor was chosen. The caller must have checked that
        // sensorAlarmBean and its list are non-null.
        if (TextUtils.isEmpty(linkedSensor)) return -1;
        for (int i = 0; i < sensorAlarmBean.SensorDevCfgList.size(); i++) {
            String id = ((SensorDevCfgList) sensorAlarmBean.SensorDevCfgList.get(i)).DevID;
            if (linkedSensor.equals(id))
                return i;
        }
        return -1;
    }

    //跟更预置点（名称）
    private void updatePresetName(PresetBean bean) {
        OPPTZControlBean pannelBean = new OPPTZControlBean();
        pannelBean.Command = "SetPresetName";
        pannelBean.Parameter.Channel = 0;
        currentPresetId = pannelBean.Parameter.Preset = bean.presetId;
        pannelBean.Parameter.PresetName = bean.name;
        mConfigManager.sendCmd(getClass().getSimpleName(), pannelBean.Command, 1400, HandleConfigData.getSendData("OPPTZControl", "0x08", pannelBean), null, true);
    }

    //跟新预置点（缩略图）
    private void updatePresetImg(PresetBean bean) {
        dataSource.updatePresetImg(bean.presetId, bean.imgPath);
    }

    //跟新传感器
    void setPtzLink(int sensorIndex, int sensorPtzIndex, Object[] data, int type) {
        // currentType is set even when sensorAlarmBean is null and no command is sent.
        currentType = type;
        if (sensorAlarmBean != null) {
            AlarmInfoBean bean = ((SensorDevCfgList) sensorAlarmBean.SensorDevCfgList.get(sensorIndex)).ConsSensorAlarm;
            // Alarm and PTZ linkage are switched on whatever their previous state, including when
            // the link is cleared to None.
            bean.Enable = true;
            bean.EventHandler.PtzEnable = true;
            bean.EventHandler.PtzLink[sensorPtzIndex] = data;
            OPConsumerProCmdBean commandBean = new OPConsumerProCmdBean();
            commandBean.Cmd = "SetConsSensorAlarm";
            commandBean.Arg1 = ((SensorDevCfgList) sensorAlarmBean.SensorDevCfgList.get(sensorIndex)).DevID;
            commandBean.ConsSensorAlarm = bean;
            mConfigManager.sendCmd(getClass().getSimpleName(), commandBean.Cmd, 2046, HandleConfigData.getSendData("OPConsumerProCmd", "0x08", commandBean), null, true);
        }
    }

    /**
     * Tour callbacks need only onSuccess; every error takes the shared handling below.
     */
    public abstract class SimpleTourCallback<T> implements TourDataSource.TourCallback<T> {
        @Override
        public void onError(Message msg, MsgContent msgContent, String text) {
            handleCommonError(msg, msgContent, text);
        }
    }

    private void handleCommonError(Message msg, MsgContent msgContent, String text) {
        // Once the view is gone, errors are dropped; otherwise loading is hidden and the SDK
        // message and text are passed on.
        if (!presetEditView.isActive()) return;
        presetEditView.hideLoading();
        presetEditView.onFailed(msg, msgContent, text);
    }
}
