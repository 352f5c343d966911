/*
 * Shows the preset guide text as the whole content of a DialogFragment, padded by 20 dp, and
 * closes on any tap on the text.
 */
package com.sydevia.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.xm.csee.R;

/** Explains presets: how to add one and turn the camera to it. A tap closes it. */
public class PresetGuideDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView guide = new TextView(getContext());
        // 20 dp in pixels, e.g. 40 px at density 2.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        guide.setPadding(pad, pad, pad, pad);
        guide.setText(R.string.preset_guide_tips);
        guide.setOnClickListener(v -> dismiss());
        return guide;
    }
}
