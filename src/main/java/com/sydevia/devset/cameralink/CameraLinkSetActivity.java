/*
 * Reads and toggles the device's Ptz.GunBallLocate setting. Each onResume sends a get request
 * (1042). The first element of the reply's array is kept in mJsonObject, and its Enable value sets
 * the switch. Tapping the switch flips the switch, writes Enable into that same held object, and
 * sends it back as a set request (1040). A successful set shows a toast. The aiming item opens
 * CameraLinkInitActivity.
 */
package com.sydevia.devset.cameralink;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraLinkSetActivity extends BaseActivity {
    private static final String PTZ_GUN_BALL_LOCATE = "Ptz.GunBallLocate";
    private ListSelectItem mLsiLinkSwitch;
    /**
     * Stays null until a get reply with a non-empty array arrives, and taps on the switch are
     * ignored until then.
     */
    private JSONObject mJsonObject;

    @Override
    public void OnClicked(int view_id) {

    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_link_set);
        XTitleBar titleBar = findViewById(R.id.set_camera_title);
        titleBar.setLeftClick(this::finish);
        mLsiLinkSwitch = findViewById(R.id.lsi_link_switch);
        mLsiLinkSwitch.setOnClickListener(view -> {
            if (null == mJsonObject) {
                return;
            }
            // State 0 counts as off. Tapping at 0 gives isOpen true, sets the state to 1, and
            // sends Enable true; tapping at 1 does the reverse.
            boolean isOpen = mLsiLinkSwitch.getSwitchState() == 0;
            mLsiLinkSwitch.setSwitchState(isOpen ? 1 : 0);
            try {
                // Changes the object the device returned, so its other fields go back to the
                // device unchanged.
                mJsonObject.put("Enable", isOpen);
                JSONObject ptzLocate = new JSONObject();
                ptzLocate.put("Name", PTZ_GUN_BALL_LOCATE);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(mJsonObject);
                ptzLocate.put(PTZ_GUN_BALL_LOCATE, jsonArray);
                // Each reply with what 5131 hides this dialog in OnFunSDKResult, whether or not it
                // succeeded.
                showLoadingDialog();
                FunSDK.DevCmdGeneral(GetId(),
                        GetCurDevId(),
                        1040,
                        PTZ_GUN_BALL_LOCATE,
                        0,
                        8000,
                        ptzLocate.toString().getBytes(),
                        -1, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // When the user comes back from that screen, onResume fetches the setting again.
        findViewById(R.id.lsi_link_aiming).setOnClickListener(view -> startActivity(new Intent(this, CameraLinkInitActivity.class)));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 5131) {
            // Hidden before the result is checked, so both failure and success close it.
            hideLoadingDialog();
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
                            CameraLinkSetActivity.this.finish();
                        }
                    });
                    dialogUtil.show();
                } else {
                    // Passes false as the last argument, where the init screen passes true.
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                }
            } else {
                // Successful replies with any other name are ignored.
                if (PTZ_GUN_BALL_LOCATE.equals(msgContent.str)) {
                    // 1042: get config, 1040: set config
                    if (msgContent.arg3 == 1042) {
                        if (null != msgContent.pData && msgContent.pData.length > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(G.ToString(msgContent.pData));
                                if (jsonObject.has(PTZ_GUN_BALL_LOCATE)) {
                                    JSONArray jsonArray = jsonObject.optJSONArray(PTZ_GUN_BALL_LOCATE);
                                    if (null != jsonArray && jsonArray.length() > 0) {
                                        // Only the first array element is kept and later sent back
                                        // by the switch handler.
                                        mJsonObject = (JSONObject) jsonArray.get(0);
                                        if (null != mJsonObject && mJsonObject.has("Enable")) {
                                            boolean isEnable = mJsonObject.getBoolean("Enable");
                                            mLsiLinkSwitch.setSwitchState(isEnable ? 1 : 0);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (msgContent.arg3 == 1040) {
                        // A successful set only shows a toast. The switch already changed when it
                        // was tapped.
                        ToastUtils.showShort(this, R.string.common_save_success);
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the switch is refreshed from the device each time the screen is
        // shown. A get request carries no payload.
        showLoadingDialog();
        FunSDK.DevCmdGeneral(GetId(),
                GetCurDevId(),
                1042,
                PTZ_GUN_BALL_LOCATE,
                0,
                8000,
                null,
                -1, 0);
    }
}
