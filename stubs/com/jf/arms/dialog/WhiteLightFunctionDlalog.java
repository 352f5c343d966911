package com.jf.arms.dialog;

import android.content.Context;
import android.widget.SeekBar;

import com.jf.arms.resp.GroupDeviceListResp;
import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a light's brightness and color temperature on two bars, and saving them. */
public class WhiteLightFunctionDlalog extends MenuPopupView {
    private GroupDeviceListResp mLight;
    private FunctionDataListener mListener;

    public interface FunctionDataListener {
        void onMoveBrightnessThumb(GroupDeviceListResp light, int progress);

        void onBrightNessKeyDownOrKeyUp(GroupDeviceListResp light, int progress);

        void onMoveColorThumb(GroupDeviceListResp light, int progress);

        void onColorKeyDownOrKeyUp(GroupDeviceListResp light, int progress);

        void onSave(GroupDeviceListResp light);
    }

    public WhiteLightFunctionDlalog(Context context) {
        super(context);
    }

    public GroupDeviceListResp getGroupDeviceListResp() {
        return mLight;
    }

    public void setGroupDeviceListResp(GroupDeviceListResp light) {
        mLight = light;
    }

    public void setFunctionDataListener(FunctionDataListener listener) {
        mListener = listener;
    }

    private SeekBar bar(boolean brightness) {
        SeekBar bar = new SeekBar(getContext());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (brightness) {
                    mListener.onMoveBrightnessThumb(mLight, progress);
                } else {
                    mListener.onMoveColorThumb(mLight, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (brightness) {
                    mListener.onBrightNessKeyDownOrKeyUp(mLight, seekBar.getProgress());
                } else {
                    mListener.onColorKeyDownOrKeyUp(mLight, seekBar.getProgress());
                }
            }
        });
        return bar;
    }

    @Override
    protected void buildContent() {
        addTitle(mLight.getDeviceName());
        addContent(bar(true));
        addContent(bar(false));
        addItem(FunSDK.TS("TR_Save"), () -> mListener.onSave(mLight));
    }
}
