/*
 * Shows the three image styles as radio buttons. A pick is written straight into the given
 * CameraParamExBean, which is then sent to the current device and channel through FunSDK. The SDK
 * reports back to OnFunSDKResult: a failure restores the previous style and shows a toast, and
 * success closes the dialog. On dismissal the SDK id is released and the listener receives the
 * same bean, which may have been changed.
 */
package com.sydevia.devset.imagstyle;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.RadioGroup;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.main.DataCenter;
import com.xm.csee.R;

/**
 * Picks the image style (Camera.ParamEx Style: typedefault, type1 or type2) of the current device
 * channel; a pick is saved to the device at once, and the listener gets the bean when the dialog
 * closes.
 */
public class ImageStyleSettingDlg extends Dialog implements IFunSDKResult {
    /**
     * STYLES and STYLE_IDS are parallel: the button at index i stands for the style at index i.
     */
    private static final String[] STYLES = {"typedefault", "type1", "type2"};
    private static final int[] STYLE_IDS = {R.id.rb_image_style_1, R.id.rb_image_style_2, R.id.rb_image_style_3};
    private final CameraParamExBean paramExBean;
    private final int userId;
    private OnDismissListener dismissListener;
    private String oldStyle;

    public ImageStyleSettingDlg(Context context, CameraParamExBean paramExBean) {
        super(context);
        this.paramExBean = paramExBean;
        this.userId = FunSDK.GetId(0, this);
        setContentView(R.layout.dlg_image_style_setting);
        RadioGroup group = findViewById(R.id.rg_image_style);
        // A style that is not in STYLES leaves every button unchecked.
        for (int i = 0; i < STYLES.length; i++) {
            if (STYLES[i].equals(paramExBean.Style)) {
                group.check(STYLE_IDS[i]);
            }
        }
        // Attached after the initial check, so showing the current style does not send a save.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < STYLE_IDS.length; i++) {
                if (STYLE_IDS[i] == checkedId) {
                    saveStyle(STYLES[i]);
                }
            }
        });
        setOnDismissListener(dialog -> {
            FunSDK.UnRegUser(userId);
            if (dismissListener != null) {
                dismissListener.onDismiss(paramExBean);
            }
        });
    }

    private void saveStyle(String style) {
        // Kept so that a failed save can roll the bean back to the style it had before this pick.
        oldStyle = paramExBean.Style;
        paramExBean.Style = style;
        int chn = DataCenter.getInstance().getCurChnId();
        // The current channel is used both in the full config name and as the channel argument.
        FunSDK.DevSetConfigByJson(userId, DataCenter.getInstance().getCurDevId(), "Camera.ParamEx",
                HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.ParamEx", chn), "0x08", paramExBean),
                chn, 8000, 0);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.arg1 < 0) {
            paramExBean.Style = oldStyle;
            ToastUtils.showLong(getContext(), R.string.settings_save_failed);
        } else {
            dismiss();
        }
        return 0;
    }

    public interface OnDismissListener {
        void onDismiss(CameraParamExBean paramExBean);
    }
}
