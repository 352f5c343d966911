/*
 * An IPresenter built through an injectable no-argument constructor, whose four lifecycle
 * callbacks are all empty.
 */
package com.xm.monitor.mvp.presenter;

import com.jf.arms.mvp.IPresenter;

import javax.inject.Inject;

public class EmptyPresenterj implements  IPresenter {

    @Inject
    public EmptyPresenterj() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
    @Override
    public void onStop() {

    }
    @Override
    public void onReStart() {

    }

}
