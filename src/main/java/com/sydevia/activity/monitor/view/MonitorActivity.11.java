package com.sydevia.activity.monitor.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.widget.ArcProgressBar;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class MonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
		MultiWinLayout.OnMultiWndListener, OnPlayStateListener, OnItemSelectedListener,
		VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
		StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
		OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
		SensorChangeContract.ISensorChangeView {

	static final String TAG = MonitorActivity.class.getSimpleName();

	public final Handler mHandler;

	AutoHideManager mViewHideManager;

	MonitorPlayer[] mMonitorPlayers;

	private SwitchFishEyeView mSwitchFishEyeView;
	/**
	 * 开关灯
	 */
	private CheckBox mCbLightSwitch;

	MultiWinLayout mSurface;

	private CheckBox mCbLightSwitchScr;

	private XMScaleSeekBar sbVideoScale;
	private XMScaleVerticalSeekBar sbVideoScaleVertical;

	private LinearLayout mFullLayout, mFullLayoutLeft, mFullLayoutRight;
	private XTitleBar mXbMonitor, mXbFullMonitor;

	MonitorBottomFragment mMonitorBottomFragment;

	private Runnable runnable;
	private TextView mNoticeMessage;
	private LinearLayout mShowNoticeMessageLl;
	private ImageView mIvShowNoticeMessage, mIvShowPip;
	private ArcProgressBar mArcProgress;

	boolean mIsFullScreen;//是否是全屏状态
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private RelativeLayout.LayoutParams mWndLP;

	private AlertDialog lightSetDlg;

	private TipView mTipView, mTipViewScr;

	/**
	 * 是否支持云台控制
	 */
	private boolean isSUpportPtz;



	ButtonCheck mBcAudio, mBcAudioScr;

	private ButtonCheck mBcChangeStream, mBcChangeStreamScr;


	private int mMultiLensViewType;//使用哪种倍数视图

	private ButtonCheck mBcPtz, mBcPipSrc, mBcLightSrc, mGSensorSwitch;
	private LinearLayout mLlSelectPipMode, mPTZZoomLl;
	private String[] mDevIds;

	RippleButton mBcIntercomScr;//全屏对讲按钮


	private void refreshBottomTalkingLayout() {
		try {
			if (IdrDefine.getTalkMode(this, GetCurDevId())) {
				// The talk button toggles: if the selected player is not yet talking, two-way talk
				// starts, otherwise it stops. Nothing happens unless the device's talk mode
				// reports true.
				if(!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
					Log.d(TAG, "双向对讲开启");
					mBcAudio.setBtnValue(1);
					mBcAudioScr.setBtnValue(1);
					// Talk is started before the button states are switched to pressed, and the
					// player is marked as talking only after the UI reflects it.
					mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(true);
					mMonitorBottomFragment.setIntercomUpEnable(false);
					mBcIntercomScr.setUpGestureEnable(false);
					mBcIntercomScr.actionDown();
					mMonitorBottomFragment.setIntercomActionDown();
					mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
				} else{
					//停止双向对讲
					if(mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
						mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionUploadTalk(false);
					} else {
						mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
					}
					// Pending talk callbacks are dropped so none of them fires after talk has
					// ended.
					mIDRTalkHandler.removeCallbacksAndMessages(null);
					Log.d(TAG, "双向对讲关闭");
					mMonitorBottomFragment.clearIntercomState();
					mBcIntercomScr.clearState();
					mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
					mBcAudio.setNormalBg(R.drawable.aud_silent);
					mBcAudio.setSelectedBg(R.drawable.aud_nor);
					mBcAudioScr.setNormalBg(R.drawable.aud_silent);
					mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler mIDRTalkHandler;//双向对讲

	private void saveRotateZoom(MonitorPlayer monitorPlayer) {
		// Rotation and zoom are persisted only for a player whose per-device, per-channel
		// "is_single_pip" flag is set; the four values are stored as strings keyed by device id
		// alone, so every channel of one device shares them.
		if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + monitorPlayer.getDevId() + monitorPlayer.getChannelId(), false)) {
			double[] rotateZoomParam = new double[4];
			monitorPlayer.getCurrentRotateZoom(rotateZoomParam);
			// An all-zero result is not written, so a previously saved rotation and zoom is kept
			// rather than overwritten with zeros.
			if (rotateZoomParam[0] != 0 || rotateZoomParam[1] != 0 || rotateZoomParam[2] != 0 || rotateZoomParam[3] != 0) {
				SPUtil.getInstance(this).setSettingParam("pip_zoom_rx" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[0]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom_ry" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[1]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom_rz" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[2]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[3]));
			}
		}
	}


	private void setFullScreen() {
		// 双目视图下先隐藏双窗口
		if (mMultiLensViewType == 2) {
			// Dual-lens view type 2 has its second window hidden before the layout is enlarged.
			hideTwoWnd();
		}

		// The windowed size is saved only when leaving the windowed layout, so calling this again
		// while already in full screen does not overwrite it with the full-screen size.
		if (!mIsFullScreen) {// 非全屏状态下 保存当前的窗口尺寸
			mSurfaceHeight = mSurface.getHeight();
			mSurfaceWidth = mSurface.getWidth();
		}

		mIsFullScreen = true;

		// 底部功能菜单栏
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
		mSwitchFishEyeView.setLayoutParams(layoutParams);
		mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);

		// 右竖向窗口
		mViewHideManager.addView(mFullLayoutRight, R.anim.right_in, R.anim.right_out);

		mViewHideManager.addView(mXbFullMonitor, R.anim.top_in, R.anim.top_out);

		mViewHideManager.addView(findViewById(R.id.rl_wnd_bottom_layout), R.anim.bottom_in, R.anim.bottom_out);

		mXbMonitor.setVisibility(View.GONE);
		mTipViewScr.setVisibility(View.GONE);
		mTipView.setVisibility(View.GONE);

		// The PTZ panel joins the auto-hide group only if it was visible, and the inline copy is
		// made invisible rather than gone so its layout space is kept.
		if (mPTZZoomLl.getVisibility() == View.VISIBLE) {
			// 云台
			mViewHideManager.addView(mFullLayoutLeft, R.anim.push_left_in, R.anim.push_left_out);

			mPTZZoomLl.setVisibility(View.INVISIBLE);
		}

		// All views are added to the auto-hide manager first, then shown together.
		mViewHideManager.show();

		// The full-screen audio and stream buttons copy the state of the windowed ones so both
		// sets stay in step.
		mBcAudioScr.setBtnValue(mBcAudio.getBtnValue());


		mBcChangeStreamScr.setBtnValue(mBcChangeStream.getBtnValue());



		// 隐藏了其他视图后 改变playwind的大小
		mWndLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		mWndLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A stored "gsensor_switch" value of 1 means on; players open the G-sensor only in that
		// case, and the default is 0.
		mGSensorSwitch.setBtnValue(SPUtil.getInstance(this).getSettingParam("gsensor_switch", 0));
		dealWithVideoScale();
		if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
			//GSensor 自动操作
			for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
				monitorPlayer.openGSensor();
			}
		}
		// In single-PIP mode the selected player is put into draw mode 0 and every PIP control is
		// hidden while in full screen.
		if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
			//PIP模式
			mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
			mIvShowPip.setVisibility(View.GONE);
			mBcPipSrc.setVisibility(View.GONE);
			SetViewVisibility(R.id.iv_close_pip, View.GONE);
			mArcProgress.setVisibility(View.GONE);
		}
		dealWithP2PWndSize();

		mMonitorBottomFragment.turnToFirstPager();
		SetViewVisibility(R.id.ll_split_fun, View.INVISIBLE);
		// Sliders and light switches are swapped for their full-screen counterparts only if the
		// windowed version was showing.
		if (sbVideoScale.getVisibility() == View.VISIBLE) {
			sbVideoScale.setVisibility(View.GONE);
			sbVideoScaleVertical.setVisibility(View.VISIBLE);
		}
		if (mCbLightSwitch.getVisibility() == View.VISIBLE) {
			mCbLightSwitch.setVisibility(View.GONE);
			mCbLightSwitchScr.setVisibility(View.VISIBLE);
		}

	}
	private void setPIPGestureListener(final MonitorPlayer monitorPlayer) {
		monitorPlayer.setOnGestureListener(new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
				if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_single_pip" + monitorPlayer.getDevId() + monitorPlayer.getChannelId(), false)) {
					float x = monitorPlayer.getRelativeXOffset() ;
					if (!Float.isNaN(x)) {
						// Maps the relative horizontal offset onto the arc bar: an offset of -1
						// gives 0, 0 gives 100 and 1 gives 200, so 100 is the centred position.
						int progress = (int) (x * 100 + 100);
						// The bar is only touched when the progress really changes, because this
						// runs on every scroll event.
						if (progress != mArcProgress.getProgress()) {
							mArcProgress.setProgress(progress);
						}
						// The arc indicator is shown only in the windowed layout and only while
						// the close-PIP button is hidden; full screen hides it explicitly.
						if (!mIsFullScreen && GetViewVisibility(R.id.iv_close_pip) != View.VISIBLE) {
							mArcProgress.setVisibility(View.VISIBLE);
						}
					}
					else {
						mArcProgress.setProgress(100);
						mArcProgress.setVisibility(View.GONE);
					}
				}

				// Returning false leaves the scroll unconsumed, so the player's own gesture
				// handling still runs.
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
				return false;
			}
		});
	}


	private void showLightSetDlg() {
		LinearLayout linearLayout = new LinearLayout(MonitorActivity.this);
		// Without an extended function view the dialog is still shown, but its layout stays empty.
		if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(MonitorActivity.this);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(linearLayout, null);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setDarkMode(false);
		}

		// 限制弹窗内容的高度
		linearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {

				int height = linearLayout.getHeight();
				int screenHeight = XUtils.getScreenHeight(MonitorActivity.this);
				// 屏幕高度的70%
				if (height >= screenHeight * 0.7f) {
					linearLayout.getLayoutParams().height = (int) (screenHeight * 0.7f);
				}
			}
		});

		lightSetDlg = new AlertDialog.Builder(this).create();
		lightSetDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissing the dialog empties the layout and resets every light toggle, so
				// dismissal always leaves the light controls unchecked.
				if (linearLayout.getChildCount() > 0) {
					linearLayout.removeAllViews();
				}
				mCbLightSwitch.setChecked(false);
				mCbLightSwitchScr.setChecked(false);
				mBcLightSrc.setBtnValue(0);
			}
		});
		lightSetDlg.setCancelable(true);
		lightSetDlg.setCanceledOnTouchOutside(true);
		lightSetDlg.show();
		Window window = lightSetDlg.getWindow();
		// The content view is set after show(), once the dialog window exists.
		window.setContentView(linearLayout);
		window.setBackgroundDrawableResource(R.color.transparent);
		mBcLightSrc.setBtnValue(1);
	}

	private void showLightSwitch() {
		// Users without config-modify permission on the selected device only get the light setting
		// disabled; the switch is not shown.
		if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
			mMonitorBottomFragment.setLightSetEnable(false);
		} else {
			if (mCbLightSwitch.getVisibility() != View.VISIBLE) {
				mCbLightSwitch.setVisibility(View.VISIBLE);
			}
			mCbLightSwitch.setChecked(false);
			mCbLightSwitchScr.setChecked(false);
			mMonitorBottomFragment.setLightSetEnable(true);
		}
	}

	private void showOperateMsg(boolean isVideo, String imageUrl, String text) {
		if (imageUrl != null) {
			SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
			SetViewVisibility(R.id.iv_show_play_btn, isVideo ? View.VISIBLE : View.GONE);
			BitmapUtils.showImage(this, mIvShowNoticeMessage, imageUrl);
		} else {
			SetViewVisibility(R.id.fl_show_notice_img, View.GONE);
		}
		mNoticeMessage.setText(FunSDK.TS(text));
		mShowNoticeMessageLl.getVisibility();
		mShowNoticeMessageLl.setVisibility(View.VISIBLE);
		// Any pending hide is cancelled first, so each new message stays visible for a full 5
		// seconds.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 5000);
	}

	private SensorChangePresenter sensorChangePresenter;
	private MonitorManager extraMonitorManager;
	private ExtraSpinner<Integer> spExtraSensorSel;

	private void showP2PWnd() {
		// PIP is opened only when the device reports at least one sensor and is not a two-in-one
		// device.
		if (sensorChangePresenter.getSensorCount() > 0 && !isTowInOneDev()) {
			sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()], 0, sbVideoScale.getProgress(), -1, 2);
			mIvShowPip.setVisibility(View.VISIBLE);
			mIvShowPip.setImageResource(R.drawable.icon_normal_mode);
			mLlSelectPipMode.setVisibility(View.GONE);

			SetViewVisibility(R.id.fl_extra_layout, View.VISIBLE);
			dealWithP2PWndSize();
			mBcChangeStream.setVisibility(View.GONE);
			mBcChangeStreamScr.setVisibility(View.GONE);
			// A current sensor id of -1 means none is chosen, so the selector falls back to 0.
			if (sensorChangePresenter.getCurSensorId() != -1) {
				spExtraSensorSel.setValue(sensorChangePresenter.getCurSensorId());
			} else {
				spExtraSensorSel.setValue(0);
			}
			extraMonitorManager.startMonitor();
			// The extra surface is placed above the main video so the picture-in-picture window
			// shows on top.
			extraMonitorManager.setZOrderOnTop(true);
			extraMonitorManager.setZOrderMediaOverlay(true);
			mBcPipSrc.setBtnValue(1);
			// View type 1 marks the PIP layout, distinct from dual-lens type 2.
			mMultiLensViewType = 1;
		}
	}

	private void showPTZ() {
		if (isSUpportPtz) {
			mBcPtz.setVisibility(View.VISIBLE);
		}
	}

}
