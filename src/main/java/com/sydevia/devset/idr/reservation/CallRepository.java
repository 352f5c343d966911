/*
 * Sends reservation commands to a device and routes each reply to the callback registered for it.
 * Each public method stores its listener under the action name and calls send. send wraps the
 * action and an optional entry in a ReserveWakeUp object and issues it through
 * FunSDK.DevCmdGeneral. OnFunSDKResult uses the reply's ex.str to find that listener again: it
 * parses the entry list for GetAllReserveItem and hands add, delete and change replies to
 * simpleResultHandle.
 */
package com.sydevia.devset.idr.reservation;

import android.os.Message;
import android.util.Log;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.ReserveWakeUp;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.utils.LogUtil;

import java.util.List;

public class CallRepository extends BaseRepository {

    public <T> void addCall(String devId, ReserveWakeUp.Parameter parameter, IDRCallback<T> listener) {
        // The reply is matched to this listener by the action name alone.
        setListeners.put("AddReserveItem", listener);
        send(devId, "AddReserveItem", parameter);
    }

    public <T> void deleteCall(String devId, ReserveWakeUp.Parameter parameter, IDRCallback<T> listener) {
        setListeners.put("DeleteReserveItem", listener);
        send(devId, "DeleteReserveItem", parameter);
    }

    public <T> void modifyCall(String devId, ReserveWakeUp.Parameter parameter, IDRCallback<T> listener) {
        setListeners.put("ChangeReserveItem", listener);
        send(devId, "ChangeReserveItem", parameter);
    }

    public void getCallList(String devId, IDRCallback<List<ReserveWakeUp.Parameter>> listener) {
        // Uses getListeners rather than setListeners, and sends no entry.
        getListeners.put("GetAllReserveItem", listener);
        send(devId, "GetAllReserveItem", null);
    }

    private void send(String devId, String action, ReserveWakeUp.Parameter parameter) {
        ReserveWakeUp reserveWakeUp = new ReserveWakeUp();
        reserveWakeUp.Action = action;
        reserveWakeUp.Parameter = parameter;
        // The action name is also passed as the command's string argument; OnFunSDKResult tells
        // replies apart by the same action names in ex.str.
        FunSDK.DevCmdGeneral(userId, devId,
                3018,
                action,
                0,
                8000,
                HandleConfigData.getSendData("Consumer.ReserveWakeUp", "0x01", reserveWakeUp).getBytes(),
                -1,
                0);
        Log.d("CallRepository", "来电预约，send = " + HandleConfigData.getSendData("Consumer.ReserveWakeUp", "0x01", reserveWakeUp));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        LogUtil.d("CallRepository", "来电预约，msg.what = " + msg.what + ";ex.str = " + ex.str + ";msg.arg1 = " + msg.arg1 + ";ex.pdata = " + (ex.pData == null ? "null" : G.ToString(ex.pData)));
        if (msg.what == 5131) {
            // Any other ex.str leaves type at -1, so neither branch runs and only the base handler
            // sees the reply.
            int type = -1;
            switch (ex.str) {
                case "GetAllReserveItem":
                    type = 0;
                    break;
                case "AddReserveItem":
                    type = 1;
                    break;
                case "DeleteReserveItem":
                    type = 2;
                    break;
                case "ChangeReserveItem":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    IDRCallback getAllListener = getListeners.get(ex.str);
                    // A negative arg1 is an SDK failure passed on with msg and ex. A reply with no
                    // payload fails with a translated text only. A payload that does not parse
                    // succeeds with null, which CallListActivity shows as an empty list.
                    if (msg.arg1 < 0) {
                        defFailed(getAllListener, msg, ex, null);
                        return 0;
                    } else if (ex.pData == null) {
                        defFailed(getAllListener, null, null, FunSDK.TS("get_config_f"));
                        return 0;
                    } else {
                        if (handleConfigData.getDataObj(G.ToString(ex.pData), ReserveWakeUp.Parameter.class)) {
                            List<ReserveWakeUp.Parameter> parameters = (List<ReserveWakeUp.Parameter>) handleConfigData.getObj();
                            defSuccess(getAllListener, parameters);
                        } else {
                            defSuccess(getAllListener, null);
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    // Add, delete and change replies share one handler, which receives the raw msg
                    // and ex.
                    simpleResultHandle(setListeners.get(ex.str), msg, ex);
                    break;
            }

        }
        // Every reply, whether or not it was handled here, is also passed to the base class.
        return super.OnFunSDKResult(msg, ex);
    }
}
