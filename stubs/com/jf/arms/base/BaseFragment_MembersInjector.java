package com.jf.arms.base;

import com.jf.arms.mvp.IPresenter;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): what Dagger's generated injectors call to set a fragment's presenter. */
public final class BaseFragment_MembersInjector {
    private BaseFragment_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseFragment<?, P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
