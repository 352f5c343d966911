/*
 * Lets list fragments build their view in MyOnCreate, and onCancel leaves by popping the parent
 * fragment manager's back stack.
 */
package com.mobile.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

/**
 * A list fragment of the app: its view, which must hold a list with id android.R.id.list, comes
 * from MyOnCreate.
 */
public abstract class BaseListFragment extends ListFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ListFragment's own view is never made, so the list and every other view come only
        // from MyOnCreate.
        return MyOnCreate(inflater, container, savedInstanceState);
    }

    public abstract View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Leaves the list without a choice. */
    public void onCancel(View v) {
        // Pops the top entry of the parent manager; the fragment leaves only when that entry is
        // the one that added it.
        getParentFragmentManager().popBackStack();
    }
}
