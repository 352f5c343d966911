package com.sydevia.activity.wbs.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.adapter.WndPageAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.Define;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.MacroUtils;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.Arrays;

public class WbsMonitorActivity extends BasePermissionActivity
        implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, // 多窗口监听
        OnPlayStateListener, VideoBufferEndListener, // 播放相关监听
        PtzControlListener, MonitorPlayInifoListener,  // 云台方向
        CompoundButton.OnCheckedChangeListener, StateChangeListener,  // 其他功能监听
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,  // 回放回调、录像
        OnUpdateSurfaceViewListener // 播放大小回调
        , WbsMonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {

    private int[] VIDEO_QUALITY;
    private XTitleBar mXbMonitor;
    private XTitleBar mXbFullMonitor;
    private ImageView mIvTitleFullSet; //  全屏配置
    private XMScaleSeekBar sbVideoScale; // 视频等级
    private ButtonCheck mBcAudioScr; // 音频开启关闭
    private ButtonCheck mBcAudio; // 音频开启关闭
    private ButtonCheck mBcMonitorSplit; // 实时监控路数
    private ButtonCheck mBcMonitorSplitSrc; // 实时监控路数
    private WndPageAdapter mWndPageAdapter; // 分页适配器，实时流监控
    private RecyclerView mRcWndPage;
    private ButtonCheck mBcChangeStream; // 切换码流
    private ButtonCheck mBcChangeStreamScr; // 切换码流
    private RippleButton mBcIntercomScr; // 对讲设置
    private ButtonCheck mBcIntercom; // 对讲设置
    private RingProgressView mBcMontage; // 拍照
    private RingProgressView mBcMontageScr; // 全屏拍照
    private ImageView mBcSplit; // 画面分页
    private WbsMonitorBottomFragment mMonitorBottomFragment;  // 下方的 Fragment
    private AutoHideManager mViewHideManager; // 显示隐藏
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private TextView mShowRate;  // 查看码流率

    private PanoramaView mPanoramaView;
    private ImageView mShowPanorama;
    private SplitRelativeLayout mRelativeSplit;
    private String[] mDevIds;
    private boolean[] mPageSelect;
    private boolean mIsFullScreen;
    private boolean mIsMultiChanel;
    private boolean mIsShowRate;
    private MonitorPlayer[] mMonitorPlayers;
    private int mMultiWndCount;
    private OPMultiChannelSplit mOPMultiChannelSplit;
    private MultiWinLayout mSurface;
    private int mWndCount = 4;

    private View.OnTouchListener onVRSoftTouchListener;


    // 处理P2P悬浮窗口尺寸
    private void dealWithP2PWndSize() {
        View v = findViewById(R.id.fl_extra_layout);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sbVideoScale.getLayoutParams();
        if (mIsFullScreen) {
            // In full screen the floating window is sized from the screen height, because the
            // landscape width is the larger side. The ratio 0.4 : 0.225 keeps 16:9.
            layoutParams.width = (int) (0.4 * mScreenHeight);
            layoutParams.height = (int) (0.225 * mScreenHeight);
            // The scale seek bar is lifted 20dp only in full screen.
            layoutParams1.setMargins(0, 0, 0, XUtils.dp2px(this, 20));
        } else {
            layoutParams.width = (int) (0.4 * mScreenWidth);
            layoutParams.height = (int) (0.225 * mScreenWidth);
            layoutParams1.setMargins(0, 0, 0, 0);
        }
    }

    // 处理监控切页改变
    private void dealWithPageSelectedChange() {
        // Nothing happens until mPageSelect has been created elsewhere. After the first call the
        // array is always rebuilt to the current page count.
        if (mPageSelect != null) {
            // The old array is cleared but then replaced by a freshly sized one below. The clear
            // only matters to anyone still holding the old reference.
            Arrays.fill(mPageSelect,false);
            int curWndPage;
            int selectPageIndex = 0;
            int wndCount = mWndCount;
            if (mIsMultiChanel) {
                // In multi-channel mode a single split window counts as one window per page, so
                // every channel is its own page.
                wndCount = mRelativeSplit.isSingleWnd() ? 1 : wndCount;
                curWndPage = 0;
                // The split channel list is only read when it is non-empty. Otherwise the page
                // falls back to channel 0.
                if (mOPMultiChannelSplit != null && mOPMultiChannelSplit.getSplitChannel().length > selectPageIndex) {
                    curWndPage = mOPMultiChannelSplit.getSplitChannel()[0];
                }
            } else {
                curWndPage = mMonitorPlayers[0].getChannelId();
            }
            // The page is the first channel divided by windows per page. Example: channel 9 with 4
            // windows gives page 2.
            selectPageIndex = curWndPage / wndCount;
            // 计算页数
            int page = mDevIds.length / wndCount;
            boolean[] pageSelect;
            if (mDevIds.length % wndCount == 0) {
                pageSelect = new boolean[page];
            }else{
                pageSelect = new boolean[page + 1];
            }
            // 数组页数
            if (selectPageIndex < pageSelect.length){
                pageSelect[selectPageIndex] = true;
            }

            mPageSelect = pageSelect;
            if (mWndPageAdapter != null){
                mWndPageAdapter.setPageSelected(pageSelect);
            }
        }
    }

    private void dealWithStreamTypes(String devId,int channelId){
        if (devId == null || devId.length() == 0){
            return;
        }

        int dssAbility = FunSDK.GetDSSAbility(devId,0);
        int maxStreamType = 0; // 通道支持最大码流类型
        int mainStreamType = 0; // 默认主码流类型
        // Bits are scanned from 7 down to 0. The highest set bit becomes the selected (max) stream
        // type, and the next set bit below it becomes the normal (main) type. Example: ability
        // 0b1010 gives max 3 and main 1. If only one bit is set, main stays 0. A set bit 0 can
        // never be chosen as main, because mainStreamType == 0 is the "unset" marker.
        for (int type = 7; type >= 0; type--) {
            if (maxStreamType == 0 && ((1 << type & dssAbility) != 0)) {
                maxStreamType = type;
            } else if (mainStreamType == 0 && (1 << type & dssAbility) != 0) {
                mainStreamType = type;
                break;
            }
        }
        // Both values index VIDEO_QUALITY directly, so that array needs at least 8 entries, or at
        // least one more than the highest bit the ability can report.
        mBcChangeStreamScr.setNormalBg(VIDEO_QUALITY[mainStreamType]);
        mBcChangeStreamScr.setSelectedBg(VIDEO_QUALITY[maxStreamType]);
        mBcChangeStream.setNormalBg(VIDEO_QUALITY[mainStreamType]);
        mBcChangeStream.setSelectedBg(VIDEO_QUALITY[maxStreamType]);
        mBcChangeStream.invalidate();
    }

    // 处理白光灯
    private void dealWithSupportLightSwitch(int playerIndex) {
        // Players without a matching device id entry are skipped. Exceptions are caught because
        // the player array may be shorter than the device list.
        if (playerIndex >= mDevIds.length) {
            return;
        }
        try {
            if (mMonitorPlayers[playerIndex].getExtendFunctionView() != null) {
                showLightSwitch();
                initBottomLightViewTitle(playerIndex);
            } else {
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[playerIndex].getChannelId(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 处理对标题栏
    private void dealWithTitleBar(int index) {
        if (index >= mDevIds.length) {
            return;
        }
        try {
            // The device entry is looked up by channel id, so mDevIds is indexed by channel here.
            SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevIds[mMonitorPlayers[index].getChannelId()]);
            if (sdbDeviceInfo != null) {
                mXbMonitor.getRightBtn().setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                mXbFullMonitor.getRightBtn().setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                mIvTitleFullSet.setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.INVISIBLE);
                // Channel numbers are shown 1-based.
                mXbMonitor.setTitleText(sdbDeviceInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (mMonitorPlayers[index].getChannelId() + 1) + ")");
                mXbFullMonitor.setTitleText(sdbDeviceInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (mMonitorPlayers[index].getChannelId() + 1) + ")");
                if (Define.isWBS_IOT(sdbDeviceInfo.st_7_nType)) {
                    mXbMonitor.setSecondRightIvVisible(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                } else {
                    mXbMonitor.setSecondRightIvVisible(View.GONE);
                }
                // This only ever hides the intercom button. Showing it again is handled elsewhere,
                // for example in dealWithVideoScale.
                if (!DataCenter.getInstance().hasPermissionIntercom(sdbDeviceInfo.getSN())) {
                    mBcIntercom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理视频大小
    private void dealWithVideoScale() {
        // Only for a single full-screen window is the split container stretched to the whole
        // screen and centred.
        if (mWndCount == 1 && mIsFullScreen) {
            int height = XUtils.getScreenHeight(this);// 此时屏幕的高
            int width = XUtils.getScreenWidth(this);// 此时屏幕的宽
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeSplit.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mRelativeSplit.setLayoutParams(layoutParams);
        }
        int width = mIsFullScreen ? XUtils.getScreenWidth(this) : mSurfaceWidth;
        int height = mIsFullScreen ? XUtils.getScreenHeight(this) : mSurfaceHeight;
        // Windows are laid out as a square grid. Example: 4 windows gives 2 per side and 9 gives
        // 3, so each player gets a tile of width/perLen by height/perLen. A window count that is
        // not a perfect square is rounded down.
        int perLen = (int) Math.sqrt(mWndCount);
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            float scale = mMonitorPlayers[i].getScale();
            int vrSoftShapeType = mMonitorPlayers[i].getVRSoftShapeType();
            // The fisheye cache key is the device id concatenated with the channel number as text.
            SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(mMonitorPlayers[i].getDevId() + mMonitorPlayers[i].getChannelId());
            boolean isFishMode = false;
            if (frame instanceof SDK_FishEyeFrameSW) {
                // Only the software fisheye frame with lens type 9 counts as fisheye here.
                if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 9) { // 鱼眼镜头
                    isFishMode = true;
                }
            }
            boolean isNeedChange = false;
            // This applies only when the picture is zoomed below 1 and shape 24 is already set.
            // Shape 24 is reapplied and a two-lens draw mode is forced unless the screen mode is
            // already 1 or 2.
            if (isFishMode && scale < 1 && vrSoftShapeType == 24) {
                isNeedChange = true;
            }
            if (isNeedChange) {
                mMonitorPlayers[i].setVRSoftShapeType(24);
                int twoLensesScreen = mMonitorPlayers[i].getTwoLensesScreen();
                if (twoLensesScreen != 1 &&
                        twoLensesScreen != 2) {
                    mMonitorPlayers[i].setTwoLensesDrawMode(1);
                }
                // The touch listener goes to the selected window's player, not to player i.
                mMonitorPlayers[mSurface.getSelectedId()].setVRSoftTouchListener(onVRSoftTouchListener);
            }
            mMonitorPlayers[i].changeVideoSize(width / perLen, height / perLen);
        }

        // In a single window, the intercom permission is further narrowed by what the bottom
        // fragment reports. mMonitorBottomFragment is used here before its null check below.
        boolean isSupportIntercom = DataCenter.getInstance().hasPermissionIntercom(mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        if (isSupportIntercom && isSingleWnd()){
            isSupportIntercom = mMonitorBottomFragment.isSupportIntercom();
        }
        mBcIntercomScr.setVisibility(isSupportIntercom ? View.VISIBLE : View.GONE);
        mBcIntercom.setVisibility(isSupportIntercom ? View.VISIBLE : View.GONE);
        if (mMonitorBottomFragment != null ) {
            mMonitorBottomFragment.changeIntercomState();
        }
    }

    // 处理视频流量提示
    private void dealWithVideoUseFlowTip(final String devId, final int channelId) {
        if (devId == null) {
            return;
        }
        TipManager.getInstance().startPlayVideoUseFlowTip(devId, this, new TipManager.OnPlayVideoUseFlowResultListener() {
            @Override
            public boolean isPlaying(String dSn) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    // Only the first player matching both device and channel decides. Play state 0
                    // is treated as playing.
                    if (monitorPlayer.getDevId().equals(dSn) && monitorPlayer.getChannelId() == channelId){
                        return monitorPlayer.getPlayState() == 0;
                    }
                }
                return false;
            }

            @Override
            public void onContinuePlay(String devId) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    // Every player of that device in play state 1 is restarted, whatever its
                    // channel.
                    if (monitorPlayer.getDevId().equals(devId) && monitorPlayer.getPlayState() == 1){
                        startPlayer(monitorPlayer);
                    }
                }
            }

            @Override
            public void onShowTips(String devSn) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    if (monitorPlayer.getDevId().equals(devSn)){
                        monitorPlayer.videoPause();
                    }
                }
            }

            @Override
            public void onStopPlay(String devId) {
                // Choosing to stop in the flow tip closes the whole activity.
                finish();
            }
        });
    }

    private void dealWithVideoUseFlowTipReTimer() {
        if (mMonitorPlayers != null){
            for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                // The flow tip timer is restarted only for players currently in state 0, by
                // stopping then re-registering.
                if (monitorPlayer.getPlayState() == 0){
                    TipManager.getInstance().stopPlayVideoUseFlowTip(monitorPlayer.getDevId(),this);
                    dealWithVideoUseFlowTip(monitorPlayer.getDevId(),monitorPlayer.getChannelId());
                }
            }
        }
    }


    // 处理窗数改变
    private void dealWithWndCountChange() {
        if (mIsMultiChanel) {
            // In multi-channel mode the page strip shows only in the 4-window split and only with
            // more than one page. It is never shown for other counts.
            if (mMultiWndCount == 4){
                if (mPageSelect != null && mPageSelect.length > 1){
                    mRcWndPage.setVisibility(View.VISIBLE);
                }
            }else {
                mRcWndPage.setVisibility(View.GONE);
            }
        } else {
            if (mWndCount == 4) {
                // The "trans_tip" toast is shown once and the flag is then cleared.
                boolean tip_flag = SPUtil.getInstance(this).getSettingParam("trans_tip", false);
                if (tip_flag) {
                    Toast toast = Toast.makeText(this, R.string.player_video_window_tip, Toast.LENGTH_LONG);
                    toast.setMargin(0, 0.15f);
                    toast.show();
                    SPUtil.getInstance(this).setSettingParam("trans_tip", false);
                }
                mViewHideManager.show();
                mMonitorBottomFragment.turnToFirstPager();

                if (mShowPanorama.getVisibility() == View.VISIBLE) {
                    mShowPanorama.setVisibility(View.GONE);
                }
                if (mPanoramaView.getVisibility() == View.VISIBLE) {
                    mPanoramaView.setVisibility(View.GONE);
                }
                if (mPageSelect != null && mPageSelect.length > 1){
                    mRcWndPage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIsShowRate) {
                    mShowRate.setVisibility(View.VISIBLE);
                }
                mViewHideManager.show();
                // The panorama button and the panorama view read the same preference key, so they
                // are always shown or hidden together.
                boolean is_support_panoramic_ptz = SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" +
                        GetCurDevId(), false);
                if (is_support_panoramic_ptz) {
                    mShowPanorama.setVisibility(View.VISIBLE);
                } else {
                    mShowPanorama.setVisibility(View.GONE);
                }
                boolean panoramic = SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ"
                        + GetCurDevId(), false);
                if (panoramic) {
                    mPanoramaView.setVisibility(View.VISIBLE);
                } else {
                    mPanoramaView.setVisibility(View.GONE);
                }
                mRcWndPage.setVisibility(View.GONE);
            }
        }
    }

    // 分屏改资源为一路还是四路
    private void dealWithWndMenuItem(int wndCount) {
        boolean isShowSplitNormal = wndCount != 1;
        mBcSplit.setImageResource(isShowSplitNormal ? R.drawable.video_win4_sel : R.drawable.video_win1_split_sel);
        // Window counts other than 1, 4 and 9 leave the split button backgrounds unchanged.
        switch (wndCount) {
            case 1:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_one_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_one_split_sel);
                break;
            case 4:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_split_sel);
                break;
            case 9:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_nine_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_nine_split_sel);
        }
    }


    // 销毁视频播放器
    private void destroyPlayers() {
        // Nothing is done before the players exist. Snapshots and audio are stopped first, then
        // every player is destroyed.
        if (mMonitorPlayers == null) {
            return;
        }
        // 停止拍照
        mBcMontage.onStop();
        mBcMontageScr.onStop();
        // 关闭音频
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        // 销毁数据, 停止视频接收和释放资源
        for (MonitorPlayer player : mMonitorPlayers) {
            player.destroy();  // 释放资源
        }
    }

    private int getDefStreamType(String devId, int devType, int channelId) {
        SDK_CONFIG_NET_COMMON_V2 common = new SDK_CONFIG_NET_COMMON_V2();
        // DevIsSearched returning 1 means the device is directly connected, and then stream type 0
        // is always used.
        int ret = FunSDK.DevIsSearched(devId, G.ObjToBytes(common));
        if (ret == 1) { // 当前设备是 直连
            return 0;
        }
        // Stream 1 is used unless the channel is stored as fisheye or the device type is 9, 10 or
        // 17. Those cases follow the "STREAM_TYPE_IN_LAN" macro, where "Main" selects 0.
        if (!SPUtil.getInstance(this).getSettingParam("is_fish" + devId + channelId, false) &&
                devType != 10 &&
                devType != 9 &&
                devType != 17) {
            return 1;
        }
        boolean isP2PMain = com.lib.sdk.bean.StringUtils.contrast(MacroUtils.getValue(this,
                "STREAM_TYPE_IN_LAN"), "Main");
        return isP2PMain ? 0 : 1;
    }


    // 获取监控人员
    private void getSysExUserMap(String szKey) {
        // The key's hash code is passed as the request sequence so the reply can be matched to
        // szKey. A null szKey would throw here.
        FunSDK.DevGetConfigByJson(GetId(), szKey, "System.ExUserMap", 1024 * 1, -1, 5000, szKey.hashCode());
    }
}
