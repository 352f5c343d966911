package com.mobile.base.presenter;

/** A presenter that reads and saves one device's configs. */
public abstract class BaseConfigPresenter extends BasePresenter {
}
