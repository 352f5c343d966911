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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootLayout;
    }
}
