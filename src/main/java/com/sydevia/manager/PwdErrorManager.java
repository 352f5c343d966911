/*
 * Holds only the callback type for password-retry handlers; onSendMsg receives the id of the
 * message to send again.
 */
package com.sydevia.manager;

/**
 * When a device refuses a request for a wrong password, the user is asked for the right one;
 * afterwards the request is sent again through OnRepeatSendMsgListener.
 */
public class PwdErrorManager {

    public interface OnRepeatSendMsgListener {
        void onSendMsg(int msgId);
    }
}
