/*
 * Wraps FunSDK requests for the basic-settings configs. Each get or set method stores its callback
 * in getListeners or setListeners under the config name, then sends the request. FunSDK replies
 * arrive in OnFunSDKResult, which picks the stored callback by message id and by the config name
 * in ex.str. It hands the reply to commonResultHandle, which parses it into the given type, for
 * reads, or to simpleResultHandle for writes. Each name holds a single callback, so a second
 * request of the same kind sent before the reply replaces the first callback.
 */
package com.sydevia.devset.doorlock.BasicSet;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.SystemManageShutDown;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_TitleDot;
import com.mobile.base.BaseActivity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;

public class BasicSetRepository extends BaseRepository {
    private static final String CHANGE_DEV_INFO = "SysChangeDevInfo";
    /**
     * These match the seq values passed by getChannelTitle and setChannelTitle, which share one
     * command and name.
     */
    private static final int GET_SEQ = 2;
    private static final int SET_SEQ = 1;

    /**
     * The what values group replies as this code sends them: 5005 goes to the device-info change,
     * 5128 to the JSON config reads, 5129 to the JSON config writes, and 5131 to the general
     * commands ChannelTitle and TitleDot.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        int what = msg.what;
        if (what != 5005) {
            if (what != 5128) {
                if (what != 5129) {
                    if (what == 5131) {
                        if ("ChannelTitle".equals(ex.str)) {
                            // the seq tells a read (2) from a write (1) of the channel titles
                            if (ex.seq == 2) {
                                commonResultHandle(this.getListeners.get("ChannelTitle"), msg, ex, String.class);
                            } else if (ex.seq == 1) {
                                simpleResultHandle(this.setListeners.get("ChannelTitle"), msg, ex);
                            }
                        }
                        if ("TitleDot".equals(ex.str)) {
                            simpleResultHandle(this.setListeners.get("TitleDot"), msg, ex);
                        }
                    }
                } else if ("AVEnc.VideoWidget".equals(ex.str)) {
                    simpleResultHandle(this.setListeners.get("AVEnc.VideoWidget"), msg, ex);
                } else if ("System.ManageShutDown".equals(ex.str)) {
                    simpleResultHandle(this.setListeners.get("System.ManageShutDown"), msg, ex);
                } else if ("Camera.Param".equals(ex.str)) {
                    simpleResultHandle(this.setListeners.get("Camera.Param"), msg, ex);
                }
            } else if ("AVEnc.VideoWidget".equals(ex.str)) {
                commonResultHandle(this.getListeners.get("AVEnc.VideoWidget"), msg, ex, VideoWidgetBean.class);
            } else if ("System.ManageShutDown".equals(ex.str)) {
                commonResultHandle(this.getListeners.get("System.ManageShutDown"), msg, ex, SystemManageShutDown.class);
            } else if ("Camera.Param".equals(ex.str)) {
                commonResultHandle(this.getListeners.get("Camera.Param"), msg, ex, CameraParamBean.class);
            }
        } else {
            simpleResultHandle(this.setListeners.get(CHANGE_DEV_INFO), msg, ex);
        }
        // The base class still sees every reply after dispatch here.
        return super.OnFunSDKResult(msg, ex);
    }

    /**
     * The device record is sent as raw struct bytes, and its reply comes back under message 5005.
     */
    public <T> void changeDevInfo(SDBDeviceInfo sdbDeviceInfo, IDRCallback<T> idrCallback) {
        this.setListeners.put(CHANGE_DEV_INFO, idrCallback);
        FunSDK.SysChangeDevInfo(this.userId, G.ObjToBytes(sdbDeviceInfo), "", "", 0);
    }

    public <T> void getCameraParam(String devId, int channel, IDRCallback<T> idrCallback) {
        this.getListeners.put("Camera.Param", idrCallback);
        FunSDK.DevGetConfigByJson(this.userId, devId, "Camera.Param", 1024, channel, 8000, 0);
    }

    public <T> void getChannelTitle(String devId, IDRCallback<T> idrCallback) {
        this.getListeners.put("ChannelTitle", idrCallback);
        // Seq 2 marks this as a read, so the 5131 reply reaches the get listener and is parsed as
        // strings.
        FunSDK.DevCmdGeneral(this.userId, devId, 1048, "ChannelTitle", -1, 8000, null, -1, 2);
    }

    public <T> void getManageShutDown(String devId, int channel, IDRCallback<T> idrCallback) {
        this.getListeners.put("System.ManageShutDown", idrCallback);
        FunSDK.DevGetConfigByJson(this.userId, devId, "System.ManageShutDown", 1024, channel, 8000, 0);
    }

    public <T> void getVideoWidget(String devId, int channel, IDRCallback<T> idrCallback) {
        this.getListeners.put("AVEnc.VideoWidget", idrCallback);
        FunSDK.DevGetConfigByJson(this.userId, devId, "AVEnc.VideoWidget", 1024, channel, 8000, 0);
    }

    public <T> void setCameraParam(String devId, int channel, CameraParamBean cameraParamBean, IDRCallback<T> idrCallback) {
        this.setListeners.put("Camera.Param", idrCallback);
        // handleConfigData serializes the bean under its full name for the channel, so the JSON
        // carries the channel-specific key.
        FunSDK.DevSetConfigByJson(this.userId, devId, "Camera.Param", this.handleConfigData.getSendData(BaseActivity.getFullName("Camera.Param", channel), cameraParamBean), channel, 8000, 0);
    }

    public <T> void setChannelTitle(String devId, List<String> list, IDRCallback<T> idrCallback) {
        this.setListeners.put("ChannelTitle", idrCallback);
        // Seq 1 marks a write, so the reply reaches the set listener even though a read uses the
        // same command and name.
        FunSDK.DevCmdGeneral(this.userId, devId, 1048, "ChannelTitle", -1, 8000, this.handleConfigData.getSendData("ChannelTitle", list).getBytes(), -1, 1);
    }

    public <T> void setManageShutDown(String devId, int channel, SystemManageShutDown systemManageShutDown, IDRCallback<T> idrCallback) {
        this.setListeners.put("System.ManageShutDown", idrCallback);
        FunSDK.DevSetConfigByJson(this.userId, devId, "System.ManageShutDown", this.handleConfigData.getSendData(BaseActivity.getFullName("System.ManageShutDown", channel), systemManageShutDown), channel, 8000, 0);
    }

    public <T> void setTitleDot(String devId, SDK_TitleDot titleDot, IDRCallback<T> idrCallback) {
        this.setListeners.put("TitleDot", idrCallback);
        // Unlike the JSON configs, the title dot is sent as raw struct bytes, and its reply is
        // handled only as a write.
        FunSDK.DevCmdGeneral(this.userId, devId, 1050, "TitleDot", 1024, 8000, G.ObjToBytes(titleDot), -1, 0);
    }

    public <T> void setVideoWidget(String devId, int channel, VideoWidgetBean videoWidgetBean, IDRCallback<T> idrCallback) {
        this.setListeners.put("AVEnc.VideoWidget", idrCallback);
        // Serialized the same way as setCameraParam. Its reply comes back under message 5129.
        FunSDK.DevSetConfigByJson(this.userId, devId, "AVEnc.VideoWidget", this.handleConfigData.getSendData(BaseActivity.getFullName("AVEnc.VideoWidget", channel), videoWidgetBean), channel, 8000, 0);
    }
}
