package com.sydevia.activity.wbs.view;

import android.view.View;
import android.widget.CompoundButton;
import com.jf.arms.widget.SplitRelativeLayout;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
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
import java.util.List;

public class WbsMonitorActivity extends BasePermissionActivity implements
		ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
		OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
		MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
		StateChangeListener, TimeSettingListener, OnUserFrameListener,
		OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
		WbsMonitorContract.IMonitorView, View.OnLongClickListener,
		Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener,
		VideoRateManager.OnVideoRateListener,  SensorChangeContract.ISensorChangeView,
		XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener{

	private MultiWinLayout mSurface;

	private MonitorPlayer mMonitorPlayers[];

	private WbsMonitorBottomFragment mMonitorBottomFragment;
	// 每页画面数（默认）
	private int mWndCount = 4;
	private int mLastMultiWndCount;
	private int mMultiWndCount;


	private ButtonCheck mBcPtz;
	private int[] mDevChnIds;
	private OPMultiChannelSplit mOPMultiChannelSplit;
	private SwitchFishEyeView mSwitchFishEyeView;
	private int mLastChangeMultCount;


	private RingProgressView mBcMontage;
	private RingProgressView mBcMontageScr;

	private boolean mIsMultiChanel;

	private String[] mDevIds;
	private XTitleBar mXbMonitor, mXbFullMonitor;

	private AutoHideManager mViewHideManager;
	private SplitRelativeLayout mRelativeSplit;

	private List<Integer> mMultiLastSelectChn;
	public void onSplitDoubleTap(boolean s, int p) {
		dealWithVideoUseFlowTipReTimer();
		if (null == mOPMultiChannelSplit) {
			return;
		}
		int position = p;

		// A tap is handled when p lies beyond the last page size or indexes the remembered channel
		// list; otherwise the tap only toggles the double-click-back flag and resets the current
		// channel to the first remembered one.
		if (p >= 0 && (p >= this.mLastMultiWndCount || p <= mMultiLastSelectChn.size() - 1)) {
			if (p >= this.mLastMultiWndCount) {
				// Reduces p modulo mLastMultiWndCount by repeated subtraction, so with a last page
				// of 4 windows a tap at 6 becomes 2; this loop assumes mLastMultiWndCount is
				// positive.
				while (p >= this.mLastMultiWndCount) {
					p = p - this.mLastMultiWndCount;
				}
				position = p;
				// Only strictly interior positions update the current channel here; position 0 and
				// the last list entry keep the previous current channel.
				if (p > 0 && p < mMultiLastSelectChn.size() - 1) {
					DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(p));
				}
			} else {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(p));
			}



			// When s is true the view collapses to the one tapped channel; otherwise it returns to
			// the multi-window page layout.
			if (s) {
				mOPMultiChannelSplit.setSplitChannel(new int[] { mMultiLastSelectChn.get(position)});
				mRelativeSplit.setCurrentChn(new int[] { mMultiLastSelectChn.get(position)});

				// Both remembered counts take the current page size so that leaving single view
				// can restore it.
				mLastChangeMultCount = mLastMultiWndCount = mMultiWndCount;
				// 判断是否在录像：是的话，先停止录像和发送命令
				if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
					mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
					mBcMontage.onStop();
					mBcMontageScr.onStop();
					mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
				}

				// The split window type and channel number are set from the new one-element
				// channel array before it is serialized.
				mOPMultiChannelSplit.setSplitWinType(1);
				mOPMultiChannelSplit.setChannelNumber(mOPMultiChannelSplit.getSplitChannel().length);


				showWaiting(true);
				mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
				// Sends the split configuration to the first device id with a 5000 ms timeout; the
				// player's channel list is updated first so it matches what the device will
				// stream.
				FunSDK.DevCmdGeneral(GetId(), mDevIds[0],
						2142,
						"OPMultiChannelSplit", -1, 5000,
						HandleConfigData.getSendData("OPMultiChannelSplit", "0x00000002", mOPMultiChannelSplit)
								.getBytes(), 0, 0);

				// 设置监视界面标题
				SDBDeviceInfo devInfo = DataCenter.getInstance()
						.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
				if (devInfo != null) {
					mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
							.append(FunSDK.TS("TR_CHANNEL")).append(" ")
							.append(DataCenter.getInstance().getCurChnId() + 1)
							.append(")").toString());

					mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
							.append(FunSDK.TS("TR_CHANNEL")).append(" ")
							.append(DataCenter.getInstance().getCurChnId() + 1)
							.append(")").toString());
				}
				mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
				mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
				checkSupportFunction(DataCenter.getInstance().getCurDevId());

				setMultiPageViewVisible(1);


				// The single-window flag is written only when it differs, avoiding a redundant
				// layout update.
				if(mRelativeSplit.isSingleWnd() != s) {
					mRelativeSplit.setmIsSingleWnd(s);
				}
				// 校正视频比例
				dealWithVideoScale();


				if (mMonitorBottomFragment.isIntercomLayoutVisible()) {

					// 取消语音
					mBcPtz.setBtnValue(0);
					mMonitorBottomFragment.setIntercomVisible(false);
				}

				// Talk is torn down in single view whether or not the intercom panel was shown.
				mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();

			} else {
				// Position doubles as the page size passed to changeChannel: a single window
				// restores the remembered count, while 4 or 9 windows use 1.
				if (mMultiWndCount == 1) {
					mLastMultiWndCount = 1;
					position = mLastChangeMultCount;
				} else if (mMultiWndCount == 4) {
					mLastMultiWndCount = 4;
					position = 1;
					mLastChangeMultCount = 4;
				} else {
					mLastMultiWndCount = 9;
					position = 1;
					mLastChangeMultCount = 9;
				}

				int cId = (mMonitorPlayers[0].getChannelId());
				// Rounds the first player's channel down to a multiple of position, so channel 6
				// with position 4 yields 4; position must not be zero here.
				cId = (cId / position) * position;
				changeChannel(position, mDevChnIds.length - cId, cId);
			}
			return;
		}


		mRelativeSplit.setDoubleClickBack(!s);
		DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
	}

	public void onSplitFling(int p, int maxTouchCount) {
		dealWithVideoUseFlowTipReTimer();
		// p == 0 moves to lower channels, p == 1 to higher ones; any other value skips both
		// branches but still resends the current split.
		if(p == 0) {// 向前
			if(mOPMultiChannelSplit.getSplitChannel().length == 1) { // 单画面滑动
				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						// This stores the channel value, not its index, and then uses it as an
						// index below; that only matches when mDevChnIds holds 0..n-1 in order.
						selectedChannel = mDevChnIds[i];
						break;
					}
				}

				// A value of 0 or not found (-1) means there is no earlier channel to move to.
				if(selectedChannel <= 0) {
					return;
				}

				mOPMultiChannelSplit.setSplitChannel(new int[]{mDevChnIds[selectedChannel - 1]});
				mRelativeSplit.setCurrentChn(new int[]{ mDevChnIds[selectedChannel - 1]});
				DataCenter.getInstance().setCurChnId(mOPMultiChannelSplit.getSplitChannel()[0]);
			} else {

				// The page already starts at the first device channel, so there is nothing
				// earlier.
				if(mOPMultiChannelSplit.getSplitChannel()[0] == mDevChnIds[0]) {
					return;
				}

				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						selectedChannel = mDevChnIds[i];
						break;
					}
				}

				if(selectedChannel <= 0) {
					return;
				}


				mMultiLastSelectChn.clear();


				// Takes the mMultiWndCount channels ending just before the current first one; near
				// the start it falls back to the first page, capped by the device channel count.
				if(selectedChannel > mMultiWndCount - 1) {
					for (int i = 0; i<mMultiWndCount; i++) {
						mMultiLastSelectChn.add(mDevChnIds[selectedChannel - mMultiWndCount + i]);
					}
				}else {
					int endChn = Math.min(mDevChnIds.length, mMultiWndCount);
					for (int i2 = 0; i2 < endChn; i2++) {
						mMultiLastSelectChn.add(mDevChnIds[i2]);
					}
				}


				// 更新页面
				int[] chnIds = new int[mMultiLastSelectChn.size()];
				for (int m1 = 0; m1 < chnIds.length; m1++) {
					chnIds[m1] = (mMultiLastSelectChn.get(m1));
				}

				mOPMultiChannelSplit.setSplitChannel(chnIds);
				mRelativeSplit.setCurrentChn(chnIds);
				mOPMultiChannelSplit.setChannelNumber(chnIds.length);
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}
			

		} else if(p == 1) {// 向后
			if(mOPMultiChannelSplit.getSplitChannel().length == 1) {
				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						// Unlike the backward branch, this stores the array index, so the
						// neighbour is found by index.
						selectedChannel = i;
						break;
					}
				}

				// Returns when the channel is the last one or, with -1, never when not found,
				// which then picks index 0.
				if(selectedChannel >= mDevChnIds.length - 1) {
					return;
				}


				mOPMultiChannelSplit.setSplitChannel(new int[]{mDevChnIds[selectedChannel + 1]});
				mRelativeSplit.setCurrentChn(new int[]{ mDevChnIds[selectedChannel + 1]});
				DataCenter.getInstance().setCurChnId(mOPMultiChannelSplit.getSplitChannel()[0]);
			} else {
				if(mOPMultiChannelSplit.getSplitChannel()[mOPMultiChannelSplit.getSplitChannel().length - 1] == mDevChnIds[mDevChnIds.length - 1]) {
					return;
				}

				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					// Locates the index of the last channel on the current page using
					// getChannelNumber, which must match the split channel array length.
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[mOPMultiChannelSplit.getChannelNumber() - 1]) {
						selectedChannel = i;
						break;
					}
				}

				if(selectedChannel >= mDevChnIds.length - 1) {
					return;
				}

				if(mMultiLastSelectChn != null) {
					mMultiLastSelectChn.clear();
				}


				// If a full page remains after the current one it is taken as is; otherwise the
				// page is the last endChn channels, so with 10 channels, page size 4 and last
				// index 7 it becomes channels 8 and 9.
				if(mDevChnIds.length - selectedChannel - 1 >= mMultiWndCount) {
					for (int i = 0; i<mMultiWndCount; i++) {
						mMultiLastSelectChn.add(mDevChnIds[selectedChannel + 1 + i]);
					}
				}else {
					int endChn = Math.min(mDevChnIds.length - selectedChannel - 1, mMultiWndCount);

					for (int i2 = 0; i2 < endChn; i2++) {
						mMultiLastSelectChn.add(mDevChnIds[mDevChnIds.length - endChn + i2]);
					}
				}


				// 更新页面
				int[] chnIds = new int[mMultiLastSelectChn.size()];
				for (int m1 = 0; m1 < chnIds.length; m1++) {
					chnIds[m1] = (mMultiLastSelectChn.get(m1));
				}

				mOPMultiChannelSplit.setSplitChannel(chnIds);
				mRelativeSplit.setCurrentChn(chnIds);
				mOPMultiChannelSplit.setChannelNumber(chnIds.length);
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}


		}


		// 发送分割设置
		showWaiting(true);
		// Any active recording is stopped before the new split is sent, as in the double-tap path.
		if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
			mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
			mBcMontage.onStop();
			mBcMontageScr.onStop();
			mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
		}

		// 设置监视界面标题
		SDBDeviceInfo devInfo = DataCenter.getInstance()
				.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
		if (devInfo != null) {
			mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
					.append(FunSDK.TS("TR_CHANNEL")).append(" ")
					.append(DataCenter.getInstance().getCurChnId() + 1)
					.append(")").toString());

			mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
					.append(FunSDK.TS("TR_CHANNEL")).append(" ")
					.append(DataCenter.getInstance().getCurChnId() + 1)
					.append(")").toString());
		}
		mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
		FunSDK.DevCmdGeneral(GetId(), mDevIds[0],
				2142,
				"OPMultiChannelSplit", -1, 5000,
				HandleConfigData.getSendData("OPMultiChannelSplit", "0x00000002", mOPMultiChannelSplit)
						.getBytes(), 0, 0);



		mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
		mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
		checkSupportFunction(DataCenter.getInstance().getCurDevId());

		// Multi-channel mode restores the page view for the current page size; otherwise the page
		// selection handler refreshes the view.
		if(mIsMultiChanel) {
			setMultiPageViewVisible(mMultiWndCount);
		} else {
			dealWithPageSelectedChange();
		}
	}

	public void onSplitSingleTap(int position) {
		int oldChnSelected = mMonitorPlayers[0].getChannelId();

		dealWithVideoUseFlowTipReTimer();

		// 重新连接
		if(mMonitorPlayers[0].getPlayState() == 13) {
			mMonitorPlayers[0].restart();
		} else {
			// Out-of-range positions fall back to the first remembered channel; the list must not
			// be empty.
			if(position <= mMultiLastSelectChn.size() - 1 && position >= 0) {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(position));
			} else {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}


			SDBDeviceInfo devInfo = DataCenter.getInstance()
					.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
			if (devInfo != null) {
				// 设置监视界面标题
				mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
						.append(FunSDK.TS("TR_CHANNEL")).append(" ")
						.append(DataCenter.getInstance().getCurChnId() + 1)
						.append(")").toString());

				mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
						.append(FunSDK.TS("TR_CHANNEL")).append(" ")
						.append(DataCenter.getInstance().getCurChnId() + 1)
						.append(")").toString());
			}
		}
		mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
		mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
		checkSupportFunction(DataCenter.getInstance().getCurDevId());

        // Tapping the already selected channel toggles the auto-hidden controls instead of
        // switching.
        if(oldChnSelected == DataCenter.getInstance().getCurChnId()) {
            if(mViewHideManager.isVisible()) {
                mViewHideManager.hide();
            } else {
                mViewHideManager.show();
            }
            mSwitchFishEyeView.touchOutSideHidden();
        }
	}



	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	public void onState(String id, int state2, int error, int param2) {

		// 停止录像
		if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
			if (mMonitorPlayers[mSurface.getSelectedId()].stopRecord() == null || !(mMonitorPlayers[mSurface.getSelectedId()].isRecord())) {
				mBcMontage.onStop();
				mBcMontageScr.onStop();
				mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
			}
		}

		//////////// 视频比例 ///////////
		// 视频播放成功
		if( mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {

			// 是否支持VR显示效果
			if (mWndCount == 1) {
				if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init360VR();
					}
				} else if ((mMonitorPlayers[mSurface.getSelectedId()].isFishSW180())) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
					}
				}

				// 校正视频比例
				dealWithVideoScale();
			}
		} else if ( param2 == 14) { // 无视频提示

			dealWithNoVideo(id);
		}



		//////////// 流量 ///////////
		int chnId = error;
		if(param2 == 0) {
			dealWithVideoUseFlowTip(id, chnId);

            dealWithBatteryWiFiState(chnId);
		}


		//////////// 通道错误 ///////////
		if (param2 == 20) {
            MonitorPlayer player = null;
            for (MonitorPlayer _p : mMonitorPlayers) {
                if(_p != null && chnId == _p.getlPlayHandle()) {
                    player = _p;
                    break;
                }
            }
            if(player != null) {
                dealWithChnCanNotPlayTip(player.getChnState());
            }
            return;
        }
	}


}
