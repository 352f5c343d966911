/*
 * Reads the current name from DataCenter's record for getDevId(). A rename writes the new name
 * into that record and submits the whole record through SysChangeDevInfo, while a removal sends
 * the OPDelChannel command. No seq is tracked, so OnFunSDKResult matches answers by message type
 * and, for a removal, also by command name, then turns each into a boolean for the view.
 */
package com.sydevia.devset.wbs.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BaseConfigPresenter;
import com.mobile.main.DataCenter;
import com.sydevia.devset.wbs.contract.WbsDevSettingContract;

/**
 * Renames the base station (its record in the SDK) and removes a paired channel from it; the
 * results come back through OnFunSDKResult.
 */
public class WbsDevSettingPresenter extends BaseConfigPresenter implements WbsDevSettingContract.IWbsDevSettingPresenter {
    /** The command that unpairs a channel: {"Channel": chnId}. */
    private static final String OP_DEL_CHANNEL = "OPDelChannel";
    private final WbsDevSettingContract.IWbsDevSettingView mView;
    private int mChnId;

    public WbsDevSettingPresenter(WbsDevSettingContract.IWbsDevSettingView view) {
        mView = view;
    }

    @Override
    public String getDevName() {
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(getDevId());
        // With no record for the device the view shows an empty name.
        return devInfo == null ? "" : devInfo.getDevName();
    }

    @Override
    public void modifyDevName(String devName) {
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(getDevId());
        // No record: the view gets false at once and nothing is sent.
        if (devInfo == null) {
            mView.modifyDevNameResult(false);
            return;
        }
        // devName goes into the record's name field, and the whole record is then converted to
        // bytes and submitted.
        G.SetValue(devInfo.st_1_Devname, devName);
        FunSDK.SysChangeDevInfo(userId, G.ObjToBytes(devInfo), "", "", 0);
    }

    @Override
    public void setChnId(int chnId) {
        mChnId = chnId;
    }

    @Override
    public void removeChn(int chnId) {
        JSONObject channel = new JSONObject();
        channel.put("Channel", chnId);
        // Channel -1 addresses the whole device; chnId is passed as the last argument, and the
        // answer is matched by command name, not by that value.
        FunSDK.DevCmdGeneral(userId, getDevId(), 1450, OP_DEL_CHANNEL, 1024, 8000,
                HandleConfigData.getSendData(OP_DEL_CHANNEL, "0x01", channel).getBytes(), -1, chnId);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5005:
                // A non-negative arg1 means the rename succeeded.
                mView.modifyDevNameResult(msg.arg1 >= 0);
                break;
            case 5131:
                // Answers of this type for other commands are ignored.
                if (StringUtils.contrast(msgContent.str, OP_DEL_CHANNEL)) {
                    if (msg.arg1 < 0) {
                        // The error is shown before the view hears false.
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    }
                    mView.removeChnResult(msg.arg1 >= 0);
                }
                break;
            default:
                break;
        }
        return 0;
    }
}
