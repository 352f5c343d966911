package com.sydevia.utils;

/** Kept by CheckNetworkManager for ping checks, which it does not run. */
public class PingUtils {
}
