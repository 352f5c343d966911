package com.heytap.msp.push.mode;

/** Stand-in for the HeyTap (OPPO) push SDK (a service of the phone maker, not on Maven Central): a pushed data message. */
public class DataMessage {
}
