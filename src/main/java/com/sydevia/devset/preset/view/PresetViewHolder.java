/*
 * Wires a keypad layout to a presenter. initView must run before the dialog is used. Digit keys
 * build the number, back and clear edit it, and the two action buttons send the number to
 * turnPreset or addPreset. Only digits that keep the number within range are accepted, so the
 * field always holds an empty string or a number from 1 to 255.
 */
package com.sydevia.devset.preset.view;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.sydevia.devset.preset.listener.PresetContract;
import com.xm.csee.R;

/**
 * The keypad dialog for a preset number (1..255) to go to or to set at the camera's position. The
 * field takes no soft keyboard input; digits come from the keypad only.
 */
public class PresetViewHolder {
    /**
     * Indexed by digit: slot i is the button that types i.
     */
    private static final int[] KEYPAD_IDS = {R.id.btn_keypad_0, R.id.btn_keypad_1, R.id.btn_keypad_2,
            R.id.btn_keypad_3, R.id.btn_keypad_4, R.id.btn_keypad_5, R.id.btn_keypad_6,
            R.id.btn_keypad_7, R.id.btn_keypad_8, R.id.btn_keypad_9};
    View presetLayout;
    /**
     * Set by the caller. Cancel dismisses it only when it has been set.
     */
    Dialog showPresetDlg;
    private EditText etInput;

    void initView(View presetLayout, PresetContract.IPresetPresenter presenter) {
        this.presetLayout = presetLayout;
        BaseActivity.initItemLaguage((ViewGroup) presetLayout);
        etInput = presetLayout.findViewById(R.id.et_preset_input);
        // TYPE_NULL keeps the soft keyboard away, so the text cannot hold anything but digits from
        // the keypad.
        etInput.setInputType(InputType.TYPE_NULL);
        for (int i = 0; i < KEYPAD_IDS.length; i++) {
            // A per-iteration copy, so each listener appends its own digit.
            int digit = i;
            presetLayout.findViewById(KEYPAD_IDS[i]).setOnClickListener(v -> {
                String text = etInput.getText().toString() + digit;
                // Parses the text as it would be with the new digit appended. An empty field plus
                // 0 gives 0, which is rejected, so no leading zero is possible. "25" plus 6 gives
                // 256, which is rejected too. The text never passes four digits, so parseInt
                // cannot overflow.
                int number = Integer.parseInt(text);
                if (number == 0 || number > 255) {
                    ToastUtils.showShort(v.getContext(), R.string.player_video_ptz_range_tip);
                } else {
                    etInput.setText(text);
                    etInput.setSelection(text.length());
                }
            });
        }
        presetLayout.findViewById(R.id.iv_back).setOnClickListener(v -> {
            Editable editable = etInput.getEditableText();
            // Back on an empty field does nothing. Deleting a digit from a valid number leaves
            // either a smaller number or an empty field.
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        });
        presetLayout.findViewById(R.id.iv_clear).setOnClickListener(v -> etInput.setText(""));
        presetLayout.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (showPresetDlg != null) {
                showPresetDlg.dismiss();
            }
        });
        presetLayout.findViewById(R.id.btn_ctrl_preset).setOnClickListener(v -> {
            if (checkInput(v)) {
                presenter.turnPreset(Integer.parseInt(etInput.getText().toString()));
            }
        });
        presetLayout.findViewById(R.id.btn_add_preset).setOnClickListener(v -> {
            if (checkInput(v)) {
                presenter.addPreset(Integer.parseInt(etInput.getText().toString()));
            }
        });
    }

    /**
     * Only emptiness needs checking: the keypad keeps the text a number from 1 to 255, so the
     * parseInt after this check succeeds.
     */
    private boolean checkInput(View v) {
        if (StringUtils.isStringNULL(etInput.getText().toString())) {
            ToastUtils.showShort(v.getContext(), v.getContext().getString(R.string.player_video_ptz_input_tip));
            return false;
        }
        return true;
    }
}
