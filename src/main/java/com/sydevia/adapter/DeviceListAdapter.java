/*
 * Binds a list of SDBDeviceInfo records to device rows, each with a thumbnail, name, online state,
 * signal level, battery, cloud and 4G flow status, alarm and share controls, and either a gateway
 * control bar or a pager of channel windows. getView inflates or reuses a row, tags its views with
 * strings built from the device serial, then runs a fixed chain of dealWith helpers in which later
 * steps override visibility set by earlier ones. Results that arrive later (signal levels,
 * firmware checks, ability queries, gateway mode, wake state) find their row again through those
 * tags, so a row that is not attached is left for its next bind. Clicks become one numeric
 * function type plus a position and channel, sent to the inherited mDevFunClickListener. The alarm
 * and IOT managers must be injected through their setters before rows are bound, and destroy
 * releases the alarm and firmware managers and detaches from the signal manager.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.share.OtherShareDevUserBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.BatteryView;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonTouch;
import com.ui.controls.XImages.XImagesListAdapter;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.view.IDRWeakWaitNoTxtView;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.fragment.device.DevAlarmManager;
import com.sydevia.fragment.device.DevIOTManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.utils.Define;
import com.sydevia.widget.IndicatorView;
import com.sydevia.widget.ListViewPager;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**********************************************************
 @ 描  述：设备列表的适配器
 **********************************************************/
public class DeviceListAdapter extends DeviceListAdapterBase
        implements Dev4GSignalManager.OnDevSignalListener, DevFirmwareCheckManager.OnDevFirmwareCheckResultListener,
        DevChannelManager.OnChannelListener {
    /**
     * Singleton obtained with this adapter as its result listener; checkDevFirmwareFromLocal feeds
     * the setting button's red tip during binding, while onCheckDevFirmwareResult updates an
     * attached row later.
     */
    private DevFirmwareCheckManager mDevFirmwareManager;
    /**
     * One channel pager adapter per device serial, so that rebinding a recycled row reuses the
     * inflated window layouts; an entry is replaced only when its channel count differs from the
     * count asked for now.
     */
    private HashMap<String, MoreChnPagerAdapter> mMultiWinLayoutMap;
    /**
     * Supplies the wake-state code of low-power devices; idrViewHandle and refreshIDRItem read it
     * for online devices, and idrWeakAnim does nothing while it is null.
     */
    public IDRListener mIDRListener;
    // -----------------声明---------------start
    int functionType = -1;
    /**
     * Read once in the constructor; the picture area and the share window take it as their width
     * with a 16:9 height, so later changes of the display size are not picked up by this adapter.
     */
    private int mScreenWidth;
    private DisplayMetrics dm;
    /**
     * Signal icons indexed by level 0 to 4. Both readers clamp a level of 5 or more to index 0, so
     * a reported level of 7 shows the level-0 icon, and both treat a negative level as unknown
     * rather than indexing with it.
     */
    private int[] DEV_SIGNAL_SRC = new int[]{
            R.drawable.ic_main_dev_list_signal_0,
            R.drawable.ic_main_dev_list_signal_1,
            R.drawable.ic_main_dev_list_signal_2,
            R.drawable.ic_main_dev_list_signal_3,
            R.drawable.ic_main_dev_list_signal_4
    };
    // -----------------声明---------------end

    /** 构造方法 */
    public DeviceListAdapter(Activity activity, MyListView listView, List<SDBDeviceInfo> mDevInfoList) {
        super();
        mActivity = activity;
        this.mDevInfoList = mDevInfoList;
        mListView = listView;

        // The width comes from the default display's metrics through the activity's window
        // manager, taken once here and never refreshed.
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // Registers with the shared signal manager so onDevSignal receives levels; destroy removes
        // the registration again. The firmware manager is bound to this adapter as its result
        // listener in the same way.
        mDevSignalManager = Dev4GSignalManager.getInstance();
        mDevSignalManager.setOnDevSignalListener(this);

        mDevFirmwareManager = DevFirmwareCheckManager.getInstance(this);

        mMultiWinLayoutMap = new HashMap<>();
    }

    /**
     * Ignores failed results and null serials, then looks up the row's signal icon and state
     * button by their tags; both must be attached, otherwise nothing changes and the next bind
     * paints the level. A level of 5 or more falls back to icon 0, a negative level leaves the row
     * unchanged, and a shown signal icon replaces the state button.
     */
    @Override
    public void onDevSignal(String sn, boolean isSuccess, int signal) {
        if (null != sn && isSuccess) {
            ImageView signalIV = (ImageView) mListView.findViewWithTag("signal:" + sn);
            ButtonCheck stateTV = (ButtonCheck) mListView.findViewWithTag("dev_state:" + sn);
            if (signalIV != null && stateTV != null && signal >= 0) {
                if (signal >= DEV_SIGNAL_SRC.length) {
                    signal = 0;
                }
                signalIV.setImageResource(DEV_SIGNAL_SRC[signal]);
                signalIV.setVisibility(View.VISIBLE);
                stateTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the red tip on the bottom bar's setting button when a firmware record came back and
     * clears it when the record is null. A row that is not attached is skipped, and the gateway
     * bar's setting button is only updated when the row is bound again.
     */
    @Override
    public void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean devFirmwareInfo) {
        ButtonTouch mBtSetting = (ButtonTouch) mListView.findViewWithTag("setting:" + devId);
        if (mBtSetting != null) {
            mBtSetting.setShowRightRecondRedTip(devFirmwareInfo != null);
        }
    }

    /*************************************************
     设备item控件
     *************************************************/
    class ViewHolder {
        /**
         * Row container; adaptItemView resizes its second child to the screen width with a 16:9
         * height, so the layout must keep the picture area at child index 1.
         */
        RelativeLayout mItemView;
        ImageView mIvBackground;
        ImageView mIvSignal; // 信号强度
        /**
         * Wake animation for low-power devices; dealWithIdrStateShow stops it on rows that now
         * show some other device type.
         */
        IDRWeakWaitNoTxtView mIDRWeakWaitNoTxtView;
        ImageView mCoverImageView; // 全景设备标识图
        TextView mTvName; // 设备名
        TextView mTvShareState; // 分享状态描述
        ImageView mIvPlay; // 是否能播放标识
        ButtonTouch mBtnFlow; // 流量
        ButtonCheck mBtnState; // 设备状态
        // -------分享和鱼眼窗-------
        LinearLayout mDevShareLl;
        ButtonTouch mBtnShare; // 分享按钮
        ButtonTouch mBtnWndEnable; // 开启窗口 设备分享
        // -------底部功能条-------
        LinearLayout mBottomFunLl;
        LinearLayout mFlowLl;
        ButtonTouch mBtSetting;

        LinearLayout mCloudLl; // 云存储容器
        ButtonTouch mBtnCloud; // 云存储按钮
        ImageView mIvCloudState; // 云存储状态图标
        ButtonTouch mBtnMsg;
        ImageView mIvPanormicFunc; // 全景设备相关功能图标
        /**
         * Holds the channel windows; its stored position, not a captured one, is used when a
         * window is clicked.
         */
        ListViewPager mVpMoreChn; // 多通道显示
        IndicatorView mIndicatorView; //多通道设备分页指示符
        LinearLayout mLlAlarmSet;
        ButtonTouch mBtnAlarmSet;
        ImageView mIvAlarmSetLine;
        ButtonCheck mBtnLogo;
        ButtonTouch mBtnFunMore;
        // ----------------IOT view
        // ---------------start
        RelativeLayout mRlHelp;
        /**
         * Gateway control bar, shown instead of mBottomFunLl for gateway types by dealWithOnline
         * and possibly hidden again for shared devices.
         */
        View mDevIOTView;
        View mIOTFunLine;
        LinearLayout mIOTFunLl;
        LinearLayout mIOTFunLl2;
        LinearLayout mIOTAddLl;
        ButtonTouch mBtnIOTAdd;
        ButtonTouch mBtnIOTAtHome;
        ButtonTouch mBtnIOTLeaveHome;
        ButtonTouch mBtnIOTDisarm;
        ButtonTouch mBtnIOTSceneSet;
        LinearLayout mIOTCloudLl;
        ImageView mIvIOTCloudState;
        ButtonTouch mBtnIOTCloud;
        LinearLayout mIOTAlarmSetLl;
        ImageView mIvIOTAlarmSetLine;
        ButtonTouch mBtnIOTAlarmSet;
        ButtonTouch mBtnIOTSetting;
        // ----------------IOT view
        // ---------------end

        BatteryView mBatteryView;
        ImageView mIvNoDisturb; // 免打扰模式
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row in that case.
        return mDevInfoList == null ? 0 : mDevInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; an index past the end throws from
        // List.get.
        return mDevInfoList == null ? null : mDevInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they follow the index and not the device when the list
        // is reordered.
        return position;
    }

    /**
     * A recycled row still carries the previous device's images, texts and visibility, so every
     * part is rebound on each call. Steps run in a fixed order: tags first, so callbacks started
     * by later helpers can find the row; dealWithOnline before dealWithSharedDevShowFunction,
     * which overrides bar visibility for shared devices; dealWithDevState before
     * dealWithDevSignalLevel, which settles whether the state button or signal icon shows. The
     * alarm manager is called without a null check, so setDevAlarmManager must run before the
     * first bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate without attaching, run initItemLaguage over the new tree,
        // then look up every child once and keep it in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_device_list, parent, false);

            holder = new ViewHolder();
            BaseActivity.initItemLaguage((ViewGroup) convertView);
            holder.mItemView = (RelativeLayout) convertView.findViewById(R.id.rl_item_view);
            holder.mBtnWndEnable = (ButtonTouch) convertView.findViewById(R.id.btn_wnd_enable);
            holder.mIvBackground = (ImageView) convertView.findViewById(R.id.imageview);
            holder.mVpMoreChn = convertView.findViewById(R.id.vp_more_chn);
            holder.mIndicatorView = convertView.findViewById(R.id.idv_dev_list);
            holder.mTvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mBtnState = (ButtonCheck) convertView.findViewById(R.id.btn_state);
            holder.mIvPlay = (ImageView) convertView.findViewById(R.id.play);
            holder.mBtnShare = (ButtonTouch) convertView.findViewById(R.id.dev_share);
            holder.mFlowLl = (LinearLayout) convertView.findViewById(R.id.flow_state_ll);
            holder.mDevShareLl = (LinearLayout) convertView.findViewById(R.id.dev_share_ll);
            holder.mBtnFlow = (ButtonTouch) convertView.findViewById(R.id.btn_main_dev_list_flow);
            holder.mBtSetting = (ButtonTouch) convertView.findViewById(R.id.dev_set);
            holder.mBatteryView = (BatteryView) convertView.findViewById(R.id.batteryView); // 电池控制图标
            holder.mIDRWeakWaitNoTxtView = (IDRWeakWaitNoTxtView) convertView.findViewById(R.id.idrAnimView); // 无文字动画
            holder.mCoverImageView = convertView.findViewById(R.id.fish_eye_cover);
            holder.mCloudLl = (LinearLayout) convertView.findViewById(R.id.cloud_state_ll);
            holder.mBtnCloud = (ButtonTouch) convertView.findViewById(R.id.btn_main_dev_list_cloud);
            holder.mIvCloudState = (ImageView) convertView.findViewById(R.id.iv_cloud_state);
            holder.mBtnMsg = (ButtonTouch) convertView.findViewById(R.id.btn_main_dev_list_msg);
            holder.mIvPanormicFunc = (ImageView) convertView.findViewById(R.id.panoramic_func_iv);
            holder.mIvSignal = (ImageView) convertView.findViewById(R.id.iv_signal);
            holder.mBtnAlarmSet = (ButtonTouch) convertView.findViewById(R.id.btn_main_dev_list_guard);
            holder.mLlAlarmSet = (LinearLayout) convertView.findViewById(R.id.ll_main_dev_list_guard);
            holder.mIvAlarmSetLine = (ImageView) convertView.findViewById(R.id.iv_alarm_set_line);
            holder.mBtnLogo = (ButtonCheck) convertView.findViewById(R.id.btn_logo);
            holder.mTvShareState = (TextView) convertView.findViewById(R.id.tv_main_dev_list_share_state);
            holder.mBtnFunMore = (ButtonTouch) convertView.findViewById(R.id.btn_fun_more);
            holder.mBottomFunLl = (LinearLayout) convertView.findViewById(R.id.dev_ll);
            holder.mRlHelp = (RelativeLayout) convertView.findViewById(R.id.rl_help);
            holder.mDevIOTView = convertView.findViewById(R.id.dev_iot_ll);
            holder.mIOTFunLine = convertView.findViewById(R.id.iot_view_line);
            holder.mIOTFunLl = (LinearLayout) convertView.findViewById(R.id.iot_fun_ll);
            holder.mIOTFunLl2 = (LinearLayout) convertView.findViewById(R.id.iot_fun_ll_2);
            holder.mBtnIOTAdd = (ButtonTouch) convertView.findViewById(R.id.btn_iot_add);
            holder.mBtnIOTAtHome = (ButtonTouch) convertView.findViewById(R.id.btn_iot_at_home);
            holder.mBtnIOTLeaveHome = (ButtonTouch) convertView.findViewById(R.id.btn_iot_leave_home);
            holder.mBtnIOTDisarm = (ButtonTouch) convertView.findViewById(R.id.btn_iot_disarm);
            holder.mBtnIOTSceneSet = (ButtonTouch) convertView.findViewById(R.id.btn_iot_scene_set);
            holder.mBtnIOTCloud = (ButtonTouch) convertView.findViewById(R.id.btn_iot_cloud);
            holder.mBtnIOTAlarmSet = (ButtonTouch) convertView.findViewById(R.id.btn_iot_guard);
            holder.mBtnIOTSetting = (ButtonTouch) convertView.findViewById(R.id.btn_iot_set);
            holder.mIOTAddLl = (LinearLayout) convertView.findViewById(R.id.iot_add_ll);
            holder.mIOTCloudLl = (LinearLayout) convertView.findViewById(R.id.iot_cloud_ll);
            holder.mIOTAlarmSetLl = (LinearLayout) convertView.findViewById(R.id.iot_guard_ll);
            holder.mIvIOTCloudState = (ImageView) convertView.findViewById(R.id.iv_iot_cloud_state);
            holder.mIvIOTAlarmSetLine = (ImageView) convertView.findViewById(R.id.iv_iot_alarm_set_line);
            holder.mIvNoDisturb = (ImageView) convertView.findViewById(R.id.iv_no_disturb);
            // The holder goes under a keyed tag because the unkeyed tag is rewritten with the
            // position on every bind just below.
            convertView.setTag(Integer.MAX_VALUE, holder);
        } else {
            // A reused row always has its holder under this key, since only rows created in the
            // branch above are handed back.
            holder = (ViewHolder) convertView.getTag(Integer.MAX_VALUE);
        }
        // Integer tag read by idrWeakAnim through findViewWithTag(position); it is set before any
        // helper so it always matches the data being bound.
        convertView.setTag(position);
        // The list is assumed non-null here; getCount returns 0 for a null list, so no row is
        // requested then.
        SDBDeviceInfo devInfo = mDevInfoList.get(position);
        String sn = G.ToString(devInfo.st_0_Devmac);
        int devType = devInfo.st_7_nType;
        // Drives the red tip on the message button from JLinkPushManager's record of unread pushes
        // for this serial.
        boolean havePushMsg = JLinkPushManager.isHaveNewPushMsg(mActivity, sn);// 红点
        boolean onLineState = devInfo.isOnline;
        String devName;
        // Devices without a stored name show the value XUtils.getSnByDesensitization returns for
        // the serial instead.
        if (devInfo.st_1_Devname != null) {
            devName = G.UnescapeHtml3(G.ToString(devInfo.st_1_Devname, "UTF-8"));
        } else {
            devName = XUtils.getSnByDesensitization(sn);
        }

        // 设置item holder position
        initViewPosition(holder, position, sn);
        // 设置item监听
        initListener(holder, position);
        // 播放消息按钮 push
        holder.mBtnMsg.setShowRightTopRedTip(havePushMsg);
        // 设备名称
        holder.mTvName.setText(devName);
        // 设备logo
        dealWithDevLogo(holder, devType, sn);
        // 设备在线状态与相关处理
        dealWithOnline(holder, devType, onLineState, sn);
        // 缩略图
        dealWithThumb(holder, sn, position);
        // 推送是否能显示
        dealWithAlarmMsgShow(holder, devInfo);
        // 报警开关是否显示
        dealWithAlarmSwitchShow(holder, sn, devInfo, onLineState);
        // 报警开关处理
        dealWithAlarmSetShow(holder, devInfo);
        // 云存储
        dealWithCloudState(holder, sn, position, devInfo);
        // 全景模式功能
        dealWithPanormicShow(holder, sn, position, onLineState);
        // 判断是否为分享设备，如果是隐藏设置按钮
        dealWithSharedDevShowFunction(convertView, holder, devInfo);
        // 设备状态
        dealWithDevState(holder, sn, position, onLineState);
        // 设备信号强度
        dealWithDevSignalLevel(sn, holder, onLineState, position);
        // 处理设备固件更新提示位是否显示
        dealWithDevFirmwareState(sn, holder, onLineState, devInfo);
        // 多通道
        dealWithDevChnState(sn, holder, position);
        // 分享状态
        updateShareState(holder, convertView, position);
        // 按屏幕宽度调整item布局
        adaptItemView(convertView, holder);
        // 推送是否已经开启
        mDevAlarmManager.updateAlarmState(sn);

        // Runs the highlight animation on the row whose position equals the inherited location
        // field; a negative location turns it off, and other rows are not animated.
        if (location >= 0) {
            if (position == location) {
                startPositionAnimation(convertView);
            }
        }

        return convertView;
    }

    /**
     * 设置item中各控件的位置和查找用的tag
     */
    private void initViewPosition(ViewHolder holder, int position, String sn) {
        // Positions are rewritten on every bind because a recycled row may now stand for a
        // different index; the ButtonTouch click callbacks in initListener receive a position
        // argument, and the pager keeps its own for channel clicks.
        holder.mBtnShare.setPosition(position);
        holder.mBtSetting.setPosition(position);
        holder.mBtnMsg.setPosition(position);
        holder.mBtnAlarmSet.setPosition(position);
        holder.mBtnFlow.setPosition(position);
        holder.mBtnCloud.setPosition(position);
        holder.mBtnWndEnable.setPosition(position);
        holder.mBtnFunMore.setPosition(position);
        holder.mBtnIOTAdd.setPosition(position);
        holder.mBtnIOTAtHome.setPosition(position);
        holder.mBtnIOTLeaveHome.setPosition(position);
        holder.mBtnIOTDisarm.setPosition(position);
        holder.mBtnIOTSceneSet.setPosition(position);
        holder.mBtnIOTCloud.setPosition(position);
        holder.mBtnIOTAlarmSet.setPosition(position);
        holder.mBtnIOTSetting.setPosition(position);
        // Each tag joins a view kind and the serial, so asynchronous callbacks can find the view
        // with mListView.findViewWithTag. That lookup returns the first match only and nothing for
        // rows that are not attached, which is why each caller checks for null.
        holder.mBtnShare.setTag("share:" + sn);
        holder.mBtnFlow.setTag("flow:" + sn);
        holder.mBtSetting.setTag("setting:" + sn);
        // This position tag is replaced with the thumbnail path when dealWithThumb creates an
        // UpdateImageTask later in the same bind.
        holder.mIvBackground.setTag(position);
        holder.mBtnState.setTag("dev_state:" + sn);
        holder.mBtnCloud.setTag("btn_cloud:" + sn);
        holder.mCloudLl.setTag("ll_cloud:" + sn);
        holder.mIvCloudState.setTag("iv_cloud:" + sn);
        holder.mIvPanormicFunc.setTag("panormic:" + sn);
        holder.mBtnMsg.setTag("msg:" + sn);
        holder.mIvSignal.setTag("signal:" + sn);
        holder.mBtnAlarmSet.setTag("alarm_set:" + sn);
        holder.mFlowLl.setTag("ll_flow:" + sn);
        holder.mBtnFunMore.setTag("fun_more:" + sn);
        holder.mVpMoreChn.setTag("more_chns:" + sn);
        holder.mVpMoreChn.setPosition(position);
        // Read back as an Integer by the help layout's click listener.
        holder.mRlHelp.setTag(position);
        holder.mBtnIOTAdd.setTag("iot_add:" + sn);
        holder.mBtnIOTAtHome.setTag("iot_at_home:" + sn);
        holder.mBtnIOTLeaveHome.setTag("iot_leave_home:" + sn);
        holder.mBtnIOTDisarm.setTag("iot_disarm:" + sn);
        holder.mBtnIOTSceneSet.setTag("iot_scene_set:" + sn);
        holder.mBtnIOTCloud.setTag("iot_btn_cloud:" + sn);
        holder.mBtnIOTAlarmSet.setTag("iot_alarm_set:" + sn);
        holder.mBtnIOTSetting.setTag("iot_setting:" + sn);
        holder.mIOTCloudLl.setTag("iot_ll_cloud:" + sn);
        holder.mIvIOTCloudState.setTag("iot_iv_cloud:" + sn);
        holder.mIDRWeakWaitNoTxtView.setTag("idr_weak_no_text:" + sn);
        holder.mIvPlay.setTag("iv_play:" + sn);
        holder.mIvNoDisturb.setTag("iv_no_disturb:" + sn);
    }

    /**
     * Drops repeated taps reported by MoreClickManager for this view id, then asks TipManager to
     * check and show the flow tip and dispatches type 0 only when the callback reports isFreeFlow
     * false. A null list entry skips the check and dispatches at once; without a click listener
     * nothing happens.
     */
    private void onShareClick(View view, int position) {
        if (MoreClickManager.getInstance().isMoreClick(view.getId())) {
            return;
        }

        // The callback reads functionType when it runs, not a copy taken at tap time, so it
        // reports whatever type the field holds at that moment.
        functionType = 0;
        if (mDevFunClickListener != null) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);

            if (devInfo != null) {
                TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                    @Override
                    public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                        if (!isFreeFlow) {
                            mDevFunClickListener.onFunClick(functionType, position, 0);
                        }
                    }
                });
            } else {
                mDevFunClickListener.onFunClick(functionType, position, 0);
            }
        }
    }

    /**
     * Alarm settings for both bars: dispatches type 1 only when the flow check reports success,
     * whatever isFreeFlow says; a null entry dispatches at once.
     */
    private void onAlarmSetClick(final int position) {
        functionType = 1;
        if (mDevFunClickListener != null) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);
            if (devInfo != null) {
                TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                    @Override
                    public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                        if (isSuccess) {
                            mDevFunClickListener.onFunClick(functionType, position, 0);
                        }
                    }
                });
            } else {
                mDevFunClickListener.onFunClick(functionType, position, 0);
            }
        }
    }

    /**
     * Dispatches type 3 when the check succeeds, and also when it fails with isFreeFlow false;
     * only a failed check with isFreeFlow true suppresses the click.
     */
    private void onSettingClick(final int position) {
        functionType = 3;
        if (mDevFunClickListener != null) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);
            if (devInfo != null) {
                TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                    @Override
                    public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                        if (isSuccess) {
                            mDevFunClickListener.onFunClick(functionType, position, 0);
                        } else if (!isFreeFlow) {
                            mDevFunClickListener.onFunClick(functionType, position, 0);
                        }
                    }
                });
            } else {
                mDevFunClickListener.onFunClick(functionType, position, 0);
            }
        }
    }

    /**
     * Shared by the bottom bar and gateway bar cloud buttons; dispatches type 4 whenever
     * isFreeFlow is false, regardless of isSuccess.
     */
    private void onCloudClick(final int position) {
        functionType = 4;
        if (mDevFunClickListener != null) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);
            if (devInfo != null) {
                TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                    @Override
                    public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                        if (!isFreeFlow) {
                            mDevFunClickListener.onFunClick(functionType, position, 0);
                        }
                    }
                });
            } else {
                mDevFunClickListener.onFunClick(functionType, position, 0);
            }
        }
    }

    /**
     * 修改item状态
     *
     * @param devId
     */
    public void updateDevState(String devId, boolean isOnline) {
        // Uses the same "dev_state:" tag that initViewPosition places on the state button and
        // swaps its background between the online and offline icons; rows that are not attached
        // keep their look until the next bind.
        ImageView mIvState = (ImageView) mListView.findViewWithTag("dev_state:" + devId);
        if (mIvState != null) {
            Drawable states = isOnline ? mActivity.getResources().getDrawable(R.drawable.icon_online)
                    : mActivity.getResources().getDrawable(R.drawable.icon_offline);

            mIvState.setBackgroundDrawable(states);
        }
    }

    public void updateDevNoDisturbState(String devId, boolean isNoDisturb) {
        // Counterpart of the bind-time check in dealWithAlarmSwitchShow, which also requires the
        // device to be online; this method only sets visibility on an attached row.
        if (devId == null) {
            return;
        }

        ImageView mIvNoDisturb = mListView.findViewWithTag("iv_no_disturb:" + devId);
        if (mIvNoDisturb == null) {
            return;
        }

        mIvNoDisturb.setVisibility(isNoDisturb ? View.VISIBLE : View.GONE);
    }

    /**
     * Repaints only the bottom bar's guard button; the gateway bar's guard button keeps its
     * bind-time image until the row is bound again. Null serials and rows that are not attached
     * are ignored.
     */
    @Override
    public void updateDevAlarmState(String devId, boolean isAlarmOpen) {
        if (devId == null) {
            return;
        }

        ButtonTouch mAlarmSettingBtn = (ButtonTouch) mListView.findViewWithTag("alarm_set:" + devId);
        if (mAlarmSettingBtn == null) {
            return;
        }

        if (isAlarmOpen) {
            mAlarmSettingBtn.setNormalResource(R.drawable.ic_main_dev_list_guard_sel);
        } else {
            mAlarmSettingBtn.setNormalResource(R.drawable.ic_main_dev_list_guard_nor);
        }
        mAlarmSettingBtn.setValue(0);
    }

    // -----interface----start
    public void updateDevIOTGateWayMode(String gwSn, int mode) {
        // Paints a gateway mode onto the three mode buttons: mode 2 selects at-home, 1 leave-home,
        // 0 disarm, and any other value leaves all three unselected. If any of the three tags is
        // missing from the list view, nothing changes.
        ButtonTouch mBtnIOTAtHome = (ButtonTouch) mListView.findViewWithTag("iot_at_home:" + gwSn);
        ButtonTouch mBtnIOTLeaveHome = (ButtonTouch) mListView.findViewWithTag("iot_leave_home:" + gwSn);
        ButtonTouch mBtnIOTDisarm = (ButtonTouch) mListView.findViewWithTag("iot_disarm:" + gwSn);

        if (mBtnIOTAtHome == null ||
                mBtnIOTLeaveHome == null ||
                mBtnIOTDisarm == null) {
            return;
        }
        // The same codes are used in initListener, where a tap on the mode that is already active
        // is ignored.
        switch (mode) {
            case 2:
                mBtnIOTDisarm.setNormalResource(R.drawable.ic_dev_iot_disarm_nor);
                mBtnIOTLeaveHome.setNormalResource(R.drawable.ic_dev_iot_leave_home_nor);
                mBtnIOTAtHome.setNormalResource(R.drawable.ic_dev_iot_at_home_sel);
                break;
            case 1:
                mBtnIOTDisarm.setNormalResource(R.drawable.ic_dev_iot_disarm_nor);
                mBtnIOTLeaveHome.setNormalResource(R.drawable.ic_dev_iot_leave_home_sel);
                mBtnIOTAtHome.setNormalResource(R.drawable.ic_dev_iot_at_home_nor);
                break;
            case 0:
                mBtnIOTDisarm.setNormalResource(R.drawable.ic_dev_iot_disarm_sel);
                mBtnIOTLeaveHome.setNormalResource(R.drawable.ic_dev_iot_leave_home_nor);
                mBtnIOTAtHome.setNormalResource(R.drawable.ic_dev_iot_at_home_nor);
                break;
            default:
                mBtnIOTDisarm.setNormalResource(R.drawable.ic_dev_iot_disarm_nor);
                mBtnIOTLeaveHome.setNormalResource(R.drawable.ic_dev_iot_leave_home_nor);
                mBtnIOTAtHome.setNormalResource(R.drawable.ic_dev_iot_at_home_nor);
                break;
        }

        // Each button gets setValue(0) after its normal resource changes, as the other ButtonTouch
        // updates in this adapter do.
        mBtnIOTDisarm.setValue(0);
        mBtnIOTLeaveHome.setValue(0);
        mBtnIOTAtHome.setValue(0);
    }

    @Override
    public void onChannelState(String devId, int chnId, int channelState, boolean wgOnline) {
    }

    /**
     * Needed before a gateway row is bound while online, since dealWithOnline then requests its
     * mode, and before any mode button is tapped; both call the manager without a null check.
     */
    public void setDevIOTManager(DevIOTManager iotManager) {
        this.mDevIOTManager = iotManager;
    }
    // -----interface----end

    /**
     * 资源释放
     */
    public void destroy() {
        // Each step is guarded so destroy can run even if a manager was never set; after it,
        // signal callbacks no longer reach this adapter.
        if (mDevAlarmManager != null) {
            mDevAlarmManager.release();
        }

        if (mDevFirmwareManager != null) {
            mDevFirmwareManager.release();
        }

        if (mDevSignalManager != null) {
            mDevSignalManager.removeOnDevSignalListener(this);
        }
    }

    // IPC 的通道信息
    private void dealWithDevChnState(String sn, ViewHolder holder, int position) {
        // The channel count comes from a stored setting keyed by "device_chn_count" plus the
        // serial, defaulting to 0. More than one channel builds that many windows; otherwise NVR
        // types and devices with channel cloud get one page of four windows, and all others hide
        // the pager and indicator. An empty serial or a position past the list end returns at
        // once.
        if (StringUtils.isStringNULL(sn) || position >= mDevInfoList.size()) {
            return;
        }
        int devType = mDevInfoList.get(position).st_7_nType;
        SPUtil spUtil = SPUtil.getInstance(mActivity);
        int chnCount = spUtil.getSettingParam("device_chn_count" + sn, 0);
        if (chnCount > 1) { // 多输入通道
            initMoreChnLayout(sn, holder, chnCount);
        } else {
            if (Define.isNVR(devType) || SysAbilityManager.getInstance().isDevChnCloud(mActivity, sn)) {
                initMoreChnLayout(sn, holder, 4);
            } else {
                holder.mVpMoreChn.setVisibility(View.GONE);
                holder.mIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化多通道界面布局
     *
     * @param sn
     * @param chnCount
     */
    private void initMoreChnLayout(final String sn, final ViewHolder holder, final int chnCount) {
        // Reuses the cached pager adapter for this serial when its channel count matches;
        // otherwise it inflates one MultiWinLayout per page of four windows and replaces the cache
        // entry, discarding the old layouts.
        boolean isNeedCreate = true;
        List<MultiWinLayout> multiWinLayouts = null;
        MoreChnPagerAdapter chnPagerAdapter = null;
        if (mMultiWinLayoutMap.containsKey(sn)) {
            chnPagerAdapter = mMultiWinLayoutMap.get(sn);
            if (chnPagerAdapter != null && chnCount == chnPagerAdapter.getChnCount()) {
                isNeedCreate = false;
                multiWinLayouts = chnPagerAdapter.getMultiWinLayouts();
            }
        }

        if (isNeedCreate) {
            multiWinLayouts = new ArrayList<>();
            // 每页4个窗口
            int pagerCount = (chnCount + 4 - 1) / 4;
            for (int i = 0; i < pagerCount; i++) {
                MultiWinLayout multiWinLayout = (MultiWinLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_more_chn, null);
                multiWinLayouts.add(multiWinLayout);
            }
            chnPagerAdapter = new MoreChnPagerAdapter(sn, multiWinLayouts, chnCount);
            mMultiWinLayoutMap.put(sn, chnPagerAdapter);
        }

        // Applied on every bind, so a manager set later through setDevChannelManager also reaches
        // pager adapters that were cached earlier.
        chnPagerAdapter.setDevChannelManager(mDevChannelManager);
        holder.mVpMoreChn.setVisibility(View.VISIBLE);
        holder.mVpMoreChn.setAdapter(chnPagerAdapter);
        // The listener is replaced on each bind so it holds the current holder and channel count;
        // the row position comes from the pager's stored position at click time.
        chnPagerAdapter.setOnItemClickListener(new MoreChnPagerAdapter.OnItemClickListener() {
            @Override
            public boolean onSingleClick(int pageIndex, int winIndex) {
                functionType = 16; // 窗口切换
                // Windows map linearly to channels: page 2, window 3 gives 2 * 4 + 3 = 11; with 9
                // channels that is clamped to 8, the last channel. The click always dispatches
                // type 16 and reports itself handled.
                int chnId = pageIndex * 4 + winIndex;
                // 如果chnId超过通道数范围，取最后一个通道数
                if (chnId >= chnCount) {
                    chnId = chnCount - 1;
                }

                mDevFunClickListener.onFunClick(functionType, holder.mVpMoreChn.getPosition(), chnId);
                return true;
            }
        });
        chnPagerAdapter.notifyDataSetChanged();
        // The page indicator is linked to the pager only when there is more than one page, which
        // means 5 or more channels.
        if (multiWinLayouts != null && multiWinLayouts.size() > 1) {
            holder.mIndicatorView.setVisibility(View.VISIBLE);
            holder.mIndicatorView.setupWithViewPager(holder.mVpMoreChn);
        } else {
            holder.mIndicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are installed afresh on each bind. Every tap ends in onFunClick with a type code:
     * 0 share, 1 alarm settings, 2 messages, 3 settings, 4 cloud, 5 panoramic, 7 flow, 8 window
     * button, 11 more, 15 help, 16 channel window, 17 gateway add, 18 at home, 19 leave home, 20
     * disarm, 21 scene settings. The ButtonTouch callbacks use the position passed with the tap;
     * the panoramic listener uses the position captured here.
     */
    private void initListener(final ViewHolder holder, final int position) {
        // ---------------------底部功能条-----------------------
        holder.mBtnShare.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                onShareClick(view, position);
            }
        });

        // Device ids that XUtils.isSn rejects get a toast and no dispatch, before any flow check
        // runs; otherwise type 2 follows the same isFreeFlow rule as sharing.
        holder.mBtnMsg.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                functionType = 2;
                if (mDevFunClickListener != null) {
                    SDBDeviceInfo devInfo = mDevInfoList.get(position);
                    if (devInfo != null) {
                        if (!XUtils.isSn(devInfo.getSN())) {
                            ToastUtils.showLong(mActivity, FunSDK.TS("Is_Not_Sn_Not_Support_Function"));
                            return;
                        }

                        TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                            @Override
                            public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                                if (!isFreeFlow) {
                                    mDevFunClickListener.onFunClick(functionType, position, 0);
                                }
                            }
                        });
                    } else {
                        mDevFunClickListener.onFunClick(functionType, position, 0);
                    }
                }
            }
        });

        // The bottom bar and gateway bar setting buttons both go through onSettingClick and so
        // share its dispatch rule.
        holder.mBtSetting.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                onSettingClick(position);
            }
        });

        holder.mBtnIOTSetting.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                onSettingClick(position);
            }
        });

        holder.mBtnCloud.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                onCloudClick(position);
            }
        });

        holder.mBtnIOTCloud.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                onCloudClick(position);
            }
        });

        // MoreClickManager.addClick returning more than 1 drops repeated taps; unlike the
        // ButtonTouch listeners, this one dispatches type 5 with the position captured at bind
        // time.
        holder.mIvPanormicFunc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickManager.getInstance().addClick(mActivity, holder.mIvPanormicFunc) > 1) {
                    return;
                }

                functionType = 5;
                if (mDevFunClickListener != null) {
                    SDBDeviceInfo devInfo = mDevInfoList.get(position);
                    if (devInfo != null) {
                        TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                            @Override
                            public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                                if (!isFreeFlow) {
                                    mDevFunClickListener.onFunClick(functionType, position, 0);
                                }
                            }
                        });
                    } else {
                        mDevFunClickListener.onFunClick(functionType, position, 0);
                    }
                }
            }
        });

        holder.mBtnAlarmSet.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                onAlarmSetClick(rightIndex);
            }
        });

        holder.mBtnIOTAlarmSet.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                onAlarmSetClick(rightIndex);
            }
        });

        // The flow button uses the checkAndShowFlowTip overload with an extra true argument and
        // dispatches type 7 only when isFreeFlow is false.
        holder.mBtnFlow.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                functionType = 7;
                if (mDevFunClickListener != null) {
                    SDBDeviceInfo devInfo = mDevInfoList.get(rightIndex);
                    if (devInfo != null) {
                        TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, true, new TipManager.OnCheckResultListener() {
                            @Override
                            public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                                if (!isFreeFlow) {// 无流量
                                    mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
                                }
                            }
                        });
                    } else {
                        mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
                    }
                }
            }
        });

        // The window button that updateShareState shows for share states 0 and 2; dispatches type
        // 8 under the same isFreeFlow rule as sharing.
        holder.mBtnWndEnable.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                functionType = 8;
                if (mDevFunClickListener != null) {
                    SDBDeviceInfo devInfo = mDevInfoList.get(rightIndex);
                    if (devInfo != null) {
                        TipManager.getInstance().checkAndShowFlowTip(devInfo.getSN(), mActivity, new TipManager.OnCheckResultListener() {
                            @Override
                            public void onCheckResult(boolean isSuccess, boolean isFreeFlow) {
                                if (!isFreeFlow) {// 无流量
                                    mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
                                }
                            }
                        });
                    } else {
                        mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
                    }
                }
            }
        });

        // Dispatches type 11 directly, without a flow check.
        holder.mBtnFunMore.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                functionType = 11;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });

        // The help layout is visible only for offline WBS devices (see dealWithOnline); its
        // position comes from the Integer tag written in initViewPosition.
        holder.mRlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionType = 15;
                mDevFunClickListener.onFunClick(functionType, (int) holder.mRlHelp.getTag(), 0);
            }
        });

        holder.mBtnIOTAdd.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                functionType = 17;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });

        // Each mode button ignores a tap when the IOT manager already reports its mode (2 here, 1
        // for leave home, 0 for disarm), so only a real change is dispatched.
        holder.mBtnIOTAtHome.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                SDBDeviceInfo devInfo = mDevInfoList.get(rightIndex);
                if (devInfo == null) {
                    return;
                }
                int iotGateWayMode = mDevIOTManager.getIOTGateWayMode(devInfo.getSN());
                if (iotGateWayMode == 2) {
                    return;
                }

                functionType = 18;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });

        // Dispatches type 19 unless the gateway is already in mode 1.
        holder.mBtnIOTLeaveHome.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                SDBDeviceInfo devInfo = mDevInfoList.get(rightIndex);
                if (devInfo == null) {
                    return;
                }
                int iotGateWayMode = mDevIOTManager.getIOTGateWayMode(devInfo.getSN());
                if (iotGateWayMode == 1) {
                    return;
                }

                functionType = 19;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });

        // Dispatches type 20 unless the gateway is already in mode 0.
        holder.mBtnIOTDisarm.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                SDBDeviceInfo devInfo = mDevInfoList.get(rightIndex);
                if (devInfo == null) {
                    return;
                }
                int iotGateWayMode = mDevIOTManager.getIOTGateWayMode(devInfo.getSN());
                if (iotGateWayMode == 0) {
                    return;
                }

                functionType = 20;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });

        // Drops repeated taps by view id and dispatches type 21 with no flow or mode check.
        holder.mBtnIOTSceneSet.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int rightIndex) {
                if (MoreClickManager.getInstance().isMoreClick(view.getId())) {
                    return;
                }
                functionType = 21;
                mDevFunClickListener.onFunClick(functionType, rightIndex, 0);
            }
        });
    }

    /**
     * 分享
     */
    private void updateShareState(ViewHolder holder, View convertView, int position) {
        // A row that has not been laid out has width 0; instead of filling it, the method posts a
        // full notifyDataSetChanged on the main thread 500 ms later and returns. Every bind that
        // still sees width 0 posts another one.
        if (convertView.getWidth() == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 500);
            return;
        }

        if (holder == null || convertView == null) {
            return;
        }

        // Guards against the list changing between the bind and this call; an empty list or a
        // stale position leaves the row untouched.
        if (mDevInfoList == null || mDevInfoList.isEmpty() || position >= mDevInfoList.size()) {
            return;
        }

        // A device with no share record clears the text and hides the window button, which a
        // recycled row may still be showing.
        SDBDeviceInfo info = mDevInfoList.get(position);
        if (info == null || info.getOtherShareDevUserBean() == null) {
            holder.mBtnWndEnable.setVisibility(View.GONE);
            holder.mTvShareState.setText("");
            return;
        }

        OtherShareDevUserBean shareDevBean = info.getOtherShareDevUserBean();
        StringBuffer buffer = new StringBuffer();
        // State 1 shows the other-share text and hides the window button; 0 shows the accept
        // prompt and 2 the rejected text, both with the button visible. Any other state appends no
        // text and leaves the button as the previous bind set it.
        switch (shareDevBean.getShareState()) {
            case 1:
                buffer.append(FunSDK.TS("TR_Other_Share"));
                holder.mBtnWndEnable.setVisibility(View.GONE);
                break;
            case 0:
                buffer.append(FunSDK.TS("TR_Shared_Click_Accpet_Share"));
                holder.mBtnWndEnable.setVisibility(View.VISIBLE);
                break;
            case 2:
                buffer.append(FunSDK.TS("TR_Shared_Reject"));
                holder.mBtnWndEnable.setVisibility(View.VISIBLE);
                break;
        }

        // A visible window button takes the full screen width at 16:9, e.g. 1080 px wide gives
        // 1080 * 9 / 16 = 607 px high after integer division. The params object is changed in
        // place; adaptItemView requests layout right after this in getView.
        if (holder.mBtnWndEnable.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = holder.mBtnWndEnable.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenWidth * 9 / 16;
            }
        }

        holder.mTvShareState.setText(buffer.toString());
    }

    private void adaptItemView(View convertView, ViewHolder holder) {
        // Relies on the picture area being the second child of rl_item_view; it gets the screen
        // width and a 16:9 height, then both the item and the row request layout. A screen width
        // of 0 leaves the inflated size.
        ViewGroup.LayoutParams imageLayoutParams = holder.mItemView.getChildAt(1).getLayoutParams();
        if (imageLayoutParams != null) {
            if (mScreenWidth > 0) {
                imageLayoutParams.width = mScreenWidth;
                imageLayoutParams.height = mScreenWidth * 9 / 16;
            }
        }

        holder.mItemView.requestLayout();
        convertView.requestLayout();
    }

    /**
     * 设备在线状态 并处理在线状态一些逻辑
     *
     * @param holder
     * @param onLineState
     * @param sn
     */
    private void dealWithOnline(ViewHolder holder, int devType, boolean onLineState, String sn) {
        // The help layout appears only when a WBS device is offline.
        holder.mRlHelp.setVisibility(!onLineState && Define.isWBS(devType) ? View.VISIBLE : View.GONE);
        // Both branches set every image and background they touch, so a recycled row never keeps
        // the look of the other online state.
        if (onLineState) {
            holder.mTvName.setBackgroundResource(R.drawable.ic_main_dev_list_dev_name_bg);
            holder.mBtSetting.setNormalResource(R.drawable.ic_main_dev_list_set_sel);
            holder.mBtSetting.setSelectResource(R.drawable.ic_main_dev_list_set_sel);
            holder.mBtSetting.setValue(0);
            holder.mBtnIOTSetting.setNormalResource(R.drawable.ic_main_dev_list_set_sel);
            holder.mBtnIOTSetting.setSelectResource(R.drawable.ic_main_dev_list_set_sel);
            holder.mBtnIOTSetting.setValue(0);
            holder.mBtnIOTAdd.setImageResource(R.drawable.ic_dev_iot_add);
            holder.mBtnIOTLeaveHome.setImageResource(R.drawable.ic_dev_iot_leave_home_nor);
            holder.mBtnIOTAtHome.setImageResource(R.drawable.ic_dev_iot_at_home_nor);
            holder.mBtnIOTDisarm.setImageResource(R.drawable.ic_dev_iot_disarm_nor);
            holder.mBtnIOTSceneSet.setImageResource(R.drawable.ic_dev_iot_scene_set_sel);
        } else {
            holder.mTvName.setBackgroundResource(R.drawable.ic_main_dev_list_dev_name_bg_offline);
            holder.mBtSetting.setNormalResource(R.drawable.ic_main_dev_list_set_offline);
            holder.mBtSetting.setSelectResource(R.drawable.ic_main_dev_list_set_offline);
            holder.mBtSetting.setValue(0);
            holder.mBtnIOTSetting.setNormalResource(R.drawable.ic_main_dev_list_set_offline);
            holder.mBtnIOTSetting.setSelectResource(R.drawable.ic_main_dev_list_set_offline);
            holder.mBtnIOTSetting.setValue(0);
            holder.mBtnIOTAdd.setImageResource(R.drawable.ic_dev_iot_add_offline);
            holder.mBtnIOTLeaveHome.setImageResource(R.drawable.ic_dev_iot_leave_home_nor_offline);
            holder.mBtnIOTAtHome.setImageResource(R.drawable.ic_dev_iot_at_home_nor_offline);
            holder.mBtnIOTDisarm.setImageResource(R.drawable.ic_dev_iot_disarm_nor_offline);
            holder.mBtnIOTSceneSet.setImageResource(R.drawable.ic_dev_iot_scene_set_nor);
        }

        // Gateway types show the gateway bar in place of the bottom bar and ask the IOT manager
        // for their current mode when online; dealWithSharedDevShowFunction may later hide either
        // bar for shared devices.
        if (Define.isWBS_IOT(devType)) {
            holder.mDevIOTView.setVisibility(View.VISIBLE);
            holder.mBottomFunLl.setVisibility(View.GONE);
            if (onLineState) {
                mDevIOTManager.requestIOTGateWayMode(sn);
            }
        } else {
            holder.mDevIOTView.setVisibility(View.GONE);
            holder.mBottomFunLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理对应设备和通道的logo显示
     *
     * @param holder
     * @param devType
     * @param sn
     */
    private void dealWithDevLogo(ViewHolder holder, int devType, String sn) {
        /** 设备 ufo 球机 门锁的logo */
        if (IdrDefine.isDoorbell(devType)) {// 可视门铃
            // Doorbell and door-lock checks run before the type switch, so those types never reach
            // it. Every branch sets an offline image as the normal background and an online image
            // as the selected one; dealWithDevState or idrViewHandle then sets the button value to
            // 1 when online and 0 when offline.
            holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_idr_offline);
            holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_idr);
        } else if (IdrDefine.isDoor(devType)) {// 门锁
            holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_doorlock_offline);
            holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_doorlock);
        } else {
            // The remaining types are matched by their numeric codes as they stand.
            switch (devType) {
                case 20: // UFO
                    holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_ufo_offline);
                    holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_ufo);
                    break;
                case 305201154:
                    holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_wifi_nvr_offline);
                    holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_wifi_nvr);
                    break;
                case 305201153:
                    holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_wbs_offline);
                    holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_wbs);
                    break;
                case 305201155: // 网关
                    holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_wbs_iot_offline);
                    holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_wbs_iot);
                    break;
                case 22:
                case 286326838:
                case 288423976:
                case 288423977:
                case 288423984:
                    holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_bullet_offline);
                    holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_bullet);
                    break;
                // Type 0 gets the NVR logo when Define.isMultiChn reports several channels for the
                // serial or its ability data reports channel cloud, and the IPC logo otherwise.
                case 0: // IPC
                    if (Define.isMultiChn(mActivity, sn) || SysAbilityManager.getInstance().isDevChnCloud(mActivity, sn)) {
                        holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_nvr_offline);
                        holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_nvr);
                    } else { // IPC
                        holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_ipc_offline);
                        holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_ipc);
                    }
                    break;
                // Unlisted types still test for a gateway first, then choose between the NVR and
                // IPC logo by channel cloud support.
                default:
                    if (Define.isWBS_IOT(devType)) { // 网关
                        holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_wbs_iot_offline);
                        holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_wbs_iot);
                    } else {
                        // IPC类型下有子通道为NVR
                        if (SysAbilityManager.getInstance().isDevChnCloud(mActivity, sn)) {
                            holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_nvr_offline);
                            holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_nvr);
                        } else { // IPC
                            holder.mBtnLogo.setNormalBg(R.drawable.ic_dev_logo_ipc_offline);
                            holder.mBtnLogo.setSelectedBg(R.drawable.ic_dev_logo_ipc);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 根据返回的云存储参数处理流量、云存储按钮与图标的显示、状态以及功能点击自动定位相关处理
     *
     * @param holder
     * @param sn
     * @param position
     * @param devInfo
     */
    private void dealWithCloudState(final ViewHolder holder, final String sn, final int position, final SDBDeviceInfo devInfo) {
        // All three containers start hidden on each bind and are only reopened by the ability
        // callback below, so a device whose query never answers shows no cloud or flow controls.
        holder.mCloudLl.setVisibility(View.GONE);
        holder.mFlowLl.setVisibility(View.GONE);
        holder.mIOTCloudLl.setVisibility(View.GONE);
        // The "xmc.service" query answers asynchronously; by then the holder may have been rebound
        // to another device, so changeCloudState and the flow branch check tags before painting.
        SysAbilityManager.getInstance().isSupports(mActivity, sn, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> supportParams, boolean isSuccess) {
                // A null map ends the callback; the isSuccess flag itself is not consulted.
                if (null == supportParams) {
                    return;
                }

                String queryDevId = null;
                if (supportParams.containsKey("devId")) {
                    queryDevId = (String) supportParams.get("devId");
                }

                boolean vidSupport = false;
                // Cloud video support; a missing key counts as unsupported.
                if (supportParams.containsKey("xmc.css.vid.enable")) {
                    vidSupport = (boolean) supportParams.get("xmc.css.vid.enable");
                }

                // getDevCloudStorageState reduces the map to the code changeCloudState handles,
                // from -1 to 3; it is painted only when the user may view cloud pages.
                int storageState = SysAbilityManager.getInstance().getDevCloudStorageState(supportParams);
                //设备是否有查看云存储记录的权限
                if (devInfo.hasPermissionViewCloudWeb()) {
                    changeCloudState(holder, devInfo, storageState);
                }

                //没有开启报警的云存储支持的套餐拍照 自动定位到报警配置按钮，弹框提示开启
                if (vidSupport
                        && mDevAlarmManager.isNeedShowAlarmNotOpenTips(mActivity, sn)
                        && devInfo.hasPermissionAlarmPush()) {
                    //如果是共享设备 需要已接受分享
                    if (!devInfo.isSharedDev() || devInfo.getOtherShareDevUserBean().getShareState() == 1) {

                        // Needs cloud video support, a pending alarm-not-open tip, alarm push
                        // permission, and for shared devices an accepted share (state 1). The
                        // never-show flag is stored right after the dialog opens, whatever the
                        // user chooses, so the prompt appears at most once per device; confirming
                        // dispatches type 1 for this position.
                        String strTip = String.format(FunSDK.TS("TR_Please_Open_Alarm"), sn);
                        XMPromptDlg.onShowMoreDlg(mActivity, strTip, new View.OnClickListener() {

                            /** 提示框确定按钮点击监听 */
                            @Override
                            public void onClick(View v) {
                                functionType = 1; // 功能定位
                                if (mDevFunClickListener != null) {
                                    mDevFunClickListener.onFunClick(functionType, position, 0);
                                }
                            }
                        }, null);

                        mDevAlarmManager.setNeverShowAlarmNotOpenTips(mActivity, sn);
                    }
                }

                // Flow is painted only for results that carry the cellular key, for users with
                // cloud view permission, and while the holder's flow tag still names this serial,
                // meaning the row was not rebound to another device meanwhile.
                if (supportParams.containsKey("net.cellular.support")
                        && devInfo.hasPermissionViewCloudWeb()
                        && ("ll_flow:" + sn).equals(holder.mFlowLl.getTag())) {
                    dealWithFlowState(holder, queryDevId, supportParams);
                }
            }
        }, new String[]{"xmc.service"});
    }

    /**
     * 根据云存储状态处理云存储按钮与图标的显示
     */
    private void changeCloudState(ViewHolder holder, SDBDeviceInfo devInfo, int storageState) {
        // Gateway types use the gateway bar's cloud views and all others the bottom bar's; the tag
        // prefix selects which set is looked up.
        LinearLayout cloudLl;
        ButtonTouch btnCloud;
        ImageView ivCloudState;
        boolean isIOT = Define.isWBS_IOT(devInfo.st_7_nType);
        if (isIOT) {
            cloudLl = (LinearLayout) mListView.findViewWithTag("iot_ll_cloud:" + devInfo.getSN());
            btnCloud = (ButtonTouch) mListView.findViewWithTag("iot_btn_cloud:" + devInfo.getSN());
            ivCloudState = (ImageView) mListView.findViewWithTag("iot_iv_cloud:" + devInfo.getSN());
        } else {
            cloudLl = (LinearLayout) mListView.findViewWithTag("ll_cloud:" + devInfo.getSN());
            btnCloud = (ButtonTouch) mListView.findViewWithTag("btn_cloud:" + devInfo.getSN());
            ivCloudState = (ImageView) mListView.findViewWithTag("iv_cloud:" + devInfo.getSN());
        }

        // Tag lookup finds no view when the row is off screen or not attached yet, for example
        // during the first bind. The holder that started the query is used in that case, while it
        // still shows this device.
        if (cloudLl == null) {
            cloudLl = isIOT ? holder.mIOTCloudLl : holder.mCloudLl;
            if (!(isIOT ? "iot_ll_cloud:" : "ll_cloud:").concat(devInfo.getSN()).equals(cloudLl.getTag())) {
                return;
            }
        }
        // The button and icon fall back to the holder without a separate tag check.
        if (btnCloud == null) {
            btnCloud = isIOT ? holder.mBtnIOTCloud : holder.mBtnCloud;
        }
        if (ivCloudState == null) {
            ivCloudState = isIOT ? holder.mIvIOTCloudState : holder.mIvCloudState;
        }

        // -1 and 0 hide the container; 1 shows the active look without a badge; 2 the expired look
        // with an expired badge; 3 the unsupported look with a subscribe badge. Any other code
        // changes nothing in this switch.
        switch (storageState) {
            case -1:
            case 0:
                cloudLl.setVisibility(View.GONE);
                break;
            case 1:
                cloudLl.setVisibility(View.VISIBLE);
                btnCloud.setTextColor(mActivity.getResources().getColor(R.color.theme_color));
                btnCloud.setImageResource(R.drawable.cloud_using);
                ivCloudState.setVisibility(View.GONE);
                break;
            case 2:
                cloudLl.setVisibility(View.VISIBLE);
                btnCloud.setTextColor(mActivity.getResources().getColor(R.color.invalid_red));
                btnCloud.setImageResource(R.drawable.cloud_invalid);
                ivCloudState.setImageResource(R.drawable.cloud_state_expire);
                ivCloudState.setVisibility(View.VISIBLE);
                break;
            case 3:
                cloudLl.setVisibility(View.VISIBLE);
                btnCloud.setTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                btnCloud.setImageResource(R.drawable.cloud_unsupport);
                ivCloudState.setImageResource(R.drawable.cloud_state_subscribe);
                ivCloudState.setVisibility(View.VISIBLE);
                break;
        }

        // The red tip needs a positive state, the "is_first_show_cloud" setting still true, and no
        // visible badge; since states 2 and 3 show a badge, only state 1 can get it.
        btnCloud.setShowRightRecondRedTip(storageState > 0
                && SPUtil.getInstance(mActivity).getSettingParam("is_first_show_cloud", true)
                && ivCloudState.getVisibility() != View.VISIBLE);
    }

    /**
     * 处理设备对应通道是否能够播放
     *
     * @param holder
     * @param position
     */
    private void dealWithPlayIconShow(ViewHolder holder, String sn, int position, boolean onLineState) {
        // Low-power types are handed to idrViewHandle through dealWithIdrStateShow and return
        // here. For the rest the play icon shows only for online single-channel devices: not an
        // NVR type, not multi-channel by Define.isMultiChn, and without channel cloud.
        int devType = mDevInfoList.get(position).st_7_nType;
        if (dealWithIdrStateShow(holder, sn, position, devType)) {
            return;
        }

        if (onLineState && // 在线并非NVR、也不是多通道
                !Define.isNVR(devType) &&
                !Define.isMultiChn(mActivity, sn) &&
                !SysAbilityManager.getInstance().isDevChnCloud(mActivity, sn)) {
            holder.mIvPlay.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPlay.setVisibility(View.GONE);
        }
    }

    /**
     * 判断处理idr状态显示
     *
     * @param holder
     * @param position
     */
    private boolean dealWithIdrStateShow(ViewHolder holder, String sn, int position, int devType) {
        // Returns true after painting the battery and wake views of a low-power type. Otherwise it
        // hides the battery and stops any wake animation a recycled row may still be running, and
        // returns false.
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(devType)) {// 低功耗设备
            idrViewHandle(holder, position, sn);
            return true;
        } else {
            holder.mBatteryView.setVisibility(View.GONE);
            if (holder.mIDRWeakWaitNoTxtView != null) {
                holder.mIDRWeakWaitNoTxtView.stopAll();
            }
        }
        return false;
    }

    /**
     * 是否账号登录和是否有开启推送权限判断系统推送是否显示
     */
    private void dealWithAlarmMsgShow(ViewHolder holder, SDBDeviceInfo deviceInfo) {
        // Visible only for account logins with alarm push permission; INVISIBLE rather than GONE
        // keeps the button's slot in the bottom bar.
        boolean isShow = false;
        if (DataCenter.getInstance().isLoginByAccount(mActivity)) {
            if (deviceInfo.hasPermissionAlarmPush()) {
                isShow = true;
            }
        }
        holder.mBtnMsg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否账号登录和是否有开启推送权限判断报警开关状态
     *
     * @param holder
     * @param deviceInfo
     */
    private void dealWithAlarmSwitchShow(ViewHolder holder, String sn, SDBDeviceInfo deviceInfo, boolean state) {
        // Applies only to account logins with alarm push permission on non-low-power types: both
        // guard buttons are painted from the alarm manager, and the no-disturb icon shows when the
        // device is online and the manager reports no-disturb.
        boolean showFlag = false;
        if (DataCenter.getInstance().isLoginByAccount(mActivity)) {
            if (deviceInfo.hasPermissionAlarmPush() &&
                    !DevDataCenter.getInstance().isLowPowerDevByDevType(deviceInfo.st_7_nType)) {// 兼容低功耗设备
                showFlag = true;
            }
        }

        if (showFlag) {
            // 推送安全防护
            updateDevAlarmPushState(sn, holder.mBtnAlarmSet, state);
            // 推送安全防护
            updateDevAlarmPushState(sn, holder.mBtnIOTAlarmSet, state);
            boolean isNoDisturb = mDevAlarmManager.isNoDisturb(sn);
            if (state && isNoDisturb) {
                holder.mIvNoDisturb.setVisibility(View.VISIBLE);
            } else {
                holder.mIvNoDisturb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected guard image needs both an online device and isAlarmPushOk; an offline device
     * always shows the normal image.
     */
    private void updateDevAlarmPushState(String sn, ButtonTouch mBtnAlarmPush, boolean state) {
        boolean isAlarmOpen = mDevAlarmManager.isAlarmPushOk(sn);
        if (state && isAlarmOpen) {
            mBtnAlarmPush.setNormalResource(R.drawable.ic_main_dev_list_guard_sel);
        } else {
            mBtnAlarmPush.setNormalResource(R.drawable.ic_main_dev_list_guard_nor);
        }
        mBtnAlarmPush.setValue(0);
    }

    /**
     * 是否账号登录和权限判断报警设置是否显示
     *
     * @param holder
     * @param devInfo
     */
    private void dealWithAlarmSetShow(ViewHolder holder, SDBDeviceInfo devInfo) {
        // Either alarm push or config permission is enough to show the guard slot in both bars,
        // unlike dealWithAlarmSwitchShow, which needs alarm push; non-account logins and low-power
        // types hide it.
        boolean showFlag = false;
        if (DataCenter.getInstance().isLoginByAccount(mActivity)) {
            if ((devInfo.hasPermissionAlarmPush() || devInfo.hasPermissionModifyConfig())
                    && !DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) {
                showFlag = true;
            }
        }
        holder.mLlAlarmSet.setVisibility(showFlag ? View.VISIBLE : View.GONE);
        holder.mIOTAlarmSetLl.setVisibility(showFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * 全景功能图标是否显示
     */
    private void dealWithPanormicShow(ViewHolder holder, String sn, int position, boolean onLineState) {
        // Needs all four: a stored "is_support_panoramicPTZ" flag for the serial, config
        // permission as DataCenter reports it, an online device and a non-low-power type.
        boolean isShow = SPUtil.getInstance(mActivity).getSettingParam("is_support_panoramicPTZ" + sn, false)
                && DataCenter.getInstance().hasPermissionModifyConfig(sn)
                && onLineState
                && !DevDataCenter.getInstance().isLowPowerDevByDevType(mDevInfoList.get(position).st_7_nType);
        holder.mIvPanormicFunc.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享设备根据权限处理功能按钮的显示
     */
    private void dealWithSharedDevShowFunction(View convertView, ViewHolder holder, SDBDeviceInfo devInfo) {
        // Runs after dealWithOnline and overrides parts of it. Shared devices never show the share
        // section, and with none of config, cloud view or alarm push permission both bars are
        // hidden. Otherwise config permission decides whether the setting button, dividers,
        // gateway add and first gateway row appear, and the second gateway row gets a weight sum
        // of 4 or 1 to match.
        if (holder == null) {
            return;
        }

        if (devInfo.isSharedDev()) {
            holder.mDevShareLl.setVisibility(View.GONE);
            if (!devInfo.hasPermissionModifyConfig() && !devInfo.hasPermissionViewCloudWeb() && !devInfo.hasPermissionAlarmPush()) {
                holder.mBottomFunLl.setVisibility(View.GONE);
                holder.mDevIOTView.setVisibility(View.GONE);
            } else {
                if (Define.isWBS_IOT(devInfo.st_7_nType)) {
                    holder.mDevIOTView.setVisibility(View.VISIBLE);
                    holder.mIOTFunLl2.setVisibility(View.VISIBLE);
                } else {
                    holder.mBottomFunLl.setVisibility(View.VISIBLE);
                }

                if (devInfo.hasPermissionModifyConfig()) {
                    holder.mBtSetting.setVisibility(View.VISIBLE);
                    holder.mIvAlarmSetLine.setVisibility(View.VISIBLE);
                    holder.mIOTFunLl.setVisibility(View.VISIBLE);
                    holder.mIOTFunLine.setVisibility(View.VISIBLE);
                    holder.mIOTAddLl.setVisibility(View.VISIBLE);
                    holder.mBtnIOTAdd.setVisibility(View.VISIBLE);
                    holder.mIvIOTAlarmSetLine.setVisibility(View.VISIBLE);
                    holder.mIOTFunLl2.setWeightSum(4.0F);
                } else {
                    holder.mBtSetting.setVisibility(View.GONE);
                    holder.mIvAlarmSetLine.setVisibility(View.GONE);
                    holder.mIOTFunLl.setVisibility(View.GONE);
                    holder.mIOTFunLine.setVisibility(View.GONE);
                    holder.mIOTAddLl.setVisibility(View.GONE);
                    holder.mBtnIOTAdd.setVisibility(View.GONE);
                    holder.mIvIOTAlarmSetLine.setVisibility(View.GONE);
                    holder.mIOTFunLl2.setWeightSum(1.0F);
                }
            }
        } else if (Define.isWBS_IOT(devInfo.st_7_nType)) {
            // Own gateway devices get every gateway control with a weight sum of 4.
            holder.mIOTFunLl.setVisibility(View.VISIBLE);
            holder.mIOTFunLine.setVisibility(View.VISIBLE);
            holder.mIOTFunLl2.setVisibility(View.VISIBLE);
            holder.mIOTAddLl.setVisibility(View.VISIBLE);
            holder.mBtnIOTAdd.setVisibility(View.VISIBLE);
            holder.mIvIOTAlarmSetLine.setVisibility(View.VISIBLE);
            holder.mIOTFunLl2.setWeightSum(4.0F);
        } else {
            // Own non-gateway devices get the full bottom bar with the share section and setting
            // button.
            holder.mBottomFunLl.setVisibility(View.VISIBLE);
            holder.mDevShareLl.setVisibility(View.VISIBLE);
            holder.mBtSetting.setVisibility(View.VISIBLE);
            holder.mIvAlarmSetLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理设备对应的流量状态
     *
     * @param holder
     * @param sn
     * @param supportParams
     */
    private void dealWithFlowState(ViewHolder holder, String sn, Map<String, Object> supportParams) {
        // Unsupported or not-enabled devices return early with the matching look. Used and total
        // amounts arrive as strings and stay 0 when empty or of another type; the expiry is
        // compared in seconds with the current time. Any parse or cast failure is caught and
        // printed, leaving the flow container hidden as dealWithCloudState left it.
        try {
            boolean isSupport = false;
            if (supportParams.containsKey("net.cellular.support")) {
                isSupport = (boolean) supportParams.get("net.cellular.support");// 是否支持4G
                if (!isSupport) {
                    changeFlowState(holder, isSupport, false, 0, 0, true);
                    return;
                }
            }

            boolean isEnabled = false;
            if (supportParams.containsKey("net.cellular.enable")) {
                isEnabled = (boolean) supportParams.get("net.cellular.enable");// 是否激活
                if (!isEnabled) {
                    changeFlowState(holder, true, false, 0, 0, true);
                    return;
                }
            }

            float usedStorageSpace = 0;
            if (supportParams.containsKey("net.cellular.used")) {
                Object used = supportParams.get("net.cellular.used");
                if (used instanceof String) {
                    usedStorageSpace = StringUtils.isStringNULL((String) used) ? 0 : Float.parseFloat((String) used);// 已用
                }
            }

            // 没有有效的过期时间时按已过期处理
            boolean useEnd = true;
            // An expiry one hour ahead of now clears useEnd; 0, a past time or a missing key keep
            // it true, which later shows the run-out look.
            if (supportParams.containsKey("net.cellular.expirationtime")) { // 过期
                long expiredSecond = Long.parseLong(supportParams.get("net.cellular.expirationtime").toString());
                if (expiredSecond > 0 && (expiredSecond - System.currentTimeMillis() / 1000) > 0) {
                    useEnd = false;
                }
            }

            float allStorageSpace = 0;
            if (supportParams.containsKey("net.cellular.storagespace")) {
                Object storageSpace = supportParams.get("net.cellular.storagespace");
                if (storageSpace instanceof String) {
                    allStorageSpace = StringUtils.isStringNULL((String) storageSpace) ? 0 : Float.parseFloat((String) storageSpace);// 总流量
                }
            }
            changeFlowState(holder, isSupport, isEnabled, usedStorageSpace, allStorageSpace, useEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理设备不同的4G流量状态：未开通、无流量、剩余不足20%、正常
     *
     * @param holder
     * @param isSupport
     * @param allStorageSpace
     * @param useEnd
     */
    private void changeFlowState(ViewHolder holder, boolean isSupport, boolean isEnabled, float usedStorageSpace, float allStorageSpace, boolean useEnd) {
        // Checked in order: not enabled; run out (expired, used at least the total, or a total not
        // above 0, which also keeps the division from dividing by zero); more than 80 percent
        // used; normal. For example 900 of 1000 gives 0.9 and the low look, while 700 of 1000
        // gives 0.7 and the normal look.
        holder.mFlowLl.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        if (isSupport) {
            if (!isEnabled) {
                holder.mBtnFlow.setNormalResource(R.drawable.ic_main_dev_list_flow_not_open_nor);
                holder.mBtnFlow.setSelectResource(R.drawable.ic_main_dev_list_flow_not_open_nor);
                holder.mBtnFlow.setNormalTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                holder.mBtnFlow.setSelectTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
            } else {
                if (useEnd || usedStorageSpace >= allStorageSpace || allStorageSpace <= 0) { // 无流量
                    holder.mBtnFlow.setNormalResource(R.drawable.ic_main_dev_list_flow_run_out_nor);
                    holder.mBtnFlow.setSelectResource(R.drawable.ic_main_dev_list_flow_run_out_nor);
                    holder.mBtnFlow.setNormalTextColor(mActivity.getResources().getColor(R.color.record_alarm_color));
                    holder.mBtnFlow.setSelectTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                } else if (usedStorageSpace / allStorageSpace > 0.8) {
                    holder.mBtnFlow.setNormalResource(R.drawable.ic_main_dev_list_flow_low_20_percent_nor);
                    holder.mBtnFlow.setSelectResource(R.drawable.ic_main_dev_list_flow_low_20_percent_nor);
                    holder.mBtnFlow.setNormalTextColor(mActivity.getResources().getColor(R.color.warning_orange));
                    holder.mBtnFlow.setSelectTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                } else {
                    holder.mBtnFlow.setNormalResource(R.drawable.ic_main_dev_list_flow_nor);
                    holder.mBtnFlow.setSelectResource(R.drawable.ic_main_dev_list_flow_nor);
                    holder.mBtnFlow.setNormalTextColor(mActivity.getResources().getColor(R.color.theme_color));
                    holder.mBtnFlow.setSelectTextColor(mActivity.getResources().getColor(R.color.menu_text_color));
                }
            }
            holder.mBtnFlow.setValue(0);
        }
    }

    /**
     * 根据设备的在线状态处理修改设备状态的显示
     *
     * @param holder
     * @param position
     * @param onLineState
     */
    private void dealWithDevState(ViewHolder holder, String sn, int position, boolean onLineState) {
        // Low-power types skip the state and logo values here because idrViewHandle, reached
        // through dealWithPlayIconShow, sets them from the wake state.
        SDBDeviceInfo devInfo = mDevInfoList.get(position);
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) {// 兼容低功耗设备
            if (onLineState) {
                holder.mBtnState.setSelectedBg(R.drawable.icon_online);// 在线
                holder.mBtnState.setBtnValue(1);
                holder.mBtnLogo.setBtnValue(1);
            } else {
                holder.mBtnState.setBtnValue(0);// 离线
                holder.mBtnLogo.setBtnValue(0);
            }
        }
        // 播放图标进行在线离线处理
        dealWithPlayIconShow(holder, sn, position, onLineState);
    }

    /**
     * 设备信号强度显示
     */
    private void dealWithDevSignalLevel(String sn, ViewHolder holder, boolean onLineState, int position) {
        // Multi-channel devices hide both the signal icon and the state button. Low-power or
        // offline devices show the state button. Otherwise the signal manager is asked to refresh
        // and the cached level is painted at once; a negative cached level shows the state button,
        // which onDevSignal later swaps for the icon when a level arrives.
        int devType = mDevInfoList.get(position).st_7_nType;
        if (Define.isNVR(devType) || Define.isMultiChn(mActivity, sn)
                || SysAbilityManager.getInstance().isDevChnCloud(mActivity, sn)) {
            holder.mIvSignal.setImageResource(R.drawable.icon_offline);
            holder.mBtnState.setVisibility(View.GONE);
            holder.mIvSignal.setVisibility(View.GONE);
            return;
        }

        if (DevDataCenter.getInstance().isLowPowerDevByDevType(devType) || !onLineState) {
            holder.mIvSignal.setImageResource(R.drawable.icon_offline);
            holder.mBtnState.setVisibility(View.VISIBLE);
            holder.mIvSignal.setVisibility(View.GONE);
            return;
        }

        mDevSignalManager.updateDevSignal(sn, true);
        int signal = mDevSignalManager.getDevSignal(sn);
        // Levels of 5 or more clamp to 0, as in onDevSignal.
        if (signal >= DEV_SIGNAL_SRC.length) {
            signal = 0;
        } else if (signal < 0) {
            holder.mIvSignal.setVisibility(View.GONE);
            holder.mBtnState.setVisibility(View.VISIBLE);
            return;
        }

        holder.mBtnState.setVisibility(View.GONE);
        holder.mIvSignal.setVisibility(View.VISIBLE);
        holder.mIvSignal.setImageResource(DEV_SIGNAL_SRC[signal]);
    }

    /**
     * 处理设备固件更新提示位是否显示
     */
    private void dealWithDevFirmwareState(String sn, ViewHolder holder, boolean onLineState, SDBDeviceInfo devInfo) {
        // Both setting buttons get the red tip only for online devices with config permission
        // whose local firmware check reports a result; the local check runs once per button.
        holder.mBtSetting.setShowRightRecondRedTip(onLineState && devInfo.hasPermissionModifyConfig()
                && mDevFirmwareManager.checkDevFirmwareFromLocal(sn));
        holder.mBtnIOTSetting.setShowRightRecondRedTip(onLineState && devInfo.hasPermissionModifyConfig()
                && mDevFirmwareManager.checkDevFirmwareFromLocal(sn));
    }

    /**
     * 标识处理设备的缩略图显示
     *
     * @param holder
     * @param sn
     * @param position
     */
    private void dealWithThumb(ViewHolder holder, String sn, int position) {
        // The thumbnail file is PATH_PHOTO_TEMP/<serial>_<channel>.jpg, where the channel is the
        // one DataCenter currently holds rather than one chosen per device.
        if (!StringUtils.isStringNULL(sn)) {
            int devType = mDevInfoList.get(position).st_7_nType;

            // Types 10, 9 and 17 are cropped to fill; other types keep whatever scale type the
            // view already has.
            if (devType == 10 || devType == 9 || devType == 17) {
                holder.mIvBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            String imgPath = BaseApplication.PATH_PHOTO_TEMP + File.separator + sn + "_" + DataCenter.getInstance().getCurChnId() + ".jpg";
            // The JPEG header is read during the bind; the cover marker shows only when the lens
            // type maps to GENERAL_360VR, and a missing header or any other frame type hides it.
            SDK_FishEyeFrame headInfo = FunSDK.JPGHead_Read_Exif(imgPath);
            if (headInfo != null) {
                if (headInfo instanceof SDK_FishEyeFrameSW) {
                    FishEyeVidType type = FishEyeParams.toVidType(((SDK_FishEyeFrameSW) headInfo).st_1_lensType);
                    if (type == FishEyeVidType.GENERAL_360VR) {
                        holder.mCoverImageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCoverImageView.setVisibility(View.GONE);
                    }
                } else {
                    holder.mCoverImageView.setVisibility(View.GONE);
                }
            } else {
                holder.mCoverImageView.setVisibility(View.GONE);
            }

            // Each bind starts a new task on a new cached thread pool; the task tags the image
            // view with its path so a late result for a recycled row is dropped.
            new UpdateImageTask(mActivity, holder.mIvBackground, holder.mTvName, imgPath).executeOnExecutor(Executors.newCachedThreadPool());

            SPUtil spUtil = SPUtil.getInstance(mActivity);
            int chnCount = spUtil.getSettingParam("device_chn_count" + sn, 0);
            // The picture stays hidden for NVR types or more than one stored channel, where
            // dealWithDevChnState shows the channel pager instead.
            if (Define.isNVR(devType) || chnCount > 1) { // NVR不需要显示缩略图
                holder.mIvBackground.setVisibility(View.GONE);
            } else {
                holder.mIvBackground.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mIvBackground.setVisibility(View.GONE);
        }
    }

    /**
     * 处理电池，idr的唤醒状态
     */
    public void idrWeakAnim(int position) {
        // Switches the wake animation of the row at a position to the awaken state. The row is
        // found through the Integer position tag getView puts on the row root, and nothing happens
        // without an IDR listener, for a null entry or when the row is not attached.
        if (mIDRListener == null) {
            return;
        }
        SDBDeviceInfo devInfo = mDevInfoList.get(position);
        if (devInfo == null) {
            return;
        }

        View view = mListView.findViewWithTag(position);
        if (view == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag(Integer.MAX_VALUE);
        if (holder == null) {
            return;
        }

        holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_AWAKEN);
    }

    /**
     * The battery shows only when the stored power level is non-negative and the device is online;
     * only the low byte is passed, so 0x164 becomes 0x64, that is 100.
     */
    private void idrViewHandle(ViewHolder holder, int position, String sn) {
        /** 电池控件 */
        int powerLevel = IdrDefine.getPower(holder.mBatteryView.getContext(), sn);
        if (powerLevel >= 0) {
            if (mDevInfoList.get(position).isOnline) {
                holder.mBatteryView.setLevel(powerLevel & 0xff);
                holder.mBatteryView.setCharging(false);
                holder.mBatteryView.setVisibility(View.VISIBLE);
            } else {
                holder.mBatteryView.setVisibility(View.GONE);
            }
        } else {
            holder.mBatteryView.setVisibility(View.GONE);
        }

        // For online devices the listener's code picks the look: 10000 and 10002 show the sleep
        // icon without play, 10001 shows online with play, 10003 asks IDRManager whether the
        // device is awake, not woken or asleep, and 10004 shows the prepare-sleep icon. Other
        // codes change nothing in this switch.
        if (mDevInfoList.get(position).isOnline) {
            holder.mBtnLogo.setBtnValue(1);
            /** 显示播放和wake up按钮 */
            holder.mBtnState.setBtnValue(1);
            // 根据不同的状态显示对应的图标
            switch (mIDRListener.getState(sn)) {
                case 10000:
                    holder.mBtnState.setSelectedBg(R.drawable.ic_sleep);
                    holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_AWAKEN);
                    holder.mIvPlay.setVisibility(View.GONE);
                    break;
                // 加载失败等待唤醒
                case 10002:
                    holder.mBtnState.setSelectedBg(R.drawable.ic_sleep);
                    holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_FAILURE);
                    holder.mIvPlay.setVisibility(View.GONE);
                    break;
                // 已唤醒
                case 10001:
                    holder.mBtnState.setSelectedBg(R.drawable.icon_online);
                    holder.mIvPlay.setVisibility(View.VISIBLE);
                    holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_SUCCESS);
                    break;
                case 10003:
                    if (IDRManager.isWake(sn)) {
                        holder.mBtnState.setSelectedBg(R.drawable.icon_online);
                        holder.mIvPlay.setVisibility(View.VISIBLE);
                        holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_SUCCESS);
                    } else if (IDRManager.isUnWakeUp(sn)) {// 休眠未唤醒的情况
                        holder.mBtnState.setSelectedBg(R.drawable.ico_un_wake_up);
                        holder.mIvPlay.setVisibility(View.GONE);
                        holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_UN_WEAK_UP);
                    } else {
                        holder.mBtnState.setSelectedBg(R.drawable.ic_sleep);
                        holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_SLEEP);
                        holder.mIvPlay.setVisibility(View.GONE);
                    }
                    break;
                case 10004:
                    holder.mBtnState.setSelectedBg(R.drawable.prepare_sleep);
                    holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_SLEEP);
                    holder.mIvPlay.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Offline low-power devices show the offline icon and animation state, hide play and
            // set the logo to its offline value.
            holder.mBtnState.setSelectedBg(R.drawable.icon_offline);// 离线
            holder.mIvPlay.setVisibility(View.GONE);
            holder.mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_OFF_LINE);

            holder.mBtnLogo.setBtnValue(0);
        }
    }

    /**
     * Repaints the state button, wake animation and play icon of one low-power device without a
     * full rebind. The serial is found by a linear search, the first match wins, and all three
     * tagged views must be attached. Online devices need the IDR listener and use the same code
     * mapping as idrViewHandle; offline devices get the animation stopped and the play icon set
     * visible, and battery and logo are left alone.
     */
    public void refreshIDRItem(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        if (mListView == null) {
            return;
        }
        // 唤醒成功refresh item
        ButtonCheck mTvDevState = (ButtonCheck) mListView.findViewWithTag("dev_state:" + sn);
        IDRWeakWaitNoTxtView mIDRWeakWaitNoTxtView = (IDRWeakWaitNoTxtView) mListView.findViewWithTag("idr_weak_no_text:" + sn);
        ImageView mIvPlay = (ImageView) mListView.findViewWithTag("iv_play:" + sn);
        int position = -1;
        // 遍历设备列表找出对应的设备项的位置
        for (int next = 0; next < mDevInfoList.size(); next++) {
            SDBDeviceInfo devInfo = mDevInfoList.get(next);
            String devMac = G.ToString(devInfo.st_0_Devmac);
            if (devMac.equals(sn)) {
                position = next;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        if (mTvDevState != null && mIDRWeakWaitNoTxtView != null && mIvPlay != null) {
            if (!mDevInfoList.get(position).isOnline) {// 离线
                mTvDevState.setBtnValue(0);
                mIDRWeakWaitNoTxtView.stopAll();
                mIvPlay.setVisibility(View.VISIBLE);
            } else {
                int state = mIDRListener.getState(sn);
                mTvDevState.setBtnValue(1);
                switch (state) {
                    case 10000:
                        mTvDevState.setSelectedBg(R.drawable.ic_sleep);
                        mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_AWAKEN);
                        mIvPlay.setVisibility(View.GONE);
                        break;
                    // 加载失败等待唤醒
                    case 10002:
                        mTvDevState.setSelectedBg(R.drawable.ic_sleep);
                        mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_FAILURE);
                        mIvPlay.setVisibility(View.GONE);
                        break;
                    // 已唤醒
                    case 10001:
                        mTvDevState.setSelectedBg(R.drawable.icon_online);// 在线
                        mIvPlay.setVisibility(View.VISIBLE);
                        mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_SUCCESS);
                        break;
                    case 10003:
                        if (IDRManager.isWake(sn)) {
                            mTvDevState.setSelectedBg(R.drawable.icon_online);// 在线
                            mIvPlay.setVisibility(View.VISIBLE);
                            mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_WEAK_SUCCESS);
                        } else if (IDRManager.isUnWakeUp(sn)) {// 休眠未唤醒的情况
                            mTvDevState.setSelectedBg(R.drawable.ico_un_wake_up);// 休眠未唤醒
                            mIvPlay.setVisibility(View.GONE);
                            mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_UN_WEAK_UP);
                        } else {
                            mTvDevState.setSelectedBg(R.drawable.ic_sleep);
                            mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_SLEEP);
                            mIvPlay.setVisibility(View.GONE);
                        }
                        break;
                    case 10004:
                        mTvDevState.setSelectedBg(R.drawable.prepare_sleep);
                        mIDRWeakWaitNoTxtView.setState(IDRWeakWaitNoTxtView.State.IDR_SLEEP);
                        mIvPlay.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * 清除所有设备的能力集数据
     */
    public void resetAllDevSysAbilityData() {
        // Affects every device's ability data, not just the rows on screen.
        SysAbilityManager.getInstance().removeAllData();
    }

    /**
     * Reports a low-power device's wake-state code; the adapter's switches handle 10000 to 10004
     * and leave the row unchanged for any other value.
     */
    public interface IDRListener {
        /**
         * IDR 状态监听
         */
        int getState(String sn);

    }

    /**
     * Returns false for an out-of-range position, a null entry or no alarm manager; otherwise the
     * manager's push state for the entry's serial.
     */
    @Override
    public boolean isAlarmPushOk(int position) {
        if (position >= 0 && position < mDevInfoList.size()) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);
            if (devInfo == null) {
                return false;
            }

            String sn = G.ToString(devInfo.st_0_Devmac);
            if (sn != null && (mDevAlarmManager != null)) {
                return mDevAlarmManager.isAlarmPushOk(sn);
            }
        }

        return false;
    }

    /**
     * Toggles from isAlarmOpen, a separate query from the isAlarmPushOk used for painting;
     * out-of-range positions, null entries and a missing alarm manager are ignored.
     */
    public void changeAlarmSwitch(int position) {
        if (position >= 0 && position < mDevInfoList.size()) {
            SDBDeviceInfo devInfo = mDevInfoList.get(position);
            if (devInfo == null) {
                return;
            }

            String sn = G.ToString(devInfo.st_0_Devmac);
            if (sn != null && (mDevAlarmManager != null)) {
                boolean isAlarmOpen = mDevAlarmManager.isAlarmOpen(sn);
                mDevAlarmManager.changeAlarmSwitch(sn, !isAlarmOpen);
            }
        }
    }

    /**
     * Must be called before the first getView, which calls the alarm manager without a null check.
     */
    @Override
    public void setDevAlarmManager(DevAlarmManager manager) {
        this.mDevAlarmManager = manager;
    }

    @Override
    public void setDevChannelManager(DevChannelManager channelManager) {
        // Reaches every cached channel pager adapter on its next bind through initMoreChnLayout.
        this.mDevChannelManager = channelManager;
    }

    public void setIDRListener(IDRListener IDRListener) {
        // Needed before low-power rows are bound while online, since idrViewHandle reads it
        // without a null check.
        mIDRListener = IDRListener;
    }

    /*********************************异步加载图片线程*********************************/
    class UpdateImageTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Loads a device thumbnail off the UI thread and shows it only if the image view still
         * carries this task's path tag. mBitmap is written in doInBackground and read in
         * onPostExecute, which AsyncTask runs in that order.
         */
        Context mContext;
        ImageView mImage;
        TextView mTvDevName;
        String mPath;
        String thumbnailPath;
        Bitmap mBitmap = null;

        UpdateImageTask(Context context, ImageView image, TextView textView, String path) {
            mContext = context;
            mImage = image;
            mTvDevName = textView;
            mPath = path;
            // Replaces the position tag set in initViewPosition; onPostExecute compares it to tell
            // whether the view was rebound to another path meanwhile.
            image.setTag(this.mPath);
            thumbnailPath = BaseApplication.PATH_DEVICE_TEMP;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Scaled to 352 by 288 with the device temp directory as the thumbnail location; the
            // result code is always 0, so success is judged by mBitmap being non-null.
            mBitmap = XImagesListAdapter.getImageThumbnail(thumbnailPath, mPath, 352, 288);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A newer task may have retagged the view; in that case this bitmap is recycled
            // instead of shown.
            String imagePath = (String) mImage.getTag();
            Bitmap bitmap = null;

            // 判断，防止错位
            if (imagePath != null && mPath.equals(imagePath)) {
                // The bitmap shown before is kept under the state_tv key so it can be recycled
                // once replaced; the file's modification time goes under the imageview key.
                bitmap = (Bitmap) mImage.getTag(R.id.state_tv);
                if (mBitmap != null) {
                    mImage.setImageBitmap(mBitmap);

                    File file = new File(mPath);
                    long fileModifyTime = file.lastModified();
                    mImage.setTag(R.id.imageview, fileModifyTime);
                    mImage.setTag(R.id.state_tv, mBitmap);
                } else {
                    // A failed load clears the stored bitmap and shows monitor_bg.
                    mImage.setTag(R.id.state_tv, null);
                    mImage.setImageResource(R.drawable.monitor_bg);
                }

                // The old bitmap is recycled only after the view has its new image, so the view is
                // not left drawing a recycled bitmap.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } else {
                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
            }
        }
    }
}
