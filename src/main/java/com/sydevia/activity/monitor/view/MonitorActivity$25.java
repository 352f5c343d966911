package com.sydevia.activity.monitor.view;

import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jf.arms.utils.DialogUtil;
import com.lib.FunSDK;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;

/** 对讲权限，对讲事件 */
class MonitorActivity$25 implements View.OnTouchListener {
    final MonitorActivity this$0;

    /**
     * Keeps the enclosing activity so the listener can reach its players, views and handler.
     */
    MonitorActivity$25(MonitorActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {

        // Checked on every touch event; without audio permission the intercom state is cleared and
        // false is returned, so the button gets no further events for this gesture.
        if (!this$0.checkPermission(
                FunSDK.TS("No_Permission_RECORD_AUDIO"), new String[]{android.Manifest.permission.RECORD_AUDIO})) {
            // 没有录音权限时清除对讲状态
            this$0.mMonitorBottomFragment.clearIntercomState();
            this$0.mBcIntercomScr.clearState();
            return false;
        }

        try {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this$0.mViewHideManager.setAutoHide(false);
                // True selects two-way talk, toggled per press; false is press-and-hold one-way
                // talk, started through the handler and stopped on release.
                if (IdrDefine.getTalkMode(this$0, this$0.GetCurDevId())) {

                    // 对讲防连点
                    if (MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
                        // On a too-fast repeat press the icon is set from the selected player's
                        // current talk state, so it keeps matching whether talk is running.
                        if (this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].isTalking()) {
                            if (null != this$0.mMonitorBottomFragment) {
                                this$0.mMonitorBottomFragment.setIntercomActionDown();
                            }
                        } else {
                            if (null != this$0.mMonitorBottomFragment) {
                                this$0.mMonitorBottomFragment.setIntercomActionCancel();
                            }
                        }
                        new DialogUtil(
                                        this$0,
                                        this$0.getString(R.string.common_dialog_title),
                                        this$0.getString(R.string.common_device_opration_frenquently_tips),
                                        true,
                                        true)
                                .show();

                        // Consumes the press without starting or stopping talk.
                        return true;
                    }

                    // Each press in two-way mode flips talk on or off; the player's talking flag
                    // is set last, after the UI has been switched to its stop state.
                    if (!this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].isTalking()) {
                        Log.d(MonitorActivity.TAG, "双向对讲开启");
                        this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].startTalkByDoubleDirection(true); // 开始双向对讲
                        // 禁用手势
                        this$0.mMonitorBottomFragment.setIntercomUpEnable(false);
                        this$0.mBcIntercomScr.setUpGestureEnable(false);
                        // 将状态设置为对讲中
                        this$0.mBcIntercomScr.actionDown();
                        this$0.mMonitorBottomFragment.changeIntercomText(this$0.getString(R.string.device_stop_duplex_intercom));
                        this$0.mBcIntercomScr.setTabText(this$0.getString(R.string.device_stop_duplex_intercom));
                        // 修改为结束图标
                        this$0.mMonitorBottomFragment.setIntercomActionDown();
                        // 设置对讲标志
                        this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].setTalking(true);
                    } else {
                        this$0.stopInterCom();
                    }
                } else {
                    // what 0 is sent after 200 ms; a release sooner than that removes it in the up
                    // branch, so a short tap never starts one-way talk.
                    Message msg = new Message();
                    msg.what = 0;
                    this$0.handler.sendMessageDelayed(msg, 200);
                }

                // 非全屏时保持竖屏，全屏且不是横屏时切换为横屏
                if (!this$0.mIsFullScreen) {
                    this$0.mScreenOrientationManager.portraitScreen(this$0, true);
                } else {
                    if (this$0.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        this$0.mScreenOrientationManager.landscapeScreen(this$0, true);
                    }
                }

            } else if (e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_CANCEL) {
                /** 根据单双向模式判断 */
                if (!IdrDefine.getTalkMode(this$0, this$0.GetCurDevId())) {
                    // 单向
                    Log.d(MonitorActivity.TAG, "单向对讲关闭");
                    // Half duplex is stopped only when talk is both running and initialized;
                    // otherwise only the pending messages are dropped.
                    if (this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].isTalking()
                            && this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].isTalkInit()) {
                        this$0.mViewHideManager.setAutoHide(true);
                        this$0.mMonitorPlayers[this$0.mSurface.getSelectedId()].stopTalkByHalfDuplex();
                        this$0.mBcAudio.setBtnValue(1);
                        this$0.mBcAudioScr.setBtnValue(1);
                    }

                    this$0.handler.removeMessages(0);
                    this$0.handler.removeMessages(1);
                }

                // Every release or cancel hands orientation back to the sensor, in both modes.
                this$0.mScreenOrientationManager.sensorScreen(this$0);
            }
        } catch (Exception ee) {
            // Any error is only logged and the touch is still consumed below.
            ee.printStackTrace();
        }

        // Always consumes the event so the button keeps receiving the matching up or cancel.
        return true;
    }
}
