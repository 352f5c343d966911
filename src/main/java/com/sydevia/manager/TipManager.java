/*
 * Decides whether to show device prompts about the cellular data allowance and about cloud storage
 * being unopened, expired or expiring soon. It also runs a per-device timer that warns while video
 * plays over cellular. Capabilities come from SysAbilityManager, either as a locally cached bean
 * or through asynchronous callbacks that deliver a map of capability keys. Each check reads those
 * keys and either answers through a listener or shows an XMPromptDlg. Per-version and per-day
 * suppression is persisted in SPUtil under keys suffixed with the device id, while the tag record
 * and the handler/runnable maps live on the single shared instance.
 */
package com.sydevia.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.dialog.XMPromptDlg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton, so every field below is shared by all callers in the process.
 */
public class TipManager {
    /**
     * Delay in seconds before the cellular-use tip fires; it is multiplied by 1000 when posted, so
     * 600 becomes 600000 ms.
     */
    public static final long PLAY_VIDEO_USE_FLOW_SHOW_TIPS_INTERVAL = 600;  //10分钟
    /**
     * One day in seconds: 24 * 3600 = 86400.
     */
    public static final long CLOUD_SERVICE_EXPRIE_SHOW_TIPS_INTERVAL = 24 * 3600;
    /**
     * Fifteen days in seconds (1296000); an expiration closer to now than this triggers the
     * expiring-soon prompt.
     */
    public static final long CLOUD_SERVICE_EXPRIE_SOON_TIME = 15 * 24 * 3600;
    /**
     * One day in seconds, the same value as the cloud interval above.
     */
    public static final long FLOW_SERVICE_RUN_OVER_SHOW_TIPS_INTERVAL = 24 * 3600;
    private static TipManager tipManager;
    /**
     * Tags of dialogs already shown in this process; only the keys are consulted, and every value
     * written is true.
     */
    private Map<String, Boolean> mRecordMap = new HashMap<>();
    /**
     * Per-device main-thread handler holding the pending cellular-use tip; created on first start
     * and kept paired with mRunables by device id.
     */
    private HashMap<String, Handler> mHandlers;
    private HashMap<String, Runnable> mRunables;

    /**
     * Double-checked creation under the class lock, so concurrent first calls still end with one
     * instance.
     */
    public static TipManager getInstance() {
        if (tipManager == null) {
            synchronized (TipManager.class) {
                if (tipManager == null) {
                    tipManager = new TipManager();
                }
            }
        }
        return tipManager;
    }

    /**
     * Same as the four-argument form with forceRefresh false.
     */
    public void checkAndShowFlowTip(final String devId, final Context context, final OnCheckResultListener listener) {
        checkAndShowFlowTip(devId, context, false, listener);
    }

    /**
     * Answers through listener.onCheckResult(isShowPlayBtn, isShow). The checks run against the
     * locally cached capability bean in a fixed order: illegal user first, then cellular support,
     * then an enabled allowance that is unexpired and not used up. Every case that falls through,
     * including no cached bean at all, goes on to the remote check.
     */
    public void checkAndShowFlowTip(final String devId, final Context context, boolean forceRefresh, final OnCheckResultListener listener) {
        //设备id或context为空时不执行检测
        if (StringUtils.isStringNULL(devId) || context == null) {
            if (listener != null) {
                listener.onCheckResult(true, false);
            }
            return;
        }

        try {
            // Local read only; it may be null when nothing is cached for this device, which skips
            // straight to the remote check.
            SysDevAbilityInfoBean ability = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(devId);
            if (ability != null) {
                //首先判断设备是否是不合法用户
                if (!ability.isConfigSupport("caps.allowed", true)) {
                    XMPromptDlg.onShow(context, FunSDK.TS("TR_Is_Illegal_User"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCheckResult(false, true);
                            }
                        }
                    });
                    return;
                }
                //判断设备是否不支持检测流量
                if (!ability.isConfigSupport("net.cellular.support", false)) {
                    if (listener != null) {
                        listener.onCheckResult(true, false);
                    }
                    return;
                }
                //检查支持，检查授权是否过期

                //判断是否支持检测授权了
                if (ability.isConfigSupport("net.cellular.enable", false)) {
                    //判断是否过期了
                    long exprieTime = Long.parseLong(ability.getConfig("net.cellular.expirationtime", "0").toString());
                    // Expiration is in seconds; zero or less means no expiry, otherwise it must
                    // still lie ahead. Example: expiration 1000 with now 900 gives 100 > 0, so the
                    // allowance is valid. A non-numeric value makes parseLong throw into the catch
                    // below.
                    if (exprieTime <= 0 || (exprieTime - System.currentTimeMillis() / 1000L > 0)) {
                        //判断是否使用完了
                        int totalFlow = SysDevAbilityInfoBean.getTotalFlow(ability);
                        int usedFlow = SysDevAbilityInfoBean.getUsedFlow(ability);
                        // usedFlow equal to totalFlow counts as used up. With flow left, playback
                        // is allowed and capabilities refresh in the background; an expired or
                        // used-up allowance falls through to the remote check.
                        if (usedFlow < totalFlow) {
                            if (listener != null) {
                                listener.onCheckResult(true, false);
                            }
                            //授权未过期且流量未用完，更新设备能力集
                            SysAbilityManager.getInstance().updateDevAbility(context, devId);
                            return;
                        }
                    }
                }
            }
            // Reached with no local bean, or an allowance that is disabled, expired or exhausted.
            dealWithCheckFlowFromService(context, devId, forceRefresh, listener);
        } catch (Exception e) {
            // Any exception here is only logged, and the listener is not called.
            e.printStackTrace();
        }
    }


    /**
     * Queries the xmc.service capability group, whose callback map holds boolean flags. If the
     * service is supported and enabled, playback proceeds and the capability refresh restarts. If
     * it is supported but not enabled, the listener hears (false, true). If it is unsupported or
     * the map is null, playback proceeds without a tip.
     */
    private void dealWithCheckFlowFromService(final Context context, final String devId, boolean forceRefresh, final OnCheckResultListener listener) {
        //没有拿到流量信息的情况下，先判断是否支持来电通知
        SysAbilityManager.getInstance().isSupportsRefreshFromService(context, devId, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean isSucceed) {
                try {
                    //检查来电通知是否打开
                    if (result != null && result.containsKey("xmc.service.support") && (boolean) result.get("xmc.service.support")) {
                        //如果支持检测流量的来电通知，先检测是否"检测流量"来电通知已经打开，如果打开可以检测,如果没有就没有提示意义
                        if (result.containsKey("xmc.service.enable") && (boolean) result.get("xmc.service.enable")) {
                            if (listener != null) {
                                listener.onCheckResult(true, false);
                            }
                            //如果授权没过期，关闭设备能力集实时更新。
                            SysAbilityManager.getInstance().shutDonwUpdateDevAbility(devId);
                            SysAbilityManager.getInstance().updateDevAbility(context, devId);
                        } else {
                            // Supported but switched off, so playback is held back and isShow is
                            // true.
                            listener.onCheckResult(false, true);
                        }
                    } else {
                        // 不支持通知判断，还是不要检测流量吧
                        if (listener != null) {
                            listener.onCheckResult(true, false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new String[]{"xmc.service"});
    }

    /**
     * 统计已开通且未过期的通道数，两个数组须按通道一一对应
     * String vidExPirationTimeChannels = "xmc.css.vid.expirationtime.channels";
     * String vidEnableChannels = "xmc.css.vid.enable.channels";
     */
    public int getNormalUseCount(String[] enable, String[] expire) {
        //统计iCount个授权是有效的
        int iCount = 0;
        try {
            if (expire != null && enable != null
                    && enable.length == expire.length) {
                for (int i = 0; i < expire.length; i++) {
                    long expireTime = Long.parseLong(expire[i]);
                    //检查授权是有效的
                    if (expireTime > 0) {
                        if ("true".equals(enable[i])) {
                            // Read per channel in seconds, matching the units of the expire
                            // values.
                            long currentTime = System.currentTimeMillis() / 1000L;
                            if (expireTime > currentTime) {
                                iCount++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iCount;
    }

    /**
     * 检查并提示云服务尚未开通
     */
    public void checkAndShowCloudNotOpenTip(final String devId, final Context context) {
        // Results arrive through the callback; a null map ends the check without a prompt.
        SysAbilityManager.getInstance().isSupports(context, devId, true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean isSucceed) {
                if (result == null) {
                    return;
                }

                try {
                    boolean vidEnabled = false;//授权开关
                    boolean vidSupport = false;//支持开关

                    if (result.containsKey("xmc.css.vid.support")) {
                        vidSupport = (boolean) result.get("xmc.css.vid.support");
                    }

                    if (result.containsKey("xmc.css.vid.enable")) {
                        vidEnabled = (boolean) result.get("xmc.css.vid.enable");
                    }

                    // Only a supported but disabled service is a candidate for this prompt.
                    if (!vidEnabled && vidSupport) {
                        boolean tipFlag = false;//提示云服务尚未开通
                        //取得当前版本
                        int currentVersionCode = XUtils.getVersionCode(context);

                        SPUtil sp = SPUtil.getInstance(context);
                        int tipsVersion = sp.getSettingParam("cs_not_open_show_tips_version_" + devId, 0);

                        // A stored version that differs from the running one, including the
                        // default 0 on a first check, counts as a new version: store it, clear
                        // never-show and prompt again.
                        if (tipsVersion != currentVersionCode) {
                            //版本更新后重新提示
                            tipsVersion = currentVersionCode;
                            sp = SPUtil.getInstance(context);
                            sp.setSettingParam("cs_not_open_show_tips_version_" + devId, tipsVersion);
                            sp.setSettingParam("cs_not_open_never_show_tips_" + devId, false);
                            tipFlag = true;
                        } else {
                            // Same version: prompt unless the user tapped the never-show button
                            // earlier.
                            if (SPUtil.getInstance(context).getSettingParam("cs_not_open_never_show_tips_" + devId, false) == false) {
                                tipFlag = true;
                            } else {
                                tipFlag = false;
                            }
                        }

                        String[] enableChannel = null;
                        if (result.containsKey("xmc.css.vid.enable.channels")
                                && result.get("xmc.css.vid.enable.channels") instanceof String) {
                            String vidEnableChannels = (String) result.get("xmc.css.vid.enable.channels");
                            if (vidEnableChannels != null) {
                                // Per-channel flags are joined by underscores; for example
                                // "false_true_false" splits into three entries.
                                enableChannel = vidEnableChannels.split("_");
                            }
                        }

                        //所有通道都未开通才提示
                        if (enableChannel != null) {
                            boolean allChannel = true;
                            for (String vidEnable : enableChannel) {
                                //有一个通道已开通，就不提示
                                if ("true".equals(vidEnable)) {
                                    allChannel = false;
                                    break;
                                }
                            }
                            // Example: "false_true" contains an opened channel, so allChannel
                            // turns false and no prompt is shown.
                            tipFlag = tipFlag && allChannel;
                        }

                        if (tipFlag && DataCenter.getInstance().hasPermissionViewCloudWeb(devId)) {
                            // The first listener opens the cloud page; the last one stores
                            // never-show, so later calls under the same version skip the prompt.
                            XMPromptDlg.onShow(context, FunSDK.TS("TR_Cloud_Service_Not_Open_Tips"), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent;
                                            // Picks one of the two web activities via
                                            // XUtils.isHigherVersionForH5; both receive goodsType
                                            // xmc.css and the device id.
                                            if (XUtils.isHigherVersionForH5()) {
                                                intent = new Intent(context, CloudWebActivity.class);
                                            } else {
                                                intent = new Intent(context, OldCloudWebActivity.class);
                                            }
                                            intent.putExtra("goodsType", "xmc.css");
                                            intent.putExtra("devId", devId);
                                            context.startActivity(intent);
                                        }
                                    }, null,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SPUtil sp = SPUtil.getInstance(context);
                                            // Read back in the same-version branch above, and
                                            // cleared again when the version code changes.
                                            sp.setSettingParam("cs_not_open_never_show_tips_" + devId, true);
                                        }
                                    });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new String[]{"xmc.service"});
    }

    /**
     * 检查并提示云服务已过期或即将过期
     */
    public void checkAndShowCloudExprieTip(final String devId, final Context context) {
        SysAbilityManager.getInstance().isSupports(context, devId, true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean isSucceed) {
                if (result == null) {
                    return;
                }

                try {
                    boolean vidEnabled = false;//授权开关

                    long vidExpireTime = 0;
                    if (result.containsKey("xmc.css.vid.enable")) {
                        vidEnabled = (boolean) result.get("xmc.css.vid.enable");
                    }

                    String[] expireChannel = null;
                    String[] enableChannel = null;
                    if (result.containsKey("xmc.css.vid.enable.channels")
                            && result.get("xmc.css.vid.enable.channels") instanceof String) {
                        String vidEnableChannels = (String) result.get("xmc.css.vid.enable.channels");
                        if (vidEnableChannels != null) {
                            enableChannel = vidEnableChannels.split("_");
                        }
                    }

                    if (result.containsKey("xmc.css.vid.expirationtime.channels")
                            && result.get("xmc.css.vid.expirationtime.channels") instanceof String) {
                        // The expiration list uses the same underscore separator and must line up
                        // with the enable list by index.
                        String vidEnableChannels = (String) result.get("xmc.css.vid.expirationtime.channels");
                        if (vidEnableChannels != null) {
                            expireChannel = vidEnableChannels.split("_");
                        }
                    }

                    //取得当前版本
                    int currentVersionCode = XUtils.getVersionCode(context);
                    SPUtil sp;
                    //有通道信息时，优先按通道检查过期状态
                    if (vidEnabled && enableChannel != null
                            && expireChannel != null
                            && enableChannel.length == expireChannel.length) {
                        // Per-channel path, taken only when no channel is both enabled and
                        // unexpired. Example: enable "true_false" with expire "(now-10)_0" gives a
                        // count of 0, and channel 0 was opened, so the expired prompt may show.
                        if (getNormalUseCount(enableChannel, expireChannel) == 0) {  //检查是否使用授权的通道为0
                            boolean isOpen = false;
                            //检查授权通道是否打开过。
                            for (String vidEnable : enableChannel) {
                                //有通道开通过
                                if ("true".equals(vidEnable)) {
                                    isOpen = true;
                                    break;
                                }
                            }

                            //开通过的通道全部过期，提示云服务过期
                            if (isOpen) {
                                // At least one channel was opened and every one has lapsed; when
                                // no channel was ever opened there is no prompt.
                                sp = SPUtil.getInstance(context);
                                int tipsVersion = sp.getSettingParam("cs_not_open_show_tips_version_" + devId, 0);

                                // Once per app version, and only with permission to view the cloud
                                // web page.
                                if (tipsVersion != currentVersionCode && DataCenter.getInstance().hasPermissionViewCloudWeb(devId)) {
                                    //取最新的版本号，提示一次
                                    XMPromptDlg.onShow(context, context.getString(R.string.cloud_service_exprie_tips), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent;
                                            if (XUtils.isHigherVersionForH5()) {
                                                intent = new Intent(context, CloudWebActivity.class);
                                            } else {
                                                intent = new Intent(context, OldCloudWebActivity.class);
                                            }
                                            intent.putExtra("goodsType", "xmc.css");
                                            intent.putExtra("devId", devId);
                                            context.startActivity(intent);
                                        }
                                    }, null);

                                    sp = SPUtil.getInstance(context);
                                    // Storing the current version suppresses this prompt, and the
                                    // not-opened prompt's new-version reset, until the version
                                    // code changes.
                                    sp.setSettingParam("cs_not_open_show_tips_version_" + devId, currentVersionCode);
                                }
                            }
                        }

                        // The per-channel path always ends here, so the single expiration below is
                        // read only when the service is disabled or the channel lists are missing
                        // or mismatched.
                        return;
                    }

                    if (result.containsKey("xmc.css.vid.expirationtime")) {
                        // Seconds since the epoch; a non-numeric value throws into the catch.
                        vidExpireTime = Long.parseLong(result.get("xmc.css.vid.expirationtime").toString());
                    }
                    //授权有过期时间才检查过期问题
                    if (vidEnabled && vidExpireTime > 0) {

                        // Seconds, matching the stored expiration.
                        long current = System.currentTimeMillis() / 1000;
                        //检查授权已经过期了。

                        if (current - vidExpireTime >= 0) {
                            sp = SPUtil.getInstance(context);
                            int tipsVersion = sp.getSettingParam("cs_not_open_show_tips_version_" + devId, 0);
                            //已经过期了，每个版本提示一次
                            if (tipsVersion != currentVersionCode && DataCenter.getInstance().hasPermissionViewCloudWeb(devId)) {
                                // The expiration is turned back into milliseconds for the calendar
                                // (86400 s becomes 86400000 ms), then formatted as year-month-day
                                // in the default time zone.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(vidExpireTime * 1000);
                                String exprieDate = simpleDateFormat.format(cal.getTime());
                                //取最新的版本号，提示一次
                                XMPromptDlg.onShow(context, String.format(FunSDK.TS("TR_Cloud_Service_Exprie_Show_Times_Tips"), exprieDate), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent;
                                        if (XUtils.isHigherVersionForH5()) {
                                            intent = new Intent(context, CloudWebActivity.class);
                                        } else {
                                            intent = new Intent(context, OldCloudWebActivity.class);
                                        }
                                        intent.putExtra("goodsType", "xmc.css");
                                        intent.putExtra("devId", devId);
                                        context.startActivity(intent);
                                    }
                                }, null);

                                sp = SPUtil.getInstance(context);
                                sp.setSettingParam("cs_not_open_show_tips_version_" + devId, currentVersionCode);
                            }
                        } else {
                            //如果云的过期时间在15天内
                            if (vidExpireTime - current < CLOUD_SERVICE_EXPRIE_SOON_TIME) {
                                // Reached while the expiration is still ahead and within fifteen
                                // days; for example, 10 days left is 864000 s, below 1296000. The
                                // stored stamp is in milliseconds.
                                long time = SPUtil.getInstance(context).getSettingParam("cs_exprite_show_tips_time_" + devId);
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(time);
                                //今天提示过了，不再提示
                                if (!TimeUtils.isSameDay(cal, Calendar.getInstance())) {
                                    // Only runs when the last prompt did not fall on today's date
                                    // according to TimeUtils.isSameDay.
                                    if (DataCenter.getInstance().hasPermissionViewCloudWeb(devId)) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        cal = Calendar.getInstance();
                                        cal.setTimeInMillis(vidExpireTime * 1000);
                                        String exprieDate = simpleDateFormat.format(cal.getTime());
                                        XMPromptDlg.onShow(context, String.format(FunSDK.TS("TR_Cloud_Service_Exprie_Soon_Tips"), exprieDate), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent intent;
                                                if (XUtils.isHigherVersionForH5()) {
                                                    intent = new Intent(context, CloudWebActivity.class);
                                                } else {
                                                    intent = new Intent(context, OldCloudWebActivity.class);
                                                }
                                                intent.putExtra("goodsType", "xmc.css");
                                                intent.putExtra("devId", devId);
                                                context.startActivity(intent);
                                            }
                                        }, null);
                                        sp = SPUtil.getInstance(context);
                                        // Stamped in milliseconds, so a second call on the same
                                        // day is skipped.
                                        sp.setSettingParam("cs_exprite_show_tips_time_" + devId, System.currentTimeMillis());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new String[]{"xmc.service"});
    }

    /**
     * 获取弹框记录标识
     *
     * @return true 是弹出过，不能再弹，false，可以弹出
     */
    public boolean getTipRecord(String tag) {
        if (StringUtils.isStringNULL(tag)) {
            return true;
        }

        for (Map.Entry<String, Boolean> entry : mRecordMap.entrySet()) {
            if (tag.equals(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录弹框标识
     */
    public boolean insertTipRecord(String tag) {
        // Empty tags are rejected with false, consistent with getTipRecord treating them as
        // already shown; recording the same tag again simply returns true.
        if (StringUtils.isStringNULL(tag)) {
            return false;
        }
        mRecordMap.put(tag, true);
        return true;
    }

    /**
     * 设备支持检测流量时，开始播放视频使用流量的定时提示
     */
    public void startPlayVideoUseFlowTip(final String devId, final Context context, final OnPlayVideoUseFlowResultListener listener) {
        // Checks net.cellular.support through the callback and, if it is true, arms the per-device
        // timer; listener.isPlaying decides both whether the timer is armed and whether the prompt
        // fires.
        SysAbilityManager.getInstance().isSupports(context, devId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean isSucceed) {
                try {
                    if (result.containsKey("net.cellular.support") && (boolean) result.get("net.cellular.support")) {
                        dealWithStartPlayVideoUseFlowTip(context, devId, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new String[0]);
    }

    /**
     * Arms one delayed runnable per device on the main looper; nothing happens when the device is
     * not playing or a timer for it is already pending.
     */
    private void dealWithStartPlayVideoUseFlowTip(final Context context,
                                                  final String devId, final OnPlayVideoUseFlowResultListener listener) {
        if (!listener.isPlaying(devId)) {
            return;
        }

        // Maps are created on first use; stop and isRunning treat null maps as meaning no timers
        // exist.
        if (this.mHandlers == null) {
            mHandlers = new HashMap<>();
        }

        if (this.mRunables == null) {
            mRunables = new HashMap<>();
        }

        // Blocks a second timer for the same device, so repeated starts keep the first deadline.
        if (isRunning(devId)) {
            return;
        }

        final Runnable runnableTemp = new Runnable() {

            @Override
            public void run() {
                // Clears this device's entries first, so a later start can arm a new timer; the
                // prompt fires once per start and needs another start call to be armed again.
                stopPlayVideoUseFlowTip(devId, context);
                // Playback may have stopped during the delay, in which case no prompt is shown.
                if (!listener.isPlaying(devId)) {
                    return;
                }
                listener.onShowTips(devId);

                // Falls back to the device id when no stored device info exists.
                String devName = devId;
                SDBDeviceInfo deviceList = DataCenter.getInstance().getDBDeviceInfo(devId);
                if (deviceList != null) {
                    devName = deviceList.getDevName();
                }
                // Message shaped as [label:name] followed by the tip, all from localized keys; the
                // dialog that follows dismisses itself after the 15 passed as its timeout.
                String tips = String.format("[%s:%s]%s", FunSDK.TS("tab_dev"), devName, FunSDK.TS("TR_Play_Video_Use_Flow_Tips"));
                System.out.println("tips:" + tips);
                //每隔十分钟提示一次,等待15秒
                XMPromptDlg.onShowAndAutoDismiss(context, tips, FunSDK.TS("TR_Stop"), FunSDK.TS("TR_Continue"), 15, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stop and Continue only report the user's choice back; the
                                // listener does the actual stopping or resuming.
                                listener.onStopPlay(devId);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onContinuePlay(devId);
                            }
                        }
                );
            }

        };

        // A main-looper handler, so the dialog is shown on the UI thread no matter which thread
        // ran the capability callback.
        Handler handlerTemp = new Handler(Looper.getMainLooper());
        handlerTemp.postDelayed(runnableTemp,
                PLAY_VIDEO_USE_FLOW_SHOW_TIPS_INTERVAL * 1000);
        // Both maps are written together, because isRunning and stop require an entry in each.
        this.mHandlers.put(devId, handlerTemp);
        this.mRunables.put(devId, runnableTemp);
    }

    /**
     * Cancels a pending tip for the device and forgets its entries; a device with no entries, or
     * maps never created, is a no-op.
     */
    public void stopPlayVideoUseFlowTip(String devId, Context context) {
        if (this.mHandlers == null || this.mRunables == null) {
            return;
        }

        if (mHandlers.containsKey(devId) && mRunables.containsKey(devId)) {
            Handler handler = mHandlers.get(devId);
            Runnable runnable = mRunables.get(devId);
            if (handler != null && runnable != null) {
                // Removing the callback stops a timer that has not fired yet; when called from
                // inside the runnable, it only clears the entries.
                handler.removeCallbacks(runnable);
            }
            mHandlers.remove(devId);
            mRunables.remove(devId);
            System.out.println("stopPlayVideoUseFlowTip:" + devId);
        }
    }

    /**
     * True only when both maps hold non-null entries for the device.
     */
    private boolean isRunning(String devId) {
        if (this.mHandlers == null || this.mRunables == null) {
            return false;
        }

        if (mHandlers.containsKey(devId) && mRunables.containsKey(devId)) {
            Handler handler = mHandlers.get(devId);
            Runnable runnable = mRunables.get(devId);
            if (handler != null && runnable != null) {
                return true;
            }
        }

        return false;
    }

    public interface OnCheckResultListener {
        /**
         * (true, false) means go ahead with no tip; (false, true) is sent on an illegal-user
         * dialog click or for a supported but disabled service.
         */
        void onCheckResult(boolean isShowPlayBtn, boolean isShow);
    }

    public interface OnPlayVideoUseFlowResultListener {
        /**
         * Gates both arming and firing of the cellular-use tip; the other callbacks report when
         * the tip appears and which button the user chose.
         */
        boolean isPlaying(String devId);

        void onStopPlay(String devId);

        void onShowTips(String devId);

        void onContinuePlay(String devId);
    }


}
