/*
 * Lets a dialog reuse its host screen's waiting dialog, and shows whatever view a subclass stored
 * in rootLayout.
 */
package com.mobile.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A dialog of the app: subclasses inflate rootLayout in onCreateView, which shows it. */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View rootLayout;

    /** The waiting dialog is the host screen's, when it is one of the app's. */
    public void showLoadingDialog() {
        // When the host is not a BaseActivity, or the fragment is detached and getActivity is
        // null, nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    public void setLoadingDialogCancelable(boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setLoadingDialogCancelable(cancelable);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootLayout must be set before this runs; if it is left null, the dialog has no content
        // view.
        return rootLayout;
    }
}
