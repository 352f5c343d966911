/*
 * Wraps android.util.Log and System.out so that each call prints only when BuildConfig.DEBUG is
 * true; release builds drop every message.
 */
package com.sydevia.utils;

import android.util.Log;

import com.xm.csee.BuildConfig;

/**
 * debug调试信息输出
 */
public class Debug {


	public static void E(String TAG, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, msg);
		}
	}

	public static void V(String TAG, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(TAG, msg);
		}
	}

	public static void I(String TAG, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void D(String TAG, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void W(String TAG, String msg) {
		if (BuildConfig.DEBUG) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * Writes to standard output instead of the Android log, with no tag.
	 */
	public static void syso(String message) {

		if (BuildConfig.DEBUG) {
			System.out.println(message);
		}
	}
}
