/*
 * Runs a two-step exchange with a device over FunSDK's not-logged-in config channel. MyOnCreate
 * requests the question, the button sends the answer and the new password, and OnFunSDKResult
 * routes each reply by the command name in msgContent.str. The typed password is kept in a field
 * between the click and the reply, because the reply carries only the result.
 */
package com.sydevia.activity.retrievepassword.view;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Retrieves a device's password through its security question, without login: shows the
 * question (GetSafetyQuestion), sends the answer with a new password (CheckSafetyAnswer), and on
 * success keeps the new password for the next login.
 */
public class RetrievePasswordActivity extends BaseActivity {
    private String devId;
    private TextView mTvQuestion;
    private EditText mEtAnswer;
    private EditText mEtNewPwd;
    /**
     * Holds the plain-text password from the last click. It is sent hashed, but when the device
     * accepts it, it is stored locally as typed.
     */
    private String newPwd;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);
        // devId comes from the starting intent and is used for every request and for the local
        // password store.
        devId = getIntent().getStringExtra("devId");
        XTitleBar title = findViewById(R.id.retrieve_password_title);
        title.setLeftClick(this::finish);
        mTvQuestion = findViewById(R.id.tv_safety_question);
        mEtAnswer = findViewById(R.id.et_safety_answer);
        mEtNewPwd = findViewById(R.id.et_new_password);
        findViewById(R.id.btn_retrieve_password).setOnClickListener(this);
        // The dialog stays until OnFunSDKResult receives a DEV_CONFIG_JSON_NOT_LOGIN reply,
        // whether success or error.
        showLoadingDialog();
        FunSDK.DevConfigJsonNotLogin(GetId(), devId, "GetSafetyQuestion", "", 1650, -1, 0, 5000, 0);
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.btn_retrieve_password) {
            String answer = mEtAnswer.getText().toString().trim();
            // Unlike the answer, the password is not trimmed, so spaces around it are kept.
            newPwd = mEtNewPwd.getText().toString();
            if (TextUtils.isEmpty(answer) || TextUtils.isEmpty(newPwd)) {
                ToastUtils.showLong(this, FunSDK.TS("TR_Input_Answer_And_Password"));
                return;
            }
            JSONObject check = new JSONObject();
            check.put("Answer", answer);
            // The device receives the DevMD5Encrypt hash, not the typed text.
            check.put("NewPassWord", FunSDK.DevMD5Encrypt(newPwd));
            showLoadingDialog();
            FunSDK.DevConfigJsonNotLogin(GetId(), devId, "CheckSafetyAnswer",
                    HandleConfigData.getSendData("CheckSafetyAnswer", "0x08", check), 1650, -1, 0, 5000, 0);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Other SDK messages are ignored and leave the loading dialog showing.
        if (msg.what != EUIMSG.DEV_CONFIG_JSON_NOT_LOGIN) {
            return 0;
        }
        hideLoadingDialog();
        // A negative arg1 is an error code. It is shown for either command, and the screen stays
        // open for another try.
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
        } else if ("GetSafetyQuestion".equals(msgContent.str)) {
            // If the reply has no GetSafetyQuestion object, the question text is left empty
            // instead of failing.
            JSONObject question = JSON.parseObject(G.ToString(msgContent.pData)).getJSONObject("GetSafetyQuestion");
            mTvQuestion.setText(question == null ? "" : question.getString("Question"));
        } else if ("CheckSafetyAnswer".equals(msgContent.str)) {
            if (HandleConfigData.getDataRet(G.ToString(msgContent.pData))) {
                // The new password is stored under the device's current local user name, so the
                // next login uses it.
                FunSDK.DevSetLocalPwd(devId, FunSDK.DevGetLocalUserName(devId), newPwd);
                ToastUtils.showLong(this, FunSDK.TS("TR_Retrieve_Password_Success"));
                finish();
            } else {
                ToastUtils.showLong(this, FunSDK.TS("TR_Safety_Answer_Error"));
            }
        }
        return 0;
    }
}
