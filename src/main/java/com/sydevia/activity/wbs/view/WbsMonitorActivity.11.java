package com.sydevia.activity.wbs.view;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.lib.FunSDK;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.adapter.SplitWndAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.doorlock.menu.DoorLockFragment;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.Define;
import com.sydevia.widget.CustomPopWindow;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WbsMonitorActivity extends BasePermissionActivity
        implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener,
        CheckDevLoginManager.CheckDevLoginListener, XMMediaPlayer.OpenMultiChanelErrorListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, SplitRelativeLayout.OnSplitSimpleGestureListener {
    private Map<String, Boolean> mRecordStreamType;

    private MonitorPlayer[] mMonitorPlayers;

    private String[] mDevIds;
    private int[] mDevChnIds;
    private boolean[] mIsNotFirstChnSleeps;
    private RelativeLayout mTopView;
    private LinearLayout mBottomView;
    private FrameLayout mWndLayout;
    private MultiWinLayout mSurface;
    private XTitleBar mXbMonitor;
    private ButtonCheck mBcChangeStream, mBcChangeStreamScr;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcManualSrc;

    //----------------------------- fish lens
    private SwitchFishEyeView mSwitchFishEyeView;

    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private DoorLockFragment mDoorLockFragment;

    private int mWndCount = 4;
    private int mSelectId; //多通道切换时候，记录选中项
    private boolean mIsFullScreen;

    private Map<String, DoorLockAdded> mDoorLockAddedMaps;

    private boolean mIsMultiChanel;
    private OPMultiChannelSplit mOPMultiChannelSplit;
    private int mMultiWndCount, mLastMultiWndCount;
    private List<Integer> mMultiLastSelectChn;
    private boolean mIsChangeChannelNum;
    private int mMultiChannelNo;

    private boolean mPageSelect[];

    private CheckBox mCbManualSwitch;
    //手动报警弹层
    private ManualAlarmDlg manualAlarmDlg;

    private LinearLayout mLlSplitWnd;
    private RecyclerView mRcWndPage;

    private SplitWndAdapter mNineSplitWndAdapter;
    private SplitWndAdapter mSplitWndAdapter;
    private BtnColorBK mSplitWndCancel;
    private CustomPopWindow mSplitWnd;
    private View mOneWndView;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;

    private SplitRelativeLayout mRelativeSplit;

    private Handler mWbsHandler;

    private void showSplitWnd() {
        if (null == mSplitWnd) {
            mSplitWnd = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(initSplitWndView())
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        }

        if (null != mSplitWnd) {

            if (null != mSplitWndAdapter) {
                // The adapters mark the channel of the selected window. In multi-channel mode the
                // highlighted layout follows mMultiWndCount, not mWndCount.
                mSplitWndAdapter.setSelectedId(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                if (mIsMultiChanel) {
                    mSplitWndAdapter.setIsFourWnd(mMultiWndCount == 4);
                } else {
                    mSplitWndAdapter.setIsFourWnd(mWndCount == 4);
                }
            }

            if (null != mNineSplitWndAdapter) {
                mNineSplitWndAdapter.setSelectedId(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                if (mIsMultiChanel) {
                    mNineSplitWndAdapter.setIsNineWnd(mMultiWndCount == 9);
                } else {
                    mNineSplitWndAdapter.setIsNineWnd(mWndCount == 9);
                }

            }

            if (null != mOneWndView) {
                if (mIsMultiChanel) {
                    mOneWndView.setSelected(mMultiWndCount == 1);
                } else {
                    mOneWndView.setSelected(mWndCount == 1);
                }
            }

            if (mIsFullScreen) {
                mLlSplitWnd.getHeight();
                int height = 0;
                // The popup grows with the number of 16-channel pages: fewer than 32 channels
                // gives 170dp, fewer than 48 gives 220dp, fewer than 64 gives 270dp, and 64 or
                // more gives 320dp.
                int deviceCount = mDevChnIds.length;
                int page = deviceCount / 16;
                if (page <= 1) {
                    height = XUtils.dp2px(this, 170.0F);
                } else if (page <= 2) {
                    height = XUtils.dp2px(this, 220.0F);
                } else if (page <= 3) {
                    height = XUtils.dp2px(this, 270.0F);
                } else {
                    height = XUtils.dp2px(this, 320.0F);
                }
                mSplitWnd.getPopupWindow().setHeight(height);

                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.monitor_controls_layout_scr);
                int width = linearLayout.getWidth();
                // Centres a popup that is one screen wide under the full-screen control bar; the
                // offsets come from the bar's width and bottom padding.
                int xOff = (width - mScreenWidth) / 2;
                int yOff = (linearLayout.getPaddingBottom() - mScreenWidth - height) / 2;

                mSplitWnd.getPopupWindow().setHeight(height);
                mSplitWnd.getPopupWindow().setWidth(mScreenWidth);
                mSplitWnd.showAsDropDown(linearLayout, xOff, yOff);
                mSplitWndCancel.setVisibility(View.GONE);
            } else {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.monitor_controls_layout);
                // The fallback height is whatever is left of the screen below every fixed part of
                // the layout, less a 10px gap; when the bottom fragment has a view, its height is
                // used instead.
                int height = mScreenHeight - mXbMonitor.getHeight() - mTopView.getHeight() - mWndLayout.getHeight() - mBottomView.getHeight() - linearLayout.getHeight() - 10;
                if (mMonitorBottomFragment.getView() != null) {
                    height = mMonitorBottomFragment.getView().getHeight() - 10;
                }
                mSplitWnd.getPopupWindow().setHeight(height);
                mSplitWnd.getPopupWindow().setWidth(mScreenWidth);
                mSplitWnd.showAsDropDown(linearLayout, 0, 10);
                mSplitWndCancel.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Switches to a single window that plays the channel of the currently selected window. A
     * direct link (a single device id) is refused with a toast, and nothing happens when there is
     * already just one window.
     */
    private void splitWnd() {
        if (mDevIds.length == 1) {
            ToastUtils.showShort(getApplication(), FunSDK.TS("Direct_Link_Not_Support"));
            return;
        }

        mWndLayout.removeView(mSwitchFishEyeView);

        if (mWndCount == 1) {
            return;
        } else {
            mWndCount = 1;
            if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                mBcPtz.setBtnValue(0);
                mMonitorBottomFragment.setIntercomVisible(false);
            }
            // Talk and the channel number are read before destroyPlayers(), because the selected
            // player is gone after that call.
            mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();//销毁
            int cur = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
            destroyPlayers();
            mSurface.setViewCount(mWndCount);
            initPlayer(cur);

            // With one window, VR double-click is always enabled; the four-window test only
            // matters if this loop is reused.
            for (MonitorPlayer player : mMonitorPlayers) {
                if (mWndCount == 4) {
                    player.setVRDoubleClickEnable(false);
                } else {
                    player.setVRDoubleClickEnable(true);
                }
            }

            initFishLayout();
            startPlayers(-1);
        }

        dealWithWndMenuItem(mWndCount);
        if (mIsFullScreen) {
            setFullScreen();
        }

        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]
                , mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        dealWithVideoScale();
        dealWithTitleBar(mSurface.getSelectedId());
        dealWithSupportLightSwitch(mSurface.getSelectedId());

        // The page strip is shown only in four-window mode when there is more than one page.
        if (mWndCount == 4 && null != mPageSelect && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        } else {
            mRcWndPage.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the manual alarm on, then schedules it to turn off after the bean's Duration in
     * seconds, or after 10 seconds when there is no bean; for example, a Duration of 30 gives
     * 30000 ms. The switch and the button are reset when the alarm turns off.
     */
    private void startManualAlarm() {
        startManualAlarm(true);

        int duraH;
        if (mIntelliAlertAlarmBean != null) {
            duraH = mIntelliAlertAlarmBean.Duration * 1000;
        } else {
            duraH = 10 * 1000;
        }

        manualAlarmDlg.onShow();
        mWbsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发起停止警报
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
                mCbManualSwitch.setChecked(false);
                mBcManualSrc.setBtnValue(0);
            }
        }, duraH);
        // The button shows the alarm as on straight away; the delayed task sets it back to 0.
        mBcManualSrc.setBtnValue(1);
    }

    /**
     * Sends the ManuIntelAlarm remote-control command to the current device, with msg "0x1" to
     * start and "0x0" to stop.
     */
    private void startManualAlarm(boolean isOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionId", "0x000001");
            JSONObject children = new JSONObject();
            children.put("Type", "ManuIntelAlarm");
            if (isOpen) {
                children.put("msg", "0x1");
            } else {
                children.put("msg", "0x0");
            }
            children.put("P1", "0x0");
            children.put("P2", "0x0");
            jsonObject.put("OPRemoteCtrl", children);
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 4096, jsonObject.toString().getBytes(), 8000, 0);
        } catch (org.json.JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Starts one player only when it is allowed to play. In a single window, it picks stream 0
     * when the saved per-channel choice, or the device default, asks for it; otherwise it uses
     * stream 1. The stream buttons change only for the selected channel.
     */
    private void startPlayer(MonitorPlayer player) {
        if (player == null) {
            return;
        }

        if (!player.isCanPlay()) {
            return;
        }
        String curDevId = player.getDevId();
        int mDevType = player.getDevType();
        boolean isCurOpen;
        if (mMonitorPlayers[mSurface.getSelectedId()].getChannelId() == player.getChannelId()) {
            isCurOpen = true;
        } else {
            isCurOpen = false;
        }

        if (null == mRecordStreamType) {
            if (getDefStreamType(curDevId, mDevType, player.getChannelId()) == 0 && mSurface.isSingleWnd()) {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                player.start(0);
            } else {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        } else {
            // The saved choice is keyed by device id joined with the channel number. A missing
            // entry counts as not chosen, so playback falls back to stream 1.
            String recordKey = curDevId + player.getChannelId();
            Boolean isRecordStream = mRecordStreamType.get(recordKey);
            if (isRecordStream == null) {
                isRecordStream = false;
            }
            if (isRecordStream && mSurface.isSingleWnd()) {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                player.start(0);
            } else {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        }
    }

    /**
     * In a single window that supports more windows, only the selected player starts. Otherwise
     * every player starts except the one at index exception; pass -1 to start them all.
     */
    private void startPlayers(int exception) {
        if (mSurface.isSingleWnd() && mSurface.isSupportMoreWnd()) {
            startPlayer(mMonitorPlayers[mSurface.getSelectedId()]);
        } else {
            for (int i = 0; i < mMonitorPlayers.length; i++) {
                if (exception == i) {
                    continue;
                }
                startPlayer(mMonitorPlayers[i]);
            }
        }
    }

    private void stopPlayer(MonitorPlayer player) {
        if (player != null) {
            player.closeVoiceBySound();
            player.stop();
            TipManager.getInstance().stopPlayVideoUseFlowTip(player.getDevId(), this);
        }
    }

    /**
     * At most the first four players are stopped. The sleep flags are then reset to one per
     * channel, all false.
     */
    private void stopPlayers() {
        for (int i = 0; i < 4; i++) {
            if (i >= mMonitorPlayers.length) {
                break;
            }
            mMonitorPlayers[i].closeVoiceBySound();
            mMonitorPlayers[i].stop();
            TipManager.getInstance().stopPlayVideoUseFlowTip(mMonitorPlayers[i].getDevId(), this);

        }
        // Resetting this array means the next start treats every channel as a first start again.
        mIsNotFirstChnSleeps = new boolean[mDevChnIds.length];
    }

    /**
     * Shows or removes the door-lock panel for the given device. Opening it reads the device's
     * first DoorLockID, so mDoorLockAddedMaps has to hold an entry for devId with at least one
     * lock.
     */
    private void toggleDoorLockBottomView(String devId, int chn, boolean isOpen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mDoorLockFragment == null) {
            mDoorLockFragment = DoorLockFragment.newInstance(false);
        }
        if (isOpen) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out)
                    .replace(R.id.fragment_container, mDoorLockFragment, DoorLockFragment.class.getName()).commitAllowingStateLoss();
            mDoorLockFragment.update(devId, mDoorLockAddedMaps.get(devId).DoorLockID.get(0), chn);
        } else {
            if (!isOpen) {
                Fragment existFragment = fragmentManager.findFragmentByTag(DoorLockFragment.class.getName());
                if (existFragment != null) {
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out).remove(mDoorLockFragment).commit();
                }
            }
        }
    }

    /**
     * Decides whether the current device plays as one multi-channel stream split into windows or
     * as separate per-channel players, and sets mWndCount to match: 1 for the split view, 4
     * otherwise.
     */
    private void tryRebuildDevice(boolean isFull) {
        String sn = DataCenter.getInstance().getCurDevId();
        // A device counts as DSS when it has a mixed channel and was not found by local search;
        // DSS devices never use the multi-channel split.
        boolean isDssDevice = FunSDK.GetDSSMixedChannel(sn, 0) >= 0 && (FunSDK.DevIsSearched(sn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) != 1);
        if (isDssDevice) {
            mIsMultiChanel = false;
        } else {
            boolean isMultiChanel = SPUtil.getInstance(this).getSettingParam("MultiChannel" + sn, -1) == 1
                    || FunSDK.GetDevAbility(sn, "EncodeFunction/MultiChannel") > 0;
            mIsMultiChanel = isMultiChanel;
            mMultiChannelNo = -1;
            // A device found by local search, or an id that is not a serial number, cannot use the
            // multi-channel split, even when the saved setting or the device ability enables it.
            if (FunSDK.DevIsSearched(sn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) == 1 || !XUtils.isSn(sn)) {
                mIsMultiChanel = false;
            }
        }

        SDBDeviceInfo sdDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(sn);
        if (sdDeviceInfo != null) {
            if (Define.isWBS(sdDeviceInfo.st_7_nType) && sdDeviceInfo.st_7_nType != 305201668) {
                mIsMultiChanel = false;
            }
        }

        List<Integer> lastSelectChn = new ArrayList<>();
        //多画面
        if (isFull && mIsMultiChanel) {
            // Channels are grouped in pages of four and the page holding mSelectId is kept; for
            // example mSelectId 6 with 10 channels gives channels at indexes 4 to 7, while
            // mSelectId 9 gives only indexes 8 and 9 because the last page is short.
            int curPage = mSelectId / 4;//0，1，2，3，页
            for (int i = 0; i < mDevChnIds.length; i += 4) {//0~3,4~7.8~11
                if (i <= curPage * 4 && mSelectId < i + 4) {//分别为0 ，1，2，3
                    if (i + 4 > mDevChnIds.length) {
                        lastSelectChn.clear();
                        for (int j = i; j < mDevChnIds.length; j++) {
                            lastSelectChn.add(mDevChnIds[j]);
                        }
                    } else {
                        lastSelectChn.clear();
                        lastSelectChn.add(mDevChnIds[i]);
                        lastSelectChn.add(mDevChnIds[i + 1]);
                        lastSelectChn.add(mDevChnIds[i + 2]);
                        lastSelectChn.add(mDevChnIds[i + 3]);
                    }
                }
            }

            if (null != mMultiLastSelectChn) {
                mMultiLastSelectChn.clear();
            }

            for (int i = 0; i < lastSelectChn.size(); i++) {
                // mMultiLastSelectChn is only cleared when it is non-null, but it is added to
                // without any check, so it has to be created before a full rebuild with
                // multi-channel on.
                mMultiLastSelectChn.add(lastSelectChn.get(i));
            }
            mWndCount = 1;
            mOPMultiChannelSplit = new OPMultiChannelSplit();
            mMultiWndCount = 4;
            mLastMultiWndCount = 4;
            mIsChangeChannelNum = true;

            mOPMultiChannelSplit.setSplitWinType(4);
            // The split never holds more than mMultiWndCount channels, and split[0] is read below,
            // so lastSelectChn has to hold at least one entry when this branch runs.
            int size = Math.min(lastSelectChn.size(), mMultiWndCount);
            int[] split = new int[size];
            for (int i = 0; i < size; i++) {
                split[i] = lastSelectChn.get(i);
            }
            mOPMultiChannelSplit.setChannelNumber(size);
            mOPMultiChannelSplit.setSplitChannel(split);
            mRelativeSplit.setCurrentChn(split);

            DataCenter.getInstance().setCurChnId(split[0]);

        } else {
            // Every path that does not build a split, including a plain rebuild, turns
            // multi-channel off and goes back to four windows.
            mIsMultiChanel = false;
            //换回4画面
            mWndCount = 4;
        }
    }
}
