/*
 * Base MVP contract: the view creates its presenter and receives loading and failure signals, and
 * the presenter only needs a teardown hook.
 */
package com.sydevia.devset.idr;

import android.content.Context;
import android.os.Message;

import com.lib.MsgContent;

public class IDRBaseContract {
    public interface BaseView<P extends BasePresenter> {
        P createPresenter();

        Context getContext();

        void showLoading();

        void showLoading(boolean isAutoDismiss, String msg);

        void dismissLoading();

        void onFailed(Message msgWhat, MsgContent msgContent, String errorMsg);

        /**
         * The empty default lets views that do not handle these error codes skip them.
         */
        default void onFailedByJvss(int errorCode, String errorMessage){

        }
    }

    public interface BasePresenter {
        void onDestroy();
    }

}
