/*
 * Walks the user through pairing an IoT accessory with the current device and then naming it.
 * initData confirms the device is logged in, registers this screen for IoT state reports and sends
 * a start-pair command a second later. onIOTState catches the report for the new accessory, shows
 * the success image and the Next button, and asks for a name. The chosen name is saved by fetching
 * the gateway list, renaming the matching entry and writing it back, after which
 * turnToAddSceneActivity hands off. mIsPairing is shared by startPair, OnFunSDKResult and
 * onDestroy, so a pairing still running when the screen closes is stopped.
 */
package com.sydevia.devset.iot.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.dialog.EditTextDialog;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.DevIOTManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevIOTStateManager;

import java.util.List;
import java.util.Locale;

public class AddIOTGuideActivity extends BaseActivity implements DevIOTManager.OnGetIOTListListener,
        DevIOTStateManager.OnIOTStateListener {

    private BtnColorBK mBtnNext;
    private ImageView mIvGuide;

    /**
     * True from the moment a start-pair command is sent until a reply to the pair command arrives
     * with a sequence other than 100; onDestroy sends a stop command while it is true.
     */
    private boolean mIsPairing;
    /**
     * Pairing parameters come from the launching intent; onIOTState overwrites brand, type, sensor
     * and model with the values reported for the paired accessory.
     */
    private String conType;
    private String brand;
    /**
     * Name given to the accessory: it starts as the sceneName extra, gets the last part of the
     * accessory id appended on pairing, and may be replaced by the text typed in the name dialog.
     */
    private String mSceneName;
    private String type;
    private String sensor;
    private String model;

    private DevIOTManager mDevIOTManager;
    private DevIOTStateManager mDevIOTStateManager;
    /**
     * Id of the accessory reported by a successful pairing; null until then, and passed on to the
     * scene screen.
     */
    private String mIOTDevId;
    /**
     * Set once the user confirms the name dialog, so that onGetIOTListResult renames the accessory
     * only for the list request made from that dialog.
     */
    private boolean mIsModifyName;

    private void initData() {
        Intent intent = getIntent();
        // Without an intent there are no pairing parameters, so the screen closes before any login
        // check or command is sent.
        if (intent == null) {
            finish();
            return;
        }
        conType = intent.getStringExtra("conType");
        brand = intent.getStringExtra("brand");
        type = intent.getStringExtra("type");
        sensor = intent.getStringExtra("sensor");
        model = intent.getStringExtra("model");
        mSceneName = intent.getStringExtra("sceneName");
        CheckDevLoginManager checkDevLoginManager = new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {
            @Override
            public Context getContext() {
                return AddIOTGuideActivity.this;
            }

            @Override
            public void onDevLoginResult(String devId, boolean isLoginSuccess, int loginSts) {
                // On a failed login nothing is registered and no pairing starts; the screen stays
                // on its guide image.
                if (isLoginSuccess) {
                    // The state listener added here is removed in onDestroy; the list manager is
                    // only fetched here and is later used to read and rename the gateway entry.
                    mDevIOTStateManager = DevIOTStateManager.getInstance();
                    mDevIOTStateManager.addOnIOTStateListener(AddIOTGuideActivity.this);
                    mDevIOTStateManager.startUploadDate(GetCurDevId());
                    mDevIOTManager = DevIOTManager.getInstance();
                    // Pairing is posted one second after login succeeds, on the main looper, and
                    // dropped if the screen is destroyed first. It uses the extras read above.
                    postRunnable(() -> {
                        startPair(conType, brand, type, sensor, model);
                    }, 1000);
                }
            }

            @Override
            public void showWaiting(boolean show) {
                if (show) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }
        });
        // The login check runs for the current device, and everything in the listener above
        // depends on its result.
        checkDevLoginManager.checkDevLogin(GetCurDevId(), true);
    }

    private void startPair(String conType, String brand, String type, String sub, String model) {
        try {
            // The flag is raised before the command goes out, so onDestroy still stops pairing if
            // the screen closes before any reply.
            mIsPairing = true;
            // The request is a JSON object holding one OPRemoteCtrl object: Type
            // IOTCtrl.PairRemote, brand as Manu, type as MainType, the sensor argument as SubType,
            // plus Model, ConType and Action StartPair.
            JSONObject opRemoteCtrl = new JSONObject();
            opRemoteCtrl.put("Type", "IOTCtrl.PairRemote");
            opRemoteCtrl.put("Manu", brand);
            opRemoteCtrl.put("MainType", type);
            opRemoteCtrl.put("SubType", sub);
            opRemoteCtrl.put("Model", model);
            opRemoteCtrl.put("ConType", conType);
            opRemoteCtrl.put("Action", "StartPair");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OPRemoteCtrl", opRemoteCtrl);
            // The start command passes 100 as its final argument, the value OnFunSDKResult checks
            // on the reply's seq to keep mIsPairing set; stopPair passes 0 there.
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(),
                    4000, "OPRemoteCtrl", -1,
                    8000, jsonObject.toString().getBytes(),
                    0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPair() {
        try {
            // The stop request carries only Type and Action; brand, model and the other pairing
            // parameters are not sent.
            JSONObject opRemoteCtrl = new JSONObject();
            opRemoteCtrl.put("Type", "IOTCtrl.PairRemote");
            opRemoteCtrl.put("Action", "StopPair");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OPRemoteCtrl", opRemoteCtrl);
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(),
                    4000, "OPRemoteCtrl", -1,
                    8000, jsonObject.toString().getBytes(), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnToAddSceneActivity() {
        // The next screen gets addIOT true, the paired accessory id and the final scene name.
        Intent intent = new Intent(this, IOTAddSceneActivity.class);
        intent.putExtra("addIOT", true);
        intent.putExtra("IOTDevId", mIOTDevId);
        intent.putExtra("sceneName", mSceneName);
        startActivity(intent);
        // RESULT_OK is set before finish so the screen that opened this one receives it; the
        // transition call after finish sets the animation for leaving.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.quick_right_in, R.anim.quick_left_out);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_iot_guide);
        XTitleBar xbAddIOTGuideTitle = findViewById(R.id.xb_add_iot_guide_title);
        mIvGuide = findViewById(R.id.iv_add_iot_guide);
        mBtnNext = findViewById(R.id.btn_next);
        xbAddIOTGuideTitle.setLeftClick(v -> finish());
        // Clicks go to OnClicked, which only reacts to the Next button.
        mBtnNext.setOnClickListener(this);
        TextToSpeech(FunSDK.TS("TR_IOT_Pairing_tip"), Locale.getDefault(), "");
        Glide.with(this).load(R.drawable.add_iot_pairing).into(mIvGuide);
        // Layout, spoken tip and guide image are set up before initData starts the login check and
        // pairing.
        initData();
    }

    @Override
    public void OnClicked(int ID) {
        if (ID == R.id.btn_next) {
            turnToAddSceneActivity();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5131:
                // A negative arg1 is an error code: it is shown and the reply is otherwise
                // ignored.
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    return 0;
                }
                // A reply to the pair command keeps mIsPairing only when its seq is 100, as sent
                // by startPair; any other seq clears it. Example: a reply with seq 100 leaves it
                // true, one with seq 0 sets it false.
                if (StringUtils.contrast(msgContent.str, "OPRemoteCtrl")) {
                    if (msgContent.seq == 100) {
                        mIsPairing = true;
                    } else {
                        mIsPairing = false;
                    }
                } else if (StringUtils.contrast(msgContent.str, "IOT.GateWay")) {
                    ToastUtils.showShort(this, getString(R.string.common_save_success));
                }
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void onGetIOTListResult(List<IOTGateWay> iotList) {
        // Lists delivered for any other reason are ignored; only the request made after the name
        // dialog leads to a rename.
        if (mIsModifyName) {
            int selectedIndex = 0;
            IOTGateWay selectedGateWay = null;
            // Finds the first entry whose device id equals the paired accessory id; its position
            // is passed with the entry to modifyIOTGateWay.
            for (int i = 0; i < iotList.size(); i++) {
                if (mIOTDevId.equals(iotList.get(i).getDevID())) {
                    selectedIndex = i;
                    selectedGateWay = iotList.get(i);
                    break;
                }
            }
            // If the accessory is not in the list, the loading dialog is hidden and the user stays
            // on this screen.
            if (selectedGateWay == null) {
                hideLoadingDialog();
                ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                return;
            }
            selectedGateWay.setName(mSceneName);
            mDevIOTManager.modifyIOTGateWay(GetCurDevId(), selectedGateWay, selectedIndex, this);
        }
    }

    @Override
    public void onDeleteIOTResult(boolean success) {

    }

    @Override
    public void onModifyIOTResult(boolean success) {
        // The loading dialog shown after the name dialog is closed here whether the save worked or
        // not.
        hideLoadingDialog();
        if (success) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Modify_S"));
        } else {
            ToastUtils.showShort(this, FunSDK.TS("TR_Modify_F"));
        }
        // 返回场景 不论成功失败
        turnToAddSceneActivity();
    }

    @Override
    public void onDestroy() {
        // Each manager is null when login never succeeded, hence the checks; all cleanup happens
        // before super.onDestroy.
        if (mDevIOTManager != null) {
            mDevIOTManager.removeGetIOTListListener(this);
        }
        if (mIsPairing) {
            stopPair();
        }
        if (mDevIOTStateManager != null) {
            mDevIOTStateManager.removeOnIOTStateListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onIOTState(String uuid, String id, String brand, String type, String sensor, String model, int stateType) {
        // Only reports for the current device with state type 3 are handled; all others are
        // ignored.
        if (StringUtils.contrast(uuid, GetCurDevId()) && stateType == 3) {
            mIOTDevId = id;
            this.brand = brand;
            this.type = type;
            this.sensor = sensor;
            this.model = model;
            // 配对成功
            String[] split = id.split("_");
            if (StringUtils.isStringNULL(mSceneName)) {
                mSceneName = mIOTDevId;
            }
            mSceneName = mSceneName + split[split.length - 1];
            mBtnNext.setVisibility(View.VISIBLE);
            Glide.with(AddIOTGuideActivity.this).load(R.drawable.add_iot_paire_success).into(mIvGuide);
            XMPromptDlg.onShowEditDialog(AddIOTGuideActivity.this, FunSDK.TS("TR_Modify_alarm_name"),
                    "", mSceneName, 32,
                    new EditTextDialog.EditResultListener() {
                        @Override
                        public void onResult(String text) {
                            // A blank or whitespace-only entry keeps the generated name; otherwise
                            // the typed text is used as is, untrimmed.
                            if (!StringUtils.isStringNULL(text)
                                    && !StringUtils.isStringNULL(text.trim())) {
                                mSceneName = text;
                            }
                            // The flag is set before the list request so onGetIOTListResult goes
                            // on to rename; the loading dialog stays until a rename result or the
                            // not-found case hides it.
                            mIsModifyName = true;
                            showLoadingDialog();
                            mDevIOTManager.getIOTList(GetCurDevId(), AddIOTGuideActivity.this);
                        }
                    }, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView tvCamera = findViewById(R.id.tv_add_iot_guide_tips);
        String tips = tvCamera.getText().toString();
        // Colours the first clause of the tip: the end index is the length of the text before the
        // first full-width comma plus one, so the comma is included. Example: "Press reset，then
        // wait" gives 12.
        String[] split1 = tips.split("，");
        int stringEndIndex = 0;
        if (split1.length > 1) {
            String[] split2 = tips.split("，");
            String str = split2[0];
            stringEndIndex = str.length() + 1;
        }
        // With no full-width comma an ASCII comma is tried the same way; if neither is found the
        // index stays 0 and the span colours nothing.
        if (stringEndIndex == 0) {
            String[] split3 = tips.split(",");
            if (split3.length > 1) {
                String[] split4 = tips.split(",");
                String str = split4[0];
                stringEndIndex = str.length() + 1;
            }
        }

        // The span is rebuilt from the text view's current text on every resume.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvCamera.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        builder.setSpan(colorSpan, 0, stringEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCamera.setText(builder);
    }
}
