/*
 * Gives the app's fragments one lifecycle: onAttach keeps the host screen and its pixel size, and
 * onCreateView marks the fragment live, takes the subclass's view and may register it with the
 * default EventBus. onDestroyView marks it destroyed and unregisters it. The loading-dialog
 * methods send every call to the host when the host is a BaseActivity, so show, cancelable and
 * hide always reach the same dialog. setInitStatusBar has effect only when it is called before the
 * view is made.
 */
package com.mobile.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's own fragments: the view comes from MyOnCreate; the waiting dialog is the
 * host screen's when it is one of the app's, else the fragment's own.
 */
public abstract class BaseFragment extends Fragment {
    protected View mLayout;
    protected Activity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;
    private ProgressDialog mLoadingDialog;
    private boolean mDestroyed;
    private boolean mInitStatusBar = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context given here must be an Activity, or the cast throws ClassCastException.
        mActivity = (Activity) context;
        // The size is read only at attach time, so it keeps the values of that moment.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view made again after onDestroyView counts as live again.
        mDestroyed = false;
        View view = MyOnCreate(inflater, container, savedInstanceState);
        // mInitStatusBar starts true, so a subclass must call setInitStatusBar(false) before this
        // point for the view to ignore the status bar.
        if (mInitStatusBar) {
            view.setFitsSystemWindows(true);
        }
        // Registration depends on BaseActivity.needsEventBus, while onDestroyView always
        // unregisters.
        if (BaseActivity.needsEventBus(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    public abstract View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Whether the fragment's view keeps clear of the status bar; a bottom bar has no need to. */
    public void setInitStatusBar(boolean initStatusBar) {
        mInitStatusBar = initStatusBar;
    }

    public void showLoadingDialog() {
        showLoadingDialogWithContent(null);
    }

    public void showLoadingDialogWithContent(String content) {
        // A BaseActivity host owns the one dialog, so the fragment and its host share it and the
        // fragment's own field stays null.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadingDialogWithContent(content);
            return;
        }
        // The dialog is made once, not cancelable at first, and reused for every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(mActivity);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(content);
        mLoadingDialog.show();
    }

    public void setLoadingDialogCancelable(boolean cancelable) {
        // The call reaches the dialog that showLoadingDialogWithContent chose; with no own dialog
        // made yet, nothing happens.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setLoadingDialogCancelable(cancelable);
        } else if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(cancelable);
        }
    }

    public void hideLoadingDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideLoadingDialog();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /** Whether the host screen is gone or going. */
    public boolean activityIsDestroy() {
        // mActivity is null before the first onAttach, so the host counts as gone then.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    public boolean isFragmentDestroy() {
        return mDestroyed;
    }

    @Override
    public void onDestroyView() {
        // The flag is set first, so isFragmentDestroy is already true while the view is being torn
        // down.
        mDestroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
