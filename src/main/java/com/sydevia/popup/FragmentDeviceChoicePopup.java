/*
 * Shows a list of devices in the bottom popup and reports the serial number of the one tapped.
 * onShowPopup copies the given devices, builds a list of names in the same order for the ListView
 * adapter, and shows the popup. A tap looks up its position in that copy, and a cancel row under
 * the list closes the popup.
 */
package com.sydevia.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.xm.csee.R;

import java.util.ArrayList;
import java.util.List;

/** Lists devices (by name, else serial number) at the bottom of the screen to pick one. */
public class FragmentDeviceChoicePopup extends BottomPopup {
    private final ListView mListView;
    /**
     * The devices as last shown; positions in the ListView index into this list.
     */
    private final List<SDBDeviceInfo> mDevices = new ArrayList<>();
    private OnDevItemClickListener mListener;

    public FragmentDeviceChoicePopup(Activity activity) {
        super(activity);
        mListView = new ListView(activity);
        mLayout.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // Reports the serial number even when a name was shown. The popup stays open;
                // closing it is left to the listener or to cancel.
                mListener.onDevItemClick(mDevices.get(position).getSN());
            }
        });
        addItem(R.id.popup_cancel, R.string.common_cancel).setOnClickListener(v -> onDissmiss());
    }

    public void setOnDevItemClickListener(OnDevItemClickListener listener) {
        mListener = listener;
    }

    public void onShowPopup(List<SDBDeviceInfo> devices) {
        // The list is copied rather than kept, so later changes to the caller's list cannot shift
        // positions; null shows an empty list.
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
        List<String> names = new ArrayList<>();
        for (SDBDeviceInfo info : mDevices) {
            // An empty or null name falls back to the serial number.
            names.add(TextUtils.isEmpty(info.getDevName()) ? info.getSN() : info.getDevName());
        }
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        onShowPopup();
    }

    public void onDissmiss() {
        dismiss();
    }

    public interface OnDevItemClickListener {
        void onDevItemClick(String deviceId);
    }
}
