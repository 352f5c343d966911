/*
 * Lets the user change a device's login password and then copies it into the device's extended
 * user map. The OK button runs local checks, MD5-hashes the old and new passwords through FunSDK
 * and sends a ModifyPassword config. The reply arrives in OnFunSDKResult, which stores the new
 * password locally and requests System.ExUserMap. That second reply is parsed, and the matching
 * user's Base64 password is written back, or a new user entry is appended. mEtNewPwd must still
 * hold the new text when the first reply arrives, because it is read again there.
 */
package com.sydevia.devset;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.utils.AisvrBindHelper;
import com.jf.arms.utils.AisvrBindHelper.SyncListener;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.ErrorManager;
import com.mobile.utils.XUtils;
import com.ui.controls.XMPwdEditText;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.utils.VerificationUtils;

import org.json.JSONException;

public class DevPsdManageActivity extends IDRBaseActivity {
    private XTitleBar mTitle;
    private XMPwdEditText mEtOldPwd, mEtNewPwd, mEtSurePwd;
    private Button mBtnOk;
    private String oldPsd, newPsd;
    /**
     * Starts at 0 and is replaced in initView by FunSDK.GetId; the result is later passed as a
     * string to the device-list sync.
     */
    private int userId = 0;

    @Override
    protected void initActivity() {
        setContentView(R.layout.devset_psd);
        initView();
    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.dev_psd_title);
        mEtOldPwd = (XMPwdEditText) findViewById(R.id.et_modify_old_pwd);
        mEtNewPwd = (XMPwdEditText) findViewById(R.id.et_modify_new_pwd);
        mEtSurePwd = (XMPwdEditText) findViewById(R.id.et_modify_sure_pwd);
        mBtnOk = (Button) findViewById(R.id.modify_ok_btn);
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            
            @Override
            public void onLeftclick() {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                DevPsdManageActivity.this.finish();
            }
        });
        mBtnOk.setOnClickListener(this);
        mEtNewPwd.linkOtherPwdEditText(mEtSurePwd);
        mEtSurePwd.linkOtherPwdEditText(mEtNewPwd);
        TextView tvPwdLevel = (TextView) findViewById(R.id.tv_pwd_level);
        VerificationUtils.showPwdLevel(this, mEtNewPwd.getEditView(), tvPwdLevel);

        userId = FunSDK.GetId(userId, this);
    }

    @Override
    public void OnClicked(int id) {
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        switch (id) {
            case R.id.modify_ok_btn: {
                modifySave();
                break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own message: empty new password,
     * new equal to old, the device password rule (which shows no toast here), then a confirm
     * mismatch. For example, new "abc1" with old "abc1" stops at the second check before the rule
     * is applied.
     */
    private void modifySave() {
        if (XUtils.isEmpty(mEtNewPwd.getEditText())) {
            ToastUtils.showShort(this, R.string.common_edit_pwd_error5);
            return;
        }

        if (StringUtils.contrast(mEtNewPwd.getEditText(), mEtOldPwd.getEditText())) {
            ToastUtils.showShort(this, R.string.me_edit_pwd_rest_newpsw);
            return;
        }
        if(!VerificationUtils.isCorrectDevPassword(this, mEtNewPwd.getEditText(), true)){
            return;
        }
        if (!StringUtils.contrast(mEtNewPwd.getEditText(), mEtSurePwd.getEditText())) {
            ToastUtils.showShort(this, R.string.sdk_as_reset_pwd_code4);
            return;
        }

        // Only hashes go into the request; the plain new text stays in the field and is read again
        // on success.
        oldPsd = FunSDK.DevMD5Encrypt(mEtOldPwd.getEditText());
        newPsd = FunSDK.DevMD5Encrypt(mEtNewPwd.getEditText());
        String strName = FunSDK.DevGetLocalUserName(GetCurDevId());
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            json.put("EncryptType", "MD5");
            json.put("NewPassWord", newPsd);
            json.put("PassWord", oldPsd);
            json.put("SessionID", "0x6E472E78");
            // A device without a stored local user name is addressed as "admin", and the success
            // branch uses the same fallback so the saved password lands under the same name.
            if (TextUtils.isEmpty(strName)) {
                strName = "admin";
            }
            json.put("UserName", strName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // The loading dialog cannot be dismissed by an outside touch; it is hidden at the start of
        // every FunSDK result instead.
        setLoadingDialogCanceledOnTouchOutside(false);
        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "ModifyPassword", json.toString(), -1, 8000, 0);
    }

    @Override
    protected void createWeakResult(boolean bFlag) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        hideLoadingDialog();
        // Any negative arg1 counts as a failure for either request, so the error is shown and
        // neither branch runs.
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
            return 0;
        }
        switch (msg.what) {
            case 5129: {
                // The reply must name ModifyPassword; other config names arriving in this branch
                // are ignored.
                if (StringUtils.contrast("ModifyPassword", msgContent.str)) {
                    String strName = FunSDK.DevGetLocalUserName(GetCurDevId());
                    String strId = GetCurDevId();
                    if (TextUtils.isEmpty(strName)) {
                        strName = "admin";
                    }
                    XUtils.setDevLocalPwd(strId, strName, mEtNewPwd.getEditText());
                    // In overseas builds the activity closes only when the sync reports
                    // completion; otherwise it stays open after the toast.
                    if(AppConstant.isOverSeaVersion) {
                        AisvrBindHelper.syncDevList(GetCurDevId(), "update", this, userId + "", new SyncListener() {
                            @Override
                            public void onAlexaComplete() {
                                finish();
                            }

                            @Override
                            public void onAlexaError() {

                            }

                            @Override
                            public void onAlexaSuccess() {

                            }
                        },true);
                    }
                    ToastUtils.showShort(this, R.string.me_change_pwd_forget_success);
                    getSysExUserMap(GetCurDevId());
                }
                break;
            }
            case 5128: {
                if (StringUtils.contrast(msgContent.str, "System.ExUserMap")) {
                    // Here arg1 must be strictly positive, not just non-negative, before pData is
                    // parsed.
                    if (msg.arg1 > 0) {
                        JSONObject jsonObject = JSONObject.parseObject(G.ToString(msgContent.pData));
                        dealWithNewPsd(jsonObject);
                    }
                }
                break;
            }
        }
        return 0;
    }

    // Writes the current local password into the device's extended user map, adding the user if missing
    private void dealWithNewPsd(JSONObject jsonObject) {
        try {
            JSONObject sysMap = jsonObject.getJSONObject("System.ExUserMap");
            JSONArray userArray = sysMap.getJSONArray("User");
            // Users are matched by name against the local user name, and only the first match is
            // updated. The map is sent and the method returns without appending anything.
            for (int i = 0; i < userArray.size(); i++) {
                JSONObject user = (JSONObject) userArray.get(i);
                if (StringUtils.contrast(user.getString("Name"), FunSDK.DevGetLocalUserName(GetCurDevId()))) {
                    user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonObject.toString(), -1, 10000, 0);
                    return;
                }
            }
            // When no name matches, a new entry is appended and UserNum is raised by one. For
            // example, a map with UserNum 2 and two users becomes 3 with three entries. A missing
            // UserNum reads as 0 through getIntValue and becomes 1.
            JSONObject user = new JSONObject();
            user.put("Name", FunSDK.DevGetLocalUserName(GetCurDevId()));
            user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
            userArray.add(user);
            sysMap.put("UserNum", (sysMap.getIntValue("UserNum") + 1));
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonObject.toString(), -1, 10000, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getSysExUserMap(String devId) {
        // The request's last argument is the device id's hash code.
        FunSDK.DevGetConfigByJson(GetId(), devId, "System.ExUserMap", 1024, -1, 5000, devId.hashCode());
    }
}
