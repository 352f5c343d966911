/*
 * Shows a progress screen while the device runs the OPGunBallPtzLocateInit command, then moves on
 * to CameraLinkActivity once the device answers with success. MyOnCreate starts a
 * self-rescheduling handler that fakes progress, prepares the channel 0 PTZ command config through
 * PtzControlCmdManager, and sends the command. OnFunSDKResult picks out the reply by its name.
 * Until that reply arrives, mIsCanBack stays false, so both the title-bar back button and the
 * system back button do nothing.
 */
package com.sydevia.devset.cameralink;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.UartPTZControlCmd;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.manager.PtzControlCmdManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraLinkInitActivity extends BaseActivity {
    private TextView mTvProgress;
    private SeekBar mSeekBar;
    /**
     * Starts at 0, so the first tick shows 1%.
     */
    private int mProgress;
    // Simulated progress: fast up to 80%, then slow, holding at 99% until the device answers
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick adds 1. Below 80 the next tick comes after 100 ms, so 0 to 80 takes about
            // 8 s. From 80 to 98 a tick comes each second. Once the value reaches 99 nothing is
            // scheduled, so the bar waits at 99% for the device reply.
            if (msg.what == 1) {
                mProgress++;
                // Keeps the value at 99 if an extra tick arrives after the chain has stopped.
                if (mProgress >= 100) {
                    mProgress = 99;
                }
                mSeekBar.setProgress(mProgress);
                mTvProgress.setText(mProgress + "%");
                if (mProgress < 80) {
                    mHandler.sendEmptyMessageDelayed(1, 100);
                } else if (mProgress < 99) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    /**
     * Set only in OnFunSDKResult, on the first matching reply, whether it succeeded or failed.
     */
    private boolean mIsCanBack;

    @Override
    public void OnClicked(int view_id) {

    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_link_init);
        XTitleBar titleBar = findViewById(R.id.init_camera_title);
        // Ignores back taps while the command is still running.
        titleBar.setLeftClick(() -> {
            if (!mIsCanBack) {
                return;
            }
            finish();
        });
        mTvProgress = findViewById(R.id.tv_progress);
        mSeekBar = findViewById(R.id.seekbar_init);
        // Starts the tick chain at once; every later tick is scheduled by handleMessage itself.
        mHandler.sendEmptyMessage(1);
        updatePtzCmd();

        try {
            // Builds {"Name":"OPGunBallPtzLocateInit","OPGunBallPtzLocateInit":[{}]}, whose array
            // holds one empty object.
            JSONObject object = new JSONObject();
            object.put("Name", "OPGunBallPtzLocateInit");
            JSONArray array = new JSONArray();
            JSONObject object1 = new JSONObject();
            array.put(object1);
            object.put("OPGunBallPtzLocateInit", array);
            FunSDK.DevCmdGeneral(GetId(),
                    GetCurDevId(),
                    3032,
                    "OPGunBallPtzLocateInit",
                    0,
                    60000,
                    object.toString().getBytes(),
                    -1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePtzCmd() {
        PtzControlCmdManager ptzControlCmdManager = PtzControlCmdManager.getInstance();
        // The listener reacts only to the key "<current device id>_0", which matches the channel 0
        // request sent just below.
        ptzControlCmdManager.setOnPTZCmdListener(new PtzControlCmdManager.OnPTZCmdListener() {
            @Override
            public void onGetResult(String key, UartPTZControlCmd cmdConfig, int error) {
                if (StringUtils.contrast(key, GetCurDevId() + "_" + 0)) {
                    // Non-negative results and the two listed error codes go on; any other error
                    // leaves the config untouched.
                    if (error < 0 && error != -11406 && error != -400009) {
                        return;
                    }
                    if (null != cmdConfig) {
                        // Only when isModifyCfg returns false: flip is turned off, mirror follows
                        // isConsumerDev for this device, and the result is stored back.
                        if (!cmdConfig.isModifyCfg()) {
                            cmdConfig.setFlipOperation(false);
                            cmdConfig.setMirrorOperation(ptzControlCmdManager.isConsumerDev(GetCurDevId()));
                            ptzControlCmdManager.setPtzCmdConfig(GetCurDevId(), 0, cmdConfig);
                        }
                    } else {
                        // When no config came back, a new default one is stored with only mirror
                        // set.
                        UartPTZControlCmd controlCmdConfig = new UartPTZControlCmd();
                        controlCmdConfig.setMirrorOperation(ptzControlCmdManager.isConsumerDev(GetCurDevId()));
                        ptzControlCmdManager.setPtzCmdConfig(GetCurDevId(), 0, controlCmdConfig);
                    }
                }
            }

            @Override
            public void onSetResult(boolean isSuccess) {
            }
        });
        // Keeps the manager from showing its own error UI while this screen fetches the config.
        ptzControlCmdManager.setIsNeedShowError(false);
        ptzControlCmdManager.getPtzCmdConfig(GetCurDevId(), 0, false, true);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Any reply with this name unlocks back, even a failed one, so the user can leave after an
        // error.
        if (msg.what == 5131 && "OPGunBallPtzLocateInit".equals(msgContent.str)) {
            mIsCanBack = true;
            if (msg.arg1 < 0) {
                // Device busy
                if (msg.arg1 == -70165) {
                    DialogUtil dialogUtil = new DialogUtil(this,
                            getString(R.string.common_dialog_title),
                            getString(R.string.device_is_busy),
                            true,
                            false);
                    dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            CameraLinkInitActivity.this.finish();
                        }
                    });
                    dialogUtil.show();
                } else {
                    // Every error except the one for a busy device is passed to ErrorManager.
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                }
            } else {
                mSeekBar.setProgress(100);
                mTvProgress.setText("100%");
                // Clears pending ticks so none can push the bar back to 99. The postDelayed call
                // below is queued after this clear, so it still runs.
                mHandler.removeCallbacksAndMessages(null);
                // The 500 ms pause leaves 100% on screen briefly before this screen is replaced by
                // CameraLinkActivity.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(CameraLinkInitActivity.this, CameraLinkActivity.class));
                        finish();
                        overridePendingTransition(R.anim.quick_right_in, R.anim.quick_left_out);
                    }
                }, 500);
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // System back stays blocked until the device reply sets mIsCanBack.
        if (!mIsCanBack) {
            return;
        }
        super.onBackPressed();
    }
}
