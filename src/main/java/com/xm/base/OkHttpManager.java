/*
 * Holds only the listener type: success brings the URL and a result object, failure brings a code
 * and a message.
 */
package com.xm.base;

/** The app's HTTP helper; the log upload reports through its listener. */
public class OkHttpManager {

    public interface OnOkHttpListener {
        void onSuccess(String url, Object obj);

        void onFailed(int code, String message);
    }
}
