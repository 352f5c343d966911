package com.sydevia.activity.monitor.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.manager.device.idr.IDRManager;
import com.manager.device.media.TalkManager;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener
        , MultiWinLayout.OnMultiWndListener, OnPlayStateListener
        , AdapterView.OnItemSelectedListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {
    private IDRManager[] mIDRManager;
    boolean mIsFullScreen;
    private int mWndCount = 1;
    private String[] mDevIds;
    private int[] mDevTypes;
    private int[] mReviewHandle;

    MultiWinLayout mSurface;

    MonitorBottomFragment mMonitorBottomFragment;

    MonitorPlayer[] mMonitorPlayers;


    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;

    RippleButton mBcIntercomScr;
    Handler handler;

    private SensorChangePresenter sensorChangePresenter;
    private RelativeLayout mRlSurface2;


    /**
     * Builds one MonitorPlayer and one IDRManager per window, wires this activity into every
     * player callback, then binds the players to mSurface. singleDevIndex matters only when there
     * is a single window. Any value outside 0..mDevIds.length-1, including -1, falls back to
     * device 0.
     */
    private void initPlayer(int singleDevIndex) {
        int devIndex = 0;
        if (singleDevIndex >= 0 && singleDevIndex <= (mDevIds.length - 1)) {
            devIndex = singleDevIndex;
        }
        // Both arrays are sized by window count, not device count. Slots past mDevIds.length stay
        // null because the loop stops early, so code that reads these arrays must allow for null
        // entries.
        mMonitorPlayers = new MonitorPlayer[mWndCount];
        mIDRManager = new IDRManager[mWndCount];
        String[] playDev = new String[mWndCount];
        for (int i = 0; i < mWndCount; i++) {
            if (i >= mDevIds.length) {
                break;
            }
            // With one window the player takes the device at devIndex. With several windows,
            // window i shows device i, so the chosen index is ignored.
            boolean isSingleWnd = mWndCount == 1;

            // When mReviewHandle is present it is indexed exactly like mDevIds and must be at
            // least as long.
            if (mReviewHandle != null) {
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, isSingleWnd ? mDevIds[devIndex] : mDevIds[i],
                        isSingleWnd ? mDevTypes[devIndex] : mDevTypes[i]
                        , i, isSingleWnd ? mReviewHandle[devIndex] : mReviewHandle[i]);
            } else {
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, isSingleWnd ? mDevIds[devIndex] : mDevIds[i],
                        isSingleWnd ? mDevTypes[devIndex] : mDevTypes[i]
                        , i);
            }

            mMonitorPlayers[i].setOnPlayStateListener(this);
            mMonitorPlayers[i].setVideoBufferEndListener(this);
            mMonitorPlayers[i].setDirectionListener(this);
            mMonitorPlayers[i].setVideoPlayInfoListener(this);
            mMonitorPlayers[i].setFrameCallBack(this);
            mMonitorPlayers[i].setMediaSaveListener(this);
            mMonitorPlayers[i].setUpdateSurfaceViewListener(this);
            // The lambda captures a final copy of i so it refers to this window, not to the loop
            // variable.
            final int index = i;
            mMonitorPlayers[i].setChangeMainStreamErrorLs((msgid, msg) -> {
                if (msgid == C.FH_MSG_VIDEO_BITRSEAM_ERROR || msgid == C.FH_MSG_VIDEO_MOSAIC) {
                    // The target slot is this window's index shifted by getDevMinStream(), so it
                    // can differ from index. The downgrade to DEF.RESOLUTION_BD is posted 200 ms
                    // later and skipped if the activity is already destroyed by then.
                    int position = index + mMonitorPlayers[index].getDevMinStream();
                    postRunnable(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        //清晰度异常，设置为标清
                        mMonitorPlayers[position].setResolution(DEF.RESOLUTION_BD);
                    }, 200);
                }
            });
            mMonitorPlayers[i].createTalk(this, new TalkManager.OnTalkListener() {
                public void onStartTalkResult(final int errorId) {
                    // -400012 gets its own message. Every other negative code shows a generic
                    // error with the code appended. Both paths reset the audio icons to silent and
                    // stop the intercom.
                    if (errorId == -400012) {
                        new DialogUtil(MonitorActivity.this,
                                getString(R.string.common_dialog_title),
                                getString(R.string.sdk_mnetsdk_talk_not_start),
                                true, false).show();
                        if (mMonitorBottomFragment != null) {
                            mMonitorBottomFragment.changeTalkStateText(null, false);
                            mMonitorBottomFragment.setIntercomActionCancel();
                        }
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        stopInterCom();
                    } else if (errorId < 0) {
                        new DialogUtil(MonitorActivity.this,
                                getString(R.string.common_dialog_title),
                                getString(R.string.sdk_mnetsdk_start_talk_error)
                                        + ":" + errorId,
                                true, false).show();
                        if (mMonitorBottomFragment != null) {
                            mMonitorBottomFragment.changeTalkStateText(null, false);
                            mMonitorBottomFragment.setIntercomActionCancel();
                        }
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        stopInterCom();
                    } else {
                        // On success, device sound is muted for the selected window so the local
                        // speaker does not play back during talk.
                        mMonitorPlayers[mSurface.getSelectedId()]
                                .closeVoiceBySound();
                        mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                        // In duplex mode nothing more is needed. In listen (half-duplex) mode the
                        // button state decides whether talk stays open or is immediately stopped
                        // with stopTalkByHalfDuplex().
                        boolean duplex = IdrDefine.getTalkMode(MonitorActivity.this,
                                GetCurDevId());
                        if (duplex) {
                            // 双向对讲
                        } else {
                            // 监听
                            if (mMonitorBottomFragment == null) {
                                return;
                            }
                            if (mMonitorBottomFragment.isIntercomChecked()
                                    || mBcIntercomScr.getButtonValue() == 1) {
                                mBcAudio.setBtnValue(0);
                                mBcAudioScr.setBtnValue(0);
                                mMonitorBottomFragment
                                        .changeIntercomText(getString(R.string.device_monitor_intercom_stop));
                                mBcIntercomScr
                                        .setTabText(getString(R.string.device_monitor_intercom_stop));
                            } else {
                                mBcAudio.setBtnValue(1);
                                mBcAudioScr.setBtnValue(1);
                                mMonitorBottomFragment
                                        .changeIntercomText(getString(R.string.device_monitor_intercom));
                                mBcIntercomScr
                                        .setTabText(getString(R.string.device_monitor_intercom));
                                mMonitorPlayers[mSurface.getSelectedId()]
                                        .stopTalkByHalfDuplex();
                            }
                        }
                    }
                }

                public void onStopTalkResult(int errid) {
                    mBcAudio.setBtnValue(0);
                    mBcAudioScr.setBtnValue(0);
                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                    if (mMonitorBottomFragment != null) {
                        mMonitorBottomFragment.changeTalkStateText(null, false);
                        mMonitorBottomFragment.changeIntercomText(null);
                        // The full-screen intercom label is reset according to the current
                        // device's talk mode: duplex or plain intercom.
                        if (IdrDefine.getTalkMode(MonitorActivity.this, mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                            mBcIntercomScr.setTabText(R.string.device_start_duplex_intercom);
                        } else {
                            mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                        }
                        mMonitorBottomFragment.clearIntercomState();
                    }
                    mBcIntercomScr.clearState();
                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                    mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
                }

                public void onTalkDisconnect() {
                    ToastUtils.showLong(MonitorActivity.this,
                            R.string.sdk_mnetsdk_talk_disconnect);
                    if (mMonitorBottomFragment != null) {
                        mMonitorBottomFragment.setIntercomActionCancel();
                        mMonitorBottomFragment
                                .changeTalkStateText(null, false);
                    }

                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                }

                // iOperationID 1 follows a button release and -1 follows a press. On press, the
                // handler is sent message 1 with a 5 s delay. A later successful release removes
                // it, so message 1 only fires if no release arrives within 5 s.
                public void onVoiceOperateResult(int iOperationID, int errod) {
                    if (iOperationID == 1) {
                        if (errod >= 0) {
                            if (!IdrDefine.getTalkMode(MonitorActivity.this,
                                    GetCurDevId())) {
                                LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                                if (mMonitorBottomFragment != null
                                        && !mMonitorBottomFragment.isIntercomChecked()) {
                                    mMonitorBottomFragment
                                            .changeTalkStateText(
                                                    getString(R.string.device_receive_voice_from_device),
                                                    true);
                                    mMonitorBottomFragment.changeIntercomText(getString(R.string.device_monitor_intercom));
                                    mBcIntercomScr.setTabText(getString(R.string.device_monitor_intercom));
                                    handler.removeMessages(1);
                                }
                            }
                            mBcAudio.setBtnValue(1);
                            mBcAudioScr.setBtnValue(1);
                        } else {
                            // 有异常，关闭对讲
                            stopInterCom();

                            new DialogUtil(
                                    MonitorActivity.this,
                                    getString(R.string.common_dialog_title),
                                    getString(R.string.sdk_mnetsdk_talk_receiver_error)
                                            + "errorId:" + errod, true, true)
                                    .show();
                        }
                    } else if (iOperationID == -1) {
                        if (!IdrDefine.getTalkMode(MonitorActivity.this,
                                GetCurDevId())) {
                            // 监听模式
                            LogUtils.debugInfo("[APP_UI]->", "按下按钮，关闭设备声音");
                            if (mMonitorBottomFragment != null
                                    && mMonitorBottomFragment.isIntercomChecked()) {
                                // 正在对讲
                                mMonitorBottomFragment.changeTalkStateText(
                                        getString(R.string.device_talk_start_tips),
                                        false);
                                mMonitorBottomFragment.changeIntercomText(getString(R.string.device_monitor_intercom_stop));
                                mBcIntercomScr.setTabText(getString(R.string.device_monitor_intercom_stop));
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessageDelayed(msg, 5 * 1000);
                            }
                        }
                        mBcAudio.setBtnValue(0);
                        mBcAudioScr.setBtnValue(0);
                    }
                }
            });


            mMonitorPlayers[i].setAudioDecibelListener(new OnAudioDecibelListener() {
                @Override
                public void onVolume(double db) {
                    if (mMonitorBottomFragment == null) {
                        return;
                    }
                    mMonitorBottomFragment.onChangeVolumeGif(db);
                }
            });

            // IDRManager and playDev use mDevIds[i] even in single-window mode, where the player
            // itself may show mDevIds[devIndex].
            mIDRManager[i] = new IDRManager(this, mDevIds[i]);
            mIDRManager[i].onResume();
            playDev[i] = mDevIds[i];
            if (mWndCount == 1) {
                // 双向对讲,有双向的话单窗口设置双向对讲
                if (IdrDefine.getTalkMode(this, mMonitorPlayers[0].getDevId())) {
                    mBcIntercomScr
                            .setTabText(FunSDK.TS("Double_direction_TalkBack"));
                } else {
                    mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                }
            }

            // The preference key is "is_two_lens_view" + device id + the literal 0.
            if (SPUtil.getInstance(this).getSettingParam("is_two_lens_view" + mDevIds[i] + 0, false)) {
                mMonitorPlayers[i].setFishEyeParams(new FishEyeParams(FishEyeVidType.PIP_TWO_IN_ONE));
            }
        }

        // Runs after the loop, so playDev can still contain nulls when there are more windows than
        // devices.
        IdrDefine.addToPlayDevices(playDev);

        mSurface.bindingPlayer(mMonitorPlayers);
        mSurface.setOnMultiWndListener(this);
        // A tap becomes a PTZ locate command only when all of these hold: single-window mode, PTZ
        // permission, play state 0, and mRlSurface2 not visible.
        mSurface.setOnClickPosListener(new MultiWinLayout.OnClickPosListener() {
            @Override
            public void onClickPos(float x, float y) {
                if (!mSurface.isSingleWnd()) {
                    //多窗口不处理
                    return;
                }

                if (mMonitorPlayers == null) {
                    return;
                }
                MonitorPlayer monitorPlayer = mMonitorPlayers[mSurface.getSelectedId()];
                boolean hasPermissionPTZ = DataCenter.getInstance().hasPermissionPTZ(monitorPlayer
                        .getDevId());
                if (!hasPermissionPTZ) {
                    return;
                }
                boolean isSupportTwoLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleTwoLens" + monitorPlayer.getDevId(), false);
                boolean isSupportThreeLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleThreeLens" + monitorPlayer.getDevId(), false);

                if (monitorPlayer != null && monitorPlayer.getPlayState() == 0) {
                    if (mRlSurface2.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if ((isSupportTwoLens || isSupportThreeLens) && sensorChangePresenter != null
                            && FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportGunBallTwoSensorPtzLocate") <= 0) {//支持双镜头
                        int xoffset;
                        int yoffset;
                        int full_screen_display_mode = SPUtil.getInstance(MonitorActivity.this).getSettingParam("full_screen_display_mode", 1);
                        // full_screen_display_mode 0 means the picture fills the whole surface, so
                        // the raw surface size is used. Any other value, including the default 1,
                        // keeps the aspect ratio given by getScale() and subtracts the empty
                        // bands.
                        if (full_screen_display_mode == 0) {
                            xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                            yoffset = -(int) (8192.0f * y / mSurface.getHeight() - 4096.0f);
                        } else {
                            if (mIsFullScreen) {//全屏
                                // The surface is relatively wider than the video, so there are
                                // bars left and right. Example: a 2400x1080 surface with scale
                                // 16/9 gives width 1920 and w = 240. A tap at x=240 maps to -4096,
                                // and a tap at x=2160 maps to 4096.
                                if (mSurface.getHeight() < mSurface.getWidth() / monitorPlayer.getScale()) {
                                    //横向充满，纵向间隔不充满
                                    int width = (int) (mSurface.getHeight() * monitorPlayer.getScale());
                                    int w = (mSurface.getWidth() - width) / 2;
                                    // Taps in the left bar are dropped here. Taps in the right bar
                                    // produce xoffset > 4096 and are dropped by the range check
                                    // below.
                                    if (x - w >= 0) {
                                        xoffset = (int) ((8192.0f * (x - w) / width - 4096.0f));
                                        yoffset = -(int) (8192.0f * y / mSurface.getHeight() - 4096.0f);
                                    } else {
                                        return;
                                    }
                                } else {
                                    // Otherwise the bars are above and below. Example: a 1080x1920
                                    // surface with scale 16/9 gives height 607 and h = 656. Taps
                                    // with y < 656 are ignored.
                                    int height = (int) (mSurface.getWidth() / monitorPlayer.getScale());
                                    int h = (mSurface.getHeight() - height) / 2;
                                    if (y - h >= 0) {
                                        xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                                        yoffset = -(int) (8192.0f * (y - h) / height - 4096.0f);
                                    } else {
                                        //广角镜头未充满部分不定位
                                        return;
                                    }
                                }
                            } else {
                                int height = (int) (mSurface.getWidth() / monitorPlayer.getScale());
                                int h = (mSurface.getHeight() - height) / 2;
                                if (y - h >= 0) {
                                    xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                                    yoffset = -(int) (8192.0f * (y - h) / height - 4096.0f);
                                } else {
                                    //广角镜头未充满部分不定位
                                    return;
                                }
                            }
                        }

                        Log.e("lmy", "width:" + mSurface.getWidth() + " height:" + mSurface.getHeight() + " xOffset:" + xoffset + " yOffset:" + yoffset + " zoomScale:" + (sensorChangePresenter.getCurScale() + 1.0f));
                        // This range check is the only guard against taps in the far-side bar or
                        // outside the picture. Nothing outside -4096..4096 is sent.
                        if (xoffset < -4096 || xoffset > 4096 || yoffset < -4096 || yoffset > 4096) {
                            return;
                        }

                        JSONObject locateInfo = new JSONObject();

                        locateInfo.put("Name", "OPPtzLocate");
                        JSONObject ptzInfo = new JSONObject();//云台定位参数
                        ptzInfo.put("xoffset", xoffset);//定位坐标，（0，0）表示当前画面中心
                        ptzInfo.put("yoffset", yoffset);//定位坐标，（0，0）表示当前画面中心
                        // This branch also sends the presenter's current zoom scale. The gun-ball
                        // branch below does not.
                        ptzInfo.put("zoomScale", sensorChangePresenter.getCurScale());
                        JSONArray ptz = new JSONArray();
                        ptz.add(ptzInfo);
                        locateInfo.put("OPPtzLocate", ptz);

                        Log.e("lmy", "json:" + locateInfo.toString());

                        // Command 3032 with timeout 8000 carries the JSON as bytes. The result
                        // comes back through this activity's message id from GetId().
                        FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(), 3032, "OPPtzLocate", 0,
                                8000, locateInfo.toString().getBytes(), -1, 0);

                    } else if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportGunBallTwoSensorPtzLocate") > 0) {

                        int xoffset;
                        int yoffset;

                        if (mIsFullScreen) {//横屏
                            // In landscape, locating works only when getTwoLensesScreen() is 0.
                            if (monitorPlayer.getTwoLensesScreen() != 0) {
                                return;
                            }
                            // Both pictures are assumed to fill a 16:9 area across the full width,
                            // stacked vertically, so each is half as tall. Example: width 1920
                            // gives surfaceHeight 1080 and singleHeight 540.
                            int surfaceHeight = mSurface.getWidth() * 9 / 16;
                            int singleHeight = surfaceHeight / 2;

                            int h = (mSurface.getHeight() - singleHeight) / 2;
                            if (y - h >= 0) {
                                // x is doubled so the left half of the width covers the full
                                // -4096..4096 range. Taps on the right half exceed 4096 and are
                                // rejected by the check below.
                                xoffset = (int) (8192.0f * x * 2 / mSurface.getWidth() - 4096.0f);
                                yoffset = -(int) (8192.0f * (y - h) / singleHeight - 4096.0f);

                            } else {
                                //广角镜头未充满部分不定位
                                return;
                            }
                        } else {//竖屏
                            xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                            // In portrait, the upper half of the surface is the target picture.
                            // Taps in the lower half yield yoffset < -4096 and are dropped.
                            yoffset = -(int) (8192.0f * y / (mSurface.getHeight() / 2) - 4096.0f);
                        }

                        if (xoffset < -4096 || xoffset > 4096 || yoffset < -4096 || yoffset > 4096) {
                            return;
                        }

                        JSONObject locateInfo = new JSONObject();
                        locateInfo.put("Name", "OPPtzLocate");
                        JSONObject ptzInfo = new JSONObject();//云台定位参数
                        ptzInfo.put("xoffset", xoffset);//定位坐标，（0，0）表示当前画面中心
                        ptzInfo.put("yoffset", yoffset);//定位坐标，（0，0）表示当前画面中心
                        JSONArray ptz = new JSONArray();
                        ptz.add(ptzInfo);
                        locateInfo.put("OPPtzLocate", ptz);

                        Log.e("lmy", "json:" + locateInfo.toString());

                        FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(), 3032, "OPPtzLocate", 0,
                                8000, locateInfo.toString().getBytes(), -1, 0);

                    }

                }

            }
        });
        // Runs last, after the main players are bound to mSurface and its listeners are set.
        initExtraPlayer();
    }

}
