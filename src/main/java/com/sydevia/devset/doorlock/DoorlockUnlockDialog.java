/*
 * Shows a password pad that remotely unlocks one door lock and reports the outcome. update() must
 * supply the device id and lock id first; without a device id, unLock returns without sending
 * anything. Once at least six characters are entered, the OK button enables and Enter triggers the
 * unlock. Both paths call DoorLockRepository.remoteUnlock, and the integer result is turned into a
 * toast. An unlock result closes the dialog only when it is 100. Destroying the view empties the
 * repository's shared callback maps.
 */
package com.sydevia.devset.doorlock;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.mobile.base.BaseDialogFragment;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.widget.PasswordView;

public class DoorlockUnlockDialog extends BaseDialogFragment {

    private String devId;
    private String doorlockId;
    private PasswordView psdView;
    private BtnColorBK okBtn;
    /**
     * Enter and the OK button follow the same six-character minimum before the pad can unlock.
     */
    private PasswordView.PasswordListener psdListener = new PasswordView.PasswordListener() {
        @Override
        public void keyEnterPress(String password, boolean isKeyPress) {
            if (password.length() >= 6) {
                unLock();
            }
        }

        @Override
        public void passwordChange(String password, boolean isKeyPress) {
            // Reads the view's current password rather than the argument; the button stays
            // disabled below six characters.
            okBtn.setEnabled(psdView.getPassword().length() >= 6);
        }

        @Override
        public void passwordComplete(String psd) {

        }
        @Override
        public void onKeyBack() {
            dismiss();
        }
    };

    /**
     * devId comes only from update(); without it nothing is sent and no loading dialog appears.
     */
    private void unLock() {
        if (TextUtils.isEmpty(devId))
            return;

        showLoadingDialog();
        DoorLockRepository.getInstance().remoteUnlock(devId, doorlockId, psdView.getPassword(), new IDRCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // The reply can arrive after the fragment is detached. The getActivity() check
                // skips all UI work in that case, including hiding the loading dialog.
                if (getActivity() != null) {
                    hideLoadingDialog();
                    // result is the Ret value from the device reply. 100 shows success and closes
                    // the dialog; 103, 108 and 120 show the failure toast; 116 shows the offline
                    // toast. Any other value only hides the loading dialog and leaves the pad
                    // open.
                    switch (result) {
                        case 100:
                            ToastUtils.showLong(getActivity(),R.string.player_unlock_succeed);
                            dismiss();
                            break;
                        case 103:
                        case 108:
                        case 120:
                            ToastUtils.showLong(getActivity(),R.string.player_unlock_failed);
                            break;
                        case 116:
                            ToastUtils.showLong(getActivity(),R.string.sdk_mc_peer_not_online);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorStr) {
                if (getActivity() != null) {
                    hideLoadingDialog();
                    // The error is shown from the raw message code, arg1 and command string rather
                    // than from text chosen here.
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, false);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootLayout, inherited from BaseDialogFragment, is filled here, and the view returned is
        // whatever the base class's onCreateView supplies.
        rootLayout = inflater.inflate(R.layout.doorlock_remote_unlock, container, false);
        XTitleBar title = (XTitleBar) rootLayout.findViewById(R.id.dev_set_title);
        title.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        title.getApplicationWindowToken(), 0);
                dismiss();
            }
        });
        psdView = (PasswordView) rootLayout.findViewById(R.id.psd_view);
        okBtn = rootLayout.findViewById(R.id.btn_sure);
        // Starts with an empty pad and a disabled button until passwordChange sees six characters.
        okBtn.setEnabled(false);
        psdView.setPassword("");
        psdView.setPasswordListener(psdListener);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        psdView.getApplicationWindowToken(), 0);
                unLock();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears every callback held by the shared repository, including one for an unlock still
        // in progress, so a reply arriving later finds no callback registered.
        DoorLockRepository.getInstance().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting delays focus and the keyboard until the view is attached and laid out, when
        // showSoftInput can take effect.
        psdView.post(new Runnable() {
            @Override
            public void run() {
                psdView.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(psdView, 0);
            }
        });
    }

    /**
     * May be called before or after the view exists. The pad is cleared only once psdView has been
     * created, and the ids are kept for the next unLock.
     */
    public void update(String deviceId, String doorLockId) {
        this.devId = deviceId;
        doorlockId = doorLockId;
        if (psdView != null) {
            psdView.setPassword("");
        }
    }
}
