/*
 * Registers with FunSDK to read and write the multi-sensor config of one device channel and turns
 * the answers into view callbacks. initSensor restores the last saved zoom and fetches the config.
 * The answer replaces the local JSON copy, gives a SensorInfoBean, and rebuilds the zoom
 * thresholds for each sensor. Later sensor, zoom and window requests all edit that one JSON object
 * and send it whole, and the seq tag tells their replies apart. release must be called to
 * unregister the SDK user.
 */
package com.sydevia.activity.monitor.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.SPUtil;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SensorInfoBean;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.view.DevIdEntity;
import com.sydevia.media.monitor.MonitorPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a multi-lens camera: which sensor feeds each stream and how far the picture is zoomed.
 * Both are kept in the device config SENSOR_CONFIG (SensorInfoBean's fields, plus Times, the
 * zoom, and WndMode, 1 for one window and 2 while the extra stream shows picture in picture).
 * The zoom is counted from 0 (no zoom) up to MaxTimes - 1; the seek bars show it as
 * zoom * smallSubCount.
 */
public class SensorChangePresenter implements IFunSDKResult {
    private static final String SENSOR_CONFIG = "Camera.MultiSensor";
    /**
     * Tags sent with each set request and read back from ex.seq. Only sensor and scale replies
     * reach the view; window replies are not reported.
     */
    private static final int SEQ_SENSOR = 1;
    private static final int SEQ_SCALE = 2;
    private static final int SEQ_WND = 3;

    private final SensorChangeContract.ISensorChangeView view;
    private final int userId;
    private String devId;
    private int chnId = -1;
    /**
     * The last fetched config, edited in place by every request. It is empty before the fetch, so
     * an early send carries only the fields it sets.
     */
    private JSONObject config = new JSONObject();
    private List<DevIdEntity> devIdEntities = new ArrayList<>();
    private int sensorCount;
    private int sensorItemCount;
    /**
     * Seek-bar steps per zoom unit: with 10, progress 25 means zoom 2.5.
     */
    private int smallSubCount = 10;
    private int curSensorId = -1;
    private int changeSensorId = -1;
    private float curScale;
    /**
     * Set when a zoom is sent and cleared when its SEQ_SCALE reply arrives, whether it succeeded
     * or not.
     */
    private boolean isScaling;
    private ArrayList<Float> scaleList;

    public SensorChangePresenter(SensorChangeContract.ISensorChangeView view) {
        this.view = view;
        userId = FunSDK.RegUser(this);
    }

    public void initSensor(String devId, int streamType, int chnId) {
        this.devId = devId;
        this.chnId = chnId;
        // The key is per device, so each device starts at its own last zoom, or 0 when nothing is
        // stored. A Times value in the fetched config replaces it.
        curScale = SPUtil.getInstance(view.getContext()).getSettingParam("last_change_scale_times" + devId, 0f);
        FunSDK.DevGetConfigByJson(userId, devId, SENSOR_CONFIG, 4096, chnId, 5000, streamType);
    }

    /** Selects sensorId (-1 keeps the current one) for streamType: 0 main, 1 extra. */
    public void switchSensor(String devId, int sensorId, int streamType, int chnId) {
        if (sensorId >= 0) {
            // streamType 0 writes SensorMain; any other value writes SensorExtra.
            config.put(streamType == 0 ? "SensorMain" : "SensorExtra", sensorId);
        }
        config.put("ScaleStream", streamType);
        send(devId, chnId, SEQ_SENSOR);
    }

    /** wndMode is 1 for one window and 2 with picture in picture. */
    public void ctrlVideoScale(String devId, int streamType, int progress, int chnId, int wndMode) {
        // For example, progress 35 with 10 sub steps gives zoom 3.5. There is no range check here;
        // the pinch overload clamps.
        curScale = progress / (float) smallSubCount;
        isScaling = true;
        config.put("ScaleStream", streamType);
        config.put("Times", curScale);
        config.put("WndMode", wndMode);
        send(devId, chnId, SEQ_SCALE);
    }

    /** A pinch: scale is the gesture's zoom less 1. Returns the seek bar progress it comes to. */
    public int ctrlVideoScale(MonitorPlayer player, float scale, int chnId, int wndMode) {
        // Clamped to 0..MaxTimes-1 before scaling. For example, with MaxTimes 8, a pinch of 9.2
        // becomes 7, giving progress 70, and a pinch of -0.5 becomes 0.
        int progress = (int) (Math.max(0, Math.min(scale, getMaxTimes() - 1)) * smallSubCount);
        ctrlVideoScale(player.getDevId(), player.getStreamType(), progress, chnId, wndMode);
        return progress;
    }

    /** The seek bar was let go at position. */
    public void ctrlVideoScaleWhenUp(MonitorPlayer player, int position, int chnId, int wndMode) {
        ctrlVideoScale(player.getDevId(), player.getStreamType(), position, chnId, wndMode);
    }

    public void initAddDevData(ArrayList<DevIdEntity> devIdEntities, int wndNum) {
        // subList is a view of the caller's list, not a copy, and keeps at most wndNum entries.
        // For example, six entries and four windows keep the first four.
        this.devIdEntities = devIdEntities.subList(0, Math.min(wndNum, devIdEntities.size()));
    }

    /** Asks the device of window wndId to put its extra stream in a picture in picture window. */
    public void showPipWnd(int wndNum, int wndId) {
        for (DevIdEntity entity : devIdEntities) {
            // Every entry with index wndId gets the request. A wndId at or beyond wndNum sends
            // nothing.
            if (entity.getIndex() == wndId && wndId < wndNum) {
                // The WndMode change stays in config, so a later sensor send carries it too.
                config.put("WndMode", 2);
                send(entity.getDevId(), chnId, SEQ_WND);
            }
        }
    }

    public void hidePipWnd() {
        // Nothing is sent before initSensor or a send has set a device.
        if (devId != null) {
            config.put("WndMode", 1);
            send(devId, chnId, SEQ_WND);
        }
    }

    private void send(String devId, int chnId, int seq) {
        // The target becomes the current device, and later callbacks report this id. After
        // showPipWnd, for example, replies carry the picture-in-picture device's id.
        this.devId = devId;
        FunSDK.DevSetConfigByJson(userId, devId, SENSOR_CONFIG,
                HandleConfigData.getSendData(SENSOR_CONFIG, "0x08", config), chnId, 5000, seq);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // A non-negative arg1 counts as success.
        boolean isSuccess = msg.arg1 >= 0;
        if (msg.what == EUIMSG.DEV_GET_JSON) {
            SensorInfoBean bean = null;
            if (isSuccess && ex.pData != null) {
                // The reply bytes are decoded, trimmed, and parsed, and the config is read from
                // under the SENSOR_CONFIG key.
                JSONObject value = JSON.parseObject(new String(ex.pData).trim()).getJSONObject(SENSOR_CONFIG);
                if (value != null) {
                    // A failed or empty reply keeps the old config and curScale, yet still
                    // rebuilds the scale list and calls the view with a null bean.
                    config = value;
                    bean = value.toJavaObject(SensorInfoBean.class);
                    if (value.containsKey("Times")) {
                        curScale = value.getFloatValue("Times");
                    }
                }
            }
            view.onGetSensorResult(devId, chnId, bean);
            // Rebuilt on every fetch from sensorCount and sensorItemCount, which the view must set
            // beforehand or the list comes out null.
            initScaleList();
            view.onInitSensor(devId, scaleList);
        } else if (msg.what == EUIMSG.DEV_SET_JSON) {
            // SEQ_WND replies match neither branch, so the view hears nothing of them.
            if (ex.seq == SEQ_SENSOR) {
                view.onSetSensorResult(devId, isSuccess);
            } else if (ex.seq == SEQ_SCALE) {
                isScaling = false;
                view.onSetScaleResult(devId, curScale, isSuccess);
            }
        }
        return 0;
    }

    /** Splits the zoom range into sensorItemCount steps; each sensor takes an equal run of them. */
    private void initScaleList() {
        // With either count unset or 0 the list is null, and getMinScale and getMaxScale need a
        // non-null list.
        if (sensorCount <= 0 || sensorItemCount <= 0) {
            scaleList = null;
            return;
        }
        scaleList = new ArrayList<>();
        // For example, MaxTimes 8 and 14 items give step 0.5 and the list 0, 0.5 … 6.5.
        float step = (getMaxTimes() - 1) / (float) sensorItemCount;
        for (int i = 0; i < sensorItemCount; i++) {
            scaleList.add(i * step);
        }
    }

    private int getMaxTimes() {
        int maxTimes = config.getIntValue("MaxTimes");
        if (maxTimes > 0) {
            return maxTimes;
        }
        // A missing or non-positive MaxTimes falls back to 20 for three sensors and 8 otherwise.
        return sensorCount == 3 ? 20 : 8;
    }

    /** The zoom at which sensorId takes over. */
    public float getMinScale(int sensorId) {
        // The index is this sensor's share of the items, with integer division, capped at the last
        // item. For example, with 14 items and 2 sensors, sensor 1 gives index 7, which is zoom
        // 3.5 in the list above.
        return scaleList.get(Math.min(sensorId * sensorItemCount / sensorCount, sensorItemCount - 1));
    }

    /** The highest zoom sensorId shows before the next one takes over. */
    public float getMaxScale(int sensorId) {
        // The last item before the next sensor's first. For example, with 14 items and 2 sensors,
        // sensor 0 gives index 6 (zoom 3.0) and sensor 1 gives index 13 (zoom 6.5).
        return scaleList.get(Math.min((sensorId + 1) * sensorItemCount / sensorCount, sensorItemCount) - 1);
    }

    /** Where sensorId's picture starts in a frame that stacks the sensors' pictures from the top. */
    public float getOffsetX(String devId, int sensorId) {
        // The pictures are stacked vertically, so the horizontal offset is always 0.
        return 0;
    }

    public float getOffsetY(String devId, int sensorId) {
        // A fraction of the frame height. For example, with three sensors, sensor 2 starts at
        // 0.667. The result is 0 while sensorCount is unset.
        return sensorCount > 0 ? sensorId / (float) sensorCount : 0;
    }

    public ArrayList<Float> getScaleList() {
        return scaleList;
    }

    public int getProgress() {
        // Inverse of the zoom step, truncated: with 10 sub steps, zoom 2.57 gives 25.
        return (int) (curScale * smallSubCount);
    }

    public float getCurScale() {
        return curScale;
    }

    public void setCurScale(float curScale) {
        this.curScale = curScale;
    }

    public boolean isScaling() {
        return isScaling;
    }

    public int getSensorCount() {
        return sensorCount;
    }

    public void setSensorCount(int sensorCount) {
        this.sensorCount = sensorCount;
    }

    public void setSensorItemCount(int sensorItemCount) {
        this.sensorItemCount = sensorItemCount;
    }

    public void setSmallSubCount(int smallSubCount) {
        this.smallSubCount = smallSubCount;
    }

    public int getCurSensorId() {
        return curSensorId;
    }

    public void setCurSensorId(int curSensorId) {
        this.curSensorId = curSensorId;
    }

    public int getChangeSensorId() {
        return changeSensorId;
    }

    public void setChangeSensorId(int changeSensorId) {
        this.changeSensorId = changeSensorId;
    }

    public void release() {
        // Pairs with RegUser in the constructor; call it once, when the presenter is finished.
        FunSDK.UnRegUser(userId);
    }
}
