/*
 * Drives the talk button of the portrait door lock monitor from its touch events. Every event
 * first needs the record-audio permission. On press, low-power devices with talk mode set get a
 * tap-to-toggle two-way talk, guarded against rapid repeat clicks. Other devices post message 0 to
 * the activity's handler after 200 ms, and a release stops half-duplex talk and removes pending
 * messages 0 and 1. The activity's selected surface index picks both the device id and the player
 * used in each step.
 */
package com.sydevia.activity.doorlock;

import android.Manifest;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.jf.arms.utils.DialogUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.ui.controls.RippleButton;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;

class DoorLockMonitorPortraitTouchListener implements OnTouchListener {

    final DoorLockMonitorPortraitActivity activity;

    DoorLockMonitorPortraitTouchListener(DoorLockMonitorPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Without permission the button's pressed state is cleared and false is returned, so
            // this listener does not consume the event.
            if (!activity.checkPermission(FunSDK.TS("No_Permission_RECORD_AUDIO"),
                    new String[]{Manifest.permission.RECORD_AUDIO})) {
                ((RippleButton) v).clearState();
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Auto-hide is turned off so the controls stay visible while talking; the
                // half-duplex release path turns it back on.
                activity.mViewHideManager.setAutoHide(false);
                activity.mViewHideManager.show();
                // Low-power device with talk mode set: each tap toggles talk, and the matching
                // release is ignored further down.
                if (LocalDataManager.getInstance().isLowPowerDev(activity.mDevIds[activity.mSurface.getSelectedId()]) && IdrDefine.getTalkMode(activity, activity.GetCurDevId())) {
                    // A rapid repeat click does not toggle. It only syncs the fragment's intercom
                    // button to the player's current talking state and shows a warning dialog.
                    if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        if (activity.mMonitorPlayers[activity.mSurface.getSelectedId()].isTalking()) {
                            if (activity.doorLockFragment != null) {
                                activity.doorLockFragment.setIntercomActionDown();
                            }
                        } else {
                            if (activity.doorLockFragment != null) {
                                activity.doorLockFragment.setIntercomActionCancle();
                            }
                        }
                        new DialogUtil(activity, activity.getString(R.string.common_dialog_title),
                                activity.getString(R.string.common_device_opration_frenquently_tips),
                                true, true).show();
                        return true;
                    } else {
                        // Not talking yet: start two-way talk, update the fragment's intercom
                        // button and mark the player as talking. Already talking: stopInterCom
                        // ends it.
                        if (!activity.mMonitorPlayers[activity.mSurface.getSelectedId()].isTalking()) {
                            Log.d("abc--------       ", "双向对讲开启");
                            activity.mMonitorPlayers[activity.mSurface.getSelectedId()].startTalkByDoubleDirection(true);
                            activity.doorLockFragment.setIntercomUpEnable(false);
                            activity.doorLockFragment.setIntercomActionDown();
                            activity.mMonitorPlayers[activity.mSurface.getSelectedId()].setTalking(true);

                        } else {
                            activity.stopInterCom();
                        }
                        return true;
                    }
                }
                // Push-to-talk path: message 0 is delayed 200 ms and removed on release, so a
                // press shorter than 200 ms cancels it before it is handled.
                Message message = new Message();
                message.what = 0;
                activity.handler.sendMessageDelayed(message, 200);
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {

                // In toggle mode, talk keeps running after the finger lifts until the next tap.
                if (LocalDataManager.getInstance().isLowPowerDev(activity.mDevIds[activity.mSurface.getSelectedId()]) && IdrDefine.getTalkMode(activity, activity.GetCurDevId())) {
                    return true;
                }
                // Talk is stopped only when it is both active and initialised. Auto-hide is
                // restored and the audio button value is set to 1.
                if (activity.mMonitorPlayers[activity.mSurface.getSelectedId()].isTalking() && activity.mMonitorPlayers[activity.mSurface.getSelectedId()].isTalkInit()) {
                    Log.d("abc--------       ", "单向对讲关闭");
                    activity.mViewHideManager.setAutoHide(true);
                    activity.mViewHideManager.show();
                    activity.mBcAudio.setBtnValue(1);
                    activity.mMonitorPlayers[activity.mSurface.getSelectedId()].stopTalkByHalfDuplex();
                }
                // Clearing pending messages 0 and 1 stops a delayed action from a short press from
                // running after release.
                activity.handler.removeMessages(0);
                activity.handler.removeMessages(1);
            }
        } catch (Exception e) {
            // Any exception is only printed, and the event is still reported as consumed.
            e.printStackTrace();
        }
        return true;
    }

}
