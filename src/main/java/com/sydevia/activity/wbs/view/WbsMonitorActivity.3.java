package com.sydevia.activity.wbs.view;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.lib.DevSDK;
import com.lib.FunSDK;
import com.lib.sdk.bean.GeneralLocationBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.multi.AVEncMultiChannelEncode;
import com.lib.sdk.bean.multi.MultiChannel;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.lib.sdk.entity.ResolutionInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.PanoramaView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WbsMonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView,
        OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener,
        CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener,
        OnSplitSimpleGestureListener {

    private String[] mDevIds;//窗口对应的 devId
    private MonitorPlayer[] mMonitorPlayers;

    private GeneralLocationBean mGeneralLocation;
    private RingProgressView mBcMontage;

    private ButtonCheck mBcPtz;
    private ButtonCheck mBcChangeStream;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcChangeStreamScr;

    private XTitleBar mXbMonitor;
    private XTitleBar mXbFullMonitor;

    //各窗口对应的通道id
    private int[] mDevChnIds;
    private int[] mDevChnStates;

    private MultiWinLayout mSurface;
    private WbsMonitorBottomFragment mMonitorBottomFragment;

    private SwitchFishEyeView mSwitchFishEyeView;

    private List<Integer> mMultiLastSelectChn;

    private int mWndCount = 4;
    private int mLastMultiWndCount;
    private boolean mPageSelect[];

    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;
    private RecyclerView mRcWndPage;
    private Map<String, Boolean> mRecordStreamType;
    private boolean mIsMultiChanel;
    private boolean mIsChangeChannelNum;
    private boolean mIsCloudStateChecked;
    private boolean mIsSupportDev4G;
    private Dev4GSignalManager mDev4GSignalManager;
    private int[] DEV_4G_SIGNAL_SRC;

    private SplitRelativeLayout mRelativeSplit;
    // 多窗口拆分对象
    private OPMultiChannelSplit mOPMultiChannelSplit;
    private MultiChannel mMultiChannel;
    private AVEncMultiChannelEncode mAVEncMultiChannelEncode;

    private void changeChannel(int singleWndMode, int channelCount, int startChannel) {

        // A running recording on the selected window is stopped before the split changes, and both
        // record buttons are reset so the UI matches the player.
        if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
            //如果正在录像,先停止录像
            mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
        }

        mLastMultiWndCount = singleWndMode;
        mIsChangeChannelNum = true;
        mOPMultiChannelSplit.setSplitWinType(singleWndMode);
        // A single-window split shows only one channel, so the count is capped by the split type:
        // asking for 4 channels in mode 1 yields 1 slot.
        channelCount = Math.min(channelCount, singleWndMode);
        mOPMultiChannelSplit.setChannelNumber(channelCount);
        int[] splitChannel = new int[channelCount];
        if (mMultiLastSelectChn != null) {
            mMultiLastSelectChn.clear();
        }

        //对通道进行设置
        for (int i = startChannel; i < startChannel + channelCount; i++) {
            // In single-window mode every slot takes the selected player's channel instead of the
            // consecutive channels from startChannel.
            if (singleWndMode == 1) {//单窗口显示当前选中的通道
                splitChannel[i - startChannel] = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
                // mMultiLastSelectChn is cleared above only when non-null, but is written here
                // without a check, so it must already exist before a channel change.
                mMultiLastSelectChn.add(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            } else {
                // Reads mDevChnIds from startChannel up to startChannel + channelCount - 1, so
                // startChannel + channelCount must not exceed its length.
                splitChannel[i - startChannel] = mDevChnIds[i];
                mMultiLastSelectChn.add(mDevChnIds[i]);
            }
        }
        mOPMultiChannelSplit.setSplitChannel(splitChannel);

        mRelativeSplit.setCurrentChn(splitChannel);
        // The first split channel becomes the current channel, and the title and bottom bar below
        // show it as a 1-based number.
        DataCenter.getInstance().setCurChnId(splitChannel[0]);
        showWaiting(true);
        mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(splitChannel);
        // The split is sent to the first device id only, whatever window is selected; 5000 is the
        // timeout passed to the SDK.
        FunSDK.DevCmdGeneral(GetId(), mDevIds[0], 2142, "OPMultiChannelSplit",
                -1, 5000, HandleConfigData.getSendData("OPMultiChannelSplit",
                        "0x00000002", mOPMultiChannelSplit).getBytes(), 0, 0);

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
        if (devInfo != null) {
            mXbMonitor.setTitleText(devInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (DataCenter.getInstance().getCurChnId() + 1) + ")");
            mXbFullMonitor.setTitleText(devInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (DataCenter.getInstance().getCurChnId() + 1) + ")");
        }
        mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
        mMonitorPlayers[mSurface.getSelectedId()].setChnId(DataCenter.getInstance().getCurChnId());
        setMultiPageViewVisible(singleWndMode);
        mRelativeSplit.setmIsSingleWnd(singleWndMode == 1);
        dealWithVideoScale();
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        // Any talk session on the selected player is torn down after every channel change, even
        // when the intercom panel was hidden.
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
    }

    private void changeFourWnd() {
        mWndCount = 4;
        int curSelId = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
        // The page start is the selected channel rounded down to a multiple of the window count,
        // e.g. channel 6 with 4 windows gives start 4 and window 2.
        setPlayers(mWndCount, (curSelId / mWndCount) * mWndCount);
        //选中当前通道所在窗口，需在mWndCount改变后调用
        mSurface.setSelected(curSelId % mWndCount);

        // 处理页码显示
        dealWithPageSelectedChange();
        mMonitorBottomFragment.turnToFirstPager();
        mSwitchFishEyeView.hidden180VR();
        mSwitchFishEyeView.hidden360VR();
        mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);

        if (mShowPanorama.getVisibility() == View.VISIBLE) {
            mShowPanorama.setVisibility(View.GONE);
        }
        if (mPanoramaView.getVisibility() == View.VISIBLE) {
            mPanoramaView.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        if (mPageSelect != null && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < mMonitorPlayers.length; i++) {
            // A channel outside mDevChnStates defaults to state 4, so it is treated like states 4
            // and 8 and restarted.
            int state = 4;
            if (mMonitorPlayers[i].getChannelId() < mDevChnStates.length) {
                state = mDevChnStates[mMonitorPlayers[i].getChannelId()];
            }
            // The selected window is left out here; it is handled separately below and started by
            // startPlayers.
            if (i != mSurface.getSelectedId() && (state == 8 || state == 4)) {
                mMonitorPlayers[i].restart();
            }
        }

        // Stream type 0 is not kept in multi-window view: the selected player is restarted with
        // type 1 and both stream buttons are set back to 0.
        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
            mMonitorPlayers[mSurface.getSelectedId()].stop();
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }

        startPlayers(-1);
    }

    private void changeNineWnd() {
        // The channel is read before mWndCount changes, the same order changeFourWnd relies on for
        // its page start and selected window.
        int curSelId = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
        mWndCount = 9;
        // With 9 windows, channel 10 maps to page start 9 and window 1.
        setPlayers(mWndCount, (curSelId / mWndCount) * mWndCount);
        mSurface.setSelected(curSelId % mWndCount);

        // 处理页码显示
        dealWithPageSelectedChange();
        mMonitorBottomFragment.turnToFirstPager();
        mSwitchFishEyeView.hidden180VR();
        mSwitchFishEyeView.hidden360VR();
        mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);

        if (mShowPanorama.getVisibility() == View.VISIBLE) {
            mShowPanorama.setVisibility(View.GONE);
        }
        if (mPanoramaView.getVisibility() == View.VISIBLE) {
            mPanoramaView.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        if (mPageSelect != null && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < mMonitorPlayers.length; i++) {
            int state = 4;
            if (mMonitorPlayers[i].getChannelId() < mDevChnStates.length) {
                state = mDevChnStates[mMonitorPlayers[i].getChannelId()];
            }
            if (i != mSurface.getSelectedId() && (state == 8 || state == 4)) {
                mMonitorPlayers[i].restart();
            }
        }

        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
            mMonitorPlayers[mSurface.getSelectedId()].stop();
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }

        startPlayers(-1);
    }

    private void changeSingleWnd() {
        mWndCount = 1;
        mulFishEyeModel();
        // Indexes mDevIds and mDevChnIds by the player's channel id, not by window index, so both
        // arrays must cover every channel id in use.
        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        // Whether the panorama button shows depends on a per-device flag stored in preferences,
        // keyed by the current device id set just above.
        if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)) {
            mShowPanorama.setVisibility(View.VISIBLE);
        } else {
            mShowPanorama.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        mRcWndPage.setVisibility(View.GONE);
        // Only the selected window keeps playing in single view; every other player is stopped.
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (i != mSurface.getSelectedId()) {
                mMonitorPlayers[i].stop();
            }
        }
    }

    private boolean changeStream() {
        // In multi-channel mode the stream toggle changes the device encode config between D1 and
        // 720P instead of switching the player's stream.
        if (mIsMultiChanel) {
            if (mAVEncMultiChannelEncode != null && mMultiChannel != null) {
                if ("D1".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                    // Compression code 7 is used for H.265 and 8 for anything else, and it is
                    // passed to the bitrate lookup.
                    int compression = "H.265".equals(mAVEncMultiChannelEncode.getVideo().getCompression()) ? 7 : 8;
                    int index720 = ResolutionInfo.GetIndex("720P");
                    int quality = mAVEncMultiChannelEncode.getVideo().getQuality();
                    int gop = mAVEncMultiChannelEncode.getVideo().getGOP();
                    int fps = mAVEncMultiChannelEncode.getVideo().getFPS();
                    // A missing location config is treated the same as PAL, giving format 0; any
                    // other format gives 1.
                    int format = (mGeneralLocation == null || "PAL".equals(mGeneralLocation.VideoFormat)) ? 0 : 1;
                    // This dereferences the device info without a null check, so the current
                    // device must have a stored entry.
                    int nType = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId()).st_7_nType;
                    int bitrate = DevSDK.GetDefaultBitRate(compression, index720, quality, gop, fps, format, nType);
                    mAVEncMultiChannelEncode.getVideo().setBitRate(bitrate);
                    mAVEncMultiChannelEncode.getVideo().setResolution("720P");
                } else {
                    int compression = "H.265".equals(mAVEncMultiChannelEncode.getVideo().getCompression()) ? 7 : 8;
                    int indexD1 = ResolutionInfo.GetIndex("D1");
                    int quality = mAVEncMultiChannelEncode.getVideo().getQuality();
                    int gop = mAVEncMultiChannelEncode.getVideo().getGOP();
                    int fps = mAVEncMultiChannelEncode.getVideo().getFPS();
                    int format = (mGeneralLocation == null || "PAL".equals(mGeneralLocation.VideoFormat)) ? 0 : 1;
                    int nType = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId()).st_7_nType;
                    int bitrate = DevSDK.GetDefaultBitRate(compression, indexD1, quality, gop, fps, format, nType);
                    mAVEncMultiChannelEncode.getVideo().setBitRate(bitrate);
                    mAVEncMultiChannelEncode.getVideo().setResolution("D1");
                }
                FunSDK.DevSetConfigByJson(GetId(), DataCenter.getInstance().getCurDevId(), "AVEnc.MultiChannelEncode",
                        HandleConfigData.getSendData("AVEnc.MultiChannelEncode", "0x00000002", mAVEncMultiChannelEncode), -1, 5000, 0);
            } else if (mAVEncMultiChannelEncode == null) {
                FunSDK.DevGetConfigByJson(GetId(), DataCenter.getInstance().getCurDevId(), "AVEnc.MultiChannelEncode", 4 * 1024, -1, 5000, 100);
            } else if (mMultiChannel == null) {
                FunSDK.DevCmdGeneral(GetId(), DataCenter.getInstance().getCurDevId(), 1360,
                        "MultiChannel", 4 * 1024, 5000, null, 0, 0);
            }
        } else {
            if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (!mMonitorPlayers[mSurface.getSelectedId()].isCanPlay()) {
                ToastUtils.showLong(this, FunSDK.TS("cannot_play"));
                return false;
            }
            // While in multi-window view, switching to the stream that type 1 stands for is
            // refused, and the method returns false.
            if (!mSurface.isSingleWnd()
                    && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                // Passing false to stop keeps other player state, so the restart only changes the
                // stream type between 0 and 1.
                mMonitorPlayers[mSurface.getSelectedId()].stop(false);
                mMonitorPlayers[mSurface.getSelectedId()].start(0);
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].stop(false);
                mMonitorPlayers[mSurface.getSelectedId()].start(1);
            }

            if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                refreshBottomTalkingLayout();
            }
            if (mRecordStreamType == null) {
                mRecordStreamType = new HashMap<>();
            }
            //记录各播放器当前是否为高清码流
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                // The key joins the device id and channel id as text, and the value is true when
                // that player is on stream type 0.
                mRecordStreamType.put(monitorPlayer.getDevId() + monitorPlayer.getChannelId(), monitorPlayer.getStreamType() == 0);
            }
            checkSupportChangeSensor();
        }
        return true;
    }

    private boolean changeVoice() {
        if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return false;
        }
        // Sound can only be toggled while the play state is 0; otherwise the user is told playback
        // must be started.
        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
            ToastUtils.showShort(this, this.getString(R.string.player_video_operate_need_started));
            return false;
        }
        if (isDoubleTalk()) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(false);
                // With two-way talk, the talk thread also carries sound, so it is stopped only
                // when no talk is running and started only when none exists.
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                }
            } else {
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(false);
                }
                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(true);
            }
        } else {
            // Without two-way talk, sound cannot be turned off or on while talking, so the request
            // is refused.
            if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                ToastUtils.showShort(this, R.string.player_video_mute_not_support_model);
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                mMonitorPlayers[mSurface.getSelectedId()].sendStopTalkCommand();// 关闭音频
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
            }
        }
        return true;
    }

    private void checkAndShowCloudStateTips(){
        // Devices that support 4G skip the cloud tips, and for other devices the tips appear at
        // most once per activity because of the flag.
        if (mIsSupportDev4G){
            return;
        }
        if (!mIsCloudStateChecked){
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mDevIds[0], this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mDevIds[0], this);
            mIsCloudStateChecked = true;
        }
    }

    /**
     * 判断4g网络、wifi SN设备信号是否支持并处理
     * @return 是否需要处理
     */
    private boolean checkDev4GWiFiSignalSupport(String devId, MonitorPlayer player){
        if (mDev4GSignalManager == null){
            return false;
        }
        mDev4GSignalManager.updateDevSignal(devId, false);
        int level = mDev4GSignalManager.getDevSignal(devId);
        dealWithDev4GSignal(level ,player);
        // Returns true only for a level from 1 up to one less than the DEV_4G_SIGNAL_SRC length; 0
        // or any higher value is not handled, even though the level was still passed to
        // dealWithDev4GSignal.
        return level > 0 && level < DEV_4G_SIGNAL_SRC.length;
    }

}
