/*
 * Supplies a fixed user name and password to JavaMail: getPasswordAuthentication returns them
 * whenever a session asks for credentials.
 */
package com.sydevia.utils;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/** Logs SendEmail in to the mail server with a user name and password. */
public class EmailAuthenticator extends Authenticator {
    private final String mUserName;
    private final String mPassword;

    public EmailAuthenticator(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(mUserName, mPassword);
    }
}
