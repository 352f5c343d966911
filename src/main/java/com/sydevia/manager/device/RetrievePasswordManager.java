/*
 * Asks devices for their safety abilities, without logging in, and turns each reply into a
 * password-recovery level plus a reset-user flag, both cached per serial number. getSafetyAbility
 * sends at most one request per serial at a time, keyed by the serial's hashCode. OnFunSDKResult
 * stores the result and clears the pending mark. The three isSupport methods read these caches and
 * the device's local user name to decide whether questions, recovery or QR verification can be
 * offered.
 */
package com.sydevia.manager.device;

import android.os.Message;
import android.text.TextUtils;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.GetSafetyAbility;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordManager implements IFunSDKResult {

    /**
     * Recovery levels stored per serial: levels above 2 all include QR verification, and levels 1
     * and 4 mean questions are set.
     */
    public static int RETRIEVE_PWD_NO_SUPPORT = 0;//不支持找回密码，不支持密保问题，不支持密保二维码
    public static int RETRIEVE_PWD_SUPPORT_QUESTION = 1;
    public static int RETRIEVE_PWD_SUPPORT_QUESTION_NOT_SET = 2;
    public static int RETRIEVE_PWD_SUPPORT_QRCODE_AND_QUESTION = 4;
    public static int RETRIEVE_PWD_SUPPORT_QRCODE_AND_QUESTION_NOT_SET = 5;
    public static int RETRIEVE_PWD_SUPPORT_QRCODE_NOT_QUESTION = 3;

    /**
     * Fetches the id again on each call under the instance lock and stores it in _msgId, which
     * release later unregisters.
     */
    public int GetId() {
        synchronized (this) {
            _msgId = FunSDK.GetId(_msgId, this);
            return _msgId;
        }
    }

    private int _msgId = 0x00ff00ff;

    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        switch (msg.what){
            // seq carries the hashCode of the serial sent by getSafetyAbility; it both clears the
            // pending entry and finds the device record in DataCenter.
            case 5150:
                //获取安防能力集信息
                if ("GetSafetyAbility".equals(msgContent.str)) {
                    // On a failed reply the pending entry in mRequestList is removed, so
                    // getSafetyAbility may ask this device again.
                    if (msg.arg1 < 0) {
                        if(null != mRequestList){
                            mRequestList.remove(msgContent.seq);
                        }
                        break;
                    }
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    HandleConfigData configData = new HandleConfigData();
                    // When parsing fails or no device record matches the sequence, nothing is
                    // cached. The pending entry is still removed below, so a later
                    // getSafetyAbility asks again.
                    if (configData.getDataObj(G.ToString(msgContent.pData), GetSafetyAbility.class)
                            && deviceInfo != null) {
                        GetSafetyAbility safetyAbility = (GetSafetyAbility) configData.getObj();
                        // Level mapping: both values 0 or less give 0. VerifyQRCode 0 or 2 keeps
                        // the Question value (1 gives 1, 2 gives 2). VerifyQRCode 1 gives 3, 4 or
                        // 5 for Question 0, 1 or 2. Other values store nothing. Example:
                        // VerifyQRCode 1 with Question 2 stores 5.
                        if(safetyAbility.getQuestion() <= 0 && safetyAbility.getVerifyQRCode() <= 0){
                            mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_NO_SUPPORT);
                        }else if(safetyAbility.getVerifyQRCode() == 0 || safetyAbility.getVerifyQRCode() == 2){
                            if (safetyAbility.getQuestion() == 0){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_NO_SUPPORT);
                            } else if (safetyAbility.getQuestion() == 1){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_SUPPORT_QUESTION);
                            } else if (safetyAbility.getQuestion() == 2){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_SUPPORT_QUESTION_NOT_SET);
                            }
                        }else if(safetyAbility.getVerifyQRCode() == 1){
                            if (safetyAbility.getQuestion() == 0){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_SUPPORT_QRCODE_NOT_QUESTION);
                            } else if (safetyAbility.getQuestion() == 1){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_SUPPORT_QRCODE_AND_QUESTION);
                            } else if (safetyAbility.getQuestion() == 2){
                                mRetrievePwdAbility.put(deviceInfo.getSN(), RETRIEVE_PWD_SUPPORT_QRCODE_AND_QUESTION_NOT_SET);
                            }
                        }
                        // SetResetUser is cached even when no level was stored; a value of 0 later
                        // blocks all three isSupport checks for local users other than admin.
                        mSetResetUser.put(deviceInfo.getSN(), safetyAbility.getSetResetUser());
                    }
                    if(null != mRequestList){
                        mRequestList.remove(msgContent.seq);
                    }
                }
                break;
            default:
                break;
        }

        return 0;
    }

    private Map<String, Integer> mRetrievePwdAbility;
    private Map<String, Integer> mSetResetUser;
    private Map<Integer, String> mRequestList;
    private static RetrievePasswordManager retrievePasswordManager;

    /**
     * Lazily creates the shared instance without locking; after release the next call builds a new
     * one.
     */
    public static RetrievePasswordManager getInstance(){
        if(null == retrievePasswordManager){
            retrievePasswordManager = new RetrievePasswordManager();
        }
        return retrievePasswordManager;
    }

    public RetrievePasswordManager() {
        GetId();
        mRetrievePwdAbility = new HashMap<String, Integer>();
        mSetResetUser = new HashMap<String, Integer>();
        mRequestList = new HashMap<Integer, String>();
    }

    /**
     * 获取安防能力集
     * @param devSn
     */
    public void getSafetyAbility(String devSn){
        // Skips devices whose level is already cached or whose request is still pending. Pending
        // entries are keyed by devSn.hashCode(), and that same number is sent as the sequence so
        // the reply can be matched; a null devSn throws.
        if(null != mRetrievePwdAbility && mRetrievePwdAbility.containsKey(devSn)){
            return;
        }

        if(null != mRequestList && mRequestList.containsKey(devSn.hashCode())){
            return;
        }else if(null != mRequestList){
            mRequestList.put(devSn.hashCode(), devSn);
        }

        FunSDK.DevConfigJsonNotLogin(GetId(), devSn, "GetSafetyAbility",
                "",1650, -1, 0, 5000, devSn.hashCode());
    }

    /**
     * 是否支持密保问题
     * @param devSn
     * @return
     */
    public boolean isSupportQuestion(String devSn){
        // True only for levels 1 and 4, unless the reset-user flag is 0 and the local user name is
        // set and is not admin. Example: level 4 with user admin gives true, while level 5 gives
        // false.
        if(null == devSn){
            return false;
        }
        String userName = FunSDK.DevGetLocalUserName(devSn);
        if(null != mSetResetUser && mSetResetUser.get(devSn) != null && mSetResetUser.get(devSn) == 0
                && !TextUtils.isEmpty(userName) && !"admin".equals(userName)){
            return false;
        }

        if(null != mRetrievePwdAbility && mRetrievePwdAbility.containsKey(devSn) &&
                (mRetrievePwdAbility.get(devSn) == RETRIEVE_PWD_SUPPORT_QUESTION
                        || mRetrievePwdAbility.get(devSn) == RETRIEVE_PWD_SUPPORT_QRCODE_AND_QUESTION)){
            return true;
        }
        return false;
    }

    /**
     * 是否支持找回密码
     * @param devSn
     * @return
     */
    public boolean isSupportRetrievePassword(String devSn){
        // True for levels 1, 3, 4 and 5. Level 0, level 2 and an uncached device give false, and
        // the same reset-user rule also applies.
        if(null == devSn){
            return false;
        }
        String userName = FunSDK.DevGetLocalUserName(devSn);
        if(null != mSetResetUser && mSetResetUser.containsKey(devSn) &&
                mSetResetUser.get(devSn) == 0 && !TextUtils.isEmpty(userName) && !"admin".equals(userName)){
            return false;
        }
        if(null != mRetrievePwdAbility && mRetrievePwdAbility.get(devSn) != null && (mRetrievePwdAbility.get(devSn) == RETRIEVE_PWD_SUPPORT_QUESTION
                        || mRetrievePwdAbility.get(devSn) > RETRIEVE_PWD_SUPPORT_QUESTION_NOT_SET)){
            return true;
        }
        return false;
    }

    /**
     * 是否支持二维码校验
     * @param devSn
     * @return
     */
    public boolean isSupportVerifyQRCode(String devSn){
        // True for levels 3, 4 and 5, that is whenever VerifyQRCode was 1, subject to the same
        // reset-user rule.
        if(null == devSn){
            return false;
        }
        String userName = FunSDK.DevGetLocalUserName(devSn);
        if(null != mSetResetUser && mSetResetUser.get(devSn) != null && mSetResetUser.get(devSn) == 0
                && !TextUtils.isEmpty(userName) && !"admin".equals(userName)){
            return false;
        }

        if(null != mRetrievePwdAbility && mRetrievePwdAbility.containsKey(devSn)
                        && (mRetrievePwdAbility.get(devSn) > RETRIEVE_PWD_SUPPORT_QUESTION_NOT_SET)){
            return true;
        }
        return false;
    }

    /**
     * Unregisters the last id, then clears and nulls the caches; afterwards the isSupport checks
     * on this object return false.
     */
    public void release(){
        FunSDK.UnRegUser(_msgId);
        retrievePasswordManager = null;
        mRetrievePwdAbility.clear();
        mSetResetUser.clear();
        mRequestList.clear();
        mRetrievePwdAbility = null;
        mSetResetUser = null;
        mRequestList = null;
    }

}
