/*
 * getConfig reads the alert and the volume for mChnId, plus human detection when the device has
 * that ability, all with seq 0, so answers are told apart only by the config name in
 * msgContent.str. A successful alert read starts the voice tip read, whose list is matched against
 * the alert's VoiceType to name the current voice. Until its bean has loaded, each getter returns
 * false or 0 and each setter does nothing. saveConfig sends the volume before the alert, and only
 * the alert's save result reaches the view.
 */
package com.sydevia.devset.wbs.smartalertset.presenter;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AbilityLocalVoiceTipType;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BaseConfigPresenter;
import com.sydevia.devset.wbs.smartalertset.contract.WbsSmartAlertChnSetContract;

import java.util.List;

/**
 * One channel of a base station: its smart alert (switch, duration, voice), its alarm volume and
 * its PIR human detection state, each read as that channel's config. Edits are kept until
 * saveConfig sends the volume and the smart alert together.
 */
public class WbsSmartAlertChnSetPresenter extends BaseConfigPresenter
        implements WbsSmartAlertChnSetContract.IWbsSmartAlertChnSetPresenter {
    private static final String ALERT = "Alarm.IntellAlertAlarm";
    private static final String VOLUME = "fVideo.Volume";
    /**
     * Read only after the alert has loaded, because matching its list needs the alert's VoiceType.
     */
    private static final String VOICE_TIP = "Ability.LocalVoiceTipType";
    private static final String HUMAN_DETECTION = "Detect.HumanDetection";
    private final WbsSmartAlertChnSetContract.IWbsSmartAlertChnSetView mView;
    /**
     * Must be set before getConfig; every read and save uses it.
     */
    private int mChnId;
    /**
     * null until an alert read succeeds, and saveConfig refuses to send while it is null.
     */
    private IntelliAlertAlarmBean mAlertBean;
    /**
     * null when the volume read failed; saveConfig then skips the volume only.
     */
    private DevVolumeBean mVolumeBean;
    /**
     * null until the voice tip read succeeds, so getVoiceTipList can return null.
     */
    private List<VoiceTipBean> mVoiceTipList;

    public WbsSmartAlertChnSetPresenter(WbsSmartAlertChnSetContract.IWbsSmartAlertChnSetView view) {
        mView = view;
    }

    @Override
    public void setChnId(int chnId) {
        mChnId = chnId;
    }

    @Override
    public void getConfig() {
        FunSDK.DevGetConfigByJson(userId, getDevId(), ALERT, 1024, mChnId, 8000, 0);
        FunSDK.DevGetConfigByJson(userId, getDevId(), VOLUME, 1024, mChnId, 8000, 0);
        // Without the ability the view is never told and the state is not requested.
        if (FunSDK.GetDevAbility(getDevId(), "AlarmFunction/MotionHumanDection") > 0) {
            mView.onGetPIRAbilityResult(true);
            FunSDK.DevGetConfigByJson(userId, getDevId(), HUMAN_DETECTION, 1024, mChnId, 8000, 0);
        }
    }

    @Override
    public boolean saveConfig() {
        // Nothing has loaded yet; false tells the caller that nothing was sent.
        if (mAlertBean == null) {
            return false;
        }
        // The volume is sent only if it loaded, with a shorter timeout than the alert.
        if (mVolumeBean != null) {
            FunSDK.DevSetConfigByJson(userId, getDevId(), VOLUME,
                    HandleConfigData.getSendData(VOLUME, "0x01", mVolumeBean), mChnId, 5000, 0);
        }
        FunSDK.DevSetConfigByJson(userId, getDevId(), ALERT,
                HandleConfigData.getSendData(ALERT, "0x01", mAlertBean), mChnId, 8000, 0);
        return true;
    }

    @Override
    public boolean getAlarmEnable() {
        // False both when the alert is off and when it has not loaded.
        return mAlertBean != null && mAlertBean.Enable;
    }

    @Override
    public void setAlarmEnable(boolean enable) {
        if (mAlertBean != null) {
            mAlertBean.Enable = enable;
        }
    }

    @Override
    public int getDurationTime() {
        return mAlertBean != null ? mAlertBean.Duration : 0;
    }

    @Override
    public void setDurationTime(int time) {
        if (mAlertBean != null) {
            mAlertBean.Duration = time;
        }
    }

    @Override
    public int getVolume() {
        // The left channel stands for both, since setVolume writes the same value to each.
        return mVolumeBean != null ? mVolumeBean.getLeftVolume() : 0;
    }

    @Override
    public void setVolume(int volume) {
        if (mVolumeBean != null) {
            mVolumeBean.setLeftVolume(volume);
            mVolumeBean.setRightVolume(volume);
        }
    }

    @Override
    public List<VoiceTipBean> getVoiceTipList() {
        return mVoiceTipList;
    }

    @Override
    public void setVoiceType(int voiceType) {
        if (mAlertBean != null) {
            mAlertBean.EventHandler.VoiceType = voiceType;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Any failed save shows an error, but only the alert's result reaches the view, so a
        // failed volume save shows just the error.
        if (msg.what == 5129) {
            if (msg.arg1 < 0) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
            }
            if (StringUtils.contrast(msgContent.str, ALERT)) {
                mView.onSaveConfigResult(msg.arg1 >= 0);
            }
            return 0;
        }
        // Neither a read nor a save answer: ignored.
        if (msg.what != 5128) {
            return 0;
        }
        if (msg.arg1 < 0) {
            // Only a failed alert read tells the view; a failed volume or human detection read
            // just shows the error, and onGetVolumeResult is not called.
            if (StringUtils.contrast(msgContent.str, ALERT)) {
                mView.onGetConfigResult(false);
            }
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
            return 0;
        }
        HandleConfigData handleConfigData = new HandleConfigData();
        String json = G.ToString(msgContent.pData);
        if (StringUtils.contrast(msgContent.str, ALERT)) {
            boolean success = handleConfigData.getDataObj(json, IntelliAlertAlarmBean.class);
            if (success) {
                mAlertBean = (IntelliAlertAlarmBean) handleConfigData.getObj();
                // Chained here, so mAlertBean is already set when the voice tip answer compares
                // against it.
                FunSDK.DevGetConfigByJson(userId, getDevId(), VOICE_TIP, 1024, mChnId, 8000, 0);
            }
            mView.onGetConfigResult(success);
        } else if (StringUtils.contrast(msgContent.str, VOLUME)) {
            boolean success = handleConfigData.getDataObj(json, DevVolumeBean.class);
            if (success) {
                Object obj = handleConfigData.getObj();
                // The reply may hold an array of volume entries or a single object; from an array
                // only the first entry is used and edited.
                mVolumeBean = obj instanceof List ? ((List<DevVolumeBean>) obj).get(0) : (DevVolumeBean) obj;
            }
            mView.onGetVolumeResult(success);
        } else if (StringUtils.contrast(msgContent.str, HUMAN_DETECTION)) {
            if (handleConfigData.getDataObj(json, HumanDetectionBean.class)) {
                // The PIR state is passed to the view but not stored, and nothing here saves it.
                mView.onUpdatePIRState(((HumanDetectionBean) handleConfigData.getObj()).isEnable());
            }
        } else if (StringUtils.contrast(msgContent.str, VOICE_TIP)) {
            if (handleConfigData.getDataObj(json, AbilityLocalVoiceTipType.class)) {
                mVoiceTipList = ((AbilityLocalVoiceTipType) handleConfigData.getObj()).VoiceTip;
                if (mVoiceTipList != null) {
                    // Every tip whose enum equals the current voice type is reported; if none
                    // matches, the view is not called.
                    for (VoiceTipBean voiceTip : mVoiceTipList) {
                        if (voiceTip.getVoiceEnum() == mAlertBean.EventHandler.VoiceType) {
                            mView.onGetVoiceTypeResult(voiceTip.getVoiceText());
                        }
                    }
                }
            }
        }
        return 0;
    }
}
