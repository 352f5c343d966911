/*
 * Immutable event pairing a device serial with whether its retry succeeded; success is read as a
 * field, the serial through getSn.
 */
package com.sydevia.media;

/** Posted on the event bus when a device's player retried and started again (e.g. after the password was given). */
public class RetryPassResult {
    private final String sn;
    public final boolean success;

    public RetryPassResult(String sn, boolean success) {
        this.sn = sn;
        this.success = success;
    }

    public String getSn() {
        return sn;
    }
}
