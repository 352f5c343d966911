package com.manager.device.idr;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): posted on the EventBus when a
 * low-power device's sleep state changes; after the delay its state should be read again.
 */
public class IDRStateResult {
    private final String sn;
    private int state;
    private final int delayUpdateDevStateTimes;

    public IDRStateResult(String sn, int state, int delayUpdateDevStateTimes) {
        this.sn = sn;
        this.state = state;
        this.delayUpdateDevStateTimes = delayUpdateDevStateTimes;
    }

    public String getSN() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDelayUpdateDevStateTimes() {
        return delayUpdateDevStateTimes;
    }
}
