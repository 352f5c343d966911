package com.sydevia.activity.monitor.view;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.manager.device.idr.IDRDevBatteryManager.OnBatteryLevelListener;
import com.manager.device.idr.IDRManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.PanoramaView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.media.RetryPassResult;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.DeviceTypeUtil;
import com.sydevia.widget.ArrowView;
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

import java.io.File;
import java.util.Set;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorActivity extends BasePermissionActivity implements OnButtonClickListener,// 底部按钮
		MultiWinLayout.OnMultiWndListener,// 多窗口
		OnPlayStateListener,
		OnItemSelectedListener,
		VideoBufferEndListener,
		PtzControlListener,
		MonitorPlayInifoListener,
		OnCheckedChangeListener,
		StateChangeListener,
		TimeSettingListener,
		OnUserFrameListener,
		OnMediaFileOperationListener,
		OnUpdateSurfaceViewListener,
		MonitorContract.IMonitorView,
		View.OnLongClickListener,
		Dev4GSignalManager.OnDevSignalListener,
		SensorChangeContract.ISensorChangeView {

	/**
	 * 获取LogTag
	 */
	static final String TAG = MonitorActivity.class.getSimpleName();

	private XTitleBar mXbMonitor;
	private Spinner mBcSplit;
	private ButtonCheck mBcPtz;
	private ButtonCheck mBtnPtzFull;// 横屏云台
	private ButtonCheck mBcIntercom;
	private CheckBox mCbLightSwitch;
	private CheckBox mCbLightSwitchScr;
	private RingProgressView mBcMontage;
	private RingProgressView mBcMontageScr;
	private ArrowView mArrowView;
	private ImageView mPtz_left_arrow;
	private ImageView mPtz_up_arrow;
	private ImageView mPtz_right_arrow;
	private ImageView mPtz_down_arrow;
	private RelativeLayout mRlSurface2;

	private Set<Integer> errorSet;
	private int mWndCount = 1;

	private LayoutParams mWinLayoutParams;
	MultiWinLayout mSurface;

	private ImageView mShowPanorama;// 是否显示全景
	private PanoramaView mPanoramaView;// 全景图

	/** 鱼眼类型切换 **/
	private SwitchFishEyeView mSwitchFishEyeView;

	// IDR
	private IDRManager[] mIDRManager;
	private Handler mIDRTalkHandler;

	private String[] mDevIds; // 全局,保存设备ID
	private int[] mDevTypes; // 全局,保存设备类型
	MonitorPlayer[] mMonitorPlayers;

	AutoHideManager mViewHideManager;
	MonitorBottomFragment mMonitorBottomFragment;

	private boolean isSUpportPtz = false;

	private NumberPickDialog mNumberPickDialog;
	private OnBatteryLevelListener mOnBatteryLevelListener;

	private boolean isFirstPlaySuccess;

	private boolean mSpinnerIsTouched;

	/**
	 * 上部Titlebar模块，显示状态
	 *
	 * @param isSupport
	 *            是否支持全景图设置
	 * @param bitmap
	 *            图片
	 * @param mapWidth
	 *            宽
	 * @param mapHeight
	 *            高
	 */
	@Override
	public void onShowPanorama(boolean isSupport, Bitmap bitmap, int mapWidth, int mapHeight) {
		// The panorama button shows only when the device supports it and the user has permission
		// to modify its config.
		mShowPanorama.setVisibility((isSupport && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) ? View.VISIBLE : View.GONE);
		// The support flag is stored per device even without config permission, so the saved value
		// reflects the device alone.
		SPUtil.getInstance(this).setSettingParam("is_support_panoramicPTZ" + GetCurDevId(), isSupport);
		if (isSupport && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {
			initWndState();
			if (bitmap != null) {
				// The file name is built from the selected window's device ID with a fixed index
				// 0, e.g. "<devId>_Panoramic_0.jpg" under the temp photo folder.
				String imagePath = BaseApplication.PATH_PHOTO_TEMP + File.separator + mDevIds[mSurface.getSelectedId()] + "_Panoramic_" + 0 + ".jpg";
				SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), true);
				mPanoramaView.setVisibility(View.VISIBLE);
				// The panorama view is set up before the bitmap is handed over, and the indicator
				// is shown, moved and hidden before touch is enabled.
				mPanoramaView.initPanoramaView(9, mapWidth, mapHeight);
				mPanoramaView.setBitmap(bitmap);
				mPanoramaView.showIndicator(0);
				mPanoramaView.moveIndicator(imagePath);
				mPanoramaView.hideIndicator();
				mPanoramaView.setShowTouchFlag(true);
			} else {
				// A null bitmap clears the stored "show panorama" flag, so a later visit won't
				// expect an image.
				SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), false);
			}
		}
	}

	@Override
	public void onShowVRDetectTrack() {
		// Resets the selected player's shape to 0 when VR detect tracking is shown.
		mMonitorPlayers[mSurface.getSelectedId()].setShape(0);
	}

	@Override
	public boolean onSingleTapConfirmed(int id, View v) {
		// A single tap toggles the auto-hidden controls and also closes the fisheye switch panel.
		if (mViewHideManager.isVisible()) {
			mViewHideManager.hide();
		} else {
			mViewHideManager.show();
		}
		mSwitchFishEyeView.touchOutSideHidden();
		return false;
	}

	@Override
	public void onSingleWnd(int id, boolean isHide) {
		dealWithVideoUseFlowTipReTimer();
		if (!isHide)
		{
			// Leaving single-window mode sets the window count to 4 and restarts the other
			// players; entering it pauses them.
			mWndCount = 4;
			mViewHideManager.show();
			startPlayers(id);
		} else {
			mViewHideManager.show();
			pausePlayers(id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onState(String id, int type, int param2, int state) {
		// When the selected player is not in state 0, recording is stopped. If no result comes
		// back or the player is no longer recording, both record buttons and the player's flag are
		// reset.
		if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
			if (mMonitorPlayers[mSurface.getSelectedId()].stopRecord() == null || !mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
				mBcMontage.onStop();
				mBcMontageScr.onStop();
				mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
			}
		}

		if (state == 14) {
			dealWithNoVideo(id);
		} else if (state == 0) {
			// Fisheye setup and video scaling apply only in single-window mode.
			if (mWndCount == 1) {
				if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
					// The fisheye type is set only once, so a mode the user already picked is not
					// overwritten on each state 0 callback.
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init360VR();
					}
					// For 360 fisheye the split spinner is forced back to its first entry.
					mBcSplit.setSelection(0, true);
				} else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
					}
				}
				dealWithVideoScale();
			}
		} else if (state == 14) {
			dealWithNoVideo(id);
		} else if (state == 0) {
			dealWithVideoUseFlowTip(id);
		} else if (state == 4) {
			// IDR managers may be absent or empty, so each level is checked before dismissing the
			// wait state.
			if (null != mIDRManager && mIDRManager.length > 0 && null != mIDRManager[0]) {
				mIDRManager[0].dismissWait();
			}
		} else if (state == 21) {
			dealWithVideoFlowState(id, this);
		}
	}

	@Override
	protected void onStop() {
		// -1 is the window default for screenBrightness, so the system brightness returns when the
		// page is stopped.
		mWinLayoutParams.screenBrightness = -1;
		this.getWindow().setAttributes(mWinLayoutParams);

		// Pending talk callbacks are dropped before players and intercom stop, so none run against
		// stopped players.
		mIDRTalkHandler.removeCallbacksAndMessages(null);

		stopPlayers();

		stopInterCom();
		if (null != mIDRManager) {
			for (IDRManager manager : mIDRManager) {
				if (null != manager) {
					manager.onStop();
				}
			}
		}

		// The hidden-call list is cleared only for low-power devices.
		if (LocalDataManager.getInstance().isLowPowerDev(GetCurDevId())) {
			IdrDefine.clearNotShowCall();
		}
		hideP2PWnd();
		// Modify dialogs are dismissed after super.onStop() so none stay open once the page is
		// stopped.
		super.onStop();
		// 销毁所有的DialogCancel
		XMPromptDlg.dismissAllModifyDlg();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// The touch is marked first, so the spinner counts as touched even when the talk check
			// blocks it.
			if (v.getId() == R.id.monitor_split) {
				// 标记清晰度下拉框已被触摸
				mSpinnerIsTouched = true;
				// While talking, the resolution spinner is blocked and the event is consumed.
				if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
					ToastUtils.showShort(getApplication(), FunSDK.TS("Is_Talking_Not_Support_Other_Operate"));
					return true;
				}
			}
			switch (v.getId()) {
			// On press each zoom or focus button sends false; on release or cancel it sends true.
			// The portrait and full-screen IDs share one case.
			case R.id.ptz_zoom_in:
			case R.id.ptz_zoom_in_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(false);
				// Returning true on press keeps this view receiving the UP or CANCEL event that
				// sends the true value.
				return true;
			case R.id.ptz_zoom_out:
			case R.id.ptz_zoom_out_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(false);
				return true;
			case R.id.ptz_focus_far:
			case R.id.ptz_focus_far_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusFar(false);
				return true;
			case R.id.ptz_focus_near:
			case R.id.ptz_focus_near_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusNear(false);
				return true;
			default:
				break;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			switch (v.getId()) {
			case R.id.ptz_zoom_in:
			case R.id.ptz_zoom_in_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(true);
				return true;
			case R.id.ptz_zoom_out:
			case R.id.ptz_zoom_out_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(true);
				return true;
			case R.id.ptz_focus_far:
			case R.id.ptz_focus_far_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusFar(true);
				return true;
			case R.id.ptz_focus_near:
			case R.id.ptz_focus_near_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusNear(true);
				return true;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onZoomCtrl(int id, boolean isStart) {
		// Control ID 8 maps to zoom out and 9 to zoom in; other IDs are ignored.
		if (id == 8) {
			mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(isStart);
		} else if (id == 9) {
			mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(isStart);
		}
	}


	protected void permissionForbidden(Permission permission) {
	}

	protected void permissionResult(boolean granted, Permission permission) {
	}

	protected void permissionGranted(Permission permission) {
	}

	public void playSuccess() {
		// The first-play flag is cleared once, on the first successful play.
		if (isFirstPlaySuccess)
			isFirstPlaySuccess = false;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiverRetryPass(RetryPassResult retryPassResult) {
		com.xm.device.idr.define.Log.weakLog(retryPassResult.getSn());
		// Only a retry result for the first device reaches the battery query, and only if IDR
		// manager 0 exists and that device is low-power.
		if(TextUtils.isEmpty(retryPassResult.getSn()))
			return;

		if (null == mDevIds || mDevIds.length <= 0 || null == mIDRManager || mIDRManager.length <= 0 || null == mIDRManager[0])
			return;
		if (!retryPassResult.getSn().equals(mDevIds[0])) {
			return;
		}

		if (!LocalDataManager.getInstance().isLowPowerDev(mDevIds[0]))
			return;

		mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);
	}

	public void reportError(Integer errInt) {
		// Each error code is recorded once; repeats are ignored.
		if (errorSet.contains(errInt)) {
			return;
		}

		errorSet.add(errInt);
	}

	@Override
	public void setTime(int hour, int min, boolean record) {
		// The picked time goes to the selected player's extend-function view, then the picker
		// closes.
		mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTime(hour, min, record);
		mNumberPickDialog.dismiss();
	}

	@Override
	public void showDirectionArrow(int direction) {
		// Direction arrows appear only in single-window mode for a current device and channel that
		// support PTZ.
		if (mWndCount == 1 && DeviceTypeUtil.isSupportPTZDevice(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId()))
		{
			switch (direction) {
			// Direction codes map as 0 down, 1 right, 2 up and 3 left. When the second surface is
			// visible, its own arrow views are used.
			case 0:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_down_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_down_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_down_arrow2)));
				} else {
					mPtz_down_arrow.setVisibility(View.VISIBLE);
					mPtz_down_arrow.startAnimation(getAnimation(mPtz_down_arrow));
				}
				break;
			case 1:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_right_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_right_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_right_arrow2)));
				} else {
					mPtz_right_arrow.setVisibility(View.VISIBLE);
					mPtz_right_arrow.startAnimation(getAnimation(mPtz_right_arrow));
				}
				break;
			case 2:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_up_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_up_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_up_arrow2)));
				} else {
					mPtz_up_arrow.setVisibility(View.VISIBLE);
					mPtz_up_arrow.startAnimation(getAnimation(mPtz_up_arrow));
				}
				break;
			case 3:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_left_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_left_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_left_arrow2)));
				} else {
					mPtz_left_arrow.setVisibility(View.VISIBLE);
					mPtz_left_arrow.startAnimation(getAnimation(mPtz_left_arrow));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void showDirectionArrow(int direction, boolean isLockTime) {
		showDirectionArrow(direction);
	}

	@Override
	public void showDirectionArrow(ArrowView.Direction direction) {
		// The arrow view is updated only in single-window mode and only if it exists.
		if (mWndCount == 1) {
			if(null != mArrowView) {
				mArrowView.setDirection(direction);
			}
		}
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void showWaitDialog() {
		showLoadingDialog();
	}

	/**
	 * 停止对讲
	 */
	public void stopInterCom() {
		// Intercom teardown is skipped when no player is in the selected window.
		if (null != mMonitorPlayers && null != mMonitorPlayers[mSurface.getSelectedId()]) {
			mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();

			mIDRTalkHandler.removeCallbacksAndMessages(null);
			Log.d(TAG, "对讲关闭");
		}
	}

	/**
	 * 切换到无预览界面
	 */
	@Override
	public void turnToNotPreViewActivity(final String id) {
		String content = String.format(getString(R.string.settings_none_preview_tips), mXbMonitor.getTitleText());

		DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title), content, true, false);
		// Navigation waits for the dialog to close. The current device is set before the new page
		// starts, and this page then finishes.
		dialogUtil.setDialogCallback(new DialogCallback(){
			@Override
			public void onDismiss() {
				Intent intent = new Intent(MonitorActivity.this, NotPreviewActivity.class);
				// The full device ID and type arrays are passed so the new page keeps the same
				// device list.
				intent.putExtra("devIds", mDevIds);
				intent.putExtra("devTypes", mDevTypes);
				intent.putExtra("devId", id);
				DataCenter.getInstance().setCurDevId(id);
				startActivity(intent);
				finish();
			}
		}).show();
	}

	/**
	 * 更新回调
	 */
	@Override
	public void updateCallBack() {
		// Calls the frame callback with null arguments to force a refresh.
		onFrameCallBack(null, null);
	}

	/**
	 * 更新各个功能的状态
	 */
	@Override
	public void updateFunctionState() {
		// Hiding the intercom layout also ends any talk in progress.
		if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
			mBcIntercom.setBtnValue(1);// 对讲
		} else {
			mBcIntercom.setBtnValue(0);// 关闭对讲
			stopInterCom();
		}

		if (mMonitorBottomFragment.isPtzLayoutVisible()) {
			mBcPtz.setBtnValue(1);
		} else {
			mBcPtz.setBtnValue(0);// 关闭云台
		}

		// When the light layout is visible, both light checkboxes are unchecked.
		if (mMonitorBottomFragment.isLightLayoutVisible()) {
			mCbLightSwitch.setChecked(false);
			mCbLightSwitchScr.setChecked(false);
		}
	}

	@Override
	public void updateSupportPtz(boolean isSUpportPtz) {
		// The portrait and full-screen PTZ buttons share one visibility, and the flag is kept for
		// later checks.
		mBcPtz.setVisibility(isSUpportPtz ? View.VISIBLE : View.GONE);
		mBtnPtzFull.setVisibility(isSUpportPtz ? View.VISIBLE : View.GONE);
		this.isSUpportPtz = isSUpportPtz;
	}

	@Override
	public void updateTime(int hour, int min, boolean mEnableSet) {
		// The isAdded check stops the picker from being shown twice. The time is applied only when
		// it is first shown.
		if (!mNumberPickDialog.isAdded()) {
			mNumberPickDialog.show(getSupportFragmentManager(), "mNumberPickDialog");
			mNumberPickDialog.updateTime(hour, min, mEnableSet);
		}
	}

}
