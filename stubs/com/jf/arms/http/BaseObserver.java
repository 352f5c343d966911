package com.jf.arms.http;

import rx.Subscriber;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a subscriber of web service answers that hands failures on as text. */
public abstract class BaseObserver<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()));
    }

    public abstract void onError(String message);
}
