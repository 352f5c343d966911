package com.vivo.push;

/** Stand-in for the vivo push SDK (a service of the phone maker, not on Maven Central): the state code (0 = success) of turning push on or off. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
