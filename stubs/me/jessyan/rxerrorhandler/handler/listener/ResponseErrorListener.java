package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/** Stand-in for RxErrorHandler (not served by Maven Central): what the app does with an error. */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
