/*
 * Shows two switches that flip the horizontal and vertical invert flags of the device's
 * "Detect.DetectTrackDirection" config. The config is fetched once on create; its reply is parsed
 * into detectTrackDirectionBean, which then sets both switches. Each click flips one flag in the
 * bean and on its switch, then sends the whole bean back, and clicks change nothing until a fetch
 * has parsed. Fetch and save results both arrive in OnFunSDKResult, where errors are shown through
 * ErrorManager and successes are only logged.
 */
package com.sydevia.devset;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackDirectionBean;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class DevDetectReverseActivity extends BaseActivity {

    private XTitleBar mTitle;
    private ListSelectItem mHorizontalReverse;
    private ListSelectItem mVerticalReverse;
    /**
     * One shared instance builds the send data for both switches; the fetch reply is parsed with a
     * fresh local instance.
     */
    private HandleConfigData handleConfigData=new HandleConfigData();
    /**
     * Stays null until a fetch reply parses, and both click handlers test for that.
     */
    private DetectTrackDirectionBean detectTrackDirectionBean;

    @Override
    public void MyOnCreate(Bundle bundle) {
        setContentView(R.layout.detect_reverse);
        initView();
        initData();
        // Running initData before initListener is harmless because the listeners do nothing while
        // the bean is null.
        initListener();

    }


    @Override
    public void OnClicked(int i) {

    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.advanced_set_title);
        mHorizontalReverse=(ListSelectItem)findViewById(R.id.lis_horizontal_reverse);
        mVerticalReverse=(ListSelectItem)findViewById(R.id.lis_vertical_reverse);
    }

    private void initData(){
        // Channel -1 is used here and again in getFullName when saving, so fetch and save address
        // the same config name.
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Detect.DetectTrackDirection", 1042, -1, 8000, 0);
    }

    /**
     * Called only after a successful parse, so the bean is non-null here.
     */
    private void initLisStatue(){
        mHorizontalReverse.setSwitchState(detectTrackDirectionBean.getHorizontalInvert());
        mVerticalReverse.setSwitchState(detectTrackDirectionBean.getVerticalInvert());
    }

    private void initListener() {
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mHorizontalReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value comes from the switch, not the bean: 1 becomes 0 and any other
                // state becomes 1.
                if (mHorizontalReverse.getSwitchState() == 1) {
                    if (detectTrackDirectionBean != null) {
                        detectTrackDirectionBean.setHorizontalInvert(0);
                        mHorizontalReverse.setSwitchState(0);
                    }
                } else {
                    if (detectTrackDirectionBean != null) {
                        detectTrackDirectionBean.setHorizontalInvert(1);
                        mHorizontalReverse.setSwitchState(1);
                    }
                }
                // The whole bean is sent, so the vertical flag is resent with its current value.
                if (detectTrackDirectionBean != null) {
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Detect.DetectTrackDirection", handleConfigData.getSendData
                        (HandleConfigData.getFullName("Detect.DetectTrackDirection", -1), detectTrackDirectionBean), 0, 8000, 0);
                }

            }
        });
        // Same flip-and-send steps as the horizontal switch, applied to the vertical flag.
        mVerticalReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVerticalReverse.getSwitchState() == 1) {
                    if (detectTrackDirectionBean != null) {
                        detectTrackDirectionBean.setVerticalInvert(0);
                        mVerticalReverse.setSwitchState(0);
                    }
                } else {
                    if (detectTrackDirectionBean != null) {
                        detectTrackDirectionBean.setVerticalInvert(1);
                        mVerticalReverse.setSwitchState(1);
                    }
                }
                if (detectTrackDirectionBean != null) {
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Detect.DetectTrackDirection", handleConfigData.getSendData
                        (HandleConfigData.getFullName("Detect.DetectTrackDirection", -1), detectTrackDirectionBean), 0, 8000, 0);
                }
            }
        });
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // config fetched from the device
            case 5128:
                hideLoadingDialog();
                if ("Detect.DetectTrackDirection".equals(msgContent.str)) {
                    // A negative arg1 marks a failed fetch, which leaves the bean and both
                    // switches unchanged.
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                        Log.d(TAG, "OnFunSDKResult: errorID" + msg.arg1);
                        break;
                    }
                    HandleConfigData handleConfigData = new HandleConfigData();
                    // A payload that does not parse leaves the bean as it was, null on the first
                    // fetch, so the switches stay inert.
                    if (handleConfigData.getDataObj(G.ToString(msgContent.pData), DetectTrackDirectionBean.class)) {
                        detectTrackDirectionBean = (DetectTrackDirectionBean) handleConfigData.getObj();
                        initLisStatue();
                    }
                }
            // config saved to the device
            case 5129:
                // A save only shows an error or logs; the switch already shows the value that was
                // sent.
                if ("Detect.DetectTrackDirection".equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                        Log.d(TAG, "OnFunSDKResult: errorID" + msg.arg1);
                    } else {
                        Log.d(TAG, "OnFunSDKResult: success");
                    }
                }
                // Returning here means fetch and save replies that get this far never reach the
                // code after the switch.
                return 0;

            default:
                // Replies with any other message id are ignored.
                return 0;
        }
        if ("Detect.DetectTrackDirection".equals(msgContent.str)) {
            if (msg.arg1 < 0) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                Log.d(TAG, "OnFunSDKResult: errorID" + msg.arg1);
            } else {
                Log.d(TAG, "OnFunSDKResult: success");
            }
        }
        return 0;
    }

}
