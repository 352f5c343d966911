/*
 * Sends door-lock commands to a device through FunSDK and routes each reply back to the callback
 * of the request that caused it. A single shared instance stores each caller's IDRCallback in
 * getListeners or setListeners under the command string, then sends the request. OnFunSDKResult
 * later looks the callback up by ex.str, which carries that same string, and passes it to the
 * matching result handler. The maps hold one callback per command name, so a second request of the
 * same kind sent before the reply replaces the first caller's callback. onDestroy empties both
 * maps, so a reply that arrives afterwards finds no registered callback.
 */
package com.sydevia.devset.doorlock;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.lib.sdk.bean.doorlock.DoorLockBean;
import com.lib.sdk.bean.doorlock.MessagePushAuthBean;
import com.lib.sdk.bean.doorlock.MessageStatisticsBean;
import com.lib.sdk.bean.doorlock.OPDoorLockProCmd;
import com.utils.LogUtils;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.utils.LogUtil;

import java.util.List;

public class DoorLockRepository extends BaseRepository {

    private DoorLockRepository() {

    }

    /**
     * Holder idiom: the JVM creates sInstance once, the first time getInstance touches this class,
     * with no explicit locking.
     */
    private static class DoorLockRepositoryHolder {
        private final static DoorLockRepository sInstance = new DoorLockRepository();
    }

    /**
     * Every call refreshes userId before returning the shared instance, so callers never get it
     * with a stale id.
     */
    public static DoorLockRepository getInstance() {
        DoorLockRepositoryHolder.sInstance.updateUserId();
        return DoorLockRepositoryHolder.sInstance;
    }

    /**
     * Wraps the command in the JSON_NAME envelope through HandleConfigData.getSendData, turns it
     * into bytes and also passes the command name on its own. The reply is matched in
     * OnFunSDKResult under msg.what 5131 with ex.str equal to opDoorLockProCmd.Cmd, which is why
     * each caller registers its callback under that exact string.
     */
    private void sendCmd(String devId, OPDoorLockProCmd opDoorLockProCmd) {
        FunSDK.DevCmdGeneral(userId, devId,
                OPDoorLockProCmd.JSON_ID,
                opDoorLockProCmd.Cmd,
                0,
                8000,
                HandleConfigData.getSendData(
                        OPDoorLockProCmd.JSON_NAME,
                        "0x01",
                        opDoorLockProCmd
                ).getBytes(),
                -1,
                0);
        // 只记录命令名，避免把开锁密码写进日志
        Log.d("ccy", "门锁，send = " + opDoorLockProCmd.Cmd);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        LogUtil.d("ccy", "门锁，" + "msg.what = " + msg.what + ";ex.str = " + ex.str + ";msg.arg1 = " + msg.arg1);
        // Replies are split first by msg.what and then by ex.str; any pair not listed falls to a
        // default branch and is only logged and passed on to the base class.
        switch (msg.what) {
            // Reply to the DevGetConfigByJson read made by isDoorLockAdded, handed to
            // commonResultHandle with DoorLockAdded as the target type.
            case 5128:
                switch (ex.str) {
                    case "Consumer.IsDoorLockAdded":
                        commonResultHandle(getListeners.get(ex.str), msg, ex, DoorLockAdded.class);
                        break;
                    default:
                        break;
                }
                break;
            // Replies to commands sent through sendCmd. The two reads name the bean class for
            // their data, while the five writes go to simpleResultHandle, which gets no result
            // type.
            case 5131:
                switch (ex.str) {
                    case "GetAllDevList":
                        commonResultHandle(getListeners.get(ex.str), msg, ex, DoorLockBean.class);
                        break;
                    case "GetUsrInfo":
                        commonResultHandle(getListeners.get(ex.str), msg, ex, DoorLockAuthManageBean.class);
                        break;
                    case "ChangeMessagePushAuth":
                    case "ChangeUsrName":
                    case "SetTmpPasswd":
                    case "SetConsSensorAlarm":
                    case "SetMessageStatistics":
                        simpleResultHandle(setListeners.get(ex.str), msg, ex);
                        break;
                    // Both unlock commands share this branch because the value the caller needs is
                    // the Ret field of the reply body, not msg.arg1.
                    case "RemoteUnlock":
                    case "RemoteOneKeyUnlock": {
                        IDRCallback callback = setListeners.get(ex.str);
                        LogUtils.debugInfo("test_pin", "msgArg1 : " + msg.arg1);
                        // -70120 和 -10000 也按有返回结果处理，结果码取自 Ret
                        if (msg.arg1 >= 0 || msg.arg1 == -70120 || msg.arg1 == -10000) {
                            // If pData is null, or the JSON fails to parse, the call is reported
                            // as failed so the caller's loading state is cleared.
                            if (ex.pData != null) {
                                String str = G.ToString(ex.pData);
                                try {
                                    // Example: arg1 = -70120 with a body of {"Ret":103} gives
                                    // defSuccess(callback, 103). Any other negative arg1 goes
                                    // straight to defFailed. fastjson's getIntValue yields 0 when
                                    // Ret is absent, so a body without that key still reaches
                                    // defSuccess with 0.
                                    int result = JSON.parseObject(str).getIntValue("Ret");
                                    defSuccess(callback, result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    defFailed(callback, msg, ex, null);
                                }
                            } else {
                                defFailed(callback, msg, ex, null);
                            }
                        } else {
                            defFailed(callback, msg, ex, null);
                        }
                    }
                    break;
                    default:
                        break;
                }
        }
        // Runs for every message, whether it was handled above or not, so the base class still
        // receives each result after the callbacks here.
        return super.OnFunSDKResult(msg, ex);
    }

    /*******************************************************************************************************************
     * 获取用户授权信息 DevCmdGeneral
     ******************************************************************************************************************/

    public void getDoorLockAuthManager(String devId, IDRCallback<List<DoorLockAuthManageBean>> callback) {
        // Registered before sending, so the reply, which arrives with ex.str "GetUsrInfo", finds
        // this callback.
        getListeners.put("GetUsrInfo", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "GetUsrInfo";
        sendCmd(devId, opDoorLockProCmd);
    }

    /*******************************************************************************************************************
     * 获取门锁信息 DevCmdGeneral
     ******************************************************************************************************************/
    @Deprecated
    public void getDoorLockInfo(String devId, IDRCallback<List<DoorLockBean>> callback) {
        getListeners.put("GetAllDevList", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "GetAllDevList";
        opDoorLockProCmd.Arg1 = "";
        opDoorLockProCmd.Arg2 = "";
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 是否已经添加门锁
     */
    public void isDoorLockAdded(String devId, IDRCallback<DoorLockAdded> callback) {
        // Unlike the other requests, this is a config read through DevGetConfigByJson, so its
        // reply arrives under msg.what 5128 rather than 5131.
        getListeners.put("Consumer.IsDoorLockAdded", callback);
        FunSDK.DevGetConfigByJson(userId, devId,
                "Consumer.IsDoorLockAdded",
                8192, -1, 8000, 0);
    }

    /*******************************************************************************************************************
     * 清除set和get监听器
     ******************************************************************************************************************/
    @Override
    public void onDestroy() {
        // Clears every pending callback on the one shared instance, including any registered by
        // other callers of getInstance.
        setListeners.clear();
        getListeners.clear();
    }

    /**
     * 一键远程开锁
     *
     * @param devId    设备Id
     * @param callback 回调
     */
    public void remoteOneKeyUnlock(String devId, IDRCallback<Integer> callback) {
        // Arg1 and Arg2 are fixed values here, and Channel and DefenceType are set to 0. Unlike
        // remoteUnlock, no lock id or user-entered code is sent.
        setListeners.put("RemoteOneKeyUnlock", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "RemoteOneKeyUnlock";
        opDoorLockProCmd.Arg1 = "111";
        opDoorLockProCmd.Arg2 = "222";
        opDoorLockProCmd.Channel = 0;
        opDoorLockProCmd.DefenceType = 0;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 远程开锁
     *
     * @param devId    设备Id
     * @param doorLockId  门锁Id（设备中的门锁唯一标识）
     * @param callback 回调
     */
    public void remoteUnlock(String devId, String doorLockId, String verify, IDRCallback<Integer> callback) {
        // verify, the code the user typed, travels as Arg2. The integer later given to callback is
        // the Ret field parsed in OnFunSDKResult, not msg.arg1.
        setListeners.put("RemoteUnlock", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "RemoteUnlock";
        opDoorLockProCmd.Arg1 = doorLockId;
        opDoorLockProCmd.Arg2 = verify;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 设置传感器报警配置
     * @param devId    设备Id
     * @param callback 回调
     */
    public <T> void setConsSensorAlarm(String devId, String doorLockId, AlarmInfoBean alarmInfoBean, IDRCallback<T> callback) {
        // The reply is passed to simpleResultHandle, which receives no result type, so this call
        // reports only success or failure.
        setListeners.put("SetConsSensorAlarm", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "SetConsSensorAlarm";
        opDoorLockProCmd.Arg1 = doorLockId;
        opDoorLockProCmd.ConsSensorAlarm = alarmInfoBean;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 修改开门授权用户信息
     * @param devId    设备Id
     * @param callback 回调
     */
    public <T> void setDoorlockAuthManage(String devId, List<DoorLockAuthManageBean> doorLockAuthManageList, IDRCallback<T> callback) {
        // The whole list goes out in one ChangeUsrName command. The registration key is the
        // command name, not the method name, because replies are matched by command.
        setListeners.put("ChangeUsrName", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "ChangeUsrName";
        opDoorLockProCmd.DoorLockAuthManage = doorLockAuthManageList;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 开门授权的推送开关修改
     * @param devId    设备Id
     * @param callback 回调
     */
    public <T> void setMsgPushAuth(String devId, String usrId, MessagePushAuthBean msgPushAuth, IDRCallback<T> callback) {
        // usrId picks which authorised user's push setting changes; it is a different value from
        // the repository's own userId field.
        setListeners.put("ChangeMessagePushAuth", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "ChangeMessagePushAuth";
        opDoorLockProCmd.Arg1 = usrId;
        opDoorLockProCmd.MessagePushAuth = msgPushAuth;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * 消息统计开关修改
     *
     * @param devId    设备Id
     * @param enable   true:打开
     * @param callback 回调
     */
    public <T> void setMsgStatisticsEnable(String devId, Boolean enable, IDRCallback<T> callback) {
        setListeners.put("SetMessageStatistics", callback);
        // The flag is wrapped in MessageStatisticsBean because the command carries it as an object
        // field, with Arg1 left empty.
        MessageStatisticsBean bean = new MessageStatisticsBean();
        bean.setEnable(enable);

        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "SetMessageStatistics";
        opDoorLockProCmd.Arg1 = "";
        opDoorLockProCmd.MessageStatistics = bean;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * Sends the given list of temporary passwords for the lock named by doorLockId in Arg1 as a
     * single SetTmpPasswd command, reporting only success or failure.
     */
    public <T> void setTempPassword(String devId, String doorLockId, List<DoorLockBean.TempPasswdBean> tempPasswdList, IDRCallback<T> callback) {
        setListeners.put("SetTmpPasswd", callback);
        OPDoorLockProCmd opDoorLockProCmd = new OPDoorLockProCmd();
        opDoorLockProCmd.Cmd = "SetTmpPasswd";
        opDoorLockProCmd.Arg1 = doorLockId;
        opDoorLockProCmd.TempPasswd = tempPasswdList;
        sendCmd(devId, opDoorLockProCmd);
    }

    /**
     * Re-fetches userId from FunSDK.GetId, passing the current value and this repository.
     * getInstance calls it on every access.
     */
    public void updateUserId() {
        userId = FunSDK.GetId(userId, this);
    }

}
