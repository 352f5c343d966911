/*
 * Fetches and caches system information per device and channel, answering from the cache when it
 * can and otherwise sending one FunSDK request whose reply fills the cache. Each request is tagged
 * with the hashCode of the key devID_channel. OnFunSDKResult uses that sequence number to find
 * both the key and the waiting listener.
 */
package com.sydevia.manager.device;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SystemInfoBean;

import java.util.HashMap;

public class DevSystemInfoManager implements IFunSDKResult {

    private HashMap<String,SystemInfoBean> systemInfoBeanHashMap = new HashMap<>();
    private HashMap<String,Boolean> isGettingMap;
    private HashMap<Integer,OnSystemInfoListener> systemInfoListenerHashMap = new HashMap<>();
    /**
     * Maps request sequence numbers back to their devID_channel key, so replies can be matched to
     * cache entries.
     */
    private HashMap<Integer,String> keyHashMap;

    private static DevSystemInfoManager instance;
    private int userId;
    private DevSystemInfoManager(){
        keyHashMap = new HashMap<>();
        userId = FunSDK.GetId(userId, this);
    }

    public static DevSystemInfoManager getInstance(){
        synchronized (DevSystemInfoManager.class){
            if(null == instance){
                instance = new DevSystemInfoManager();
            }
            return instance;
        }
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // The channel is read back from the key, so "cam1_0" gives 0 and "cam1_-1" gives -1. A
        // sequence with no stored key makes split throw, which ends in the (-1, null) callback
        // below.
        int key = msgContent.seq;
        String uniqueKey = keyHashMap.get(key);
        OnSystemInfoListener onSystemInfoListener = systemInfoListenerHashMap.get(key);
        try{
            int channel = Integer.parseInt(uniqueKey.split("_")[1]);
            // On failure the listener gets the channel and null, and both pending entries are
            // kept.
            if(message.arg1 < 0){
                if(null != onSystemInfoListener){
                    onSystemInfoListener.onSystemInfoResult(channel, null);
                }
                return 0;
            }
            // A negative channel requests SystemInfo and a non-negative one requests that
            // channel's CameraVersionInfo, so either reply name is accepted.
            if("SystemInfo".equals(msgContent.str) ||
                    HandleConfigData.getFullName("CameraVersionInfo", channel).equals(msgContent.str)){
                HandleConfigData configData = new HandleConfigData();
                if(configData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)){
                    SystemInfoBean bean = (SystemInfoBean) configData.getObj();
                    systemInfoBeanHashMap.put(uniqueKey, bean);
                    keyHashMap.remove(key);
                    systemInfoListenerHashMap.remove(key);
                    if(null != onSystemInfoListener){
                        onSystemInfoListener.onSystemInfoResult(channel, bean);
                    }
                    return 0;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when the reply name does not match, when parsing fails, or after a caught
        // exception.
        if(null != onSystemInfoListener){
            onSystemInfoListener.onSystemInfoResult(-1, null);
        }
        return 0;
    }

    /**
     * On a cache hit the listener runs before this returns, and the cached bean is returned.
     * Otherwise null is returned and the result comes later through the listener. Only one
     * listener is kept per key, so a second request for the same key before the reply replaces the
     * first listener.
     */
    public SystemInfoBean getSystemInfo(final String devID, final int channelNo, final OnSystemInfoListener listener){
        String uniqueKey = devID + "_" + channelNo;
        if(systemInfoBeanHashMap.containsKey(uniqueKey)){
            SystemInfoBean bean = systemInfoBeanHashMap.get(uniqueKey);
            if(null != listener){
                listener.onSystemInfoResult(channelNo, bean);
            }
            return bean;
        }else {
            if(channelNo >= 0){
                FunSDK.DevCmdGeneral(userId, devID, 1042,
                        HandleConfigData.getFullName("CameraVersionInfo", channelNo),
                        channelNo, 4096, null, 5000, uniqueKey.hashCode());
            }else {
                FunSDK.DevGetConfigByJson(userId, devID, "SystemInfo", 1024,
                        channelNo, 8000, uniqueKey.hashCode());
            }
            if(null != listener){
                systemInfoListenerHashMap.put(uniqueKey.hashCode(), listener);
            }
            keyHashMap.put(uniqueKey.hashCode(), uniqueKey);
            return null;
        }
    }

    /**
     * Unregisters the FunSDK id once, empties all maps and clears the shared instance, so
     * getInstance builds a new one.
     */
    public void release(){
        if(0 != userId){
            FunSDK.UnRegUser(userId);
            userId = 0;
        }
        systemInfoListenerHashMap.clear();
        keyHashMap.clear();
        systemInfoBeanHashMap.clear();
        instance = null;
    }

    public interface OnSystemInfoListener{
        void onSystemInfoResult(int channelNo, SystemInfoBean systemInfoBean);
    }

}
