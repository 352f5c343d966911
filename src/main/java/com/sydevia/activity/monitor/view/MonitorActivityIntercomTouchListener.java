/*
 * Handles touches on MonitorActivity's intercom button by reading and changing the activity's
 * fields directly: the selected player (mMonitorPlayers indexed by mSurface.getSelectedId()), the
 * bottom fragment, the full-screen intercom control and the handler. Every touch first checks
 * audio permission. A press then either toggles two-way talk on the selected player or posts a
 * delayed handler message that starts one-way talk. A release or cancel stops one-way talk and
 * removes the handler's messages 0 and 1. Press and release also set the screen orientation
 * through mScreenOrientationManager.
 */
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
class MonitorActivityIntercomTouchListener implements View.OnTouchListener {
    /**
     * Every state read and change below goes through this activity's fields, so the listener holds
     * no talk state of its own.
     */
    final MonitorActivity monitorActivity;

    /**
     * Keeps the enclosing activity so the listener can reach its players, views and handler.
     */
    MonitorActivityIntercomTouchListener(MonitorActivity monitorActivity) {
        this.monitorActivity = monitorActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {

        // Checked on every touch event; without audio permission the intercom state is cleared and
        // false is returned, so the button gets no further events for this gesture.
        if (!monitorActivity.checkPermission(
                FunSDK.TS("No_Permission_RECORD_AUDIO"), new String[]{android.Manifest.permission.RECORD_AUDIO})) {
            // 没有录音权限时清除对讲状态
            monitorActivity.mMonitorBottomFragment.clearIntercomState();
            monitorActivity.mBcIntercomScr.clearState();
            return false;
        }

        try {
            // In two-way mode all the work happens on the press, because the up branch skips talk
            // handling when getTalkMode is true and only resets orientation.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Auto-hide is turned off on every press in both modes. In this listener it is
                // turned back on only in the one-way release branch, and only when talk was really
                // running.
                monitorActivity.mViewHideManager.setAutoHide(false);
                // True selects two-way talk, toggled per press; false is press-and-hold one-way
                // talk, started through the handler and stopped on release.
                if (IdrDefine.getTalkMode(monitorActivity, monitorActivity.GetCurDevId())) {

                    // 对讲防连点
                    if (MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
                        // On a too-fast repeat press the icon is set from the selected player's
                        // current talk state, so it keeps matching whether talk is running.
                        if (monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].isTalking()) {
                            if (null != monitorActivity.mMonitorBottomFragment) {
                                monitorActivity.mMonitorBottomFragment.setIntercomActionDown();
                            }
                        } else {
                            if (null != monitorActivity.mMonitorBottomFragment) {
                                monitorActivity.mMonitorBottomFragment.setIntercomActionCancel();
                            }
                        }
                        // The warning is shown on every rejected press, after the icon has been
                        // corrected.
                        new DialogUtil(
                                        monitorActivity,
                                        monitorActivity.getString(R.string.common_dialog_title),
                                        monitorActivity.getString(R.string.common_device_opration_frenquently_tips),
                                        true,
                                        true)
                                .show();

                        // Consumes the press without starting or stopping talk.
                        return true;
                    }

                    // Each press in two-way mode flips talk on or off; the player's talking flag
                    // is set last, after the UI has been switched to its stop state.
                    if (!monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].isTalking()) {
                        Log.d(MonitorActivity.TAG, "双向对讲开启");
                        monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].startTalkByDoubleDirection(true); // 开始双向对讲
                        // 禁用手势
                        monitorActivity.mMonitorBottomFragment.setIntercomUpEnable(false);
                        monitorActivity.mBcIntercomScr.setUpGestureEnable(false);
                        // 将状态设置为对讲中
                        monitorActivity.mBcIntercomScr.actionDown();
                        // The stop label goes to both the bottom fragment and the full-screen
                        // control, so both views show how to end talk.
                        monitorActivity.mMonitorBottomFragment.changeIntercomText(monitorActivity.getString(R.string.device_stop_duplex_intercom));
                        monitorActivity.mBcIntercomScr.setTabText(monitorActivity.getString(R.string.device_stop_duplex_intercom));
                        // 修改为结束图标
                        monitorActivity.mMonitorBottomFragment.setIntercomActionDown();
                        // 设置对讲标志
                        monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].setTalking(true);
                    } else {
                        // This is the second press in two-way mode; stopping talk and resetting
                        // the views is left to the activity's stopInterCom.
                        monitorActivity.stopInterCom();
                    }
                } else {
                    // what 0 is sent after 200 ms; a release sooner than that removes it in the up
                    // branch, so a short tap never starts one-way talk.
                    Message msg = new Message();
                    msg.what = 0;
                    monitorActivity.handler.sendMessageDelayed(msg, 200);
                }

                // 非全屏时保持竖屏，全屏且不是横屏时切换为横屏
                if (!monitorActivity.mIsFullScreen) {
                    // Orientation is set on the press and handed back to the sensor at the end of
                    // the release branch.
                    monitorActivity.mScreenOrientationManager.portraitScreen(monitorActivity, true);
                } else {
                    // Landscape is applied only when the screen is not already landscape, so a
                    // full-screen press in landscape does not set it again.
                    if (monitorActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        monitorActivity.mScreenOrientationManager.landscapeScreen(monitorActivity, true);
                    }
                }

            } else if (e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_CANCEL) {
                /** 根据单双向模式判断 */
                if (!IdrDefine.getTalkMode(monitorActivity, monitorActivity.GetCurDevId())) {
                    // 单向
                    Log.d(MonitorActivity.TAG, "单向对讲关闭");
                    // Half duplex is stopped only when talk is both running and initialized;
                    // otherwise only the pending messages are dropped.
                    if (monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].isTalking()
                            && monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].isTalkInit()) {
                        // Auto-hide was switched off at the press and is restored only here.
                        monitorActivity.mViewHideManager.setAutoHide(true);
                        monitorActivity.mMonitorPlayers[monitorActivity.mSurface.getSelectedId()].stopTalkByHalfDuplex();
                        // After half-duplex talk stops, both audio buttons, the normal one and the
                        // full-screen one, are set to value 1.
                        monitorActivity.mBcAudio.setBtnValue(1);
                        monitorActivity.mBcAudioScr.setBtnValue(1);
                    }

                    // Removing what 0 cancels a start that is still waiting out its 200 ms. What 1
                    // is removed as well, so nothing queued on the handler under either code runs
                    // after the release.
                    monitorActivity.handler.removeMessages(0);
                    monitorActivity.handler.removeMessages(1);
                }

                // Every release or cancel hands orientation back to the sensor, in both modes.
                monitorActivity.mScreenOrientationManager.sensorScreen(monitorActivity);
            }
        } catch (Exception ee) {
            // Any error is only logged and the touch is still consumed below.
            ee.printStackTrace();
        }

        // Always consumes the event so the button keeps receiving the matching up or cancel.
        return true;
    }
}
