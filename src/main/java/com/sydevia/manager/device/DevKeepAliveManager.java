/*
 * Keeps a device connection alive by sending a KeepAlive remote-control command every 5 seconds
 * from a scheduled executor. startKeepAlive creates the executor and schedules the task only when
 * none exists. stopKeepAlive shuts it down, so a later start can schedule again.
 */
package com.sydevia.manager.device;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DevKeepAliveManager implements IFunSDKResult {

    private int userId;
    private ScheduledExecutorService fixedThreadPool;

    public DevKeepAliveManager(){
        // Replies to the keep-alive commands reach OnFunSDKResult, which ignores them.
        userId = FunSDK.GetId(userId, this);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    public void startKeepAlive(final String devID, final int chnId){
        // While an executor exists, further calls are ignored, so the devID and chnId of the first
        // call stay in use until stopKeepAlive.
        if(null == fixedThreadPool){
            fixedThreadPool = Executors.newScheduledThreadPool(2);
            fixedThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    JSONObject controlObject = new JSONObject();
                    controlObject.put("Type", "KeepAlive");
                    controlObject.put("channel", chnId);
                    object.put("OPRemoteCtrl", controlObject);
                    // Payload is {"OPRemoteCtrl":{"Type":"KeepAlive","channel":chnId}}; the first
                    // send runs at once, with no initial delay.
                    FunSDK.DevCmdGeneral(userId, devID, 4000, "OPRemoteCtrl",
                            -1, 8000, object.toString().getBytes(), 0, 0);
                }
            }, 0, 5, TimeUnit.SECONDS);
        }
    }

    public void stopKeepAlive(){
        if(null != fixedThreadPool){
            fixedThreadPool.shutdown();
            fixedThreadPool = null;
        }
    }

}
