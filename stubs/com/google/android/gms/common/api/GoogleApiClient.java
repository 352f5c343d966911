package com.google.android.gms.common.api;

/** Stand-in for Google Play services (not on Maven Central): a client of Google's APIs. */
public abstract class GoogleApiClient {
}
