package com.vivo.push.model;

/** Stand-in for the vivo push SDK (a service of the phone maker, not on Maven Central): a pass-through message. */
public class UnvarnishedMessage {
}
