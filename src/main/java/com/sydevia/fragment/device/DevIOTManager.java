/*
 * Keeps one shared manager that sends IOT gateway requests to devices through FunSDK and routes
 * the replies back to the callers. Each request carries a seq: listener requests use the
 * listener's hashCode, which is looked up again in mListenerMap or mGetIOTListLsMap, while
 * gateway-mode requests use the device SN's hashCode, which DataCenter turns back into a device.
 * Every reply arrives in OnFunSDKResult, because the constructor registers this object as the
 * result handler through FunSDK.GetId. Gateway arming modes are cached per SN. Changing the mode
 * of a device with no cached mode first checks its login through CheckDevLoginManager, and a
 * successful login reads the mode. release empties the maps, unregisters the SDK id and drops the
 * singleton.
 */
package com.sydevia.fragment.device;

import android.content.Context;
import android.os.Message;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.iot.IOTAbility;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.lib.sdk.bean.iot.IOTGateWayMode;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.device.CheckDevLoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DevIOTManager implements IFunSDKResult, CheckDevLoginManager.CheckDevLoginListener {
    /**
     * Created lazily by getInstance and reset to null by release, so the next getInstance after a
     * release builds a fresh manager with a new SDK id.
     */
    private static DevIOTManager instance = null;
    public static final int IOT_BRAND_XM = 1;
    public static final int IOT_BRAND_JUFENG = 2;
    public static final int IOT_BRAND_DAYING = 100;
    public static final int IOT_BRAND_KERUI = 101;
    public static final int IOT_BRAND_SHIKE = 102;
    public static final int IOT_BRAND_TINOSEC = 103;
    /**
     * The connect-type codes match positions in IOT_CONNECT_TYPE, so each one can index that array
     * directly; for example, 4 gives "zigbee" and 5 gives "WiFi".
     */
    public static final int IOT_CONNECT_TYPE_433 = 1;
    public static final int IOT_CONNECT_TYPE_315 = 2;
    public static final int IOT_CONNECT_TYPE_BLE = 3;
    public static final int IOT_CONNECT_TYPE_WIFI = 5;
    public static final int IOT_CONNECT_TYPE_ZIGBEE = 4;

    public static final int IOT_MODE_DISARM = 0; // 撤防
    public static final int IOT_MODE_LEAVE_HOME = 1; // 离家布防
    public static final int IOT_MODE_AT_HOME = 2; // 在家布防
    public static final int IOT_MAIN_TYPE_WIRELESS_IPC = 100; //无线IPC
    public static final int IOT_MAIN_TYPE_WIRED_IPC = 101; //有线IPC
    public static final int IOT_MAIN_TYPE_IPC = 50; //原有IPC类型
    public static final int IOT_MAIN_TYPE_DVR = 1; //原有DVR类型
    public static final int IOT_MAIN_TYPE_NVR = 2; //原有NVR类型
    public static final int IOT_MAIN_TYPE_WIFI_NVR = 3; //原有WIFI主机类型

    public static final int IOT_MAIN_TYPE_AIR_CONDITION = 201; //空调面板
    public static final int IOT_MAIN_TYPE_REFRIGERATOR = 202; //冰箱面板
    public static final int IOT_MAIN_TYPE_SENSOR = 203; //传感器面板
    public static final int IOT_MAIN_TYPE_PAGER = 204; //寻呼器面板
    public static final int IOT_UNKNOWN = 0;

    /**
     * Per-device ability cache that getIOTAbility checks before asking the device.
     */
    private Map<String, IOTAbility> mIOTAbilityMap;
    /**
     * Ability listeners keyed by their hashCode, which is also the seq sent with the request. Two
     * listeners with equal hashCodes replace each other.
     */
    private Map<Integer, OnIOTAbilityResultListener> mListenerMap;
    /**
     * Gateway-list listeners keyed by hashCode. The list, modify and delete replies all look their
     * listener up here by ex.seq.
     */
    private Map<Integer, OnGetIOTListListener> mGetIOTListLsMap;
    /**
     * Last gateway mode read from each device, keyed by SN. Filled only from a successful 1042
     * reply and updated in place by changeIOTGateWayMode.
     */
    private Map<String, IOTGateWayMode> mIOTGateWayModeMap;
    /**
     * SDK id that binds this object as the FunSDK result handler. It is passed with every request
     * and released by FunSDK.UnRegUser in release.
     */
    private int mUserId;
    private long updateTime;
    private CheckDevLoginManager checkDevLoginManager;
    private OnGetIOTGateModeListener mGetIOTGateModeListener;
    /**
     * Ten seconds, in milliseconds, which is the minimum gap before setNeedUpdate moves updateTime
     * forward.
     */
    private static final long DELAY_TIME = 10 * 1000;

    /**
     * These labels are translated once, when the class is initialised, so a later language change
     * does not update them. Index 0 is the unknown entry.
     */
    public static final String[] IOT_CONNECT_TYPE = new String[]{
            //Unknow
            FunSDK.TS("TR_Unknow"),
            "433",
            "315",
            "BLE",
            "zigbee",
            "WiFi",
    };

    /**
     * getSceneName indexes this array by the config value of a sensor-class scene, so 0 gives the
     * unknown label and 2 gives TR_IOT_Door_sensor.
     */
    public static final String[] IOT_SENSORS = new String[]{
            //Unknow
            FunSDK.TS("TR_Unknow"),
            //TR_IOT_Remote_control
            FunSDK.TS("TR_IOT_Remote_control"),
            //TR_IOT_Door_sensor
            FunSDK.TS("TR_IOT_Door_sensor"),
            //TR_IOT_Infrared
            FunSDK.TS("TR_IOT_Infrared"),
            //TR_IOT_Door_Bell
            FunSDK.TS("TR_IOT_Door_Bell"),
            //TR_IOT_Emergency_button
            FunSDK.TS("TR_IOT_Emergency_button"),
            //TR_IOT_Temperature
            FunSDK.TS("TR_IOT_Temperature"),
            //TR_IOT_Smoke
            FunSDK.TS("TR_IOT_Smoke"),
            //TR_IOT_Flooding
            FunSDK.TS("TR_IOT_Flooding"),
            //TR_IOT_Low_battery
            FunSDK.TS("TR_IOT_Low_battery"),
            //TR_IOT_Anti_tamper
            FunSDK.TS("TR_IOT_Anti_tamper"),
            //TR_IOT_Sense_Breath
            FunSDK.TS("TR_IOT_Sense_Breath"),
            //TR_IOT_Carbon_monoxide
            FunSDK.TS("TR_IOT_Carbon_monoxide"),
            //TR_IOT_Vibration
            FunSDK.TS("TR_IOT_Vibration"),
            //TR_IOT_Glass
            FunSDK.TS("TR_IOT_Glass"),
            //TR_IOT_Probe
            FunSDK.TS("TR_IOT_Probe"),
            //TR_IOT_Low_voltage
            FunSDK.TS("TR_IOT_Low_voltage"),
    };

    /**
     * getSceneName indexes this array by the config value of a pager-class scene. Any config of 10
     * or more falls back to the unknown label.
     */
    public static final String[] IOT_PAGERS = new String[]{
            //Unknow
            FunSDK.TS("TR_Unknow"),
            //TR_IOT_Add_Water
            FunSDK.TS("TR_IOT_Add_Water"),
            //TR_IOT_Call
            FunSDK.TS("TR_IOT_Call"),
            //TR_IOT_Checkout
            FunSDK.TS("TR_IOT_Checkout"),
            //TR_IOT_Order
            FunSDK.TS("TR_IOT_Order"),
            //TR_IOT_Service
            FunSDK.TS("TR_IOT_Service"),
            //TR_IOT_Cancel
            FunSDK.TS("TR_IOT_Cancel"),
            //TR_IOT_Dressing_change
            FunSDK.TS("TR_IOT_Dressing_change"),
            //TR_IOT_Critically_ill
            FunSDK.TS("TR_IOT_Critically_ill"),
            //TR_IOT_Pull_the_needle
            FunSDK.TS("TR_IOT_Pull_the_needle"),
    };

    /**
     * Maps a raw code onto one of the IOT_CONNECT_TYPE_* values. For example, code 6 gives 1
     * (433), code 8 gives 4 (zigbee), codes 1 to 4 all give 5 (WiFi), and any other code stays 0.
     */
    public static int getConnectType(int code) {
        int type = 0; // 未知类型

        switch (code) {
            case 6: //433
                type = IOT_CONNECT_TYPE_433;
                break;
            case 7: //315
                type = IOT_CONNECT_TYPE_315;
                break;
            case 8: //zigbee
                type = IOT_CONNECT_TYPE_ZIGBEE;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                type = IOT_CONNECT_TYPE_WIFI;
                break;
            case 5: //ble
                type = IOT_CONNECT_TYPE_BLE;
                break;
        }

        return type;
    }

    /**
     * Lazy singleton. The first call runs the constructor, which registers with FunSDK.
     */
    public static DevIOTManager getInstance() {
        if (instance == null) {
            instance = new DevIOTManager();
        }

        return instance;
    }

    /**
     * Both strings are turned into ints by G.getIntFromHex. A class equal to IOT_MAIN_TYPE_SENSOR
     * (203) with config 2 gives IOT_SENSORS[2]. A pager class reads IOT_PAGERS in the same way. A
     * config past the end of the array, or any other class, gives the translated unknown label.
     */
    public static String getSceneName(String sClass, String sConfig) {
        String sceneName = "";

        int config = G.getIntFromHex(sConfig);
        int iCLass = G.getIntFromHex(sClass);
        switch (iCLass) {
            case IOT_MAIN_TYPE_SENSOR: {
                if (config < IOT_SENSORS.length) {
                    sceneName += IOT_SENSORS[config];
                } else {
                    sceneName += FunSDK.TS("TR_Unknow");
                }
            }
            break;
            case IOT_MAIN_TYPE_PAGER: {
                if (config < IOT_PAGERS.length) {
                    sceneName += IOT_PAGERS[config];
                } else {
                    sceneName += FunSDK.TS("TR_Unknow");
                }
            }
            break;
            default: {
                sceneName += FunSDK.TS("TR_Unknow");
            }
        }

        return sceneName;
    }

    public DevIOTManager() {
        // The id must be obtained before any request is sent, since every FunSDK call below passes
        // mUserId and the replies are routed back to this object through it.
        mUserId = FunSDK.GetId(mUserId, this);
        mIOTAbilityMap = new HashMap<String, IOTAbility>();
        mListenerMap = new HashMap<Integer, OnIOTAbilityResultListener>();
        mIOTGateWayModeMap = new HashMap<String, IOTGateWayMode>();
        mGetIOTListLsMap = new HashMap<Integer, OnGetIOTListListener>();
        // This manager acts as the login listener, so the login check's result comes back through
        // onDevLoginResult.
        checkDevLoginManager = new CheckDevLoginManager(this);
    }

    /**
     * A cached ability is delivered at once, inside this call. Otherwise the device is asked, and
     * the 5131 "IOTAbility" reply is matched back to this listener by its hashCode. A null
     * listener does nothing.
     */
    public void getIOTAbility(String devId, OnIOTAbilityResultListener listener) {
        if (listener == null) {
            return;
        }

        //保存管理
        int seq = listener.hashCode();
        // The listener is registered before the cache check and stays in the map until
        // removeListener is called, so later replies with the same seq still reach it.
        mListenerMap.put(seq, listener);

        //检测是否有了
        if (mIOTAbilityMap.containsKey(devId)) {
            IOTAbility ability = mIOTAbilityMap.get(devId);
            listener.onIOTAbilityResult(ability);
            return;
        }

        FunSDK.DevCmdGeneral(mUserId, devId, 1360, "IOTAbility", -1, 8000, null, -1, seq);
    }

    /**
     * The listener is removed by its hashCode, so a different listener object with an equal
     * hashCode is removed as well.
     */
    public void removeListener(OnIOTAbilityResultListener listener) {
        if (mListenerMap != null) {
            mListenerMap.remove(listener.hashCode());
        }
    }

    /**
     * Reads the gateway mode of an online device only; a device unknown to DataCenter or offline
     * is skipped silently. The seq is devSn.hashCode(), which the reply handler passes to
     * getDBDeviceInfoByHashCode to find the SN again.
     */
    public void requestIOTGateWayMode(String devSn) {
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devSn);
        if(devInfo != null && devInfo.isOnline){
            FunSDK.DevCmdGeneral(mUserId, devSn, 1042, "IOT.GateWayMode", -1, 8000, null, -1, devSn.hashCode());
        }
    }

    /**
     * Returns -1 when no mode has been read yet for this device, otherwise the current mode from
     * the last cached reply.
     */
    public int getIOTGateWayMode(String devId) {
        if (mIOTGateWayModeMap == null || mIOTGateWayModeMap.get(devId) == null) {
            return -1;
        }

        return mIOTGateWayModeMap.get(devId).getCurMode();
    }

    /**
     * The mode is written to the cached object before the device confirms it. On success the
     * handler reads the mode back, and on failure it drops the cache entry and reads it again.
     */
    public void changeIOTGateWayMode(final String devId, int mode) {
        if(devId == null){
            return;
        }

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if(devInfo == null){
            return;
        }

        // With no cached mode there is nothing to send, so a login check is started instead. On
        // success it only reads the mode, which means the requested mode is not applied until this
        // method is called again.
        if (mIOTGateWayModeMap == null || mIOTGateWayModeMap.get(devId) == null) {
            checkDevLoginManager.checkDevLogin(devId,true);
            return;
        }

        IOTGateWayMode gateWayMode = mIOTGateWayModeMap.get(devId);
        gateWayMode.setCurMode(mode);

        // Sends the whole cached gateway-mode object as the payload. The seq is devId.hashCode(),
        // so the handler's 1040 branch can find the device again.
        FunSDK.DevCmdGeneral(mUserId, devId, 1040, "IOT.GateWayMode", -1, 8000, HandleConfigData.getSendData("IOT.GateWayMode", "0x01", gateWayMode).getBytes(), -1, devId.hashCode());
    }

    /**
     * updateTime moves only when more than DELAY_TIME has passed. For example, with updateTime at
     * 0, a call at 5000 ms changes nothing and a call at 12000 ms sets it to 12000.
     */
    public void setNeedUpdate() {
        long currTime = System.currentTimeMillis();
        if ((currTime - updateTime) > DELAY_TIME) {
            this.updateTime = currTime;
        }
    }

    /********************************************************CheckDevLoginListener Start********************************************************************/

    @Override
    public void onDevLoginResult(String sn, boolean isLogin, int result) {
        // The waiting indicator is hidden whatever the login result, and the mode is read only
        // when login succeeded.
        if(mGetIOTGateModeListener != null) {
            mGetIOTGateModeListener.showWaiting(false);
        }
        if(isLogin) {
            requestIOTGateWayMode(sn);
        }
    }

    @Override
    public void showWaiting(boolean isLogin) {
        if (mGetIOTGateModeListener != null) {
            mGetIOTGateModeListener.showWaiting(isLogin);
        }
    }

    /**
     * Returns null when no gate-mode listener is set, so the login check then has no Context to
     * work with.
     */
    @Override
    public Context getContext() {
        return mGetIOTGateModeListener == null ? null : mGetIOTGateModeListener.getContext();
    }
    /*********************************************************CheckDevLoginListener End*********************************************************************/

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Always returns 0. The two message types are dispatched by msg.what, and within each type
        // by the reply's name in ex.str and by ex.seq.
        switch (msg.what) {
            case 5131: {
                // A non-negative arg1 takes the success branches; the else branch below handles
                // failed replies with the same names.
                if (msg.arg1 >= 0) {
                    if (StringUtils.contrast(ex.str, "IOT.GateWayMode")) {
                        // ex.arg3 tells a read reply (1042, sent by requestIOTGateWayMode) from a
                        // write reply (1040, sent by changeIOTGateWayMode).
                        if (ex.arg3 == 1042) {
                            HandleConfigData<IOTGateWayMode> iotGateWayMode = new HandleConfigData<IOTGateWayMode>();
                            if (iotGateWayMode.getDataObj(G.ToString(ex.pData), IOTGateWayMode.class)) {
                                IOTGateWayMode mode = iotGateWayMode.getObj();

                                // The seq of a gateway-mode reply is an SN hashCode, so the device
                                // is found from it. A seq that matches no device drops the parsed
                                // mode.
                                SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                                if (devInfo != null) {
                                    mIOTGateWayModeMap.put(devInfo.getSN(), mode);

                                    if (mGetIOTGateModeListener != null) {
                                        mGetIOTGateModeListener.onGetIOTGateModeResult(devInfo.getSN(), mode.getCurMode());
                                    }
                                }
                            }
                        } else if (ex.arg3 == 1040) {
                            // After a successful write, the mode is read again so the cache and
                            // the listener get the value the device now holds.
                            SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                            if (devInfo != null) {
                                requestIOTGateWayMode(devInfo.getSN());
                            }
                        }
                    } else if (StringUtils.contrast(ex.str, "IOTAbility")) {
                        HandleConfigData<IOTAbility> iotData = new HandleConfigData<IOTAbility>();
                        // Data that doesn't parse is passed on as a null ability.
                        IOTAbility ability = iotData.getDataObj(G.ToString(ex.pData), IOTAbility.class) ? iotData.getObj() : null;
                        // Replies whose listener was removed in the meantime are ignored.
                        if (mListenerMap.containsKey(ex.seq)) {
                            OnIOTAbilityResultListener listener = mListenerMap.get(ex.seq);
                            if (listener != null) {
                                listener.onIOTAbilityResult(ability);
                            }
                        }
                    } else if (StringUtils.contrast(ex.str, "OPRemoteCtrl")) {
                        // The listener is found only if it was registered under this seq, as
                        // getIOTList does; removeIOTGateWay itself does not register it.
                        OnGetIOTListListener listener = mGetIOTListLsMap.get(ex.seq);
                        if (listener != null) {
                            listener.onDeleteIOTResult(true);
                        }
                    } else if (StringUtils.contrast(ex.str, "IOT.GateWay")) {
                        // The same hashCode lookup applies to modifyIOTGateWay, which sends the
                        // listener's hashCode as seq but does not register it.
                        OnGetIOTListListener listener = mGetIOTListLsMap.get(ex.seq);
                        if (listener != null) {
                            listener.onModifyIOTResult(true);
                        }
                    }
                } else {
                    if (StringUtils.contrast(ex.str, "IOTAbility")) {
                        // A failed ability request is passed on as a null ability.
                        OnIOTAbilityResultListener listener = mListenerMap.get(ex.seq);
                        if (listener != null) {
                            listener.onIOTAbilityResult(null);
                        }
                    } else if (StringUtils.contrast(ex.str, "OPRemoteCtrl")) {
                        OnGetIOTListListener listener = mGetIOTListLsMap.get(ex.seq);
                        if (listener != null) {
                            listener.onDeleteIOTResult(false);
                        }
                    } else if (StringUtils.contrast(ex.str, "IOT.GateWay")) {
                        OnGetIOTListListener listener = mGetIOTListLsMap.get(ex.seq);
                        if (listener != null) {
                            listener.onModifyIOTResult(false);
                        }
                    } else if (StringUtils.contrast(ex.str, "IOT.GateWayMode") && ex.arg3 == 1040) {
                        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                        if (devInfo != null) {
                            // A rejected mode write drops the unconfirmed cached mode and reads it back.
                            mIOTGateWayModeMap.remove(devInfo.getSN());
                            requestIOTGateWayMode(devInfo.getSN());
                        }
                    }
                }
            }
            break;

            case 5128: {
                // Errors on gateway-mode requests from a known device may open a password dialog.
                // Every other error goes to ErrorManager.
                if (msg.arg1 < 0) {
                    if (StringUtils.contrast(ex.str, "IOT.GateWayMode")) {
                        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                        if (devInfo != null) {
                            // -11301:用户名密码错误  -11302:帐号被他人重置    -11318:侦测到非法访问，设备被锁定
                            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                                // Its retry callback runs the login check again, and a successful
                                // login leads back to reading the mode through onDevLoginResult.
                                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(devInfo.getSN()),
                                        msg.what, FunSDK.TS("input_device_psd"), 2, true
                                        , new PwdErrorManager.OnRepeatSendMsgListener() {
                                            @Override
                                            public void onSendMsg(int result) {
                                                checkDevLoginManager.checkDevLogin(devInfo.getSN(), true);
                                            }
                                        }, true);
                                // This break leaves the whole switch, so the generic error display
                                // below is skipped once a dialog is shown.
                                break;
                            } else if (msg.arg1 == -11302) {
                                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(devInfo.getSN()),
                                        msg.what, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true
                                        , new PwdErrorManager.OnRepeatSendMsgListener() {
                                            @Override
                                            public void onSendMsg(int result) {
                                                checkDevLoginManager.checkDevLogin(devInfo.getSN(), true);
                                            }
                                        }, true);
                                break;
                            }
                        }
                    }
                    // Reached for every error not handled by a dialog above, including
                    // gateway-mode errors whose seq matches no device.
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, false);
                } else {
                    if (StringUtils.contrast(ex.str, "IOT.GateWay")) {
                        HandleConfigData<List<IOTGateWay>> iotGateWayData = new HandleConfigData<List<IOTGateWay>>();
                        // The reply is parsed as a list whose elements are IOTGateWay. If parsing
                        // fails, the listener gets no callback at all.
                        if (iotGateWayData.getDataObj(G.ToString(ex.pData), IOTGateWay.class)) {
                            List<IOTGateWay> iotGateWayList = iotGateWayData.getObj();
                            OnGetIOTListListener listener = mGetIOTListLsMap.get(ex.seq);
                            if (listener != null) {
                                listener.onGetIOTListResult(iotGateWayList);
                            }
                        }
                    }
                }
            }
            break;
        }

        return 0;
    }

    /**
     * Registers the listener under its hashCode, and OnFunSDKResult later delivers the parsed list
     * from its 5128 branch to the listener found under that seq. A null listener does nothing.
     */
    public void getIOTList(String devSN, OnGetIOTListListener listener) {
        if (listener == null) {
            return;
        }

        //保存管理
        int seq = listener.hashCode();
        mGetIOTListLsMap.put(seq, listener);

        FunSDK.DevGetConfigByJson(mUserId, devSN, "IOT.GateWay", 1042, -1, 5000, seq);
    }

    /**
     * The seq argument only names the payload through BaseActivity.getFullName. The request's own
     * seq is the listener's hashCode, which the variable userId holds here.
     */
    public void modifyIOTGateWay(String devSN, IOTGateWay mIotGatewayInfo, int seq, OnGetIOTListListener listener) {
        if(listener == null){
            return;
        }

        int userId = listener.hashCode();

        FunSDK.DevCmdGeneral(mUserId, devSN, 1040, "IOT.GateWay", -1, 8000,
                HandleConfigData.getSendData(BaseActivity.getFullName("IOT.GateWay", seq), "0x01", mIotGatewayInfo).getBytes(), 0, userId);
    }

    /**
     * Sends a delete of iotDevSn as {"OPRemoteCtrl": {"Type": "IOTCtrl.CtrlRemote", "DevID": ...,
     * "DevType": 1, "Action": "Del"}}. The true result only means the request was sent; the
     * outcome comes through onDeleteIOTResult.
     */
    public boolean removeIOTGateWay(String devId, String iotDevSn, OnGetIOTListListener listener) {
        if (listener == null) {
            return false;
        }

        int seq = listener.hashCode();

        try {
            JSONObject joNoX = new JSONObject();

            JSONObject jo = new JSONObject();
            jo.put("Type", "IOTCtrl.CtrlRemote");
            jo.put("DevID", iotDevSn);
            jo.put("DevType", 1);
            jo.put("Action", "Del");

            joNoX.put("OPRemoteCtrl", jo);

            FunSDK.DevCmdGeneral(mUserId, devId, 4000, "OPRemoteCtrl", -1, 8000,
                    joNoX.toString().getBytes(), -1, seq);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the listener by its hashCode, so replies sent after this point are ignored.
     */
    public void removeGetIOTListListener(OnGetIOTListListener listener) {
        if (mGetIOTListLsMap != null) {
            mGetIOTListLsMap.remove(listener.hashCode());
        }
    }

    /**
     * Once this returns, the maps are null and the SDK id is released, so this object must not be
     * used again; getInstance creates a new one.
     */
    public void release() {
        if (mIOTAbilityMap != null) {
            mIOTAbilityMap.clear();
            mIOTAbilityMap = null;
        }

        if (mListenerMap != null) {
            mListenerMap.clear();
            mListenerMap = null;
        }

        if (mIOTGateWayModeMap != null) {
            mIOTGateWayModeMap.clear();
            mIOTGateWayModeMap = null;
        }

        if (mGetIOTListLsMap != null) {
            mGetIOTListLsMap.clear();
            mGetIOTListLsMap = null;
        }

        FunSDK.UnRegUser(mUserId);
        instance = null;
    }

    /**********************************************************IOT能力集 Start********************************************************************/
    // IOT能力接口回调接口
    public interface OnIOTAbilityResultListener {
        /**
         * Called with null when the request fails or the reply does not parse.
         */
        public void onIOTAbilityResult(IOTAbility ability);
    }

    /**********************************************************IOT能力集 End********************************************************************/

    /**********************************************************IOT网关获取设备列表 Start********************************************************************/
    public interface OnGetIOTListListener {
        /**
         * Called only when the list reply parses successfully.
         */
        public void onGetIOTListResult(List<IOTGateWay> iotGatewayList);

        /**
         * Reports the result of modifyIOTGateWay, true on success and false on failure.
         */
        public void onModifyIOTResult(boolean isSucc);

        /**
         * Reports the result of removeIOTGateWay, true on success and false on failure.
         */
        public void onDeleteIOTResult(boolean isSucc);
    }
    /**********************************************************IOT网关获取设备列表 End********************************************************************/

    public void setGetIOTGateModeListener(OnGetIOTGateModeListener listener) {
        this.mGetIOTGateModeListener = listener;
    }

    /**
     * Single listener for gateway-mode results and for the waiting indicator and Context that the
     * login check needs. Setting a new one replaces the old one.
     */
    public interface OnGetIOTGateModeListener {
        /**
         * Receives the SN and the current mode each time a mode read succeeds.
         */
        void onGetIOTGateModeResult(String devSn, int mode);

        void showWaiting(boolean show);

        Context getContext();
    }
}
