package com.xm.monitor.mvp.contract;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.mvp.IDevModel;
import com.jf.arms.mvp.IDevView;
import com.jf.arms.resp.BaseResp;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Groups the monitor screen's view callbacks, presenter operations and model calls. Nearly every
 * member has an empty default, so implementers override only what they use.
 */
public interface MonitorContract {
    /**
     * Every callback is a no-op by default, so a view that does not override a callback silently
     * ignores that event.
     */
    interface View extends IDevView {
        /**
         * 创建邀请码成功
         *
         * @param code 邀请码
         */
        default void generateInviteCode(boolean success,String code){}
        /**
         * 获取到广告数据
         *
         * @param banners
         */
        default void onGetAdverResult(List<BannerInfoBean> banners){}
        /**
         * 初始化广告视图
         */
        default void initCloudAdvLayout(){}

        /**
         * 当前的播放状态（登录、播放的时候调用，刷新状态，及播放/暂停的button状态）
         *
         * @param flag true-SUCCESS，FALSE-FAILED
         * @param showWhat 相应信息显示
         * @param play 当前是否正在播放
         */
        default void onPlayState(boolean flag, String showWhat, int play){}

        /**
         * 显示当前网速
         *
         * @param speed kb/s
         */
        default void onShowRate(String speed){}

        /**
         * 显示当前时间
         *
         * @param time yyyy-MM-dd HH:mm:ss EEEE
         */
        default void onShowTime(String time){}


        /**
         * 显示录像或对讲结果
         *
         * @param action 0 录像 1 对讲
         * @param flag true-SUCCESS，FALSE-FAILED
         * @param path file name
         * @param msg
         */
        default void onRecordResult(int action, boolean flag , String path,String msg){}

        /**
         * 根据当前转的角度展示视频画面(旋转角度)
         */
        default void changeVideoScreen(){}
        /**
         * 竖屏下设置视频画面宽高比
         */
        default void changeVideoScreenPortrait(float scale_w,float scale_h){}

        /**
         * 监测视频异常
         * @param disconnect  true-disconnect，FALSE-恢复连接
         */
        default void onMediaNetDisconnectResult(boolean disconnect){}

        /**
         * Shows the video surface when isShow is true and hides it when false.
         */
        default void showOrHideVideoSurface(boolean isShow){}

        /**
         * Called when playback stops. The default does nothing.
         */
        default void onStopPlay(){}

        /**
         * 报警声音或灯的操作回调
         *
         */
        default void onVoiceOperateResult(int action,int flag){}

        /**
         * 显示信号质量
         *
         * @param rssi 信号强度
         * @param val 信号等级
         */
        default void onShowWifiSignal(int rssi,int val){}
        /**
         * 显示电量信息
         *
         * @param rssi 是否充电 0：未充电 1：充电中
         * @param val 电池本身信息
         */
        default void onShowBatteryInfo(int val,String power,int rssi){

        }

        /**
         * 抓图成功，加载图片
         *
         * @param imgUrl
         */
        default void onCaptureResult(String imgUrl){}

        /**
         * 显示spk音量大小
         *
         * @param val spk音量大小
         */
        default void onChangeVolumeGif(double val){}

        /**
         * 显示对讲视图
         *
         */
        default void showIntercomView(){}

        /**
         * 开始对讲
         * @param type 0 成功  1失败
         */
        default void onStartTalkResult(int type){}

        /**
         * 停止对讲
         * @param type 0 成功  1失败
         */
        default void onStopTalkResult(int type){}

        /**
         * 对讲连接断开
         */
        default void onTalkDisconnect(){}

        /**
         * 显示门锁想要的昵称
         *
         * @param success
         * @param json
         * @param nickNames
         * @param noInfo
         */
        default void onQueryAlarmMsgNickNameRes(boolean success, String json, Map<String,NickNameArrayList> nickNames, boolean noInfo){}

        /**
         * 设置BaseConfig配置结果
         * @param result
         */
        default void onSetBaseConfigResult(boolean result,int seq){}

        /**
         * 获取基本配置结果
         */
        default void onGetBaseConfigResult(boolean result,int seq){}
        /**
         * 设置门铃PIR配置结果
         * @param result
         */
        default void onSaveDevIprConfigResult(boolean result,int seq){}
        /**
         * 获取门铃设置PIR配置结果
         */
        default void onGetDevPirResult(boolean result,AlarmInfoBean alarmInfo,int seq){}

        /**
         * 获取WiFi路由信息结果
         */
        default void onGetWifiRouteInfo(boolean result, WifiRouteInfo alarmInfo){}


        /**
         * 设置门铃休眠配置结果
         * @param result
         */
        default void onSavePowerSavingConfigResult(boolean result, int seq){}
        /**
         * 获取门铃休眠配置结果
         */
        default void onGetPowerSavingConfigResult(boolean result, int seq){}

        /**
         * 设置底部左侧显示文字
         */
        default void setBottomLeftTips(String tips){}

        /**
         * 更新最后一条记录的搜索结果
         */
        default void onUpdateSearchResult(boolean result){}


    }
    /**
     * Does not extend a base presenter type. Query defaults report a stream type of 0, no
     * recording, no talking and no flip or mirror until overridden.
     */
    interface IMonitorPresenter{

        /**
         * 初始化播放控件
         *
         * @param container
         */
        default void initMediaPlayer(ViewGroup container){}

        /**
         * 销毁播放控件
         */
        default void destroyMediaPlayer(){}

        /**
         * All playback controls below do nothing unless the presenter overrides them.
         */
        default void startPlay(){}

        default void stopPlay(){}

        default void pausePlay(){}

        default void continuePlay(){}

        default void openVoice(){}

        default void closeVoice(){}

        /**
         * True selects the high stream. The default ignores the call, and getStreamType still
         * returns 0.
         */
        default  void  setStreamType(boolean isHighStream){}

        /**
         * Returns 0 unless overridden, even after setStreamType(true).
         */
        default int getStreamType(){
            return 0;
        }

        /**
         * 开始录像
         */
        default void startRecord(){}

        /**
         * 停止录像
         */
        default void stopRecord(){}

        /**
         * Always false by default, so the UI treats recording as off unless a presenter tracks it.
         */
        default boolean isRecording(){return false;}

        /**
         * 抓图
         */
        default void capture(){}



        /**
         * 获取视频比例
         */
        default float getVideoScale(){
            // 4:3 default aspect ratio. For example, a 640-pixel-wide view maps to 480 pixels of
            // height.
            return 4f/3f;
        }

        /**
         * 全屏显示UI
         * @param isFull
         */
        default void setFullScreen(boolean isFull){}

        /**
         * 改变解码比例
         */
        default void changeVideoRatio(float scale, int textureHeight){}
        /**
         * 改变码流
         * @param isSd
         */
        default void changeVideoStream(boolean isSd){}

        /**
         * 设置角度
         */
        default boolean isVideoFlip() {
            // False by default, meaning no flip is applied.
            return false;
        }
        /**
         * The parameter is named videoImage but carries the flip on/off state.
         */
        default void setVideoFlip(boolean videoImage) {}
        /**
         * False by default, meaning no mirroring is applied.
         */
        default boolean isVideoMirror(){
            return false;
        }
        /**
         * The parameter is named videoImage but carries the mirror on/off state.
         */
        default void setVideoMirror(boolean videoImage){}
        /**
         * 释放设备资源
         */
        default void releaseMonitor(){}

        /**
         * 设置扬声器类型 0:手机 1：外显示
         * @param type
         */
        default void setSpeakerType(int type){}

        /**
         * 开启单项对讲
         */
        default void startSingleIntercomAndSpeak(int channel){}

        /**
         * 开启双向对讲
         */
        default void startDoubleIntercom(int channel){}

        /**
         * 关闭对讲
         */
        default void stopIntercom(int channel){}

        /**
         * 是否正在对讲
         */
        default boolean isTalking(int channel){
            // Reports no talk on any channel unless overridden.
            return false;
        }

        /**
         * 关闭接收
         */
        default void stopSingleIntercomAndHear(int channel){}

        /**
         * 唤醒设备
         */
        default void wakeUpDev(){}

        /**
         * 保存门铃休眠配置
         *
         * @param open true 开启休眠 false 关闭休眠
         */
        default void savePowerSavingConfig(boolean open){}
        /**
         * 获取门铃休眠配置
         */
        default void getPowerSavingConfig(){}

        /**
         * 设置基础配置信息
         */
        default void saveBaseConfig(){}

        /**
         * 获取基础配置信息
         */
        default void getBaseConfig(){}

        /**
         * 保存门铃配置
         */
        default void savePirConfig(AlarmInfoBean alarmInfo){}
        /**
         * 获取门铃配置
         */
        default void getPirConfig(){}

        /**
         * @param ratio
         * @param Max 比例
         */
        default void offsetSwitchFishEyeView(int ratio, int Max){}
    }

    /**
     * getDevicePropStatus is the only member without a default, so every Model implementation must
     * supply it.
     */
    interface Model extends IDevModel {

        /**
         * 生成邀请码
         * @return
         */
        default Observable<BaseResp<String>> generateInviteCode(String app_token) {
            // Returns null unless overridden. A caller that subscribes directly will hit a
            // NullPointerException, so a null check is needed before use.
            return null;
        }

        /**
         * 拉取广告信息
         * @return
         */
        default Observable<BaseResp<List<BannerInfoBean>>> getBannerAdv() {
            // Returns null unless overridden, so callers must check for null before subscribing.
            return null;
        }

        /**
         * 查询门锁警情消息历史记录使用的昵称
         *
         * @param map
         * @return
         */
        default Observable<BaseResp<JSONObject>>
        queryAlarmMsgNickName(Map<String, Object> map) {
            // Returns null unless overridden, so callers must check for null before subscribing.
            return null;
        }

        /**
         * 获取设置项的状态，例如：是否开启隐私、是否开启夜视
         *
         * @param her_ip 设备ip
         * @param propList 要查询的项目列表
         * @return
         */
        Observable<BaseResp<JSONObject>> getDevicePropStatus(String her_ip, List<String> propList);

    }
}
