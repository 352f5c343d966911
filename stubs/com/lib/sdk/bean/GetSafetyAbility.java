package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK config bean GetSafetyAbility (not served by any registry). */
public class GetSafetyAbility {
    @JSONField(name = "Question")
    private int question;
    @JSONField(name = "VerifyQRCode")
    private int verifyQRCode;
    @JSONField(name = "SetResetUser")
    private int setResetUser;

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public int getVerifyQRCode() {
        return verifyQRCode;
    }

    public void setVerifyQRCode(int verifyQRCode) {
        this.verifyQRCode = verifyQRCode;
    }

    public int getSetResetUser() {
        return setResetUser;
    }

    public void setSetResetUser(int setResetUser) {
        this.setResetUser = setResetUser;
    }
}
