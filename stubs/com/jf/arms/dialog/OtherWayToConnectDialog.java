package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): other ways of adding a device: by QR code or by Wi-Fi. */
public class OtherWayToConnectDialog extends MenuPopupView {
    private final OtherWayClickListener mListener;

    public interface OtherWayClickListener {
        void onQRCodeConnect();

        void onWifiConnect();
    }

    public OtherWayToConnectDialog(Context context, OtherWayClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addItem(FunSDK.TS("TR_QR_Code_Connect"), mListener::onQRCodeConnect);
        addItem(FunSDK.TS("TR_Wifi_Connect"), mListener::onWifiConnect);
    }
}
