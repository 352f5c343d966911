package com.manager.device.config;

import android.os.Message;
import android.util.SparseArray;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.HandleConfigData;
import com.manager.device.DeviceManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): gets and sets one device's
 * configs and sends it commands through FunSDK. A got or set config reaches onSuccess as its JSON reply,
 * or as its bean (a list for an array) for the configs that have one here.
 */
public class DevConfigManager implements IFunSDKResult {
    private static final Map<String, Class<?>> CONFIG_BEANS = Collections.singletonMap("Camera.Param", CameraParamBean.class);

    public interface OnDevConfigResultListener extends DeviceManager.OnDevManagerListener<Object> {
        void onFunSDKResult(Message msg, MsgContent ex);
    }

    private final String devId;
    private final int userId;
    private final SparseArray<DevConfigInfo> requests = new SparseArray<>();
    private int seq;

    private DevConfigManager(String devId) {
        this.devId = devId;
        this.userId = FunSDK.RegUser(this);
    }

    public static DevConfigManager create(String devId) {
        return new DevConfigManager(devId);
    }

    private int add(DevConfigInfo info) {
        requests.put(++seq, info);
        return seq;
    }

    public void getDevConfig(DevConfigInfo info) {
        FunSDK.DevGetConfigByJson(userId, devId, info.getJsonName(), 4096, info.getChnId(), info.getTimeOut(), add(info));
    }

    public void setDevConfig(DevConfigInfo info) {
        FunSDK.DevSetConfigByJson(userId, devId, info.getJsonName(), info.getJsonData(), info.getChnId(), info.getTimeOut(), add(info));
    }

    /** A command with serial port data carries that data through to the device ("SerialPorts"), answered as bytes. */
    public void setDevCmd(DevConfigInfo info) {
        SerialPortsInfo port = info.getSerialPortsInfo();
        byte[] data = port != null ? port.getSerialPortsData()
                : info.getJsonData() == null ? null : info.getJsonData().getBytes(StandardCharsets.UTF_8);
        FunSDK.DevCmdGeneral(userId, devId, info.getCmdId(), port != null ? "SerialPorts" : info.getJsonName(),
                info.getChnId(), info.getTimeOut(), data, -1, add(info));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        DevConfigInfo info = requests.get(ex.seq);
        if (info == null) {
            return 0;
        }
        requests.remove(ex.seq);
        Object result = info.getSerialPortsInfo() != null ? ex.pData : G.ToString(ex.pData);
        Class<?> beanClass = CONFIG_BEANS.get(info.getJsonName());
        if (beanClass != null && (msg.what == 5128 || info.getJsonData() != null)) {
            // A set answers with the bean it set, as a get with the bean it got.
            HandleConfigData configData = new HandleConfigData();
            if (configData.getDataObj(msg.what == 5128 ? (String) result : info.getJsonData(), beanClass)) {
                result = configData.getObj();
            }
        }
        DeviceManager.notifyResult(devId, info.getJsonName(), info.getListener(), msg, ex, result);
        return 0;
    }
}
