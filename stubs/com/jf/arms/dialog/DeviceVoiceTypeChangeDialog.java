package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the voice changes of the talk: original, male or female. */
public class DeviceVoiceTypeChangeDialog extends SingleChoicePopupView {
    private final String[] mTypes = {FunSDK.TS("TR_Voice_Original"), FunSDK.TS("TR_Voice_Male"), FunSDK.TS("TR_Voice_Female")};
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    public DeviceVoiceTypeChangeDialog(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public String getCurrentSelect() {
        return mTypes[mIndex];
    }

    @Override
    protected int rowCount() {
        return mTypes.length;
    }

    @Override
    protected void buildContent() {
        for (int i = 0; i < mTypes.length; i++) {
            int position = i;
            addItem(mark(mTypes[i], i), () -> {
                mIndex = position;
                mListener.onItemClickListener(position);
            });
        }
    }
}
