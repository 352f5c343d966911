package com.jf.arms.base;

import com.jf.arms.mvp.IPresenter;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): what Dagger's generated injectors call to set a screen's presenter. */
public final class BaseActivity_MembersInjector {
    private BaseActivity_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseActivity<?, P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
