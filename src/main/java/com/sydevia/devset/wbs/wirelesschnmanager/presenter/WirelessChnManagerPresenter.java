/*
 * mConfig holds the object parsed from the last successful read. The getters and setters work on
 * it directly, and saveConfig sends it back whole, so fields it never touches are kept. The
 * setters, getArea, getCurSelWirelessChn and the channel lists need a successful read first; only
 * isAutoChnEnable and saveConfig check for null. The area picks the highest channel from
 * AREA_MAX_CHN.
 */
package com.sydevia.devset.wbs.wirelesschnmanager.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BaseConfigPresenter;
import com.sydevia.devset.wbs.wirelesschnmanager.contract.WirelessChnManagerContract;

/**
 * Reads and saves the base station's wireless config {"Area", "AutoChannel", "Channel"}. The area
 * (regulatory domain) decides which 2.4 GHz channels may be picked: 1 to its highest channel.
 */
public class WirelessChnManagerPresenter extends BaseConfigPresenter
        implements WirelessChnManagerContract.IWirelessChnManagerPresenter {
    private static final String CFG_NAME = "WIFINVR.WirelessChannel";
    /**
     * A parallel array with AREA_MAX_CHN: index i is area value i, so value 1 is ETSI with 13
     * channels.
     */
    private static final String[] AREA_NAMES = {"FCC", "ETSI", "MKK"};
    private static final int[] AREA_MAX_CHN = {11, 13, 14};
    private final WirelessChnManagerContract.IWirelessChnManagerView mView;
    /**
     * The object under the CFG_NAME key of the reply; null until the first successful read.
     */
    private JSONObject mConfig;

    public WirelessChnManagerPresenter(WirelessChnManagerContract.IWirelessChnManagerView view) {
        mView = view;
    }

    @Override
    public void getConfig() {
        FunSDK.DevGetConfigByJson(userId, getDevId(), CFG_NAME, 1024, -1, 8000, 0);
    }

    @Override
    public void saveConfig() {
        // With nothing loaded, the save is skipped silently and the view is not called.
        if (mConfig != null) {
            FunSDK.DevSetConfigByJson(userId, getDevId(), CFG_NAME,
                    HandleConfigData.getSendData(CFG_NAME, "0x01", mConfig), -1, 8000, 0);
        }
    }

    @Override
    public int getArea() {
        // Values above the known areas fall back to the last one, e.g. Area 7 gives 2 (MKK); a
        // missing Area reads as 0, which is FCC.
        return Math.min(mConfig.getIntValue("Area"), AREA_NAMES.length - 1);
    }

    @Override
    public void setArea(int area) {
        mConfig.put("Area", area);
    }

    @Override
    public String[] getAreaSupportName() {
        String[] names = new String[AREA_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            // FunSDK.TS supplies the display text for each area code.
            names[i] = FunSDK.TS(AREA_NAMES[i]);
        }
        return names;
    }

    @Override
    public Integer[] getAreaSupportValue() {
        Integer[] values = new Integer[AREA_NAMES.length];
        for (int i = 0; i < values.length; i++) {
            // Each area's value is its index, matching getArea.
            values[i] = i;
        }
        return values;
    }

    @Override
    public boolean isAutoChnEnable() {
        return mConfig != null && mConfig.getBooleanValue("AutoChannel");
    }

    @Override
    public void setAutoChnEnable(boolean enable) {
        mConfig.put("AutoChannel", enable);
    }

    @Override
    public int getCurSelWirelessChn() {
        // A missing or zero channel is shown as 1, the lowest that can be picked.
        return Math.max(mConfig.getIntValue("Channel"), 1);
    }

    @Override
    public void setCurSelWirelessChn(int chn) {
        mConfig.put("Channel", chn);
    }

    @Override
    public String[] getWirelessChnSupportName() {
        // Example: area 0 (FCC) gives 11 names, "1" to "11".
        String[] names = new String[AREA_MAX_CHN[getArea()]];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i + 1);
        }
        return names;
    }

    @Override
    public Integer[] getWirelessChnSupportValue() {
        Integer[] values = new Integer[AREA_MAX_CHN[getArea()]];
        for (int i = 0; i < values.length; i++) {
            // Values run from 1, in step with the names.
            values[i] = i + 1;
        }
        return values;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Answers for other configs are ignored.
        if (!StringUtils.contrast(msgContent.str, CFG_NAME)) {
            return 0;
        }
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
        }
        if (msg.what == 5128) {
            if (msg.arg1 >= 0) {
                // A failed read keeps the earlier mConfig, so a reload that fails after a success
                // still reports true to the view.
                mConfig = JSON.parseObject(G.ToString(msgContent.pData)).getJSONObject(CFG_NAME);
            }
            mView.onGetConfigResult(mConfig != null);
        } else if (msg.what == 5129) {
            mView.onSaveConfigResult(msg.arg1 >= 0);
        }
        return 0;
    }
}
