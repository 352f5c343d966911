package com.jf.arms.base;

import androidx.viewbinding.ViewBinding;

import com.jf.arms.mvp.IPresenter;

import javax.inject.Inject;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a fragment that
 * loads its data once, the first time it is shown.
 */
public abstract class BaseLazyLoadFragment<B extends ViewBinding, P extends IPresenter> extends BaseFragment<B, P> {
    @Inject
    Unused mUnused;
    private boolean mLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded && !isHidden()) {
            mLoaded = true;
            lazyLoadData();
        }
    }

    protected abstract void lazyLoadData();
}
